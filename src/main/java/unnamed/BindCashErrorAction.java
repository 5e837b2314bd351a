/*
 * Serves as an RxJava error callback that hands each Throwable to BindCashFragment.handleError for
 * the fragment captured by create. Each fragment needs its own instance, since the handler is
 * static.
 */
package unnamed;

import com.quanofen.main.fragment.bind.BindCashFragment;

import rx.functions.Action1;

public final class BindCashErrorAction implements Action1<Throwable> {
  private final BindCashFragment fragment;

  private BindCashErrorAction(BindCashFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Throwable> create(BindCashFragment fragment) {
    return new BindCashErrorAction(fragment);
  }

  private static Action1<Throwable> newInstance(BindCashFragment fragment) {
    return new BindCashErrorAction(fragment);
  }

  @Override
  public void call(Throwable throwable) {
    // The throwable is forwarded unchanged after the fragment.
    BindCashFragment.handleError(fragment, throwable);
  }
}
