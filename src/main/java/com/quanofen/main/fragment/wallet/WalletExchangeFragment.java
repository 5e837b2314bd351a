/*
 * Shows a paged wallet detail list backed by WalletExchangeViewModel. onAttach creates the view
 * model and the DetailAdapter. initViews hands the adapter to the view model and starts the first
 * bind, and only that bind's second callback attaches the adapter and pull-to-refresh. Load-more
 * calls pageNext, a refresh rebinds, and the Boolean from each first callback goes to
 * setLoadCount. Errors arrive through the view model's error stream, and each row holder
 * subscribes its text views to an item from the view model.
 */
package com.quanofen.main.fragment.wallet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.wallet.WalletExchangeViewModel;

import rx.Observable;

public class WalletExchangeFragment extends BaseFragment{

    SuperRecyclerView recyclerView;

    private WalletExchangeViewModel viewModel;

    /**
     * Created in onAttach, before initViews hands it to the view model.
     */
    private DetailAdapter adapter;

    @Override
    public void initViews() {
        recyclerView = (SuperRecyclerView) getViewOrThrow(R.id.list);

        toolbar.setTitle(R.string.title_wallet_detail);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.getRecyclerView().addItemDecoration(
                HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(), 0, 15, R.color.background_color, true));

        // Each load-more request from the list calls loadNextPage.
        recyclerView.setupMoreListener(this::loadNextPage, 20);


        // showErrorToast receives each value the view model's error stream emits while this
        // subscription is bound.
        subscribeBound(viewModel.getError(), this::showErrorToast);

        // Hand the adapter to the view model
        Observable.just(adapter).subscribe(viewModel.setAdapter());

        // The adapter and refresh listener are attached only in the second callback,
        // onSetupRecycler. Until then the list has no adapter, unless showErrorToast attaches one
        // first.
        viewModel.bind(this::updateLoadCount,
                this::onSetupRecycler);

    }

    public void onSetupRecycler() {
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this::onBindData);
    }

    public void onBindData() {
        viewModel.bind(this::refreshLoadCount,
                this::completeRefresh);
    }

    public void onBindRetry() {
        // Same as onBindData, but installed as the refresh listener when an error arrived before
        // the first bind attached the adapter.
        viewModel.bind(this::applyLoadCount,
                this::completeRefreshAgain);
    }

    public void loadNextPage(int page, int pageCount, int totalItemCount) {
        // The page, pageCount and totalItemCount arguments are not forwarded, so pageNext is
        // called the same way each time, with noOp as its second callback.
        viewModel.pageNext(this::resetLoadCount, WalletExchangeFragment::noOp);
    }

    public static void noOp() {
    }

    public void updateLoadCount(Boolean iShowLoadView) {
        recyclerView.setLoadCount(iShowLoadView);
    }

    public void completeRefresh() {
        recyclerView.refreshComplete();
    }

    public void completeRefreshAgain() {
        recyclerView.refreshComplete();
    }

    public void refreshLoadCount(Boolean iShowLoadView) {
        recyclerView.setLoadCount(iShowLoadView);
    }

    public void applyLoadCount(Boolean iShowLoadView) {
        recyclerView.setLoadCount(iShowLoadView);
    }

    public void resetLoadCount(Boolean iShowLoadView) {
        recyclerView.setLoadCount(iShowLoadView);
    }

    public void showErrorToast(Throwable error) {
        if (error != null) {

            // If the first bind failed before onSetupRecycler ran, the adapter is attached here
            // with onBindRetry as the refresh listener, so a pull can try again.
            if(recyclerView.getAdapter() == null ||  !recyclerView.getAdapter().equals(adapter)) {
                recyclerView.setAdapter(adapter);
                recyclerView.setRefreshListener(this::onBindRetry);
            }
            recyclerView.setLoadCount(false);
            DialogUtil.createDialogView(getActivity(), getErrorMessage(error));
            // Each error is shown once and then cleared in the view model.
            viewModel.clearError();
        }

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        viewModel = new WalletExchangeViewModel(this);
        adapter = new DetailAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        layoutResId = R.layout.activity_vertical_recyclerview;
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.onDestroy();
    }

    class DetailAdapter extends BaseFooterViewAdapter {

        protected DetailAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder baseHolder = (ViewHolder) holder;
            // The holder's item was subscribed to its views at creation, so binding a row only
            // hands that item the new position.
            baseHolder.bind.bindItem(position);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(inflater(parent, R.layout.row_wallet_exchange_layout));

            // Each new holder takes an item from viewModel.getItem() and subscribes its five text
            // views to the item's fields through textNullVisibilityHtml. The item is then stored
            // on the holder for onBindViewHolder.
            WalletExchangeViewModel.Item item = viewModel.getItem();
            subscribeBound(item.getTitle(),RxUtil.textNullVisibilityHtml(holder.type));
            subscribeBound(item.getTime(),RxUtil.textNullVisibilityHtml(holder.time));
            subscribeBound(item.getTotalPrice(),RxUtil.textNullVisibilityHtml(holder.balance));
            subscribeBound(item.getPrice(),RxUtil.textNullVisibilityHtml(holder.used));
            subscribeBound(item.getId(),RxUtil.textNullVisibilityHtml(holder.orderId));
            holder.bind = item;
            return holder;
        }

        class ViewHolder extends RxRecyclerViewHolder{
            @InjectView(R.id.text1)
            TextView type;
            @InjectView(R.id.title)
            TextView time;
            @InjectView(R.id.title1)
            TextView balance;
            @InjectView(R.id.text2)
            TextView used;
            @InjectView(R.id.text_order_id)
            TextView orderId;

            ViewHolder(View itemView) {
                super(itemView);
                // Injects the five row views from itemView as soon as the holder is built, before
                // onCreateViewHolder subscribes them.
                ButterKnife.inject(this, itemView);
            }

        }
    }

}
