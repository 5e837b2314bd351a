package unnamed;

import android.view.View;

import com.quanofen.main.fragment.shop.ShopManageTabFragment;

/**
 * Click listener forwarding the fragment and the clicked view to goBack; it holds the
 * fragment for as long as the view keeps the listener.
 */
public final class ShopManageTabClickListener implements View.OnClickListener {
  private final ShopManageTabFragment fragment;

  private ShopManageTabClickListener(ShopManageTabFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void onClick(View view) {
    fragment.goBack(view);
  }

  public static View.OnClickListener create(ShopManageTabFragment fragment) {
    return new ShopManageTabClickListener(fragment);
  }

  private static View.OnClickListener of(ShopManageTabFragment fragment) {
    return new ShopManageTabClickListener(fragment);
  }
}
