/*
 * Makes ShopHeaderFragment.onShopListClick usable as an AdapterView.OnItemClickListener: create
 * wraps the fragment, and each item click passes parent, view, position and id straight to it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quanofen.main.fragment.view.ShopHeaderFragment;

/**
 * Forwards AdapterView item clicks to ShopHeaderFragment.onShopListClick.
 */
public final class ShopHeaderItemClickListener implements AdapterView.OnItemClickListener {
  private final ShopHeaderFragment fragment;

  private ShopHeaderItemClickListener(ShopHeaderFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(ShopHeaderFragment fragment) {
    return new ShopHeaderItemClickListener(fragment);
  }

  private static AdapterView.OnItemClickListener newInstance(ShopHeaderFragment fragment) {
    return new ShopHeaderItemClickListener(fragment);
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Position and id are not checked here, so any range handling is left to onShopListClick.
    fragment.onShopListClick(parent, view, position, id);
  }
}
