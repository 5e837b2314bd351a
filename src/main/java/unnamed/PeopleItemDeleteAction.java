/*
 * Wraps a ManagePeopleFragment.EmployeeAdapter as an RxJava Action0 whose every run calls
 * bindItems on that adapter.
 */
package unnamed;

import com.quanofen.main.fragment.business.ManagePeopleFragment;

import rx.functions.Action0;

public final class PeopleItemDeleteAction implements Action0 {
  private final ManagePeopleFragment.EmployeeAdapter instance;

  private PeopleItemDeleteAction(ManagePeopleFragment.EmployeeAdapter instance) {
    this.instance = instance;
  }

  public static Action0 create(ManagePeopleFragment.EmployeeAdapter instance) {
    return createInternal(instance);
  }

  private static Action0 createInternal(ManagePeopleFragment.EmployeeAdapter instance) {
    return new PeopleItemDeleteAction(instance);
  }

  @Override
  public void call() {
    // Takes no input; whatever bindItems rebinds comes from the adapter's own state.
    instance.bindItems();
  }
}
