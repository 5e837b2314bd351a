/*
 * Bundles a detail adapter, a row's view holder and a Long into an RxJava callback. When called,
 * it hands those three plus the emitted value, uncast, to the adapter's check-change handler.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action1;

public final class DetailAdapterHolderLongObjectAction implements Action1 {

  private final ActivityMemberMarkFragment.DetailAdapter adapter;

  private final ActivityMemberMarkFragment.DetailAdapter.ViewHolder holder;

  /**
   * Captured once at creation and passed unchanged on every call, so repeated emissions all reach
   * the adapter with the same Long.
   */
  private final Long value;

  private DetailAdapterHolderLongObjectAction(ActivityMemberMarkFragment.DetailAdapter adapter,
      ActivityMemberMarkFragment.DetailAdapter.ViewHolder holder, Long value) {
    this.adapter = adapter;
    this.holder = holder;
    this.value = value;
  }

  public static Action1 create(ActivityMemberMarkFragment.DetailAdapter adapter,
      ActivityMemberMarkFragment.DetailAdapter.ViewHolder holder, Long value) {
    return new DetailAdapterHolderLongObjectAction(adapter, holder, value);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment.DetailAdapter adapter,
      ActivityMemberMarkFragment.DetailAdapter.ViewHolder holder, Long value) {
    return new DetailAdapterHolderLongObjectAction(adapter, holder, value);
  }

  /**
   * The emitted object is forwarded as is, so any type check on it is left to the adapter's
   * handler.
   */
  @Override
  public void call(Object result) {
    this.adapter.onCheckChanged(this.holder, this.value, result);
  }
}
