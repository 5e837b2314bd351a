/*
 * Turns an emitted String into a call to the detail adapter's web-detail opener, so a stream of
 * strings can drive that action without an inline lambda.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action1;

public final class DetailAdapterStringAction implements Action1 {

  private final ActivityMemberMarkFragment.DetailAdapter adapter;

  private DetailAdapterStringAction(ActivityMemberMarkFragment.DetailAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(ActivityMemberMarkFragment.DetailAdapter adapter) {
    return new DetailAdapterStringAction(adapter);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment.DetailAdapter adapter) {
    return new DetailAdapterStringAction(adapter);
  }

  /**
   * A non-String emission fails the cast with ClassCastException; null passes through to the
   * adapter.
   */
  @Override
  public void call(Object result) {
    this.adapter.openDetailWeb((String) result);
  }
}
