/*
 * Action1 bound to one OpenShopInfoFragment that forwards each emitted List, raw and unchecked, to
 * the static handleImageList with that fragment.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import java.util.List;

import rx.functions.Action1;

public final class OpenShopInfoListAction implements Action1 {
    private final OpenShopInfoFragment fragment;

    private OpenShopInfoListAction(OpenShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(OpenShopInfoFragment fragment) {
        return new OpenShopInfoListAction(fragment);
    }

    private static Action1 newInstance(OpenShopInfoFragment fragment) {
        return new OpenShopInfoListAction(fragment);
    }

    @Override
    public void call(Object object) {
        // The raw List cast checks only the container type, not its elements, so wrong element
        // types are not caught here.
        OpenShopInfoFragment.handleImageList(fragment, (List) object);
    }
}
