/*
 * Action1 holding an ActivityAdapter2 and one ActivityViewHolder; each emitted Long goes with both
 * to the static bindActivityId.
 */
package unnamed;

import com.quanofen.main.fragment.view.ShopActivityListFragment;
import com.quanofen.main.recycler.holder.ActivityViewHolder;

import rx.functions.Action1;

public final class ShopActivityHolderLongAction implements Action1 {
  private final ShopActivityListFragment.ActivityAdapter2 adapter;

  /**
   * Fixed at creation, so every value this action receives is applied to that same holder.
   */
  private final ActivityViewHolder holder;

  private ShopActivityHolderLongAction(ShopActivityListFragment.ActivityAdapter2 adapter,
      ActivityViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @java.lang.Override
  public void call(Object value) {
     // The Long cast means a non-Long value throws ClassCastException before bindActivityId is
     // reached.
     ShopActivityListFragment.ActivityAdapter2.bindActivityId(adapter, holder, (java.lang.Long) value);
  }

  public static Action1 create(ShopActivityListFragment.ActivityAdapter2 adapter,
      ActivityViewHolder holder) {
    return new ShopActivityHolderLongAction(adapter, holder);
  }

  private static Action1 of(ShopActivityListFragment.ActivityAdapter2 adapter,
      ActivityViewHolder holder) {
    return new ShopActivityHolderLongAction(adapter, holder);
  }
}
