/*
 * Walks from the 我的 tab through the settings to the help screen, opens the FAQ page and comes
 * back. It then taps the update row and checks the checking dialog and the toast that follows,
 * reading both through Robolectric's ShadowDialog and ShadowToast.
 */
package com.quanofen.main.activity;

import android.widget.ListView;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Help: 我的 → 设置 → 帮助 lists the help rows; 常见问题 opens the help page, and the update row asks
 * the server (the progress saying it checks) and tells that the app is up to date.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHelpActivityTest extends WithRestServer {

    @Test
    public void opensTheHelpPageAndChecksForAnUpdate() {
        CommandRun.registerAndLogin("13924000501", "help24", "求助");
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        Screens.click(main, "设置");
        SettingsActivity settings = Screens.next(main);
        Screens.click(settings, "帮助");

        UserHelpActivity help = Screens.next(settings);
        Screens.click(help, "常见问题");
        assertNotNull(Screens.find(help.getWindow().getDecorView(), "帮助与反馈"));
        // Back closes the FAQ page, and idling lets the list lay out again so its rows exist for
        // getChildAt.
        help.onBackPressed();
        CommandRun.idle(5);

        // The row of id 2 (after the header) checks for an update
        ListView rows = (ListView) help.findViewById(android.R.id.list);
        // performItemClick receives the row's view, its position and its item id, the same values
        // a real tap passes.
        rows.performItemClick(rows.getChildAt(3), 3, rows.getItemIdAtPosition(3));
        // while it asks, the progress says that it checks
        assertNotNull(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "正在检查更新…"));
        // The toast comes only after the server answers, so the test waits for any toast before
        // reading its text.
        CommandRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
