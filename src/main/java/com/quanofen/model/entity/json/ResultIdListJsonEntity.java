/*
 * Generic wrapper whose only field, id, has the caller's type T.
 */
package com.quanofen.model.entity.json;

public class ResultIdListJsonEntity<T> {
    public T id;
}
