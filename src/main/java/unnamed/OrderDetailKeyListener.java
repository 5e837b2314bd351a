/*
 * Shared, stateless dialog key listener. It delegates each key event to
 * BaseOrderDetailFragment.handleBackKey and returns that result, where true tells the dialog the
 * key was consumed and stops further handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

public final class OrderDetailKeyListener
  implements DialogInterface.OnKeyListener
{
  private static final OrderDetailKeyListener instance = new OrderDetailKeyListener();

  private OrderDetailKeyListener()
  {
  }

  public static DialogInterface.OnKeyListener getInstance()
  {
    return instance;
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return BaseOrderDetailFragment.handleBackKey(dialog, keyCode, event);
  }
}
