/*
 * Handles connectivity broadcasts by reducing Wi-Fi and mobile states to one status code, 2 for
 * Wi-Fi, 1 for mobile and 0 for none. It compares that code with the one kept from the previous
 * broadcast. Only on a change does it notify NetWorkObserveManager's listeners, and on a change to
 * a connected network it also sets the config apn and re-initializes the dispatcher.
 */
package com.quanofen.lib.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.entity.ParaAndroidConfig;

public class NetWorkBroadcastReceiver extends BroadcastReceiver {

    /**
     * 99 matches no status code, so the first broadcast in a process always counts as a change.
     */
    private static int mStatus = 99;// 上次网络类型

    public void getDispatcher(){
        DispatcherUtil.getInstance().init();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogConfig.setLog("网络状态改变,进入onReceive方法");
        int tmpStatus = 0;
        NetworkInfo.State wifi = null;
        NetworkInfo.State gprs = null;
        // 创建一个ConnectivityManager对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without this radio makes getNetworkInfo return null, so getState throws, the
        // exception is caught and the state stays null.
        try {
            wifi = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();
        } catch (Exception e) {
            LogConfig.setLog("测试机没有WIFI模块");
        }
        try {
            gprs = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE).getState();
        } catch (Exception e) {
            LogConfig.setLog("测试机没有GPRS模块");
        }
        // 如果为空则说明正处于网络关闭状态
        if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            // Wi-Fi is tested first, so when both Wi-Fi and mobile are connected the status is 2.
            tmpStatus = 2;
            LogConfig.setLog("mStatus="+mStatus +"改变后的网络为WIFI");
        } else if (gprs != null && NetworkInfo.State.CONNECTED == gprs) {
            tmpStatus = 1;
            LogConfig.setLog("mStatus="+mStatus +"改变后的网络为GPRS");
        } else {
            tmpStatus = 0;
            LogConfig.setLog("mStatus="+mStatus +"改变后的网络为ERROR");
            // Cleared on every disconnected broadcast, even when the status was already 0.
            ParaAndroidConfig.getInstance().apn="";
        }
        // 通知界面显示
        // 判断网络状态是否有改变
        if (mStatus != tmpStatus) {
            // Listeners hear every change, including a drop to 0, but the apn and the dispatcher
            // are only touched for 1 or 2.
            NetWorkObserveManager.listener.OnNetWorkListener(tmpStatus);
            if(tmpStatus==1) {
                ParaAndroidConfig.getInstance().apn="wan";
                getDispatcher();
                LogConfig.setLog("mStatus与改变后的网络不同，网络真的改变了 STATUS_GPRS");
            }else if(tmpStatus==2) {
                ParaAndroidConfig.getInstance().apn="wifi";
                getDispatcher();
                LogConfig.setLog("mStatus与改变后的网络不同，网络真的改变了 STATUS_WIFI");
            }
        }else{
            LogConfig.setLog("mStatus与改变后的网络相同，不处理");
        }
        // Saved last so the next broadcast compares against this one; for example, a second Wi-Fi
        // broadcast (2 then 2) only logs.
        mStatus = tmpStatus;
    }

}
