package unnamed;

import android.view.View;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

/**
 * Click listener that passes the fragment and a shop id fixed at creation to
 * ShopDetailFragment.openCart, so every click reuses the same id.
 */
public final class ShopDetailClickWithIdListener implements View.OnClickListener {
  private final ShopDetailFragment fragment;

  private final Long id;

  private ShopDetailClickWithIdListener(ShopDetailFragment fragment, Long id) {
    this.fragment = fragment;
    this.id = id;
  }

  @java.lang.Override
  public void onClick(View view) {
    fragment.openCart(id, view);
  }

  public static View.OnClickListener create(ShopDetailFragment fragment, Long id) {
    return new ShopDetailClickWithIdListener(fragment, id);
  }

  private static View.OnClickListener of(ShopDetailFragment fragment, Long id) {
    return new ShopDetailClickWithIdListener(fragment, id);
  }
}
