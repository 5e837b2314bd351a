/*
 * Binds a ServiceSettingsFragment into an RxJava Action1 whose call gives each emitted value to
 * showCostError on that fragment. of creates one instance per fragment.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Action1;

/**
 * Passes each Boolean cost-error flag on to the fragment. Any other emitted type throws
 * ClassCastException at the cast.
 */
public final class ServiceSettingsCostErrorConsumer implements Action1 {

    /**
     * Captured at construction. Every emission of the subscribed stream goes to this fragment.
     */
    private final ServiceSettingsFragment fragment;

    private ServiceSettingsCostErrorConsumer(ServiceSettingsFragment serviceSettingsFragment) {
        this.fragment = serviceSettingsFragment;
    }

    public static Action1 of(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsCostErrorConsumer(serviceSettingsFragment);
    }

    private static Action1 create(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsCostErrorConsumer(serviceSettingsFragment);
    }

    @Override
    public void call(Object obj) {
        // A null item passes the Boolean cast and reaches showCostError as null.
        this.fragment.showCostError((Boolean) obj);
    }
}
