/*
 * Turns each GridyImageViewEditAdapter in an RxJava Func1 stream into the result of
 * BaseInfoFragment.adapterItems, through one shared instance that holds no state.
 */
package unnamed;

import com.quanofen.main.adapter.GridyImageViewEditAdapter;
import com.quanofen.main.fragment.product.BaseInfoFragment;

import rx.functions.Func1;

/** Lambda implementation: GridyImageViewEditAdapter -> Object */
public final class BaseInfoAdapterMapper implements Func1 {
    private static final BaseInfoAdapterMapper instance = new BaseInfoAdapterMapper();
    private BaseInfoAdapterMapper() {}
    public static Func1 getInstance() { return instance; }

    @Override
    public Object call(Object value) {
        // A value of any other type throws ClassCastException before adapterItems runs; null
        // passes the cast.
        return BaseInfoFragment.adapterItems((GridyImageViewEditAdapter) value);
    }
}
