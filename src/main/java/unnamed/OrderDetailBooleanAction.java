/*
 * Rx callback bound to one order detail fragment. It casts each emitted value to Boolean and
 * passes it, with the fragment, to handleBoolean. A value of another type throws
 * ClassCastException, while null is passed on as null.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailBooleanAction
  implements Action1
{
  private final BaseOrderDetailFragment fragment;

  private OrderDetailBooleanAction(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  private static Action1 createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailBooleanAction(baseOrderDetailFragment);
  }

  public static Action1 create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return createPrivate(baseOrderDetailFragment);
  }

  public void call(Object value)
  {
    BaseOrderDetailFragment.handleBoolean(fragment, (Boolean)value);
  }
}
