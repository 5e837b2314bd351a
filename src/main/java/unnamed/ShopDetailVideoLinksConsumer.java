/*
 * Holds one ShopDetailFragment and, for each emission, calls its showVideoLinks. Build it through
 * create, which returns a new instance on every call.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * RxJava action handing each emitted List to ShopDetailFragment.showVideoLinks; the raw List cast
 * does not check element types.
 */
public final class ShopDetailVideoLinksConsumer implements Action1 {
  private final ShopDetailFragment fragment;

  private ShopDetailVideoLinksConsumer(ShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void call(Object value) {
     // A value that is not a List throws ClassCastException here, before the fragment is reached.
     // A null emission passes through as null.
     fragment.showVideoLinks((List) value);
  }

  public static Action1 create(ShopDetailFragment fragment) {
    return new ShopDetailVideoLinksConsumer(fragment);
  }

  private static Action1 of(ShopDetailFragment fragment) {
    return new ShopDetailVideoLinksConsumer(fragment);
  }
}
