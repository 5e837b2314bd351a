/*
 * Data row for one member with join time, mark, mobile and type. getSort returns type unchanged,
 * so sorting by it orders rows by type.
 */
package com.quanofen.model.entity.activity;

import com.quanofen.model.entity.BaseEntity;

public class ActivityMemberMarkUserEntity extends BaseEntity {

    public String detailUri;
    public long id;
    public long joinTime;
    public String mark;
    public String mobile;
    public int type;
    public String user;

    public int getSort(){
        return type;
    }

}
