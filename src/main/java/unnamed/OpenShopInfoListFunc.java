/*
 * Shared stateless Func1 mapping each List item to the result of OpenShopInfoFragment.firstImageOf
 * for that list.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import java.util.List;

import rx.functions.Func1;

public final class OpenShopInfoListFunc implements Func1 {
    private static final OpenShopInfoListFunc INSTANCE = new OpenShopInfoListFunc();

    private OpenShopInfoListFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        // Only the List type is checked; element types are not.
        return OpenShopInfoFragment.firstImageOf((List) object);
    }
}
