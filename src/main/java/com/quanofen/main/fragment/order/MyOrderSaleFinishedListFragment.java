/*
 * Gives the shared order list an OrderSellCompleteListViewModel, assigned in onAttach after super
 * creates the adapter, so the inherited initViews finds both ready; initViews adds nothing of its
 * own.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;

import com.quanofen.viewmodel.order.OrderSellCompleteListViewModel;

/**
 * 我卖完成的订单
 *
 * @see OrderSellCompleteListViewModel
 */
public class MyOrderSaleFinishedListFragment extends MyOrderBaseListFragment {

    @Override
    public void initViews() {
        super.initViews();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new OrderSellCompleteListViewModel(this);
    }

}
