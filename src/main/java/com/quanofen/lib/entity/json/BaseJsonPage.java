/*
 * Generic JSON page shape pairing a payload of items with a lastFlag string.
 */
package com.quanofen.lib.entity.json;

public class BaseJsonPage<T> {
    public String lastFlag;
    public T items;
}
