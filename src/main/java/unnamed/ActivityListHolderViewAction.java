/*
 * Action1 that captures a view holder and a View when it is created and, on each emission, passes
 * them with the emitted value cast to Long to the static onBindClick.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.activity.MyActivityListFragment;

import rx.functions.Action1;

/**
 * <p/>
 * Auto-generated action.
 *
 * @see Action1
 */
public final class ActivityListHolderViewAction
        implements Action1 {


    public static Action1 create(final MyActivityListFragment.ActivityListViewHolder holder, final View view) {

        return new ActivityListHolderViewAction(holder, view);
    }

    private static Action1 createInternal(final MyActivityListFragment.ActivityListViewHolder holder, final View view) {

        return new ActivityListHolderViewAction(holder, view);
    }

    private final MyActivityListFragment.ActivityListViewHolder holder;
    private final View view;

    private ActivityListHolderViewAction(final MyActivityListFragment.ActivityListViewHolder holder, final View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void call(Object args) {

        // The emitted value must be a Long or null; an Integer or other boxed type throws
        // ClassCastException instead of being widened.
        MyActivityListFragment.ActivityListViewHolder.onBindClick(holder, view, (Long) args);
    }
}
