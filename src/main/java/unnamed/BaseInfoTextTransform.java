package unnamed;

import com.quanofen.main.fragment.product.BaseInfoFragment;

import rx.functions.Func1;

/** Lambda implementation: CharSequence -> Object */
public final class BaseInfoTextTransform implements Func1 {
    /**
     * A stateless singleton; there is no need for per-use instances.
     */
    private static final BaseInfoTextTransform instance = new BaseInfoTextTransform();
    private BaseInfoTextTransform() {}
    public static Func1 getInstance() { return instance; }

    @Override
    public Object call(Object value) {
        // Any CharSequence is accepted; other types fail the cast with ClassCastException before
        // stringOf runs.
        return BaseInfoFragment.stringOf((CharSequence) value);
    }
}
