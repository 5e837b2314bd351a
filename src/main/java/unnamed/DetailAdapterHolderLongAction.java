/*
 * Adapts an RxJava one-argument callback to the detail adapter. Each emitted value is cast to Long
 * and passed to the adapter's item-click binding, together with the view holder captured at
 * creation. Adapter and holder are fixed per instance, so one instance serves one row.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action1;

public final class DetailAdapterHolderLongAction implements Action1 {

  private final ActivityMemberMarkFragment.DetailAdapter adapter;

  private final ActivityMemberMarkFragment.DetailAdapter.ViewHolder holder;

  private DetailAdapterHolderLongAction(ActivityMemberMarkFragment.DetailAdapter adapter,
      ActivityMemberMarkFragment.DetailAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  public static Action1 create(ActivityMemberMarkFragment.DetailAdapter adapter,
      ActivityMemberMarkFragment.DetailAdapter.ViewHolder holder) {
    return new DetailAdapterHolderLongAction(adapter, holder);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment.DetailAdapter adapter,
      ActivityMemberMarkFragment.DetailAdapter.ViewHolder holder) {
    return new DetailAdapterHolderLongAction(adapter, holder);
  }

  /**
   * The emitted value must be a Long or null; any other type makes the cast throw
   * ClassCastException before the adapter is reached.
   */
  @Override
  public void call(Object result) {
    this.adapter.bindItemClicks(this.holder, (Long) result);
  }
}
