/*
 * Binds a ShopHeaderFragment and one ShopDetailHeader into an Action1, so that each emission calls
 * onLehuiClick with that fixed header plus the emitted item.
 */
package unnamed;

import com.quanofen.main.fragment.view.ShopHeaderFragment;
import com.quanofen.model.entity.shop.ShopDetailHeader;

import rx.functions.Action1;

/**
 * Adapts an Action1 to ShopHeaderFragment.onLehuiClick, with the header captured at creation
 * rather than taken from the emission.
 */
public final class ShopHeaderDetailArgCallback implements Action1 {
  private final ShopHeaderFragment fragment;

  /**
   * Fixed per instance; using a different header needs a new callback from create.
   */
  private final ShopDetailHeader header;

  private ShopHeaderDetailArgCallback(ShopHeaderFragment fragment, ShopDetailHeader header) {
    this.fragment = fragment;
    this.header = header;
  }

  public static Action1 create(ShopHeaderFragment fragment, ShopDetailHeader header) {
    return new ShopHeaderDetailArgCallback(fragment, header);
  }

  private static Action1 newInstance(ShopHeaderFragment fragment, ShopDetailHeader header) {
    return new ShopHeaderDetailArgCallback(fragment, header);
  }

  @Override public void call(Object item) {
    // The item is not cast, so any emitted type, or null, reaches onLehuiClick as is.
    fragment.onLehuiClick(header, item);
  }
}
