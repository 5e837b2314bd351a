/*
 * Routes each emitted value to the detail adapter's static status-text setter for one captured
 * view holder; no adapter instance is held because the setter is static.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action1;

public final class DetailAdapterHolderStringAction implements Action1 {

  private final ActivityMemberMarkFragment.DetailAdapter.ViewHolder holder;

  private DetailAdapterHolderStringAction(ActivityMemberMarkFragment.DetailAdapter.ViewHolder holder) {
    this.holder = holder;
  }

  public static Action1 create(ActivityMemberMarkFragment.DetailAdapter.ViewHolder holder) {
    return new DetailAdapterHolderStringAction(holder);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment.DetailAdapter.ViewHolder holder) {
    return new DetailAdapterHolderStringAction(holder);
  }

  /**
   * Emissions must be String or null, otherwise the cast throws ClassCastException.
   */
  @Override
  public void call(Object result) {
    ActivityMemberMarkFragment.DetailAdapter.setStatusText(this.holder, (String) result);
  }
}
