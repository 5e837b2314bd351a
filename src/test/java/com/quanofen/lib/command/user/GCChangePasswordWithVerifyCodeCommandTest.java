/*
 * Drives the forgotten-password flow. sendCode asks for a code for a registered mobile and polls
 * the code the server issued. The first test checks that code with GetCheckSmsCode and then sends
 * it with the new password, and judges success only by logging in with the new password. The
 * second test expects the server's not-registered message for an unknown mobile and its wrong-code
 * message for a code that cannot match.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.ChangePasswordWithVerifyCodeInfo;
import com.quanofen.lib.result.GCChangePasswordWithVerifyCodeResult;
import com.quanofen.lib.result.GCCheckSmsCodeResult;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;
import com.quanofen.lib.result.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Reset a forgotten password: code sent to a registered mobile, checked, the new password set;
 * the new password logs in. A mobile not registered gets no code, and a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCChangePasswordWithVerifyCodeCommandTest extends WithRestServer {

    private static final String MOBILE = "13904000001";

    /**
     * Returns the issued code as a String, used both for the check and for the reset.
     */
    private static String sendCode(String mobile) {
        GCCoreManager core = GCCoreManager.getInstance();
        CommandRun<GCsmsVerifyCodeResult> sent = new CommandRun<>();
        sent.run(core.GetsmsVerifyCodeExist(sent, mobile, 1)).value();
        CommandRun<String> code = new CommandRun<>();
        return code.run(core.GetPollSmsCode(code, mobile)).value();
    }

    @Test
    public void codeFromTheSmsSetsANewPassword() {
        CommandRun.registerAndLogin(MOBILE, "oldpwd1", "忘记");
        String code = sendCode(MOBILE);

        CommandRun<GCCheckSmsCodeResult> checked = new CommandRun<>();
        // The check's reply is read before the reset is sent, so the reset follows a completed
        // check.
        checked.run(GCCoreManager.getInstance().GetCheckSmsCode(checked, MOBILE, code)).value();
        ChangePasswordWithVerifyCodeInfo info = new ChangePasswordWithVerifyCodeInfo();
        info.setMobile(MOBILE);
        info.setPwd("newpwd1");
        info.setSmsCode(code);
        CommandRun<GCChangePasswordWithVerifyCodeResult> reset = new CommandRun<>();
        reset.run(GCCoreManager.getInstance().GetChangePasswordWithVerifyCodeInfo(reset, info)).value();

        assertNotNull(CommandRun.login(MOBILE, "newpwd1"));
    }

    @Test
    public void unknownMobileGetsNoCodeAndAWrongCodeIsRefused() {
        CommandRun<GCsmsVerifyCodeResult> sent = new CommandRun<>();
        // No value() is read here because the send is expected to fail; the failure comes from
        // sent.error.
        sent.run(GCCoreManager.getInstance().GetsmsVerifyCodeExist(sent, "13904000002", 1));
        assertEquals("该手机号尚未注册", ResultError.getError(sent.error));

        CommandRun.registerAndLogin("13904000003", "oldpwd1", "忘记");
        String code = sendCode("13904000003");
        CommandRun<GCCheckSmsCodeResult> checked = new CommandRun<>();
        // Picks a code that cannot equal the issued one: if the server issued "000000" the test
        // sends "111111", otherwise "000000".
        checked.run(GCCoreManager.getInstance().GetCheckSmsCode(checked, "13904000003", code.equals("000000") ? "111111" : "000000"));
        assertEquals("验证码错误", ResultError.getError(checked.error));
    }
}
