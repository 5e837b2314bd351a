/*
 * Binds a ServiceSettingsFragment into an RxJava Action1 that passes each emitted value, as a
 * plain Object, to onLoadComplete on that fragment. of creates one instance per fragment.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Action1;

/**
 * Passes the load result to the fragment without a cast. Any emitted type is accepted, so no
 * ClassCastException can occur here.
 */
public final class ServiceSettingsLoadCompleteConsumer implements Action1 {

    /**
     * Set once at construction. Every emission of the subscribed stream goes to this fragment.
     */
    private final ServiceSettingsFragment fragment;

    private ServiceSettingsLoadCompleteConsumer(ServiceSettingsFragment serviceSettingsFragment) {
        this.fragment = serviceSettingsFragment;
    }

    public static Action1 of(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsLoadCompleteConsumer(serviceSettingsFragment);
    }

    private static Action1 create(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsLoadCompleteConsumer(serviceSettingsFragment);
    }

    @Override
    public void call(Object obj) {
        // Nulls are passed through as well, so any check of the value happens in onLoadComplete.
        this.fragment.onLoadComplete(obj);
    }
}
