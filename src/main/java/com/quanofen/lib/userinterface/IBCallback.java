/*
 * Callback that receives an integer command code and an arbitrary payload object.
 */
package com.quanofen.lib.userinterface;

public interface IBCallback {
    public abstract void call(int cmd, Object object);
}
