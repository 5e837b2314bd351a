package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that opens a detail web view for the emitted String; any other type fails the cast
 * before the fragment is called.
 */
public final class MarkFragmentSecondaryStringAction implements Action1 {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentSecondaryStringAction(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentSecondaryStringAction(fragment);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentSecondaryStringAction(fragment);
  }

  @Override
  public void call(Object result) {
    this.fragment.showAddHtml((String) result);
  }
}
