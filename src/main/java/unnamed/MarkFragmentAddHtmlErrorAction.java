/*
 * Action1 bound to one ActivityMemberMarkFragment and obtained through create, because the
 * constructor is private. It is suited to an error slot: each Throwable it gets goes to the
 * fragment's showErrorAlert on the delivering thread.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that shows an error alert for the emitted Throwable; any other type fails the cast
 * before the fragment is called.
 */
public final class MarkFragmentAddHtmlErrorAction implements Action1 {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentAddHtmlErrorAction(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentAddHtmlErrorAction(fragment);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentAddHtmlErrorAction(fragment);
  }

  @Override
  public void call(Object result) {
    this.fragment.showErrorAlert((Throwable) result);
  }
}
