/*
 * Replaces the stored login user with freshly fetched profile data and returns it as read back
 * from the database. Delete is called without a filter before the converted rows, tagged with the
 * md5, are inserted. The row for userId is then queried and converted to UserInfo, so the result
 * reflects what was stored.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateLoginUser;
import com.quanofen.lib.entity.JsonEntityMyUserInfo;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.info.LoginUser;

import rx.functions.Func2;

public class SaveDBUserInfo implements Func2<ParserJsonInfo<JsonEntityMyUserInfo>,Long,UserInfo> {
    @Override
    public UserInfo call(ParserJsonInfo<JsonEntityMyUserInfo> info, Long userId) {
        UserInfo result;

        if (null == info) {
            // A missing response writes nothing and returns null.
            result = null;
        } else {
            if (null != info.getData()) {

                OperateLoginUser operate = new OperateLoginUser();
                operate.Delete();

                operate.Insert(LoginUser.JsonEntityMyUserInfoToListLoginUser(info.getData(), info.getMd5(), userId));

                // The user id fills the ? placeholder as a bound string argument. If no row comes
                // back, the conversion's result, possibly null, is returned as it is.
                result = LoginUser.ListLoginUserToUserInfo(operate.SelectQuery("select * from " + "LoginUser" + " where UserId=? ", new String[]{String.valueOf(userId)}));

                if (null == result) {
                    result = null;
                }
            } else {
                result = null;
            }
        }

        return result;
    }
}
