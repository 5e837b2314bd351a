/*
 * Exposes the static stringValue as a shared raw Func1, so a stream of CharSequence values can be
 * mapped to whatever stringValue returns.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Func1;

/**
 * Maps a CharSequence through the static copy helper. It holds no state, so one instance is
 * shared.
 */
public final class ServiceSettingsZoneTextMapper implements Func1 {

    private static final ServiceSettingsZoneTextMapper INSTANCE = new ServiceSettingsZoneTextMapper();

    private ServiceSettingsZoneTextMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // A non-CharSequence item throws ClassCastException. A null passes the cast and reaches
        // stringValue.
        return ServiceSettingsFragment.stringValue((CharSequence) obj);
    }
}
