/*
 * Casts each received object to Throwable and forwards it to the edit fragment's error-message
 * display, in the shape of an RxJava one-argument callback.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityEditMainFragment;

import rx.functions.Action1;

public final class EditFragmentErrorAction implements Action1 {

  private final ActivityEditMainFragment fragment;

  private EditFragmentErrorAction(ActivityEditMainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ActivityEditMainFragment fragment) {
    return new EditFragmentErrorAction(fragment);
  }

  private static Action1 newInstance(ActivityEditMainFragment fragment) {
    return new EditFragmentErrorAction(fragment);
  }

  /**
   * Keeps a strong reference to the fragment for as long as this callback object is held.
   */
  @Override
  public void call(Object result) {
    this.fragment.showErrorMessage((Throwable) result);
  }
}
