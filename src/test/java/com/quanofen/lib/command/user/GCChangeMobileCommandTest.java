/*
 * Checks the phone-change command. change() asks for an SMS code for the new mobile, polls the
 * code the server issued, and submits mobile, code and password through GetChangeMobile. One test
 * expects the session's login name to become the new mobile and the same password to log in there.
 * The other gives a password the account never had and expects ERROR_0070_1103, with the login
 * name unchanged.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.UIChangeMobileEntity;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Change the bound phone: a code sent to the new mobile and the account's password move the
 * account to it, and it logs in there; a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCChangeMobileCommandTest extends WithRestServer {

    private static CommandRun<Boolean> change(String mobile, String pwd) {
        GCCoreManager core = GCCoreManager.getInstance();
        CommandRun<GCsmsVerifyCodeResult> sent = new CommandRun<>();
        // Reading value() makes the send finish before the code is polled for the same mobile.
        sent.run(core.GetsmsVerifyCodeNotExist(sent, mobile)).value();
        CommandRun<String> code = new CommandRun<>();
        UIChangeMobileEntity entity = new UIChangeMobileEntity();
        entity.setMobile(mobile);
        entity.setPwd(pwd);
        entity.setSmsCode(code.run(core.GetPollSmsCode(code, mobile)).value());
        CommandRun<Boolean> changed = new CommandRun<>();
        // Returns the CommandRun itself, not its value, so a caller can read either the Boolean or
        // the error.
        return changed.run(core.GetChangeMobile(changed, entity));
    }

    @Test
    public void accountMovesToTheNewMobile() {
        CommandRun.registerAndLogin("13905000001", "phone1", "换号");
        assertTrue(change("13905000002", "phone1").value());

        assertEquals("13905000002", GCCoreManager.getInstance().getUserInfo().getLoginName());
        assertNotNull(CommandRun.login("13905000002", "phone1"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        CommandRun.registerAndLogin("13905000003", "phone1", "换号");
        // "phone2" is not the registered "phone1", so the code is valid but the password is not.
        CommandRun<Boolean> changed = change("13905000004", "phone2");
        assertEquals(ResultCode.ERROR_0070_1103, ResultError.getResultCode(changed.error));
        assertEquals("13905000003", GCCoreManager.getInstance().getUserInfo().getLoginName());
    }
}
