/*
 * Rx callback bound to one order detail fragment. It passes each emitted value as a plain Object,
 * with no cast, to the static handleObject method, so any type and null reach the handler.
 * Instances come from create.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailObjectAction
  implements Action1
{
  private final BaseOrderDetailFragment fragment;

  private OrderDetailObjectAction(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  private static Action1 createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailObjectAction(baseOrderDetailFragment);
  }

  public static Action1 create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return createPrivate(baseOrderDetailFragment);
  }

  public void call(Object value)
  {
    BaseOrderDetailFragment.handleObject(fragment, value);
  }
}
