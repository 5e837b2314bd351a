/*
 * Shows the buyer's refund application for an order and sends it through OrderBuyRefundViewModel,
 * which is created in onAttach. onCreateView inflates and injects the form, then subscribes the
 * order-type, button-enabled and link-URL streams and feeds the privacy checkbox into the view
 * model. onViewCreated feeds the amount and reason inputs, subscribes the display streams and
 * finally calls bind with the order id. Loading is on from onViewCreated until the load completes
 * or an error arrives, and again from submit until the callback or an error clears it.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.WebViewActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.order.OrderBuyRefundViewModel;
import com.quanofen.viewmodel.order.OrderDetailViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxCompoundButton;
import not.rx.android.widget.RxTextView;

import rx.Observable;

public class OrderRefundFragment extends BaseFragment {
    @InjectView(R.id.title)
    TextView              title;
    @InjectView(R.id.text_coupon)
    CheckBox              couponCheckbox;
    @InjectView(R.id.text_refund_price)
    CheckBox              priceCheckbox;
    @InjectView(R.id.edit_refund_price)
    EditText              priceText;
    @InjectView(R.id.edit_refund_reason)
    EditText              reasonText;
    @InjectView(R.id.text_refund_activity)
    TextView              refundActivityInfoText;
    @InjectView(R.id.checkbox_private)
    CheckBox              privateCheckbox;
    @InjectView(R.id.text_private)
    TextView              privateText;
    @InjectView(R.id.btn_1)
    Button                btn1; 
    @InjectView(R.id.linearlayout)
    View                  activityView;
    OrderBuyRefundViewModel viewModel;

    @Override
    public void initViews() {

    }

    /**
     * A clickable span that opens its URL in this app's WebViewActivity. As an inner class it
     * reaches the enclosing fragment's activity for the link color.
     */
    class UrlSpan extends ClickableSpan {
        String url;

        public UrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Uri uri = Uri.parse(url);
            Context context = widget.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // setClass and setPackage pin the VIEW intent to WebViewActivity in this package, and
            // the URL travels as the intent data.
            intent.setClass(context, WebViewActivity.class);
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Colors the link with color_edit_focus and drops the underline. getActivity() belongs
            // to the fragment, so the fragment must still be attached when the text is drawn.
            ds.setColor(getActivity().getResources().getColor(R.color.color_edit_focus));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new OrderBuyRefundViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_frame_button_layout, container, false);
        // The refund form is inflated into the frame of the shared frame-and-button layout before
        // injection, because the injected IDs are searched in the whole tree.
        inflater.inflate(R.layout.activity_refund_layout, (FrameLayout) this.findViewOrThrow(rootView, R.id.frame_layout));
        ButterKnife.inject(this, rootView);
        btn1.setVisibility(View.VISIBLE);
        couponCheckbox.setChecked(true);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        }
        subscribeBound(viewModel.getOrderType(), type -> updateOrderType(type));
        subscribeBound(viewModel.getButtonEnabled(), isEnabled -> setButtonEnabled(isEnabled));
        RxCompoundButton.checkedChanges(privateCheckbox).subscribe(viewModel.setPrivateTextEnabled());
        toolbar.setTitle(R.string.btn_apply_refund);
        // The submit button starts disabled; values from getButtonEnabled, through
        // setButtonEnabled, are what turn it on.
        btn1.setEnabled(false);
        subscribeBound(viewModel.getUrl(), url -> setPrivateLinkText(url));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLoading(true);
        subscribeBound(viewModel.getLoadOnComplete(), o -> bindTitleObservable(o));
        subscribeBound(viewModel.getError(), e -> showErrorToast(e));

        // Each price edit checks priceCheckbox when the text is non-empty and unchecks it when the
        // text is cleared, then passes the same string on to the view model.
        RxUtil.textChangePrice(priceText)
                .doOnNext(refundAmount -> setPriceChecked(refundAmount))
                .subscribe(viewModel.setRefundAmount());

        RxTextView.textChanges(reasonText)
                .map(charSequence -> asText(charSequence))
                .subscribe(viewModel.setReason());
        reasonText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        RxView.clicks(btn1).subscribe(o -> submitRefundRequest(o));

        subscribeBound(viewModel.getRefundReason(), RxTextView.textString(refundActivityInfoText));
        subscribeBound(viewModel.getPayAmount().map(amount -> formatPercent(amount)), text -> setPriceHint(text));
        subscribeBound(viewModel.getVoucherAmount(), couponAmount -> updateCouponView(couponAmount));

        // bind runs after every subscription above is registered, with the order id from the
        // KEY_ID extra, or 0 if the extra is absent.
        viewModel.bind(getActivity().getIntent().getLongExtra("KEY_ID", 0));
    }


    /**
     * 用支付金额和代金券金额（单位：分）生成退款标题
     */
    public String buildRefundTitle(Long payAmount,Long couponAmount) {
        // Both amounts are unboxed, so neither may be null. For example, 1250 and 300 become 12.5
        // and 3.0 before PriceUtil.getPrice formats them.
        return getString(R.string.text_refund_title, PriceUtil.getPrice(payAmount / 100.0), PriceUtil.getPrice(couponAmount / 100.0));
    }

    public void bindTitleObservable(Object o) {
        setLoading(false);
        // combineLatest builds the title only once both amounts have emitted, then rebuilds it
        // whenever either one changes.
        Observable.combineLatest(viewModel.getPayAmountObserver(), viewModel.getVoucherAmountObserver(), (payAmount, couponAmount) -> buildRefundTitle(payAmount, couponAmount))
                .subscribe(RxTextView.textString(title));
    }

    /**
     * 给协议文字中《》括起的部分加上打开 url 的点击链接
     * @param url
     */
    private void setPrivateLinkText(String url) {
        // The text must contain 《 and 》. For "Read 《Terms》", start is 5 and end is 12, so the span
        // covers both brackets. With several pairs, the span runs from the first 《 to the last 》.
        CharSequence s = privateText.getText().toString();
        SpannableString ss = new SpannableString(s.toString());
        int start = s.toString().indexOf("《");
        int end = s.toString().lastIndexOf("》") + 1;
        ss.setSpan(new UrlSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privateText.setMovementMethod(LinkMovementMethod.getInstance());
        privateText.setText(ss);
    }

    private void setPriceChecked(String refundAmount) {
        priceCheckbox.setChecked(!TextUtils.isEmpty(refundAmount));
    }

    private void setPriceHint(String text) {
        priceText.setHint(text);
    }

    public void updateOrderType(Integer type) {
        // Activity orders get the activity refund label and show the activity info block. Every
        // other type hides the block with GONE, so it takes no space.
        if (type == OrderDetailViewModel.TYPE_ACTIVITY) {
            btn1.setText(R.string.btn_refund_for_activity);
            activityView.setVisibility(View.VISIBLE);
        } else {
            btn1.setText(R.string.btn_refund);
            activityView.setVisibility(View.GONE);
        }
    }

    public void setButtonEnabled(Boolean isEnabled) {
        btn1.setEnabled(isEnabled);
    }

    public void updateCouponView(Long couponAmount) {
        // A voucher amount of zero or less hides the coupon checkbox. Otherwise its label is
        // text_coupon, then a full-width colon, then the amount from PriceUtil. The amount must be
        // non-null.
        if (couponAmount <= 0) {
            couponCheckbox.setVisibility(View.GONE);
        } else {
            couponCheckbox.setVisibility(View.VISIBLE);
            Observable.just(getString(R.string.text_coupon) + "：" + PriceUtil.getPrice(PriceUtil.toPriceDouble(couponAmount))).subscribe(RxTextView.textString(couponCheckbox));
        }
    }

    public void submitRefundRequest(Object o) {
        this.setLoading(true);
        // disableAndFinish is handed to the view model as the completion callback; it clears
        // loading and closes the activity.
        viewModel.submitRefund(() -> disableAndFinish());
    }

    public static String formatPercent(Long activityRefundRate) {
        // For 5000, the value 50.0 goes to PriceUtil.getPrecent, and its result follows the fixed
        // "0.00~" prefix.
        return "0.00~" + PriceUtil.getPrecent(activityRefundRate / 100.0);
    }

    public void showErrorToast(Throwable e) {
        this.setLoading(false);
        // A null error only clears loading. A non-null error is shown as a toast and then cleared
        // in the view model.
        if (e == null) return;
        showLongToast(getErrorMessage(e));
        viewModel.clearError();
    }

    public static String asText(CharSequence charSequence) {
        return charSequence.toString();
    }

    public void disableAndFinish() {
        setLoading(false);
        this.getActivity().finish();
    }

}
