/*
 * Dialog button listener bound to one fragment. Each press calls that fragment's own
 * dismiss-and-finish method with the dialog and the pressed button index, an instance call rather
 * than the static form other listeners use.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.shop.OpenShopDescFragment;

public final class OpenShopDescDialogListener
    implements DialogInterface.OnClickListener {
  private final OpenShopDescFragment fragment;

  private OpenShopDescDialogListener(OpenShopDescFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(OpenShopDescFragment fragment) {
    return new OpenShopDescDialogListener(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.dismissAndFinish(dialog, which);
  }
}
