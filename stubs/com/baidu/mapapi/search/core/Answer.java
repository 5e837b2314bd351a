// Part of the Baidu map SDK stand-in (no class of the SDK): searches answer on the main thread
// after the call returns, as the map service's answers do.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

public class Answer {
    private static Handler handler;

    public static synchronized void later(Runnable answer) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(answer);
    }
}
