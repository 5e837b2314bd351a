/*
 * Generic wrapper with data of type T and a lastFlag stored as long.
 */
package com.quanofen.model.entity.json;

public class ResultDataListJsonEntity<T> {
    public T data;
    public long lastFlag;
}
