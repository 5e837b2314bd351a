/*
 * Holds a single balance value stored as a long.
 */
package com.quanofen.model.entity.json;

public class WalletAccountInfoJsonEntity {
    public long balance;
}
