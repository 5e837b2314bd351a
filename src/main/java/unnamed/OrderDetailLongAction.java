/*
 * Rx callback bound to one order detail fragment. It casts each emitted value to Long and passes
 * it, with the fragment, to handleLong. A non-Long emission throws ClassCastException, and null
 * passes through as null.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailLongAction
  implements Action1
{
  private final BaseOrderDetailFragment fragment;

  private OrderDetailLongAction(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  private static Action1 createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailLongAction(baseOrderDetailFragment);
  }

  public static Action1 create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return createPrivate(baseOrderDetailFragment);
  }

  public void call(Object value)
  {
    BaseOrderDetailFragment.handleLong(fragment, (Long)value);
  }
}
