/*
 * Reuses the product order list unchanged and only supplies ActivityOrderListViewModel as the
 * inherited view model.
 */
package com.quanofen.main.fragment.business;

import com.quanofen.viewmodel.sell.ActivityOrderListViewModel;

/**
 * 列表继承商品订单列表，活动类的列表只需要指定自己的viewModel
 * ActivityOrderListViewModel
 */
public class OrderActivityListFragment extends OrderProductListFragment {
    @Override
    public void initViewModel() {
        viewModel = new ActivityOrderListViewModel(this);
    }
}
