/*
 * Plain data holder with mark names, member, append and total counts, and a list of
 * ActivityMemberMarkUserEntity rows; it has no logic.
 */
package com.quanofen.model.entity.activity;

import com.quanofen.model.entity.BaseEntity;

import java.util.List;

public class ActivityMakeEntity extends BaseEntity {

    public int appendCount;
    public List<String> markNames;
    public int memberCount;
    public List<ActivityMemberMarkUserEntity> members;
    public int totalCount;

}
