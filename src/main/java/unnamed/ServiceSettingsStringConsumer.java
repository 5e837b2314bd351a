/*
 * Supplies one shared, stateless Rx callback that casts each received value to String and hands it
 * to the service settings screen's static discardString method.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Action1;

public final class ServiceSettingsStringConsumer implements Action1 {

    private static final ServiceSettingsStringConsumer INSTANCE = new ServiceSettingsStringConsumer();

    private ServiceSettingsStringConsumer() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ServiceSettingsFragment.discardString((String) obj);
    }
}
