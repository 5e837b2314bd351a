/*
 * Rx callback bound to one order detail fragment. It casts each emission to Boolean and hands it,
 * with the fragment, to handleBooleanB. Emitting any other type throws ClassCastException inside
 * call, and a null emission reaches the handler as null.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailBooleanBAction
  implements Action1
{
  private final BaseOrderDetailFragment fragment;

  private OrderDetailBooleanBAction(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  private static Action1 createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailBooleanBAction(baseOrderDetailFragment);
  }

  public static Action1 create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return createPrivate(baseOrderDetailFragment);
  }

  public void call(Object value)
  {
    BaseOrderDetailFragment.handleBooleanB(fragment, (Boolean)value);
  }
}
