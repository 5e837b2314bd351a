/*
 * Shared stateless Func1 that maps each CharSequence to the value OpenShopInfoFragment.plainTextOf
 * returns for it.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Func1;

public final class OpenShopInfoValidateFunc implements Func1 {
    private static final OpenShopInfoValidateFunc INSTANCE = new OpenShopInfoValidateFunc();

    private OpenShopInfoValidateFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        // Non-CharSequence input throws before plainTextOf is called.
        return OpenShopInfoFragment.plainTextOf((CharSequence) object);
    }
}
