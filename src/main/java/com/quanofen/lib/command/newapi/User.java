package com.quanofen.lib.command.newapi;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.command.ApiCoreManager;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.newapi.user.BindWeiXinCommand;
import com.quanofen.lib.command.newapi.user.LoginCommand;
import com.quanofen.lib.command.newapi.user.WeiXinBingUserCommand;
import com.quanofen.lib.command.newapi.user.WeiXinLoginCommand;
import com.quanofen.lib.entity.Login;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.main.R;

import rx.Observer;

public class User {
    /**
     * 手机号码密码登录
     */
    @GridyApiTAG(ID= 2,uri= R.string.api_url_login,
    rest=RestMethodEnum.POST_DATA,obj={Login.class},login=false,
    error={1005,1007,1102,1000,1103,1111},
    errorCH = {"ERROR_0002_1005","ERROR_0002_1007","ERROR_0002_1102","ERROR_0002_1000","ERROR_0002_1103","ERROR_0002_1111"},
    request=LoginCommand.class)
    public GCCommand login(Observer<GCLoginUserResult> observer,Login login){
        return ApiCoreManager.requestApi(observer, login);
    }
    
    @GridyApiTAG(ID= 161,uri= 2131231072,
    rest=RestMethodEnum.POST_DATA,obj={String.class, String.class, String.class},login=false,
    error={1006,1100,1104,1111,1116},
    errorCH = {"ERROR_0161_1006","ERROR_0161_1100","ERROR_0161_1104", "ERROR_0161_1111", "ERROR_0161_1116"},
    request=WeiXinBingUserCommand.class)
    public GCCommand weiXinUserBindMobile(Observer<Boolean> observer, String unionid, String mobile, String captcha){
        return ApiCoreManager.requestApi(observer, unionid, mobile, captcha);
    }
    
    @GridyApiTAG(ID= 162,uri= 2131231071,
    rest=RestMethodEnum.POST_DATA,obj={String.class},login=false,
    error={},
    errorCH = {},
    request=WeiXinLoginCommand.class)
    public GCCommand weiXinLogin(Observer<GCLoginUserResult> observer,String code){
        return ApiCoreManager.requestApi(observer, code);
    }
    
    @GridyApiTAG(ID= 163,uri= 2131231070,
    rest=RestMethodEnum.POST_DATA,obj={String.class},login=false,
    error={1104,1114,1112,1115,1117},
    errorCH = {"ERROR_0163_1104", "ERROR_0163_1114", "ERROR_0163_1112", "ERROR_0163_1115", "ERROR_0163_1117"},
    request=BindWeiXinCommand.class)
    public GCCommand bindWeiXin(Observer<Boolean> observer, String code){
        return ApiCoreManager.requestApi(observer, code);
    }
}
