/*
 * Adapts a WalletPayFragment to View.OnClickListener; create fixes the fragment, and every click
 * goes to the static closeFragmentOnTapFor.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.wallet.WalletPayFragment;

/**
 * Root-view click listener for the pay fragment, sending the click and the view to a separate close
 * handler.
 */
public final class WalletPayCloseOnTapClickListener implements View.OnClickListener {
  private final WalletPayFragment fragment;

  private WalletPayCloseOnTapClickListener(WalletPayFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(WalletPayFragment fragment) {
    return new WalletPayCloseOnTapClickListener(fragment);
  }

  private static View.OnClickListener createInternal(WalletPayFragment fragment) {
    return new WalletPayCloseOnTapClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    // This is a separate handler from closeFragmentOnClickFor used by the clear listener, so the
    // two close paths can behave differently.
    WalletPayFragment.closeFragmentOnTapFor(fragment, v);
  }
}
