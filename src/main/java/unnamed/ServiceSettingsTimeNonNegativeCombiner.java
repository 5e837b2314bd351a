/*
 * Wraps the static isTimeNonNegative as a shared raw Func2, so a combining operator can pass it
 * two Long values and get the method's result back.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Func2;

/**
 * Combines the latest two Long values into a single validity result. The order of the arguments
 * matters.
 */
public final class ServiceSettingsTimeNonNegativeCombiner implements Func2 {

    private static final ServiceSettingsTimeNonNegativeCombiner INSTANCE = new ServiceSettingsTimeNonNegativeCombiner();

    private ServiceSettingsTimeNonNegativeCombiner() {
    }

    public static Func2 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object first, Object second) {
        // Both slots must hold a Long or null. Any other type throws ClassCastException, and the
        // first stream's value always fills the first slot.
        return ServiceSettingsFragment.isTimeNonNegative((Long) first, (Long) second);
    }
}
