/*
 * Shows a buyer's refund request to the shop and lets the shop agree to it or reject it through
 * OrderSellRefundViewModel. onCreateView inflates the page, wires both buttons, the amount, reason
 * and button-enabled streams and the reject-reason input, then calls initViews. initViews shows
 * loading and starts the load with the order id from the KEY_ID extra. Loading is cleared when the
 * load completes, when an error arrives, or just before either action closes the activity.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.order.OrderSellRefundViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;

public class OrderShopRefundFragment extends BaseFragment {
    @InjectView(R.id.text_coupon)
    TextView                 couponText;
    @InjectView(R.id.text_price)
    TextView                 priceText;
    @InjectView(R.id.text_action)
    TextView                 actionText;
    @InjectView(R.id.text_reason_desc)
    TextView                 descText;
    @InjectView(R.id.edit_reject)
    EditText                 rejectEdit;
    @InjectView(R.id.btn_1)
    Button                   btn1;
    @InjectView(R.id.btn_2)
    Button                   btn2;

    private OrderSellRefundViewModel viewModel;

    @Override
    public void initViews() {
        // This runs at the end of onCreateView, so every subscription is in place before bindUi
        // starts. onAttach must already have created the view model.
        setLoading(true);
        viewModel.bindUi(getActivity().getIntent().getLongExtra("KEY_ID", 0));
    }

    public void setCouponText(String coupon) {
        // The coupon and price setters wrap the strings they receive from the view model in their
        // string resources.
        couponText.setText(getString(R.string.text_shop_refund_coupon, coupon));
    }

    public void setPriceText(String price) {
        priceText.setText(getString(R.string.text_shop_refund_price, price));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new OrderSellRefundViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_frame_button_layout, container, false);
        inflater.inflate(R.layout.activity_shop_refund_layout, (FrameLayout) this.findViewOrThrow(rootView, R.id.frame_layout));
        ButterKnife.inject(this, rootView);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        }
        toolbar.setTitle(R.string.btn_order_refund_detail);
        btn1.setVisibility(View.VISIBLE);
        this.btn2.setVisibility(View.VISIBLE);
        // Agree is the blue button and reject is the gray one. Only btn2's enabled state is driven
        // by the view model.
        btn1.setBackgroundResource(R.drawable.btn_blue_rect_background_selector);
        btn1.setText(R.string.btn_agree_apply);
        subscribeBoundSimple(RxView.clicks(btn1), o -> submitAccept(o));
        btn2.setBackgroundResource(R.drawable.btn_gray_rect_background_selector);
        btn2.setText(R.string.btn_reject_apply);
        subscribeBoundSimple(RxView.clicks(btn2), o -> submitRejectRefund(o));
        subscribeBound(viewModel.getVoucherAmount(), coupon -> bindCouponText(coupon));
        subscribeBound(viewModel.getRefundAmount(), price -> bindPriceText(price));
        subscribeBound(viewModel.getIsEnabledButton(), isEnabled -> setSecondButtonEnabled(isEnabled));
        rejectEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        // The refund request reason goes into descText through RxUtil.textHtml. Edits to
        // rejectEdit, capped at 200 characters, feed the view model's reason.
        subscribeBound(viewModel.getRefundRequestReason(), RxUtil.textHtml(descText));
        subscribeBoundSimple(RxTextView.textChanges(rejectEdit).map(charSequence -> asText(charSequence)), viewModel.setReason());
        subscribeBound(viewModel.getError(), e -> showErrorToast(e));
        subscribeBound(viewModel.getLoadOnComplete(), o -> hideProgress(o));
        initViews();
        return rootView;
    }

    private void bindPriceText(String priceText) {
        setPriceText(priceText);
    }

    private void bindCouponText(String couponText) {
        setCouponText(couponText);
    }

    private void submitAccept(Object o) {
        this.setLoading(true);
        // Each action shows loading and hands the view model a callback that clears loading and
        // finishes the activity. closeRefundPage and finishRefundPage do exactly the same.
        viewModel.acceptRefund(() -> finishRefundPage());
    }

    private void submitRejectRefund(Object o) {
        this.setLoading(true);
        viewModel.rejectRefund(() -> closeRefundPage());
    }

    private void closeRefundPage() {
        this.setLoading(false);
        getActivity().finish();
    }

    private void showErrorToast(Throwable e) {
        this.setLoading(false);
        // A null error only clears loading. Otherwise the message is shown as a toast and the
        // error is cleared in the view model.
        if (e == null) return;
        showLongToast(getErrorMessage(e));
        viewModel.clearError();
    }

    private void hideProgress(Object o) {
        this.setLoading(false);
    }

    public void finishRefundPage() {
        setLoading(false);
        getActivity().finish();
    }

    private static String asText(CharSequence charSequence) {
        return charSequence.toString();
    }

    private void setSecondButtonEnabled(Boolean isEnabled) {
        // Has the same effect as btn2.setEnabled, routed through RxView.enabled.
        Observable.just(isEnabled).subscribe(RxView.enabled(btn2));
    }

}
