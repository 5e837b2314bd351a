package com.quanofen.main.activity.contact;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.SettingsActivity;
import com.quanofen.main.fragment.pwd.ForgotPwdGetVCodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A new password by SMS code: 我的 → 设置 → 修改密码, the mobile, the code sent to it, the new
 * password; the account then logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPwdActivityTest extends WithRestServer {

    private static final String MOBILE = "13924000401";

    @Test
    public void setsANewPasswordWithTheSmsCode() {
        long userId = CommandRun.registerAndLogin(MOBILE, "oldpwd1", "忘记").getUserId();
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "设置");
        SettingsActivity settings = Screens.next(main);
        Screens.click(settings, "修改密码");

        ForgotPwdActivity reset = Screens.next(settings);
        ((EditText) reset.findViewById(R.id.edit_account)).setText(MOBILE);
        Screens.click(reset, "下一步");
        CommandRun<String> sms = new CommandRun<>();
        sms.run(GCCoreManager.getInstance().GetPollSmsCode(sms, MOBILE));
        ((EditText) reset.findViewById(R.id.edit_vcode)).setText(sms.value());
        Screens.click(reset, "提交");

        EditText pwd = (EditText) reset.findViewById(R.id.edit_new_pwd);
        pwd.setText("abc12");
        Screens.click(reset, "确定");
        assertEquals("密码长度为6到16位", ShadowToast.getTextOfLatestToast());
        pwd.setText("newpwd24");
        Screens.click(reset, "确定");
        CommandRun.idleUntil(reset::isFinishing);

        assertTrue(reset.isFinishing());
        assertEquals(userId, CommandRun.login(MOBILE, "newpwd24").getUserId());
    }

    /** The user leaves while the code is being checked: its answer comes to no screen. */
    @Test
    public void leavingWhileTheCodeIsCheckedIsQuiet() {
        String mobile = "13873000301";
        CommandRun.registerAndLogin(mobile, "oldpwd1", "离开");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPwdActivity.class);
        ActivityController<ForgotPwdActivity> screen = Robolectric.buildActivity(ForgotPwdActivity.class, intent).setup();
        ForgotPwdActivity reset = screen.get();
        CommandRun.idle(10);
        ((EditText) reset.findViewById(R.id.edit_account)).setText(mobile);
        Screens.click(reset, "下一步");
        CommandRun.idleUntil(() -> reset.getSupportFragmentManager().findFragmentById(R.id.frame_holder)
                instanceof ForgotPwdGetVCodeFragment);
        Fragment vcode = reset.getSupportFragmentManager().findFragmentById(R.id.frame_holder);
        CommandRun<String> sms = new CommandRun<>();
        sms.run(GCCoreManager.getInstance().GetPollSmsCode(sms, mobile));
        ((EditText) vcode.getView().findViewById(R.id.edit_vcode)).setText(sms.value());
        vcode.getView().findViewById(R.id.btn_submit_vcode).performClick();
        reset.onBackPressed();
        screen.pause().stop().destroy();
        CommandRun.idle(30);
    }
}
