/*
 * Wraps a single long voucherTypeId field and has no logic.
 */
package com.quanofen.model.entity.json;

public class CreateVoucherTypeJsonEntity {

    public long voucherTypeId;

}
