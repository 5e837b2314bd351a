/*
 * Collects a pay password inside a parent fragment and submits it to a WalletPayViewModel that is
 * handed over through setViewModel. initViews binds the number-code view, shows its forget button
 * and sets click handlers on that button, the clear button and the whole root view. The code
 * callback is registered only if the view model is already set, so setViewModel must come before
 * initViews. payWallet sends the entered password with an error action and a close action, and
 * onPaySuccess removes the fragment and then tells the view model the payment finished. Every
 * removal goes through getParentFragment, so the fragment must be added as a child fragment.
 */
package com.quanofen.main.fragment.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.LoginActivity;
import com.quanofen.main.activity.contact.ForgotPwdActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.NumberCodeView;
import com.quanofen.viewmodel.wallet.WalletPayViewModel;

import unnamed.WalletPayForgotPwdClickListener;
import unnamed.WalletPayCloseOnClearClickListener;
import unnamed.WalletPayCloseOnTapClickListener;
import unnamed.WalletPayCodeCallback;
import unnamed.WalletPayErrorAction;
import unnamed.WalletPayCloseAction;

/**
 * Fragment for pay password method
 */
public class WalletPayFragment extends BaseFragment
{
    private WalletPayViewModel viewModel;
    @InjectView(R.id.numberCodeView)
    NumberCodeView numberCodeView;
    @InjectView(R.id.btn_clear)
    ImageView btnClear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        layoutResId = R.layout.fragment_pay_wallet_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void initViews()
    {
        ButterKnife.inject(this, getView());
        numberCodeView.getBtnForget().setVisibility(View.VISIBLE);
        numberCodeView.getBtnForget().setOnClickListener(WalletPayForgotPwdClickListener.create(this));
        btnClear.setOnClickListener(WalletPayCloseOnClearClickListener.create(this));
        getView().setOnClickListener(WalletPayCloseOnTapClickListener.create(this));
        // With no view model yet, no callback is set and entered codes are not submitted.
        if(viewModel != null)
        {
            numberCodeView.setNumberCodeCallback(WalletPayCodeCallback.create(this));
        }
    }

    private void openForgotPwd(View view)
    {
        Intent intent = new Intent(getContext(), ForgotPwdActivity.class);
        intent.putExtra("code", -1);
        // Starts ForgotPwdActivity with code -1 and the current login name; its result returns
        // under REQUEST_FORGOT_PWD to onActivityResult below.
        intent.putExtra("KEY_MODEL", GCCoreManager.getInstance().getUserInfo().getLoginName());
        startActivityForResult(intent, LoginActivity.REQUEST_FORGOT_PWD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK that carries data opens WalletPwdFragment in reset mode, passing on the
        // returned KEY_ENTITY; anything else is ignored.
        if(requestCode == LoginActivity.REQUEST_FORGOT_PWD && resultCode == Activity.RESULT_OK && data != null)
        {
            String entity = data.getStringExtra("KEY_ENTITY");
            Intent fIntent = new Intent(getActivity(),FragmentParentToolbarActivity.class);
            fIntent.putExtra("KEY_FRAGMENT",WalletPwdFragment.class);
            fIntent.putExtra("KEY_TYPE", WalletPwdFragment.TYPE_RESET);
            fIntent.putExtra("KEY_ENTITY",entity);
            startActivity(fIntent);
        }
    }

    private void payWallet(String pwd)
    {
        // Loading stays on until showErrorToast or onPaySuccess clears it.
        setLoading(true);
        viewModel.payWallet(pwd,
                            WalletPayErrorAction.create(this),
                            WalletPayCloseAction.create(this));
    }

    public void setViewModel(WalletPayViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    private void closeFragment(View view)
    {
        // Removes this fragment from the parent's child fragment manager; commitAllowingStateLoss
        // lets the removal commit even after the parent's state has been saved.
        getParentFragment().getChildFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    private void closeFragmentOnClick(View view)
    {
        getParentFragment().getChildFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    private void onPaySuccess()
    {
        setLoading(false);
        // The fragment is removed before the view model is told that the payment completed.
        getParentFragment().getChildFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        viewModel.payWalletComplete();
    }

    private void showErrorToast(Throwable throwable){
        setLoading(false);
        // A null throwable only hides the loading indicator.
        if(throwable != null)
        {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
        }
    }

    /**
     * These static methods forward to the private handlers so code outside the class can call
     * them.
     */
    public static void payWalletFor(WalletPayFragment walletPayFragment, String s)
    {
        walletPayFragment.payWallet(s);
    }

    public static void showPayErrorFor(WalletPayFragment walletPayFragment, Throwable throwable)
    {
        walletPayFragment.showErrorToast(throwable);
    }

    public static void openForgotPwdFor(WalletPayFragment walletPayFragment, View view)
    {
        walletPayFragment.openForgotPwd(view);
    }

    public static void closeFragmentOnClickFor(WalletPayFragment walletPayFragment, View view)
    {
        walletPayFragment.closeFragmentOnClick(view);
    }

    public static void closeFragmentOnTapFor(WalletPayFragment walletPayFragment, View view)
    {
        walletPayFragment.closeFragment(view);
    }

    public static void onPaySuccessFor(WalletPayFragment walletPayFragment)
    {
        walletPayFragment.onPaySuccess();
    }
}
