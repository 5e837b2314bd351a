/*
 * Serves as a no-argument RxJava callback that calls BindAlipayFragment.handleSuccess for the
 * fragment captured by create. Because Action0 receives no value, the fragment is the only input.
 */
package unnamed;

import com.quanofen.main.fragment.bind.BindAlipayFragment;

import rx.functions.Action0;

public final class BindAlipayVoidAction implements Action0 {
  private final BindAlipayFragment fragment;

  private BindAlipayVoidAction(BindAlipayFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(BindAlipayFragment fragment) {
    return new BindAlipayVoidAction(fragment);
  }

  private static Action0 newInstance(BindAlipayFragment fragment) {
    return new BindAlipayVoidAction(fragment);
  }

  @Override
  public void call() {
    BindAlipayFragment.handleSuccess(fragment);
  }
}
