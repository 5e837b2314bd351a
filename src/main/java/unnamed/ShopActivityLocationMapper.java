/*
 * Stateless RxJava Func1 that maps each emitted Location to whatever ActivityAdapter2.distanceOf
 * returns, for use in a map step.
 */
package unnamed;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.fragment.view.ShopActivityListFragment;

import rx.functions.Func1;

public final class ShopActivityLocationMapper implements Func1 {
  /**
   * Holds no state, so one shared instance serves every caller.
   */
  private static final ShopActivityLocationMapper INSTANCE = new ShopActivityLocationMapper();

  private ShopActivityLocationMapper() {
  }

  @java.lang.Override
  public Object call(Object value) {
    return ShopActivityListFragment.ActivityAdapter2.distanceOf((Location) value);
  }

  public static Func1 instance() {
    return INSTANCE;
  }
}
