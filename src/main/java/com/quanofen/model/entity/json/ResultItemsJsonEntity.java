/*
 * Generic wrapper with items of type T and a lastFlag stored as String.
 */
package com.quanofen.model.entity.json;

public class ResultItemsJsonEntity<T> {
    public T items;
    public String lastFlag;
}
