/*
 * Hosts the password-recovery flow in one frame, starting with ForgotPwdByPhoneFragment; the later
 * steps replace it in the same frame.
 */
package com.quanofen.main.activity.contact;

import android.os.Bundle;

import com.quanofen.main.fragment.pwd.ForgotPwdByPhoneFragment;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;

/**
 * 找回密码, 从输入手机号一步开始; 后续步骤由各步 fragment 接着打开.
 */
public class ForgotPwdActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // current step, and replacing it again would jump back to the phone step.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_holder, new ForgotPwdByPhoneFragment(), ForgotPwdByPhoneFragment.class.getName())
                    .commit();
        }
    }
}
