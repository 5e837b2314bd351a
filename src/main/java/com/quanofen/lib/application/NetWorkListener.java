/*
 * Callback for network status changes, with the status codes it receives.
 */
package com.quanofen.lib.application;

public interface NetWorkListener {
    final static int STATUS_ERROR = 0;
    final static int STATUS_GPRS = 1;
    final static int STATUS_WIFI = 2;

    void OnNetWorkListener(int tmpStatus);
}
