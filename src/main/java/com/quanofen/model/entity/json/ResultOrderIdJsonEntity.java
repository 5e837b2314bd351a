/*
 * Holds one long orderId and nothing else.
 */
package com.quanofen.model.entity.json;

public class ResultOrderIdJsonEntity {
    public long orderId;
}
