package com.quanofen.main.job;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;

import java.lang.reflect.Field;

/**
 * Test helper: a login's background loads (user info, friends, groups, events) go on after the
 * login answers, and an app launched before they end has its own loads overrun by them. This
 * waits until each of them has reported, as a user who logs in and then uses the phone does.
 */
final class Logins {

    private Logins() {
    }

    static void settle() {
        CommandRun.idleUntil(() -> {
            for (boolean done : flags())
                if (!done)
                    return false;
            return true;
        });
    }

    private static boolean[] flags() {
        try {
            Field field = GCCoreManager.class.getDeclaredField("appopen");
            field.setAccessible(true);
            return (boolean[]) field.get(GCCoreManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
