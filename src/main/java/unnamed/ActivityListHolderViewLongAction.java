/*
 * Adapts an RxJava Action1 that receives Long values to a static handler on the joined-activity
 * list's view holder. The holder and a View are captured at creation through create. Every emitted
 * Long is forwarded alongside them, so one instance serves one holder-and-view pairing.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.activity.MyJoinedActivityListFragment;

import rx.functions.Action1;

public final class ActivityListHolderViewLongAction implements Action1<Long> {
  private final MyJoinedActivityListFragment.ActivityListViewHolder holder;
  private final View view;

  private ActivityListHolderViewLongAction(MyJoinedActivityListFragment.ActivityListViewHolder holder, View view) {
    this.holder = holder;
    this.view = view;
  }

  public static Action1<Long> create(MyJoinedActivityListFragment.ActivityListViewHolder holder, View view) {
    return new ActivityListHolderViewLongAction(holder, view);
  }

  private static Action1<Long> newInstance(MyJoinedActivityListFragment.ActivityListViewHolder holder, View view) {
    return new ActivityListHolderViewLongAction(holder, view);
  }

  @Override
  public void call(Long value) {
    // The order is holder, captured view, then the emitted Long; the handler takes them as
    // separate parameters, so swapping any two changes its inputs.
    MyJoinedActivityListFragment.ActivityListViewHolder.onBindClick(holder, view, value);
  }
}
