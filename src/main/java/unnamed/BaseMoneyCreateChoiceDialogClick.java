/*
 * Binds one fragment and one pay-way adapter into a dialog click listener. Each click calls
 * onPayWayClicked on that fragment with the stored adapter, the dialog and the clicked index.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.wallet.BaseMoneyCreateFragment;

public final class BaseMoneyCreateChoiceDialogClick implements DialogInterface.OnClickListener {
  private final BaseMoneyCreateFragment fragment;
  /**
   * Captured at creation and passed back on every click, so each click of this listener hands over
   * the same adapter object.
   */
  private final BaseMoneyCreateFragment.PayWayAdapter choice;

  private BaseMoneyCreateChoiceDialogClick(BaseMoneyCreateFragment fragment,
      BaseMoneyCreateFragment.PayWayAdapter choice) {
    this.fragment = fragment;
    this.choice = choice;
  }

  public static DialogInterface.OnClickListener create(BaseMoneyCreateFragment fragment,
      BaseMoneyCreateFragment.PayWayAdapter choice) {
    return new BaseMoneyCreateChoiceDialogClick(fragment, choice);
  }

  private static DialogInterface.OnClickListener newInstance(BaseMoneyCreateFragment fragment,
      BaseMoneyCreateFragment.PayWayAdapter choice) {
    return new BaseMoneyCreateChoiceDialogClick(fragment, choice);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.onPayWayClicked(choice, dialog, which);
  }
}
