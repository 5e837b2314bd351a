package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Action1;

/**
 * Action bound to one fragment that forwards every emitted item, untyped, to hideFragmentLoading.
 */
public final class OpenShopInfoHideLoadingAction implements Action1 {
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoHideLoadingAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoHideLoadingAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoHideLoadingAction(fragment);
    }

    @Override
    public void call(Object object) {
        // The item is passed through uncast, so any value type is accepted here.
        OpenShopInfoFragment.hideFragmentLoading(fragment, object);
    }
}
