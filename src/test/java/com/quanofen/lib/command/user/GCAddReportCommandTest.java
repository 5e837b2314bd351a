/*
 * Registers two accounts, logs in as the second, and sends a report about the first through
 * GCCoreManager's report command, expecting the reply to be true.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.UIAddReportEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * Reporting a shop or a user: the report the screen fills in is taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCAddReportCommandTest extends WithRestServer {

    @Test
    public void reportIsTaken() {
        long other = CommandRun.registerAndLogin("13932000002", "secret1", "被举报人").getUserId();
        // Logging in second leaves this account's session active, so it is the reporter; the first
        // account only supplies the reported user id.
        CommandRun.registerAndLogin("13932000001", "secret1", "举报人");
        UIAddReportEntity report = new UIAddReportEntity();
        report.setAssociateType((byte) 2);
        report.setAssoicateUserId(other);
        report.setDescription("电话打不通");
        CommandRun<Boolean> sent = new CommandRun<>();
        // The same CommandRun is the command's listener and also runs it, which is how the Boolean
        // reply reaches value().
        assertTrue(sent.run(GCCoreManager.getInstance().GetAddReport(sent, report)).value());
    }
}
