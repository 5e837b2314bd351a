/*
 * Lists coupons in a RecyclerView whose rows are driven by item view models. initViews injects the
 * list view, builds the view model and adapter, hands the adapter to the view model, attaches it
 * and starts binding. Each row holder takes an item view model from the fragment's view model and
 * subscribes its widgets to that model's streams once, in its constructor; binding a position then
 * only calls bindItem on it. Rows can open a link in the app's WebViewActivity after the view
 * model resolves content to a URL.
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
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.shop.ShopVoucherItemViewModel;
import com.quanofen.viewmodel.shop.ShopVoucherViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;

import unnamed.CouponItemClickAction;
import unnamed.CouponLinkClickAction;
import unnamed.CouponListExpireMapper;
import unnamed.CouponUrlErrorAction;
import unnamed.CouponUrlSuccessAction;

/**
 * 优惠券 : 列表
 */
public class CouponListFragment extends BaseFragment {


    private CouponListAdapter adapter;

    /**
     * Filled by ButterKnife.inject in initViews, so null before it.
     */
    @InjectView(android.R.id.list)
    RecyclerView recyclerView;

    private ShopVoucherViewModel viewModel;

    public CouponListFragment() {
    }

    @Override
    public void initViews() {
        ButterKnife.inject(this,getView());
        // A fixed size lets RecyclerView skip relaying out the list itself when item content
        // changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Created here rather than in onAttach; holders read it when the adapter creates them, so
        // it must exist before the adapter is attached below.
        viewModel = new ShopVoucherViewModel(this);

        adapter   = new CouponListAdapter(getBaseActivity());
        // Observable.just emits synchronously, so the view model holds the adapter before it is
        // attached and before bindUI starts.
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
    public class CouponItemHolder extends CouponHolder
    {

        public CouponItemHolder(View itemView) {
            super(itemView);
            // The item view model is kept in bind, which onBindViewHolder calls on every rebind.
            ShopVoucherItemViewModel viewItemBind = viewModel.getViewItemBind();
            this.bind = viewItemBind;
            // Subscriptions go through the fragment's subscribeBound and are made once per holder,
            // not once per bind; the id stream feeds an action built with this holder and its item
            // view.
            CouponListFragment.this.subscribeBound(viewItemBind.getId(), CouponItemClickAction.create(this,itemView));
            CouponListFragment.this.subscribeBound(viewItemBind.getUse(), RxTextView.textNullVisibilityHtml(useText));
            CouponListFragment.this.subscribeBound(viewItemBind.getFaceValue(), RxUtil.textIntegerRMB(title));
            CouponListFragment.this.subscribeBound(viewItemBind.getName(), RxUtil.textHtml(text1));
            CouponListFragment.this.subscribeBound(viewItemBind.getLimit(), RxUtil.textHtml(title1));
            // The status text and the status type both feed stateIcon.
            CouponListFragment.this.subscribeBound(viewItemBind.getStatus(), RxTextView.textNullVisibility(stateIcon));
            CouponListFragment.this.subscribeBound(viewItemBind.getStatusType(), RxUtil.textCouponStatus(stateIcon));
            CouponListFragment.this.subscribeBound(viewItemBind.getExpireTime().map(CouponListExpireMapper.getInstance()), RxTextView.text(time));
            // Only this list binds an item background; the history list keeps a fixed gray one
            // instead.
            CouponListFragment.this.subscribeBound(viewItemBind.getItemBackground(),setItemBackground());
        }
        /**
         * Calls ignoreError, whose body is empty, so the throwable is dropped.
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
         * Static forwarders take the holder explicitly so helper actions can reach its private
         * methods.
         */
        public static void openUrlIntent(CouponItemHolder holder, String action) {
            holder.openUrlIntent(action);
        }

        public static void fetchHtmlUrl(CouponItemHolder holder,String content,Object o) {
            holder.fetchHtmlUrl(content,o);
        }

        public static void bindClick(CouponItemHolder holder, View view,String action) {
            holder.bindClick(view,action);
        }
//**************************************************************************************************
//RX
//**************************************************************************************************
        private void fetchHtmlUrl(String content, Object o) {
            // The view model resolves content to a URL; success goes to an action built around
            // this holder, and failure goes to a shared error action instance.
            viewModel.getHtmlUrl(content).subscribe(CouponUrlSuccessAction.create(this), CouponUrlErrorAction.getInstance());
        }

        private void openUrlIntent(String action) {
            // setPackage and setClass pin this VIEW intent to WebViewActivity in this app, so the
            // URI opens in-app rather than in another app.
            Intent action1 = new Intent(Intent.ACTION_VIEW);
            action1.setData(Uri.parse(action));
            // KEY_ENTITY carries the face value text followed by the name text; for example, "10"
            // and "Lunch" give "10Lunch".
            action1.putExtra("KEY_ENTITY",title.getText().toString()+text1.getText().toString());
            action1.setPackage(CouponListFragment.this.getActivity().getPackageName());
            action1.setClass(CouponListFragment.this.getActivity(), WebViewActivity.class);

            CouponListFragment.this.startActivity(action1);
        }

        private void bindClick(View view, String action) {
            // Each call adds a click subscription on view that carries action.
            RxView.clicks(view).subscribe(CouponLinkClickAction.create(this,action));
        }
//**************************************************************************************************
//RX
//**************************************************************************************************
    }
    /**
     * 创建条目的Adapter
     */
    class CouponListAdapter extends BaseFooterViewAdapter {

        protected CouponListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type gets a coupon row holder; viewType is not consulted.
            return new CouponItemHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.row_coupon_layout, parent, false));
        }

        /**
         * 需要处理事件，在viewModel
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder here comes from onCreateViewHolder above; rebinding only passes the new
            // position to bindItem, and the widget subscriptions from the constructor stay in
            // place.
            RxRecyclerViewHolder       viewHolder       = (RxRecyclerViewHolder) holder;
            viewHolder.bind.bindItem(position);
        }
    }
//**************************************************************************************************
//Inner class
//**************************************************************************************************
}
