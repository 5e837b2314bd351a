/*
 * Bridges a dialog's dismiss event to the static DialogActionHandler.onDismissed, supplying the
 * View captured at creation along with the dismissed dialog; callers use the public create because
 * the constructor is private.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
  private final View anchor;

  
  private DialogDismissListener(final android.view.View anchor) {
      this.anchor = anchor;
      
      
    }
  
  public static DialogInterface.OnDismissListener create(final android.view.View anchor) {  
      return new DialogDismissListener(anchor);
  }
  
  private static DialogInterface.OnDismissListener createPrivate(final android.view.View anchor) {  
      return new DialogDismissListener(anchor);
  }
  
  @Override
  public void onDismiss(final android.content.DialogInterface dialog) {
      DialogActionHandler.onDismissed(anchor, dialog);
    }
  
}
