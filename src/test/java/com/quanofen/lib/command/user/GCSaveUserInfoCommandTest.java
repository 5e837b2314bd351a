/*
 * Logs in a fresh account, saves gender and birthday with GetUserSaveInfo, renames the account
 * with GetSetNickName, and reads the profile back with GetMyUserInfo. Each save's value() is read
 * before the next call, so the read follows both saves.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.entity.UserSaveInfo;
import com.quanofen.lib.result.GCSetNickNameResult;
import com.quanofen.lib.result.GCUserSaveInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * My profile: gender and birthday saved, the nickname set, and my info read back from the server
 * shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCSaveUserInfoCommandTest extends WithRestServer {

    @Test
    public void savedProfileIsReadBack() {
        CommandRun.registerAndLogin("13906000001", "profile1", "旧名");
        GCCoreManager core = GCCoreManager.getInstance();
        UserSaveInfo info = new UserSaveInfo();
        info.setGender(2);
        // The birthday is a long passed as is; the test only checks that the same number comes
        // back.
        info.setBirthday(631152000000L);
        CommandRun<GCUserSaveInfoResult> saved = new CommandRun<>();
        saved.run(core.GetUserSaveInfo(saved, info)).value();
        CommandRun<GCSetNickNameResult> named = new CommandRun<>();
        named.run(core.GetSetNickName(named, "新名")).value();

        // The stored copy answers first, the server's reply last
        CommandRun<UserInfo> mine = CommandRun.last();
        // Gender is written through setGender and read through getSex, so these are the same field
        // on the two entities.
        UserInfo user = mine.run(core.GetMyUserInfo(mine)).value();
        assertEquals("新名", user.getNickName());
        assertEquals(2, user.getSex());
        assertEquals(631152000000L, user.getBirthday());
    }
}
