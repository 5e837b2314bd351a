/*
 * Binds a ServiceSettingsFragment into an RxJava Action1 whose call gives each emitted value to
 * setHouseCallChecked on that fragment. of creates one instance per fragment, so each subscription
 * keeps its own target.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Action1;

/**
 * Receives a Boolean and passes it on to the fragment. The cast fails if the stream emits any
 * other type.
 */
public final class ServiceSettingsHouseCallCheckedConsumer implements Action1 {

    /**
     * Captured at construction. Every emission of the subscribed stream goes to this fragment.
     */
    private final ServiceSettingsFragment fragment;

    private ServiceSettingsHouseCallCheckedConsumer(ServiceSettingsFragment serviceSettingsFragment) {
        this.fragment = serviceSettingsFragment;
    }

    public static Action1 of(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsHouseCallCheckedConsumer(serviceSettingsFragment);
    }

    private static Action1 create(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsHouseCallCheckedConsumer(serviceSettingsFragment);
    }

    @Override
    public void call(Object obj) {
        // A null item passes the Boolean cast and reaches setHouseCallChecked as null.
        this.fragment.setHouseCallChecked((Boolean) obj);
    }
}
