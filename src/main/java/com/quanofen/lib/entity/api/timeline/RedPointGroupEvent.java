/*
 * Count event subtype distinguished from RedPointEvent only by its class type.
 */
package com.quanofen.lib.entity.api.timeline;

public class RedPointGroupEvent extends RedPointEvent {
    public RedPointGroupEvent(int count){
        super(count);
    }
}
