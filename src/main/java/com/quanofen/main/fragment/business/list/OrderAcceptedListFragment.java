/*
 * Lists accepted orders through the base list, with an AcceptedProductOrdersViewModel, no search
 * text, and a tap that opens the order detail screen.
 */
package com.quanofen.main.fragment.business.list;

import android.app.Activity;
import android.content.Intent;

import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.viewmodel.order.list.AcceptedProductOrdersViewModel;

import rx.functions.Action1;

/**
 * 接受订单
 */
public class OrderAcceptedListFragment extends BaseOrdersListFragment
{

    @Override
    public void initViews()
    {
        super.initViews();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Built from the activity after the base attach; it must exist before initViews and the
        // first bindUi read viewModel.
        viewModel = new AcceptedProductOrdersViewModel(activity);
    }

    @Override
    public String getSearchText()
    {
        return null;
    }

    @Override
    public Action1<Long> getItemClickAction() {
        return new Action1<Long>()
        {
            @Override
            public void call(Long aLong)
            {
                openOrderDetail(aLong);
            }
        };
    }

    public void openOrderDetail(Long aLong)
    {
        // Passes the tapped order's id, with the same KEY_BOOLEAN and KEY_TYPE values as the other
        // order lists.
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("KEY_ID", aLong);
        intent.putExtra("KEY_BOOLEAN", true);
        intent.putExtra("KEY_TYPE", 10);
        startActivity(intent);
    }
}
