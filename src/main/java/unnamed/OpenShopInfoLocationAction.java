/*
 * Action1 that delivers each emitted Location to OpenShopInfoFragment.applyLocation, paired with
 * the fragment captured when create was called.
 */
package unnamed;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Action1;

public final class OpenShopInfoLocationAction implements Action1 {
    /**
     * Held for the action's lifetime, so the fragment stays reachable as long as a subscriber
     * keeps this action.
     */
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoLocationAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoLocationAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoLocationAction(fragment);
    }

    @Override
    public void call(Object object) {
        OpenShopInfoFragment.applyLocation(fragment, (Location) object);
    }
}
