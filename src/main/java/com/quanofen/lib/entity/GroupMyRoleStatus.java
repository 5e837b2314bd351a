/*
 * Integer constants for a user's role in a group: -1 for not a user, then user, admin and creator,
 * with 11 and 12 for the two confirmation states.
 */
package com.quanofen.lib.entity;

public class GroupMyRoleStatus {
    public static final int MY_ROLE_NOT_USER=-1;
    //用户状态
    public static final int MY_ROLE_USER=0;
    //用户FOR管理员
    public static final int MY_ROLE_USER_ADMIN=1;
    //用户CREATE
    public static final int MY_ROLE_USER_CREATE=2;
    //用户CONFIRM待确认
    public static final int MY_ROLE_USER_CONFIRM=11;
    //管理员确认
    public static final int MY_ROLE_ADMIN_CONFIRM=12;

}
