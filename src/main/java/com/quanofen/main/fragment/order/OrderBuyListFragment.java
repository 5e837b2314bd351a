/*
 * Lists orders between the current user, as buyer, and the user whose id comes in the intent extra
 * KEY_ID, and lets one order be checked. onActivityCreated looks up the list, creates the adapter,
 * loads the first page into ordersObserver and attaches a refresh listener holding both ids. When
 * handleData receives non-null data, the checked order's description and price go back to the
 * calling activity as KEY_ENTITY with RESULT_OK, and the activity finishes. The paging fields are
 * public so the observers and the refresh listener can reach them.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.lib.result.GCGetOrderSellWithUserResult;
import com.quanofen.main.R;
import com.quanofen.main.adapter.OrderRecentAdapter;
import com.quanofen.main.fragment.BaseListFragment;
import com.quanofen.main.refreshview.RefreshListView;
import com.quanofen.main.util.Utils;

import java.util.List;

import rx.Observer;

import unnamed.ActivityService;
import unnamed.OrderBuyRefreshListener;
import unnamed.OrderBuyObserver;
import unnamed.OrderBuyMoreObserver;
import unnamed.NonNull;

public class OrderBuyListFragment extends BaseListFragment {

    public RefreshListView refreshListView;

    public List<UIOrderEntity> orders;

    public OrderRecentAdapter adapter;

    /**
     * Paging starts at page 1 with 15 orders per page.
     */
    public int page = 1;

    public int pageSize = 15;

    public Observer<GCGetOrderSellWithUserResult> ordersObserver = new OrderBuyObserver(this);

    public Observer<GCGetOrderSellWithUserResult> moreObserver = new OrderBuyMoreObserver(this);

    @Override
    public void initViews() {
        refreshListView = (RefreshListView) getView().findViewById(android.R.id.list);

        // Pull-to-load-more starts disabled.
        refreshListView.setPullLoadEnable(false);

        setEmptyView(refreshListView,0,0,null);
    }

    @Override
    public void handleData(Object data) {
        // When no order is checked, getSelectedOrder has already shown a toast, and the activity
        // stays open.
        if (data != null) {
            if (getSelectedOrder() == null)
                return;
            Intent intent = new Intent();
            // The result is the seller description, a space and the amount formatted by
            // Utils.getPrice.
            getBaseActivity().setResult(Activity.RESULT_OK, intent.putExtra("KEY_ENTITY",getSelectedOrder().getSellerDescription()+" "+ Utils.getPrice(getSelectedOrder().getAmount())));
            getActivity().finish();
        }
    }

    /**
     * indexOfValue returns an index into the checkedStates map, not a key; keyAt turns it into the
     * list position. Shows a toast and returns null when nothing is checked.
     */
    public UIOrderEntity getSelectedOrder() {
        UIOrderEntity order = null;

        int index = adapter.checkedStates.indexOfValue(true);

        // The getCount check returns null when the list is empty, even if checkedStates still
        // holds a true entry.
        if (index > -1 && adapter.getCount() > 0)
            order = adapter.getItem(adapter.checkedStates.keyAt(index));
        else
            showToastRes(R.string.toast_manual_order_entity_error);

        return order;
    }

    @Override
    public void onActivityCreated(@NonNull Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

        adapter = new OrderRecentAdapter(getActivity());

        adapter.setFragment(this);

        refreshListView.setAdapter(adapter);

        String uid = getActivity().getIntent().getStringExtra("KEY_ID");

        // The current user is the buyer. The other user's id arrives as a string, and
        // Utils.getLong turns it into a long for the request.
        long buyerId = ActivityService.getInstance().getCurrentUser().getUserId();

        //加载订单列表
        ActivityService.getInstance().loadOrdersWithUser(ordersObserver, buyerId, Utils.getLong(uid), page, pageSize).execute();

        refreshListView.setRefreshListViewListener(new OrderBuyRefreshListener(this,buyerId,uid));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_order_select_order_list;
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The done button is enabled only while the list has orders. actionBar and adapter are
        // checked first because the visibility hint can arrive before onActivityCreated has
        // created the adapter.
        if (isVisibleToUser) {
            if (actionBar!=null && adapter!=null) {
                Button button = (Button) actionBar.getCustomView().findViewById(R.id.bt_actionbar_done);
                button.setEnabled(adapter.getCount() > 0);
            }
        }
    }
}
