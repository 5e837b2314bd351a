/*
 * Wraps a ManagePeopleFragment as an RxJava Action0 that runs the fragment's bindViewModel each
 * time it is called.
 */
package unnamed;

import com.quanofen.main.fragment.business.ManagePeopleFragment;

import rx.functions.Action0;

public final class PeopleRefreshAction implements Action0 {
  private final ManagePeopleFragment instance;

  private PeopleRefreshAction(ManagePeopleFragment instance) {
    this.instance = instance;
  }

  public static Action0 create(ManagePeopleFragment instance) {
    return createInternal(instance);
  }

  private static Action0 createInternal(ManagePeopleFragment instance) {
    return new PeopleRefreshAction(instance);
  }

  @Override
  public void call() {
    // Mirrors LehuiOrderRefreshListener, which calls a method of the same name on
    // OrderListLehuiFragment.
    instance.bindViewModel();
  }
}
