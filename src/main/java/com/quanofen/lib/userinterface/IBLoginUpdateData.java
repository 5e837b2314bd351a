/*
 * Single-method listener asked to refresh its UI given one boolean flag.
 */
package com.quanofen.lib.userinterface;

public interface IBLoginUpdateData {
    public abstract void onRefreshUI(boolean flag);
}
