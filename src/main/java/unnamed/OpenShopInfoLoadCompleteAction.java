/*
 * Calls the shop-info fragment's static hideFragmentLoading once per emitted item, with the
 * fragment bound by create and the item itself. The item's value, null included, is never looked
 * at here.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Action1;

/**
 * Action bound to one fragment that forwards every emitted item, untyped, to hideFragmentLoading.
 */
public final class OpenShopInfoLoadCompleteAction implements Action1 {
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoLoadCompleteAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates a new action for each call, and each action holds the given fragment.
     */
    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoLoadCompleteAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoLoadCompleteAction(fragment);
    }

    @Override
    public void call(Object object) {
        // The item is passed through uncast, so any value type is accepted here.
        OpenShopInfoFragment.hideFragmentLoading(fragment, object);
    }
}
