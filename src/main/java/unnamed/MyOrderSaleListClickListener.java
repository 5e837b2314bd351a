/*
 * Lets a View.OnClickListener slot drive MyOrderSaleListActivity's static onNavigationClick;
 * outside this class, create is the only way to obtain one because the constructor is private.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.activity.order.MyOrderSaleListActivity;

/**
 * Click adapter forwarding to MyOrderSaleListActivity.onNavigationClick for the bound activity.
 */
public final class MyOrderSaleListClickListener implements View.OnClickListener {
    private final MyOrderSaleListActivity activity;

    private MyOrderSaleListClickListener(MyOrderSaleListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyOrderSaleListActivity activity) {
        return new MyOrderSaleListClickListener(activity);
    }

    private static View.OnClickListener newInstance(MyOrderSaleListActivity activity) {
        return new MyOrderSaleListClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // Each click forwards the activity fixed at creation and then the view that was clicked.
        MyOrderSaleListActivity.onNavigationClick(activity, view);
    }
}
