package unnamed;

import android.widget.RadioGroup;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

/**
 * Forwards a radio check change with its group and the checked id to the pay-method handler.
 */
public final class OrderLehuiCheckedListener implements RadioGroup.OnCheckedChangeListener {
  private final OrderLehuiFragment fragment;

  private OrderLehuiCheckedListener(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  public static RadioGroup.OnCheckedChangeListener create(OrderLehuiFragment fragment) {
    return new OrderLehuiCheckedListener(fragment);
  }

  private static RadioGroup.OnCheckedChangeListener createInternal(OrderLehuiFragment fragment) {
    return new OrderLehuiCheckedListener(fragment);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int i) {
    // The id is a view id, which RadioGroup reports as -1 when the selection is cleared.
    fragment.onPayMethodChecked(group, i);
  }
}
