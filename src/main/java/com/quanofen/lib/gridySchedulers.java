package com.quanofen.lib;

import rx.Scheduler;
import rx.plugins.RxJavaPlugins;

public class gridySchedulers {
    private static final gridySchedulers INSTANCE = new gridySchedulers();

    private final Scheduler ioScheduler;

    /**
     * An IO scheduler from the RxJavaPlugins hook takes precedence; only when the hook returns
     * null is a gridyCachedThreadScheduler created.
     */
    private gridySchedulers() {
        Scheduler ioScheduler = RxJavaPlugins.getInstance().getSchedulersHook().getIOScheduler();
        if (ioScheduler != null) {
            this.ioScheduler = ioScheduler;
        } else {
            this.ioScheduler = new gridyCachedThreadScheduler();
        }
    }

    /**
     * Always returns the one scheduler chosen at class load.
     */
    public static Scheduler io() {
        return INSTANCE.ioScheduler;
    }
}
