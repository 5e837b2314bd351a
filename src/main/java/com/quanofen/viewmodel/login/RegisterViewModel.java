package com.quanofen.viewmodel.login;

import com.quanofen.model.entity.user.RegisterEntity;
import com.quanofen.viewmodel.BaseViewModel;

import rx.functions.Action0;
import rx.functions.Action1;

public class RegisterViewModel extends BaseViewModel{

    private RegisterEntity entity=new RegisterEntity();

    public RegisterViewModel(Object object) {
        super(object);
    }


    public Action1<String> setInvitationCode(){

        Action1<String> action=code->entity.invitationCode=code;
        return action;
    }

    public Action1<String> setMobile(){

        Action1<String> action=mobile->entity.mobile=mobile;
        return action;
    }

    public Action1<String> setNickname(){

        Action1<String> action=nickname->entity.nickname=nickname;
        return action;
    }

    public Action1<String> setPwd(){

        Action1<String> action=pwd->entity.pwd=pwd;
        return action;
    }


    public Action1<String> setSmsCode(){


        Action1<String> action=smsCode->entity.smsCode=smsCode;
        return action;
    }


    public Action0 register(){

        Action0 action=()->{

        };

        return action;
    }
}
