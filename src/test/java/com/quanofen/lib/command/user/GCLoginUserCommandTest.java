/*
 * Registers an account through CommandRun.registerAndLogin, then runs GCLoginUserCommand directly,
 * first with a wrong password and then with the right one. The wrong one must fail with
 * ERROR_0002_1103 and the text the app shows. The right one must return the same user id that
 * registration returned.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.Login;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The login job against the REST stand-in: an account registered through the app (SMS code sent,
 * polled and used) logs in with its password; a wrong password is refused with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCLoginUserCommandTest extends WithRestServer {

    private static final String MOBILE = "13912345678";

    /**
     * Builds a login request for the fixed MOBILE; only the password varies.
     */
    private static Login login(String pwd) {
        Login login = new Login();
        login.setMobile(MOBILE);
        login.setPwd(pwd);
        return login;
    }

    @Test
    public void registeredAccountLogsInAndWrongPasswordIsRefused() {
        GCLoginUserResult registered = CommandRun.registerAndLogin(MOBILE, "secret1", "小明");

        CommandRun<GCLoginUserResult> wrong = new CommandRun<>();
        // The refusal is read from wrong.error, not from value().
        wrong.run(new GCLoginUserCommand(wrong, login("secret2")));
        assertEquals(ResultCode.ERROR_0002_1103, ResultError.getResultCode(wrong.error));
        assertEquals("密码错误", ResultError.getError(wrong.error));

        CommandRun<GCLoginUserResult> ok = new CommandRun<>();
        ok.run(new GCLoginUserCommand(ok, login("secret1")));
        // Comparing user ids shows the login reached the account made above, not merely some
        // session.
        assertEquals(registered.getUserId(), ok.value().getUserId());
    }
}
