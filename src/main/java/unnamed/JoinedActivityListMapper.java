package unnamed;

import com.quanofen.main.fragment.activity.MyJoinedActivityListFragment;

import java.util.List;

import rx.functions.Func1;

/**
 * <p/>
 * Auto-generated mapper.
 *
 * @see Func1
 */
public final class JoinedActivityListMapper
        implements Func1 {

    /**
     * The shared instance of JoinedActivityListMapper.
     */
    private static final JoinedActivityListMapper INSTANCE = new JoinedActivityListMapper();

    /**
     * Return an instance of JoinedActivityListMapper.
     */
    public static Func1 getInstance() {
        // The mapper holds no state, so one shared instance is reused.
        return INSTANCE;
    }

    private JoinedActivityListMapper() {
    }

    @Override
    public Object call(Object obj) {
        // Uses a raw List, so element types are not checked when the value is passed on.
        return MyJoinedActivityListFragment.ActivityListViewHolder.firstItem((List) obj);
    }
}
