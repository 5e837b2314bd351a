/*
 * Prioritized unit of background work run by Server's pool: subclasses implement call, and run
 * invokes it and then completed to drop the request from Server's tracking map.
 */
package com.quanofen.lib.thread;

import android.os.Process;

public abstract class Request<T> extends Thread implements Comparable<Request<T>> {
    /** 优先级：数字越小越优先执行 ! */
    protected int sort = 100;

    public volatile boolean isCancel = false;

    public volatile long beginTime = 0;

    /** 执行超时时间 !!*/
    public volatile long execTime = 120000;




    public abstract void call();

    /**
     * Does nothing, so the request never runs as its own thread, only through the pool calling
     * run.
     */
    @Override
    public synchronized void start() {

    }

    @Override
    public void interrupt() {
    }

    @Override
    public int compareTo(Request<T> another) {
        // Lower sort comes first: between sorts 10 and 100, the request with sort 10 leaves the
        // queue first.
        return this.sort > another.sort ? 1 : this.sort < another.sort ? -1 : 0;
    }

    /** 停止当前Thread !! */
    public void cancel() {
        isCancel = true;
        try {
            super.interrupt();
        } catch (Exception e) {
        }
        Server.getInitialize().stop(this);
    }

    /** 顺利结束! */
    public void completed() {
        Server.getInitialize().completed(this);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        call();

        completed();
    }

    public void setTimeOut(long execTime){
        this.execTime = execTime;
    }

    /**
     * 执行超时!
     */
    public void timeOut(){

    }
}
