/*
 * Action1 bound to one ActivityMemberMarkFragment and obtained through create, because the
 * constructor is private. Each emission goes straight to the fragment's showCannotAddNotice on
 * whatever thread the subscription delivers on, so the fragment handles the item's type itself.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that passes the emitted item to the result notice handler as is, without a cast, so
 * null or any type reaches it.
 */
public final class MarkFragmentActivityEndedAction implements Action1 {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentActivityEndedAction(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentActivityEndedAction(fragment);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentActivityEndedAction(fragment);
  }

  @Override
  public void call(Object result) {
    this.fragment.showCannotAddNotice(result);
  }
}
