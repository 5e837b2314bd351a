/*
 * Lets an RxJava stream drive the shop-info fragment's phone section. create binds one fragment,
 * and each call hands the emitted item to the static showPhoneSection together with that fragment.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Action1;

/**
 * Action bound to one fragment that forwards every emitted item, uncast, to showPhoneSection for
 * that fragment.
 */
public final class OpenShopInfoAddPhoneAction implements Action1 {
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoAddPhoneAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new action. Several actions may share one fragment, and each holds it
     * until the action is dropped.
     */
    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoAddPhoneAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoAddPhoneAction(fragment);
    }

    @Override
    public void call(Object object) {
        // The item passes through untyped; the fragment method decides how to treat it.
        OpenShopInfoFragment.showPhoneSection(fragment, object);
    }
}
