/*
 * Action1 tied to one OpenShopInfoFragment; each emitted Integer goes to the static
 * applyCategoryId together with the fragment.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Action1;

public final class OpenShopInfoIntegerAction implements Action1 {
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoIntegerAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoIntegerAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoIntegerAction(fragment);
    }

    @Override
    public void call(Object object) {
        // The Integer stays boxed here, so a null item is forwarded rather than failing; other
        // types throw ClassCastException.
        OpenShopInfoFragment.applyCategoryId(fragment, (Integer) object);
    }
}
