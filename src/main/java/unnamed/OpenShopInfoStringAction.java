/*
 * Action1 that hands each emitted String, with its bound OpenShopInfoFragment, to the static
 * applyReasonText.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Action1;

public final class OpenShopInfoStringAction implements Action1 {
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoStringAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoStringAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoStringAction(fragment);
    }

    @Override
    public void call(Object object) {
        // The cast accepts only String or null; a CharSequence of another class, such as a
        // StringBuilder, throws ClassCastException.
        OpenShopInfoFragment.applyReasonText(fragment, (String) object);
    }
}
