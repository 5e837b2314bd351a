/*
 * Rx callback bound to one order detail fragment. Each emitted value is forwarded unchanged,
 * together with that fragment, to the static handleI method. The private constructor leaves
 * create, which calls createPrivate, as the way in.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailIAction
  implements Action1
{
  private final BaseOrderDetailFragment fragment;

  private OrderDetailIAction(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  private static Action1 createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailIAction(baseOrderDetailFragment);
  }

  public static Action1 create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return createPrivate(baseOrderDetailFragment);
  }

  public void call(Object value)
  {
    BaseOrderDetailFragment.handleI(fragment, value);
  }
}
