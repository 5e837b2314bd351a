/*
 * Builds a single activity order: the user picks a quantity, writes a note, may choose a coupon
 * and submits. The view model is created on attach and loaded in onStart with the activity id from
 * the KEY_ID extra. initViews injects the views, binds view model outputs to them and sends user
 * input back to the view model. The quantity travels both ways through the count field, whose tag
 * holds the last value the view model sent so echoed edits are not sent back. Submitting first
 * checks two conditions, then saves the order, opens the order detail screen and finishes this
 * one.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.order.ActivityCreateOrderViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;

/**
 * 单个活动订单
 */
public class OrderActivityFragment extends BaseToolbarFragment {

    @Optional
    @InjectView(R.id.btn_activity_order_minus)
    public ImageButton minusBtn;

    @Optional
    @InjectView(R.id.btn_activity_order_plus)
    public ImageButton plusBtn;

    @Optional
    @InjectView(R.id.edit_activity_order_count)
    public EditText countText;

    @Optional
    @InjectView(R.id.price)
    public TextView price;

    @Optional
    @InjectView(R.id.text_activity_order_per_price)
    TextView perPriceText;

    @InjectView(R.id.text_activity_order_name)
    TextView nameText;

    @InjectView(R.id.text_activity_order_time)
    TextView timeText;

    @InjectView(R.id.text_activity_order_price)
    TextView priceText;

    @InjectView(R.id.text_activity_order_refund)
    TextView refundText;

    @InjectView(R.id.edit_activity_order_note)
    EditText noteEdit;

    @InjectView(R.id.text_activity_order_coupon)
    TextView couponText;

    @InjectView(R.id.text_activity_order_total)
    TextView totalText;

    @InjectView(R.id.ll_activity_order_coupon)
    View couponView;

    @InjectView(R.id.btn_activity_order_submit)
    Button submitBtn;

    private ActivityCreateOrderViewModel viewModel;

    CouponListFragment couponFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new ActivityCreateOrderViewModel(getBaseActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_order_activity_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        setLoading(true);
        // Runs on each start and shows loading until getLoadComplete or an error hides it. A
        // missing KEY_ID extra gives activity id 0.
        viewModel.bindUi(getActivity().getIntent().getLongExtra("KEY_ID", 0L));
    }

    @Override
    public void initViews() {
        super.initViews();
        // Injection has to come before any field use below, because every view field is filled by
        // it.
        ButterKnife.inject(this, getView());
        toolbar.setTitle(getString(R.string.text_order_activity));

        if (minusBtn!=null)
        {
            minusBtn.setImageDrawable(DrawableHelper.getDrawable(getBaseActivity(), R.drawable.ic_minus_20));
        }
        if (plusBtn!=null)
        {
            plusBtn.setImageDrawable(DrawableHelper.getDrawable(getBaseActivity(), R.drawable.ic_plus_20));
        }

        subscribeBound(viewModel.getError(), this::onError);
        subscribeBound(viewModel.getLoadComplete(), this::hideLoading);
        subscribeBound(viewModel.getName(), RxUtil.textHtml(nameText));
        subscribeBound(viewModel.getTimeZone(), RxUtil.textHtml(timeText));
        subscribeBound(viewModel.getActivityPrice(), RxUtil.textPrice(priceText));
        subscribeBound(viewModel.getCouponName(), RxUtil.textHtml(couponText));

        bindEvents();

        subscribeBound(viewModel.getRefundDescription(), RxUtil.textHtml(refundText));
        // Every change to the note field is converted to a String and passed to the view model's
        // setNote action.
        subscribeBound(RxTextView.textChanges(noteEdit).map(OrderActivityFragment::toText), viewModel.setNote());
        couponView.setOnClickListener(this::checkCoupon);

        // Emptied before the pay price binding below fills it.
        totalText.setText("");

        subscribeBound(viewModel.getPayOrderPrice(), RxUtil.textWhitePrice(totalText));
        // The submit button is enabled only while the view model's confirm stream allows it.
        subscribeBound(viewModel.getConfirm(), RxView.enabled(submitBtn));
        submitBtn.setOnClickListener(this::submitOrder);


    }


    private void onError(Throwable e)
    {
        setLoading(false);
        if (e!=null)
        {
            getBaseActivity().showToast(getErrorMessage(e));
            viewModel.clearError();
        }
    }


    private void hideLoading(Object obj)
    {
        setLoading(false);
    }

    private void bindEvents()
    {
        // Forces the plus button visible once at bind time; updateCountText then hides it at 99
        // and above.
        Observable.just(true).subscribe(RxView.visibility(plusBtn));

        RxView.clicks(plusBtn).subscribe(this::increaseCount);

        RxView.clicks(minusBtn).subscribe(this::decreaseCount);

        subscribeBound(viewModel.getQuantityCount(), this::showCount);

        // Every change to the count field, whether typed or set by showCount or showQuantity, runs
        // updateCountText.
        RxTextView.textChanges(countText).subscribe(this::updateCountText);

        viewModel.getQuantity().subscribe(this::showQuantity);

        subscribeBound(viewModel.getActivityTotalPrice(), RxUtil.textHtml(perPriceText));
    }

    private void showCoupons()
    {
        setLoading(false);
        // The coupon list fragment is created once, shares this view model, and is reused each
        // time it is added to the back stack.
        if (couponFragment==null)
        {
            couponFragment = new CouponListFragment();
            couponFragment.setViewModel(viewModel);
        }
        addFragmentWithBackStack(couponFragment, true);
    }

    private void showCount(Integer count)
    {
        // The tag is set before the text because setText triggers updateCountText at once, and
        // that method compares the new text with the tag to avoid sending the same value back.
        countText.setTag(count);
        countText.setText(""+count);
    }

    private void showQuantity(Integer count)
    {
        // Same as showCount but fed by the view model's getQuantity stream.
        countText.setTag(count);
        countText.setText(""+count);
    }

    private void decreaseCount(Object obj)
    {
        countText.clearFocus();
        viewModel.removeQuantity();
    }

    private void increaseCount(Object obj)
    {
        countText.clearFocus();
        viewModel.addQuantity();
    }

    private void updateCountText(CharSequence text)
    {
        // Empty or non-numeric text, such as "", leaves count at 0 because the parse exception is
        // swallowed.
        int count = 0;
        try
        {
            count = Integer.valueOf(toText(text));
        }
        catch(Exception e)
        {
        }
        // A missing tag gives -1, which keeps typed values from reaching the view model before it
        // has sent a quantity.
        int tmp = countText.getTag()==null?-1:(Integer)countText.getTag();

        // At 0 or below the minus button is hidden, and at 99 or more the plus button is made
        // invisible; for example, 99 leaves only minus visible.
        if (count<=0)
        {
            minusBtn.setVisibility(View.GONE);
        }
        else
        {
            countText.setVisibility(View.VISIBLE);
            minusBtn.setVisibility(View.VISIBLE);
        }

        if (count>=99)
        {
            plusBtn.setVisibility(View.INVISIBLE);
        }
        else
        {
            plusBtn.setVisibility(View.VISIBLE);
        }

        // Only a value that differs from the tag, for example typed 5 against tag 3, is stored in
        // the tag and sent to setQuantity. Echoes of the view model's own value stop here.
        if (tmp>=0 && count!=tmp)
        {
            countText.setTag(count);
            viewModel.setQuantity(count);
        }
    }

    private static String toText(final CharSequence s) {
        return s.toString();
    }

    private void openOrderDetail(Long orderId)
    {
        setLoading(false);
        // Passes the new order id to the detail screen and finishes this activity, so going back
        // does not return to the filled-in form.
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("KEY_ID", orderId);
        startActivity(intent);
        getActivity().finish();
    }

    private void submitOrder(View v)
    {
        // A user whose positive shop id equals the activity's shop id gets an error dialog, and no
        // order is created.
        if (GCCoreManager.getInstance().getUserInfo().belongShopId>0L&&
                GCCoreManager.getInstance().getUserInfo().belongShopId == viewModel.getShopId()) {
            DialogUtil.createDialogView(getActivity(),R.string.dialog_error_my_shop_create_order);
            return;
        }
        // Submission is also blocked when the view model reports the price at its integer maximum.
        if (viewModel.isMaxIntegerPrice()){
            DialogUtil.createDialogView(getActivity(),R.string.dialog_order_price_integer_max);
            return;
        }
        setLoading(true);
        viewModel.saveOrder(this::openOrderDetail);
    }

    private void checkCouponError(Throwable e)
    {
        setLoading(false);
        DialogUtil.createDialogView(getActivity(), getErrorMessage(e));
    }

    private void checkCoupon(View v)
    {
        hideKeyboard();
        setLoading(true);
        // Either path clears loading: an error shows a dialog through checkCouponError, and
        // success opens the coupon list through showCoupons.
        viewModel.checkCoupon(this::checkCouponError, this::showCoupons);
    }
}
