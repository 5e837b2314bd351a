/*
 * Listener whose updateUI receives an int finish flag and a total count.
 */
package com.quanofen.lib.userinterface;

public interface IBColonyCount {
    abstract void updateUI(int isFinish, int totalcount);
}
