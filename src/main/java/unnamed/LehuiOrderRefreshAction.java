/*
 * Wraps an OrderListLehuiFragment as an RxJava Action0 that calls its finishRefresh method each
 * time the action runs.
 */
package unnamed;

import com.quanofen.main.fragment.business.OrderListLehuiFragment;

import rx.functions.Action0;

public final class LehuiOrderRefreshAction implements Action0 {
  private final OrderListLehuiFragment instance;

  private LehuiOrderRefreshAction(OrderListLehuiFragment instance) {
    this.instance = instance;
  }

  public static Action0 create(OrderListLehuiFragment instance) {
    return createInternal(instance);
  }

  private static Action0 createInternal(OrderListLehuiFragment instance) {
    return new LehuiOrderRefreshAction(instance);
  }

  @Override
  public void call() {
    // The final field keeps a reference to the fragment for as long as this action is held.
    instance.finishRefresh();
  }
}
