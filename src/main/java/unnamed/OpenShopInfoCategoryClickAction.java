/*
 * Ties emitted items to the shop-info fragment's static launchCategoryPicker. The fragment bound
 * by create is passed first and the raw item second, so the picker call runs once per emission.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Action1;

/**
 * Action bound to one fragment that forwards every emitted item, uncast, to launchCategoryPicker
 * for that fragment.
 */
public final class OpenShopInfoCategoryClickAction implements Action1 {
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoCategoryClickAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null fragment is not rejected here; it is passed on to launchCategoryPicker at each call.
     */
    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoCategoryClickAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoCategoryClickAction(fragment);
    }

    @Override
    public void call(Object object) {
        // Items of any type are accepted, since nothing here casts them.
        OpenShopInfoFragment.launchCategoryPicker(fragment, object);
    }
}
