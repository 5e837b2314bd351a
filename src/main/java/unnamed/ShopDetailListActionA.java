/*
 * Action1 that passes each emitted List, as a raw type, with the held fragment to the static
 * ShopDetailFragment.setGroupImagesFor.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import java.util.List;

import rx.functions.Action1;

public final class ShopDetailListActionA implements Action1 {
  private final ShopDetailFragment fragment;

  private ShopDetailListActionA(ShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void call(Object value) {
     // The raw List cast checks only the container, not its element types; a non-List value throws
     // ClassCastException.
     ShopDetailFragment.setGroupImagesFor(fragment, (List) value);
  }

  public static Action1 create(ShopDetailFragment fragment) {
    return new ShopDetailListActionA(fragment);
  }

  private static Action1 of(ShopDetailFragment fragment) {
    return new ShopDetailListActionA(fragment);
  }
}
