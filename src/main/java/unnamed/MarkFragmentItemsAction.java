/*
 * Pairs a list captured at creation with each emitted value and hands both to the mark fragment's
 * popup display, so the popup is built from the list plus whatever the stream produced.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import java.util.List;

import rx.functions.Action1;

public final class MarkFragmentItemsAction implements Action1 {

  private final ActivityMemberMarkFragment fragment;

  /**
   * The same list reference is passed on every call and no copy is made here, so changes made to
   * it elsewhere show up in later popups.
   */
  private final List items;

  private MarkFragmentItemsAction(ActivityMemberMarkFragment fragment, List items) {
    this.fragment = fragment;
    this.items = items;
  }

  public static Action1 create(ActivityMemberMarkFragment fragment, List items) {
    return new MarkFragmentItemsAction(fragment, items);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment fragment, List items) {
    return new MarkFragmentItemsAction(fragment, items);
  }

  @Override
  public void call(Object result) {
    this.fragment.showMarkPopup(this.items, result);
  }
}
