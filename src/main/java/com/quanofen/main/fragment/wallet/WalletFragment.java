/*
 * Runs the wallet screen. The base fragment inflates fragment_wallet_layout, then initViews sets
 * up the toolbar's detail item, binds the views, appends three colored setting rows for charge,
 * pay-password management and lucky money, registers the view model's pay-error and pay-complete
 * handlers and loads the balance. onChargeClicked opens a charge dialog that streams the typed
 * amount into the view model, dismissAndCheckPrice runs the view model's price check,
 * showPayTypeDialog lists Alipay and WeiXin, and onPayTypeChoice starts the chosen payment.
 * searchPayStatus looks up a positive pay status and showPayResult reports the outcome, while
 * handlePayCode turns a positive error code into a re-pay dialog. The view model lives from
 * onAttach to onDestroyView, and public static methods forward to the private handlers so code
 * outside the class can call them.
 */
package com.quanofen.main.fragment.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.LoginActivity;
import com.quanofen.main.activity.WebViewActivity;
import com.quanofen.main.activity.contact.ForgotPwdActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.text.MaterialEditText;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.wallet.WalletMainViewModel;

import rx.Observable;

import unnamed.WalletDetailMenuItemListener;
import unnamed.WalletHideProgressAction;
import unnamed.DialogDismissClickListener;
import unnamed.DialogKeyListener;
import unnamed.WalletChargeConfirmClickListener;
import unnamed.WalletChoosePayTypeListener;
import unnamed.WalletCancelDialogClickListener;
import unnamed.WalletManageChoiceListener;
import unnamed.WalletRePayListener;
import unnamed.WalletAlipayErrorAction;
import unnamed.WalletWeiXinErrorAction;
import unnamed.WalletChargeClickListener;
import unnamed.WalletBooleanMapper;
import unnamed.WalletShowPayTypeAction;
import unnamed.WalletShowPayResultAction;
import unnamed.WalletResetPayStateErrorAction;
import unnamed.WalletNoOpAction;
import unnamed.WalletRefreshDismissListener;
import unnamed.WalletShowKeyboardRunnable;
import unnamed.WalletManageClickListener;
import unnamed.WalletMoneyMenuClickListener;
import unnamed.WalletHelpClickListener;
import unnamed.WalletHandlePayCodeAction;
import unnamed.WalletSearchPayStatusAction;
import unnamed.WalletShowBalanceAction;
import unnamed.WalletBalanceErrorAction;

/**
 * Wallet screen showing the balance and the charge, pay password and lucky money entries
 */
public class WalletFragment extends BaseFragment
{
    /**
     * Checked together with REQUEST_CODE_PAY_PWD in onActivityResult; it is a different value from
     * Activity.RESULT_OK, so a plain RESULT_OK from the change-password screen does not start the
     * follow-up.
     */
    public static final int RESULT_CODE_OK      = 1000;
    /**
     * Request code for the change-password screen started from onManageChoice; its result is
     * matched in onActivityResult.
     */
    public static final int REQUEST_CODE_PAY_PWD = 1203;
    /**
     * Bound to the layout's title view; showBalance writes the formatted balance here.
     */
    @InjectView(R.id.title)
    TextView   balance;
    /**
     * Container that createSettingRow appends rows to, in the order initViews creates them.
     */
    @InjectView(R.id.layout)
    LinearLayout layout;
    @InjectView(R.id.text2)
    TextView helpText;
    @InjectView(R.id.text1)
    TextView   text1;
    /**
     * Not injected; showChargeDialog reassigns this and moneyEdit each time the charge dialog
     * opens. Both stay null until the first dialog and afterwards point at the latest dialog's
     * views, and showKeyboard relies on moneyEdit being set.
     */
    TextView   confirmButton;
    MaterialEditText moneyEdit;
    /**
     * Created in onAttach with this fragment and released in onDestroyView; initViews uses it, so
     * it must already exist when the views are set up.
     */
    private WalletMainViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout id is handed to BaseFragment through layoutResId before its onCreateView
        // runs.
        layoutResId = R.layout.fragment_wallet_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Built on every attach, so a fragment that attaches again gets a fresh view model.
        viewModel = new WalletMainViewModel(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulls the bound fields through the injector's reset. showBalance checks balance for
        // null, so a balance that arrives after this is dropped.
        ButterKnife.reset(this);
        viewModel.onDestroy();
    }

    @Override
    public void initViews()
    {
        getActivity().getWindow().setBackgroundDrawableResource(R.color.color_white);

        toolbar.setTitle(R.string.title_wallet);
        // Cleared first so the menu holds only the one detail item, id 0, that onMenuItem checks
        // for, even if initViews runs again.
        toolbar.getMenu().clear();
        toolbar.getMenu().add(0, 0, 0, R.string.title_wallet_detail)
                .setShowAsAction(android.support.v4.view.MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(WalletDetailMenuItemListener.create(this));

        // Binding needs getView to be non-null and has to happen before text1, layout and helpText
        // are used below.
        ButterKnife.inject(this, getView());
        text1.setCompoundDrawablesWithIntrinsicBounds(null, DrawableHelper.getDrawable(R.raw.ic_wallet_80), null, null);

        // Rows are appended to layout in call order: charge, then pay-password management, then
        // lucky money. Each returned row root takes its click listener.
        createSettingRow(Color.parseColor("#76ca18"), R.string.text_wallet_charge, R.raw.ic_wallet_charge_20)
                .setOnClickListener(WalletChargeClickListener.create(this));
        createSettingRow(Color.parseColor("#2baaf4"), R.string.text_wallet_manage, R.raw.ic_wallet_pay_manage_20)
                .setOnClickListener(WalletManageClickListener.create(this));
        createSettingRow(Color.parseColor("#f5641f"), R.string.text_wallet_lucky_money, R.raw.ic_wallet_money_20)
                .setOnClickListener(WalletMoneyMenuClickListener.create(this));

        helpText.setOnClickListener(WalletHelpClickListener.create(this));

        // The pay-error stream from the view model is subscribed with a handler built around this
        // fragment, and setPayComplete registers the handler for finished payments.
        subscribeBound(viewModel.getPayError(), WalletHandlePayCodeAction.create(this));
        viewModel.setPayComplete(WalletSearchPayStatusAction.create(this));

        // Loads the balance on every initViews; the loading indicator stays on until a handler
        // clears it.
        refreshBalance();
    }

    void showPayError(Integer code)
    {
        // The error code goes to DialogUtil as the message argument, along with the re-pay
        // listener and button text, and the built dialog is shown at once.
        DialogUtil.createDialogView(getActivity(), R.string.dialog_title_notice, code,
                                     WalletRePayListener.getInstance(), R.string.btn_re_pay).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // There are two result paths. A successful forgot-password result with data opens
        // WalletPwdFragment in reset mode, carrying the returned KEY_ENTITY. A RESULT_CODE_OK from
        // the change-password screen calls openPwdSetup, whose result later arrives back in the
        // first branch. Any other combination is ignored.
        if(requestCode == LoginActivity.REQUEST_FORGOT_PWD && resultCode == Activity.RESULT_OK && data != null)
        {
            String entity = data.getStringExtra("KEY_ENTITY");
            Intent fIntent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
            fIntent.putExtra("KEY_FRAGMENT", WalletPwdFragment.class);
            fIntent.putExtra("KEY_TYPE", WalletPwdFragment.TYPE_RESET);
            fIntent.putExtra("KEY_ENTITY", entity);
            startActivity(fIntent);
        }else if(requestCode == REQUEST_CODE_PAY_PWD && resultCode ==  RESULT_CODE_OK)
        {
            openPwdSetup();
        }
    }

    private View createSettingRow(int color, @StringRes int text, @RawRes int iconId)
    {
        // Inflated against layout with attachToRoot false, so the row gets that parent's layout
        // params; it is then added explicitly below.
        View root = getLayoutInflater(null).inflate(R.layout.row_my_settings_layout, layout, false);
        ViewHolder viewHolder = new ViewHolder(root);
        // The colored shape goes on llShoping, while the ViewHolder constructor gives llSwich the
        // theme's touch-feedback background.
        viewHolder.llShoping.setBackgroundDrawable(DrawableHelper.createShapeDrawable(color, 5));
        viewHolder.title.setText(text);
        viewHolder.icon.setImageDrawable(DrawableHelper.getDrawable(iconId));
        layout.addView(root);
        return root;
    }


    private boolean onMenuItem(MenuItem item)
    {
        // Id 0 is the single detail item added in initViews, and it opens WalletExchangeFragment
        // in the host activity. False is returned in every case, so the click is reported as not
        // consumed.
        if(item.getItemId() == 0)
        {
            Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
            intent.putExtra("KEY_FRAGMENT", WalletExchangeFragment.class);
            startActivity(intent);
        }
        return false;
    }

    private void openHelpPage(View view)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        {
            // setClass makes the ACTION_VIEW intent explicit, so the help URL opens in
            // WebViewActivity, titled with the text under KEY_ENTITY, instead of resolving to
            // another app.
            i.setClass(getContext(), WebViewActivity.class);
            i.setData(Uri.parse(getString(R.string.url_wallet_hepl)));
            i.putExtra("KEY_ENTITY", getString(R.string.text_wallet_help));
            i.setPackage(getActivity().getPackageName());
            startActivity(i);
        }
    }


    private void openMoneyMenu(View view)
    {
        Intent fIntent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        fIntent.putExtra("KEY_FRAGMENT", MoneyMenuFragment.class);
        startActivity(fIntent);
    }

    /**
     * Method of accessing the password for the management of funds
     */
    private void openPasswordManage(View view)
    {
        showManageDialog();
    }

    private void onChargeClicked(View view)
    {
        // The dialog has to be built first because it assigns moneyEdit. The keyboard request is
        // posted through text1 400 ms later, which gives the dialog and its focused edit field
        // time to appear before showSoftInput runs.
        showChargeDialog();
        text1.postDelayed(WalletShowKeyboardRunnable.create(this), 400);
    }

    private void openPwdSetup()
    {
        Intent intent = new Intent(getContext(), ForgotPwdActivity.class);
        // Starts ForgotPwdActivity with code -1 and the current user's login name. The result
        // returns under REQUEST_FORGOT_PWD to onActivityResult, which then opens the
        // reset-password screen.
        intent.putExtra("code", -1);
        intent.putExtra("KEY_MODEL", GCCoreManager.getInstance().getUserInfo().getLoginName());
        startActivityForResult(intent, LoginActivity.REQUEST_FORGOT_PWD);
    }

    private void onManageChoice(DialogInterface dialog, int which)
    {
        // which is the item index from showManageDialog: 0 starts the change-password screen for a
        // result with REQUEST_CODE_PAY_PWD, and 1 starts the forgot-password flow. Other values do
        // nothing.
        switch (which)
        {
            case 0:
                Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                intent.putExtra("KEY_FRAGMENT", WalletPwdFragment.class);
                intent.putExtra("KEY_TYPE", WalletPwdFragment.TYPE_CHANGE);
                startActivityForResult(intent, REQUEST_CODE_PAY_PWD);
                break;
            case 1:
                openPwdSetup();
                break;
        }
    }

    private void onPayTypeChoice(final DialogInterface dialog, final int which)
    {
        // Indices follow the item order in showPayTypeDialog: 0 is Alipay, which needs the
        // activity, and 1 is WeiXin. Loading is switched on first and stays on until a handler
        // such as handlePayCode, searchPayStatus or an error handler clears it.
        switch (which)
        {
            case 0:
                setLoading(true);
                viewModel.payAlipay(getActivity(), WalletAlipayErrorAction.create(this));
                break;
            case 1:
                setLoading(true);
                viewModel.payWeiXin(WalletWeiXinErrorAction.create(this));
                break;
        }
    }

    private void showPayTypeDialog()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The item order here fixes the indices that onPayTypeChoice switches on; the positive
        // button only carries the cancel label and its listener.
        builder.setItems(new String[]{getString(R.string.text_pay_alipay), getString(R.string.text_pay_weixin)},
                         WalletChoosePayTypeListener.create(this));
        builder.setPositiveButton(R.string.btn_cancel, WalletCancelDialogClickListener.getInstance());
        builder.create().show();
    }

    private void showManageDialog()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.text_wallet_manage);
        Lists.newArrayList();
        // The item order fixes the indices that onManageChoice switches on: change comes first and
        // forgot comes second.
        builder.setItems(new String[]{getString(R.string.text_change_pay_pwd), getString(R.string.text_forget_pay_pwd)},
                         WalletManageChoiceListener.create(this));
        builder.create().show();
    }

    private void showChargeDialog()
    {
        // Pushes "0" into the view model's price before the dialog opens, so an amount left from
        // an earlier dialog does not carry over.
        Observable.just("0").subscribe(viewModel.setPrice());
        //Build the custom charge dialog
        final int px = Utils.dip2px(getContext(), 15);
        final Dialog dialog = new Dialog(getActivity(), R.style.seckill_dialog);
        dialog.setContentView(R.layout.fragment_charge_money_layout);
        // Touching outside the window cancels the dialog; the listener set on the card's parent
        // below takes taps on the area around the card inside the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        ((View)dialog.findViewById(R.id.layout).getParent()).setOnClickListener(DialogDismissClickListener.create(dialog));

        TextView text = (TextView) dialog.findViewById(R.id.text1);
        GradientDrawable dd = new GradientDrawable();
        dd.setColor(Color.WHITE);
        dd.setCornerRadius(px);

        dialog.findViewById(R.id.layout).setBackgroundDrawable(dd);
        text.setBackgroundResource(R.drawable.shape_green_half_oval_background);

        // Reassigned for each dialog. Every text change is then passed to the view model's price,
        // and the field takes focus for the delayed keyboard request in onChargeClicked.
        moneyEdit = (MaterialEditText) dialog.findViewById(R.id.edit_money);
        moneyEdit.requestFocus();
        subscribeBoundSimple(RxUtil.textChangePrice(moneyEdit), viewModel.setPrice());

        moneyEdit.setOnKeyListener(DialogKeyListener.create(dialog));

        confirmButton = (TextView) dialog.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(WalletChargeConfirmClickListener.create(this, dialog));
    }

    private void dismissAndCheckPrice(Dialog dialog, View v)
    {
        // A null dialog is skipped, but the price check still runs. Only results that pass
        // WalletBooleanMapper's filter reach the show-pay-type action.
        if(dialog != null) dialog.dismiss();

        //Check the entered price
        viewModel.checkPrice().filter(WalletBooleanMapper.getInstance()).subscribe(WalletShowPayTypeAction.create(this));
    }

    /**
     * Asks the input method manager to show the keyboard for moneyEdit, which showChargeDialog
     * must have set beforehand.
     */
    private void showKeyboard(){
        ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(moneyEdit, 0);
    }

    private void showBalance(Long value)
    {
        // balance is null after onDestroyView's reset, so a value that arrives later is dropped
        // instead of being written through RxUtil.textPrice.
        if(null != balance)
           Observable.just(value).subscribe(RxUtil.textPrice(balance));
    }

    private void refreshBalance()
    {
        // Loading goes on before the request. The view model receives a show action, an error
        // action and a hide-progress action, each built around this fragment.
        setLoading(true);
        viewModel.getBalanceAccountInfo(WalletShowBalanceAction.create(this),
                WalletBalanceErrorAction.create(this),
                WalletHideProgressAction.create(this));
    }


    /**
     * Clears the progress text that searchPayStatus set. Dismissing this dialog reloads the
     * balance through onDismissRefresh.
     */
    private void showPayResult(final Boolean state){
        getBaseActivity().setProgressText("");
        setLoading(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // true selects the success text and false selects the failure text.
        builder.setMessage(getString(state ? R.string.text_pay_success : R.string.text_pay_failure));
        // 设置可否让用户取消弹出框
        builder.setCancelable(true);
        // 添加按键
        builder.setPositiveButton(R.string.btn_confirm,
                                  new DialogInterface.OnClickListener()
                                  {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which)
                                      {
                                          dialog.dismiss();
                                      }
                                  });
        // 创建、并显示此对话框
        try
        {
            // Any exception from creating or showing the dialog is caught and ignored. In that
            // case no dialog carrying the dismiss listener is shown, so no balance reload follows.
            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(WalletRefreshDismissListener.create(this));
            dialog.show();
        } catch (Exception e)
        {
        }
    }

    private void showPayTypeOnResult(Boolean result)
    {
        showPayTypeDialog();
    }


    private void hideProgress()
    {
        setLoading(false);
    }

    private void showErrorToast(Throwable throwable){
        // This handler and the next two each clear loading first and build a message dialog only
        // for a non-null throwable; a null throwable just hides the indicator.
        setLoading(false);
        if(throwable != null)
        {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
        }
    }

    private void showErrorMessage(Throwable throwable){
        setLoading(false);
        if(throwable != null)
        {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
        }
    }

    private void showErrorDialog(final Throwable throwable)
    {
        setLoading(false);
        if(throwable != null)
        {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
        }
    }

    private void searchPayStatus(final Long status){
        // Loading is cleared first. Only a positive status, such as 5, sets the pay-loading text,
        // turns loading back on and asks the view model for that payment's status; 0 or a negative
        // value stops here.
        setLoading(false);

        if(status > 0)
        {
            getBaseActivity().setProgressText(getString(R.string.text_loading_pay));
            setLoading(true);
            viewModel.searchPayWalletStatus(status,
                                            WalletShowPayResultAction.create(this),
                                            WalletResetPayStateErrorAction.create(this),
                                            WalletNoOpAction.getInstance());
        }
    }

    private void handlePayCode(Integer code){
        setLoading(false);
        // A null or non-positive code only hides loading. For a positive code, the view model's
        // stored error is cleared before the re-pay dialog is shown.
        if(code != null && code > 0)
        {
            viewModel.clearPayError();
            showPayError(code);
        }
    }

    /**
     * This method and the public static methods after it pass their arguments unchanged to private
     * members, so code outside the class can reach them.
     */
    public static boolean onDialogKey(Dialog dialog, View v, int i, KeyEvent keyEvent)
    {
        return handleDialogKey(dialog, v, i, keyEvent);
    }

    public static void resetPayStateFor(WalletFragment walletFragment, Throwable throwable)
    {
        walletFragment.resetPayState(throwable);
    }

    public static void showErrorAlertFor(WalletFragment walletFragment, Throwable throwable)
    {
        walletFragment.showErrorMessage(throwable);
    }

    public static void onPayResultFor(WalletFragment walletFragment, Boolean aBoolean)
    {
        walletFragment.showPayResult(aBoolean);
    }

    public static void onManageChoice(WalletFragment walletFragment, DialogInterface dialogInterface, int i)
    {
        walletFragment.onManageChoice(dialogInterface, i);
    }

    public static void openPasswordManageFor(WalletFragment walletFragment, View view)
    {
        walletFragment.openPasswordManage(view);
    }

    public static void showKeyboardFor(WalletFragment walletFragment)
    {
        walletFragment.showKeyboard();
    }

    public static boolean onMenuItemFor(WalletFragment walletFragment, MenuItem menuItem)
    {
        return walletFragment.onMenuItem(menuItem);
    }

    public static void openMoneyMenuFor(WalletFragment walletFragment, View view)
    {
        walletFragment.openMoneyMenu(view);
    }

    public static void onDismissRefreshFor(WalletFragment walletFragment, DialogInterface dialogInterface)
    {
        walletFragment.onDismissRefresh(dialogInterface);
    }

    public static void hideProgressFor(WalletFragment walletFragment)
    {
        walletFragment.hideProgress();
    }

    public static void dismissAndCheckPriceFor(WalletFragment walletFragment, Dialog dialog, View view)
    {
        walletFragment.dismissAndCheckPrice(dialog, view);
    }

    public static void openHelpPageFor(WalletFragment walletFragment, View view)
    {
        walletFragment.openHelpPage(view);
    }

    public static void onPayTypeChoiceFor(WalletFragment walletFragment, DialogInterface dialogInterface, int i)
    {
        walletFragment.onPayTypeChoice(dialogInterface, i);
    }

    public static void dismissDialog(DialogInterface dialogInterface, int i)
    {
        closeDialogOnTap(dialogInterface, i);
    }

    public static void noOp()
    {
        noOpStatic();
    }

    public static void searchPayStatusFor(WalletFragment walletFragment, Long aLong)
    {
        walletFragment.searchPayStatus(aLong);
    }

    public static void showPayTypeOnResultFor(WalletFragment walletFragment, Boolean aBoolean)
    {
        walletFragment.showPayTypeOnResult(aBoolean);
    }

    public static void handlePayCodeFor(WalletFragment walletFragment, Integer code)
    {
        walletFragment.handlePayCode(code);
    }

    public static void showErrorToastFor(WalletFragment walletFragment, Throwable throwable)
    {
        walletFragment.showErrorToast(throwable);
    }

    public static void dismissDialogAlt(DialogInterface dialogInterface, int i)
    {
        dismissDialogNow(dialogInterface, i);
    }

    public static void showBalanceFor(WalletFragment walletFragment, Long aLong)
    {
        walletFragment.showBalance(aLong);
    }

    public static void showErrorDialogFor(WalletFragment walletFragment, Throwable throwable)
    {
        walletFragment.showErrorDialog(throwable);
    }

    public static void onChargeClickedFor(WalletFragment walletFragment, View view)
    {
        walletFragment.onChargeClicked(view);
    }

    public static void dismissDialogView(Dialog dialog, View v)
    {
        dismissDialogOnly(dialog, v);
    }

    public static Boolean echoBoolean(Boolean aBoolean)
    {
        return returnBoolean(aBoolean);
    }

    private static void closeDialogOnTap(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }

    private static boolean handleDialogKey(Dialog dialog, View v, int i, KeyEvent keyEvent)
    {
        // Dismisses only when the Enter key is released, so one press dismisses once, and never
        // for a null dialog. Returning false leaves the key event unconsumed, so other handling
        // still runs.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP && dialog != null)
        {
            dialog.dismiss();
        }
        return false;
    }

    /**
     * Reloads the balance once the pay result dialog is dismissed
     */
    private void onDismissRefresh(DialogInterface dialog)
    {
        refreshBalance();
    }

    private static void dismissDialogNow(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }

    private static void noOpStatic()
    {
    }

    private static Boolean returnBoolean(Boolean aBoolean)
    {
        return aBoolean;
    }

    private static void dismissDialogOnly(Dialog d, View v)
    {
        d.dismiss();
    }

    private void resetPayState(Throwable throwable)
    {
        // Clears the pay progress text and loading without showing the throwable.
        getBaseActivity().setProgressText("");
        setLoading(false);
    }


    /**
     * Binds one setting row's views and styles them. The title is white, and llSwich gets the
     * theme's touch-feedback background plus 16 dp side padding and 5 dp top and bottom padding.
     * createSettingRow adds the colored shape and the content afterwards.
     */
    static class ViewHolder
    {
        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.title)
        TextView  title;
        @InjectView(R.id.text1)
        TextView  text1;
        @InjectView(R.id.ll_shoping)
        LinearLayout llShoping;
        @InjectView(R.id.ll_swich)
        LinearLayout llSwich;

        ViewHolder(View root)
        {
            ButterKnife.inject(this, root);
            title.setTextColor(Color.WHITE);

            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, attribute references are followed, so resourceId holds the
            // final drawable resource.
            llShoping.getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            llSwich.setBackgroundResource(typedValue.resourceId);
            int padding = Utils.dip2px(llShoping.getContext(), 16);
            int paddingTop = Utils.dip2px(llShoping.getContext(), 5);
            llSwich.setPadding(padding, paddingTop, padding, paddingTop);

        }
    }
}
