/*
 * Holds a single boolean payStatus flag and no logic.
 */
package com.quanofen.model.entity.json;

public class SearchPaymentStatusJsonEntity {

    public boolean payStatus;
}
