/*
 * Second step of binding a phone: shows the number passed from BindNewPhoneDetailFragment,
 * collects the SMS code and submits number, password and code through user().weiXinUserBindMobile.
 * A resend button reruns the code request with an increasing counter and restarts a countdown on
 * itself. bindObserver then adds BindPhoneStatusFragment, passing this fragment's own arguments on
 * success and a KEY_ERROR bundle on failure. onStart writes to phoneText, so initViews must have
 * run before it.
 */
package com.quanofen.main.fragment.bind;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CustomCountDownTimer;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.SuperToast;

import rx.Observer;

import unnamed.SimpleTextWatcher;

/**
 * 绑定手机验证码
 */
public class BindPhoneCodeFragment extends BaseFragment implements View.OnClickListener {

    private TextView tipText, phoneText;
    private EditText codeEdit;
    private Button submitButton, resendButton;
    private CustomCountDownTimer countDownTimer;
    private GCCommand resendCommand;
    /**
     * Number of resend presses, starting at 0; each press increments it first, so the first resend
     * sends 1 to the code request.
     */
    private int resendCount = 0;

    private String phoneNumber, pwd;
    /**
     * Used as the resend button's tag and as the value saved under KEY_FRAGMENT_WHICH in
     * onSaveInstanceState.
     */
    private static final int FRAGMENT_WHICH_CODE = 1;

    @Override
    public void initViews() {
        toolbar.setTitle(getString(R.string.title_bind_phone) + "(2/2)");
        codeEdit = (EditText) getView().findViewById(R.id.edit_vcode);
        // Submit is enabled only while the code field holds at least one character, so deleting
        // the last digit disables it again; the length rules are checked on click.
        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                submitButton.setEnabled(false);
                if (s.length() > 0) {
                    submitButton.setEnabled(true);
                }
            }
        });
        phoneText = (TextView) getView().findViewById(R.id.text_phone_number);
        submitButton = (Button) getView().findViewById(R.id.btn_submit_vcode);
        resendButton = (Button) getView().findViewById(R.id.btn_resend);
        resendButton.setTag(FRAGMENT_WHICH_CODE);
        submitButton.setEnabled(false);
        // Started right away because the previous step has just requested a code; it is built with
        // the same 60000 (6 * 10000) and 1000 arguments as the resend timer.
        countDownTimer = new CustomCountDownTimer(getActivity(), resendButton, R.string.btn_resend,
                R.string.btn_resend_count, 6 * 10000, 1000);

        countDownTimer.start();

        submitButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
    }

    public EditText getCodeEdit() {
        return codeEdit;
    }

    public TextView getPhoneText() {
        return phoneText;
    }

    @Override
    public void onClick(View v) {
        // Both buttons first hide the keyboard and cancel all SuperToasts, so an earlier message
        // does not remain over the new one.
        hideKeyboard();
        SuperToast.cancelAllSuperToasts();
        switch (v.getId()) {
            case R.id.btn_resend:
                resendCount++;
                // A fresh timer is built and started on every resend and the field now refers to
                // it, which is the one onDestroy cancels.
                countDownTimer = new CustomCountDownTimer(getActivity(), resendButton,
                        R.string.btn_resend,
                        R.string.btn_resend_count, 6 * 10000, 1000);
                countDownTimer.start();
                // Sends the updated resendCount as the third argument; codeObserver reports the
                // outcome above the code field.
                resendCommand = GCCoreManager.getInstance().GetsmsVerifyCodeNotExist(codeObserver,phoneNumber, resendCount);
                resendCommand.Execute();
                break;
            case R.id.btn_submit_vcode:
                // Runs before validation, so it also applies to taps that are then rejected.
                disableTemporarily(v);
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    codeEdit.startAnimation(Utils.shakeAnimation(3));
                    showTipAt(R.string.error_null_code, codeEdit);
                    codeEdit.requestFocus();
                    return;
                } else if (code.length() < 4) {
                    codeEdit.startAnimation(Utils.shakeAnimation(3));
                    showTipAt(R.string.error_four_code, codeEdit);
                    codeEdit.requestFocus();
                    return;
                }
                // Sends the number and password taken from the arguments along with the trimmed
                // code; bindObserver handles the Boolean result.
                GCCoreManager.getInstance().user().weiXinUserBindMobile(bindObserver,phoneNumber,pwd,code).Execute();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so phoneNumber, pwd, resendCount and
        // the timer field survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_register_user_vcode_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer held in the field so it stops updating resendButton once the fragment
        // is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_FRAGMENT_WHICH", FRAGMENT_WHICH_CODE);
    }

    @Override
    public void onStart() {
        // Read before super.onStart; the arguments bundle must be set, or getArguments() returns
        // null and this line throws.
        phoneNumber = getArguments().getString("KEY_PHONE_NUMBER");
        pwd = getArguments().getString("KEY_PHONE_PWD");
        phoneText.setText(phoneNumber);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Observer for resends: onNext and onError both re-enable submit, onError shows the raw
     * exception message, and onCompleted announces the number the code was sent to.
     */
    Observer<GCsmsVerifyCodeResult> codeObserver = new Observer<GCsmsVerifyCodeResult>() {
        @Override
        public void onCompleted() {
            showToastAbove(getString(R.string.text_vcode_sent) + " " + phoneNumber, codeEdit);
        }

        @Override
        public void onError(Throwable e) {
            submitButton.setEnabled(true);
            showToastAbove(e.getMessage(), codeEdit);
        }

        @Override
        public void onNext(GCsmsVerifyCodeResult result) {
            submitButton.setEnabled(true);
        }
    };

    /**
     * Weixin bind
     */
    Observer<Boolean> bindObserver = new Observer<Boolean>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(e));
        }

        // On true, the original arguments go to the status page, which finds no KEY_ERROR and
        // shows the success view with KEY_PHONE_NUMBER; on false, a new bundle carries only
        // KEY_ERROR, which selects the failure view.
        @Override
        public void onNext(Boolean aBoolean) {
            if (aBoolean) {
                addFragment(BindPhoneStatusFragment.instantiate(getActivity(),
                        BindPhoneStatusFragment.class.getName(),
                        getArguments()));
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("KEY_ERROR",getString(R.string.error_failed));
                addFragment(BindPhoneStatusFragment.instantiate(getActivity(),
                        BindPhoneStatusFragment.class.getName(),bundle));
            }
        }
    };
}
