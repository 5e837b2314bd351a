/*
 * Stateless Func1 mapping each emitted List through ShopDetailFragment.firstVideoLink; one shared
 * INSTANCE suffices because it keeps no state.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import java.util.List;

import rx.functions.Func1;

public final class ShopDetailListMapper implements Func1 {
  private static final ShopDetailListMapper INSTANCE = new ShopDetailListMapper();

  private ShopDetailListMapper() {
  }

  @java.lang.Override
  public Object call(Object value) {
    return ShopDetailFragment.firstVideoLink((List) value);
  }

  public static Func1 instance() {
    return INSTANCE;
  }
}
