/*
 * Each emitted value is cast to Integer before the call, so a non-Integer emission throws
 * ClassCastException in call. handlePayError is invoked as an instance method on the stored
 * fragment, not through a static helper.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

/**
 * Rx callback passing emitted values to handlePayError on the bound fragment.
 */
public final class OrderDetailIntegerAction
  implements Action1
{
  /**
   * Fixed at construction. A null fragment is not caught here; it fails with NullPointerException
   * only when a value is emitted.
   */
  private final BaseOrderDetailFragment fragment;

  private OrderDetailIntegerAction(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  private static Action1 createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailIntegerAction(baseOrderDetailFragment);
  }

  public static Action1 create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return createPrivate(baseOrderDetailFragment);
  }

  public void call(Object value)
  {
    fragment.handlePayError((Integer)value);
  }
}
