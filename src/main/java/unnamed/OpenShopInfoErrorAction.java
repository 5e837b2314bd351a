/*
 * Routes each Throwable from an RxJava stream to OpenShopInfoFragment.handleError, together with
 * the fragment instance captured at creation.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Action1;

public final class OpenShopInfoErrorAction implements Action1 {
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoErrorAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoErrorAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoErrorAction(fragment);
    }

    @Override
    public void call(Object object) {
        // Items that are not a Throwable fail the cast, so handleError never sees them; null
        // reaches it as is.
        OpenShopInfoFragment.handleError(fragment, (Throwable) object);
    }
}
