package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

/**
 * Stateless, so one shared instance is reused for every dialog it is attached to.
 */
public final class OrderLehuiDismissAltDialogClick implements DialogInterface.OnClickListener {
  private static final OrderLehuiDismissAltDialogClick INSTANCE = new OrderLehuiDismissAltDialogClick();

  private OrderLehuiDismissAltDialogClick() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(
          DialogInterface dialog,
      int which) {
    // Forwards the dialog and pressed button index to dismissDialogLast.
    OrderLehuiFragment.dismissDialogLast(dialog , which );
  }
}
