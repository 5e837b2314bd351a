/*
 * Action1 that remembers one joined-activity view holder and, on each emission, calls that holder
 * class's static loadAvatarFor with the holder and the value cast to String.
 */
package unnamed;

import com.quanofen.main.fragment.activity.MyJoinedActivityListFragment;

import rx.functions.Action1;

/**
 * <p/>
 * Auto-generated action.
 *
 * @see Action1
 */
public final class JoinedActivityListNameAction
        implements Action1 {


    public static Action1 create(MyJoinedActivityListFragment.ActivityListViewHolder holder) {
        return new JoinedActivityListNameAction(holder);
    }

    private static Action1 createInternal(MyJoinedActivityListFragment.ActivityListViewHolder holder) {
        return new JoinedActivityListNameAction(holder);
    }

    private final MyJoinedActivityListFragment.ActivityListViewHolder holder;

    private JoinedActivityListNameAction(MyJoinedActivityListFragment.ActivityListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call(Object args) {
        // A non-String value fails the cast with ClassCastException, and null is forwarded as
        // null.
        MyJoinedActivityListFragment.ActivityListViewHolder.loadAvatarFor(holder, (String) args);
    }
}
