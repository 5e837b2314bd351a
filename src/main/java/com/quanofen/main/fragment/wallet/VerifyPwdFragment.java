/*
 * Asks for the login password and checks it through WalletSetPwdViewModel. On success it opens
 * WalletPwdFragment with that password and closes the current activity. An empty entry is rejected
 * locally with a shake and a dialog, a failed check shows a dialog, and the forgot button opens
 * ForgotPwdActivity. initViews reuses a reset-password layout and relabels its views.
 */
package com.quanofen.main.fragment.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.contact.ForgotPwdActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.viewmodel.wallet.WalletSetPwdViewModel;

public class VerifyPwdFragment extends BaseFragment{

    @InjectView(R.id.title1)
    TextView title;

    @InjectView(R.id.edit_new_pwd)
    EditText pwdEditText;
    @InjectView(R.id.btn_forget)
    Button btnForget;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;

    private WalletSetPwdViewModel viewModel;

    public void submitPassword(View v) {
        String pwd = pwdEditText.getText().toString();
        // An empty field never reaches the view model; the shake, the dialog and the refocus show
        // the user what to fix.
        if (TextUtils.isEmpty(pwd)) {

            pwdEditText.startAnimation(Utils.shakeAnimation(3));
            DialogUtil.createDialogView(getActivity(),R.string.error_null_pwd);
            pwdEditText.requestFocus();
        } else {
            setLoading(true);
            // The success lambda captures pwd so it can be passed on; each of the two callbacks
            // clears the loading state.
            viewModel.checkLoginPwd(pwd,
                    this::showErrorToast,
                    () -> openWalletPwd(pwd));
        }
    }

    public void openWalletPwd(String type) {
        setLoading(false);
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", WalletPwdFragment.class);
        // The argument here is the entered password, passed on under KEY_ENTITY.
        intent.putExtra("KEY_ENTITY",type);
        startActivity(intent);
        getBaseActivity().finish();
    }

    public void showErrorToast(Throwable error) {
        setLoading(false);
        if (error != null) {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(error));
        }

    }

    public void openForgotPwd(View v) {
        startActivity(new Intent(getContext(), ForgotPwdActivity.class));
    }

    @Override
    public void initViews() {
        ButterKnife.inject(this, getView());
        title.setText(R.string.text_verify_pwd);
        ((RelativeLayout) title.getParent()).setGravity(Gravity.CENTER);
        btnSubmit.setText(R.string.btn_next);
        pwdEditText.setHint(R.string.hint_pwd);
        btnSubmit.setOnClickListener(this::submitPassword);
        // Shown explicitly so this screen always offers the forgot-password entry.
        btnForget.setVisibility(View.VISIBLE);
        btnForget.setOnClickListener(this::openForgotPwd);
        toolbar.setTitle(R.string.title_verify_pwd);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        viewModel = new WalletSetPwdViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        layoutResId = R.layout.login_reset_pwd_layout;
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        viewModel.onDestroy();
    }
}
