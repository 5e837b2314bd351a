/*
 * Minimal shop description embedded in messages: id, name, logo and a single tags string.
 */
package com.quanofen.model.entity.message;

public class ShopEntity {
    public long id;
    public String name;
    public String logo;
    public String tags;
}
