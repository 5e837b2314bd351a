/*
 * Forwards each emitted value, uncast, to the detail adapter's register-detail loader, together
 * with a Long fixed at creation.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action1;

public final class DetailAdapterLongObjectAction implements Action1 {

  private final ActivityMemberMarkFragment.DetailAdapter adapter;

  /**
   * Passed as the first argument on every call; a null here is forwarded as null, since nothing
   * checks it.
   */
  private final Long value;

  private DetailAdapterLongObjectAction(ActivityMemberMarkFragment.DetailAdapter adapter,
      Long value) {
    this.adapter = adapter;
    this.value = value;
  }

  public static Action1 create(ActivityMemberMarkFragment.DetailAdapter adapter, Long value) {
    return new DetailAdapterLongObjectAction(adapter, value);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment.DetailAdapter adapter, Long value) {
    return new DetailAdapterLongObjectAction(adapter, value);
  }

  @Override
  public void call(Object result) {
    this.adapter.loadRegisterDetail(this.value, result);
  }
}
