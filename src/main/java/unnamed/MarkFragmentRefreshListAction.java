/*
 * Action0 bound to one ActivityMemberMarkFragment and obtained through create, because the
 * constructor is private. It is suited to a completion slot: each call runs the fragment's
 * refreshList on whatever thread invokes it.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action0;

/**
 * Action0 that refreshes the mark fragment's list on each call, with no input; it holds a strong
 * reference to the fragment.
 */
public final class MarkFragmentRefreshListAction implements Action0 {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentRefreshListAction(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentRefreshListAction(fragment);
  }

  private static Action0 newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentRefreshListAction(fragment);
  }

  @Override
  public void call() {
    this.fragment.refreshList();
  }
}
