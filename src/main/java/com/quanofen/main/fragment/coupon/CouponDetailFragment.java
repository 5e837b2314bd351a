/*
 * Shows one coupon type in detail: face value, use, name, limit, expiry, a set of count rows, and
 * a confirm button whose label and state depend on the coupon status. initViews reads the id from
 * the activity intent as a string, starts loading and asks the view model to bind. The refresh
 * entry then binds the coupon text, rebuilds the count rows each time any count stream changes,
 * and maps the status stream twice into handlers that can show the button. Static methods take the
 * fragment as an explicit argument and forward to private handlers so helper actions can reach
 * them.
 */
package com.quanofen.main.fragment.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.share.ShareMainFragment;
import com.quanofen.main.recycler.holder.CouponHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.coupon.CouponDetailViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.functions.Func5;

import unnamed.CouponContinueClickAction;
import unnamed.CouponCountCombiner;
import unnamed.CouponDetailDataAction;
import unnamed.CouponDetailErrorAction;
import unnamed.CouponDetailVoucherAction;
import unnamed.CouponExpireTimeMapper;
import unnamed.CouponStatusAction;
import unnamed.CouponStatusMapper;
import unnamed.CouponStatusTypeAction;
import unnamed.CouponStatusTypeMapper;

/**
 * 优惠券 : 详情界面
 */
public class CouponDetailFragment extends BaseFragment {

    /**
     * Built in initViews from getView(), so it is null before then.
     */
    CouponHolder holder;

    /**
     * Hidden in initViews and again on every refresh; only showStopButton and showContinueButton
     * make it visible.
     */
    Button       confirmButton;

    /**
     * Created in onAttach, before any view callback.
     */
    private CouponDetailViewModel viewModel;

    public CouponDetailFragment() {
    }
//**************************************************************************************************
//RX
//**************************************************************************************************
    public static void onError(CouponDetailFragment o, Throwable e) {
        // Forwards to showErrorToast, which ends loading even for a null throwable.
        o.showErrorToast(e);
    }

    public static void onLoadVoucherType(CouponDetailFragment o, Object voucherTypeId) {
        o.loadVoucherType(voucherTypeId);
    }

    /**
     * Formats a validity time through Utils.getFormatDateValidity.
     */
    public static String formatValidity(Long aLong) {
        return formatDateValidity(aLong);
    }

    public static void onOpenShareScreen(CouponDetailFragment o, Long voucherTypeId) {
        o.openShareScreen(voucherTypeId);
    }

    public static void refresh(CouponDetailFragment o) {
        o.bindCountsAndStatus();
    }

    public static void onContinueButtonState(CouponDetailFragment o, Boolean visible) {
        o.showContinueButton(visible);
    }

    /**
     * Receives the five latest counts from combineLatest and rebuilds the rows; the returned value
     * is dropped by the empty subscribe in bindCountsAndStatus.
     */
    public static Object onCountsChanged(CouponDetailFragment o, Integer total, Integer takeCount, Integer used, Integer unused, Integer expired) {
        return o.addCountRows(total, takeCount, used, unused, expired);
    }

    /**
     * Static checks on the raw status code; see isPending and isStopped.
     */
    public static Boolean isPendingStatus(Integer result) {
        return isPending(result);
    }

    public static Boolean isStoppedStatus(Integer result) {
        return isStopped(result);
    }

    /**
     * Only true has an effect; false leaves the button as it was.
     */
    public static void onStopButtonState(CouponDetailFragment o, Boolean visible) {
        o.showStopButton(visible);
    }
//**************************************************************************************************
//RX
//**************************************************************************************************

    @Override
    public void initViews() {
        holder = new CouponHolder(getView());
        toolbar.setTitle(R.string.text_coupon_title_detail);
        // The button starts hidden and appears only when a status handler shows it.
        confirmButton = (Button) getViewOrThrow(R.id.btn_confirm);
        confirmButton.setVisibility(View.GONE);
        // RESULT_OK is set up front, so the calling activity gets OK whenever this screen closes
        // unless a later setResult changes it.
        getActivity().setResult(Activity.RESULT_OK);

        subscribeBound(viewModel.getError(),   CouponDetailErrorAction.create(this));

        // The id arrives as a string extra and is converted to long before it reaches the view
        // model.
        String idStr = getActivity().getIntent().getStringExtra("KEY_ID");
        long   voucherTypeId = Utils.getLong(idStr);

        // Cleared in showErrorToast or at the end of bindCountsAndStatus.
        setLoading(true);
        viewModel.bindUi(voucherTypeId, CouponDetailDataAction.create(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new CouponDetailViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_coupon_detail_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
//**************************************************************************************************
//RX
//**************************************************************************************************
    private void showErrorToast(Throwable e) {
        // Loading ends before the null check, so a null throwable still clears it, unlike in
        // AvailableCouponListFragment.
        setLoading(false);
        if(e!=null) {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(e));
            viewModel.clearError();
        }
    }
    private void loadVoucherType(Object voucherTypeId) {
        // Each call adds a new subscription to the voucher type id stream.
        viewModel.getVoucherTypeId().subscribe(CouponDetailVoucherAction.create(this));
    }
    private void bindCouponInfo() {
        // The detail view hides the status icon that list rows use.
        holder.stateIcon.setVisibility(View.GONE);
        viewModel.getFaceValue().subscribe(RxUtil.textIntegerRMB(holder.title));
        viewModel.getUse().subscribe(RxTextView.textNullVisibilityHtml(holder.useText));
        // The expiry time is mapped to display text before it reaches the time view.
        viewModel.getExpireTime().map(CouponExpireTimeMapper.getInstance()).subscribe(RxTextView.text(holder.time));
        viewModel.getName().subscribe(RxUtil.textHtml(holder.text1));
        viewModel.getLimit().subscribe(RxUtil.textHtml(holder.title1));
        viewModel.getItemBackground().subscribe(holder.setItemBackground());
    }
    /**
     * Runs on refresh. The bindings below subscribe directly, so setLoading(false) at the end runs
     * once they are attached, not once data arrives.
     */
    private void bindCountsAndStatus() {
        bindCouponInfo();

        // Hides the button on each refresh so an earlier stop or continue state does not remain
        // before the status handlers run again.
        Observable.just(false).subscribe(RxView.visibility(confirmButton));

        // combineLatest waits until all five count streams have emitted, then calls the combiner
        // again whenever any of them changes; each call redraws every row.
        Observable.combineLatest(viewModel.getTotal(),
        viewModel.getTakeCount(),
                          viewModel.getUsed(),
        viewModel.getUnused(),
                 viewModel.getExpired(),
                     buildCountCombiner()).subscribe();

        // getCouponStatus is subscribed twice, once per mapper, so each mapped handler sees every
        // status value.
        viewModel.getCouponStatus().map(CouponStatusMapper.getInstance()).subscribe(CouponStatusAction.create(this));
        viewModel.getCouponStatus().map(CouponStatusTypeMapper.getInstance()).subscribe(CouponStatusTypeAction.create(this));
        setLoading(false);
    }
    /**
     * Both containers are emptied first, so repeated combineLatest emissions replace rows instead
     * of adding duplicates. For example, totals 100 and 40 go in the first row at size 35, and 30,
     * 10 and 0 go in the second at size 25.
     */
    private Object addCountRows(Integer total, Integer takeCount, Integer used, Integer unused, Integer expired) {
        LinearLayout line1Group = (LinearLayout) getViewOrThrow(R.id.linearlayout1);
        line1Group.removeAllViews();
        LinearLayout line2Group = (LinearLayout) getViewOrThrow(R.id.linearlayout2);
        line2Group.removeAllViews();

        addCountRow(line1Group, total, getString(R.string.text_coupon_create_count),Color.parseColor("#e1d4eb"),35);
        addCountRow(line1Group, takeCount, getString(R.string.text_coupon_received_count),Color.parseColor("#e3dff2"),35);
        addCountRow(line2Group, used,  getString(R.string.text_coupon_used_count),Color.parseColor("#ffcdd2"),25);
        addCountRow(line2Group, unused, getString(R.string.text_coupon_un_use_count),Color.parseColor("#f8bbd0"),25);
        addCountRow(line2Group, expired, getString(R.string.text_coupon_expired_count),Color.parseColor("#f1f1f1"),25);

        return "";
    }
    private Func5<Integer, Integer, Integer, Integer, Integer, Object> buildCountCombiner() {
        return CouponCountCombiner.create(this);
    }
    /**
     * The Integer is unboxed for the comparison, so the status must be non-null; returns true only
     * for 10.
     */
    private static Boolean isPending(Integer result) {
        return result == 10;
    }
    /**
     * Same unboxing rule; returns true only for 20.
     */
    private static Boolean isStopped(Integer result) {
        return result == 20;
    }
    private void openShareScreen(Long aLong) {
        // Opens ShareMainFragment inside FragmentParentActivity with the voucher type id under
        // KEY_ID; a result comes back to this fragment under request code 10000.
        Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", ShareMainFragment.class);
        intent.putExtra("KEY_TYPE", 15);
        intent.putExtra("KEY_ID", aLong);

        startActivityForResult(intent, 10000);
    }
    private static String formatDateValidity(Long validityTime) {
        return Utils.getFormatDateValidity(validityTime);
    }
    /**
     * Shows the button with the stop label and disables it, so it displays a state rather than
     * offering an action.
     */
    private void showStopButton(Boolean visible) {
        if (visible) {
            Observable.just(visible).subscribe(RxView.visibility(confirmButton));
            confirmButton.setText(R.string.text_stop_coupon);
            confirmButton.setEnabled(false);
        }
    }
    /**
     * The click subscription is made here rather than in initViews, so the button reacts only
     * after a continue state arrives.
     */
    private void showContinueButton(Boolean visible) {
        if (visible) {
            Observable.just(visible).subscribe(RxView.visibility(confirmButton));
            confirmButton.setText(R.string.btn_continue_coupon);

            RxView.clicks(confirmButton).subscribe(CouponContinueClickAction.create(this));
        }
    }
//**************************************************************************************************
//RX
//**************************************************************************************************
    void addCountRow(ViewGroup parent, int count, String text,int bgColor,int size) {
        // Inflated with attachToRoot false so the parent's layout params apply, then added
        // explicitly at the end.
        View view = getLayoutInflater(null).inflate(R.layout.row_coupon_detail_layout,
                                                                                  parent, false);
        TextView countView = (TextView) findViewOrThrow(view, R.id.text1);
        TextView textView  = (TextView) findViewOrThrow(view, R.id.text2);

        // count is an int, so the Integer from addCountRows is unboxed and must be non-null;
        // concatenation turns 12 into "12".
        countView.setText("" + count);
        textView.setText(text);
        // setTextSize with one argument uses scaled pixels: 35 in the first row, 25 in the second.
        countView.setTextSize(size);
        view.setBackgroundColor(bgColor);

        parent.addView(view);
    }
}
