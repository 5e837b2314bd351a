/*
 * Count event subtype that differs from RedPointEvent only by its class.
 */
package com.quanofen.lib.entity.api.timeline;

public class RedPointCommentEvent extends RedPointEvent {
    public RedPointCommentEvent(int count){
        super(count);
    }
}
