/*
 * Rx callback bound to one order detail fragment. It casts each emitted value to String and passes
 * it, with the fragment, to handleString. A CharSequence that is not a String throws
 * ClassCastException, and null is passed on as null.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailStringAction
  implements Action1
{
  private final BaseOrderDetailFragment fragment;

  private OrderDetailStringAction(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  private static Action1 createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailStringAction(baseOrderDetailFragment);
  }

  public static Action1 create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return createPrivate(baseOrderDetailFragment);
  }

  public void call(Object value)
  {
    BaseOrderDetailFragment.handleString(fragment, (String)value);
  }
}
