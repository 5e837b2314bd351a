package unnamed;

import com.quanofen.main.fragment.base.BaseFragment;

import rx.functions.Action1;

/**
 * Rx error callback bound to one fragment; the throwable goes to the fragment's showErrorMessageFor.
 */
public final class BaseFragmentErrorAction implements Action1<Throwable> {
  private final BaseFragment fragment;

  private BaseFragmentErrorAction(BaseFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Throwable> create(BaseFragment fragment) {
    return new BaseFragmentErrorAction(fragment);
  }

  /**
   * Same as create; never called in this class.
   */
  private static Action1<Throwable> newInstance(BaseFragment fragment) {
    return new BaseFragmentErrorAction(fragment);
  }

  @Override
  public void call(Throwable throwable) {
    // Kept apart from the failure action, which routes to showErrorToastFor.
    BaseFragment.showErrorMessageFor(fragment, throwable);
  }
}
