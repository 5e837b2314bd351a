/*
 * Binds a ServiceSettingsFragment into an RxJava Action1 used for errors. Each value is cast to
 * Throwable and given to onSaveError on that fragment.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Action1;

/**
 * Sends stream errors to the fragment instead of using the shared toast consumer, so the fragment
 * can react to them itself.
 */
public final class ServiceSettingsSaveErrorHandler implements Action1 {

    /**
     * Fixed at construction. of creates one instance per fragment, so each subscription reports to
     * its own fragment.
     */
    private final ServiceSettingsFragment fragment;

    private ServiceSettingsSaveErrorHandler(ServiceSettingsFragment serviceSettingsFragment) {
        this.fragment = serviceSettingsFragment;
    }

    public static Action1 of(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsSaveErrorHandler(serviceSettingsFragment);
    }

    private static Action1 create(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsSaveErrorHandler(serviceSettingsFragment);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable throws ClassCastException here. A null passes the cast.
        this.fragment.onSaveError((Throwable) obj);
    }
}
