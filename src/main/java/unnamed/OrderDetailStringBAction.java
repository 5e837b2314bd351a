/*
 * Rx callback tied to one order detail fragment. Each emission is cast to String and handed, with
 * the fragment, to handleStringB. Any non-String value, a StringBuilder for example, throws
 * ClassCastException; a null emission reaches the handler as null.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailStringBAction
  implements Action1
{
  private final BaseOrderDetailFragment fragment;

  private OrderDetailStringBAction(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  private static Action1 createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailStringBAction(baseOrderDetailFragment);
  }

  public static Action1 create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return createPrivate(baseOrderDetailFragment);
  }

  public void call(Object value)
  {
    BaseOrderDetailFragment.handleStringB(fragment, (String)value);
  }
}
