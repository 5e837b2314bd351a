/*
 * Action1 bound to one ActivityMemberMarkFragment and obtained through create, because the
 * constructor is private. It is suited to an error slot: each Throwable it gets goes to the
 * fragment's showErrorDialog on the delivering thread.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that reports a request failure on the mark fragment; the emitted item must be a
 * Throwable or the cast throws.
 */
public final class MarkFragmentDialogErrorAction implements Action1 {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentDialogErrorAction(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentDialogErrorAction(fragment);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentDialogErrorAction(fragment);
  }

  @Override
  public void call(Object result) {
    this.fragment.showErrorDialog((Throwable) result);
  }
}
