/*
 * Adapts an RxJava Action1 to a static handler on the joined-activity list's view holder. The
 * holder and a Long are captured once at construction, and each emitted item is forwarded together
 * with them. create is the public entry point, and the fields never change after construction.
 */
package unnamed;

import com.quanofen.main.fragment.activity.MyJoinedActivityListFragment;

import rx.functions.Action1;

public final class ActivityListHolderValueAction implements Action1<Object> {
  private final MyJoinedActivityListFragment.ActivityListViewHolder holder;
  private final Long value;

  private ActivityListHolderValueAction(MyJoinedActivityListFragment.ActivityListViewHolder holder, Long value) {
    this.holder = holder;
    this.value = value;
  }

  public static Action1<Object> create(MyJoinedActivityListFragment.ActivityListViewHolder holder, Long value) {
    return new ActivityListHolderValueAction(holder, value);
  }

  private static Action1<Object> newInstance(MyJoinedActivityListFragment.ActivityListViewHolder holder, Long value) {
    return new ActivityListHolderValueAction(holder, value);
  }

  @Override
  public void call(Object object) {
    // Arguments arrive as holder, then the captured value, then the emitted item, which is passed
    // on exactly as received.
    MyJoinedActivityListFragment.ActivityListViewHolder.onItemClick(holder, value, object);
  }
}
