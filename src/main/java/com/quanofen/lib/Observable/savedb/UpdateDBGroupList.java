/*
 * Returns null for every input, without reading its arguments or using the database.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.message.GroupEntity;

import rx.functions.Func3;

public class UpdateDBGroupList implements Func3<GroupEntity,Long,Integer,Boolean> {
    @Override
    public Boolean call(GroupEntity model, Long userId, Integer status) {
        return null;
    }
}
