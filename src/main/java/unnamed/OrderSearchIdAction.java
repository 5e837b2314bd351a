/*
 * Casts each emitted value to Long and calls openOrderDetail on the bound OrderSearchFragment with
 * it.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.OrderSearchFragment;

import rx.functions.Action1;

public final class OrderSearchIdAction implements Action1 {
  private final OrderSearchFragment fragment;
  
  private OrderSearchIdAction(OrderSearchFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Action1 create(OrderSearchFragment fragment) {
    return new OrderSearchIdAction(fragment);
  }
  
  private static Action1 newInstance(OrderSearchFragment fragment) {
    return new OrderSearchIdAction(fragment);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // A non-Long throws ClassCastException here; null passes the cast and reaches openOrderDetail
    // as null.
    this.fragment.openOrderDetail(((Long)t));
  }
}
