/*
 * Second registration step, where the user enters the SMS code and submits it for registration.
 * Submitting builds a Regist from that code and the mobile, password and invitation code loaded in
 * onStart. Those come from the fragment arguments if present, otherwise from the shared Regist,
 * and must be loaded before any click uses them. A CustomCountDownTimer runs a 60-second countdown
 * on the resend button, and a resend restarts it and requests a new code. registObserver
 * re-enables submit and, on a result, stores the user id and adds the cached step-6
 * RegisterStateFragment.
 */
package com.quanofen.main.fragment.register;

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
import com.quanofen.lib.dispatcher.DispatchInit;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.Regist;
import com.quanofen.lib.result.GCregistResult;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;
import com.quanofen.main.R;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CustomCountDownTimer;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.SuperToast;

import rx.Observer;

import unnamed.SimpleTextWatcher;

public class RegisterVCodeFragment extends RegisterBaseFragment implements View.OnClickListener {


    /**
     * Written into saved state under KEY_FRAGMENT_WHICH and set as the resend button's tag.
     */
    private static final int FRAGMENT_INDEX = 1;
    private EditText codeEdit;
    private TextView phoneView;
    private Button submitButton;
    private Button resendButton;
    private CustomCountDownTimer countDownTimer;

    /**
     * Kept apart from the inherited command, so a resend does not replace a pending registration
     * command.
     */
    private GCCommand resendCommand;


    private String mobile;
    /**
     * invitationCode is read only from the shared Regist; when arguments are supplied it keeps its
     * earlier value, null at first.
     */
    private String pwd, invitationCode;

    private TextView tipView;

    private RegisterStateFragment stateFragment;

    @Override
    public void initViews() {
        codeEdit = (EditText) getView().findViewById(R.id.edit_vcode);
        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit stays enabled only while the field holds at least one character.
                submitButton.setEnabled(false);
                if (s.length() > 0) {
                    submitButton.setEnabled(true);
                }
            }
        });

        phoneView = (TextView) getView().findViewById(R.id.text_phone_number);
        // Shows the number from DispatchInit's getTel400, not the user's mobile.
        phoneView.setText(DispatchInit.getInstance().getTel400());
        submitButton = (Button) getView().findViewById(R.id.btn_submit_vcode);

        resendButton = (Button) getView().findViewById(R.id.btn_resend);
        resendButton.setTag(FRAGMENT_INDEX);

        submitButton.setEnabled(false);
        // 60000 ms in total with a tick every 1000 ms, switching the button between the resend
        // label and the counting label.
        countDownTimer = new CustomCountDownTimer(getActivity(), resendButton, R.string.btn_resend, R.string.btn_resend_count, 60000, 1000);
        countDownTimer.start();

        submitButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

    }

    public EditText getCodeEdit() {
        return codeEdit;
    }


    public TextView getPhoneView() {
        return phoneView;
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        SuperToast.cancelAllSuperToasts();
        switch (v.getId()) {
            case R.id.btn_submit_vcode:
                disableTemporarily(v);
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    codeEdit.startAnimation(Utils.shakeAnimation(3));
                    showTipAt(R.string.error_null_code, codeEdit);
                    codeEdit.requestFocus();
                } else if (code.length() < 4) {
                    codeEdit.startAnimation(Utils.shakeAnimation(3));
                    showTipAt(R.string.error_four_code, codeEdit);
                    codeEdit.requestFocus();
                } else {
                    // Submit stays disabled until registObserver re-enables it on completion,
                    // error or result.
                    v.setEnabled(false);
                    Regist regist = new Regist();
                    regist.setMobile(mobile);
                    regist.setSmsCode(code);
                    regist.setPwd(pwd);
                    regist.setInvitationCode(invitationCode);
                    command = GCCoreManager.getInstance().GetRegist(registObserver, regist);
                    command.Execute();
                }
                break;
            case R.id.btn_resend:
                // A new timer is built for each resend press, restarting the 60-second countdown
                // on the button.
                countDownTimer = new CustomCountDownTimer(getActivity(), resendButton, R.string.btn_resend, R.string.btn_resend_count, 60000, 1000);
                countDownTimer.start();
                resendCommand = GCCoreManager.getInstance().GetsmsVerifyCodeNotExist(verifyCodeObserver, mobile, 0);
                resendCommand.Execute();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mobile, pwd and the timer field across activity recreation.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_register_user_vcode_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer is always set by initViews, and with a retained instance this runs only
        // when the fragment is really destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves FRAGMENT_INDEX under KEY_FRAGMENT_WHICH.
        outState.putInt("KEY_FRAGMENT_WHICH", FRAGMENT_INDEX);
    }

    @Override
    public void onStart() {
        titleText.setText(R.string.title_register_verify);
        stepText.setText("2/2");
        setStep(1);
        // Loaded on every start, so values in the shared Regist or the arguments replace any
        // earlier ones before the user can submit.
        if (getArguments() == null) {
            mobile = getRegist().getMobile();
            pwd = getRegist().getPwd();
            invitationCode = getRegist().getInvitationCode();
        } else {
            mobile = getArguments().getString("KEY_PHONE_NUMBER");
            pwd = getArguments().getString("KEY_PHONE_PWD");
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    Observer<GCregistResult> registObserver = new Observer<GCregistResult>() {

        @Override
        public void onCompleted() {
            // Re-enables submit when the command completes, after any error or result callback.
            submitButton.setEnabled(true);

        }

        @Override
        public void onError(Throwable e) {
            // Errors arriving after the fragment has left its activity are ignored, because
            // getActivity would no longer give a host for the dialog.
            if (!isAdded())
                return;
            submitButton.setEnabled(true);

            DialogUtil.createDialogView(getActivity(), getErrorMessage(e));

        }

        @Override
        public void onNext(final GCregistResult result) {
            submitButton.setEnabled(true);

            // The user id is stored before moving on, so the state fragment reads it from the user
            // info.
            ParaAndroidConfig.setUserId(result.getUserId());

            // Fetched once and reused, so repeated successes add the same RegisterStateFragment
            // instance.
            if (stateFragment == null) {
                stateFragment = (RegisterStateFragment) getStepFragment(6);
            }
            addFragment(stateFragment);

        }
    };

    Observer<GCsmsVerifyCodeResult> verifyCodeObserver = new Observer<GCsmsVerifyCodeResult>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A failed resend also re-enables submit and shows the error as a toast.
            submitButton.setEnabled(true);
            showErrorToast(getErrorMessage(e));
        }

        @Override
        public void onNext(final GCsmsVerifyCodeResult smsVerifyCodeResult) {
            // A successful resend only re-enables submit and leaves the countdown running.
            submitButton.setEnabled(true);
        }
    };
}
