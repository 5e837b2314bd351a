/*
 * Connects an RxJava stream to the shop-info fragment's static openMapFromObject, passing the
 * fragment bound by create and each emitted item as it arrives.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Action1;

/**
 * Action bound to one fragment that forwards every emitted item, uncast, to openMapFromObject.
 */
public final class OpenShopInfoMapClickAction implements Action1 {
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoMapClickAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing is checked on creation, so a null fragment reaches openMapFromObject unchanged at
     * each call.
     */
    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoMapClickAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoMapClickAction(fragment);
    }

    @Override
    public void call(Object object) {
        // No cast is applied, so items of any type reach the fragment method.
        OpenShopInfoFragment.openMapFromObject(fragment, object);
    }
}
