/*
 * Searches orders by a typed keyword and lists the results. The adapter and the search view model
 * are created on attach, and initViews hands the adapter to the view model and sets up the toolbar
 * search box and the list's empty state. Pressing the search button pushes the trimmed keyword
 * into the view model and binds the UI with a callback that swaps in a no-results message. Errors
 * from the view model reach showError, which stops refreshing, shows a dialog and clears the
 * error.
 */
package com.quanofen.main.fragment.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.R;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.holder.OrderLehuiItemViewHolder;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.sell.BaseSellLehuiOrderViewModel;
import com.quanofen.viewmodel.sell.SellSearchLehuiOrderViewModel;

import rx.Observable;

public class OrderSearchFragment extends BaseFragment {

    private OrderSearchAdapter adapter;

    private SellSearchLehuiOrderViewModel viewModel;

    private SuperRecyclerView recyclerView;

    private Button searchBtn;

    private EditText searchText;

    private TextView emptyTitle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both are created on attach so they already exist when initViews passes the adapter to
        // the view model and subscribes to its error stream.
        adapter = new OrderSearchAdapter(getBaseActivity());
        viewModel = new SellSearchLehuiOrderViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView receives the layout through layoutResId, so it is set before the
        // super call.
        layoutResId = R.layout.activity_vertical_recyclerview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {
        // The search bar is inflated against the toolbar without attaching and then added by hand,
        // so the button and edit text are looked up inside the toolbar.
        View view = getLayoutInflater(null).inflate(R.layout.actionbar_search_layout, toolbar, false);
        toolbar.addView(view);

        searchBtn = (Button) findViewOrThrow(toolbar, R.id.btn_search);
        searchText = (EditText) findViewOrThrow(toolbar, R.id.edit_search);
        searchBtn.setVisibility(View.VISIBLE);
        searchText.setHint(R.string.text_search_order_hint);
        searchBtn.setOnClickListener(this::search);

        recyclerView = (SuperRecyclerView) getViewOrThrow(R.id.list);
        recyclerView.getRecyclerView().addItemDecoration(HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(),0,15,R.color.background_color,true));
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setEmptyTitleText(R.string.empty_order);

        // The empty view's title gets the empty-order icon above its text with 8dp padding;
        // showEmpty later replaces that text after a search finds nothing.
        emptyTitle = (TextView) recyclerView.getEmptyView().findViewById(R.id.title);
        emptyTitle.setCompoundDrawables(null, getBaseActivity().getDrawableSized(R.drawable.icon_empty_order), null, null);
        emptyTitle.setCompoundDrawablePadding(Utils.dip2px(getActivity(), 8.0F));

        // Observable.just emits the adapter once and completes, so setAdapter receives it
        // synchronously before the adapter is attached to the list.
        Observable.just(adapter).subscribe(viewModel.setAdapter());

        recyclerView.setAdapter(adapter);


        subscribeBound(viewModel.getError(),
                this::showError);
        }

    private void search(View view){
        // Blank or whitespace-only input does nothing. Otherwise the keyboard is hidden and the
        // refresh spinner started, the trimmed keyword is emitted to setKey (for example "  123 "
        // becomes "123"), and bindUi is then called with showEmpty as its callback.
        if (!TextUtils.isEmpty(searchText.getText().toString().trim())){
            hideKeyboard();
            recyclerView.getSwipeToRefresh().setRefreshing(true);
            Observable.just(searchText.getText().toString().trim()).subscribe(viewModel.setKey());
            viewModel.bindUi(this::showEmpty);
        }
    }

    /**
     * Callback given to bindUi: it replaces the empty title with the search-specific no-results
     * text and stops the refresh spinner.
     */
    private void showEmpty(){
        emptyTitle.setText(R.string.text_search_order_empty);
        recyclerView.refreshComplete();
    }
    /**
     * Error Dialog
     */
    private void showError(Throwable e)
    {
        // Loading and refreshing stop for any emission, null included. Only a non-null error shows
        // a dialog and is then cleared in the view model.
        setLoading(false);
        recyclerView.refreshComplete();
        if (e!=null)
        {
            DialogUtil.createDialogView(getBaseActivity(), getErrorMessage(e));
            viewModel.clearError();
        }
    }
    /**
     * 乐惠订单Adapter
     */
    class OrderSearchAdapter extends BaseFooterViewAdapter {

        protected OrderSearchAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each holder already carries its item view model from onCreateViewHolder, so binding
            // only tells that model which position to show.
            RxRecyclerViewHolder rxHolder = (RxRecyclerViewHolder) holder;
            rxHolder.bind.bindItem(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            OrderLehuiItemViewHolder holder = new OrderLehuiItemViewHolder(inflater(parent, R.layout.row_order_lehui_layout));
            // Puts the customer icon to the left of the title text.
            holder.title.setCompoundDrawables(holder.getDrawable(holder.itemView.getContext(), R.drawable.ic_customer_20),null, null, null);

            // Each new holder gets its own item view model from the parent view model. Its outputs
            // are bound to the row's text views through the enclosing fragment's subscribeBound.
            BaseSellLehuiOrderViewModel.Item itemViewModel = viewModel.getItemViewModel();
            holder.bind = itemViewModel;

            OrderSearchFragment.this.subscribeBound(itemViewModel.getCount(), RxUtil.textOrderCount(holder.countText));
            OrderSearchFragment.this.subscribeBound(itemViewModel.getMobile(), RxUtil.textOrderMobile(holder.phoneText));
            OrderSearchFragment.this.subscribeBound(itemViewModel.getTitle(), RxUtil.textHtml(holder.title));
            OrderSearchFragment.this.subscribeBound(itemViewModel.getOrderCode(), RxUtil.textHtml(holder.orderId));
            OrderSearchFragment.this.subscribeBound(itemViewModel.getPay(), RxUtil.textHtml(holder.payWayText));
            OrderSearchFragment.this.subscribeBound(itemViewModel.getTime(), RxUtil.textHtml(holder.time));
            OrderSearchFragment.this.subscribeBound(itemViewModel.getOrderAmount(), RxUtil.textHtml(holder.price));
            OrderSearchFragment.this.subscribeBound(itemViewModel.getPayAmount(), RxUtil.textHtml(holder.payPriceText));
            return holder;
        }
    }
}
