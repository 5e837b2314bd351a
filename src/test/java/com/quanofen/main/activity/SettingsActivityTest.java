/*
 * Logs out through the settings list and checks both effects: the account held by GCCoreManager is
 * cleared and LoginActivity is started. GridyService is created before the activity so that it
 * exists when the logout request reaches it. The main looper is idled after the click so the
 * service's work and the start of the login screen finish before the assertions run.
 */
package com.quanofen.main.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log out: 退出登录 in the settings drops the logged-in account (the background service does it)
 * and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends WithRestServer {

    @Test
    public void logOutDropsTheAccountAndOpensLogin() {
        long userId = CommandRun.registerAndLogin("13903000001", "logout1", "退出").getUserId();
        // This confirms an account is logged in before the logout, so the 0 checked afterwards is
        // a real change.
        assertEquals(userId, GCCoreManager.getInstance().getUserInfo().getUserId());
        Robolectric.buildService(GridyService.class).create();

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.settings_list);
        // Row 3 is checked to read 退出登录 before it is clicked, so a reordered list fails here
        // instead of clicking some other row.
        assertEquals("退出登录", list.getAdapter().getItem(3));
        list.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        // A user id of 0 is what getUserInfo reports once the account has been dropped.
        assertEquals(0, GCCoreManager.getInstance().getUserInfo().getUserId());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is expected because the login screen is started outside an
        // activity; the intent is read from the application's shadow.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
