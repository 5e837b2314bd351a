/*
 * Pairs a TitleTextHolder with an RxJava Action1, so that each emitted value is bound into that
 * holder through ManagePeopleFragment.EmployeeAdapter.bindHolder.
 */
package unnamed;

import com.quanofen.main.fragment.business.ManagePeopleFragment;
import com.quanofen.main.recycler.holder.TitleTextHolder;

import rx.functions.Action1;

public final class PeopleItemSelectAction implements Action1 {
  private final ManagePeopleFragment.EmployeeAdapter instance;

  /**
   * Fixed at creation; if the holder is reused for another row before a value arrives, bindHolder
   * still receives this same holder.
   */
  private final TitleTextHolder holder;

  private PeopleItemSelectAction(ManagePeopleFragment.EmployeeAdapter instance, TitleTextHolder holder) {
    this.instance = instance;
    this.holder = holder;
  }

  public static Action1 create(ManagePeopleFragment.EmployeeAdapter instance, TitleTextHolder holder) {
    return createInternal(instance, holder);
  }

  private static Action1 createInternal(ManagePeopleFragment.EmployeeAdapter instance, TitleTextHolder holder) {
    return new PeopleItemSelectAction(instance, holder);
  }

  @Override
  public void call(Object value) {
    instance.bindHolder(holder, (Long) value);
  }
}
