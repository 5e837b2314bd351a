/*
 * Observer that records a command's value or error and sets done on its first event, plus static
 * helpers that pump the Robolectric main looper until a condition holds. run starts a command and
 * blocks in await, registerAndLogin chains SMS code, poll, registration and login, and both logins
 * wait on GCCoreManager's private appopen flags.
 */
package com.quanofen.lib.command;

import android.os.Looper;

import com.quanofen.lib.command.user.GCLoginUserCommand;
import com.quanofen.lib.entity.Login;
import com.quanofen.lib.entity.Regist;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.lib.result.GCregistResult;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;
import com.quanofen.main.util.LoginObserverUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.Observer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the app's commands against the REST stand-in and waits for their answer, and
 * registers and logs in an account through the app's own commands.
 */
public class CommandRun<T> implements Observer<T> {
    /**
     * The fields are volatile so that answers written by a callback on another thread are seen by
     * the test thread polling done.
     */
    public volatile T value;
    public volatile Throwable error;
    public volatile boolean done;

    @Override
    public void onCompleted() {
        done = true;
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        done = true;
    }

    @Override
    public void onNext(T t) {
        value = t;
        // The first value sets done, so await returns after one onNext even if more would follow;
        // last overrides this.
        done = true;
    }

    /**
     * Runs the command and the main looper until the command answers. The looper's clock is moved
     * on as well, since the app's ConditionVariable waits time out on SystemClock.
     */
    public CommandRun<T> run(GCCommand command) {
        command.Execute();
        return await();
    }

    /** Waits for an answer to a call that was started some other way. */
    public CommandRun<T> await() {
        idleUntil(() -> done);
        // Fails when idleUntil gave up after its minute without an answer.
        assertTrue("no answer", done);
        return this;
    }

    /** Runs the main looper, as await does, until done holds or a minute has passed. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        // Each step moves the looper clock 100 ms but costs at least 20 ms of real time, so the
        // minute allows at most about 3000 steps.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end)
            idle(1);
    }

    /** Runs the main looper for the given number of steps of 100 ms. */
    public static void idle(int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                // The real sleep lets background threads progress between steps, since idleFor
                // only advances the looper's clock.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * For a command that shows the local store's copy first and the server's reply last: keeps the
     * last value before the end. The stored copy is posted to the main thread apart from the
     * command's chain, so when the main thread is late it can arrive after the end; it is not kept.
     */
    public static <T> CommandRun<T> last() {
        return new CommandRun<T>() {
            @Override
            public void onNext(T t) {
                // Leaves done alone, so only onCompleted or onError ends the wait, and each value
                // until then overwrites the one before.
                if (!done)
                    value = t;
            }
        };
    }

    /** Logs the user in to the chat service, as the app does after its own login. */
    public static void chatLogin(long userId) {
        // The callback ignores its result, so a failed chat login is not noticed here.
        LoginObserverUtils.loginChatServer(RuntimeEnvironment.getApplication(), String.valueOf(userId), "", isLogin -> {
        });
    }

    /** The value, failing with the error when the command answered with one. */
    public T value() {
        // The message is the error's text, or the word null when there was none.
        assertNotNull(String.valueOf(error), value);
        return value;
    }

    /** Registers the mobile (SMS code sent, polled and used) and logs it in. */
    public static GCLoginUserResult registerAndLogin(String mobile, String pwd, String nickname) {
        GCCoreManager core = GCCoreManager.getInstance();
        CommandRun<GCsmsVerifyCodeResult> sent = new CommandRun<>();
        // Each step is awaited before the next starts: the code can only be polled once it is
        // sent, and the registration needs it.
        sent.run(core.GetsmsVerifyCodeNotExist(sent, mobile, 1));
        CommandRun<String> code = new CommandRun<>();
        code.run(core.GetPollSmsCode(code, mobile));
        Regist regist = new Regist();
        regist.setMobile(mobile);
        regist.setPwd(pwd);
        // value() fails the test here if polling answered with an error instead of a code.
        regist.setSmsCode(code.value());
        regist.setNickname(nickname);
        CommandRun<GCregistResult> registered = new CommandRun<>();
        registered.run(core.GetRegist(registered, regist)).value();
        // the registration opens the app as a login does: its loads end before the login's begin,
        // or they set the login's flags and the login seems loaded while its own loads still run
        idleUntil(CommandRun::loginLoaded);
        return login(mobile, pwd);
    }

    /**
     * Logs the mobile in and waits for the login's follow-up loads (user info, friends, groups,
     * events), which go on after its answer: an app started while they run makes its login flags
     * anew, and they then set a flag past the end of the new ones (the crash handler ends the JVM).
     */
    public static GCLoginUserResult login(String mobile, String pwd) {
        Login login = new Login();
        login.setMobile(mobile);
        login.setPwd(pwd);
        CommandRun<GCLoginUserResult> ok = new CommandRun<>();
        // value() fails on an error answer before the follow-up loads are awaited.
        GCLoginUserResult result = ok.run(new GCLoginUserCommand(ok, login)).value();
        idleUntil(CommandRun::loginLoaded);
        return result;
    }

    private static boolean loginLoaded() {
        try {
            // appopen is private, so it is read by reflection; renaming or retyping that field
            // makes this throw and fails the test.
            Field flags = GCCoreManager.class.getDeclaredField("appopen");
            flags.setAccessible(true);
            // Loaded only when every flag is true; an empty array counts as loaded.
            for (boolean done : (boolean[]) flags.get(GCCoreManager.getInstance()))
                if (!done)
                    return false;
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
