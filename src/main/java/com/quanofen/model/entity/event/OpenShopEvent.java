/*
 * Event that newEvent stamps with the current wall-clock time in milliseconds as sysTime.
 */
package com.quanofen.model.entity.event;

public class OpenShopEvent {
    public long sysTime;

    public static OpenShopEvent newEvent(){
        OpenShopEvent event = new OpenShopEvent();
        event.sysTime = System.currentTimeMillis();
        return event;
    }
}
