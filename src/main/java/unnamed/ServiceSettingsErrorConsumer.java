/*
 * Supplies one shared, stateless Rx callback that casts each received value to Throwable and
 * passes it to the service settings screen's static error toast helper.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Action1;

public final class ServiceSettingsErrorConsumer implements Action1 {

    private static final ServiceSettingsErrorConsumer INSTANCE = new ServiceSettingsErrorConsumer();

    private ServiceSettingsErrorConsumer() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ServiceSettingsFragment.showErrorToast((Throwable) obj);
    }
}
