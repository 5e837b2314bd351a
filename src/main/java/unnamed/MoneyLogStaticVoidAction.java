/*
 * Stateless RxJava Action0: one shared instance calls the fragment's static runStaticAction on
 * each run.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action0;

public final class MoneyLogStaticVoidAction implements Action0 {
  /**
   * Shared because it holds no state.
   */
  private static final MoneyLogStaticVoidAction INSTANCE = new MoneyLogStaticVoidAction();

  private MoneyLogStaticVoidAction() {
  }

  public static Action0 get() {
    return INSTANCE;
  }

  @Override
  public void call() {
    MoneyLogFragment.runStaticAction();
  }
}
