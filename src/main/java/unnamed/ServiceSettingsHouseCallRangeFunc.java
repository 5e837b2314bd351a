/*
 * Wraps the static isHouseCallRangeOk as a shared raw Func3, so a combining operator can pass it a
 * Boolean and two Integer values and get the method's result back.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Func3;

/**
 * Combines the on/off flag with two Integer bounds into one validity result. The argument order
 * must match the order of the combined streams.
 */
public final class ServiceSettingsHouseCallRangeFunc implements Func3 {

    private static final ServiceSettingsHouseCallRangeFunc INSTANCE = new ServiceSettingsHouseCallRangeFunc();

    private ServiceSettingsHouseCallRangeFunc() {
    }

    public static Func3 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object first, Object second, Object third) {
        // The casts fix the slots: the first must be Boolean, the second and third Integer. Any
        // mismatch throws ClassCastException.
        return ServiceSettingsFragment.isHouseCallRangeOk((Boolean) first, (Integer) second, (Integer) third);
    }
}
