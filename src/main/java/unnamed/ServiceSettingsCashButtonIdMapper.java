/*
 * Exposes the static toCashButtonIdValue as a shared raw Func1, mapping each emitted Boolean to
 * whatever that method returns.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Func1;

/**
 * Maps a Boolean to the cash button id. It holds no state, so a single instance is reused.
 */
public final class ServiceSettingsCashButtonIdMapper implements Func1 {

    private static final ServiceSettingsCashButtonIdMapper INSTANCE = new ServiceSettingsCashButtonIdMapper();

    private ServiceSettingsCashButtonIdMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // The item must be a Boolean or null. Any other type throws ClassCastException before the
        // helper runs.
        return ServiceSettingsFragment.toCashButtonIdValue((Boolean) obj);
    }
}
