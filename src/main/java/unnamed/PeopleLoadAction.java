/*
 * Wraps a ManagePeopleFragment as an RxJava Action0 that calls its hideProgress method on each
 * run.
 */
package unnamed;

import com.quanofen.main.fragment.business.ManagePeopleFragment;

import rx.functions.Action0;

public final class PeopleLoadAction implements Action0 {
  private final ManagePeopleFragment instance;

  private PeopleLoadAction(ManagePeopleFragment instance) {
    this.instance = instance;
  }

  public static Action0 create(ManagePeopleFragment instance) {
    return createInternal(instance);
  }

  private static Action0 createInternal(ManagePeopleFragment instance) {
    return new PeopleLoadAction(instance);
  }

  @Override
  public void call() {
    // PeopleItemArchiveAction calls a method of the same name, but on the adapter, not on the
    // fragment.
    instance.hideProgress();
  }
}
