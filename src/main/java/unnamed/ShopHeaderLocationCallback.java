package unnamed;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.fragment.view.ShopHeaderFragment;

import rx.functions.Action1;

/**
 * Adapts an Action1 to ShopHeaderFragment.showDistance. Emissions must be a Location or null,
 * and any other type throws ClassCastException in call.
 */
public final class ShopHeaderLocationCallback implements Action1 {
  private final ShopHeaderFragment fragment;

  private ShopHeaderLocationCallback(ShopHeaderFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ShopHeaderFragment fragment) {
    return new ShopHeaderLocationCallback(fragment);
  }

  private static Action1 newInstance(ShopHeaderFragment fragment) {
    return new ShopHeaderLocationCallback(fragment);
  }

  @Override public void call(Object value) {
    // This is separate from ShopBaseInfoLocationCallback because it targets a different fragment
    // class.
    fragment.showDistance((Location) value);
  }
}
