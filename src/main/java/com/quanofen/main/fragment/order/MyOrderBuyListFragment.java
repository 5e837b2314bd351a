/*
 * Gives the shared order list an OrderBuyToBeCompleteListViewModel, assigned in onAttach after the
 * base creates the adapter and before the inherited initViews uses it.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;

import com.quanofen.viewmodel.order.OrderBuyToBeCompleteListViewModel;

public class MyOrderBuyListFragment extends MyOrderBaseListFragment {

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new OrderBuyToBeCompleteListViewModel(this);
    }
}
