package unnamed;

import com.quanofen.main.fragment.base.BaseFragment;

import rx.functions.Action1;

/**
 * Rx error callback bound to one fragment; the throwable goes to the fragment's showErrorToastFor.
 */
public final class BaseFragmentFailureAction implements Action1<Throwable> {
  private final BaseFragment fragment;

  private BaseFragmentFailureAction(BaseFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Throwable> create(BaseFragment fragment) {
    return new BaseFragmentFailureAction(fragment);
  }

  /**
   * Same as create; never called in this class.
   */
  private static Action1<Throwable> newInstance(BaseFragment fragment) {
    return new BaseFragmentFailureAction(fragment);
  }

  @Override
  public void call(Throwable throwable) {
    // Kept apart from the error action, which routes to showErrorMessageFor.
    BaseFragment.showErrorToastFor(fragment, throwable);
  }
}
