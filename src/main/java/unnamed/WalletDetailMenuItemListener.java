/*
 * Toolbar menu listener that passes each clicked item, with the captured fragment, to
 * WalletFragment.onMenuItemFor and returns that helper's answer unchanged.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.wallet.WalletFragment;

/**
 * Forwards toolbar menu clicks to the fragment's static handler; the returned boolean tells the
 * toolbar whether the click was consumed.
 */
public final class WalletDetailMenuItemListener implements Toolbar.OnMenuItemClickListener {
  private final WalletFragment fragment;

  private WalletDetailMenuItemListener(WalletFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new listener per call, each bound to the fragment given; there is no caching between
   * calls.
   */
  public static Toolbar.OnMenuItemClickListener create(WalletFragment fragment) {
    return new WalletDetailMenuItemListener(fragment);
  }

  private static Toolbar.OnMenuItemClickListener createInternal(WalletFragment fragment) {
    return new WalletDetailMenuItemListener(fragment);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    return WalletFragment.onMenuItemFor(fragment, item);
  }
}
