/*
 * Wraps the static isHouseCallCountOk as a shared raw Func2, so a combining operator can pass it a
 * Boolean and an Integer and get the method's result back.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Func2;

/**
 * Combines the flag with an Integer count into one validity result. The argument order is fixed.
 */
public final class ServiceSettingsHouseCallCountFunc implements Func2 {

    private static final ServiceSettingsHouseCallCountFunc INSTANCE = new ServiceSettingsHouseCallCountFunc();

    private ServiceSettingsHouseCallCountFunc() {
    }

    public static Func2 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object first, Object second) {
        // The casts fix the slots: the first must be Boolean and the second Integer. Swapped
        // streams throw ClassCastException.
        return ServiceSettingsFragment.isHouseCallCountOk((Boolean) first, (Integer) second);
    }
}
