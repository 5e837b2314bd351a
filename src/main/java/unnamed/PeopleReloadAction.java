/*
 * Wraps a ManagePeopleFragment as an RxJava Action0 that calls the fragment's hideLoading method
 * whenever it runs.
 */
package unnamed;

import com.quanofen.main.fragment.business.ManagePeopleFragment;

import rx.functions.Action0;

public final class PeopleReloadAction implements Action0 {
  private final ManagePeopleFragment instance;

  private PeopleReloadAction(ManagePeopleFragment instance) {
    this.instance = instance;
  }

  public static Action0 create(ManagePeopleFragment instance) {
    return createInternal(instance);
  }

  private static Action0 createInternal(ManagePeopleFragment instance) {
    return new PeopleReloadAction(instance);
  }

  @Override
  public void call() {
    // Distinct from hideProgress, which PeopleLoadAction calls on the same fragment type.
    instance.hideLoading();
  }
}
