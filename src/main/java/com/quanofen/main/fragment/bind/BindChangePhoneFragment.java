/*
 * Lets a user replace the phone number bound to their account. The form button validates only the
 * phone field and asks GCCoreManager for an SMS code. On success, codeObserver starts a countdown
 * on that same button. The toolbar action validates phone, password and code, builds a
 * UIChangeMobileEntity and sends it through GCCoreManager, and changeObserver finishes the host
 * activity with RESULT_OK when the server returns true. All fields are assigned in initViews,
 * which must run before either listener or observer fires.
 */
package com.quanofen.main.fragment.bind;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIChangeMobileEntity;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CustomCountDownTimer;
import com.quanofen.main.view.DialogUtil;

import rx.Observer;

/**
 * 修改绑定的手机
 */
public class BindChangePhoneFragment extends BaseFragment {

    /**
     * Phone number field, with Utils.inputFilterSpace applied to it; its trimmed value feeds both
     * the code request and the change request.
     */
    EditText accountEdit;
    EditText pwdEdit;
    EditText codeEdit;
    Button submitButton;
    /**
     * Drives the submit button's label after a code is sent; it is created once in initViews and
     * started only from codeObserver.onNext.
     */
    private CustomCountDownTimer countDownTimer;

    @Override
    public void initViews() {
        accountEdit = (EditText) getViewOrThrow(R.id.edit_account);
        Utils.inputFilterSpace(accountEdit);
        pwdEdit = (EditText) getViewOrThrow(R.id.edit_pwd);
        codeEdit = (EditText) getViewOrThrow(R.id.edit_code);
        submitButton = (Button) getViewOrThrow(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone is checked here because this button requests the SMS code;
                // password and code are validated later by the toolbar action.
                final String phone = accountEdit.getText().toString().trim();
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
                }
                // Requests a code for the trimmed phone; the outcome arrives in codeObserver.
                GCCoreManager.getInstance().GetsmsVerifyCodeNotExist(codeObserver, phone).Execute();
            }
        });
        // Binds the countdown to submitButton with the btn_resend and btn_resend_count strings and
        // the arguments 60000 (6 * 10000) and 1000; nothing starts it here.
        countDownTimer = new CustomCountDownTimer(getActivity(), submitButton, R.string.btn_resend, R.string.btn_resend_count, 6 * 10000, 1000);

        toolbar.setTitle(R.string.title_link_phone_modify);
        // Adds a single always-visible action with no id, so the click listener below treats any
        // menu item as the change request.
        toolbar.getMenu().add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.btn_modify).setShowAsAction
            (MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                final String phone = accountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    accountEdit.startAnimation(Utils.shakeAnimation(3));
                    DialogUtil.createDialogView(getActivity(), R.string.error_null_phone);
                    accountEdit.requestFocus();
                    // Returns true on a validation failure so the click counts as handled; the
                    // successful path below returns false after sending the request.
                    return true;
                } else if (!Utils.phoneNumberValid(phone)) {
                    accountEdit.startAnimation(Utils.shakeAnimation(3));
                    DialogUtil.createDialogView(getActivity(), R.string.error_invalid_phone);
                    accountEdit.requestFocus();
                    return true;
                }
                String pwd = pwdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    pwdEdit.startAnimation(Utils.shakeAnimation(3));
                    DialogUtil.createDialogView(getActivity(), R.string.error_null_pwd);
                    pwdEdit.requestFocus();
                    return true;
                }

                // Unlike phone and password, the code is not trimmed. For example, "12 " has
                // length 3 and fails the four-character check, while " 123" has length 4 and
                // passes it.
                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    codeEdit.startAnimation(Utils.shakeAnimation(3));
                    DialogUtil.createDialogView(getActivity(), R.string.error_null_code);
                    codeEdit.requestFocus();
                    return true;
                } else if (code.length() < 4) {
                    codeEdit.startAnimation(Utils.shakeAnimation(3));
                    DialogUtil.createDialogView(getActivity(), R.string.error_four_code);
                    codeEdit.requestFocus();
                    return true;
                }

                // Packs the three validated values into the request entity; changeObserver handles
                // the Boolean result.
                UIChangeMobileEntity entity = new UIChangeMobileEntity();
                entity.setMobile(phone);
                entity.setPwd(pwd);
                entity.setSmsCode(code);
                GCCoreManager.getInstance().GetChangeMobile(changeObserver,entity).Execute();
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_change_link_phone_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Observer for the SMS code request: errors become a long toast via getErrorMessage, and each
     * delivered result toasts success and starts the countdown on submitButton.
     */
    Observer<GCsmsVerifyCodeResult> codeObserver = new Observer<GCsmsVerifyCodeResult>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            showLongToast(getErrorMessage(e));
        }

        @Override
        public void onNext(GCsmsVerifyCodeResult result) {
            showLongToast(getString(R.string.text_submit_success));
            countDownTimer.start();
        }
    };
    /**
     * Observer for the change request: true closes the host activity with RESULT_OK, while false
     * shows error_failed and leaves the form open for another try.
     */
    Observer<Boolean> changeObserver = new Observer<Boolean>() {
        @Override
        public void onCompleted() {}
        @Override
        public void onError(Throwable e) {
            showLongToast(getErrorMessage(e));
        }
        @Override
        public void onNext(Boolean aBoolean) {
            if (aBoolean) {
                showLongToast(getString(R.string.text_submit_success));
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }else{
                showLongToast(getString(R.string.error_failed));
            }
        }
    };
}
