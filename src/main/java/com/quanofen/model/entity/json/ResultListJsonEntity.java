/*
 * Generic wrapper with one item of type T and a lastFlag stored as String.
 */
package com.quanofen.model.entity.json;

public class ResultListJsonEntity<T> {
    public T item;
    public String lastFlag;
}
