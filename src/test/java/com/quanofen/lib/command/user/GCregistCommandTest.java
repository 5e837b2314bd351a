/*
 * Tests two refusals of registration. sendCode asks GetsmsVerifyCodeNotExist for a code and
 * returns the CommandRun, so the caller can read either its value or its error. With a code that
 * cannot match the polled one, GetRegist must fail with ERROR_0007_1006. Once a mobile is
 * registered, asking for a new code for it must fail with ERROR_0005_1100.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.Regist;
import com.quanofen.lib.result.GCregistResult;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Register refusals: a wrong SMS code registers nothing, and a mobile already registered gets no
 * code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCregistCommandTest extends WithRestServer {

    private static CommandRun<GCsmsVerifyCodeResult> sendCode(String mobile) {
        CommandRun<GCsmsVerifyCodeResult> sent = new CommandRun<>();
        return sent.run(GCCoreManager.getInstance().GetsmsVerifyCodeNotExist(sent, mobile, 0));
    }

    @Test
    public void wrongCodeAndRegisteredMobileAreRefused() {
        // value() is read so the code exists on the server before it is polled.
        sendCode("13902000002").value();
        CommandRun<String> code = new CommandRun<>();
        code.run(GCCoreManager.getInstance().GetPollSmsCode(code, "13902000002"));
        Regist regist = new Regist();
        regist.setMobile("13902000002");
        regist.setPwd("reg123");
        // If the polled code is "000000" the request carries "111111", otherwise "000000", so it
        // never matches.
        regist.setSmsCode(code.value().equals("000000") ? "111111" : "000000");
        CommandRun<GCregistResult> wrong = new CommandRun<>();
        wrong.run(GCCoreManager.getInstance().GetRegist(wrong, regist));
        assertEquals(ResultCode.ERROR_0007_1006, ResultError.getResultCode(wrong.error));

        CommandRun.registerAndLogin("13902000003", "reg123", "已注册");
        assertEquals(ResultCode.ERROR_0005_1100, ResultError.getResultCode(sendCode("13902000003").error));
    }
}
