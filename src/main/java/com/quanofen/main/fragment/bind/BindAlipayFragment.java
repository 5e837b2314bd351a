/*
 * Collects the Alipay account and name for binding and submits them through BindPaymentViewModel.
 * initViews injects the views, sends text changes to the model's setters, lets the model's save
 * flag enable the submit button, and routes clicks to submitAccount. Loading then ends with an
 * error toast, or with RESULT_OK and the status screen. The private handlers and converters are
 * reached through the public static handle and to methods, which take the fragment or the text as
 * an argument.
 */
package com.quanofen.main.fragment.bind;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.view.text.MaterialEditText;
import com.quanofen.viewmodel.shop.BindPaymentViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import unnamed.BindAlipayErrorAction;
import unnamed.BindAlipayTextMapFunc;
import unnamed.BindAlipayTextCheckFunc;
import unnamed.BindAlipayObjectAction;
import unnamed.BindAlipayVoidAction;

/**
 * Alipay account bind view fragment class define.
 * Collects the Alipay account and name and submits them via {@link BindPaymentViewModel}.
 *
 * @see BindPaymentViewModel
 */
public class BindAlipayFragment extends BaseFragment {

    /**
     * Set through setViewModel before the view is created. When the system recreates this
     * fragment (rotation, process restore) nothing sets it, and initViews makes one of its own.
     */
    private BindPaymentViewModel viewModel;

    @InjectView(R.id.edit_account)
    public MaterialEditText editAccount;

    @InjectView(R.id.edit_name)
    public MaterialEditText editName;

    @InjectView(R.id.btn_confirm)
    Button submitBtn;

    @Override
    public void initViews() {

        // Must run first, because every subscription below reads the injected editAccount,
        // editName or submitBtn.
        ButterKnife.inject(this, getView());

        if (viewModel == null) {
            viewModel = new BindPaymentViewModel(this);
        }

        subscribeBound(viewModel.getError(), BindAlipayErrorAction.create(this));

        // Each change emits the field's full current text and sends the mapped result to the
        // account setter; the name field below feeds the name setter the same way.
        subscribeBoundSimple(RxTextView.textChanges(editAccount).map(BindAlipayTextMapFunc.getInstance()),viewModel.setAlipayAccount());

        subscribeBoundSimple(RxTextView.textChanges(editName).map(BindAlipayTextCheckFunc.getInstance()), viewModel.setAlipayName());

        // Copies the model's save flag onto the button's enabled state.
        subscribeBound(viewModel.getIsAlipaySave(),RxView.enabled(submitBtn));

        subscribeBoundSimple(RxView.clicks(submitBtn), BindAlipayObjectAction.create(this));
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        layoutResId = R.layout.fragment_alipay_bind_layout;
        return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    }

    public void setViewModel(BindPaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a model made in initViews belongs to this fragment; a shared one is BindCashFragment's.
        if (viewModel != null && viewModel.baseActivity == this) {
            viewModel.onDestroy();
        }
    }

    private static String accountText(CharSequence charSequence) {
        return charSequence.toString();
    }

    private static String nameText(CharSequence charSequence) {
        return charSequence.toString();
    }

    private void submitAccount(Object obj){
        // Loading stays on until showSuccess or showErrorToast turns it off.
        setLoading(true);
        viewModel.submitBindAlipayAccount(BindAlipayVoidAction.create(this));
    }

    private void showSuccess(){
        setLoading(false);
        // Tells the hosting activity the bind succeeded before moving on to
        // BindCashStatusFragment.
        getActivity().setResult(Activity.RESULT_OK);
        addFragmentWithBackStack(new BindCashStatusFragment(), false);
    }

    private void showErrorToast(Throwable error){
        setLoading(false);
        // A null error only ends loading; any other error is shown as a toast once and then
        // cleared in the model.
        if(error!=null)
        {
            showLongToast(getErrorMessage(error));
            viewModel.clearError();
        }
    }

    public static String toNameText(CharSequence charSequence) {
        return nameText(charSequence);
    }

    public static void handleSuccess(BindAlipayFragment fragment) {
        fragment.showSuccess();
    }

    public static void handleSubmitClick(BindAlipayFragment fragment, Object obj) {
        fragment.submitAccount(obj);
    }

    public static void handleError(BindAlipayFragment fragment, Throwable error) {
        fragment.showErrorToast(error);
    }

    public static String toAccountText(CharSequence charSequence) {
        return accountText(charSequence);
    }
}
