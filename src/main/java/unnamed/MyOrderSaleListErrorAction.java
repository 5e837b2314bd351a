/*
 * Adapts a raw RxJava Action1 to MyOrderSaleListActivity.onErrorEvent, binding the activity at
 * creation so the callback needs only the emitted value.
 */
package unnamed;

import com.quanofen.main.activity.order.MyOrderSaleListActivity;

import rx.functions.Action1;

/**
 * Rx error callback that hands the failure to MyOrderSaleListActivity.onErrorEvent.
 */
public final class MyOrderSaleListErrorAction implements Action1 {
    private final MyOrderSaleListActivity activity;

    private MyOrderSaleListErrorAction(MyOrderSaleListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MyOrderSaleListActivity activity) {
        return new MyOrderSaleListErrorAction(activity);
    }

    private static Action1 newInstance(MyOrderSaleListActivity activity) {
        return new MyOrderSaleListErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        // The value must be a Throwable or this cast throws ClassCastException; a null value
        // passes the cast unchanged.
        MyOrderSaleListActivity.onErrorEvent(activity, (Throwable) o);
    }
}
