/*
 * Second step of phone password recovery: the user enters the SMS code sent earlier, can ask for a
 * resend, and after a successful check either returns the code to the caller or moves on to
 * ForgotPwdResetPwdFragment. The phone number comes from the KEY_PHONE_NUMBER argument set by the
 * previous page, or else from the activity intent's "phone" extra. Submitting runs GetCheckSmsCode
 * with checkCodeObserver, whose onNext builds the reset page with the phone and code before
 * onCompleted shows it. Resending restarts the countdown and runs GetsmsVerifyCodeExist again with
 * resendVerifyObserver. onDestroy cancels both the timer and the last command.
 */
package com.quanofen.main.fragment.pwd;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.dispatcher.DispatchInit;
import com.quanofen.lib.result.GCCheckSmsCodeResult;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CustomCountDownTimer;

import rx.Observer;

import unnamed.SimpleTextWatcher;

public class ForgotPwdGetVCodeFragment extends BaseFragment implements View.OnClickListener {

    private EditText            codeInput;
    private TextView            phoneText;
    private Button              submitButton, resendButton;

    private String phone;
    private CustomCountDownTimer countDownTimer;
    /**
     * Created lazily by checkCodeObserver.onNext and then reused; it has to exist before
     * addFragmentWithBackStack is called with it.
     */
    private Fragment resetPwdFragment;

        /**
     * Observer<GCCheckSmsCodeResult> 这个回调是校验验证码是否正确的请求的回调，它在验证码正确的时候在onComplete中跳转Fragment
     */
    Observer<GCCheckSmsCodeResult> checkCodeObserver = new Observer<GCCheckSmsCodeResult>() {
        @Override
        public void onCompleted() {
            setLoading(false);
            // A "code" extra of -1 means the caller wants the verified code back. In that case the
            // code is returned as KEY_ENTITY with RESULT_OK, and the activity closes with the
            // left-in, right-out animation. Any other value, including a missing extra (read as
            // 0), continues to the reset page.
            if (getActivity().getIntent().getIntExtra("code", 0) == -1){
                getActivity().getIntent().putExtra("KEY_ENTITY",codeInput.getText().toString());
                getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }else {

                addFragmentWithBackStack(resetPwdFragment, true);
            }
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);

            // Error code 1004 still moves on to the reset page; onNext did not run, so the page
            // and its arguments are prepared here first.
            if (ResultError.getResultCode(e).getErrorCode() == 1004) {
                onNext(null);
                addFragmentWithBackStack(resetPwdFragment, true);
            } else {
                showToastAbove(getErrorMessage(e), codeInput);
            }
        }

        @Override
        public void onNext(GCCheckSmsCodeResult gcCheckSmsCodeResult) {
            // Also called with null from onError, so the result argument is never read here; only
            // phone and the current input text go into the bundle.
            if (resetPwdFragment == null) {
                resetPwdFragment = new ForgotPwdResetPwdFragment();
            }

            Bundle bundle = new Bundle();
            bundle.putString("KEY_PHONE_NUMBER", phone);
            bundle.putString("KEY_PHONE_VCODE", codeInput.getText().toString());
            resetPwdFragment.setArguments(bundle);
        }
    };

        @Override
    public void initViews() {
        codeInput = (EditText) getView().findViewById(R.id.edit_vcode);
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Disabled on every change and re-enabled only when text remains, so clearing the
                // field leaves submit off.
                submitButton.setEnabled(false);
                if (s.length() > 0) {
                    submitButton.setEnabled(true);
                }
            }
        });

        phoneText = (TextView) getView().findViewById(R.id.text_phone_number);
        submitButton = (Button) getView().findViewById(R.id.btn_submit_vcode);
        resendButton = (Button) getView().findViewById(R.id.btn_resend);

        // The resend countdown starts as soon as the page is built, because the previous page has
        // just sent a code.
        countDownTimer = new CustomCountDownTimer(getActivity(), resendButton, R.string.btn_resend,   R.string.btn_resend_count, 60000, 1000);
        submitButton.setEnabled(false);
        countDownTimer.start();

        submitButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

        // This text view is filled from DispatchInit's tel400 value, not from the user's phone
        // number.
        phoneText.setText(DispatchInit.getInstance().getTel400());
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    public TextView getPhoneText() {
        return phoneText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_vcode:
                disableTemporarily(v);
                final String code = codeInput.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    codeInput.startAnimation(Utils.shakeAnimation(3));
                    showTipAt(R.string.error_null_code, codeInput);
                    codeInput.requestFocus();
                } else if (code.length() < 4) {
                    codeInput.startAnimation(Utils.shakeAnimation(3));
                    showTipAt(R.string.error_four_code, codeInput);
                    codeInput.requestFocus();
                } else {
                    submitButton.setEnabled(false);
                    setLoading(true);
                    // The command is kept so onDestroy can cancel it.
                    command = GCCoreManager.getInstance().GetCheckSmsCode(checkCodeObserver, phone, code);
                    command.Execute();
                }
                break;
            case R.id.btn_resend:
                // Each resend builds a new timer for the resend button and starts it before the
                // request is sent.
                countDownTimer = new CustomCountDownTimer(getActivity(), resendButton, R.string.btn_resend,   R.string.btn_resend_count, 60000, 1000);
                countDownTimer.start();
                // Resend passes page index 0 rather than the app's current page index, then
                // advances the app page counter as the first page does.
                command = GCCoreManager.getInstance().GetsmsVerifyCodeExist(resendVerifyObserver, phone, 0);
                command.Execute();
                GridyApp.getInstance().nextPage();
                break;
        }
    }

    Observer<GCsmsVerifyCodeResult> resendVerifyObserver = new Observer<GCsmsVerifyCodeResult>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Only failures are reported; a successful resend gives no message beyond the
            // restarted countdown.
            showLongToast(getErrorMessage(e));
        }

        @Override
        public void onNext(GCsmsVerifyCodeResult gcsmsVerifyCodeResult) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_register_user_vcode_layout;
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Arguments from the previous page take priority; otherwise the "phone" extra that page
        // wrote into the activity intent is used.
        if (getArguments() != null && getArguments().containsKey("KEY_PHONE_NUMBER")){
            phone = getArguments().getString("KEY_PHONE_NUMBER");
        } else {
            phone = getActivity().getIntent().getStringExtra("phone");
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        if (command != null) {
            command.Cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
