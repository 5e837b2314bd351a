/*
 * Holds the login screen's input and runs phone/password and WeChat sign-in, publishing results
 * through subjects the view subscribes to. Setters fill one shared Login entity, and login()
 * copies it into a request with a hashed password. On success, login() stores the user id, merges
 * the local cart and posts per-product and per-shop cart counts on the event bus. WeChat sign-in
 * starts at authWeiXin, and its AuthResult events arrive at onEventMainThread because the
 * constructor registers with the EventBus. onDestroy undoes that registration.
 */
package com.quanofen.viewmodel.login;

import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.db.OperateMyShoppingCart;
import com.quanofen.lib.entity.Login;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.result.GCLoginImageVerifyCodeResult;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.model.entity.event.ShoppingCartCountEvent;
import com.quanofen.model.entity.order.MyShoppingCartEntity;
import com.quanofen.model.order.ShoppingCartModel;
import com.quanofen.viewmodel.BaseViewModel;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.subjects.BehaviorSubject;

import unnamed.AuthResult;
import unnamed.WeChatAuth;
import unnamed.WeChatShare;

/**
 * 登录程序界面的数据
 */
public class LoginViewModel extends BaseViewModel {


    /**
     * Emits null when a login completes; as a BehaviorSubject it replays the last value to late
     * subscribers.
     */
    final BehaviorSubject loginOK= BehaviorSubject.create();
    /**
     * Emits the latest login failure, or null after clearError resets it.
     */
    final BehaviorSubject<Throwable> loginError= BehaviorSubject.create();

    /**
     * Holds the latest image captcha result and replays it to subscribers of imageCode().
     */
    private final BehaviorSubject<GCLoginImageVerifyCodeResult> imageCode=BehaviorSubject.create();


    /**
     * Form state shared by the setters, getLoginName and login().
     */
    Login loginEntity=new Login();

    private WeChatShare sendWX;

    public LoginViewModel(Object object) {
        super(object);

        sendWX=new WeChatShare(getActivity());

        EventBus.getDefault().register(this);
    }

    public  void authWeiXin(){

        sendWX.login();
    }

    @Override
    public void clearError() {
        super.clearError();
        // Pushes null so that observers of loginError see the error as cleared.
        loginError.onNext(null);
    }

    public void getImageCode(){

        GCCoreManager.getInstance().GetLoginImageVerifyCode(new Observer<GCLoginImageVerifyCodeResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GCLoginImageVerifyCodeResult gcLoginImageVerifyCodeResult) {
                // The image key becomes the entity's code, so the next login() sends it together
                // with the typed verify text.
                setLoginCode(gcLoginImageVerifyCodeResult.getImageKey());
                imageCode.onNext(gcLoginImageVerifyCodeResult);
            }
        }).Execute();
    }

    public Observable<String> getLoginName(){

        // Falls back to the phone stored by the last successful login only when nothing has been
        // entered yet.
        if(TextUtils.isEmpty(loginEntity.getMobile())){
            loginEntity.setMobile(GridyApp.getInstance().getPhone());
        }
        return Observable.just(loginEntity).map(Login::getMobile);
    }



    public Observable<GCLoginImageVerifyCodeResult> imageCode(){

        return imageCode;
    }




    public Observable<Boolean> isInstalled(){
        // Checks installation at subscription time, then emits one value and completes.
        return Observable.create(subscriber -> {
            subscriber.onNext(sendWX.isInstalled());
            subscriber.onCompleted();
        });
    }

    public void login() {

        // A separate request object leaves the plain password in loginEntity, so a retry hashes
        // the typed password again rather than an earlier hash.
        Login log=new Login();
        log.setCode(loginEntity.getCode());
        log.setImageVerify(loginEntity.getImageVerify());
        log.setMobile(loginEntity.getMobile());
        // The hash input is the mobile followed by the password; for example, mobile "138" and
        // password "abc" hash the string "138abc".
        log.setPwd(MD5.toMD5(loginEntity.getMobile()+loginEntity.getPwd()));

        GCCoreManager.getInstance().user().login(new Observer<GCLoginUserResult>() {
            @Override
            public void onCompleted() {

                // Saved only on completion, so getLoginName prefills this number next time.
                GridyApp.getInstance().setPhone(loginEntity.getMobile());
                GridyApp.getInstance().setUserName(loginEntity.getMobile());
                EventBusUtil.getInitialize().post(GCCoreManager.getInstance().getUserInfo());
                loginOK.onNext(null);

            }

            @Override
            public void onError(Throwable e) {

                loginError.onNext(e);

            }

            @Override
            public void onNext(GCLoginUserResult loginResult) {

                GridyApp.getInstance().loginInBackground();
                ParaAndroidConfig.setUserId(loginResult.getUserId());

                // Merges the cart first, then reads it back below to broadcast the counts.
                new OperateMyShoppingCart().margeCart();

                // Posts the count of each cart item, then the total count per shop
                subscribe(ShoppingCartModel.getShoppingCart(),map->{

                    Iterator iter = map.entrySet().iterator();
                    Map<Long,Integer> shopCount= Maps.newHashMap();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        MyShoppingCartEntity entity= (MyShoppingCartEntity) entry.getValue();
                        // Sums counts by shop; for example, entries (shop 1, 2), (shop 1, 3) and
                        // (shop 2, 1) give shop 1 → 5 and shop 2 → 1.
                        if(shopCount.containsKey(entity.shopId)){

                            Integer i=shopCount.get(entity.shopId);
                            if(i==null){
                                i=0;
                            }
                            shopCount.put(entity.shopId,i+entity.count);
                        }else{

                            shopCount.put(entity.shopId, entity.count);
                        }
                        // Posts one TYPE_UPDATE_PRODUCT event per cart entry while the totals are
                        // being summed.
                        EventBus.getDefault().post(ShoppingCartCountEvent.newEntity(ShoppingCartCountEvent.TYPE_UPDATE_PRODUCT, entity.shopId, entity.productId, entity.count));
                    }

                    Iterator iterator= shopCount.entrySet().iterator();
                    while(iterator.hasNext()){

                        Map.Entry entry = (Map.Entry) iterator.next();
                        // Shop totals are posted after all product events and use -1 as productId
                        // because they cover no single product.
                        EventBus.getDefault().post(ShoppingCartCountEvent.newEntity(ShoppingCartCountEvent.TYPE_SUM_COUNT, (Long) entry.getKey(), -1L, (Integer) entry.getValue()));
                    }
                },e->{});

            }
        },log)
        .Execute();

    }

    public Observable<Throwable> loginError(){

        return loginError;
    }



    public Observable loginOK() {

        return loginOK;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AuthResult authResult) {

        // A code with no body and with neither flag set starts the token request and shows
        // progress.
        if (!TextUtils.isEmpty(authResult.code) && TextUtils.isEmpty(authResult.body) && !authResult.error && !authResult.success) {

            getActivity().setProgressVisible(true);

            final WeChatAuth weChatAuth = new WeChatAuth();
            weChatAuth.requestToken(authResult.code);

        } else if (!TextUtils.isEmpty(authResult.body) && authResult.success) {
             // A body with success set goes to the server-side WeChat login, which
             // observerWeiXinLogin handles.
             GCCoreManager.getInstance().user().weiXinLogin(observerWeiXinLogin, authResult.body)
                     .Execute();
        } else {
            // Any other combination hides progress and shows the WeChat login error dialog.
            getActivity().setProgressVisible(false);
            DialogUtil.createDialogView(getActivity(), R.string.error_weixin_login);
        }
    }


    public void setLoginCode(String code){
        loginEntity.setCode(code);
    }

    public void setLoginImageVerify(String imageVerify){
        loginEntity.setImageVerify(imageVerify);
    }

    public void setLoginName(String name){
        loginEntity.setMobile(name);
    }

    public void setLoginPwd(String pwd){
        loginEntity.setPwd(pwd);
    }

    /**
     * Hides progress on both outcomes; success signals loginOK, while failure shows a dialog and
     * does not emit on loginError.
     */
    Observer<GCLoginUserResult> observerWeiXinLogin=new Observer<GCLoginUserResult>() {
        @Override
        public void onCompleted() {

            getActivity().setProgressVisible(false);
            loginOK.onNext(null);

        }

        @Override
        public void onError(Throwable e) {
            getActivity().setProgressVisible(false);
            DialogUtil.createDialogView(getActivity(),R.string.error_weixin_login);
        }

        @Override
        public void onNext(GCLoginUserResult gcLoginUserResult) {
            GridyApp.getInstance().loginInBackground();
            ParaAndroidConfig.setUserId(gcLoginUserResult.getUserId());
        }
    };

    @Override
    public void onDestroy() {
        // Balances the registration made in the constructor, so the bus stops delivering
        // AuthResult events to a destroyed view model.
        EventBus.getDefault().unregister(this);
    }
}
