/*
 * Serves as an RxJava error callback that gives each Throwable to BindAlipayFragment.handleError
 * for the fragment captured by create. It works alongside the submit and completion actions built
 * for the same fragment.
 */
package unnamed;

import com.quanofen.main.fragment.bind.BindAlipayFragment;

import rx.functions.Action1;

public final class BindAlipayErrorAction implements Action1<Throwable> {
  private final BindAlipayFragment fragment;

  private BindAlipayErrorAction(BindAlipayFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Throwable> create(BindAlipayFragment fragment) {
    return new BindAlipayErrorAction(fragment);
  }

  private static Action1<Throwable> newInstance(BindAlipayFragment fragment) {
    return new BindAlipayErrorAction(fragment);
  }

  @Override
  public void call(Throwable throwable) {
    // The fragment goes first, then the throwable exactly as received.
    BindAlipayFragment.handleError(fragment, throwable);
  }
}
