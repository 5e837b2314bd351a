/*
 * Wraps a ManagePeopleFragment.EmployeeAdapter as an RxJava Action0 that calls the adapter's
 * hideProgress method each time it runs.
 */
package unnamed;

import com.quanofen.main.fragment.business.ManagePeopleFragment;

import rx.functions.Action0;

public final class PeopleItemArchiveAction implements Action0 {
  /**
   * The adapter, not the fragment, receives the call, so the target is whichever adapter instance
   * was passed to create.
   */
  private final ManagePeopleFragment.EmployeeAdapter instance;

  private PeopleItemArchiveAction(ManagePeopleFragment.EmployeeAdapter instance) {
    this.instance = instance;
  }

  public static Action0 create(ManagePeopleFragment.EmployeeAdapter instance) {
    return createInternal(instance);
  }

  private static Action0 createInternal(ManagePeopleFragment.EmployeeAdapter instance) {
    return new PeopleItemArchiveAction(instance);
  }

  @Override
  public void call() {
    instance.hideProgress();
  }
}
