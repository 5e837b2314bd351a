package unnamed;

import com.quanofen.main.fragment.activity.BaseInfoFragment;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * <p/>
 * Auto-generated mapper.
 *
 * @see Func1
 */
public final class BaseInfoListMapper
        implements Func1 {

    /**
     * The shared instance of BaseInfoListMapper.
     */
    private static final BaseInfoListMapper INSTANCE = new BaseInfoListMapper();

    /**
     * Return an instance of BaseInfoListMapper.
     */
    public static Func1 getInstance() {
        // The mapper holds no state, so one shared instance is reused.
        return INSTANCE;
    }

    private BaseInfoListMapper() {
    }

    @Override
    public Object call(Object obj) {
        // The input must be an ArrayList or null; any other List type throws ClassCastException.
        return BaseInfoFragment.tagsToString((ArrayList) obj);
    }
}
