/*
 * Shared, stateless Rx mapping function. It casts each input to CharSequence and returns the
 * result of BaseOrderDetailFragment.toStringValue, so a non-CharSequence input throws
 * ClassCastException.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Func1;

public final class OrderDetailTextFilter
  implements Func1
{
  private static final OrderDetailTextFilter instance = new OrderDetailTextFilter();

  private OrderDetailTextFilter()
  {
  }

  public static Func1 getInstance()
  {
    return instance;
  }

  public Object call(Object value)
  {
    return BaseOrderDetailFragment.toStringValue((CharSequence)value);
  }
}
