/*
 * Holds two flags, isValid (starting false) and isUserJoined, with no logic.
 */
package com.quanofen.model.entity.activity;

import com.quanofen.model.entity.BaseEntity;

public class ActivityMyRoleJudgeEntity extends BaseEntity {

    public boolean isValid =false;
    public boolean isUserJoined;
}
