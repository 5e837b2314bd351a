/*
 * Plain group record with id, groupId, logo, name, tags and member count. ActivityEntity reads its
 * groupId when building request maps.
 */
package com.quanofen.model.entity.group;

import com.quanofen.model.entity.BaseEntity;

public class GroupEntity extends BaseEntity {

    public long id;
    public long groupId;
    public String logo;
    public String name;
    public String tags;
    public int memberCount;

}
