/*
 * Exposes registration steps to the view layer by subscribing to user-model observables through
 * the inherited subscribe helper. Failures from the device check and the SMS request go to a
 * shared error subject that callers read through getError, while getUserInfo sends failures to its
 * own callback instead.
 */
package com.quanofen.viewmodel.user;

import com.quanofen.lib.entity.BaseUserInfo;
import com.quanofen.model.user.UserModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class RegisterViewModel extends BaseViewModel
{
    /**
     * BehaviorSubject hands its latest value to each new subscriber, so a late observer still sees
     * the last error, or null once cleared.
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    public RegisterViewModel(Object intent)
    {
        super(intent);
    }

    @Override
    public void clearError()
    {
        super.clearError();
        // Emitting null after the base clear lets observers of getError treat the error as gone.
        error.onNext(null);
    }

    public void getDeviceIdWhetherRegister(Action1<Boolean> onNext){
        subscribe(UserModel.getDeviceIdWhetherRegister(),onNext,ex->{
            error.onNext(ex);
        });
    }

    public BehaviorSubject<Throwable> getError()
    {
        return error;
    }

    public void getUserInfo(long aUserId, Action1<BaseUserInfo> result,Action1<Throwable> error)
    {
        // The result callback is passed both into the model call and as the onNext handler.
        subscribe(UserModel.getBaseUserInfo(aUserId,result),result,error);
    }

    public void getSMSCode(final String aMobilePhone,int type,Action0 onCompelete)
    {
        // Emitted values are ignored; the caller hears only of completion, and failures go to the
        // error subject.
        subscribe(UserModel.getSmsVerifyCodeNotExist(aMobilePhone,type),
                onNext -> {},
                onError->{error.onNext(onError);},
                onCompelete);
    }
}
