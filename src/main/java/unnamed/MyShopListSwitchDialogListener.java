/*
 * Dialog button listener that holds a SwitchButton rather than a fragment. Each press passes the
 * button, dialog and pressed index to the fragment's static toggle-confirmed handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.shop.MyShopListFragment;
import com.quanofen.main.view.switchbutton.SwitchButton;

public final class MyShopListSwitchDialogListener
    implements DialogInterface.OnClickListener {
  /**
   * Only the button is kept, so the static handler must work from the button and dialog alone.
   */
  private final SwitchButton button;

  private MyShopListSwitchDialogListener(SwitchButton button) {
    this.button = button;
  }

  public static DialogInterface.OnClickListener create(SwitchButton button) {
    return new MyShopListSwitchDialogListener(button);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    MyShopListFragment.onToggleConfirmed(button, dialog, which);
  }
}
