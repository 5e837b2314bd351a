/*
 * An RxJava Scheduler whose workers run on a cached thread pool, which creates threads on demand
 * and reuses idle ones.
 */
package com.quanofen.lib;

import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * IO调度器：在按需创建、空闲回收的线程池上执行
 */
class gridyCachedThreadScheduler extends Scheduler {
    /**
     * One pool per scheduler instance; every worker created by this scheduler shares it.
     */
    private final Scheduler scheduler = Schedulers.from(Executors.newCachedThreadPool());

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }
}
