/*
 * Hands out the process-wide default EventBus, so all callers post to and register on one
 * instance.
 */
package com.quanofen.main.util;

import de.greenrobot.event.EventBus;

public class EventBusUtil {

    public static EventBus getInitialize() {
        return EventBus.getDefault();
    }
}
