/*
 * Callback with no arguments, invoked by CategoryCache's change and changeRoam.
 */
package com.quanofen.lib.cache;

public interface CategoryChange
{
    void call();
}
