/*
 * Turns view clicks into calls to onNavigateBack on the OrderDeliveryMainFragment captured at
 * creation, passing the clicked View along.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.OrderDeliveryMainFragment;

public final class OrderDeliveryClickListener implements View.OnClickListener {
  private final OrderDeliveryMainFragment instance;

  private OrderDeliveryClickListener(OrderDeliveryMainFragment instance) {
    this.instance = instance;
  }

  public static View.OnClickListener create(OrderDeliveryMainFragment instance) {
    return createInternal(instance);
  }

  private static View.OnClickListener createInternal(OrderDeliveryMainFragment instance) {
    return new OrderDeliveryClickListener(instance);
  }

  @Override
  public void onClick(View view) {
    // Any View this listener is set on triggers the same fragment method; the view is only passed
    // through.
    instance.onNavigateBack(view);
  }
}
