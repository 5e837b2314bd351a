/*
 * Shared, stateless dialog button listener. Each press passes the dialog and the pressed index to
 * the fragment's static dismiss method, so one instance serves every dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.shop.OpenShopDescFragment;

public final class OpenShopDescDismissListener
    implements DialogInterface.OnClickListener {
  private static final OpenShopDescDismissListener INSTANCE = new OpenShopDescDismissListener();

  private OpenShopDescDismissListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    OpenShopDescFragment.dismissDialogAlt(dialog, which);
  }
}
