/*
 * Forwards each emitted object, without a cast, to the edit fragment's save-success handler,
 * letting a save stream report its result through an RxJava callback.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityEditMainFragment;

import rx.functions.Action1;

public final class EditFragmentObjectAction implements Action1 {

  private final ActivityEditMainFragment fragment;

  private EditFragmentObjectAction(ActivityEditMainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ActivityEditMainFragment fragment) {
    return new EditFragmentObjectAction(fragment);
  }

  private static Action1 newInstance(ActivityEditMainFragment fragment) {
    return new EditFragmentObjectAction(fragment);
  }

  /**
   * Because nothing is cast here, any type, including null, reaches the fragment unchanged.
   */
  @Override
  public void call(Object result) {
    this.fragment.onSaveSuccess(result);
  }
}
