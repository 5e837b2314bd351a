/*
 * Count event subtype whose only difference from RedPointEvent is its class.
 */
package com.quanofen.lib.entity.api.timeline;

public class RedPointMainEvent extends RedPointEvent {
    public RedPointMainEvent(int count){
        super(count);
    }
}
