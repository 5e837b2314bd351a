/*
 * Exposes the static textOf as a shared raw Func1, so a stream of CharSequence values can be
 * mapped to whatever textOf returns.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Func1;

/**
 * Maps a CharSequence to text through the static helper. It holds no state, so it is shared.
 */
public final class ServiceSettingsTagsTextMapper implements Func1 {

    private static final ServiceSettingsTagsTextMapper INSTANCE = new ServiceSettingsTagsTextMapper();

    private ServiceSettingsTagsTextMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // A non-CharSequence item throws ClassCastException. A null passes the cast and reaches
        // textOf.
        return ServiceSettingsFragment.textOf((CharSequence) obj);
    }
}
