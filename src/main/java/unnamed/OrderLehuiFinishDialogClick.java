/*
 * Stateless, shared dialog button listener that forwards each click, with its dialog and button
 * index, to the static OrderLehuiFragment.finishAfterDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

public final class OrderLehuiFinishDialogClick implements DialogInterface.OnClickListener {
  /**
   * Eager singleton; having no state, one instance serves every dialog.
   */
  private static final OrderLehuiFinishDialogClick INSTANCE = new OrderLehuiFinishDialogClick();

  private OrderLehuiFinishDialogClick() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(
          DialogInterface dialog,
      int which) {
    OrderLehuiFragment.finishAfterDialog(dialog , which );
  }
}
