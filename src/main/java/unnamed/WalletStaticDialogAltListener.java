package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.wallet.WalletFragment;

public final class WalletStaticDialogAltListener implements DialogInterface.OnClickListener {
  /**
   * Holds no state, so a single shared instance serves every dialog that uses it.
   */
  private static final WalletStaticDialogAltListener INSTANCE = new WalletStaticDialogAltListener();

  private WalletStaticDialogAltListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    WalletFragment.dismissDialogAlt(dialog, which);
  }
}
