/*
 * Adapts an RxJava Action1 callback to one OpenShopInfoFragment: each emitted item is cast to
 * String and handed, with the bound fragment, to the fragment's static loadAvatar method.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Action1;

public final class OpenShopInfoAvatarAction implements Action1 {
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoAvatarAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoAvatarAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoAvatarAction(fragment);
    }

    @Override
    public void call(Object object) {
        // A non-String item throws ClassCastException here; null passes the cast unchanged.
        OpenShopInfoFragment.loadAvatar(fragment, (String) object);
    }
}
