/*
 * Emits every locally stored login user as one list of UserInfo, newest UpdateTime first, for a
 * cached account list. As an OnSubscribe, the query runs on whatever thread the subscription
 * happens on.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.db.OperateLoginUser;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.info.LoginUser;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * 查询本地所有的登录用户，并组装成用户对象;获取缓存列表用;
 */
public class ReadDBMyLocalUserInfo implements Observable.OnSubscribe<ArrayList<UserInfo>> {

    @Override
    public void call(Subscriber<? super ArrayList<UserInfo>> subscriber) {

        OperateLoginUser operateLoginUser = new OperateLoginUser();

        ArrayList<LoginUser> user = operateLoginUser.SelectQuery("select * from LoginUser order by UpdateTime desc");

        if ( null != user && user.size() > 0) {

            ArrayList<UserInfo> userInfoArrayList = new ArrayList<UserInfo>();

            for (LoginUser u : user) {

                UserInfo userInfo = LoginUser.LoginUserToUserInfo(u);

                // Rows whose conversion is null or whose user id is not positive are skipped, so
                // the emitted list can be shorter than the query result, or even empty.
                if (null != userInfo  && userInfo.getUserId() > 0) {

                    userInfo.setUpdateTime(u.getUpdateTime());

                    userInfoArrayList.add(userInfo);

                }
            }
            subscriber.onNext(userInfoArrayList);
        }

        // onCompleted is called on every path, so with no stored rows subscribers get completion
        // without any onNext.
        subscriber.onCompleted();

    }
}
