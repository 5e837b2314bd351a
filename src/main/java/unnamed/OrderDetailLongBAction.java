/*
 * Rx callback tied to one order detail fragment. It casts each emission to Long and forwards it,
 * with the fragment, to handleLongB. An Integer or other non-Long value throws ClassCastException,
 * and a null emission reaches the handler as null.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailLongBAction
  implements Action1
{
  private final BaseOrderDetailFragment fragment;

  private OrderDetailLongBAction(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  private static Action1 createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailLongBAction(baseOrderDetailFragment);
  }

  public static Action1 create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return createPrivate(baseOrderDetailFragment);
  }

  public void call(Object value)
  {
    BaseOrderDetailFragment.handleLongB(fragment, (Long)value);
  }
}
