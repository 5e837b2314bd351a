/*
 * Turns an Rx Action1 emission into a call to ShopBaseInfoFragment.applyLocation, passing the
 * fragment captured by create along with the emitted Location.
 */
package unnamed;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.fragment.view.ShopBaseInfoFragment;

import rx.functions.Action1;

public final class ShopBaseInfoLocationCallback implements Action1 {
  private final ShopBaseInfoFragment fragment;

  private ShopBaseInfoLocationCallback(ShopBaseInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoLocationCallback(fragment);
  }

  private static Action1 newInstance(ShopBaseInfoFragment fragment) {
    return new ShopBaseInfoLocationCallback(fragment);
  }

  @Override public void call(Object value) {
    // Emissions must be a Location or null; any other type throws ClassCastException before
    // applyLocation runs.
    ShopBaseInfoFragment.applyLocation(fragment, (Location) value);
  }
}
