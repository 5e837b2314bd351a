/*
 * Plain event holding an integer count, passed in through its single constructor.
 */
package com.quanofen.lib.entity.api.timeline;

public class RedPointEvent {

    public RedPointEvent(int count){
        this.count = count;
    }
    public int count = 0;
}
