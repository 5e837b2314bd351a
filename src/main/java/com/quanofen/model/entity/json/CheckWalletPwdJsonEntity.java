/*
 * Holds a validation result together with a lockTime and an error count.
 */
package com.quanofen.model.entity.json;

public class CheckWalletPwdJsonEntity {
    public boolean validateResult;
    public long lockTime;
    public int errorCount;
}
