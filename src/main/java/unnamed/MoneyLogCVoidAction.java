/*
 * Wraps a money-log fragment as an RxJava Action0 whose every run calls the fragment's resetList,
 * exactly as MoneyLogVoidAction does.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogFragment;

import rx.functions.Action0;

public final class MoneyLogCVoidAction implements Action0 {
  private final MoneyLogFragment fragment;

  private MoneyLogCVoidAction(MoneyLogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(MoneyLogFragment fragment) {
    return new MoneyLogCVoidAction(fragment);
  }

  private static Action0 newInstance(MoneyLogFragment fragment) {
    return new MoneyLogCVoidAction(fragment);
  }

  @Override
  public void call() {
    // No value arrives, so the reset depends only on fragment state.
    fragment.resetList();
  }
}
