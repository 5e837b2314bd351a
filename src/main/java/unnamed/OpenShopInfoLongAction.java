/*
 * Action1 bound to one OpenShopInfoFragment that passes each emitted Long to the static
 * applyResubmitVisibility with that fragment.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Action1;

public final class OpenShopInfoLongAction implements Action1 {
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoLongAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoLongAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoLongAction(fragment);
    }

    @Override
    public void call(Object object) {
        // A non-Long item, such as an Integer, fails the cast; a boxed Integer is not converted to
        // Long.
        OpenShopInfoFragment.applyResubmitVisibility(fragment, (Long) object);
    }
}
