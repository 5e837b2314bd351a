/*
 * Generic wrapper whose only field, status, has the caller's type T.
 */
package com.quanofen.model.entity.json;

public class ResultStatusJsonEntity<T> {
    public T status;
}
