/*
 * Exposes the static isZeroOrBelow as a shared raw Func1, so a stream of Integer values can be
 * mapped to the Boolean it returns.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Func1;

/**
 * Maps an Integer to a Boolean test against the value. It holds no state, so one instance is
 * shared.
 */
public final class ServiceSettingsZeroOrBelowMapper implements Func1 {

    private static final ServiceSettingsZeroOrBelowMapper INSTANCE = new ServiceSettingsZeroOrBelowMapper();

    private ServiceSettingsZeroOrBelowMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // A non-Integer item throws ClassCastException. A null passes the cast and reaches
        // isZeroOrBelow.
        return ServiceSettingsFragment.isZeroOrBelow((Integer) obj);
    }
}
