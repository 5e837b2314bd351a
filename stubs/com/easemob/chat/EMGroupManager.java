// Stand-in for the Easemob chat SDK's EMGroupManager: keeps the group listeners.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    final List<GroupReomveListener> listeners = new ArrayList<GroupReomveListener>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** The app keeps its groups on its own server; there is nothing to load. */
    public void loadAllGroups() {
    }

    public void addGroupChangeListener(GroupReomveListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(GroupReomveListener listener) {
        listeners.remove(listener);
    }
}
