/*
 * Collects registration form fields into one RegisterEntity through Action1 setters, each
 * returning an action that writes a single field. register() returns an Action0.
 */
package com.quanofen.viewmodel.login;

import com.quanofen.model.entity.user.RegisterEntity;
import com.quanofen.viewmodel.BaseViewModel;

import rx.functions.Action0;
import rx.functions.Action1;

public class RegisterViewModel extends BaseViewModel{

    /**
     * Written by every action the setters return; the last value passed to an action wins.
     */
    private RegisterEntity entity=new RegisterEntity();

    public RegisterViewModel(Object object) {
        super(object);
    }


    public Action1<String> setInvitationCode(){

        return code->entity.invitationCode=code;
    }

    public Action1<String> setMobile(){

        return mobile->entity.mobile=mobile;
    }

    public Action1<String> setNickname(){

        return nickname->entity.nickname=nickname;
    }

    public Action1<String> setPwd(){

        return pwd->entity.pwd=pwd;
    }


    public Action1<String> setSmsCode(){


        return smsCode->entity.smsCode=smsCode;
    }


    public Action0 register(){

        Action0 action=()->{

        };

        return action;
    }
}
