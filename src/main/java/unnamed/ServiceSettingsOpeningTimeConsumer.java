/*
 * Binds a ServiceSettingsFragment into an RxJava Action1 whose call gives each emitted value to
 * applyOpeningTime on that fragment. of creates one instance per fragment.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Action1;

/**
 * Receives a Long emission and passes it on as the opening time. Any other type throws
 * ClassCastException at the cast.
 */
public final class ServiceSettingsOpeningTimeConsumer implements Action1 {

    /**
     * Captured at construction. Every emission of the subscribed stream goes to this fragment.
     */
    private final ServiceSettingsFragment fragment;

    private ServiceSettingsOpeningTimeConsumer(ServiceSettingsFragment serviceSettingsFragment) {
        this.fragment = serviceSettingsFragment;
    }

    public static Action1 of(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsOpeningTimeConsumer(serviceSettingsFragment);
    }

    private static Action1 create(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsOpeningTimeConsumer(serviceSettingsFragment);
    }

    @Override
    public void call(Object obj) {
        // A null passes the Long cast and reaches applyOpeningTime as null.
        this.fragment.applyOpeningTime((Long) obj);
    }
}
