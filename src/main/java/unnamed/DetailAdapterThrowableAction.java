/*
 * Serves as an RxJava error-style callback for the detail adapter: the received object is cast to
 * Throwable and passed to the adapter's error display.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action1;

public final class DetailAdapterThrowableAction implements Action1 {

  private final ActivityMemberMarkFragment.DetailAdapter adapter;

  private DetailAdapterThrowableAction(ActivityMemberMarkFragment.DetailAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(ActivityMemberMarkFragment.DetailAdapter adapter) {
    return new DetailAdapterThrowableAction(adapter);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment.DetailAdapter adapter) {
    return new DetailAdapterThrowableAction(adapter);
  }

  /**
   * Anything that is not a Throwable throws ClassCastException here rather than reaching the
   * adapter.
   */
  @Override
  public void call(Object result) {
    this.adapter.showErrorDetail((Throwable) result);
  }
}
