/*
 * Stateless dialog-button listener: one shared instance forwards each click, with its dialog and
 * button index, to the fragment's static dismissDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.wallet.BaseMoneyCreateFragment;

public final class BaseMoneyCreateCancelClick implements DialogInterface.OnClickListener {
  /**
   * Shared because it holds no state.
   */
  private static final BaseMoneyCreateCancelClick INSTANCE = new BaseMoneyCreateCancelClick();

  private BaseMoneyCreateCancelClick() {
  }

  public static DialogInterface.OnClickListener get() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseMoneyCreateFragment.dismissDialog(dialog, which);
  }
}
