/*
 * Lets an RxJava Action1 deliver each value to showErrorToast on the ManagePeopleFragment captured
 * at creation.
 */
package unnamed;

import com.quanofen.main.fragment.business.ManagePeopleFragment;

import rx.functions.Action1;

public final class PeopleErrorAction implements Action1 {
  private final ManagePeopleFragment instance;

  private PeopleErrorAction(ManagePeopleFragment instance) {
    this.instance = instance;
  }

  public static Action1 create(ManagePeopleFragment instance) {
    return createInternal(instance);
  }

  private static Action1 createInternal(ManagePeopleFragment instance) {
    return new PeopleErrorAction(instance);
  }

  @Override
  public void call(Object value) {
    // Only Throwable values work here; anything else fails the cast.
    instance.showErrorToast((Throwable) value);
  }
}
