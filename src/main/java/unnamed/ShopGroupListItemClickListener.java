/*
 * Lets a fragment method serve as an AdapterView.OnItemClickListener by holding the fragment and
 * handing the four arguments of every click to it unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quanofen.main.fragment.view.ShopGroupListFragment;

/**
 * Forwards AdapterView item clicks to ShopGroupListFragment.onGroupItemClick.
 */
public final class ShopGroupListItemClickListener implements AdapterView.OnItemClickListener {
  /**
   * Set once in the constructor, so every listener made by create targets the fragment it was
   * given.
   */
  private final ShopGroupListFragment fragment;

  private ShopGroupListItemClickListener(ShopGroupListFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(ShopGroupListFragment fragment) {
    return new ShopGroupListItemClickListener(fragment);
  }

  private static AdapterView.OnItemClickListener newInstance(ShopGroupListFragment fragment) {
    return new ShopGroupListItemClickListener(fragment);
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    fragment.onGroupItemClick(parent, view, position, id);
  }
}
