package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Action1;

/**
 * Action passing the fixed id and the emitted value, uncast, to openComments, so that method
 * decides which value types it accepts.
 */
public final class ShopDetailIdObjectAction implements Action1 {
  private final ShopDetailFragment fragment;

  private final Long id;

  private ShopDetailIdObjectAction(ShopDetailFragment fragment, Long id) {
    this.fragment = fragment;
    this.id = id;
  }

  @java.lang.Override
  public void call(Object value) {
     fragment.openComments(id, value);
  }

  public static Action1 create(ShopDetailFragment fragment, Long id) {
    return new ShopDetailIdObjectAction(fragment, id);
  }

  private static Action1 of(ShopDetailFragment fragment, Long id) {
    return new ShopDetailIdObjectAction(fragment, id);
  }
}
