package unnamed;

import com.quanofen.main.fragment.activity.BaseInfoFragment;

import rx.functions.Func1;

/**
 * <p/>
 * Auto-generated mapper.
 *
 * @see Func1
 */
public final class BaseInfoSecondCharSequenceMapper
        implements Func1 {

    /**
     * The shared instance of BaseInfoSecondCharSequenceMapper.
     */
    private static final BaseInfoSecondCharSequenceMapper INSTANCE = new BaseInfoSecondCharSequenceMapper();

    /**
     * Return an instance of BaseInfoSecondCharSequenceMapper.
     */
    public static Func1 getInstance() {
        // The mapper holds no state, so one shared instance is reused.
        return INSTANCE;
    }

    private BaseInfoSecondCharSequenceMapper() {
    }

    @Override
    public Object call(Object obj) {
        // The input must be a CharSequence or null; anything else throws ClassCastException.
        return BaseInfoFragment.textValue((CharSequence) obj);
    }
}
