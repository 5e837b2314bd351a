/*
 * Provides one shared RxJava Action0 that captures no fragment and, each time it runs, calls the
 * static method OrderListLehuiFragment.noOp.
 */
package unnamed;

import com.quanofen.main.fragment.business.OrderListLehuiFragment;

import rx.functions.Action0;

public final class LehuiOrderReloadAction implements Action0 {
  private static final LehuiOrderReloadAction INSTANCE = new LehuiOrderReloadAction();

  private LehuiOrderReloadAction() {
  }

  public static Action0 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call() {
    OrderListLehuiFragment.noOp();
  }
}
