/*
 * Shows a paged, pull-to-refresh list of lehui orders driven by SellLehuiOrderViewModel; swiping a
 * row away deletes the order, and SellLehuiOrderMessageEvent triggers a reload. onAttach creates
 * the adapter and view model, and initViews then wires up the list, gives the adapter to the view
 * model and starts the first load. The first load, refreshes and page loads all end in
 * finishRefresh, which stops the spinner and the loading state, while errors go to showErrorToast.
 * Each row holder owns an item view model whose eight observable fields are bound to its text
 * views.
 */
package com.quanofen.main.fragment.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.holder.OrderLehuiItemViewHolder;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.model.entity.event.SellLehuiOrderMessageEvent;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.sell.BaseSellLehuiOrderViewModel;
import com.quanofen.viewmodel.sell.SellLehuiOrderViewModel;
import com.malinskiy.superrecyclerview.swipe.SparseItemRemoveAnimator;
import com.malinskiy.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;

import rx.Observable;
import rx.functions.Action0;

/**
 * 重构的乐惠订单列表
 */
public class OrderListLehuiFragment extends BaseFragment
        implements SwipeDismissRecyclerViewTouchListener.DismissCallbacks {

    private OrderLehuiAdapter adapter;
    /**
     * 试图消息绑定以及订阅
     */
    private SellLehuiOrderViewModel viewModel;

    /**
     * Kept as a field so that onDismiss calls setSkipNext on the same animator installed in
     * initViews.
     */
    private SparseItemRemoveAnimator itemAnimator;

    @Override
    public void initViews() {
        recyclerView = (SuperRecyclerView) getViewOrThrow(R.id.list);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setEmptyTitleText(R.string.empty_order);
        recyclerView.getRecyclerView().addItemDecoration(HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(), 0, 15, R.color.background_color, true));

        TextView emptyText = (TextView) recyclerView.getEmptyView().findViewById(R.id.title);
        emptyText.setCompoundDrawables(null, getBaseActivity().getDrawableSized(R.drawable.icon_empty_order), null, null);
        emptyText.setCompoundDrawablePadding(Utils.dip2px(getActivity(), 8));

        itemAnimator = new SparseItemRemoveAnimator();

        recyclerView.getRecyclerView().setItemAnimator(itemAnimator);

        // This fragment is the dismiss callback, so canDismiss and onDismiss below decide what
        // swiping does.
        recyclerView.setupSwipeToDismiss(this);

        Observable.just(adapter).subscribe(viewModel.setAdapter());

        recyclerView.setAdapter(adapter);

        // 错误提示
        subscribeBound(viewModel.getError(), this::showErrorToast);

        recyclerView.setupMoreListener(this::loadNextPage, 15);

        // 下拉刷新
        recyclerView.setRefreshListener(this::bindViewModel);

        // The spinner is shown by hand for the first load, which no pull gesture started;
        // finishRefresh turns it off.
        recyclerView.getSwipeToRefresh().setRefreshing(true);

        viewModel.bindUi(createRefreshAction());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        adapter = new OrderLehuiAdapter(getBaseActivity());
        viewModel = new SellLehuiOrderViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.activity_vertical_recyclerview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 删除订单接口
     */
    public void removeItemAt(int position){
        // Removes the row from the adapter only; onDismiss calls this from the callback of
        // viewModel.remove.
        adapter.removeItem(position);
    }

    public void applyLoadCount(Integer count) {
        // Receives the count reported by pageNext and hands it to the list's load-more state.
        recyclerView.setLoadCount(count);
    }

    /**
     * Shared end-of-load action, used after the first load, after pull-to-refresh and after every
     * page load.
     */
    public void finishRefresh() {
        recyclerView.refreshComplete();
        setLoading(false);
        recyclerView.getSwipeToRefresh().setRefreshing(false);
    }

    public void loadNextPage(int position, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The three position arguments are not used; paging is left to the view model's pageNext.
        viewModel.pageNext(this::applyLoadCount, createRefreshAction());
    }

    private Action0 createRefreshAction() {
        return this::finishRefresh;
    }

    public void showErrorToast(Throwable error) {
        setLoading(false);
        // Also stops the refresh spinner, so a failed load does not leave it spinning.
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        if (error != null) {
            DialogUtil.createDialogView(getBaseActivity(),getErrorMessage(error));
            viewModel.clearError();
        }
    }

    public void bindViewModel() {
        viewModel.bindUi(createRefreshAction());
    }

    @Override
    public boolean canDismiss(int position) {
        // Every row may be swiped away.
        return true;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {

        // Each dismissed position is passed to viewModel.remove, and its row is dropped from the
        // adapter only inside that call's callback, with the position captured per iteration.
        for (int position : reverseSortedPositions) {
            // setSkipNext is set on the animator once for each position being removed.
            itemAnimator.setSkipNext(true);
            viewModel.remove(position, () -> removeItemAt(position));
        }
    }

    /**
     * 乐惠列表订单通知刷新消息接收处理
     */
    public void onEventMainThread(SellLehuiOrderMessageEvent event){
        // A null event, or one without an entity, is ignored. Otherwise the list reloads with noOp
        // as its finishing action, so the loading and spinner state are left as they are.
        if(event != null && event.entity != null)
            viewModel.bindUi(OrderListLehuiFragment::noOp);
    }

    public static void noOp() {
    }

    /**
     * Row adapter: each holder it creates gets its own item view model, and binding a row only
     * passes that model its position.
     */
    class OrderLehuiAdapter extends BaseFooterViewAdapter {

        protected OrderLehuiAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((RxRecyclerViewHolder) holder).bind.bindItem(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            OrderLehuiItemViewHolder holder = new OrderLehuiItemViewHolder(inflater(viewGroup, R.layout.row_order_lehui_layout));

            // The customer icon sits to the left of the title.
            holder.title.setCompoundDrawables(holder.getDrawable(holder.itemView.getContext(),R.drawable.ic_customer_20), null, null, null);

            BaseSellLehuiOrderViewModel.Item model = viewModel.getItemViewModel();
            holder.bind = model;
            subscribeBound(model.getCount(), RxUtil.textOrderCount(holder.countText));
            subscribeBound(model.getMobile(), RxUtil.textOrderMobile(holder.phoneText));
            subscribeBound(model.getTitle(), RxUtil.textHtml(holder.title));
            subscribeBound(model.getOrderCode(), RxUtil.textHtml(holder.orderId));
            subscribeBound(model.getPay(),RxUtil.textHtml(holder.payWayText));
            subscribeBound(model.getTime(), RxUtil.textHtml(holder.time));
            subscribeBound(model.getOrderAmount(), RxUtil.textHtml(holder.price));
            subscribeBound(model.getPayAmount(), RxUtil.textHtml(holder.payPriceText));
            return holder;
        }

    }

    /**
     * Assigned in initViews; applyLoadCount, finishRefresh and showErrorToast use it, so they need
     * initViews to have run.
     */
    private SuperRecyclerView recyclerView;
}
