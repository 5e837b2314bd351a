/*
 * Adds a long id to every JsonEntityAddress field; the id stays 0 until set.
 */
package com.quanofen.lib.entity;

/**
 * 服务器返回的收货地址
 */
public class JsonEntityAddressGet extends JsonEntityAddress {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
