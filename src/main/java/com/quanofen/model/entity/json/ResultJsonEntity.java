/*
 * Generic wrapper whose single field, result, has the caller's type T.
 */
package com.quanofen.model.entity.json;

public class ResultJsonEntity<T> {
    public T result;
}
