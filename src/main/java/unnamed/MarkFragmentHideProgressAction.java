/*
 * Action1 bound to one ActivityMemberMarkFragment and obtained through create, because the
 * constructor is private. It is suited to an error slot: each Throwable goes to the fragment's
 * hideProgress, so the progress is closed on failure.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that hands request errors to the mark fragment; the emitted item must be a Throwable
 * or the cast throws.
 */
public final class MarkFragmentHideProgressAction implements Action1 {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentHideProgressAction(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentHideProgressAction(fragment);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentHideProgressAction(fragment);
  }

  @Override
  public void call(Object result) {
    this.fragment.hideProgress((Throwable) result);
  }
}
