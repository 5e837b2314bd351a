/*
 * Shared stateless Func1 that converts each CharSequence item through
 * OpenShopInfoFragment.textFromSequence and emits the returned value.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Func1;

public final class OpenShopInfoFormatFunc implements Func1 {
    private static final OpenShopInfoFormatFunc INSTANCE = new OpenShopInfoFormatFunc();

    private OpenShopInfoFormatFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        // The cast throws ClassCastException for non-CharSequence input.
        return OpenShopInfoFragment.textFromSequence((CharSequence) object);
    }
}
