package unnamed;

import com.quanofen.main.fragment.activity.BaseInfoFragment;

import rx.functions.Func1;

/**
 * <p/>
 * Auto-generated mapper.
 *
 * @see Func1
 */
public final class BaseInfoCharSequenceMapper
        implements Func1 {

    /**
     * The shared instance of BaseInfoCharSequenceMapper.
     */
    private static final BaseInfoCharSequenceMapper INSTANCE = new BaseInfoCharSequenceMapper();

    /**
     * Return an instance of BaseInfoCharSequenceMapper.
     */
    public static Func1 getInstance() {
        // The mapper holds no state, so one shared instance is reused.
        return INSTANCE;
    }

    private BaseInfoCharSequenceMapper() {
    }

    @Override
    public Object call(Object obj) {
        // The input must be a CharSequence or null; anything else throws ClassCastException.
        return BaseInfoFragment.textOf((CharSequence) obj);
    }
}
