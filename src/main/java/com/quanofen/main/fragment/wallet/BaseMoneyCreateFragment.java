/*
 * Drives the red-packet creation screen. The radio group switches between two modes, and the
 * count, price and message inputs stream into a CreateMoneyViewModel that a subclass must create.
 * The view model's price, group-count and pay-error streams drive the total label, the confirm
 * button and the error dialogs. Confirm runs a chain: wallet status, balance, then a pay-way
 * dialog. The wallet way opens WalletPayFragment on the same view model, and the other ways pay
 * through Alipay or WeiXin. The activity intent serves as shared state: the starting mode and
 * group id are read from it, and the pay type, message and new packet id are written into it.
 */
package com.quanofen.main.fragment.wallet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.LoginActivity;
import com.quanofen.main.activity.contact.ForgotPwdActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.text.MaterialEditText;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.wallet.CreateMoneyViewModel;

import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxRadioGroup;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import android.support.v4.app.FragmentTransaction;

public class BaseMoneyCreateFragment extends BaseLuckyMoneyFragment {

    /**
     * Assigned only when wallet pay is chosen; kept so that activity results reaching this
     * fragment can be passed on to it.
     */
    WalletPayFragment walletPayFragment;

    @InjectView(R.id.btn_1)
    RadioButton btn1;

    @InjectView(R.id.btn_2)
    RadioButton btn2;

    @InjectView(R.id.group_order)
    RadioGroup radioGroup;

    @InjectView(R.id.edit_count)
    MaterialEditText editCount;//红包数量

    @InjectView(R.id.text1)
    TextView textNormalOrLuck;//普通或拼手气红包

    @InjectView(R.id.edit_price)
    MaterialEditText editPrice;//红包金额

    @InjectView(R.id.edit_regard)
    EditText editRegard;//红包留言

    @InjectView(R.id.text_total)
    TextView textTotal;//红包总金额

    @InjectView(R.id.btn_confirm)
    Button btnConfirm;//提交
    /**
     * Shows the rule text for the current mode, set in updateCreateMode.
     */
    @InjectView(R.id.txt_money_rule)
    TextView txtMoneyRule;
    /**
     * Visible only while the view model reports a group count above zero.
     */
    @InjectView(R.id.text_group_count)
    TextView textGroupCount;

    /**
     * A subclass must assign this before initViews runs, because every binding there dereferences
     * it.
     */
    protected CreateMoneyViewModel viewModel;

    /**
     * Holds only the current price-input binding, so a mode switch can drop the old limit before
     * it adds the new one.
     */
    public final CompositeSubscription priceInputSubscriptions = new CompositeSubscription();

    @Override
    public void initViews() {
        super.initViews();

        // Must run before any view field is used below; until it does, all the injected fields are
        // null.
        ButterKnife.inject(this, getView());

        toolbar.setTitle(R.string.btn_send_lucky_money);

        // Three shades of the same red, from opaque down to half transparent, are passed to
        // DrawableHelper.newSelector for the button's states.
        btnConfirm.setBackgroundDrawable(DrawableHelper.newSelector(
                DrawableHelper.createShapeDrawable(Color.parseColor("#c2191e"), 5),
                DrawableHelper.createShapeDrawable(Color.parseColor("#f0c2191e"), 5),
                DrawableHelper.createShapeDrawable(Color.parseColor("#80c2191e"), 5)
        ));

        ((View) editCount.getParent()).setBackgroundDrawable(DrawableHelper.createShapeDrawable(Color.WHITE, 5));
        ((View) editPrice.getParent()).setBackgroundDrawable(DrawableHelper.createShapeDrawable(Color.WHITE, 5));
        editRegard.setBackgroundDrawable(DrawableHelper.createShapeDrawable(Color.WHITE, 5));

        // A missing KEY_BOOLEAN extra defaults to true, which selects btn_1.
        boolean isRadioNormal = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN", true);

        radioGroup.check(isRadioNormal ? R.id.btn_1 : R.id.btn_2);
        // Each later check change maps the id to true for btn_1 and false otherwise, then reruns
        // the mode update.
        subscribeBoundSimple(RxRadioGroup.checkedChanges(radioGroup).map(BaseMoneyCreateFragment::isFirstButtonId), createCreateModeAction());

        Observable
                .just(isRadioNormal ? R.id.btn_1 : R.id.btn_2)
                .subscribe(RxRadioGroup.checked(radioGroup));

        // Runs the mode update once directly, so the hint, rule text, price limit and type are set
        // for the starting mode even before any user check change.
        Observable
                .just(isRadioNormal)
                .subscribe(createCreateModeAction());

        // The count input goes through RxUtil.textChangeInteger with 99 as its limit, and then
        // into the view model.
        subscribeBoundSimple(RxUtil.textChangeInteger(editCount, 99), viewModel.setCount());
        subscribeBoundSimple(RxTextView.textChanges(editRegard).map(BaseMoneyCreateFragment::toText), viewModel.setDescription());

        subscribeBound(viewModel.getGroupCount(), createGroupCountAction());

        btnConfirm.setEnabled(false);

        // Every price the view model emits re-renders the total and re-evaluates whether confirm
        // is enabled.
        subscribeBound(viewModel.getPrice(), this::updateTotalPrice);
        subscribeBound(viewModel.getPayError(), this::onPayResultCode);

        viewModel.setPayComplete(this::onPaySuccess);

        // Binding comes last, after every subscription above exists; a missing KEY_GROUP_ID gives
        // 0L.
        viewModel.bind(getActivity().getIntent().getLongExtra("KEY_GROUP_ID", 0L));
    }

    /**
     * Only a positive id leads on. The id is stored as KEY_ID in the activity intent before
     * MoneySendFragment is added over fragment_holder. commitAllowingStateLoss lets the add go
     * through even after state has been saved.
     */
    private void onPaySuccess(Long moneyId) {
        setLoading(false);
        if (moneyId > 0) {

            getActivity().getIntent().putExtra("KEY_ID", moneyId);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_holder, new MoneySendFragment())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * For example, the btn_1 mode (true) gives type 2, and the other mode (false) gives type 1.
     */
    private static Integer toPayTypeCode(Boolean isFirstButton) {
        return isFirstButton ? 2 : 1;
    }

    private void setPayTypeExtra(Integer payType) {
        getActivity().getIntent().putExtra("KEY_TYPE", payType);
    }

    private Action1<Integer> createGroupCountAction() {
        return this::updateGroupCount;
    }

    /**
     * Zero or a negative count hides the label completely (GONE), so it takes no layout space.
     */
    private void updateGroupCount(Integer groupCount) {
        if (groupCount > 0) {
            textGroupCount.setVisibility(View.VISIBLE);
            textGroupCount.setText(getString(R.string.format_group_count, groupCount));
        } else {
            textGroupCount.setVisibility(View.GONE);
        }
    }

    private static String toText(CharSequence chars) {
        return chars.toString();
    }

    /**
     * 更新总金额, 金额为负数与 0 时显示提示
     *
     * @param price
     */
    private void updateTotalPrice(Long price) {
        // Three bands. A price of zero or below shows a tip at 18sp. Above 500000 shows an error
        // at 18sp. Anything else shows the formatted price at 28sp. For example, 0 shows the tip,
        // 500000 shows the price and 500001 shows the error.
        if (price <= 0) {
            textTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            Observable
                    .just(R.string.dialog_title_single_money_great_tip)
                    .subscribe(RxTextView.textRes(textTotal));

        } else if (price > 500000L) {
            textTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            Observable
                    .just(R.string.error_text_less_5000)
                    .subscribe(RxTextView.textRes(textTotal));
        } else {

            Observable
                    .just(price)
                    .subscribe(RxUtil.textPriceInteger(textTotal));

            textTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        }

        // The enable test uses the same bounds as the display bands, so confirm is enabled exactly
        // when a price is shown: 1 to 500000 inclusive.
        Observable
                .just((500000L >= price && price > 0))
                .subscribe(RxView.enabled(btnConfirm));

        // A click starts the wallet check with the price captured by this particular update.
        RxView
                .clicks(btnConfirm)
                .subscribe(view -> checkWalletStatus(price));
    }

    private Action1<Boolean> createCreateModeAction() {
        return this::updateCreateMode;
    }

    private void updateCreateMode(Boolean isNormal) {
        textNormalOrLuck.setText(isNormal ? R.string.text_total_price : R.string.text_single_price);
        editPrice.setHint(isNormal ? R.string.text_less_5000 : R.string.text_less_200);

        // The old price listener is dropped before the text is reset. The view model then gets its
        // price only from the explicit "0" below, not from the previous mode's amount.
        priceInputSubscriptions.clear();
        editPrice.setText("");
        Observable.just("0").subscribe(viewModel.setPrice());

        Observable
                .just(isNormal)
                .map(BaseMoneyCreateFragment::toPayTypeCode)
                .subscribe(viewModel.setType());

        Observable
                .just(isNormal)
                .map(BaseMoneyCreateFragment::getMoneyRuleTypeRes)
                .subscribe(RxTextView.textRes(txtMoneyRule));

        // The new input limit depends on the mode: 5000 for btn_1 and 200 otherwise, matching the
        // hints set at the top of this method.
        priceInputSubscriptions.add(
                RxUtil.textChangeInteger(editPrice, isNormal ? 5000 : 200)
                        .subscribe(viewModel.setPrice()));
    }

    private static Integer getMoneyRuleTypeRes(Boolean isFirst) {
        return isFirst ? R.string.text_money_rule_type1 : R.string.text_money_rule_type2;
    }

    /**
     * Any id other than btn_1 counts as the second mode, including -1, which RadioGroup reports
     * when nothing is checked.
     */
    public static Boolean isFirstButtonId(Integer checkedId) {
        return checkedId == R.id.btn_1;
    }

    /**
     * A null throwable is ignored. Code 3105, matched by enum constant or by raw number, offers to
     * set a pay password. Code 3102 offers the forgot-password path along with its message. Any
     * other code only shows its message.
     */
    private void handlePayError(Throwable throwable) {
        if (throwable != null) {

            ResultCode resultCode = ResultError.getResultCode(throwable);

            if (resultCode != null
                    && (resultCode == ResultCode.ERROR_0197_3105
                    || resultCode.getErrorCode() == 3105)) {
                showSetPayPwdDialog();
            } else if (resultCode != null
                    && (resultCode == ResultCode.ERROR_0197_3102
                    || resultCode.getErrorCode() == 3102)) {
                showForgotPwdDialog(getResultCodeMessage(resultCode));
            } else {
                DialogUtil.createDialogView(getActivity(), getResultCodeMessage(resultCode));
            }
        }
    }

    private void setMessageExtra(String message) {
        getActivity().getIntent().putExtra("KEY_MESSAGE", message);
    }

    /**
     * The wallet row is usable only when the total is at most the balance. For example, a total of
     * 300 against a balance of 200 disables it, while 200 against 200 keeps it enabled.
     */
    private void checkPriceLimit(Long total, Long balance) {
        setLoading(false);
        showPayWayDialog(total <= balance, balance);
    }

    /**
     * Step one of the confirm chain. A failure ends in onWalletStatusError; success goes on to
     * requestBalanceInfo with the same price.
     */
    private void checkWalletStatus(Long price) {
        viewModel.selectWalletStatus(price, this::onWalletStatusError, () -> requestBalanceInfo(price, null));
    }

    private void onWalletStatusError(Throwable throwable) {
        setLoading(false);
        if (throwable != null) {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
        }
    }

    private void onBalanceError(Throwable throwable) {
        setLoading(false);
        if (throwable != null) {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
        }
    }

    private static void noOp() {
    }

    /**
     * A positive value from isCheckPrice is passed to DialogUtil as the dialog content and stops
     * the chain before anything is written or loaded.
     */
    private void requestBalanceInfo(Long price, Object o) {
        hideKeyboard();
        Integer checkPrice = viewModel.isCheckPrice();
        if (checkPrice > 0) {
            DialogUtil.createDialogView(getActivity(), checkPrice);
            return;
        }

        // The type and description are copied into the activity intent before the balance request
        // starts.
        viewModel
                .getType()
                .subscribe(this::setPayTypeExtra);
        viewModel
                .getDesc()
                .subscribe(this::setMessageExtra);

        // The loading state is cleared by checkPriceLimit on success or by onBalanceError on
        // failure.
        setLoading(true);

        viewModel.getBalanceAccountInfo(
                balance -> checkPriceLimit(price, balance),
                this::onBalanceError,
                BaseMoneyCreateFragment::noOp);
    }

    /**
     * Here the positive button only dismisses, and the negative button opens the forgot-password
     * screen. Any exception thrown while showing the dialog is caught and ignored.
     */
    private void showForgotPwdDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.btn_cancel, BaseMoneyCreateFragment::dismissDialog);
        builder.setNegativeButton(R.string.title_forgot_pwd, this::openForgotPwd);

        try {
            builder.create().show();
        } catch (Exception e) {
        }
    }

    /**
     * Started for a result with REQUEST_FORGOT_PWD, so onActivityResult can continue into the
     * password reset; the login name goes along as KEY_MODEL.
     */
    private void openForgotPwd(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent forgotIntent = new Intent(getContext(), ForgotPwdActivity.class);
        forgotIntent.putExtra("code", -1);

        forgotIntent.putExtra("KEY_MODEL", GCCoreManager.getInstance().getUserInfo().getLoginName());
        startActivityForResult(forgotIntent, LoginActivity.REQUEST_FORGOT_PWD);
    }

    /**
     * hasEnoughMoney decides only whether the wallet row is enabled; balance is shown in that
     * row's description.
     */
    private void showPayWayDialog(boolean hasEnoughMoney, long balance) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.text_pay_way_to_choose);

        PayWayAdapter adapter = new PayWayAdapter(getContext(), hasEnoughMoney, balance);
        builder.setAdapter(adapter, (dialog, which) -> onPayWayClicked(adapter, dialog, which));

        builder.create().show();
    }

    /**
     * Rows are matched by their displayed label. Only the wallet row can be disabled. Clicking it
     * while disabled shows a not-enough-money message if a pay password exists, or otherwise the
     * set-password dialog. The wallet route waits for getPayPrice to emit before it opens
     * WalletPayFragment.
     */
    public void onPayWayClicked(PayWayAdapter adapter, DialogInterface dialog, int which) {
        if (adapter.isPayWayEnabled(which)) {
            dialog.dismiss();

            if (getString(R.string.text_wallet).equals(adapter.getItem(which))) {
                viewModel
                        .getPayPrice()
                        .subscribe(payPrice -> showWalletPayFragment());
            } else if (getString(R.string.text_alipay).equals(adapter.getItem(which))) {
                setLoading(true);
                viewModel.payAlipay(getActivity(), this::handlePayError);
            } else {
                setLoading(true);
                viewModel.payWeiXin(this::handlePayError);
            }

        } else {

            if (GCCoreManager.getInstance().getUserInfo().getIsPaymentPassword()) {
                DialogUtil.createDialogView(getActivity(), R.string.dialog_msg_wallet_not_money);
            } else {
                showSetPayPwdDialog();
            }
        }
    }

    /**
     * The child fragment gets this same view model, so it sees the current price and type. Adding
     * it to the back stack lets Back remove it and return to the form.
     */
    private void showWalletPayFragment() {
        walletPayFragment = new WalletPayFragment();
        walletPayFragment.setViewModel(viewModel);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.down_in, R.anim.down_out);
        transaction.add(R.id.fragment_holder, walletPayFragment, walletPayFragment.getClass().toString());
        transaction.show(walletPayFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only a code above zero shows the re-pay dialog, after the error is cleared in the view
     * model. A null code, or one at or below zero, only ends the loading state.
     */
    private void onPayResultCode(Integer resultCode) {
        setLoading(false);

        if (resultCode != null
                && resultCode > 0) {

            viewModel.clearPayError();
            showRePayDialog(resultCode);

        }
    }

    void showRePayDialog(Integer resultCode) {
        DialogUtil.createDialogView(getActivity(), R.string.dialog_title_notice, resultCode, BaseMoneyCreateFragment::dismissDialogNow, R.string.btn_re_pay).show();
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The positive button only dismisses, and the negative button opens the pay-password page.
     */
    private void showSetPayPwdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dialog_msg_not_setting_pay_pwd);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.btn_confirm, BaseMoneyCreateFragment::dismissDialogAlt);
        builder.setNegativeButton(R.string.text_go_set_pwd, this::openSetPayPwdPage);

        try {
            builder.create().show();
        } catch (Exception e) {
        }
    }

    private static void dismissDialogAlt(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissDialogNow(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Opens the generic toolbar host activity, with VerifyPwdFragment named in KEY_FRAGMENT as the
     * page to show.
     */
    private void openSetPayPwdPage(DialogInterface dialog, int which) {
        dialog.dismiss();

        Intent pay1PwdIntent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        pay1PwdIntent.putExtra("KEY_FRAGMENT", VerifyPwdFragment.class);
        startActivity(pay1PwdIntent);
    }

    private void dismissLoadingOnError(Throwable throwable) {
        setLoading(false);

    }

    /**
     * Results from activities started here reach this fragment, so they are forwarded to the
     * wallet pay fragment when one exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (walletPayFragment != null) {
            walletPayFragment.onActivityResult(requestCode, resultCode, data);
        }
        // 找回密码成功后进入支付密码设置
        if (requestCode == LoginActivity.REQUEST_FORGOT_PWD && resultCode == -1 && data != null) {
            String entity = data.getStringExtra("KEY_ENTITY");
            Intent pwdIntent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
            pwdIntent.putExtra("KEY_FRAGMENT", WalletPwdFragment.class);
            pwdIntent.putExtra("KEY_TYPE", WalletPwdFragment.TYPE_RESET);
            pwdIntent.putExtra("KEY_ENTITY", entity);
            startActivity(pwdIntent);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before super.onCreateView, which inflates the layout.
        layoutResId = R.layout.fragment_money_create_layout;

        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Lists three fixed rows in this order: wallet, Alipay, WeiXin. The labels come from the
     * fragment's getString, so the adapter can only be built while the fragment is attached.
     */
    public class PayWayAdapter extends ArrayListAdapter<String> {
        boolean walletEnabled;
        long balance;
        List<String> payWays = Lists.newArrayList(getString(R.string.text_wallet),
                getString(R.string.text_alipay),
                getString(R.string.text_pay_weixin));

        public PayWayAdapter(Context context, boolean walletEnabled, long balance) {
            super(context);
            this.walletEnabled = walletEnabled;
            this.balance = balance;

            setData(payWays);
        }

        /**
         * Only the wallet row depends on walletEnabled; every other row always counts as enabled.
         */
        public boolean isPayWayEnabled(final int item) {
            return getString(R.string.text_wallet).equals(getItem(item)) ? walletEnabled : true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused without inflating again. Every view below is reset on each
            // call, so no values are left over from a reused row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_find_layout, parent, false);
            }

            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView desc = (TextView) convertView.findViewById(R.id.desc);

            ImageView imageView = ((ImageView) convertView.findViewById(R.id.image_unread));
            imageView.setVisibility(View.GONE);
            convertView.findViewById(R.id.arrow).setVisibility(View.GONE);

            ImageView avatar = ((ImageView) convertView.findViewById(R.id.avatar));

            name.setText((CharSequence) getItem(position));

            // Only the wallet row shows a description, the available balance formatted by
            // PriceUtil; the other rows hide it.
            if (getString(R.string.text_wallet).equals(getItem(position))) {
                desc.setText(getString(R.string.text_wallet_available, PriceUtil.formatPriceInteger(balance)));
                desc.setVisibility(View.VISIBLE);

                avatar.setBackgroundDrawable(DrawableHelper.getDrawable(R.raw.ic_wallet_32));
            } else if (getString(R.string.text_alipay).equals(getItem(position))) {
                desc.setVisibility(View.GONE);

                avatar.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.ic_alipay_32));
            } else {
                desc.setVisibility(View.GONE);

                avatar.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.ic_weixin_32));
            }

            return convertView;
        }

        /**
         * Row enablement is left to the base adapter. The wallet restriction is applied in
         * onPayWayClicked through isPayWayEnabled.
         */
        @Override
        public boolean isEnabled(int position) {
            return super.isEnabled(position);
        }
    }
}
