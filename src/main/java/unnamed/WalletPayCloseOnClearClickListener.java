/*
 * Adapts a WalletPayFragment to View.OnClickListener; create fixes the fragment, and every click
 * goes to the static closeFragmentOnClickFor.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.WalletPayFragment;

/**
 * Click listener for a pay fragment; it forwards the click and the view to that fragment's close
 * handler.
 */
public final class WalletPayCloseOnClearClickListener implements View.OnClickListener {
  private final WalletPayFragment fragment;

  private WalletPayCloseOnClearClickListener(WalletPayFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(WalletPayFragment fragment) {
    return new WalletPayCloseOnClearClickListener(fragment);
  }

  private static View.OnClickListener createInternal(WalletPayFragment fragment) {
    return new WalletPayCloseOnClearClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    // This is a separate handler from closeFragmentOnTapFor used by the root-view listener, so the
    // two close paths can behave differently.
    WalletPayFragment.closeFragmentOnClickFor(fragment, v);
  }
}
