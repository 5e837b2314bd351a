/*
 * Keeps a static list of NetWorkListener observers and exposes one shared listener that fans each
 * status out to all of them.
 */
package com.quanofen.lib.application;

import java.util.ArrayList;

public class NetWorkObserveManager {

    private static ArrayList<NetWorkListener> listnetworkListener = new ArrayList<NetWorkListener>();

    public static NetWorkListener listener = new NetWorkListener() {

        @Override
        public void OnNetWorkListener(int tmpStatus) {
            // Iterates the live list, and null entries are skipped because setOnNetWorkObserve
            // adds without checking.
            ArrayList<NetWorkListener> lists = listnetworkListener;
            for (NetWorkListener obj : lists) {
                if (obj!=null) {
                    obj.OnNetWorkListener(tmpStatus);
                }
            }
        }
    };

    public static void removeOnNetWorkObserve(
            NetWorkListener onNetworkListener) {
        listnetworkListener.remove(onNetworkListener);
    }

    public static void setOnNetWorkObserve(NetWorkListener onNetworkListener) {
        // Duplicates are allowed; each removeOnNetWorkObserve call drops one occurrence.
        listnetworkListener.add(onNetworkListener);
    }

}
