/*
 * Casts each emitted object to ActivityMakeEntity and passes it to the mark fragment's title
 * setter, so a loading stream can fill in the title when its data arrives.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;
import com.quanofen.model.entity.activity.ActivityMakeEntity;

import rx.functions.Action1;

public final class MarkFragmentMakeEntityAction implements Action1 {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentMakeEntityAction(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentMakeEntityAction(fragment);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentMakeEntityAction(fragment);
  }

  /**
   * A value of another type throws ClassCastException; null passes through to the fragment.
   */
  @Override
  public void call(Object result) {
    this.fragment.setActivityTitle((ActivityMakeEntity) result);
  }
}
