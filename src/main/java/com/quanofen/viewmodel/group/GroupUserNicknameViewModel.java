/*
 * Wraps user-info, group-member-logo and nickname-update requests from the model layer and hands
 * each resulting Observable to the inherited subscribe with caller callbacks. The getLogo
 * overloads select a group either by string hash or by numeric id. Numeric-id overloads send an
 * empty hash, and hash overloads send 0L as the id. updateUserNickname returns an action that
 * picks the activity or group update from a type value.
 */
package com.quanofen.viewmodel.group;

import com.quanofen.lib.entity.BaseUserInfo;
import com.quanofen.model.entity.group.GroupLogoEntity;
import com.quanofen.model.group.GroupUserLogoModel;
import com.quanofen.model.user.UserModel;
import com.quanofen.viewmodel.wallet.LuckMoneyViewModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class GroupUserNicknameViewModel extends LuckMoneyViewModel{

    /**
     * Only TYPE_ACTIVITY is compared in updateUserNickname, so TYPE_GROUP is informational.
     */
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_GROUP = 1;
    public GroupUserNicknameViewModel(Object object) {
        super(object);
    }


    /**
     * onNext is given to the model call as well as to subscribe.
     */
    public void getBaseUserInfo(long uid,Action1<BaseUserInfo> onNext,Action1<Throwable> onError,Action0 onComplete){
        Observable<BaseUserInfo> observable= UserModel.getBaseUserInfo(uid,onNext);
        subscribe(observable,onNext,onError,onComplete);
    }

    /**
     * No error callback is exposed here, because failures reach an empty handler.
     */
    public void getLogo(String groupHash,long nikeId,Action1<List<GroupLogoEntity>> onNext)
    {
        Observable<List<GroupLogoEntity>> observable= GroupUserLogoModel.getGroupUserLogo(0L,groupHash,nikeId,onNext);
        subscribe(observable,onNext,onError -> {});
    }


    /**
     * Batch form for several member ids, with full error and completion callbacks.
     */
    public void getLogo(String groupHash,List<Long> nikeIds,Action1<List<GroupLogoEntity>> onNext,Action1<Throwable> onError,Action0 onComplete)
    {
        Observable<List<GroupLogoEntity>> observable= GroupUserLogoModel.getGroupUserLogo(0L,groupHash,nikeIds,onNext);
        subscribe(observable,onNext,onError,onComplete);
    }

    /**
     * Here the group is selected by numeric id, so the string hash slot gets "".
     */
    public void getLogo(long groupHash,long nikeIds,Action1<List<GroupLogoEntity>> onNext)
    {
        Observable<List<GroupLogoEntity>> observable= GroupUserLogoModel.getGroupUserLogo(groupHash,"",nikeIds,onNext);
        subscribe(observable,onNext,onError -> {});
    }


    public void getLogo(long groupHash,List<Long> nikeIds,Action1<List<GroupLogoEntity>> onNext)
    {
        Observable<List<GroupLogoEntity>> observable= GroupUserLogoModel.getGroupUserLogo(groupHash,"",nikeIds,onNext);
        subscribe(observable,onNext,onError -> {});
    }

    /**
     * Calling this sends nothing. Each later call of the returned action issues one update with
     * the captured id and nickname, so calling it twice sends two requests.
     */
    public Action1<Integer> updateUserNickname(long id, String nickName,Action1<Throwable> onError,Action0 onComplete){
        // type is TYPE_ACTIVITY for an activity, anything else updates a group nickname
        Action1<Integer> action=type->{
            // type is an Integer unboxed for the comparison, so a null type throws
            // NullPointerException before any request.
            if ((TYPE_ACTIVITY==type)){
                Observable<Boolean> observable= GroupUserLogoModel.updateActivityNickname(id,nickName);
                subscribe(observable,onNext -> {},onError,onComplete);
            }else {
                Observable<Boolean> observable= GroupUserLogoModel.updateGroupNickname(id,nickName);
                subscribe(observable,onNext -> {},onError,onComplete);
            }
        };
        return action;
    }

}
