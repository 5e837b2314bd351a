/*
 * Rx callback bound to one order detail fragment. It passes each emitted value unchanged, along
 * with the fragment, to the static handleK method. The constructor is private, so create, via
 * createPrivate, is the only entry point.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailKAction
  implements Action1
{
  private final BaseOrderDetailFragment fragment;

  private OrderDetailKAction(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  private static Action1 createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailKAction(baseOrderDetailFragment);
  }

  public static Action1 create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return createPrivate(baseOrderDetailFragment);
  }

  public void call(Object value)
  {
    BaseOrderDetailFragment.handleK(fragment, value);
  }
}
