/*
 * Rx callback bound to one order detail fragment. Each emitted value is cast to
 * OrderConfirmJudgeEntity and passed to the fragment's setupConfirmButtons, so the stream must
 * emit that entity type or the cast throws ClassCastException.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;
import com.quanofen.model.entity.order.OrderConfirmJudgeEntity;

import rx.functions.Action1;

public final class OrderJudgeAction
  implements Action1
{
  private final BaseOrderDetailFragment fragment;

  private OrderJudgeAction(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  private static Action1 createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderJudgeAction(baseOrderDetailFragment);
  }

  public static Action1 create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return createPrivate(baseOrderDetailFragment);
  }

  public void call(Object value)
  {
    fragment.setupConfirmButtons((OrderConfirmJudgeEntity)value);
  }
}
