/*
 * Exposes the static isButtonThree as a shared raw Func1, so a stream of Integer ids can be mapped
 * to its result.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Func1;

/**
 * Maps an Integer button id to a Boolean test result. It holds no state, so it is shared.
 */
public final class ServiceSettingsCashButtonCheckedMapper implements Func1 {

    private static final ServiceSettingsCashButtonCheckedMapper INSTANCE = new ServiceSettingsCashButtonCheckedMapper();

    private ServiceSettingsCashButtonCheckedMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // A non-Integer item throws ClassCastException. A null passes the cast and reaches
        // isButtonThree.
        return ServiceSettingsFragment.isButtonThree((Integer) obj);
    }
}
