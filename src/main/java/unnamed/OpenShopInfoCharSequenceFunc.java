/*
 * Stateless Func1 shared as one instance that maps each CharSequence item to whatever
 * OpenShopInfoFragment.stringFromSequence returns for it.
 */
package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Func1;

public final class OpenShopInfoCharSequenceFunc implements Func1 {
    private static final OpenShopInfoCharSequenceFunc INSTANCE = new OpenShopInfoCharSequenceFunc();

    private OpenShopInfoCharSequenceFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        // Non-CharSequence input throws ClassCastException.
        return OpenShopInfoFragment.stringFromSequence((CharSequence) object);
    }
}
