/*
 * Lists finished orders through the base list, with a FinishOrdersViewModel, no search text, and a
 * tap that opens the order detail screen.
 */
package com.quanofen.main.fragment.business.list;

import android.content.Context;
import android.content.Intent;

import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.viewmodel.order.list.FinishOrdersViewModel;

import rx.functions.Action1;

/**
 * 完成订单列表
 */
public class OrderFinishListFragment extends BaseOrdersListFragment
{

    @Override
    public void initViews()
    {
        super.initViews();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Unlike the accepted list, the view model is given the fragment itself; it is set after
        // super.onAttach has created the adapter.
        viewModel = new FinishOrdersViewModel(this);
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
        // KEY_ID carries the tapped order's id, while KEY_BOOLEAN and KEY_TYPE are fixed at true
        // and 10.
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("KEY_ID", aLong);
        intent.putExtra("KEY_BOOLEAN", true);
        intent.putExtra("KEY_TYPE", 10);
        startActivity(intent);
    }
}
