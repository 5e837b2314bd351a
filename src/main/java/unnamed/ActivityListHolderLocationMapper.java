/*
 * Stateless Func1 that turns a Location emitted into an Rx chain into the result of the view
 * holder's static formatDistance, and is reached through one shared instance.
 */
package unnamed;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.fragment.activity.MyActivityListFragment;

import rx.functions.Func1;

/**
 * <p/>
 * Auto-generated mapper.
 *
 * @see Func1
 */
public final class ActivityListHolderLocationMapper
        implements Func1 {

    /**
     * The shared instance of ActivityListHolderLocationMapper.
     */
    private static final ActivityListHolderLocationMapper INSTANCE = new ActivityListHolderLocationMapper();

    /**
     * Return an instance of ActivityListHolderLocationMapper.
     */
    public static Func1 getInstance() {
        // The same stateless instance is returned on every call, so it can be reused across
        // subscriptions.
        return INSTANCE;
    }

    private ActivityListHolderLocationMapper() {
    }

    @Override
    public Object call(Object obj) {
        // The cast throws ClassCastException for any non-Location input, while null passes through
        // the cast unchanged.
        return MyActivityListFragment.ActivityListViewHolder.formatDistance((Location) obj);
    }
}
