/*
 * Drives a payment-binding screen: it loads the current binding, collects Alipay account and name
 * input, and runs a WeChat login that ends in binding the WeChat account. bindUi fetches the
 * entity, and sendUi sets isBind and the display strings. setAlipayAccount and setAlipayName fill
 * the fields that alipayCheck turns into the isAlipaySave flag, and submitBindAlipayAccount sends
 * those same two fields. AuthResult events arrive through EventBus, so the instance registers on
 * construction and must be unregistered through onDestroy. A successful WeChat bind calls bindUi
 * again to refresh the state.
 */
package com.quanofen.viewmodel.shop;

import android.text.TextUtils;

import com.quanofen.main.R;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.model.entity.user.BindPaymentEntity;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.viewmodel.BaseViewModel;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import unnamed.AuthResult;
import unnamed.WeChatAuth;
import unnamed.WeChatShare;

public class BindPaymentViewModel extends BaseViewModel implements BaseBindDetailViewModel{

    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    private final BehaviorSubject<Object> loadOnComplete = BehaviorSubject.create();

    /**
     * Starts false and is emitted on every sendUi call: true for types 4 and 2, false for any
     * other type.
     */
    private final BehaviorSubject<Boolean> isBind = BehaviorSubject.create(false);

    private final BehaviorSubject<String> bindName = BehaviorSubject.create("");

    private final BehaviorSubject<String> bindNo = BehaviorSubject.create("");

    private final BehaviorSubject<String> bindStatus = BehaviorSubject.create("");

    private final BehaviorSubject<String> bindType = BehaviorSubject.create("");

    /**
     * True only while both Alipay fields are non-empty. It is recomputed after every setter
     * emission.
     */
    private final BehaviorSubject<Boolean> isAlipaySave = BehaviorSubject.create(false);

    private final BehaviorSubject<Boolean> bindWeixinComplete = BehaviorSubject.create(false);

    /**
     * Written by the Action1 from setAlipayAccount and sent as-is by submitBindAlipayAccount. It
     * stays null until the first emission.
     */
    private String alipayAccount;

    private String alipayName;

    private BindPaymentEntity entity=new BindPaymentEntity();

    public BindPaymentViewModel(Object object) {
        super(object);
        // Registration lets onEventMainThread receive AuthResult events. onDestroy must run to
        // unregister, or the bus keeps a reference to this instance.
        EventBus.getDefault().register(this);
    }

    private void alipayCheck(){
        // TextUtils.isEmpty treats null and an empty string alike. For example, account "abc" with
        // name null gives false.
        isAlipaySave.onNext(!TextUtils.isEmpty(alipayAccount) && !TextUtils.isEmpty(alipayName));
    }

    /**
     * Uses the same code mapping as the detail view model: 10, 20 and 30 get their own labels, and
     * anything else gets text_unlink.
     */
    private String getStatusName(int status){
        String statusName="";
        switch (status){
            case 10:
                statusName=getString(R.string.text_wait_verify);
                break;
            case 20:
                statusName=getString(R.string.text_error_verify);
                break;
            case 30:
                statusName=getString(R.string.text_bind);
                break;
            default:
                statusName=getString(R.string.text_unlink);
                break;

        }
        return statusName;
    }

    private String getTypeName(int type){
        String typeName="";
        switch (type){
            case 2:
                typeName=getString(R.string.text_bind_weixin);
                break;
            case 4:
                typeName=getString(R.string.text_bind_alipay);
                break;
            default:
                typeName=getString(R.string.text_unlink);
                break;
        }
        return typeName;
    }

    // bindType 4 is Alipay, 2 is WeChat; any other type counts as not bound
    private void sendUi(){
        if(entity.bindType==4||entity.bindType==2) {
            isBind.onNext(true);
            // Only the branch matching the type updates name, number and status. The type label is
            // emitted afterwards for both types.
            if(entity.bindType==4){
                bindName.onNext(entity.alipayName==null?"":entity.alipayName);
                bindNo.onNext(entity.alipayAccount==null?"":entity.alipayAccount);
                bindStatus.onNext(getStatusName(entity.alipayBindStatus));
            }else
            if(entity.bindType==2) {
                bindName.onNext(entity.wechatNickname==null?"":entity.wechatNickname);
                bindNo.onNext(entity.wechatOpenid==null?"":entity.wechatOpenid);
                bindStatus.onNext(getStatusName(entity.wechatBindStatus));
            }
            bindType.onNext(getTypeName(entity.bindType));
        }else{
            // For other types only isBind changes. Name, number, status and type keep their last
            // values, which is the initial empty string if nothing was loaded before.
            isBind.onNext(false);
        }
    }

    public void bindUi() {
        // The result must be stored before sendUi, which reads the field. On completion, an empty
        // string is pushed into loadOnComplete purely as a signal.
        subscribe(ShopModel.getBindPayment(), (BindPaymentEntity result) -> {
            entity=result;
            sendUi();
        }, e -> {
            error.onNext(e);
        }, () -> {
            loadOnComplete.onNext("");
        });
    }

    public void submitBindAlipayAccount(Action0 action0){
        // The request runs on a new thread and is observed on the main thread. The Boolean result
        // is ignored, so action0 on completion is the only success signal, and failures go to
        // error.
        ShopModel.bindAlipayAccount(alipayAccount,alipayName)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean result)->{

                }, e -> {
                    error.onNext(e);
                }, action0);
    }

    public Action1<String> setAlipayName(){
        // Each emitted value replaces the stored name and immediately re-evaluates isAlipaySave.
        return alipayName->{
            this.alipayName=alipayName;
            alipayCheck();
        };
    }

    public Action1<String> setAlipayAccount(){
        // Each emitted value replaces the stored account and re-evaluates isAlipaySave, exactly
        // like the name setter.
        return alipayAccount->{
            this.alipayAccount=alipayAccount;
            alipayCheck();
        };
    }

    @Override
    public void clearError() {
        super.clearError();
        // Emitting null replaces the replayed error, so later subscribers do not see a stale one.
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Object> getLoadOnComplete() {
        return loadOnComplete;
    }

    public BehaviorSubject<Boolean> getIsBind() {
        return isBind;
    }

    @Override
    public BehaviorSubject<String> getBindName() {
        return bindName;
    }

    @Override
    public BehaviorSubject<String> getBindNo() {
        return bindNo;
    }

    @Override
    public BehaviorSubject<String> getBindStatus() {
        return bindStatus;
    }

    public BehaviorSubject<Boolean> getIsAlipaySave() {
        return isAlipaySave;
    }

    public BehaviorSubject<Boolean> getBindWeixinComplete() {
        return bindWeixinComplete;
    }

    @Override
    public BehaviorSubject<String> getBindType() {
        return bindType;
    }

    @Override
    public void bindUiDetail() {

    }

    @Override
    public void clearDetailError() {

    }

    @Override
    public BehaviorSubject<Throwable> getDetailError() {
        return null;
    }

    @Override
    public BehaviorSubject<Object> getLoadDetailComplete() {
        return null;
    }

    public void weixinAuth(){
        // Starts the WeChat login with the current activity. Nothing is returned to this method.
        new WeChatShare(getActivity()).login();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregistering after super.onDestroy stops further AuthResult delivery to this instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted AuthResult, with three cases. A code
     * with no body and neither flag set starts the token request. A non-empty body with success
     * set binds the account. Anything else hides the progress indicator and shows the WeChat login
     * error dialog.
     */
    public void onEventMainThread(AuthResult result){
        if(!TextUtils.isEmpty(result.code)&&TextUtils.isEmpty(result.body)&&!result.error&&!result.success){
            // Got an auth code only: request the token
            getActivity().setProgressVisible(true);
            // The progress indicator shown here is hidden in this class only on the two failure
            // paths below.
            new WeChatAuth().requestToken(result.code);
        }else
        if(!TextUtils.isEmpty(result.body)&&result.success){
            // Token response received: bind the WeChat account with its data
            JSONObject object= null;
            try {
                // JSONObject.get throws JSONException when the openid, nickname or unionid key is
                // missing, which sends control to the catch below.
                object = new JSONObject(result.body);
                subscribe(ShopModel.bindWeixinAccount((String) object.get("openid"),
                        (String) object.get("nickname"), (String) object.get("unionid")),
                        (Boolean response)->{
                            // On success the binding is reloaded, so isBind and the display
                            // subjects reflect the new WeChat account.
                            bindUi();
                        }, e -> {
                            error.onNext(e);
                        });

            } catch (JSONException e) {
                // A parse failure ends the flow: the progress indicator from the token request is
                // hidden and an error dialog is shown.
                getActivity().setProgressVisible(false);
                DialogUtil.createDialogView(getActivity(),R.string.error_weixin_login);
            }
        }else{
            getActivity().setProgressVisible(false);
            DialogUtil.createDialogView(getActivity(),R.string.error_weixin_login);
        }
    }

}
