/*
 * Binds a ServiceSettingsFragment into an RxJava Action0. Each call runs finishActivityResult on
 * it with no arguments, so whatever the action is attached to decides when the fragment finishes.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ServiceSettingsFragment;

import rx.functions.Action0;

/**
 * Runs when the stream completes. At that point the fragment finishes with a result.
 */
public final class ServiceSettingsFinishAction implements Action0 {

    /**
     * Fixed at construction. of creates a separate instance for each fragment, so actions never
     * share a target.
     */
    private final ServiceSettingsFragment fragment;

    private ServiceSettingsFinishAction(ServiceSettingsFragment serviceSettingsFragment) {
        this.fragment = serviceSettingsFragment;
    }

    public static Action0 of(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsFinishAction(serviceSettingsFragment);
    }

    private static Action0 create(ServiceSettingsFragment serviceSettingsFragment) {
        return new ServiceSettingsFinishAction(serviceSettingsFragment);
    }

    @Override
    public void call() {
        this.fragment.finishActivityResult();
    }
}
