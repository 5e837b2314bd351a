/*
 * Forwards each emitted item to BindedCrashFragment.onLoadComplete for the fragment captured by
 * create. Errors from the same stream go to the matching error action, which calls onDetailError
 * instead.
 */
package unnamed;

import com.quanofen.main.fragment.bind.BindedCrashFragment;

import rx.functions.Action1;

public final class BindedCrashObjectAction implements Action1<Object> {
  private final BindedCrashFragment fragment;

  private BindedCrashObjectAction(BindedCrashFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Object> create(BindedCrashFragment fragment) {
    return new BindedCrashObjectAction(fragment);
  }

  private static Action1<Object> newInstance(BindedCrashFragment fragment) {
    return new BindedCrashObjectAction(fragment);
  }

  @Override
  public void call(Object object) {
    // The item is passed on unchanged as an Object.
    BindedCrashFragment.onLoadComplete(fragment, object);
  }
}
