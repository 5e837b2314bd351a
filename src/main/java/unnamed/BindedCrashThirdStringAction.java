package unnamed;

import com.quanofen.main.fragment.bind.BindedCrashFragment;

import rx.functions.Action1;

/**
 * String callback routed to the fragment's onBindType.
 */
public final class BindedCrashThirdStringAction implements Action1<String> {
  private final BindedCrashFragment fragment;

  private BindedCrashThirdStringAction(BindedCrashFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<String> create(BindedCrashFragment fragment) {
    return new BindedCrashThirdStringAction(fragment);
  }

  /**
   * Same as create; never called in this class.
   */
  private static Action1<String> newInstance(BindedCrashFragment fragment) {
    return new BindedCrashThirdStringAction(fragment);
  }

  @Override
  public void call(String s) {
    // The sibling string actions route to a and b, so each feeds a different handler.
    BindedCrashFragment.onBindType(fragment, s);
  }
}
