/*
 * Count event subtype that adds nothing to RedPointEvent except its own class.
 */
package com.quanofen.lib.entity.api.timeline;

public class RedPointFriendEvent extends RedPointEvent {
    public RedPointFriendEvent(int count){
        super(count);
    }
}
