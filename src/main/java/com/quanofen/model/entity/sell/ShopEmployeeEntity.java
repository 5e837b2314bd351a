/*
 * A shop employee with id, type and two nickname fields, plus a display-name fallback.
 */
package com.quanofen.model.entity.sell;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quanofen.model.entity.BaseEntity;

public class ShopEmployeeEntity extends BaseEntity {
    public static final int EMPLOYEE_TYPE_ORDER = 1;
    public static final int EMPLOYEE_TYPE_DELIVERY = 2;

    public long id;
    /**
     * Reads and writes the JSON key employeType for this field; the constants above name values 1
     * and 2.
     */
    @SerializedName("employeType")
    public int employeeType;
    public String nickname;
    public String appNickname;

    public String getName() {
        // Tries nickname, then appNickname, then the id as text, skipping null or empty strings;
        // an empty nickname with appNickname "x" gives "x".
        return !TextUtils.isEmpty(nickname) ? nickname : !TextUtils.isEmpty(appNickname) ? appNickname : "" + id;
    }
}
