/*
 * Shows a single-choice list of coupons for an order, with a fixed first row and a footer
 * explaining coupons. setViewModel must be called before initViews, because initViews subscribes
 * to the view model's load-complete, load-error and FAQ streams and then, after 500 ms, asks it to
 * bind. When loading completes, a new CouponAdapter is built and filled from the view model's
 * coupon list. Each list click goes to onCouponSelected. That handler either shows why the coupon
 * cannot be used, asks for confirmation on a shop coupon, or stores the choice and leaves through
 * the activity's back press.
 */
package com.quanofen.main.fragment.order;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.main.recycler.holder.CouponHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.order.CreateOrderApplyCouponViewModel;
import com.quanofen.viewmodel.shop.ShopVoucherItemViewModel;

import not.rx.android.widget.RxAdapterView;
import not.rx.android.widget.RxTextView;

/**
 * 优惠券列表
 */
public class CouponListFragment extends BaseToolbarFragment implements BaseActivity.BackInterceptor {

    /**
     * Filled by the generated injector when initViews calls ButterKnife.inject.
     */
    @InjectView(android.R.id.list)
    ListView mListView;
    /**
     * Stays null until the first load completes; onCouponsLoaded replaces it on every completion.
     */
    CouponAdapter adapter;
    private CreateOrderApplyCouponViewModel viewModel;
    /** 优惠卷说明 */
    TextView footerView;
    /**
     * Holds the Integer from the most recent onCouponSelected call; starts at 0.
     */
    int selectedCouponId = 0;
    @Override
    public void initViews() {
        super.initViews();
        toolbar.setTitle(R.string.title_choose_coupon);
        // Must run before any use of mListView below, since the injector assigns the field here.
        ButterKnife.inject(this, getView());
        mListView.setItemsCanFocus(false);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        footerView = new TextView(getActivity());
        footerView.setText(R.string.text_coupon_faq_info);
        int padding = Utils.dip2px(getActivity(), 16);
        footerView.setBackgroundResource(R.color.background_color);
        footerView.setPadding(padding, padding, padding, padding);
        // Not selectable, so clicks on it are not reported as item clicks. It is added here,
        // before onCouponsLoaded calls setAdapter, because older platform ListViews reject footers
        // added after the adapter.
        mListView.addFooterView(footerView, null, false);
        // Each emitted Integer is handed to onCouponSelected.
        RxAdapterView.itemClicks(mListView)
                .subscribe(this::onCouponSelected);
        subscribeBound(viewModel.loadCouponComplete(), this::onCouponsLoaded);
        subscribeBound(viewModel.loadCouponError(), this::onCouponsLoadError);
        // Replaces the default footer text set above whenever the view model emits FAQ text.
        subscribeBound(viewModel.getCouponFAQInfo(), RxTextView.text(footerView));

        // The subscriptions above are already in place, so the completion or error that follows
        // this bind reaches onCouponsLoaded or onCouponsLoadError.
        mListView.postDelayed(this::retryBindUi, 500);
    }

    public void retryBindUi() {
        // Starts the coupon load; results come back only through the loadCouponComplete and
        // loadCouponError streams.
        viewModel.bindUiCoupon();
    }

    /**
     * Must be called before initViews runs, since initViews dereferences viewModel right away.
     */
    public void setViewModel(CreateOrderApplyCouponViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean shouldIntercept() {
        // Always reports no interception.
        return false;
    }

    public class CouponAdapter extends ArrayListAdapter<ShopVoucherItemViewModel> {
        private static final int LIST_ITEM = 1;
        private static final int FIRST_LIST_ITEM = 0;

        public CouponAdapter(Context context) {
            super(context);
        }
        @Override
        public int getViewTypeCount() {
            // Two view types, FIRST_LIST_ITEM (0) and LIST_ITEM (1), so recycled rows are only
            // reused within the same layout.
            return LIST_ITEM + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 always gets the plain "no use" row, whatever data item sits at index 0;
            // every later position uses the coupon layout.
            return position == 0 ? FIRST_LIST_ITEM : LIST_ITEM;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Fresh views are only inflated when nothing is recycled; a recycled coupon row
            // already carries its CouponHolder tag from this branch.
            if (convertView == null) {
                if (getItemViewType(position) == FIRST_LIST_ITEM) {
                    view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                    ((TextView) view).setText(R.string.text_no_use);
                } else {
                    view = inflater.inflate(R.layout.row_coupon_layout, parent, false);
                    CouponHolder holder = new CouponHolder(view);
                    view.setTag(holder);
                }
            }
            // Each getView call on a coupon row subscribes the holder's views again to that
            // position's item streams.
            if (getItemViewType(position) != FIRST_LIST_ITEM) {
                CouponHolder holder = (CouponHolder) view.getTag();
                ShopVoucherItemViewModel vie = getItem(position);
                /* 设置优惠券面值 */
                vie.getFaceValue()
                        .subscribe(RxUtil.textIntegerRMB(holder.title));
                vie.getUse()
                        .subscribe(RxTextView.textNullVisibilityHtml(holder.useText));
                vie.getExpireTime()
                        .map(CouponAdapter::formatValidity)
                        .subscribe(RxTextView.text(holder.time));
                vie.getName()
                        .subscribe(RxUtil.textHtml(holder.text1));
                vie.getLimit()
                        .subscribe(RxUtil.textHtml(holder.title1));
                // Status text hides the icon when null; the status type stream then applies the
                // matching look to the same icon view.
                vie.getStatus()
                        .subscribe(RxTextView.textNullVisibility(holder.stateIcon));
                vie.getStatusType()
                        .subscribe(holder.setTextOrderSelectCouponStatus(holder.stateIcon));
                vie.getItemBackground()
                        .subscribe(holder.setItemBackground());
            }
            return view;
        }

        /**
         * Static so it can serve as the method reference in the map step above.
         */
        public static String formatValidity(Long time) {
            return Utils.getFormatDateValidity(time);
        }
    }

    /**
     * The adapter refresh lets the single-choice list redraw. If loading has not finished, adapter
     * is still null at this point.
     */
    public void onCouponSelected(Integer id) {
        selectedCouponId = id;
        adapter.notifyDataSetChanged();
        if (!viewModel.isUse(id)) {
            // An empty or null reason shows nothing, because showErrorDialog skips it.
            viewModel.getNotCanReason(id).subscribe(this::showErrorDialog);
        } else if (viewModel.isShopCoupon(id)) {
            // 店铺优惠券需先确认
            DialogUtil.createDialogView(getActivity(),
                    R.string.dialog_coupon_not_discount_enjoy,
                    CouponListFragment::dismissDialog,
                    R.string.btn_no,
                    (dialog, whichButton) -> confirmCouponSelection(id, dialog, whichButton),
                    R.string.btn_yes).show();
        } else {
            // A usable non-shop coupon is applied at once, with no dialog.
            viewModel.setSelectedCoupon(id);
            getActivity().onBackPressed();
        }
    }

    /**
     * Positive-button handler for the shop-coupon dialog; it applies the coupon and closes the
     * screen only after the user confirms.
     */
    public void confirmCouponSelection(Integer couponId, DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        viewModel.setSelectedCoupon(couponId);
        getActivity().onBackPressed();
    }

    public void showErrorDialog(String error) {
        // Null and empty messages are both skipped by TextUtils.isEmpty.
        if(!TextUtils.isEmpty(error)){
            DialogUtil.createDialogView(getActivity(), error);
        }

    }

    /**
     * Negative-button handler; the coupon is not applied, so the previous selection in the view
     * model stays.
     */
    public static void dismissDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }


    /**
     * The emitted object is ignored; the data always comes from viewModel.getCouponList().
     */
    public void onCouponsLoaded(Object object) {
        setLoading(false);
        mListView.setAdapter(
                adapter = new CouponAdapter(getActivity()) );
        adapter.setData(viewModel.getCouponList());
    }

    /**
     * Only the loading state is cleared; the list keeps whatever adapter it had, or none.
     */
    public void onCouponsLoadError(Throwable throwable) {
        setLoading(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks the listview layout before delegating to the base implementation.
        layoutResId = R.layout.listview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
