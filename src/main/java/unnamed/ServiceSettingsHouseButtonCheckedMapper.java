/*
 * Exposes the static isButtonOneId as a shared raw Func1, so a stream of Integer ids can be mapped
 * to its result.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Func1;

/**
 * Turns an Integer button id into a Boolean test result. It holds no state, so it is shared.
 */
public final class ServiceSettingsHouseButtonCheckedMapper implements Func1 {

    private static final ServiceSettingsHouseButtonCheckedMapper INSTANCE = new ServiceSettingsHouseButtonCheckedMapper();

    private ServiceSettingsHouseButtonCheckedMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // A non-Integer item throws ClassCastException. A null passes the cast and reaches
        // isButtonOneId.
        return ServiceSettingsFragment.isButtonOneId((Integer) obj);
    }
}
