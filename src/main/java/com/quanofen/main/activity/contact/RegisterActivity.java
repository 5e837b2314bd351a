/*
 * Runs registration as a sequence of fragments in one frame. All steps share one Regist record,
 * which starts with the phone number from the intent. Steps are created lazily and cached by
 * index, so asking for the same step twice returns the same instance and keeps its state.
 */
package com.quanofen.main.activity.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quanofen.lib.entity.Regist;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.register.RegisterDetailInfoFragment;
import com.quanofen.main.fragment.register.RegisterLoginInfoFragment;
import com.quanofen.main.fragment.register.RegisterNicknameFragment;
import com.quanofen.main.fragment.register.RegisterPolicyFragment;
import com.quanofen.main.fragment.register.RegisterSendSMSFragment;
import com.quanofen.main.fragment.register.RegisterStateFragment;
import com.quanofen.main.fragment.register.RegisterVCodeFragment;

/**
 * 注册: 各步 fragment 共用一份注册资料, 按步号取用; 从 KEY_FRAGMENT_WHICH 那一步开始(默认 0).
 * 完善资料(KEY_ADD)时从第 2 步开始.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Maps a step index to a fragment class; the indexes in KEY_FRAGMENT_WHICH and in getFragment
     * follow this order.
     */
    private static final String[] STEPS = {
            RegisterLoginInfoFragment.class.getName(),
            RegisterVCodeFragment.class.getName(),
            RegisterDetailInfoFragment.class.getName(),
            RegisterNicknameFragment.class.getName(),
            RegisterPolicyFragment.class.getName(),
            RegisterSendSMSFragment.class.getName(),
            RegisterStateFragment.class.getName()
    };

    /**
     * Cache that runs parallel to STEPS; an index outside 0..6 throws
     * ArrayIndexOutOfBoundsException.
     */
    private final Fragment[] fragments = new Fragment[STEPS.length];
    private final Regist regist = new Regist();
    private int fragmentWhich;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // Null when the intent carries no phone extra.
        regist.setMobile(getIntent().getStringExtra("phone"));
        fragmentWhich = getIntent().getIntExtra("KEY_FRAGMENT_WHICH", 0);
        Fragment first = getFragment(fragmentWhich);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, first, first.getClass().toString())
                .commit();
    }

    /**
     * 注册资料, 各步填写并在最后一步提交.
     */
    public Regist initToolbar() {
        // Returns the shared record itself rather than a copy, so changes made in one step are
        // seen by the others.
        return regist;
    }

    public Fragment getFragment(int position) {
        if (fragments[position] == null) {
            fragments[position] = Fragment.instantiate(this, STEPS[position]);
        }
        return fragments[position];
    }

    public void setFragmentWhich(int step) {
        fragmentWhich = step;
    }
}
