/*
 * Lets a plain View.OnClickListener slot drive MyOrderBuyListActivity's static onNavigationClick;
 * because the constructor is private, create is the only public way to build one.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.activity.order.MyOrderBuyListActivity;

/**
 * Click adapter forwarding to MyOrderBuyListActivity.onNavigationClick for the bound activity.
 */
public final class MyOrderBuyListClickListener implements View.OnClickListener {
    private final MyOrderBuyListActivity activity;

    private MyOrderBuyListClickListener(MyOrderBuyListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyOrderBuyListActivity activity) {
        return new MyOrderBuyListClickListener(activity);
    }

    private static View.OnClickListener newInstance(MyOrderBuyListActivity activity) {
        return new MyOrderBuyListClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // On every click, the activity given to create goes first and the clicked view second.
        MyOrderBuyListActivity.onNavigationClick(activity, view);
    }
}
