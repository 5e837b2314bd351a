package unnamed;

import com.quanofen.main.fragment.view.ShopHeaderFragment;
import com.quanofen.model.entity.shop.ShopDetailHeader;

import rx.functions.Action1;

/**
 * Adapts an Action1 to ShopHeaderFragment.bindHeader. Emissions must be a ShopDetailHeader or
 * null, and any other type throws ClassCastException in call.
 */
public final class ShopHeaderDetailCallback implements Action1 {
  private final ShopHeaderFragment fragment;

  private ShopHeaderDetailCallback(ShopHeaderFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ShopHeaderFragment fragment) {
    return new ShopHeaderDetailCallback(fragment);
  }

  private static Action1 newInstance(ShopHeaderFragment fragment) {
    return new ShopHeaderDetailCallback(fragment);
  }

  @Override public void call(Object value) {
    // The fragment is captured at creation, so each fragment instance needs its own callback.
    fragment.bindHeader((ShopDetailHeader) value);
  }
}
