/*
 * Lists coupons from ShopVoucherHisViewModel in the same way as CouponListFragment, but each row
 * is drawn on a fixed gray background and has no item background binding. initViews injects the
 * list view, creates the view model and adapter, passes the adapter to the view model, attaches it
 * and starts binding. Each holder takes an item view model and subscribes the row widgets to it
 * once; onBindViewHolder just hands the position to that model. Rows can resolve content to a URL
 * through the view model and open it in WebViewActivity.
 */
package com.quanofen.main.fragment.coupon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.WebViewActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.holder.CouponHolder;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.shop.ShopVoucherHisViewModel;
import com.quanofen.viewmodel.shop.ShopVoucherItemViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;

import unnamed.HistoryCouponExpireMapper;
import unnamed.HistoryCouponItemClickAction;
import unnamed.HistoryCouponLinkClickAction;
import unnamed.HistoryCouponUrlErrorAction;
import unnamed.HistoryCouponUrlSuccessAction;

/**
 * 优惠券 : 历史列表
 */
public class CouponListHistoryFragment extends BaseFragment {

    private HistoryCouponListAdapter adapter;

    /**
     * Filled by ButterKnife.inject in initViews; null until then.
     */
    @InjectView(android.R.id.list)
    RecyclerView recyclerView;

    private ShopVoucherHisViewModel viewModel;

    public CouponListHistoryFragment() {
    }

    @Override
    public void initViews() {
        ButterKnife.inject(this,getView());
        // A fixed size lets RecyclerView avoid relaying out the list itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Must exist before holders are created, since each holder constructor reads it.
        viewModel = new ShopVoucherHisViewModel(this);

        adapter   = new HistoryCouponListAdapter(getBaseActivity());
        // Observable.just emits synchronously, so the adapter reaches the view model before it is
        // attached and before bindUI.
        Observable.just(adapter).subscribe(viewModel.setAdapter());
        recyclerView.setAdapter(adapter);

        viewModel.bindUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.list_recyclerview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

//**************************************************************************************************
//Inner class
//**************************************************************************************************
    /**
     * 创建条目的ViewHolder
     */
    public class HistoryCouponItemHolder extends CouponHolder
    {

        public HistoryCouponItemHolder(View itemView) {
            super(itemView);
            // The gray drawable is set once per holder, and no item background stream is
            // subscribed below to replace it.
            itemView.findViewById(R.id.linearlayout).setBackgroundDrawable(DrawableHelper.getDrawable(itemView.getContext(),R.drawable.ic_coupon_item_gray_bg_300_90));
            ShopVoucherItemViewModel viewItemBind = viewModel.getViewItemBind();
            // Kept in bind so onBindViewHolder can pass each new position to the same item view
            // model.
            this.bind = viewItemBind;
            // Subscriptions are made once per holder through the fragment's subscribeBound; the id
            // stream feeds an action built with this holder and its item view.
            CouponListHistoryFragment.this.subscribeBound(viewItemBind.getId(), HistoryCouponItemClickAction.create(this,itemView));
            // The use text is set as plain text here, whereas the active list renders it as HTML.
            CouponListHistoryFragment.this.subscribeBound(viewItemBind.getUse(), RxTextView.textNullVisibility(useText));
            CouponListHistoryFragment.this.subscribeBound(viewItemBind.getFaceValue(), RxUtil.textIntegerRMB(title));
            CouponListHistoryFragment.this.subscribeBound(viewItemBind.getName(), RxUtil.textHtml(text1));
            CouponListHistoryFragment.this.subscribeBound(viewItemBind.getLimit(), RxUtil.textHtml(title1));
            // The status text and the status type both write to stateIcon.
            CouponListHistoryFragment.this.subscribeBound(viewItemBind.getStatus(), RxTextView.textNullVisibility(stateIcon));
            CouponListHistoryFragment.this.subscribeBound(viewItemBind.getStatusType(), RxUtil.textCouponStatus(stateIcon));
            CouponListHistoryFragment.this.subscribeBound(viewItemBind.getExpireTime().map(HistoryCouponExpireMapper.getInstance()), RxTextView.text(time));
        }
        /**
         * Forwards to ignoreError, whose empty body drops the throwable.
         */
        public static void handleError(Throwable throwable) {
            ignoreError(throwable);
        }

        private static void ignoreError(Throwable e) {
        }

        /**
         * Formats a validity time through Utils.getFormatDateValidity.
         */
        public static String formatValidity(Long validityTime) {
            return formatDateValidity(validityTime);
        }

        private static String formatDateValidity(Long validityTime) {
            return Utils.getFormatDateValidity(validityTime);
        }

        /**
         * Static forwarders take the holder explicitly so helper actions can call its private
         * methods.
         */
        public static void openUrlIntent(HistoryCouponItemHolder holder, String action) {
            holder.openUrlIntent(action);
        }

        public static void fetchHtmlUrl(HistoryCouponItemHolder holder,String content,Object o) {
            holder.fetchHtmlUrl(content,o);
        }

        public static void bindClick(HistoryCouponItemHolder holder, View view,String action) {
            holder.bindClick(view,action);
        }
//**************************************************************************************************
//RX
//**************************************************************************************************
        private void fetchHtmlUrl(String content, Object o) {
            // The view model resolves content to a URL; success goes to an action around this
            // holder and failure to a shared error action.
            viewModel.getHtmlUrl(content).subscribe(HistoryCouponUrlSuccessAction.create(this), HistoryCouponUrlErrorAction.getInstance());
        }

        private void openUrlIntent(String action) {
            // setPackage and setClass make this VIEW intent explicit, so the URI is opened by this
            // app's WebViewActivity.
            Intent action1 = new Intent(Intent.ACTION_VIEW);
            action1.setData(Uri.parse(action));
            // KEY_ENTITY is the face value text followed by the name text, e.g. "5" and "Coffee"
            // give "5Coffee".
            action1.putExtra("KEY_ENTITY",title.getText().toString()+text1.getText().toString());
            action1.setPackage(CouponListHistoryFragment.this.getActivity().getPackageName());
            action1.setClass(CouponListHistoryFragment.this.getActivity(), WebViewActivity.class);

            CouponListHistoryFragment.this.startActivity(action1);
        }

        private void bindClick(View view, String action) {
            // Each call adds another click subscription on view carrying action.
            RxView.clicks(view).subscribe(HistoryCouponLinkClickAction.create(this,action));
        }
//**************************************************************************************************
//RX
//**************************************************************************************************
    }
    /**
     * 创建条目的Adapter
     */
    class HistoryCouponListAdapter extends BaseFooterViewAdapter {

        protected HistoryCouponListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One holder type serves every viewType; the argument is not consulted.
            return new HistoryCouponItemHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.row_coupon_layout, parent, false));
        }

        /**
         * 需要处理事件，在viewModel
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders all come from onCreateViewHolder above; rebinding only passes the position
            // to bindItem, and the constructor's subscriptions remain.
            RxRecyclerViewHolder       viewHolder       = (RxRecyclerViewHolder) holder;
            viewHolder.bind.bindItem(position);
        }

    }
//**************************************************************************************************
//Inner class
//**************************************************************************************************
}
