/*
 * Observes the manual-order creation call for the sale list fragment. On success it returns a
 * result Intent to the calling activity and finishes it; on failure it shows the error as a toast
 * and keeps the screen open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.quanofen.lib.result.GCOrderAddResult;
import com.quanofen.main.fragment.order.OrderSaleListFragment;
import com.quanofen.main.util.Utils;

import rx.Observer;

/**
 * The manual order was created: hands its description and price back to the caller (KEY_ENTITY)
 * and closes the screen; a failure is shown as a toast.
 */
public final class OrderAddObserver implements Observer<GCOrderAddResult> {
    private final OrderSaleListFragment fragment;

    public OrderAddObserver(OrderSaleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        fragment.showToast(fragment.getErrorMessage(e));
    }

    @Override
    public void onNext(GCOrderAddResult result) {
        // The extra is the order's seller description, a space, then Utils.getPrice of its amount.
        // These are read from fragment.order at callback time, not from the server result.
        Intent data = new Intent().putExtra("KEY_ENTITY",
                fragment.order.getSellerDescription() + " " + Utils.getPrice(fragment.order.getAmount()));
        // setResult must come before finish so that the caller receives RESULT_OK together with
        // the data.
        fragment.getActivity().setResult(Activity.RESULT_OK, data);
        fragment.getActivity().finish();
    }
}
