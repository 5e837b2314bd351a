/*
 * Holds one ShopDetailFragment and, for each emission, calls its loadAvatar with the value cast to
 * String. Build it through create.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Action1;

/**
 * Action passing each emitted String to loadAvatar on the held fragment; a non-String value
 * throws.
 */
public final class ShopDetailAvatarAction implements Action1 {
  private final ShopDetailFragment fragment;

  private ShopDetailAvatarAction(ShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void call(Object value) {
     // A null emission passes the cast and reaches loadAvatar as null.
     fragment.loadAvatar((java.lang.String) value);
  }

  public static Action1 create(ShopDetailFragment fragment) {
    return new ShopDetailAvatarAction(fragment);
  }

  private static Action1 of(ShopDetailFragment fragment) {
    return new ShopDetailAvatarAction(fragment);
  }
}
