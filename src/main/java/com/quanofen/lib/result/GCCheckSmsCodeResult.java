/*
 * A command result for the SMS code check, with a boolean result that is false until set.
 */
package com.quanofen.lib.result;

public class GCCheckSmsCodeResult extends GCResult {
    private boolean result;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
