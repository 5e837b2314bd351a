/*
 * Feeds each String from an RxJava stream into the shop-info fragment's static applyPhoneList,
 * with the bound fragment as the first argument. Unlike the sibling actions for this fragment,
 * this one casts the item.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Action1;

/**
 * Action bound to one fragment that hands each emitted String to applyPhoneList along with that
 * fragment.
 */
public final class OpenShopInfoTelAction implements Action1 {
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoTelAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new action holding the given fragment, and nothing is validated.
     */
    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoTelAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoTelAction(fragment);
    }

    @Override
    public void call(Object object) {
        // A null item casts to null; a non-String item throws ClassCastException.
        OpenShopInfoFragment.applyPhoneList(fragment, (String) object);
    }
}
