/*
 * Bridges an RxJava stream of Strings to the mark fragment. create binds the fragment, and each
 * emitted item is cast and passed to showAddHtml.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that opens a detail web view for the emitted String; any other type fails the cast
 * before the fragment is called.
 */
public final class MarkFragmentShowAddHtmlAction implements Action1 {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentShowAddHtmlAction(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentShowAddHtmlAction(fragment);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentShowAddHtmlAction(fragment);
  }

  @Override
  public void call(Object result) {
    // A null item passes the cast and reaches showAddHtml as null. Nothing is filtered here, so
    // each emission makes one call.
    this.fragment.showAddHtml((String) result);
  }
}
