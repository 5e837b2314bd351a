/*
 * Exposes the static toHouseButtonIdValue as a shared raw Func1, mapping each emitted Boolean to
 * whatever that method returns.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Func1;

/**
 * Maps a Boolean to a button id through the static helper. It holds no state, so it is shared.
 */
public final class ServiceSettingsHouseButtonIdMapper implements Func1 {

    private static final ServiceSettingsHouseButtonIdMapper INSTANCE = new ServiceSettingsHouseButtonIdMapper();

    private ServiceSettingsHouseButtonIdMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // The item must be a Boolean or null. Any other type throws ClassCastException before the
        // helper runs.
        return ServiceSettingsFragment.toHouseButtonIdValue((Boolean) obj);
    }
}
