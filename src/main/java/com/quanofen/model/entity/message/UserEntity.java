/*
 * User summary embedded in messages; getNickname falls back to the numeric id, so nickname null or
 * "" with id 42 yields "42".
 */
package com.quanofen.model.entity.message;

import android.text.TextUtils;

public class UserEntity {
    public long id;
    public String logo;
    public String nickname;
    public boolean shop;

    public String getNickname() {
        String nike = nickname;
        if (TextUtils.isEmpty(nike)){
            nike = id + "";
        }
        return nike;
    }
}
