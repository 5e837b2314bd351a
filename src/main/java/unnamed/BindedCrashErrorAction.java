/*
 * Serves as an RxJava error callback that hands each Throwable to
 * BindedCrashFragment.onDetailError for the fragment captured by create. It pairs with the Object
 * action that calls onLoadComplete on the same fragment.
 */
package unnamed;

import com.quanofen.main.fragment.bind.BindedCrashFragment;

import rx.functions.Action1;

public final class BindedCrashErrorAction implements Action1<Throwable> {
  private final BindedCrashFragment fragment;

  private BindedCrashErrorAction(BindedCrashFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Throwable> create(BindedCrashFragment fragment) {
    return new BindedCrashErrorAction(fragment);
  }

  private static Action1<Throwable> newInstance(BindedCrashFragment fragment) {
    return new BindedCrashErrorAction(fragment);
  }

  @Override
  public void call(Throwable throwable) {
    // The throwable is passed as received, after the fragment.
    BindedCrashFragment.onDetailError(fragment, throwable);
  }
}
