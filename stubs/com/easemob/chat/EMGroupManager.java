// Stand-in for the Easemob chat SDK's EMGroupManager: keeps the group listeners, and on the
// service's side the members of each chat group, as the app server made them.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    final List<GroupReomveListener> listeners = new ArrayList<GroupReomveListener>();
    /** The service's side: the user names of a chat group's members, from the app server (its stand-in sets it). */
    private Function<String, List<String>> members;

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

    public void setMembers(Function<String, List<String>> members) {
        this.members = members;
    }

    List<String> membersOf(String groupId) {
        return members == null ? new ArrayList<String>() : members.apply(groupId);
    }
}
