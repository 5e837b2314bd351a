/*
 * Last step of phone password recovery: it takes a new password, checks it locally and submits it
 * together with the phone number and SMS code that the code page passed as arguments. Those two
 * values are read in onActivityCreated, after the code page has set them with setArguments. On
 * success, resetObserver returns the phone and new password to the activity's caller with
 * LoginActivity.RESULT_FORGOT_PWD_OK and closes the activity. On failure the input shakes and
 * shows the error message.
 */
package com.quanofen.main.fragment.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ChangePasswordWithVerifyCodeInfo;
import com.quanofen.lib.result.GCChangePasswordWithVerifyCodeResult;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.LoginActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.Utils;
import com.umeng.analytics.MobclickAgent;

import rx.Observer;

import unnamed.SimpleTextWatcher;

/**
 * 重置密码
 */
public class ForgotPwdResetPwdFragment extends BaseFragment implements View.OnClickListener {

    Button submitButton;
    EditText newPwdInput;

    /**
     * Both are read from the arguments; if a key is missing, that field stays null and goes into
     * the request as null.
     */
    String phone, vCode;

    Observer<GCChangePasswordWithVerifyCodeResult> resetObserver = new Observer<GCChangePasswordWithVerifyCodeResult>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            shakeAndShowToast(getErrorMessage(e), newPwdInput);
        }

        @Override
        public void onNext(GCChangePasswordWithVerifyCodeResult gcChangePasswordWithVerifyCodeResult) {
            // The result intent carries the phone under "phone" and the entered password under
            // "pwd" for the activity that started this one.
            Intent intent = new Intent();
            intent.putExtra("phone", phone);
            intent.putExtra("pwd",newPwdInput.getText().toString());
            getActivity().setResult(LoginActivity.RESULT_FORGOT_PWD_OK, intent);
            getActivity().finish();
        }
    };

    Observer<GCLoginUserResult> loginObserver = new Observer<GCLoginUserResult>() {
        @Override
        public void onCompleted() {
            Intent maintabIntent = new Intent(getActivity(), MainActivity.class);
            startActivity(maintabIntent);
            setLoading(false);
            getActivity().finish();
        }

        @Override
        public void onError(Throwable e) {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            startActivity(loginIntent);
            setLoading(false);
            getActivity().finish();

        }

        @Override
        public void onNext(GCLoginUserResult gcLoginUserResult) {

        }
    };

    @Override
    public void initViews() {
        newPwdInput = (EditText) getView().findViewById(R.id.edit_new_pwd);

        submitButton = (Button) getView().findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);

        newPwdInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the code page: submit is enabled only while the field is non-empty.
                submitButton.setEnabled(false);
                if (s.length() > 0) {
                    submitButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("KEY_PHONE_NUMBER")){
            phone = getArguments().getString("KEY_PHONE_NUMBER");
        }

        if (getArguments() != null && getArguments().containsKey("KEY_PHONE_VCODE")){
            vCode = getArguments().getString("KEY_PHONE_VCODE");
        }
    }

    @Override
    public void onClick(View v) {
        final String pwd = newPwdInput.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            newPwdInput.startAnimation(Utils.shakeAnimation(3));
            showTipAt(R.string.error_null_pwd, newPwdInput);
            newPwdInput.requestFocus();
        } else if (pwd.length() < 6) {
            newPwdInput.startAnimation(Utils.shakeAnimation(3));
            showTipAt(R.string.error_eight_pwd, newPwdInput);
            newPwdInput.requestFocus();
        } else {
            // The analytics event is recorded when the request is started, before the server
            // answers.
            MobclickAgent.onEvent(getBaseActivity(),"重置密码成功");
            ChangePasswordWithVerifyCodeInfo info = new ChangePasswordWithVerifyCodeInfo();
            info.setMobile(phone);
            info.setPwd(pwd);
            info.setSmsCode(vCode);
            GCCoreManager.getInstance().GetChangePasswordWithVerifyCodeInfo(resetObserver, info).Execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_login_reset_pwd_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The title is set on every start through the actionBar field inherited from BaseFragment.
        actionBar.setTitle(R.string.title_reset_pwd);
    }
}
