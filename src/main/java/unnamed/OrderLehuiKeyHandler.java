/*
 * Dialog key listener that delegates every key event to the bound fragment's handleBackKey and
 * returns that method's answer.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

public final class OrderLehuiKeyHandler implements DialogInterface.OnKeyListener {
  private final OrderLehuiFragment fragment;

  private OrderLehuiKeyHandler(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnKeyListener create(OrderLehuiFragment fragment) {
    return new OrderLehuiKeyHandler(fragment);
  }

  private static DialogInterface.OnKeyListener createPrivate(OrderLehuiFragment fragment) {
    return new OrderLehuiKeyHandler(fragment);
  }

  @Override
  public boolean onKey(
          DialogInterface dialog,
      int keyCode,
      KeyEvent event) {
    // Under DialogInterface.OnKeyListener, true marks the event consumed, so the dialog stops
    // handling it; false lets default key handling run.
    return fragment.handleBackKey( dialog , keyCode , event );
  }
}
