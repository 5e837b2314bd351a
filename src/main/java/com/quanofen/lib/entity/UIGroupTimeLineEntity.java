/*
 * Holds a list of timeline entries together with a group role byte and a hasMore flag.
 */
package com.quanofen.lib.entity;

import java.util.List;

public class UIGroupTimeLineEntity {
    public byte role=UIGroupUserEntity.ROLE_USER;
    /**
     role值說明
     -1:非群成员
     0:普通群成员
     1:群管理员
     2:群创建者
     */
    public boolean hasMore;
    public List<UITimeLineEntity> timeLines;
}
