/*
 * Wraps a detail fragment as an RxJava Action0 whose every run calls the fragment's tintStatusBar.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;

import rx.functions.Action0;

public final class MoneyLogDetailVoidAction implements Action0 {
  private final MoneyLogDetailFragment fragment;

  private MoneyLogDetailVoidAction(MoneyLogDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailVoidAction(fragment);
  }

  private static Action0 newInstance(MoneyLogDetailFragment fragment) {
    return new MoneyLogDetailVoidAction(fragment);
  }

  @Override
  public void call() {
    // No value arrives, so tinting depends only on fragment state.
    fragment.tintStatusBar();
  }
}
