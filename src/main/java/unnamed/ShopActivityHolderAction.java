/*
 * Action1 that takes each emitted value as a String and passes it, with the ActivityViewHolder
 * fixed at creation, to the static ActivityAdapter2.showActivityImage.
 */
package unnamed;

import com.quanofen.main.fragment.view.ShopActivityListFragment;
import com.quanofen.main.recycler.holder.ActivityViewHolder;

import rx.functions.Action1;

public final class ShopActivityHolderAction implements Action1 {
  private final ActivityViewHolder holder;

  private ShopActivityHolderAction(ActivityViewHolder holder) {
    this.holder = holder;
  }

  @java.lang.Override
  public void call(Object value) {
     // Anything other than a String throws ClassCastException here; null passes the cast and
     // reaches showActivityImage.
     ShopActivityListFragment.ActivityAdapter2.showActivityImage(holder, (java.lang.String) value);
  }

  public static Action1 create(ActivityViewHolder holder) {
    return new ShopActivityHolderAction(holder);
  }

  private static Action1 of(ActivityViewHolder holder) {
    return new ShopActivityHolderAction(holder);
  }
}
