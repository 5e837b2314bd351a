/*
 * Final registration screen, showing success or failure according to whether GCCoreManager's user
 * info has a positive user id, and sending the user onward. onStart starts a background login and
 * then sets the titles, id text and buttons for one of those two outcomes. initViews wires the
 * three buttons, and DispatchInit's register-jump-user-info flag controls the up arrow, the cancel
 * button and the back key. shouldIntercept handles the back key, either returning to MainActivity
 * or ignoring the press.
 */
package com.quanofen.main.fragment.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.dispatcher.DispatchInit;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.shop.OpenShopActivity;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.view.SuperToast;

public class RegisterStateFragment extends RegisterBaseFragment implements View.OnClickListener, BaseActivity.BackInterceptor {

    TextView titleView;
    TextView gridyIdView;
    Button doneButton;
    Button openButton;
    Button cancelButton;

    /**
     * 用户信息设置是否调整
     */
    private boolean userInfoJumped = false;

    @Override
    public void initViews() {
        titleView = (TextView) findViewOrThrow(getView(), R.id.title);
        gridyIdView = (TextView) findViewOrThrow(getView(), R.id.text_gridy_id);
        // On a failed registration the id is 0 or less, and onStart clears this text again.
        gridyIdView.setText(getString(R.string.text_your_gridy_id, GCCoreManager.getInstance().getUserInfo().getUserId()));

        doneButton = (Button) findViewOrThrow(getView(), R.id.btn_done);
        openButton = (Button) findViewOrThrow(getView(), R.id.btn_open);
        cancelButton = (Button) findViewOrThrow(getView(), R.id.btn_cancel);

        doneButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        if (!DispatchInit.getInstance().getRegisterJumpUserInfo()) {
            // actionBar may be null, so the up arrow is hidden only when an action bar exists.
            if (actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(false);
            userInfoJumped = true;
        }
    }

    /**
     * 如果是显示要求跳转用户设置页，那么久不能返回到其他界面
     */
    @Override
    public boolean shouldIntercept() {
        // The method returns true in both branches; when user-info jumps are allowed, back leaves
        // for MainActivity and finishes this activity, otherwise the press has no effect.
        if (!userInfoJumped) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
            getActivity().finish();
        }
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        SuperToast.cancelAllSuperToasts();
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_done:
                // A positive id means success, and the button (labelled title_person_info in
                // onStart) opens step 2; otherwise it reads btn_re_register and returns to step 0.
                if (GCCoreManager.getInstance().getUserInfo().getUserId() > 0) {
                    addFragment(getStepFragment(2));
                } else {
                    addFragment(getStepFragment(0));
                }
                GridyEvent.onEvent(getActivity(), GridyEventEnum.LogIn, "click", new Object[]{"confirm", "RegisterBaseFragment"});
                break;
            case R.id.btn_open:
                intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                // These extras carry shop status false, shop code 0, a jump flag and the
                // OpenShopActivity class name for MainActivity to read.
                intent.putExtra("KEY_SHOP_STATUS", false);
                intent.putExtra("KEY_SHOP_CODE", 0);
                intent.putExtra("KEY_IS_JUMP", true);
                intent.putExtra("KEY_ENTITY", OpenShopActivity.class.getName());
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.btn_cancel:
                intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                getActivity().finish();
                // Logged after finish(), while getActivity still returns the finishing activity.
                GridyEvent.onEvent(getActivity(), GridyEventEnum.LogIn, "click", new Object[]{"next_done", "RegisterBaseFragment"});
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_register_state_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        setStep(6);
        // The background login starts on every onStart, before the outcome is read from the user
        // info.
        GridyApp.getInstance().loginInBackground();
        titleText.setText(R.string.text_register_success);
        stepText.setText("");
        // Both branches rewrite the title bar, the main text, the done button and the open-shop
        // button, so each visit reflects the current user id.
        if (GCCoreManager.getInstance().getUserInfo().getUserId() > 0) {
            titleText.setText(R.string.text_register_success);
            titleView.setText(R.string.text_register_success_con);
            doneButton.setText(R.string.title_person_info);
            openButton.setVisibility(View.VISIBLE);
        } else {
            // The title bar gets the failure text with every "!" removed, while the main text
            // keeps it whole.
            titleText.setText(getString(R.string.text_register_fail).replace("!", ""));
            titleView.setText(R.string.text_register_fail);
            // Clears the id text that initViews filled, since there is no valid id to show.
            gridyIdView.setText("");
            doneButton.setText(R.string.btn_re_register);
            openButton.setVisibility(View.GONE);
        }

        //如果hide了 用户信息入口那么，cancel入口也暂时不需要了
        if (!DispatchInit.getInstance().getRegisterJumpUserInfo()) {
            cancelButton.setVisibility(View.GONE);
        }
        super.onStart();
    }
}
