/*
 * First step of binding a phone: collects a phone number and a new password, asks GCCoreManager
 * for an SMS code, then opens BindPhoneCodeFragment on the back stack with both values. The
 * request disables the button and shows loading until codeObserver reports completion or an error.
 * Completion, or an error whose result code is ERROR_0005_1004, proceeds to the code step; any
 * other error is shown in a dialog. The layout is the registration login layout, reused with its
 * private section hidden and its labels replaced.
 */
package com.quanofen.main.fragment.bind;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.text.MaterialEditText;

import rx.Observer;

/**
 * 认证手机资料增加
 */
public class BindNewPhoneDetailFragment extends BaseFragment {

    private MaterialEditText accountEdit, pwdEdit;
    private Button submitButton;

    /**
     * Re-reads both fields at call time and passes them under KEY_PHONE_NUMBER and KEY_PHONE_PWD,
     * the keys BindPhoneCodeFragment.onStart reads; the phone is trimmed, and the password is
     * passed as typed.
     */
    private void goToCodeStep() {
        String phone = accountEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PHONE_NUMBER", phone);
        bundle.putString("KEY_PHONE_PWD", pwd);
        addFragmentWithBackStack(BindPhoneCodeFragment.instantiate(getActivity(), BindPhoneCodeFragment.class.getName(),
                bundle), true);
    }

    @Override
    public void initViews() {
        accountEdit = (MaterialEditText) getViewOrThrow(R.id.edit_account);
        pwdEdit = (MaterialEditText) getViewOrThrow(R.id.edit_pwd);
        Utils.inputFilterSpace(accountEdit);
        submitButton = (Button) getViewOrThrow(R.id.btn_submit);

        accountEdit.setFloatingLabelAlwaysShown(true);
        accountEdit.setFloatingLabelText(getString(R.string.hint_bind_number));
        accountEdit.setHint(R.string.hint_account);
        submitButton.setText(R.string.btn_next);

        pwdEdit.setFloatingLabelText(getString(R.string.hint_new_pwd));
        pwdEdit.setHint(R.string.hint_new_pwd);

        // Hides the layout_private block of the shared layout, which this step does not use.
        View view = getViewOrThrow(R.id.layout_private);
        view.setVisibility(View.GONE);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty phone, invalid phone,
                // empty password, then a password shorter than 6 characters (for example, "abc12"
                // with 5 characters fails).
                hideKeyboard();
                final String phone = accountEdit.getText().toString().trim();
                String pwd = pwdEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    accountEdit.startAnimation(Utils.shakeAnimation(3));
                    DialogUtil.createDialogView(getActivity(), R.string.error_null_phone);
                    accountEdit.requestFocus();
                    return;
                } else if (!Utils.phoneNumberValid(phone)) {
                    accountEdit.startAnimation(Utils.shakeAnimation(3));
                    DialogUtil.createDialogView(getActivity(), R.string.error_invalid_phone);
                    accountEdit.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(pwd)) {
                    pwdEdit.startAnimation(Utils.shakeAnimation(3));
                    DialogUtil.createDialogView(getActivity(), R.string.error_null_pwd);
                    pwdEdit.requestFocus();
                    return;
                } else if (pwd.length() < 6) {
                    pwdEdit.startAnimation(Utils.shakeAnimation(3));
                    DialogUtil.createDialogView(getActivity(), R.string.error_eight_pwd);
                    pwdEdit.requestFocus();
                    return;
                }
                // Disabling the button blocks a second press while a request is in flight; both
                // onCompleted and onError of codeObserver re-enable it.
                submitButton.setEnabled(false);
                setLoading(true);
                // The page index is reset, passed into the command, then advanced before Execute,
                // so each press sends the value that follows a reset.
                GridyApp.getInstance().resetPageIndex();
                command = GCCoreManager.getInstance().GetsmsVerifyCodeNotExist(codeObserver, phone, GridyApp
                        .getInstance().getPageIndex());
                GridyApp.getInstance().nextPage();
                command.Execute();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_register_user_login_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the (1/2) title comes back when the user returns here from step
        // 2, which sets its own (2/2) title.
        toolbar.setTitle(getString(R.string.title_bind_phone) + "(1/2)");
    }

    /**
     * onNext is empty because navigation happens in onCompleted, so a stream that completes
     * without any item still advances to the code step.
     */
    Observer<GCsmsVerifyCodeResult> codeObserver = new Observer<GCsmsVerifyCodeResult>() {
        @Override
        public void onCompleted() {
            submitButton.setEnabled(true);
            setLoading(false);
            goToCodeStep();
        }

        @Override
        public void onError(Throwable e) {
            submitButton.setEnabled(true);
            setLoading(false);
            // ERROR_0005_1004 is treated like success and still opens the code step; every other
            // code is reported in a dialog, and the user stays on this page.
            if (ResultError.getResultCode(e)==ResultCode.ERROR_0005_1004) {
                goToCodeStep();
            }else{
                DialogUtil.createDialogView(getActivity(), getErrorMessage(e));
            }
        }

        @Override
        public void onNext(GCsmsVerifyCodeResult result) {}
    };

}
