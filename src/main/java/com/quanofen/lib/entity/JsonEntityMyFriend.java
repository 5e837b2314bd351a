/*
 * Carries three values: a list of ids under delete, a list of ActivityMyFriendEntity under update,
 * and a long ts. Getters return them unchanged, or null when unset.
 */
package com.quanofen.lib.entity;

import java.util.ArrayList;

public class JsonEntityMyFriend {

    private ArrayList<Long> delete;
    private long ts;
    private ArrayList<ActivityMyFriendEntity> update;

    public ArrayList<Long> getDelete() {
        return delete;
    }

    public void setDelete(ArrayList<Long> delete) {
        this.delete = delete;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public ArrayList<ActivityMyFriendEntity> getUpdate() {
        return update;
    }

    public void setUpdate(ArrayList<ActivityMyFriendEntity> update) {
        this.update = update;
    }
}
