/*
 * Wraps the static isHouseCallCostOk as a shared raw Func3, so a combining operator can pass it a
 * Boolean and two Long values and get the method's result back.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Func3;

/**
 * Combines the flag with two Long amounts into one validity result. The arguments must arrive in
 * that order.
 */
public final class ServiceSettingsHouseCallCostFunc implements Func3 {

    private static final ServiceSettingsHouseCallCostFunc INSTANCE = new ServiceSettingsHouseCallCostFunc();

    private ServiceSettingsHouseCallCostFunc() {
    }

    public static Func3 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object first, Object second, Object third) {
        // The casts fix the slots: the first must be Boolean, the second and third Long. A
        // mismatch throws ClassCastException.
        return ServiceSettingsFragment.isHouseCallCostOk((Boolean) first, (Long) second, (Long) third);
    }
}
