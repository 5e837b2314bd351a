/*
 * Registers an account through the stub server, logs out, and then drives LoginActivity. It checks
 * that 注册 and 忘记密码 start their screens, and that entering the mobile and password starts
 * MainActivity with the same user id logged in. Each started intent is removed from the queue when
 * read, so every assertion sees only the start caused by the click just before it.
 */
package com.quanofen.main.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.contact.ForgotPwdActivity;
import com.quanofen.main.activity.contact.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in on the screen: the account's mobile and password open the main tabs logged in; the
 * screen's 注册 and 忘记密码 open those screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends WithRestServer {

    @Test
    public void logsInAndOpensRegisterAndForgotPassword() throws InterruptedException {
        // Keeps the registered user's id so the login result can be compared with it, then logs
        // out so the screen starts with nobody logged in.
        long userId = CommandRun.registerAndLogin("13903000002", "login12", "登录").getUserId();
        GCCoreManager.getInstance().logout();

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class);
        // Sets the app theme on the activity before setup, so the layout is inflated with it.
        controller.get().setTheme(R.style.AppTheme);
        LoginActivity activity = controller.setup().get();
        View root = activity.getWindow().getDecorView();
        // Clicks through find without Screens.click, so the click is direct and the app is not
        // idled afterwards.
        Screens.find(root, "注册").performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Screens.find(root, "忘记密码").performClick();
        assertEquals(ForgotPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((EditText) activity.findViewById(R.id.edit_account)).setText("13903000002");
        ((EditText) activity.findViewById(R.id.edit_pwd)).setText("login12");
        activity.findViewById(R.id.btn_login).performClick();
        Intent next = null;
        // Polls up to 300 times, about 30 s, advancing the looper clock in step with real time so
        // the network login can finish and post its result.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The session now belongs to the account registered above.
        assertEquals(userId, GCCoreManager.getInstance().getUserInfo().getUserId());
    }
}
