/*
 * Action1 that carries an adapter and a Long id fixed at creation, and sends both with each
 * emitted value, uncast, to the static ActivityAdapter2.openActivityDetail.
 */
package unnamed;

import com.quanofen.main.fragment.view.ShopActivityListFragment;

import rx.functions.Action1;

public final class ShopActivityLongAction implements Action1 {
  private final ShopActivityListFragment.ActivityAdapter2 adapter;

  /**
   * Boxed Long, so it may be null; it is passed on as-is, and every call reuses this same id.
   */
  private final Long id;

  private ShopActivityLongAction(ShopActivityListFragment.ActivityAdapter2 adapter, Long id) {
    this.adapter = adapter;
    this.id = id;
  }

  @java.lang.Override
  public void call(Object value) {
     ShopActivityListFragment.ActivityAdapter2.openActivityDetail(adapter, id, value);
  }

  public static Action1 create(ShopActivityListFragment.ActivityAdapter2 adapter, Long id) {
    return new ShopActivityLongAction(adapter, id);
  }

  private static Action1 of(ShopActivityListFragment.ActivityAdapter2 adapter, Long id) {
    return new ShopActivityLongAction(adapter, id);
  }
}
