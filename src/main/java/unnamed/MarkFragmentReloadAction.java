/*
 * Wraps a mark fragment in an RxJava Action0 so that a subscription or scheduler can trigger the
 * fragment's reloadData without naming the fragment; create binds one fragment for each action.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action0;

/**
 * Action0 that reloads the mark fragment's data on each call, with no input; it holds a strong
 * reference to the fragment.
 */
public final class MarkFragmentReloadAction implements Action0 {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentReloadAction(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new action. A null fragment is accepted here and fails only when call
   * runs, as a NullPointerException.
   */
  public static Action0 create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentReloadAction(fragment);
  }

  private static Action0 newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentReloadAction(fragment);
  }

  @Override
  public void call() {
    this.fragment.reloadData();
  }
}
