/*
 * Action1 that remembers one view holder and, for each emitted value, hands that holder and the
 * value cast to String to the holder class's static loadAvatarFor.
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
public final class ActivityListHolderNameAction
        implements Action1 {


    public static Action1 create(final MyActivityListFragment.ActivityListViewHolder holder) {

        return new ActivityListHolderNameAction(holder);
    }

    private static Action1 createInternal(final MyActivityListFragment.ActivityListViewHolder holder) {

        return new ActivityListHolderNameAction(holder);
    }

    private final MyActivityListFragment.ActivityListViewHolder holder;

    private ActivityListHolderNameAction(final MyActivityListFragment.ActivityListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call(Object args) {

        // A non-String emission fails here with ClassCastException, while a null emission passes
        // the cast as null.
        MyActivityListFragment.ActivityListViewHolder.loadAvatarFor(holder, (String) args);
    }
}
