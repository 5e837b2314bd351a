/*
 * Loads the user's bound payment account and republishes it as display strings. bindUiDetail
 * fetches the entity through ShopModel and stores it. sendUi then turns its Alipay or WeChat
 * fields into name, number, status and type text using the two code-to-label lookups. Each value
 * sits in a BehaviorSubject, so a view that subscribes after the load still receives the latest
 * value. Errors and the completion signal travel through their own subjects.
 */
package com.quanofen.viewmodel.shop;

import com.quanofen.main.R;
import com.quanofen.model.entity.user.BindPaymentEntity;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.subjects.BehaviorSubject;

public class BindDetailViewModel extends BaseViewModel implements BaseBindDetailViewModel{

    /**
     * Holds the latest load failure. clearError pushes null here, so subscribers must treat a null
     * value as no error.
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    /**
     * Receives an empty string when the load finishes. The value carries no data and serves only
     * as the completion signal.
     */
    private final BehaviorSubject<Object> loadOnComplete = BehaviorSubject.create();

    /**
     * Starts as an empty string, so a view bound before the load shows blank text instead of
     * waiting for a first value.
     */
    private final BehaviorSubject<String> bindName = BehaviorSubject.create("");

    private final BehaviorSubject<String> bindNo = BehaviorSubject.create("");

    private final BehaviorSubject<String> bindStatus = BehaviorSubject.create("");

    private final BehaviorSubject<String> bindType = BehaviorSubject.create("");

    /**
     * Each fetched result replaces this field wholesale. sendUi reads only this field, never the
     * callback's argument.
     */
    private BindPaymentEntity entity=new BindPaymentEntity();

    public BindDetailViewModel(Object object) {
        super(object);
    }

    /**
     * Maps a bind status code to a label. For example, 10 gives text_wait_verify, 20 gives
     * text_error_verify and 30 gives text_bind. Any other code, such as 0, falls through to
     * text_unlink.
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

    /**
     * Maps the account type code to a label: 2 gives text_bind_weixin, 4 gives text_bind_alipay
     * and anything else gives text_unlink. sendUi only calls it with 2 or 4.
     */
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

    // bindType 4 is Alipay, 2 is WeChat; any other type publishes nothing
    private void sendUi(){
        // Example: bindType 4 with alipayName null publishes an empty name, the Alipay account as
        // the number and the label for alipayBindStatus.
        if(entity.bindType==4||entity.bindType==2) {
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
            // The type label is published last, after name, number and status have already been
            // updated.
            bindType.onNext(getTypeName(entity.bindType));
        }
    }

    @Override
    public void bindUiDetail(){
        // The result must be assigned to the entity field before sendUi runs, because sendUi reads
        // the field.
        subscribe(ShopModel.getBindPayment(), (BindPaymentEntity result) -> {
            entity=result;
            sendUi();
        }, e -> {
            error.onNext(e);
        }, () -> {
            loadOnComplete.onNext("");
        });
    }

    @Override
    public void clearDetailError(){
        // Goes through the overridable clearError, so both the base class state and this class's
        // error subject are reset.
        clearError();
    }

    @Override
    public void clearError() {
        super.clearError();
        // Null is emitted deliberately. Otherwise the BehaviorSubject would keep replaying the old
        // error to every new subscriber.
        error.onNext(null);
    }

    /**
     * Returns the same subject as getDetailError, so both names reach one stream.
     */
    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    /**
     * Returns the same subject as getLoadDetailComplete.
     */
    public BehaviorSubject<Object> getLoadOnComplete() {
        return loadOnComplete;
    }

    @Override
    public BehaviorSubject<Object> getLoadDetailComplete() {
        return loadOnComplete;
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

    @Override
    public BehaviorSubject<String> getBindType() {
        return bindType;
    }

    @Override
    public BehaviorSubject<Throwable> getDetailError() {
        return error;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

}
