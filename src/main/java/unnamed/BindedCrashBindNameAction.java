/*
 * Binds a BindedCrashFragment into a typed Action1<String> that calls the static onBindName with
 * that fragment and each emitted string.
 */
package unnamed;

import com.quanofen.main.fragment.bind.BindedCrashFragment;

import rx.functions.Action1;

/**
 * String callback routed to the fragment's onBindName.
 */
public final class BindedCrashBindNameAction implements Action1<String> {
  private final BindedCrashFragment fragment;

  private BindedCrashBindNameAction(BindedCrashFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action on every call; the String type is checked at compile time, so no cast
   * happens here and null is passed on as is.
   */
  public static Action1<String> create(BindedCrashFragment fragment) {
    return new BindedCrashBindNameAction(fragment);
  }

  /**
   * Same as create; never called in this class.
   */
  private static Action1<String> newInstance(BindedCrashFragment fragment) {
    return new BindedCrashBindNameAction(fragment);
  }

  @Override
  public void call(String s) {
    // The sibling string actions route to onBindStatus and onBindType, so each feeds a different handler.
    BindedCrashFragment.onBindName(fragment, s);
  }
}
