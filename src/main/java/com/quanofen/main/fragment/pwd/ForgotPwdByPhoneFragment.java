/*
 * First step of password recovery by phone: it collects a phone number, checks it locally, asks
 * the core command layer to send an SMS verification code, and on success swaps in
 * ForgotPwdGetVCodeFragment. The click handler starts the request with verifyCodeObserver. Its
 * onNext builds the code page and that page's arguments. Its onCompleted then re-enables the
 * button, clears loading, writes the number into the activity intent under "phone" and replaces
 * frame_holder. That intent extra is shared state: onStart copies it back into the input, and the
 * code page falls back to it when it has no arguments.
 */
package com.quanofen.main.fragment.pwd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.SuperToast;
import com.quanofen.main.view.text.MaterialEditText;

import rx.Observer;

import android.support.v4.app.FragmentTransaction;
import unnamed.SimpleTextWatcher;

public class ForgotPwdByPhoneFragment extends BaseFragment implements View.OnClickListener {

    private MaterialEditText    phoneInput;
    private ForgotPwdGetVCodeFragment vCodeFragment;
    private Button              submitButton;

    /**
     * 发送验证码请求的回调，发送成功后在onCompleted中跳转到输入验证码页面
     */
        Observer<GCsmsVerifyCodeResult> verifyCodeObserver = new Observer<GCsmsVerifyCodeResult>() {
        @Override
        public void onCompleted() {
            submitButton.setEnabled(true);
            setLoading(false);

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_holder, vCodeFragment);
            // Stored on the activity intent so onStart can restore the number when this page
            // starts again, and so the code page can read it when it has no arguments.
            getActivity().getIntent().putExtra("phone", phoneInput.getText().toString());
            ft.commit();
        }

        @Override
        public void onError(Throwable e) {
            submitButton.setEnabled(true);
            setLoading(false);

            // The button and loading state are reset before the error toast so the user can
            // correct the number and retry.
            showToastAbove(getErrorMessage(e), phoneInput);
        }

        @Override
        public void onNext(GCsmsVerifyCodeResult gCsmsVerifyCodeResult) {
            if (vCodeFragment == null) {
                vCodeFragment = new ForgotPwdGetVCodeFragment();
            }

            Bundle bundle = new Bundle();
            bundle.putString("KEY_PHONE_NUMBER", phoneInput.getText().toString());
            bundle.putInt("KEY_PHONE_VCODE", 0);
            vCodeFragment.setArguments(bundle);
        }
    };
    @Override
    public void initViews() {
        phoneInput = (MaterialEditText) getView().findViewById(R.id.edit_account);
        //过滤空格
        Utils.inputFilterSpace(phoneInput);

        submitButton = (Button) getView().findViewById(R.id.btn_submit_phone);
        submitButton.setOnClickListener(this);
        // Starts disabled; the watcher below enables it whenever the input holds one or more
        // characters and disables it again when the input is emptied.
        submitButton.setEnabled(false);

        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

        // When the activity was opened with a non-empty KEY_MODEL extra, the number is prefilled
        // and locked: the field is disabled and its clear button hidden, so the user can only
        // submit that value.
        String model = getActivity().getIntent().getStringExtra("KEY_MODEL");
        if (!TextUtils.isEmpty(model)) {
            phoneInput.setText(model);
            phoneInput.setEnabled(false);
            phoneInput.setShowClearButton(false);
        }
    }

    public EditText getPhoneInput() {
        return phoneInput;
    }

    @Override
    public void onClick(View v) {
        //收起键盘
        hideKeyboard();
        SuperToast.cancelAllSuperToasts();
        GridyEvent.onEvent(getActivity(),
                GridyEventEnum.LogIn, "click", true, "submit" , "ForgotPwdByPhoneFragment","忘记密码修改");
        // Trimmed before the checks, so an input of only spaces counts as empty and gets the
        // null-phone tip rather than the invalid-phone tip.
        final String phone = phoneInput.getText().toString().trim();

        if (phone.isEmpty()){
            phoneInput.startAnimation(Utils.shakeAnimation(3));
            showTipAt(R.string.error_null_phone, phoneInput);
            phoneInput.requestFocus();
        }else if(!Utils.phoneNumberValid(phone)) {
            phoneInput.startAnimation(Utils.shakeAnimation(3));
            showTipAt(R.string.error_invalid_phone, phoneInput);
            phoneInput.requestFocus();
        }else if(!phone.isEmpty()){
            // The clicked view is submitButton, the only view given this listener; it stays
            // disabled until onCompleted or onError re-enables it, which blocks duplicate sends.
            v.setEnabled(false);
            setLoading(true);
            // The command is kept in the inherited field so onDestroy can cancel it; the app's
            // current page index goes with the request and is then advanced by nextPage.
            command = GCCoreManager.getInstance().GetsmsVerifyCodeExist(verifyCodeObserver, phone, GridyApp.getInstance().getPageIndex());
            command.Execute();
            GridyApp.getInstance().nextPage();
        }
    }


@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        }

@Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_login_find_pwd_phone_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
        }

@Override
public void onDestroy() {
        super.onDestroy();
        // Cancels the last request started from this page, if any, when the fragment is destroyed.
        if (command != null) {
            command.Cancel();
        }
        }

@Override
public void onStart(){
        // Restores a number saved by onCompleted, replacing whatever the input holds each time the
        // fragment starts.
        String phone = getActivity().getIntent().getStringExtra("phone");
        if (phone != null){
            phoneInput.setText(phone);
        }
        super.onStart();
        }
}
