/*
 * Collects a new shop coupon's threshold, face value, count and end date from form fields and
 * feeds them into a CreateShopCouponViewModel. initViews wires each input stream into a view model
 * setter. checkAndSubmit runs the view model's checks in order and shows a dialog for the first
 * one that fails. If all pass, it either shows a confirmation dialog summarising the coupon or
 * saves directly. viewModel is never created in this class, so it must be assigned before
 * initViews runs; BusinessCreateCouponFragment assigns it in onAttach.
 */
package com.quanofen.main.fragment.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.EditTimeView;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.coupon.CreateShopCouponViewModel;

import rx.Observable;
import rx.functions.Func3;

import unnamed.BaseCreateCouponClickListener;
import unnamed.BaseCreateCouponDialogClickListener;
import unnamed.BaseCreateCouponErrorAction;
import unnamed.BaseCreateCouponFunc;
import unnamed.BaseCreateCouponLongAction;
import unnamed.BaseCreateCouponPairFunc;
import unnamed.BaseCreateCouponTripleFunc;

public class BaseCreateCouponFragment extends BaseFragment  {
    public CreateShopCouponViewModel viewModel;

    /**
     * Rendered through Html.fromHtml in initViews, so each <br> becomes a line break under the
     * form.
     */
    private String couponNotice = "1.本券目前支持在线支付使用，不支持线下支付时使用 " +
            "<br>2.每张订单只能使用1张 <br>3.本券不能与店内其他优惠同享 <br>4.本券不得兑换现金，不设找零 " +
            "<br>5.退款时，本券优先退还 <br>6.本券最终解释权归店铺所有。";
    @InjectView(R.id.edit_coupon_price)
    public EditText editCouponPrice;

    @InjectView(R.id.edit_count)
    public EditText editCount;

    @InjectView(R.id.edit_full)
    public EditText editFull;

    @InjectView(R.id.edit_end_date)
    public EditTimeView endTimeView;

    @InjectView(R.id.btn_confirm)
    public Button confirmBtn;

    @InjectView(R.id.text3)
    TextView text3;

    @InjectView(R.id.text_group_count)
    public TextView textGroupCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_create_coupon_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {
        // Injection uses getView(), so it only works once onCreateView has returned the inflated
        // layout.
        ButterKnife.inject(this,getView());
        text3.setText(Html.fromHtml(couponNotice));
        // Clearing the menu gives subclasses an empty toolbar menu; BusinessCreateCouponFragment
        // adds its own item after calling super.initViews.
        toolbar.getMenu().clear();
        toolbar.setTitle(R.string.text_shop_create_coupon);
        endTimeView.setType(EditTimeView.Type.YEARS);
        endTimeView.setTitle(R.string.text_coupon_end_time_text);
        endTimeView.setFocusableInTouchMode(false);

        // Each input becomes a stream pushed into a view model setter. The count stream also
        // passes through BaseCreateCouponFunc before it reaches setCount.
        subscribeBoundSimple(RxUtil.editTime(endTimeView),viewModel.setEndDate());

        subscribeBoundSimple(RxUtil.textChangePrice(editFull, 99900L), viewModel.setPaymentLimit());
        subscribeBoundSimple(RxUtil.textChangeInteger(editCouponPrice, 99900), viewModel.setFaceValue());
        subscribeBoundSimple(RxUtil.textChangeInteger(editCount, 200).map(BaseCreateCouponFunc.getInstance()), viewModel.setCount());
    }

    /**
     * Subclass hook. Returning true, the default, makes checkAndSubmit show the confirmation
     * dialog. Returning false skips the dialog and saves at once.
     */
    protected boolean canSave(){
        return true;
    }

    /**
     * The new id is unused here. The activity just receives RESULT_OK with no data and then goes
     * back. Subclasses may override this.
     */
    protected void finishWithResult(long id) {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().onBackPressed();
    }

    public void checkAndSubmit() {
        // The three view model checks run in this order. Only the first failing check shows its
        // message dialog, and nothing is saved in that case.
        if (!viewModel.isCheckedPrice()) {
            DialogUtil.createDialogView(getActivity(), R.string.text_dialog_coupon_full_checked);
        } else if (!viewModel.isCheckedLessTime()) {
            DialogUtil.createDialogView(getActivity(), R.string.text_dialog_coupon_time_less_checked);
        } else if (!viewModel.isCheckedTime()) {
            DialogUtil.createDialogView(getActivity(), R.string.text_dialog_coupon_time_checked);
        } else {
            if (canSave()){
                View view = View.inflate(getActivity(), R.layout.dialog_create_coupon_layout, null);
                final TextView text1 = (TextView) findViewOrThrow(view, R.id.title);
                final TextView text2 = (TextView) findViewOrThrow(view, R.id.text1);

                // The extra note is set only when isCheckedFaceValueRatio is false.
                if (!viewModel.isCheckedFaceValueRatio()){
                    // This local variable shadows the text3 field that holds the notice text. It
                    // refers to the note view inside the dialog layout.
                    final TextView text3 = (TextView) findViewOrThrow(view, R.id.txt_coupon_note);
                    text3.setText(R.string.text_coupon_create_not_to_center);
                }

                // combineLatest renders the dialog title as HTML only after both payment limit and
                // face value have emitted, and again on every later change to either.
                Observable.combineLatest(
                        viewModel.getPaymentLimit(),
                        viewModel.getFaceValue(),
                        BaseCreateCouponPairFunc.create(this))
                        .subscribe(RxUtil.textHtml(text1));

                // The second dialog line combines begin date, end date and count through
                // couponTextFormatter, which subclasses can replace.
                Observable.combineLatest(viewModel.getBeginDate(),
                        viewModel.getEndDate(),
                        viewModel.getCount(),
                        couponTextFormatter()
                )
                        .subscribe(RxUtil.textHtml(text2));

                Dialog dialog = DialogUtil.createDialogView(getActivity(), R.string.dialog_title_confirm, view,
                        BaseCreateCouponClickListener.getInstance(), R.string.btn_cancel,
                        BaseCreateCouponDialogClickListener.create(this), R.string.btn_confirm);
                dialog.show();
            }else {
                save();
            }
        }
    }

    protected Func3<Long, Long, Integer, String> couponTextFormatter() {
        return BaseCreateCouponTripleFunc.create(this);
    }

    /**
     * Returns the same string. A null argument throws NullPointerException from the toString call.
     */
    public static String toText(String text) {
        return asText(text);
    }

    private static String asText(String text) {
        return text.toString();
    }

    public static String buildFullText(BaseCreateCouponFragment fragment, Long payment, Long faceValue) {
        return fragment.formatFullText(payment, faceValue);
    }

    /**
     * A payment of 0 selects the format that shows only the face value, while any payment above 0
     * selects the format with both amounts. A null payment throws on auto-unboxing.
     */
    private String formatFullText(Long payment, Long faceValue) {
        return payment > 0
                ? getString(R.string.text_format_coupon_full, PriceUtil.formatPriceInteger(payment), PriceUtil.formatPriceInteger(faceValue))
                : getString(R.string.text_format_coupon_full2, PriceUtil.formatPriceInteger(faceValue));
    }

    public static String buildTimeText(BaseCreateCouponFragment fragment, Long beginDate, Long endDate, Integer count) {
        return fragment.formatTimeText(beginDate, endDate, count);
    }

    /**
     * Both dates are formatted by TimeUtil.formatYYYYMMDD, and count fills the third format
     * argument.
     */
    private String formatTimeText(Long beginDate, Long endDate, Integer count) {
        return getString(R.string.text_format_coupon_time, TimeUtil.formatYYYYMMDD(beginDate), TimeUtil.formatYYYYMMDD(endDate), count);
    }

    /**
     * The cancel path only dismisses the dialog; nothing is saved.
     */
    public static void onCancelClick(DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onConfirmClick(BaseCreateCouponFragment fragment, DialogInterface dialog, int which) {
        fragment.dismissAndSave(dialog, which);
    }

    /**
     * The dialog is dismissed before save, which switches loading on until a result handler
     * switches it off.
     */
    private void dismissAndSave(DialogInterface dialog, int which) {
        dialog.dismiss();
        save();
    }

    /**
     * Loading is switched off again only in handleSaveSuccess or showErrorToast.
     */
    private void save() {
        setLoading(true);
        viewModel.add(BaseCreateCouponLongAction.create(this), BaseCreateCouponErrorAction.create(this));
    }

    public static void onSaveSuccess(BaseCreateCouponFragment fragment, Long id) {
        fragment.handleSaveSuccess(id);
    }

    private void handleSaveSuccess(Long id) {
        // Loading is turned off before finishWithResult closes the screen.
        setLoading(false);
        finishWithResult(id);
    }

    public static void onSaveError(BaseCreateCouponFragment fragment, Throwable error) {
        fragment.showErrorToast(error);
    }

    private void showErrorToast(Throwable error) {
        // A null error still ends loading but shows nothing.
        setLoading(false);
        if (error != null) {
            DialogUtil.createDialogView(getActivity(),getErrorMessage(error));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because viewModel is null when no subclass assigned it.
        if(viewModel != null){
            viewModel.onDestroy();
        }
    }
}
