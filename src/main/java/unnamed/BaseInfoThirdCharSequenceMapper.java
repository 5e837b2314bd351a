package unnamed;

import com.quanofen.main.fragment.activity.BaseInfoFragment;

import rx.functions.Func1;

/**
 * <p/>
 * Auto-generated mapper.
 *
 * @see Func1
 */
public final class BaseInfoThirdCharSequenceMapper
        implements Func1 {

    /**
     * The shared instance of BaseInfoThirdCharSequenceMapper.
     */
    private static final BaseInfoThirdCharSequenceMapper INSTANCE = new BaseInfoThirdCharSequenceMapper();

    /**
     * Return an instance of BaseInfoThirdCharSequenceMapper.
     */
    public static Func1 getInstance() {
        // The mapper holds no state, so one shared instance is reused.
        return INSTANCE;
    }

    private BaseInfoThirdCharSequenceMapper() {
    }

    @Override
    public Object call(Object obj) {
        // The input must be a CharSequence or null; anything else throws ClassCastException.
        return BaseInfoFragment.textAsString((CharSequence) obj);
    }
}
