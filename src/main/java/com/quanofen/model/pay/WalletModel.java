/*
 * Wraps the wallet's server calls as RxJava Observables, each assembled through the same
 * RestRequest builder chain: URL request type, POST_DATA method, a TypeToken describing the
 * ResponseJson wrapper, a resource URL, optional error strings, JSON body parameters, then
 * netWorkParserError and a final map to a simple result. The two balance-list methods share paging
 * state in PageCacheLastFlag's balanceAccountListLastFlagCache, so getBalanceAccountList must run
 * before getBalanceAccountListNext. Each password field is sent as an MD5 digest of an account
 * value concatenated with the password, never as the typed text.
 */
package com.quanofen.model.pay;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.cache.PageCacheLastFlag;
import com.quanofen.model.entity.json.CheckWalletPwdJsonEntity;
import com.quanofen.model.entity.json.ResultListJsonEntity;
import com.quanofen.model.entity.json.WalletAccountInfoJsonEntity;
import com.quanofen.model.entity.wallet.BalanceAccountEntity;

import java.util.List;

import rx.Observable;

import unnamed.TypeToken;

public class WalletModel extends BaseModel {

    /**
     * APP线上转账列表（第一页）
     * 第一页时不传lastFlag，缓存的lastFlag清空
     * pageSize:20
     */
    public static Observable<List<BalanceAccountEntity>> getBalanceAccountList(){
        // This assignment runs when the method is called, not when the Observable is subscribed,
        // so the cached flag is cleared even if the returned Observable is never subscribed.
        PageCacheLastFlag.getInitialize().balanceAccountListLastFlagCache="";
        return RestRequest.<ResultListJsonEntity<List<BalanceAccountEntity>>>Builder().restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<ResultListJsonEntity<List<BalanceAccountEntity>>>>() {}.getType())
                .resourceUrl(R.string.api_url_waller_account_list)
                .addBodyParam("pageSize", 20)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    // A raw List is used here; the items come from the typed ResultListJsonEntity,
                    // so the Observable still emits a list of BalanceAccountEntity.
                    List list;
                    // When data or item is absent, the cached lastFlag is left unchanged and an
                    // empty list is emitted, so a later next-page call sends the same flag again.
                    if (json.getData()!=null && json.getData().item!=null) {
                        // The flag is stored exactly as the server returned it; the next-page
                        // request sends this value back unchanged.
                        PageCacheLastFlag.getInitialize().balanceAccountListLastFlagCache = json.getData().lastFlag;
                        list = json.getData().item;
                    }else{
                        // An empty list rather than null lets subscribers append or render without
                        // a null check.
                        list = Lists.newArrayList();
                    }
                    return list;
                });
    }

    /**
     * APP线上转账列表（下一页，使用缓存的lastFlag）
     */
    public static Observable<List<BalanceAccountEntity>> getBalanceAccountListNext(){
        // The cached flag is read now, while the builder is assembled, not at subscription;
        // calling this before the first page's response has arrived sends the empty string set by
        // getBalanceAccountList.
        return RestRequest.<ResultListJsonEntity<List<BalanceAccountEntity>>>Builder().restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<ResultListJsonEntity<List<BalanceAccountEntity>>>>() {}.getType())
                .resourceUrl(R.string.api_url_waller_account_list)
                .addBodyParam("lastFlag",PageCacheLastFlag.getInitialize().balanceAccountListLastFlagCache)
                .addBodyParam("pageSize", 20)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> {
                    List list;
                    // Same handling as the first page: an absent body yields an empty list and
                    // keeps the previous flag.
                    if (json.getData()!=null && json.getData().item!=null) {
                        // Storing the new flag here is what advances paging; each successful call
                        // moves the cursor forward one page of up to 20 items.
                        PageCacheLastFlag.getInitialize().balanceAccountListLastFlagCache = json.getData().lastFlag;
                        list = json.getData().item;
                    }else{
                        list = Lists.newArrayList();
                    }
                    return list;
                });
    }

    /**
     * 获取零钱信息
     */
    public static Observable<Long> getWalletAccountInfo(){
        // A null data field is replaced with a freshly constructed WalletAccountInfoJsonEntity, so
        // the emitted balance is whatever default that entity's balance field holds instead of a
        // null-pointer failure.
        return RestRequest.<WalletAccountInfoJsonEntity>Builder().restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<WalletAccountInfoJsonEntity>>() {}.getType())
                .resourceUrl(R.string.api_url_waller_user_accountInfo)
                .error(R.string.error_api_url_waller_user_accountInfo, R.string.errorCH_api_url_waller_user_accountInfo)
                .netWorkParserError()
                .map(json -> json.getData()==null?new WalletAccountInfoJsonEntity():json.getData())
                .map(entity -> entity.balance);
    }

    /**
     * 校验钱包支付密码
     */
    public static Observable<CheckWalletPwdJsonEntity> checkWalletPwd(String pwd){
        // The password is hashed as MD5 of user id followed by the password; for user id 42 and
        // password 1234 the digested text is "421234". Absent data becomes a default
        // CheckWalletPwdJsonEntity.
        return RestRequest.<CheckWalletPwdJsonEntity>Builder().restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<CheckWalletPwdJsonEntity>>() {}.getType())
                .resourceUrl(R.string.api_url_waller_check_pwd)
                .error(R.string.error_api_url_waller_check_pwd,R.string.errorCH_api_url_waller_check_pwd)
                .addBodyParam("password", MD5.toMD5(GCCoreManager.getInstance().getUserInfo().getUserId()+pwd))
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> json.getData()==null?new CheckWalletPwdJsonEntity():json.getData());
    }

    /**
     * 订单支付（使用零钱支付）
     * a)订单ID
     * b)支付密码
     */
    public static Observable<Boolean> payWalletOrder(long id,String pwd){
        // The response body is typed as Object and never inspected; TRUE is emitted for any
        // response that reaches the final map, so the order id and hashed password are the only
        // inputs that shape the outcome.
        return RestRequest.<Object>Builder().restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                .resourceUrl(R.string.api_url_waller_pay_order)
                .error(R.string.error_api_url_waller_pay_order,R.string.errorCH_api_url_waller_pay_order)
                .addBodyParam("id", id)
                .addBodyParam("password",  MD5.toMD5(GCCoreManager.getInstance().getUserInfo().getUserId()+pwd))
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> Boolean.TRUE);
    }

    /**
     * 重置支付密码
     * a)密码(string)
     * b)重置码(string)
     */
    public static Observable<Boolean> resetWalletPwd(String pwd,String code){
        // The mobile code is sent as given, unhashed, while the new password uses the same
        // user-id-plus-password digest as the other wallet calls.
        return RestRequest.<Object>Builder().restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                .resourceUrl(R.string.api_url_waller_reset_pwd)
                .error(R.string.error_api_url_waller_reset_pwd,R.string.errorCH_api_url_waller_reset_pwd)
                .addBodyParam("mobileCode", code)
                .addBodyParam("password",  MD5.toMD5(GCCoreManager.getInstance().getUserInfo().getUserId()+pwd))
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> Boolean.TRUE);
    }

    /**
     * 判断钱包支付是否启用，入参金额
     */
    public static Observable<Boolean> selectWalletStatus(long payAmount){
        // Only payAmount is sent; the emitted value is always TRUE once the map is reached, so
        // callers learn the wallet status only from whether the Observable emits or errors.
        return RestRequest.<Object>Builder().restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                .resourceUrl(R.string.api_url_wallet_select_status)
                .error(R.string.error_api_url_wallet_select_status,R.string.errorCH_api_url_wallet_select_status)
                .addBodyParam("payAmount", payAmount)
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> Boolean.TRUE);
    }

    /**
     * 不需要短信验证码设置密码。
     * a)登陆密码
     * b)钱包支付密码
     */
    public static Observable<Boolean> setWalletPwd(String pwd,String loginPwd){
        // Two different prefixes are used: the login password is digested with the login name in
        // front, the wallet password with the user id, so swapping them would send digests the
        // server cannot match.
        return RestRequest.<Object>Builder().restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                .resourceUrl(R.string.api_url_waller_set_pwd)
                .error(R.string.error_api_url_waller_set_pwd,R.string.errorCH_api_url_waller_set_pwd)
                .addBodyParam("loginPassword", MD5.toMD5(GCCoreManager.getInstance().getUserInfo().getLoginName()+loginPwd))
                .addBodyParam("password", MD5.toMD5(GCCoreManager.getInstance().getUserInfo().getUserId()+pwd))
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> Boolean.TRUE);
    }

    /**
     * 修改支付密码（数据包括加密）
     * a)旧密码(string)
     * b)新的密码(string)
     */
    public static Observable<Boolean> updateWalletPwd(String newPwd,String oldPwd){
        // The parameter order is new password first, then old; both are digested with the same
        // user-id prefix, so passing them in reverse would swap oldPassword and newPassword in the
        // body.
        return RestRequest.<Object>Builder().restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                .resourceUrl(R.string.api_url_waller_update_pwd)
                .error(R.string.error_api_url_waller_update_pwd,R.string.errorCH_api_url_waller_update_pwd)
                .addBodyParam("oldPassword", MD5.toMD5(GCCoreManager.getInstance().getUserInfo().getUserId()+oldPwd))
                .addBodyParam("newPassword", MD5.toMD5(GCCoreManager.getInstance().getUserInfo().getUserId()+newPwd))
                .bodyParamBuilderJson()
                .netWorkParserError()
                .map(json -> Boolean.TRUE);
    }
}
