/*
 * Stateless dialog-button listener: one shared instance forwards each click, with its dialog and
 * button index, to the fragment's static dismissDialogNow.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.wallet.BaseMoneyCreateFragment;

public final class BaseMoneyCreateDialogClick implements DialogInterface.OnClickListener {
  /**
   * Shared because it holds no state.
   */
  private static final BaseMoneyCreateDialogClick INSTANCE = new BaseMoneyCreateDialogClick();

  private BaseMoneyCreateDialogClick() {
  }

  public static DialogInterface.OnClickListener get() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseMoneyCreateFragment.dismissDialogNow(dialog, which);
  }
}
