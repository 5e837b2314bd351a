/*
 * Drives an order form where the user enters an amount and a note, picks a coupon and pays by
 * Alipay, WeChat or wallet. initViews injects the views, restores the last chosen pay method,
 * wires view-model streams into the views and user input back into the view model, then calls
 * bindUi with the order id read from the intent. Every price update swaps the confirm button's
 * handler: a positive total runs the coupon check, guest, own-shop and coupon-limit checks and
 * then onPayMethodSubmit, while a zero or lower total runs the same guest, own-shop and limit
 * checks and then saves the order and opens its detail page. Loading is switched on before each
 * request and off in the matching callbacks, and a completed payment opens the success page and
 * finishes the activity.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.LoginActivity;
import com.quanofen.main.activity.contact.ForgotPwdActivity;
import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.main.fragment.wallet.VerifyPwdFragment;
import com.quanofen.main.fragment.wallet.WalletPayFragment;
import com.quanofen.main.fragment.wallet.WalletPwdFragment;
import com.quanofen.main.util.PreferenceUtils;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.order.LehuiCreateOrderViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import android.support.v4.app.FragmentTransaction;

public class OrderLehuiFragment extends BaseToolbarFragment {

    /**
     * Created in onAttach, which Android calls before onCreateView, so it exists by the time
     * initViews subscribes to it. The same instance is handed to the coupon list, info and
     * wallet-pay fragments, so they all read and write one order state.
     */
    private LehuiCreateOrderViewModel         viewModel;
    /**
     * Holds the current confirm-button click subscription so updateSubmitPrice can unsubscribe the
     * old handler before attaching a new one; without it each price change would stack another
     * handler on the button.
     */
    private Subscription submitClickSubscription;
    @InjectView(R.id.edit_price)EditText priceEdit;

    @InjectView(R.id.edit_note)EditText noteEdit;
    @InjectView(R.id.text_condition)TextView conditionText;
    @InjectView(R.id.text_condition_state)TextView conditionStateText;

    @InjectView(R.id.text_condition_price)TextView conditionPriceText;
    @InjectView(R.id.text_coupon)TextView couponText;
    @InjectView(R.id.text_other_info)TextView otherInfoText;

    @InjectView(R.id.ll_coupon) View couponView;
    @InjectView(R.id.btn_confirm) Button submitBtn;

    @InjectView(R.id.btn_pay_alipay) Button btnPayAlipay;//支付宝支付按钮
    @InjectView(R.id.btn_pay_weixin) Button btnPayWeixin;//微信支付按钮

    @InjectView(R.id.group_pay) RadioGroup payGroup;
    @InjectView(R.id.text1) TextView text1;

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new LehuiCreateOrderViewModel(getBaseActivity());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.activity_order_lehui_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void initViews() {
        super.initViews();
        // Must run before any injected field is used below; it reads from getView(), so initViews
        // needs the fragment view to exist already.
        ButterKnife.inject(this, getView());
        // Caps the note at 200 characters.
        noteEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(200)});

        // The saved index 0, 1 or 2 selects btn_1, btn_2 or btn_3; any other value leaves the
        // group unchecked. onPayMethodChecked writes the same indexes, so the two mappings must
        // stay in step.
        switch (PreferenceUtils.getInstance(getActivity()).getLehuiPay()) {
            case 0:
                payGroup.check(R.id.btn_1);
                break;
            case 1:
                payGroup.check(R.id.btn_2);
                break;
            case 2:
                payGroup.check(R.id.btn_3);
                break;
            default:
                break;
        }

        // Attached after the initial check, so restoring the saved choice does not fire the
        // listener and save it again.
        payGroup.setOnCheckedChangeListener(this::onPayMethodChecked);

        // Appends ">" to whatever label text is present each time initViews runs.
        otherInfoText.setText(otherInfoText.getText()+ ">");
        otherInfoText.setOnClickListener(v -> showInfoFragment(v));

        RxView.clicks(couponView).subscribe(couponClickAction());

        subscribeBound(viewModel.getError(), this::handleViewModelError);
        submitBtn.setVisibility(View.VISIBLE);

        subscribeBound(viewModel.getTakeEffect(), this::updateConditionState);

        toolbar.setTitle(R.string.title_lehui_order);
        subscribeBound(viewModel.getFreeInfo(), RxTextView.text(conditionText));
        subscribeBound(viewModel.getCouponName(), RxTextView.text(couponText));
        subscribeBound(viewModel.getLehuiPrice(), RxUtil.textHtml(conditionPriceText));
        // Each emitted total rewrites the confirm label and replaces its click handler, see
        // updateSubmitPrice.
        subscribeBound(viewModel.getLehuiOrderPrice(), this::updateSubmitPrice);
        subscribeBound(viewModel.getShopOpening(), this::updateSubmitState);

        // The Alipay and WeChat buttons start payment directly, without the guest, own-shop and
        // coupon-limit checks that the confirm button goes through.
        RxView.clicks(btnPayAlipay).subscribe(this::submitAlipayOrder);

        RxView.clicks(btnPayWeixin).subscribe(this::submitWeixinOrder);

        // The callback receives an order id; showPaySuccess acts only when that id is above zero.
        viewModel.setPayComplete(this::showPaySuccess);
        subscribeBound(viewModel.getPayError(), this::handlePayResultCode);

        subscribeBound(viewModel.getRole(), RxUtil.textHtml(text1));

        subscribeBound(viewModel.getBtnConfirm(), RxView.enabled(submitBtn));
        // Note edits are turned into Strings and pushed into the view model; price edits go
        // through RxUtil.textChangePrice before reaching setOrderAmount.
        subscribeBoundSimple(RxTextView.textChanges(noteEdit).map(OrderLehuiFragment::asString), viewModel.setDescription());
        subscribeBoundSimple(RxUtil.textChangePrice(priceEdit), viewModel.setOrderAmount());

        // Every edit of the price re-sizes its font by the current character count.
        RxTextView.textChanges(priceEdit).map(OrderLehuiFragment::getCharLength).subscribe(this::updatePriceTextSize);
        subscribeBound(viewModel.getLoadComplete(), this::updateShopViews);

        // text1 stays hidden and loading stays on until getLoadComplete reaches updateShopViews,
        // which sets both. bindUi is called last so every subscription above is in place before
        // data arrives.
        text1.setVisibility(View.GONE);
        setLoading(true);
        viewModel.bindUi(getOrderId());
    }

    public static String asString(CharSequence sequence) {
        return sequence.toString();
    }

    public static Integer getCharLength(CharSequence sequence) {
        return sequence.length();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, so coming back from the login page checks the login state again.
        checkLogin();
    }

    /**
     * Reads KEY_ID as an int first and falls back to a long read when that gives zero or less.
     * Android returns the default for an extra of the other type, so a long extra of 123 gives 0
     * from getIntExtra and then 123 from getLongExtra; with no extra at all the result is 0.
     */
    private long getOrderId(){
        long id = getActivity().getIntent().getIntExtra("KEY_ID", 0);
        if(id <= 0) {
            id = getActivity().getIntent().getLongExtra("KEY_ID", 0);
        }
        return id;
    }

    /**
     * 记住选择的支付方式
     */
    public void onPayMethodChecked(RadioGroup group, int checkedId) {
        // Stores the same 0, 1, 2 indexes that the switch in initViews reads back.
        if (checkedId == R.id.btn_1) {
            PreferenceUtils.getInstance(getActivity()).setLehuiPay(0);
        } else if (checkedId == R.id.btn_2) {
            PreferenceUtils.getInstance(getActivity()).setLehuiPay(1);
        } else if (checkedId == R.id.btn_3) {
            PreferenceUtils.getInstance(getActivity()).setLehuiPay(2);
        }
    }

    private Action1<Object> couponClickAction(){
        return o -> showCouponList();
    }

    /**
     * 更新提交按钮状态
     * @param enabled
     */
    public void updateSubmitState(Boolean enabled) {

        // Only the false case acts, disabling and relabelling the button; a true value changes
        // nothing here, since enabling is driven by the getBtnConfirm stream.
        if (!enabled) {
            submitBtn.setEnabled(false);
            submitBtn.setText(R.string.text_shop_sheep);
        }
    }

    /**
     * 更新优惠条件的享受状态
     */
    public void updateConditionState(Boolean enjoy) {
        if (enjoy) {
            Observable.just(Integer.valueOf(R.string.status_enjoy)).subscribe(RxTextView.textRes(conditionStateText));
        } else {
            Observable.just(Integer.valueOf(R.string.status_not_enjoy))
                    .subscribe(RxTextView.textRes(conditionStateText));
        }
    }

    /**
     * 按输入长度调整价格字体大小
     */
    public void updatePriceTextSize(Integer length) {
        // Sizes are in scaled pixels. The font shrinks as the
        // text grows: empty gives 14, 1 to 3 characters give 30, 4 to 5 give 27, 6 gives 22, and 7
        // or more give 18.
        switch (length) {
            case 0:
                priceEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                break;
            case 1:
            case 2:
            case 3:
                priceEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
                break;
            case 4:
            case 5:
                priceEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27.0F);
                break;
            case 6:
                priceEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
                break;
            default:
                priceEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                break;
        }
    }

    //更新提交订单价格
    public void updateSubmitPrice(Long aVoid) {


        // Negative totals are shown as 0. The label is the price HTML, a space, then the
        // confirm-pay text, rendered as HTML on the button.
        Observable.just(new StringBuilder().append(PriceUtil.toPriceHtml(aVoid < 0 ? 0 : aVoid)).append(" ").append(getString(R.string.btn_confirm_pay)).toString())
                .subscribe(RxUtil.textHtml(submitBtn));

        // A positive total routes the confirm button through the coupon check and then payment. A
        // zero or negative total creates the order directly without a payment step. Each price
        // update replaces the previous click handler on submitBtn.
        if (submitClickSubscription != null) {
            submitClickSubscription.unsubscribe();
        }
        // A total of 1 routes clicks to checkCouponAndSubmit; a total of 0 or of -50 routes them
        // to validateOrder.
        if (aVoid > 0) {
            submitClickSubscription = RxView.clicks(submitBtn).subscribe(this.submitClickAction());
        } else {
            submitClickSubscription = RxView.clicks(submitBtn).subscribe(zeroPriceAction());
        }
    }

    private Action1<Object> zeroPriceAction(){
        return this::validateOrder;
    }

    /**
     * The info fragment is built once, given the shared view model, and reused; the keyboard is
     * hidden before it is pushed onto the back stack.
     */
    public void showInfoFragment(View v) {
       if (infoFragment == null) {

           infoFragment = new OrderLehuiInfoFragment();
           infoFragment.setViewModel(viewModel);
       }
       hideKeyboard();
       addFragmentWithBackStack(infoFragment, true);
   }

    /**
     * 提交点击
     * @return
     */
    private Action1<Object> submitClickAction() {
        return this::checkCouponAndSubmit;
    }

    /**
     * Nothing happens for guests (checkGuest true). Otherwise loading is switched on and
     * checkCoupon runs; a failure goes to showErrorMessage, which clears loading, and success
     * continues to validateShopOrder.
     */
    public void checkCouponAndSubmit(Object aVoid) {
        hideKeyboard();
        if (!getBaseActivity().checkGuest()) {
            if (!submitBtn.isEnabled()) {
                DialogUtil.createDialogView(getActivity(), R.string.dialog_lehui_price);
            } else {
                setLoading(true);
                viewModel.checkCoupon(this::showErrorMessage, () -> validateShopOrder(null));
            }
        }
    }
    /**
     * Both child fragments are created lazily on first use and kept for reuse.
     */
    CouponListFragment couponFragment;
    OrderLehuiInfoFragment infoFragment;

    /**
     * Loading is cleared first; the coupon fragment shares the view model, so a coupon picked
     * there is already in the order state when this form resumes.
     */
    public void showCouponList() {
        setLoading(false);
        if (couponFragment == null) {

            couponFragment = new CouponListFragment();
            couponFragment.setViewModel(viewModel);
        }
        addFragmentWithBackStack(couponFragment, true);
    }

    /**
     * Switches loading on, then saveOrder passes the new order's id to openOrderDetail, which
     * clears loading.
     */
    private Action1<Object> orderCreateAction(){
        return o -> {
            setLoading(true);
            viewModel.saveOrder(this::openOrderDetail);
        };
    }


    /**
     * The id goes in as a long extra, and the host activity is finished so back navigation does
     * not return to this form.
     */
    public void openOrderDetail(Long id) {
        setLoading(false);
        Intent intent = new Intent(this.getActivity(), OrderDetailActivity.class);
        intent.putExtra("KEY_ID", id);
        this.startActivity(intent);

        getBaseActivity().finish();
    }

    /**
     * 更新各个店铺的状态显示
     * @param o
     */
    public void updateShopViews(Object o){
        // Runs when loading completes. Shop id 405 switches the form to a fixed-amount layout:
        // text1 shown, note hidden, price not editable, coupon row, info link and condition text
        // disabled or hidden. couponView is enabled first and disabled only for that shop, so
        // every other shop leaves it usable.
        setLoading(false);

        text1.setVisibility(viewModel.getShopId()==405?View.VISIBLE:View.GONE);
        noteEdit.setVisibility(viewModel.getShopId()==405?View.GONE:View.VISIBLE);
        priceEdit.setEnabled(viewModel.getShopId()!=405);
        couponView.setEnabled(true);
        if(viewModel.getShopId()==405){
            otherInfoText.setEnabled(false);
            otherInfoText.setVisibility(View.GONE);
            couponView.setEnabled(false);
            conditionText.setVisibility(View.GONE);
            // When the "amount" extra is non-empty it is parsed with Utils.getLong and converted
            // through PriceUtil.toPriceDouble and getPrecent before being put into the locked
            // price field; an empty or missing extra leaves the field as it is.
            String orderAmount = getActivity().getIntent().getStringExtra("amount");
            if (!TextUtils.isEmpty(orderAmount)) {
                long amount = Utils.getLong(orderAmount);
                priceEdit.setText(PriceUtil.getPrecent(PriceUtil.toPriceDouble(amount)));
            }
        }
    }

    /**
     * 打开微信支付
     */
    private void submitWeixinOrder(Object o) {
        setLoading(true);
        // The click value is passed straight to the view model's WeChat order action; loading is
        // cleared later by the pay-result or completion callbacks.
        Observable.just(o).subscribe(viewModel.weiXinOrderOnClick());
    }

    /**
     * 打开支付宝支付
     */
    public void submitAlipayOrder(Object o) {
        setLoading(true);
        Observable.just(o).subscribe(viewModel.alipayOrderOnClick(getActivity()));//支付宝支付
    }

    //点击支付
    public void onPayMethodSubmit(Object o){
        setLoading(true);
        // Picks the payment route from the checked radio button. The Alipay and WeChat routes hand
        // off at once, while the wallet route first fetches the amount to pay and then checks the
        // wallet status.
        if (payGroup.getCheckedRadioButtonId() == R.id.btn_1) {//支付宝支付

            Observable.just("").subscribe(viewModel.alipayOrderOnClick(getActivity()));//支付宝支付
        } else if (payGroup.getCheckedRadioButtonId() == R.id.btn_2) {//微信支付
            Observable.just("").subscribe(viewModel.weiXinOrderOnClick());//微信支付
        } else if (payGroup.getCheckedRadioButtonId() == R.id.btn_3) {//钱包支付
            hideKeyboard();
            setLoading(true);
            viewModel.getPayAmount().subscribe(this::checkWalletStatus);
        }
    }

    /**
     * 查询钱包状态，可用时打开钱包支付
     */
    public void checkWalletStatus(Long amount) {
        // An error from selectWalletStatus goes to showErrorToast, and success opens the
        // wallet-pay panel.
        viewModel.selectWalletStatus(amount, this::showErrorToast, this::showWalletPay);
    }

    /**
     * 打开支付验证页面
     */
    public void openVerifyPwdPage(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", VerifyPwdFragment.class);
        startActivity(intent);
    }

    /**
     * 处理支付错误
     */
    public void handlePayResultCode(Integer code) {
        // Loading is always cleared. Only a non-null code above zero is acted on: the error is
        // cleared in the view model first, then the dialog is shown.
        setLoading(false);
        if (code != null && code > 0) {
            viewModel.clearPayError();
            showPayErrorDialog(code);
        }
    }

    void showPayErrorDialog(Integer code) {
        DialogUtil.createDialogView(getActivity(),R.string.dialog_title_notice,code, OrderLehuiFragment::dismissDialogLast,R.string.btn_re_pay).show();
    }

    public static void dismissDialogLast(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * 打开钱包支付
     *
     */
    public void showWalletPay() {
        // Adds the wallet-pay panel into fragment_holder through the child fragment manager, with
        // slide animations, and puts it on the back stack so the back key removes it.
        // commitAllowingStateLoss lets the commit happen even after state has been saved, without
        // throwing.
        setLoading(false);
        WalletPayFragment fragment = new WalletPayFragment();
        fragment.setViewModel(viewModel);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.down_in, R.anim.down_out);
        transaction.add(R.id.fragment_holder, fragment, fragment.getClass().toString());
        transaction.show(fragment);
        transaction.addToBackStack((String) null);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Returns true and shows a dialog when the view model reports a payment limit; "not pay" only
     * dismisses, while "continue pay" clears the coupon and then runs the given action. Callers
     * must stop when it returns true and go on themselves when it returns false.
     */
    private boolean checkPaymentLimit(Action1<Object> action){
        if(viewModel.isPaymentLimit()){
            AlertDialog dialog = DialogUtil.createDialogView(getActivity(), R.string.dialog_coupon_price_rule_not_satisfied,
                    OrderLehuiFragment::dismissDialogSilently, R.string.btn_not_pay,
                    clearCouponAndNotify(action), R.string.btn_continue_pay);

            dialog.show();
            return true;
        }

        return false;
    }

    private Action1<Object> checkOrderAction() {
        return this::onPayMethodSubmit;
    }

    public void validateShopOrder(Object o) {

        if (!getBaseActivity().checkGuest()) {
            // Blocks ordering at the user's own shop. A belongShopId of 0 never matches, so users
            // with no shop always pass.
            if(GCCoreManager.getInstance().getUserInfo().belongShopId>0&&GCCoreManager.getInstance().getUserInfo().belongShopId==viewModel.getShopId()){
                setLoading(false);
                DialogUtil.createDialogView(getActivity(), R.string.dialog_error_my_shop_create_order);
                return;
            }

            /**
             * 检查是否能够使用这个优惠劵
             */
            if(checkPaymentLimit(checkOrderAction())){
                // Loading is cleared because the limit dialog now decides what happens next.
                setLoading(false);
                return;
            }

            Observable.just("").subscribe(checkOrderAction());
        }
    }
    private DialogInterface.OnClickListener clearCouponAndNotify(Action1<Object> action){
        return (dialog,which)-> clearCouponAndNotify(this, action, dialog, which);
    }

    /**
     * Dismisses the dialog, removes the coupon from the order, then runs the pending action, so
     * payment or saving goes ahead without the coupon.
     */
    public static void clearCouponAndNotify(OrderLehuiFragment fragment, Action1<Object> action, DialogInterface dialog, int which){
        dialog.dismiss();
        fragment.viewModel.cleanCoupon();
        Observable.just("").subscribe(action);
    }

    /**
     * Follows the same guest, own-shop and limit checks as validateShopOrder but ends in
     * orderCreateAction. It does not touch loading on the early returns, because this path does
     * not switch loading on beforehand.
     */
    public void validateOrder(Object v) {
        if (!getBaseActivity().checkGuest()) {
            if(GCCoreManager.getInstance().getUserInfo().belongShopId>0&&GCCoreManager.getInstance().getUserInfo().belongShopId==viewModel.getShopId()){
                DialogUtil.createDialogView(getActivity(), R.string.dialog_error_my_shop_create_order);
                return;
            }

            /**
             * 检查是否能够使用这个优惠劵
             */
            if(checkPaymentLimit(orderCreateAction())){
                return;
            }

            Observable.just("").subscribe(orderCreateAction());
        }
    }

    /**
     * 支付完成后打开订单成功页面并关闭当前页面
     */
    public void showPaySuccess(Long id) {
        // Acts only on ids above zero; the activity is finished so back navigation skips this
        // form.
        setLoading(false);
        if (id > 0) {
            LogConfig.setLog("----------------------------------PayComplete--------------------------------");
            Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
            intent.putExtra("KEY_FRAGMENT", OrderSuccessFragment.class);
            intent.putExtra("KEY_ID", id);
            startActivity(intent);
            getActivity().finish();
        }
    }


    /**
     * 展示错误信息
     */
    public void showErrorMessage(Throwable e){
        setLoading(false);
        DialogUtil.createDialogView(getActivity(), getErrorMessage(e));
    }

    /**
     * 展示viewModel的错误信息并清除
     */
    public void handleViewModelError(Throwable e) {
        // Loading is cleared for every emission, but only a non-null error is shown and then
        // cleared in the view model.
        setLoading(false);
        if (e != null) {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(e));
            viewModel.clearError();
        }
    }


    /**
     * 展示支付错误信息
     *
     * @param e ，可以为空
     */
    public void showErrorToast(Throwable e) {
        // Error code 3105 leads to a dialog offering to set the pay password, and 3102 to a dialog
        // with a forgot-password option; every other code is shown in a plain dialog.
        setLoading(false);
        if (e != null) {
            ResultCode resultCode = ResultError.getResultCode(e);
            if (resultCode != null && (resultCode == ResultCode.ERROR_0197_3105 || resultCode.getErrorCode() == 3105)) {//支付密码尚未设置
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.dialog_msg_not_setting_pay_pwd)
                        .setCancelable(true)
                        .setPositiveButton(R.string.btn_confirm, OrderLehuiFragment::dismissDialogOnly)//仅关闭
                        .setNegativeButton(R.string.text_go_set_pwd, this::openVerifyPwdPage);//前往设置支付密码
                // Any exception from creating or showing the dialog is caught and dropped.
                try {
                    builder.create().show();
                }catch (Exception e1){}
            } else if(resultCode != null && (resultCode == ResultCode.ERROR_0197_3102 || resultCode.getErrorCode() == 3102)){
                showErrorDialog(getResultCodeMessage(resultCode));
            }else {
                DialogUtil.createDialogView(getActivity(), getResultCodeMessage(resultCode));
            }
        }
    }

    /**
     * 带找回密码选项的提示dialog
     * @param msg
     */
    private void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.btn_cancel,  (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton(R.string.title_forgot_pwd,  (dialog, which) -> openForgotPwd(dialog,which));
        try {
            AlertDialog dialog = builder.create();
            dialog.show();
        }catch (Exception e){}
    }


    /**
     * Key listener for the login dialog: the back key triggers the activity's back navigation and
     * returns true to consume the event; other keys return false.
     */
    public boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event){
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getBaseActivity().onBackPressed();
            flag = true;
        }
        return flag;
    }

    /**
     * Starts the forgot-password screen for a result, passing code -1 and the login name; the
     * returned value is handled in onActivityResult under REQUEST_FORGOT_PWD.
     */
    public void openForgotPwd(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(OrderLehuiFragment.this.getContext(), ForgotPwdActivity.class);
        intent.putExtra("code", -1);
        intent.putExtra("KEY_MODEL", GCCoreManager.getInstance().getUserInfo().getLoginName());
        OrderLehuiFragment.this.startActivityForResult(intent, LoginActivity.REQUEST_FORGOT_PWD);
    }

    public static void dismissDialogSilently(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void openLoginPage(DialogInterface dialog, int which) {

        getBaseActivity().openLogin();
    }

    public void dismissAndGoBack(DialogInterface dialog, int which) {
        dialog.dismiss();
        getBaseActivity().onBackPressed();
    }

    public static void dismissDialogOnly(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void checkLogin() {
        // A user id of zero or less counts as not logged in. The dialog cannot be cancelled by
        // touch, so the user must pick cancel, which dismisses and goes back, or login, which
        // opens the login page, while the back key is routed through handleBackKey.
        if (GCCoreManager.getInstance().getUserInfo().getUserId() <= 0) {
            AlertDialog dialog = DialogUtil.createDialogView(getActivity(), R.string.dialog_title_notice, R.string.dialog_login_tip, this::dismissAndGoBack, R.string.btn_cancel_login, this::openLoginPage, R.string.btn_im_login);

            dialog.setOnKeyListener(this::handleBackKey);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from forgot-password that carries data leads on, opening
        // WalletPwdFragment in reset mode with the returned KEY_ENTITY value.
        if (requestCode == LoginActivity.REQUEST_FORGOT_PWD) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String mobile = data.getStringExtra("KEY_ENTITY");
                    Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                    intent.putExtra("KEY_FRAGMENT",WalletPwdFragment.class);
                    intent.putExtra("KEY_TYPE",WalletPwdFragment.TYPE_RESET);
                    intent.putExtra("KEY_ENTITY",mobile);
                    startActivity(intent);
                }
            }
        }
    }

}
