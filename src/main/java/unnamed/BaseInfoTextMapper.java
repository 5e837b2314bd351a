package unnamed;

import com.quanofen.main.fragment.product.BaseInfoFragment;

import rx.functions.Func1;

/** Lambda implementation: CharSequence -> Object */
public final class BaseInfoTextMapper implements Func1 {
    /**
     * A stateless singleton, so one instance is shared by every stream.
     */
    private static final BaseInfoTextMapper instance = new BaseInfoTextMapper();
    private BaseInfoTextMapper() {}
    public static Func1 getInstance() { return instance; }

    @Override
    public Object call(Object value) {
        // Accepts any CharSequence; a non-CharSequence input throws ClassCastException before
        // stringValue runs.
        return BaseInfoFragment.stringValue((CharSequence) value);
    }
}
