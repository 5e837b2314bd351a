package unnamed;

import com.quanofen.main.fragment.activity.MyActivityListFragment;

import java.util.List;

import rx.functions.Func1;

/**
 * <p/>
 * Auto-generated mapper.
 *
 * @see Func1
 */
public final class ActivityListHolderListMapper
        implements Func1 {

    /**
     * The shared instance of ActivityListHolderListMapper.
     */
    private static final ActivityListHolderListMapper INSTANCE = new ActivityListHolderListMapper();

    /**
     * Return an instance of ActivityListHolderListMapper.
     */
    public static Func1 getInstance() {
        // The mapper holds no state, so one shared instance is reused.
        return INSTANCE;
    }

    private ActivityListHolderListMapper() {
    }

    @Override
    public Object call(Object obj) {
        // Uses a raw List, so element types are not checked; whatever the holder's method returns
        // is passed downstream.
        return MyActivityListFragment.ActivityListViewHolder.firstItem((List) obj);
    }
}
