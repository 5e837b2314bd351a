/*
 * Switches a RestRequest's head URL between the first two entries of a dispatcher server list.
 * IMAGE requests use the pic list and every other type uses the rest list. A request currently on
 * entry 0 moves to entry 1; any other request moves to entry 0. The list is then reordered by
 * updateUrl so the chosen URL comes first and its partner goes to the end. The reorder runs
 * directly on the main thread, or is posted there through an AndroidSchedulers worker. With no
 * dispatcher info nothing changes, and a null list or one with fewer than two entries throws
 * GCResultException ERROR_NETWORK.
 */
package com.quanofen.lib.Observable.network;

import android.os.Looper;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.util.List;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * 更新请求url
 */
public class DispatcherInfo {

    public static void setDispatcherInfo(RestRequest restRequest) {
        // Without dispatcher info the request keeps its current head and only the completion line
        // is logged.
        if (DispatcherUtil.getInstance().getDispatcherInfo() != null) {
            switch (restRequest.getRestRequestType()) {
                case IMAGE:
                    // Both index 0 and index 1 are read below, so a list of size 0 or 1 is
                    // rejected.
                    if (DispatcherUtil.getInstance().getDispatcherInfo().getServer().getPic() == null || DispatcherUtil.getInstance().getDispatcherInfo().getServer().getPic().size() <= 1) {
                        throw new GCResultException(ResultCode.ERROR_NETWORK);
                    } else {
                        final String url0 = DispatcherUtil.getInstance().getDispatcherInfo().getServer().getPic().get(0);
                        final String url1 = DispatcherUtil.getInstance().getDispatcherInfo().getServer().getPic().get(1);
                        // A null url0, or a head that differs from it, takes the else branch.
                        // Example: pic [A,B,C] with the request on A sets the head to B and
                        // reorders the list to [B,C,A].
                        if (url0 != null && url0.equals(restRequest.getheadeHttpUrl())) {
                            // On the main looper the list is changed immediately. Otherwise the
                            // change is posted and runs later on the main thread.
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                LogConfig.setLog("myLooper setDispatcher ");
                                updateUrl(DispatcherUtil.getInstance().getDispatcherInfo().getServer().getPic(), url1, url0);
                            } else {
                                // The worker is created per switch. The head is set at the line
                                // after this block, before the posted reorder has run.
                                final Scheduler.Worker inner = AndroidSchedulers.mainThread().createWorker();
                                inner.schedule(new Action0() {
                                    @Override
                                    public void call() {
                                        LogConfig.setLog("not myLooper setDispatcher ");
                                        updateUrl(DispatcherUtil.getInstance().getDispatcherInfo().getServer().getPic(), url1, url0);
                                        // Unsubscribes the worker after its single run.
                                        inner.unsubscribe();
                                    }
                                });
                            }
                            restRequest.setheadeHttpUrl(url1);

                        } else {
                            // The request was not on url0, so it goes to url0. updateUrl(list,
                            // url0, url1) keeps url0 first and moves url1 to the end: [A,B,C]
                            // becomes [A,C,B].
                            restRequest.setheadeHttpUrl(url0);
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                LogConfig.setLog("myLooper setDispatcher ");
                                updateUrl(DispatcherUtil.getInstance().getDispatcherInfo().getServer().getPic(), url0, url1);
                            } else {
                                final Scheduler.Worker inner = AndroidSchedulers.mainThread().createWorker();
                                inner.schedule(new Action0() {
                                    @Override
                                    public void call() {
                                        LogConfig.setLog("not myLooper setDispatcher ");
                                        updateUrl(DispatcherUtil.getInstance().getDispatcherInfo().getServer().getPic(), url0, url1);
                                        inner.unsubscribe();
                                    }
                                });
                            }

                        }
                    }
                    break;
                default:
                    // Same two-entry rule as the pic list, applied to the rest list for every
                    // non-IMAGE request type.
                    if (DispatcherUtil.getInstance().getDispatcherInfo().getServer().getRest() == null || DispatcherUtil.getInstance().getDispatcherInfo().getServer().getRest().size() <= 1) {
                        throw new GCResultException(ResultCode.ERROR_NETWORK);
                    } else {
                        final String url0 = DispatcherUtil.getInstance().getDispatcherInfo().getServer().getRest().get(0);
                        final String url1 = DispatcherUtil.getInstance().getDispatcherInfo().getServer().getRest().get(1);

                        // Same switch as the IMAGE case, but here the head is set before the list
                        // update in both thread paths.
                        if (url0 != null && url0.equals(restRequest.getheadeHttpUrl())) {
                            restRequest.setheadeHttpUrl(url1);
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                LogConfig.setLog("myLooper setDispatcher ");
                                updateUrl(DispatcherUtil.getInstance().getDispatcherInfo().getServer().getRest(), url1, url0);
                            } else {
                                final Scheduler.Worker inner = AndroidSchedulers.mainThread().createWorker();
                                inner.schedule(new Action0() {
                                    @Override
                                    public void call() {
                                        LogConfig.setLog("not myLooper setDispatcher ");
                                        updateUrl(DispatcherUtil.getInstance().getDispatcherInfo().getServer().getRest(), url1, url0);
                                        inner.unsubscribe();
                                    }
                                });
                            }

                        } else {
                            restRequest.setheadeHttpUrl(url0);
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                LogConfig.setLog("myLooper setDispatcher ");
                                updateUrl(DispatcherUtil.getInstance().getDispatcherInfo().getServer().getRest(), url0, url1);
                            } else {
                                final Scheduler.Worker inner = AndroidSchedulers.mainThread().createWorker();
                                inner.schedule(new Action0() {
                                    @Override
                                    public void call() {
                                        LogConfig.setLog("not myLooper setDispatcher ");
                                        updateUrl(DispatcherUtil.getInstance().getDispatcherInfo().getServer().getRest(), url0, url1);
                                        inner.unsubscribe();
                                    }
                                });
                            }
                        }
                    }
                    break;
            }
        }
        LogConfig.setLog("--调度完成--");
    }
    //将请求失败的ip加到服务器列表最后 服务器的优先级加一
    private static void updateUrl(List<String> urlList, String url1, String url0) {
        urlList.remove(url1);
        urlList.remove(url0);
        urlList.add(url0);
        urlList.add(0,url1);
    }
}
