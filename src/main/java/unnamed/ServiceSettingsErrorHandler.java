package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Action1;

/**
 * Sends stream errors to the fragment instead of using the shared toast consumer, so the fragment
 * can react to them itself.
 */
public final class ServiceSettingsErrorHandler implements Action1 {

    private final ServiceSettingsFragment fragment;

    private ServiceSettingsErrorHandler(ServiceSettingsFragment serviceSettingsFragment) {
        this.fragment = serviceSettingsFragment;
    }

    public static Action1 of(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsErrorHandler(serviceSettingsFragment);
    }

    private static Action1 create(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsErrorHandler(serviceSettingsFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onSaveError((Throwable) obj);
    }
}
