/*
 * Shows a refreshable list of delivery orders in a SuperRecyclerView that is fed by a
 * ProductOrderListViewModel. onAttach creates the view model and the adapter. initViews then hands
 * the adapter to the view model, subscribes to the error and completion streams, and starts the
 * first load with bindUi. A refresh goes through onRefresh and loadData, which calls bindUi again.
 * Each row holder is wired to an item view model taken from viewModel.getItem(), and the holder's
 * order-id stream sets a click listener that opens OrderDetailActivity.
 */
package com.quanofen.main.fragment.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanofen.main.R;
import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.holder.OrderDeliveryViewHolder;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.sell.ProductOrderListViewModel;

import not.rx.android.view.RxView;

import rx.Observable;

import unnamed.OrderProductDeliveryLongAction;
import unnamed.OrderProductDeliveryLongObjectAction;
import unnamed.OrderProductListErrorAction;
import unnamed.OrderProductListObjectAction;
import unnamed.OrderProductListRefreshListener;

public class OrderProductListFragment extends BaseFragment {

    SuperRecyclerView recyclerView;
    protected ProductOrderListViewModel viewModel;
    protected ProductAdapter adapter;

    /**
     * Static bridges like these three forward to private instance methods, so objects created with
     * this fragment can reach them.
     */
    public static void onRefresh(OrderProductListFragment orderProductListFragment) {
        orderProductListFragment.loadData();
    }

    public static void onDataLoaded(OrderProductListFragment orderProductListFragment, Object response) {
        orderProductListFragment.updateList(response);
    }

    public static void onErrorLoaded(OrderProductListFragment orderProductListFragment, Throwable error) {
        orderProductListFragment.showErrorToast(error);
    }

    /**
     * The response is not read here; the rows come through the adapter the view model already
     * holds. The adapter is set only when the list does not already use it, so later reloads do
     * not attach it again.
     */
    private void updateList(Object response) {
        setLoading(false);
        recyclerView.setLoadCount(false);
        if (recyclerView.getAdapter() == null || !recyclerView.getAdapter().equals(adapter)) {
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * The error itself is ignored; this only clears the same flags that a successful load clears.
     */
    private void showErrorToast(Throwable error) {
        setLoading(false);
        recyclerView.setLoadCount(false);
    }

    /**
     * Makes the same bindUi call that initViews uses for the first load.
     */
    private void loadData() {
        setLoading(true);
        viewModel.bindUi();
    }



    @Override
    public void initViews() {

        recyclerView = (SuperRecyclerView) getViewOrThrow(R.id.list);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setRefreshListener(OrderProductListRefreshListener.create(this));
        RecyclerView.ItemDecoration itemDecoration = HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(), 0, 15, R.color.background_color, true);
        recyclerView.getRecyclerView().addItemDecoration(itemDecoration);

        // The adapter must already exist at this point, so onAttach has to run before initViews.
        Observable.just(adapter).subscribe(viewModel.setAdapter());

        // Both streams are subscribed before bindUi is called below, so they are in place when the
        // first load reports back.
        subscribeBound(viewModel.getError(), OrderProductListErrorAction.create(this));
        subscribeBound(viewModel.getOnComplete(), OrderProductListObjectAction.create(this));
        setLoading(true);
        viewModel.bindUi();
    }

    /**
     * This override has no body, so every setLoading call in this fragment changes no visible
     * state.
     */
    @Override
    public void setLoading(boolean loading) {
    }

    public void initViewModel() {
        viewModel = new ProductOrderListViewModel(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The view model is created before the adapter because the adapter's onCreateViewHolder
        // reads viewModel.
        initViewModel();
        adapter= new ProductAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.activity_vertical_recyclerview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // viewModel is only assigned in onAttach, hence the null check.
        if(null !=viewModel)
        {
            viewModel.onDestroy();
        }
    }

    /**
     * An inner class, so it can use the fragment's viewModel, subscribeBound and startActivity.
     */
    public class ProductAdapter extends BaseFooterViewAdapter {

        protected ProductAdapter(Context cxt) {
            super(cxt);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Each holder carries its own item view model in bind. bindItem(position) pushes that
            // row's values into the item's streams, and the subscriptions made in
            // onCreateViewHolder render them.
            final OrderDeliveryViewHolder viewHolder = (OrderDeliveryViewHolder)holder;
            viewHolder.setTypeText(false);
            if (viewHolder.bind != null)
                viewHolder.bind.bindItem(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            OrderDeliveryViewHolder holder = new OrderDeliveryViewHolder(inflater(parent, R.layout.row_order_delivery_layout));
            holder.typeText.setVisibility(View.GONE);

            // The item obtained here is stored on the holder at the end of this method and is
            // reused for every position the holder later shows.
            ProductOrderListViewModel.ItemViewModel item = viewModel.getItem();
            subscribeBound(item.getCount(), RxUtil.textHtml(holder.totalText));
            subscribeBound(item.getReceiverName(), RxUtil.textHtml(holder.title));
            subscribeBound(item.getReceiverTel(), RxUtil.textHtml(holder.phoneText));
            // Address, delivery type and pay type use the null-visibility variant, unlike the
            // other text fields.
            subscribeBound(item.getReceiverAddress(), RxUtil.textNullVisibilityHtml(holder.addressText));
            subscribeBound(item.getDeliverType(), RxUtil.textNullVisibilityHtml(holder.deliveryText));
            subscribeBound(item.getPayType(), RxUtil.textNullVisibilityHtml(holder.payWayText));
            subscribeBound(item.getTotalOrderCount(), RxUtil.textHtml(holder.orderTimeText));
            subscribeBound(item.getOrderCode(), RxUtil.textHtml(holder.orderIdText));
            subscribeBound(item.getOrderTime(), RxUtil.textHtml(holder.timeText));
            // The emitted order id goes to an action made with this adapter and holder.
            subscribeBound(item.getOrderId(), OrderProductDeliveryLongAction.create(this,holder));
            holder.bind = item;

            return holder;
        }

        public static void handleItemClick(ProductAdapter productAdapter, OrderDeliveryViewHolder holder,Long orderId) {
            productAdapter.bindItemClick(holder,orderId);
        }

        private void bindItemClick(OrderDeliveryViewHolder holder,Long orderId)
        {
            // Replaces the click listener each time the order id is emitted for this holder.
            holder.itemView.setOnClickListener(v -> OrderProductDeliveryLongObjectAction.create(this, holder, orderId).call(v));
        }

        public static void handleItemOpen(ProductAdapter productAdapter, OrderDeliveryViewHolder holder,Long orderId,Object i) {
            productAdapter.openOrderDetail(holder,orderId,i);
        }

        /**
         * The last parameter is unused. The activity is started from the fragment, with the order
         * id under KEY_ID.
         */
        private void openOrderDetail(OrderDeliveryViewHolder holder,Long orderId,Object i)
        {
            Intent intent = new Intent(holder.itemView.getContext(),OrderDetailActivity.class);
            intent.putExtra("KEY_ID",orderId);
            intent.putExtra("KEY_BOOLEAN",true);
            intent.putExtra("KEY_TYPE", 10);
            OrderProductListFragment.this.startActivity(intent);
        }

    }
}
