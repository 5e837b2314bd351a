package com.quanofen.lib.command.user;

import android.os.Looper;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Login;
import com.quanofen.lib.entity.Regist;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.lib.result.GCregistResult;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.stub.server.RestServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import rx.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login job against the REST stand-in: an account registered through the app (SMS code sent,
 * polled and used) logs in with its password; a wrong password is refused with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCLoginUserCommandTest {

    private static final String MOBILE = "13912345678";

    @BeforeClass
    public static void startServer() {
        RestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        RestServer.stop();
    }

    /** What a command hands its observer: the value, or the error. */
    private static class Outcome<T> implements Observer<T> {
        volatile T value;
        volatile Throwable error;
        volatile boolean done;

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onNext(T t) {
            value = t;
            done = true;
        }
    }

    /**
     * Runs the command and the main looper until the command answers. The looper's clock is moved
     * on as well, since the app's ConditionVariable waits time out on SystemClock.
     */
    private static <T> Outcome<T> run(Outcome<T> outcome, GCCommand command) throws InterruptedException {
        command.Execute();
        long end = System.currentTimeMillis() + 60000;
        while (!outcome.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("no answer", outcome.done);
        return outcome;
    }

    private static Login login(String pwd) {
        Login login = new Login();
        login.setMobile(MOBILE);
        login.setPwd(pwd);
        return login;
    }

    @Test
    public void registeredAccountLogsInAndWrongPasswordIsRefused() throws Exception {
        GCCoreManager core = GCCoreManager.getInstance();
        Outcome<GCsmsVerifyCodeResult> sent = new Outcome<>();
        run(sent, core.GetsmsVerifyCodeNotExist(sent, MOBILE, 1));
        assertEquals(null, sent.error);
        Outcome<String> code = new Outcome<>();
        run(code, core.GetPollSmsCode(code, MOBILE));
        assertEquals(6, code.value.length());

        Regist regist = new Regist();
        regist.setMobile(MOBILE);
        regist.setPwd("secret1");
        regist.setSmsCode(code.value);
        regist.setNickname("小明");
        Outcome<GCregistResult> registered = new Outcome<>();
        run(registered, core.GetRegist(registered, regist));
        assertNotNull(String.valueOf(registered.error), registered.value);

        Outcome<GCLoginUserResult> wrong = new Outcome<>();
        run(wrong, new GCLoginUserCommand(wrong, login("secret2")));
        assertEquals(ResultCode.ERROR_0002_1103, ResultError.getResultCode(wrong.error));
        assertEquals("密码错误", ResultError.getError(wrong.error));

        Outcome<GCLoginUserResult> ok = new Outcome<>();
        run(ok, new GCLoginUserCommand(ok, login("secret1")));
        assertNotNull(String.valueOf(ok.error), ok.value);
        assertEquals(registered.value.getUserId(), ok.value.getUserId());
    }
}
