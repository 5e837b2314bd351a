/*
 * Action1 bound to one ActivityMemberMarkFragment and obtained through create, because the
 * constructor is private. Each emitted list goes to the fragment's bindMarkClick, so the element
 * type the fragment expects must match what the source emits.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Raw Action1 that binds mark click handling to the emitted item, which must be a List; the raw
 * type is not checked element by element.
 */
public final class MarkFragmentBindMarkClickAction implements Action1 {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentBindMarkClickAction(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentBindMarkClickAction(fragment);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentBindMarkClickAction(fragment);
  }

  @Override
  public void call(Object result) {
    this.fragment.bindMarkClick((List) result);
  }
}
