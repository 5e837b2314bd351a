/*
 * Shows one order's details and the actions open to the current user, such as paying, confirming,
 * refunding, rating, reordering and cancelling. initViews builds an OrderDetailViewHolder over the
 * inflated view and binds view model observables to holder setters or local handlers through
 * subscribeBound, so the view model's state drives which parts and buttons appear. A button tap
 * either opens another screen through an Intent carrying the order id from the host activity, or
 * calls into the view model with loading shown. Results come back through the bound observables or
 * through callbacks passed in, which clear loading and show dialogs. Wallet payment runs in a
 * child WalletPayFragment that shares the same view model.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.activity.DecoderActivity;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.LoginActivity;
import com.quanofen.main.activity.ShowBigImageActivity;
import com.quanofen.main.activity.contact.ForgotPwdActivity;
import com.quanofen.main.activity.order.CartActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.wallet.VerifyPwdFragment;
import com.quanofen.main.fragment.wallet.WalletPayFragment;
import com.quanofen.main.fragment.wallet.WalletPwdFragment;
import com.quanofen.main.recycler.holder.OrderDetailViewHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.text.MaterialEditText;
import com.quanofen.model.entity.order.OrderConfirmJudgeEntity;
import com.quanofen.viewmodel.order.OrderDetailViewModel;
import com.quanofen.viewmodel.order.OrderScoreViewModel;

import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;

/**
 * Base screen for one order's details. Subclasses assign viewModel before initViews runs and
 * supply loadData; every view is driven by a viewModel observable bound through
 * subscribeBound.
 */
public abstract class BaseOrderDetailFragment extends BaseFragment {

    /**
     * Shared with WalletPayFragment in openWalletPay and released in onDetach.
     */
    public OrderDetailViewModel viewModel;
    /**
     * Built in initViews from getView(), so any handler that touches it relies on initViews having
     * run.
     */
    public OrderDetailViewHolder viewHolder;
    /**
     * Holds the buy code dialog built by showBuyCodeInput, replaced on each call.
     */
    protected AlertDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Chosen before delegating, so the inherited layoutResId field holds this layout while
        // super.onCreateView runs.
        layoutResId = R.layout.activity_order_review_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {
        // getView() is the view returned by onCreateView, so this can only run after the view
        // exists.
        viewHolder = new OrderDetailViewHolder(getView());

        viewHolder.refreshLayout.setColorSchemeColors(R.color.green_light,R.color.orange_light,R.color.blue_light,R.color.red_light);
        // A pull to refresh reloads through the subclass's loadData, and onRefreshDone later stops
        // the spinner.
        viewHolder.refreshLayout.setOnRefreshListener(this::onRefreshRequested);
        viewHolder.setFragment(this);
        // Resets the action buttons before any binding fires; later true emissions of
        // getClearButton do the same through handleClearButton.
        viewHolder.clearButton();

        // Each holder setter builds the consumer that subscribeBound feeds with the view model's
        // value; setters that take method references also wire the button's click to that handler.
        subscribeBound(viewModel.getDescription(), viewHolder.setNoteText());
        subscribeBound(viewModel.getCreateTime(), viewHolder.setOrderDateText());
        subscribeBound(viewModel.getOrderCode(), viewHolder.setOrderIdText());
        subscribeBound(viewModel.getOrderStatusName(), viewHolder.setOrderStatusName());
        subscribeBound(viewModel.getPayAmount(), viewHolder.setOrderPayPrice());
        subscribeBound(viewModel.getConfirmCode(), viewHolder.setOrderCodeText());
        subscribeBound(viewModel.getRefund(), viewHolder.setRefund());
        subscribeBound(viewModel.getHint(), viewHolder.setHint());
        subscribeBound(viewModel.getIsRefundable(), viewHolder.setRefundButton(this::onRefundClick));
        subscribeBound(viewModel.getIsCancelable(), viewHolder.setCancelOrderButton(this::showCancelOrderDialog));
        subscribeBound(viewModel.getIsBuyComment(), viewHolder.setCommentButton(this::openBuyCommentPage));
        subscribeBound(viewModel.getIsBuyAppendComment(), viewHolder.setCommentAddButton(this::openBuyAppendCommentPage));
        subscribeBound(viewModel.getIsSellComment(), viewHolder.setShopCommentButton(this::openSellCommentPage));
        subscribeBound(viewModel.getIsSellAppendComment(), viewHolder.setShopCommentAddButton(this::openSellAppendCommentPage));
        subscribeBound(viewModel.getIsEditable(), viewHolder.setFixOrderButton(this::openFixPricePage));
        // Payment gets three handlers: Alipay, WeChat and the wallet action from createPayAction,
        // which subclasses can override.
        subscribeBound(viewModel.getIsPayable(), viewHolder.setPay(this::payAlipay, this::payWeiXin,createPayAction()));
        // The confirm flags also toggle toolbar items, so they go to a local method rather than
        // straight to the holder.
        subscribeBound(viewModel.getIsConfirm(), this::setupConfirmButtons);
        subscribeBound(viewModel.getIsSellAcceptable(),viewHolder.setSellConfirmOrderButton(this::acceptSellOrder, this::onRejectClicked));

        subscribeBound(viewModel.getIsBuyExplain(),viewHolder.setExplainButton(this::openExplainPage));
        subscribeBound(viewModel.getIsRefundAnswerable(), viewHolder.setRefundAnswerableButton(this::openShopRefund));

        // Pay success arrives as a callback with the order id rather than as an observable;
        // openPaySuccess ignores ids of zero or less.
        viewModel.setPayComplete(this::openPaySuccess);
        // Error ids flow back here; handlePayError shows each one and then clears it in the view
        // model.
        subscribeBound(viewModel.getPayError(),this::handlePayError);

        subscribeBound(viewModel.getPaymentTypeName(), viewHolder.setPayWayText());
        subscribeBound(viewModel.getDeliveryTypeName(), viewHolder.setDeliveryWayText());
        subscribeBound(viewModel.getAddressText(), viewHolder.setAddressText());
        subscribeBound(viewModel.getOrderUserInfo(), viewHolder.setUserInfo());
        subscribeBound(viewModel.getCommodityOrderItem(), viewHolder.setProductItem());
        subscribeBound(viewModel.getOrderType(), viewHolder.setOrderType());
        // Score rows take two handlers, one for each side's rating update page.
        subscribeBound(viewModel.getOrderScore(), viewHolder.setScore(this::openSellCommentUpdatePage, this::openBuyCommentUpdatePage));

        subscribeBound(viewModel.getClearButton(), this::handleClearButton);
        // Emits after a load, ending loading and the refresh spinner.
        subscribeBound(viewModel.getLoadOnComplete(),this::onRefreshDone);
        subscribeBound(viewModel.getAgainButton(),viewHolder.setAgain(this::onCheckAgain));

        subscribeBound(viewModel.getIsQuitButtonVisible(), viewHolder.setQuitActivityButton(this::quitOrder));

        subscribeBound(viewModel.getDeliveryOrderUser(), viewHolder.addDeliveryView());
        subscribeBound(viewModel.getAcceptOrderUser(), viewHolder.addAcceptOrderView());

        subscribeBound(viewModel.getIsShowPrintBtn(),viewHolder.setPrintButton());
    }

    /**
     * Action run when the wallet pay option fires. The default starts the wallet flow in
     * onPayAmount, and subclasses can override it to change that.
     */
    protected Action1<Object> createPayAction() {
        return this::onPayAmount;
    }

    /**
     * Called on pull to refresh and again after handleLoadError, so it must cope with repeated
     * calls.
     */
    public abstract void loadData();

    public void openRejectPage() {
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        // The fragment class goes in as a Serializable extra. KEY_ID is read from the host
        // activity's own intent and falls back to 0 when absent; the page openers below follow the
        // same pattern.
        intent.putExtra("KEY_FRAGMENT", OrderRejectFragment.class);
        intent.putExtra("KEY_ID", getActivity().getIntent().getLongExtra("KEY_ID", 0));
        startActivity(intent);
    }

    /**
     * Positive button of the buy code dialog; it submits the confirmation with the code the text
     * field has pushed into the view model.
     */
    private void onSellConfirmed(DialogInterface dialog, int id) {
        dialog.dismiss();
        setLoading(true);
        viewModel.sellConfirmOrder();
    }

    /**
     * Toolbar items 0 and 1 must already exist through addConfirmItems. The buyer branch wins when
     * isConfirm, isBuy and isSell are all set, and items are only ever shown here, never hidden.
     * For example, with isConfirm and isSell true and isBuy false, item 1, the scanner, becomes
     * visible.
     */
    public void setupConfirmButtons(OrderConfirmJudgeEntity t) {
        if (t.isConfirm && t.isBuy) {
            toolbar.getMenu().findItem(0).setVisible(true);
        } else if (t.isConfirm && t.isSell) {
            toolbar.getMenu().findItem(1).setVisible(true);
        }

        // The entity is emitted once through Observable.just, so the holder's subscriber sets up
        // the confirm and buy-code buttons from it.
        Observable.just(t).subscribe(viewHolder.setConfirmServiceButton(this::showConfirmDialog, this::onBuyCodeClick));
    }

    /**
     * Answer from isExistsAgain. When it is true the user chooses in a dialog, which ends in
     * againProductCancelled or againProductOk. When it is false the reorder runs at once and the
     * cart opens with the returned id.
     */
    private void handleAgainProduct(Boolean t) {
        if(t){
            // Loading is dropped while the dialog waits for a choice; either button turns it back
            // on.
            setLoading(false);
            DialogUtil.createDialogView(getActivity(),
                    R.string.dialog_title_notice,
                    getString(R.string.text_order_again_product),
                    this::againProductCancelled,
                    R.string.text_order_not_clear,
                    this::againProductOk,
                    R.string.text_order_clear)
                    .show();
        }else{
            setLoading(true);
            Observable.just(true)
                    .subscribe(viewModel.againProduct(this::openCartWithId));
        }
    }

    private void openCartWithId(Long id) {
        setLoading(false);
        Intent intent = new Intent(getActivity(), CartActivity.class);
        intent.putExtra("KEY_ID",id);
        startActivity(intent);
    }

    /**
     * Only a true value clears the holder's buttons; false leaves them as they are.
     */
    private void handleClearButton(Boolean show) {
        if (show) {
            viewHolder.clearButton();
        }
    }

    /**
     * Loading ends on every emission, including empty ones; a null, 0 or negative id means no
     * error and shows nothing.
     */
    public void handlePayError(Integer errorId) {
        setLoading(false);
        if (errorId != null && errorId > 0) {
            // Cleared first, so the stored error is reset before its dialog appears.
            viewModel.clearPayError();
            showPayErrorDialog(errorId);
        }
    }

    /**
     * The single button only dismisses, which leaves the pay buttons in place for another try.
     */
    void showPayErrorDialog(Integer errorId) {
        DialogUtil.createDialogView(getActivity(),
                R.string.dialog_title_notice,
                errorId,
                BaseOrderDetailFragment::closePayErrorDialog,
                R.string.btn_re_pay)
                .show();
    }

    private void openCartPage(Long id) {
        setLoading(false);
        Intent intent = new Intent(getActivity(), CartActivity.class);
        intent.putExtra("KEY_ID",id);
        startActivity(intent);
    }

    /**
     * Wallet payment hides the keyboard, then reads the pay amount and checks the wallet status
     * with it.
     */
    private void onPayAmount(Object o) {
        hideKeyboard();
        setLoading(true);
        viewModel.getPayAmountOb().subscribe(this::checkWalletStatus);
    }

    /**
     * Wallet status errors land here. Code 3105 asks the user to set a pay password, 3102 offers
     * the forgot password path, and anything else, including a null code, shows a generic dialog
     * with the code's message.
     */
    private void handleOrderError(Throwable t) {
        setLoading(false);
        if (t != null) {
            ResultCode code = ResultError.getResultCode(t);

            // Both the enum constant and the raw number are checked, so a result code carrying
            // 3105 under another constant still matches.
            if (code != null && (code == ResultCode.ERROR_0197_3105 || code.getErrorCode() == 3105)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.dialog_msg_not_setting_pay_pwd);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.btn_confirm, BaseOrderDetailFragment::closePayPwdDialog);
                // The negative button leads to password verification in openVerifyPwdPage.
                builder.setNegativeButton(R.string.text_go_set_pwd, this::openVerifyPwdPage);

                try {
                    builder.create().show();
                }catch (Exception e){}
            }
            else if (code != null && (code == ResultCode.ERROR_0197_3102 || code.getErrorCode() == 3102)) {
                showMessageDialog(getResultCodeMessage(code));
            }
            else {

                DialogUtil.createDialogView(getActivity(), getResultCodeMessage(code));
            }
        }
    }

    /**
     * The view model decides: errors go to handleOrderError and success opens the wallet pay
     * sheet.
     */
    private void checkWalletStatus(Long availableAmount) {

        viewModel.selectWalletStatus(availableAmount,
                this::handleOrderError,
                this::openWalletPay
        );
    }

    /**
     * Completion for the declined reorder path; the id is unused.
     */
    private void clearLoading(Long t) {
        setLoading(false);
    }

    /**
     * Added as a child fragment over R.id.layout with slide animations and the same viewModel, so
     * its pay result reaches the bindings above. addToBackStack lets the back key pop it.
     */
    public void openWalletPay() {
        setLoading(false);
        WalletPayFragment walletPayFragment = new WalletPayFragment();
        walletPayFragment.setViewModel(viewModel);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.down_in,R.anim.down_out);
        fragmentTransaction.add(R.id.layout, walletPayFragment, walletPayFragment.getClass().toString());
        fragmentTransaction.show(walletPayFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void openVerifyPwdPage(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", VerifyPwdFragment.class);
        startActivity(intent);
    }

    /**
     * Only positive ids open the success page; loading ends either way.
     */
    public void openPaySuccess(Long id) {
        setLoading(false);
        if (id > 0) {
            LogConfig.setLog("----------------------------------PayComplete--------------------------------");
            Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
            intent.putExtra("KEY_FRAGMENT", OrderSuccessFragment.class);
            intent.putExtra("KEY_ID", id);
            startActivity(intent);
        }
    }

    private void onCheckAgain(Object o) {
        checkAgain();
    }

    void checkAgain() {
        setLoading(true);
        // The result goes to handleAgainProduct.
        viewModel.isExistsAgain(this::handleAgainProduct);
    }

    /**
     * Shows the error as a long toast when there is one, then reloads whatever happened.
     */
    private void handleLoadError(Throwable t) {
        if (t != null) {
            showLongToast(getErrorMessage(t));
        }

        loadData();
    }

    /**
     * Ends loading and the refresh spinner, then runs the holder's loading-complete action.
     */
    public void onRefreshDone(Object o) {
        setLoading(false);

        viewHolder.refreshLayout.setRefreshing(false);
        // The third argument of this subscribe overload runs on completion, so the holder's action
        // fires once, after the single empty item. The two no-op handlers fill the next and error
        // slots.
        Observable.just("").subscribe(BaseOrderDetailFragment::ignoreMessage, BaseOrderDetailFragment::ignoreError, viewHolder.setLoadingComplete());
    }

    /**
     * No-op next handler for onRefreshDone's subscription.
     */
    public static void ignoreMessage(String s) {
    }

    /**
     * No-op error handler, so errors in that one-item stream are dropped.
     */
    public static void ignoreError(Throwable e) {
    }

    /**
     * Opens the comment page in update mode for the seller's rating, passing the string that the
     * score row gave.
     */
    private void openSellCommentUpdatePage(String e) {
        Intent intent = newParentIntent();
        intent.putExtra("KEY_ENTITY", e);
        intent.putExtra("KEY_TYPE", OrderScoreViewModel.TYPE_UPDATE_SELL);
        startActivity(intent);
    }

    /**
     * Positive button of the buyer confirm dialog.
     */
    private void buyConfirmOrderOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        setLoading(true);
        viewModel.buyConfirmOrder();
    }

    /**
     * Dismisses the notice before the refund page opens for this order.
     */
    private void openRefundPage(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", OrderRefundFragment.class);
        intent.putExtra("KEY_ID", getActivity().getIntent().getLongExtra("KEY_ID", 0));
        startActivity(intent);
    }

    private void showConfirmDialog(Object o) {
        DialogUtil.createDialogView(getActivity(),
                R.string.prompt,
                R.string.dialog_msg_buy_confirm_order,
                BaseOrderDetailFragment::closeBuyConfirmDialog,
                R.string.btn_cancel,
                this::buyConfirmOrderOk,
                R.string.btn_confirm)
                .show();
    }

    /**
     * Shared dismiss-only listener, used by the forgot password message dialog.
     */
    public static void closeDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Leaves the order's activity; handleLoadError toasts any failure and reloads the data.
     */
    private void quitOrder(Object o) {
        setLoading(true);

        viewModel.quitOrderActivity(this::handleLoadError);
    }

    /**
     * Key listener for the buy code dialog, which is not cancelable. Back dismisses the dialog
     * anyway and is consumed by returning true; other keys pass through.
     */
    public static boolean handleBackKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        boolean b = false;
        if (i == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
            b = true;
        }
        return b;
    }

    private void onBuyCodeClick(Object o) {
        showBuyCodeInput();
    }

    /**
     * Each pay button emits its click once into the view model's handler. Loading is switched on
     * here and cleared by openPaySuccess or handlePayError.
     */
    private void payWeiXin(Object o) {
        setLoading(true);
        Observable.just(o).subscribe(viewModel.weiXinOrderOnClick());
    }

    private void payAlipay(Object o) {
        setLoading(true);
        // The Alipay handler is given the base activity.
        Observable.just(o).subscribe(viewModel.alipayOrderOnClick(this.getBaseActivity()));
    }

    private void onRejectClicked(Object o) {
        openRejectPage();
    }

    private void acceptSellOrder(Object o) {
        setLoading(true);
        viewModel.sellAcceptOrder();
    }

    public void onRefreshRequested() {
        loadData();
    }

    private void openShopRefund(Object o) {
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", OrderShopRefundFragment.class);
        intent.putExtra("KEY_ID", getActivity().getIntent().getLongExtra("KEY_ID", 0));
        startActivity(intent);
    }

    private void openFixPricePage(Object o) {
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", OrderFixPriceFragment.class);
        intent.putExtra("KEY_ID", getActivity().getIntent().getLongExtra("KEY_ID", 0));
        // Passes the view model's editable entity, so the price page starts from the current
        // values.
        intent.putExtra("KEY_ENTITY", viewModel.getEditOrderEntity());
        startActivity(intent);
    }

    private void openExplainPage(Object o) {
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", OrderExplainFragment.class);
        intent.putExtra("KEY_ID", getActivity().getIntent().getLongExtra("KEY_ID", 0));
        startActivity(intent);
    }

    /**
     * Same as the seller update page, but for the buyer's rating.
     */
    private void openBuyCommentUpdatePage(String e) {
        Intent intent = newParentIntent();
        intent.putExtra("KEY_ENTITY", e);
        intent.putExtra("KEY_TYPE", OrderScoreViewModel.TYPE_UPDATE_BUY);
        startActivity(intent);
    }

    /**
     * The rating pages differ only in KEY_TYPE; newParentIntent sets the fragment and the order
     * id.
     */
    private void openSellCommentPage(Object o) {
        Intent intent = newParentIntent();
        intent.putExtra("KEY_TYPE", OrderScoreViewModel.TYPE_ADD_SELL);
        startActivity(intent);
    }

    private void openBuyCommentPage(Object o) {
        Intent intent = newParentIntent();
        intent.putExtra("KEY_TYPE", OrderScoreViewModel.TYPE_ADD_BUY);
        startActivity(intent);
    }

    private void openSellAppendCommentPage(Object o) {
        Intent intent = newParentIntent();
        intent.putExtra("KEY_TYPE", OrderScoreViewModel.TYPE_ADD_SELL_EXPLAIN);
        startActivity(intent);
    }

    private void openBuyAppendCommentPage(Object o) {
        Intent intent = newParentIntent();
        intent.putExtra("KEY_TYPE", OrderScoreViewModel.TYPE_ADD_BUY_EXPLAIN);
        startActivity(intent);
    }

    /**
     * Confirms the reorder: emits true into againProduct and opens the cart with the id it
     * returns.
     */
    private void againProductOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        setLoading(true);
        Observable.just(true)
                .subscribe(viewModel.againProduct(this::openCartPage));
    }

    /**
     * Declines: emits false into againProduct, whose callback only ends loading.
     */
    private void againProductCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        setLoading(true);
        Observable.just(false)
                .subscribe(viewModel.againProduct(this::clearLoading));
    }

    /**
     * ForgotPwdActivity starts for a result, and onActivityResult picks it up under
     * REQUEST_FORGOT_PWD to open the wallet password reset. The login name comes from the core
     * manager's current user.
     */
    private void openForgotPwdPage(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(getContext(), ForgotPwdActivity.class);
        intent.putExtra("code",-1);
        intent.putExtra("KEY_MODEL", GCCoreManager.getInstance().getUserInfo().getLoginName());
        startActivityForResult(intent,LoginActivity.REQUEST_FORGOT_PWD);
    }

    /**
     * Cancels the order through the view model; the dialog's other button comes from
     * createDialogViewWithCancel.
     */
    private void cancelOrderOk(DialogInterface dialog, int which) {
        viewModel.cancelOrder();
    }

    /**
     * Each close listener below only dismisses its dialog.
     */
    public static void closePayErrorDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    public static void closeRefundDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    public static void closeBuyCodeDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    public static void closePayPwdDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    public static void closeBuyConfirmDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * The confirm button opens the refund page; cancel only dismisses.
     */
    void showRefundDialog(){
        DialogUtil.createDialogView(
                getActivity(),
                R.string.dialog_title_notice,
                R.string.text_dialog_refund_title,
                BaseOrderDetailFragment::closeRefundDialog,
                R.string.text_dialog_refund_btn_cancel,
                this::openRefundPage,
                R.string.text_dialog_refund_btn_confirm)
                .show();
    }

    private void onRefundClick(Object o) {
        showRefundDialog();
    }

    private void showCancelOrderDialog(Object o){
        DialogUtil.createDialogViewWithCancel(getActivity(),
                R.string.dialog_title_notice,
                R.string.dialog_msg_order_cancel,
                this::cancelOrderOk,
                R.string.btn_confirm)
                .show();
    }

    /**
     * Used for error 3102: the cancel button closes, and the forgot password button starts the
     * reset flow.
     */
    private void showMessageDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.btn_cancel, BaseOrderDetailFragment::closeDialog);
        builder.setNegativeButton(R.string.title_forgot_pwd, this::openForgotPwdPage);

        try {
            builder.create().show();
        }catch (Exception e){}

    }

    /**
     * Base intent for the comment page, with this order's id from the host intent (0 if absent);
     * callers add KEY_TYPE and sometimes KEY_ENTITY.
     */
    private Intent newParentIntent() {
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", OrderCommentFragment.class);
        intent.putExtra("KEY_ID", getActivity().getIntent().getLongExtra("KEY_ID", 0));
        return intent;
    }

    private void showBuyCodeInput() {
        //BuyCode
        Observable.just("").subscribe(viewModel.setConfirmCodeString());

        LinearLayout linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // bom is the pixel value Utils.dip2px returns for 4, so the side margins are six times the
        // top and bottom margins.
        int bom = Utils.dip2px(getActivity(), 4f);
        layoutParams.setMargins(bom * 6, bom, bom * 6, bom);

        MaterialEditText code = new MaterialEditText(getActivity());
        linearLayout.addView(code);
        code.setLayoutParams(layoutParams);

        // Each edit pushes the field's text as a String to the view model, which onSellConfirmed
        // then submits.
        RxTextView.textChanges(code)
                .map(BaseOrderDetailFragment::toStringValue)
                .subscribe(viewModel.setConfirmCodeString());

        dialog = DialogUtil.createDialogView(getActivity(), R.string.dialog_title_input_buy_code,
                linearLayout,
                BaseOrderDetailFragment::closeBuyCodeDialog,
                R.string.btn_cancel,
                this::onSellConfirmed,
                R.string.btn_confirm);

        // Not cancelable, so only the two buttons or the back-key listener close it.
        dialog.setOnKeyListener(BaseOrderDetailFragment::handleBackKey);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Method reference target that maps text change events to Strings.
     */
    public static String toStringValue(CharSequence charSequence) {
        return charSequence.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful forgot password result with data continues; its KEY_ENTITY value is
        // passed on to the wallet password page in reset mode.
        if(requestCode==LoginActivity.REQUEST_FORGOT_PWD && resultCode == Activity.RESULT_OK && data!=null){
            String phone=data.getStringExtra("KEY_ENTITY");
            Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
            intent.putExtra("KEY_FRAGMENT", WalletPwdFragment.class);
            intent.putExtra("KEY_TYPE", WalletPwdFragment.TYPE_RESET);
            intent.putExtra("KEY_ENTITY",phone);
            startActivity(intent);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Releases the view model when the fragment leaves its activity.
        viewModel.onDestroy();
    }

    /** Toolbar items that setupConfirmButtons shows: item 0 the order's QR code, item 1 the scanner. */
    protected void addConfirmItems() {
        // Both start hidden, and handleMenuItem tells them apart by these ids.
        toolbar.getMenu().add(Menu.NONE, 0, Menu.NONE, R.string.scan_text_title)
                .setIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_qr_32))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        toolbar.getMenu().add(Menu.NONE, 1, Menu.NONE, R.string.scan_text_title)
                .setIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.icon_scan))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Clicks on either item go to handleMenuItem, which switches on the item id.
        toolbar.setOnMenuItemClickListener(this::handleMenuItem);
        toolbar.getMenu().findItem(0).setVisible(false);
        toolbar.getMenu().findItem(1).setVisible(false);
    }

    /**
     * Returns false for every item, including 0 and 1.
     */
    public boolean handleMenuItem(MenuItem item){

        if(item.getItemId() == 0){ //二维码
            Intent intent = new Intent(getActivity(), ShowBigImageActivity.class);
            intent.putExtra("KEY_TYPE","order_confirm");
            // The order's id, seller id and confirm code come from the view model's current
            // entity.
            intent.putExtra("KEY_ID",viewModel.getEntity().order.id);
            intent.putExtra("sellerId",viewModel.getEntity().order.sellerId);
            intent.putExtra("confirmCode",viewModel.getEntity().order.confirmCode);
            startActivity(intent);
        }
        if(item.getItemId() == 1){ //扫一扫
            startActivity(new Intent(getActivity(), DecoderActivity.class));
        }

        return false;
    }
}
