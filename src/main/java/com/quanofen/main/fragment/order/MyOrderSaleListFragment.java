/*
 * Gives the shared order list an OrderSellToBeCompleteListViewModel, assigned in onAttach after
 * super creates the adapter, so the inherited initViews finds both ready; initViews adds nothing
 * of its own.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;

import com.quanofen.viewmodel.order.OrderSellToBeCompleteListViewModel;

/**
 * 我卖未完成订单列表
 *
 * @see OrderSellToBeCompleteListViewModel
 */
public class MyOrderSaleListFragment extends MyOrderBaseListFragment {

    @Override
    public void initViews() {
        super.initViews();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new OrderSellToBeCompleteListViewModel(this);
    }
}
