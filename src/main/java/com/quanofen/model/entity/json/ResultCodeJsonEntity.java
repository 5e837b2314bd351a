/*
 * Generic wrapper whose only field, code, has the caller's type T.
 */
package com.quanofen.model.entity.json;

public class ResultCodeJsonEntity<T> {
    public T code;
}
