/*
 * Shows the details of a coupon the user has taken, loaded through a TakeCouponViewModel by the id
 * from the launching intent. onAttach creates the view model and onCreateView picks the layout.
 * initViews finds the views, hides the confirm button, watches for errors and starts the load.
 * Once the coupon is loaded, the view model calls bindViewModel, which wires each stream to its
 * view and ends loading. The confirm button's visibility, label and click target depend on the
 * shop id and the result status, and a click opens that shop's details.
 */
package com.quanofen.main.fragment.coupon;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.holder.CouponHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.coupon.TakeCouponViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;

public class CouponReceivedDetailFragment extends BaseFragment {

    /**
     * Wraps the coupon card views inside this fragment's root view.
     */
    CouponHolder holder;
    TextView descText;

    Button confirmBtn;
    TextView noteText;

    private TakeCouponViewModel viewModel;

    // The confirm button is shown only when the caller allows it and a shop is linked.
    public static Boolean checkConfirmEnabled(Boolean canEdit, Long shopId, Boolean state) {
        // Arguments are unboxed, so a null canEdit or shopId throws NullPointerException. For
        // example, canEdit true with shopId 0 gives false, and with shopId 12 gives true.
        if (!canEdit) return false;
        if (shopId <= 0) return false;
        return true;
    }

    @Override
    public void initViews() {
        toolbar.setTitle(R.string.text_coupon_title_take);
        holder = new CouponHolder(getView());
        confirmBtn = (Button) getViewOrThrow(R.id.btn_confirm);
        descText = (TextView) getViewOrThrow(R.id.text_desc);
        noteText = (TextView) getViewOrThrow(R.id.text_note);
        // Stays hidden until the combined visibility stream in bindViewModel decides whether to
        // show it.
        confirmBtn.setVisibility(View.GONE);

        // Sets the activity result to OK as soon as set-up runs, whatever the load outcome turns
        // out to be.
        getActivity().setResult(Activity.RESULT_OK);

        // Errors are watched before loading starts, so a failure from bindUi reaches
        // showErrorToast.
        subscribeBound(viewModel.getError(), this::showErrorToast);

        // The id arrives as a string extra and is parsed with Utils.getLong.
        long id = Utils.getLong(getActivity().getIntent().getStringExtra("KEY_ID"));
        setLoading(true);
        // bindViewModel is the callback for a finished load. Loading stays on until it or
        // showErrorToast turns it off.
        viewModel.bindUi(id, this::bindViewModel);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created here so the view model exists before initViews uses it.
        viewModel = new TakeCouponViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id must be set before the superclass inflates the view.
        layoutResId = R.layout.fragment_received_coupon_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * true puts the success icon above the note and labels the button text_coupon_to_shop; false
     * uses the fail icon and text_coupon_go_shop. A null result throws on unboxing.
     */
    public void showResultState(Boolean result) {
        Drawable drawable = null;
        if (result) {
            drawable = DrawableHelper.getDrawable(getActivity(),
                    R.drawable.ic_success_80);
            // The bounds come from the drawable's minimum size, and the drawable is then placed on
            // top of the note text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            noteText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            Observable.just(R.string.text_coupon_to_shop).subscribe(RxTextView.textRes(confirmBtn));
        } else {
            drawable = DrawableHelper.getDrawable(getActivity(),
                    R.drawable.ic_fail_80);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            noteText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            Observable.just(R.string.text_coupon_go_shop).subscribe(RxTextView.textRes(confirmBtn));
        }
    }

    public void bindShopClick(Long shopId) {
        if (shopId > 0) {
            // A click listener is added only when shopId is positive, so with no shop the button
            // has no click action.
            RxView.clicks(confirmBtn).subscribe(o -> confirmCoupon(shopId, o));
        }
    }

    /**
     * The click event object is ignored; only the shop id is used.
     */
    public void confirmCoupon(Long shopId, Object o) {
        getBaseActivity().openShopDetail(shopId);
    }

    /**
     * Hides the holder's state icon, then binds each coupon field stream to its view on the card.
     */
    private void bindCouponInfo() {
        holder.stateIcon.setVisibility(View.GONE);

        // Coupon price
        viewModel.getFaceValue().subscribe(RxUtil.textIntegerRMB(holder.title));
        // Coupon usage
        viewModel.getUse().subscribe(RxTextView.textNullVisibilityHtml(holder.useText));
        // Coupon period
        viewModel.getExpireTips().subscribe(RxTextView.text(holder.time));
        // Coupon title
        viewModel.getName().subscribe(RxUtil.textHtml(holder.text1));
        // Coupon requirements
        viewModel.getLimit().subscribe(RxUtil.textHtml(holder.title1));
        // Item background.
        viewModel.getItemBackground().subscribe(holder.setItemBackground());
    }

    /**
     * Loading ends on every call, even for a null error. A non-null error is passed to
     * DialogUtil.createDialogView as getErrorMessage(e) and is then cleared in the view model.
     */
    public void showErrorToast(Throwable e) {
        setLoading(false);
        if (e != null) {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(e));
            viewModel.clearError();
        }
    }

    public void bindViewModel() {
        bindCouponInfo();
        // Description
        viewModel.getMsg().subscribe(RxUtil.textHtml(descText));

        viewModel.getShopId().subscribe(this::bindShopClick);

        // Defaults to true when the launching intent has no KEY_BOOLEAN extra.
        boolean canConfirm = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN", true);
        viewModel.getResultStatus().subscribe(this::showResultState);

        // combineLatest emits once all three sources have a value, and again whenever the shop id
        // or result status changes. checkConfirmEnabled turns each set into the button's
        // visibility.
        Observable.combineLatest(
                Observable.just(canConfirm), viewModel.getShopId(), viewModel.getResultStatus(),
                CouponReceivedDetailFragment::checkConfirmEnabled
        ).subscribe(RxView.visibility(confirmBtn));

        viewModel.getResultString().subscribe(RxUtil.textHtml(noteText));

        // Loading ends only after every binding above is in place.
        setLoading(false);
    }
}
