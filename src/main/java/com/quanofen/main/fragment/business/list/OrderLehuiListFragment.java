/*
 * Lists lehui orders through the base list, with a LehuiOrdersViewModel and no search text; a tap
 * opens the detail screen, and a SellLehuiOrderMessageEvent reloads the list.
 */
package com.quanofen.main.fragment.business.list;

import android.content.Context;
import android.content.Intent;

import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.model.entity.event.SellLehuiOrderMessageEvent;
import com.quanofen.viewmodel.order.list.LehuiOrdersViewModel;

import rx.functions.Action1;

/**
 * 乐惠订单列表
 */
public class OrderLehuiListFragment extends BaseOrdersListFragment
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
        // Given the fragment itself rather than a context, and set after the base attach has
        // created the adapter.
        viewModel = new LehuiOrdersViewModel(this);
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
        // Same extras as the other order lists: the order id plus fixed KEY_BOOLEAN and KEY_TYPE
        // values.
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("KEY_ID", aLong);
        intent.putExtra("KEY_BOOLEAN", true);
        intent.putExtra("KEY_TYPE", 10);
        startActivity(intent);
    }

    public void onEventMainThread(SellLehuiOrderMessageEvent event)
    {
        // Events without an entity are ignored. Otherwise the refresh spinner is shown before
        // bindUi, so the reload looks like a pull-to-refresh and ends when refreshList calls
        // refreshComplete.
        if (event != null && event.entity != null)
        {
            recyclerView.getSwipeToRefresh().setRefreshing(true);
            bindUi();
        }
    }
}
