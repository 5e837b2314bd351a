/*
 * Action1 that binds a view holder and a Long value when it is created, then on each emission
 * forwards both, plus the emitted object, to the holder class's static onItemClick; the private
 * constructor means instances come only from the factory methods.
 */
package unnamed;

import com.quanofen.main.fragment.activity.MyActivityListFragment;

import rx.functions.Action1;

/**
 * <p/>
 * Auto-generated action.
 *
 * @see Action1
 */
public final class ActivityListHolderLongAction
        implements Action1 {


    public static Action1 create(final MyActivityListFragment.ActivityListViewHolder holder, final Long value) {

        return new ActivityListHolderLongAction(holder, value);
    }

    private static Action1 createInternal(final MyActivityListFragment.ActivityListViewHolder holder, final Long value) {

        return new ActivityListHolderLongAction(holder, value);
    }

    private final MyActivityListFragment.ActivityListViewHolder holder;
    private final Long value;

    private ActivityListHolderLongAction(final MyActivityListFragment.ActivityListViewHolder holder, final Long value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void call(Object args) {

        // The emitted object is passed on without a cast, so a value of any type reaches
        // onItemClick.
        MyActivityListFragment.ActivityListViewHolder.onItemClick(holder, value, args);
    }
}
