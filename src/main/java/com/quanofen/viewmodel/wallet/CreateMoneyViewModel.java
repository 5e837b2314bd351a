/*
 * Collects the amount, count, type and description for a money order, recomputes the total shown
 * to the user on every field change, and starts payment by wallet, WeChat or Alipay. Every payment
 * path builds its request from the same fields. The server's order id is kept in weiXinExId so
 * that a later WeChat result event can be matched to this order. Success on any path hands that id
 * to payComplete, which must be set first; failures go to payError as string resource ids. The
 * object registers with EventBus when built and unregisters in onDestroy.
 */
package com.quanofen.viewmodel.wallet;

import android.app.Activity;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.common.MD5;
import com.quanofen.main.R;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.BaseEntity;
import com.quanofen.model.entity.pay.WeiXinPayEntity;
import com.quanofen.model.group.GroupModel;
import com.quanofen.model.pay.MoneyModel;
import com.quanofen.model.pay.PayModel;
import com.quanofen.model.pay.WalletModel;

import de.greenrobot.event.EventBus;

import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import unnamed.TimedStatus;
import unnamed.WeChatShare;

public class CreateMoneyViewModel extends WalletPayViewModel {
    /**
     * 错误提示
     */
    private final BehaviorSubject<Object> error = BehaviorSubject.create();
    /**
     * Total to display, recomputed by calculation() after each setter runs.
     */
    private final BehaviorSubject<Long> priceOb = BehaviorSubject.create();

    /**
     * Starts at 0 and is reset to -1 by clearPayError; any other value is a string resource id for
     * a payment failure.
     */
    private final BehaviorSubject<Integer> payError = BehaviorSubject.create(0);

    private long price = 0;
    /**
     * Only type 1 multiplies price by count; any other value, including this default of 2, treats
     * price as the whole amount.
     */
    private int type = 2;

    private int count = 0;

    /**
     * Order id from the most recent wallet or WeChat payment request; onEventMainThread ignores
     * events whose timestamp differs from it.
     */
    private long weiXinExId;
    private String description;

    /**
     * Stays null until setPayComplete is called, and every success path passes the order id to it.
     */
    private Action1<Long> payComplete;

    private final BehaviorSubject<Integer> groupCount = BehaviorSubject.create();


    public Action1<String> setDescription() {
        return description -> {
            this.description = description;
            calculation();
        };
    }

    public Action1<String> setPrice() {
        return (str) -> {
            price = PriceUtil.formPrice(str);
            calculation();
        };
    }

    /**
     * Only a positive ugid starts the request, and errors are swallowed, so groupCount never emits
     * if the lookup fails.
     */
    public void bind(long ugid){
        if (ugid > 0)
            subscribe(GroupModel.getGroupUserCount(ugid), (count) -> {
                groupCount.onNext(count);
            }, (e) -> {

            }, () -> {

            });
    }

    public Action1<String> setCount() {
        return (str) -> {
            count = Utils.getInteger(str);
            calculation();
        };
    }

    public Action1<Integer> setType() {
        return (integer) -> {
            type = integer;
            calculation();
        };
    }

    public CreateMoneyViewModel(Object t) {
        super(t);
        EventBus.getDefault().register(this);
    }

    @Override
    public void clearError() {
        super.clearError();
        error.onNext(null);
    }

    /**
     * For type 1, price 500 and count 3 emit 1500. For type 2, the same values emit 500, while
     * price 2 and count 3 emit 0 because count exceeds price. A zero count or price always emits
     * 0.
     */
    private void calculation() {
        if (count != 0 && price != 0) {
            if (type == 1) {
                priceOb.onNext(price * count);
            } else {
                if (count > price)
                    priceOb.onNext(0L);
                else
                    priceOb.onNext(price);
            }
        } else {
            priceOb.onNext(0L);
        }
    }

    /**
     * Returns -1 when the values pass and a message resource id otherwise. The long multiply
     * avoids int overflow: count 2 allows up to 40000, so price 50000 gives the "greater" message.
     */
    public Integer isCheckPrice() {
        if (type == 1)
            return -1;

        if (count * 20000L < price)
            return R.string.dialog_msg_money_price_greater;

        if (count > price)
            return R.string.dialog_msg_money_price_less;

        return -1;
    }

    public BehaviorSubject<Object> getError() {
        return error;
    }

    public BehaviorSubject<Long> getPrice() {
        return priceOb;
    }

    @Override
    public void payWallet(String walletPayPwd, Action1<Throwable> errorCallback, Action0 completedCallback) {
        // Only stores the order id; payWalletComplete emits it later, so it must run after this
        // request succeeds.
        subscribe(MoneyModel.payMoneyWallet(payMoneyWalletJson(walletPayPwd)), (obj) -> {
            weiXinExId = obj.id;
        }, errorCallback, completedCallback);
    }

    @Override
    public void payWalletComplete() {
        // Errors thrown by payComplete are logged rather than passed on.
        Observable.just(weiXinExId).subscribe(payComplete, (e)->{
            LogConfig.setLog("" + e.getMessage());

        },()->{
            LogConfig.setLog("123");
        });
    }

    public void payWeiXin(Action1<Throwable> errorCallback) {

        // The payment result does not come back here; it arrives as a TimedStatus event, matched
        // by the id stored below.
        subscribe(MoneyModel.payMoneyWeiXin(payMoneyWeiXinJson()), (obj) -> {
            if (getActivity() != null)
                getActivity().setProgressVisible(false);

            WeiXinPayEntity entity = obj.wechatPaymentResVo;
            entity.extData = obj.id + "";
            weiXinExId = obj.id;
            new WeChatShare(getActivity()).pay(entity.getPayReq());
        }, errorCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付宝支付
     */
    public void payAlipay(Activity activity, Action1<Throwable> reload) {
        // Uses the same request body as WeChat, and reload only handles failure of this order
        // request. Only status 9000 reaches payComplete; unrecognised codes and errors in the SDK
        // call both show the 4000 message.
        subscribe(MoneyModel.payMoneyAlipay(payMoneyWeiXinJson()), (obj) -> {
            subscribe(PayModel.payAlipay(obj.alipayPaymentParamRespVo.getAlipayPayString(), activity), (result) -> {
//                支付成功
                if ("9000".equals(result.getResultStatus())) {
                    Observable.just(obj.id).subscribe(payComplete);
                }
//                支付处理中
                else if ("8000".equals(result.getResultStatus()))
                    payError.onNext(R.string.resultcode_alipay_ERROR_8000);
//                支付失败
                else if ("4000".equals(result.getResultStatus()))
                    payError.onNext(R.string.resultcode_alipay_ERROR_4000);
//                用户中断了支付
                else if ("6001".equals(result.getResultStatus()))
                    payError.onNext(R.string.resultcode_alipay_ERROR_6001);
//                网络连接出错
                else if ("6002".equals(result.getResultStatus()))
                    payError.onNext(R.string.resultcode_alipay_ERROR_6002);
                else {
                    payError.onNext(R.string.resultcode_alipay_ERROR_4000);
                }
            }, (e) -> {
                payError.onNext(R.string.resultcode_alipay_ERROR_4000);
            });
        }, reload);
    }

    /**
     * A null or empty description falls back to the default text.
     */
    private String payMoneyWeiXinJson() {
        Map lm = Maps.newHashMap();
        lm.put("amount", price);
        lm.put("count", count);
        lm.put("type", type);
        if (TextUtils.isEmpty(description))
            lm.put("description", getString(R.string.text_money_regard));
        else
            lm.put("description", description);
        return BaseEntity.toJson(lm);
    }

    private String payMoneyWalletJson(String pwd) {
        Map lm = Maps.newHashMap();
        lm.put("amount", price);
        lm.put("count", count);
        lm.put("type", type);

        if (TextUtils.isEmpty(description))
            lm.put("description", getString(R.string.text_money_regard));
        else
            lm.put("description", description);

        // The password is sent as the MD5 of the user id followed by the raw password.
        lm.put("payPassword", MD5.toMD5(GCCoreManager.getInstance().getUserInfo().getUserId()+pwd));

        return BaseEntity.toJson(lm);
    }


    public void clearPayError() {
        payError.onNext(-1);
    }

    public BehaviorSubject<Integer> getPayError() {
        return payError;
    }

    /**
     * 收到支付回调
     */
    public void onEventMainThread(TimedStatus status) {
//        只处理当前订单的回调
        if (status.timestamp == weiXinExId) {
            // Status 0 completes the order, -1 shows the cancel message and any other value shows
            // the general error.
            if (status.status == 0)
                Observable.just(weiXinExId).subscribe(payComplete);
            else
                payError.onNext(status.status == -1 ? R.string.resultcode_weixin_cancel : R.string.resultcode_weixin_error);
        }
    }

    /**
     * These getters emit a snapshot taken when they are called; later setter changes are not
     * emitted.
     */
    public Observable<Integer> getType() {
        return Observable.just(type);
    }

    public Observable<Long> getPayPrice() {
        return Observable.just(price);
    }


    public Observable<String> getDesc() {
        return Observable.just(description);
    }

    public void setPayComplete(Action1<Long> payComplete) {
        this.payComplete = payComplete;
    }

    /**
     * 获取用户余额信息
     */
    public void getBalanceAccountInfo(Action1<Long> callBack, Action1<Throwable> error, Action0 complete) {
        // The caller's callbacks receive the balance directly.
        subscribe(WalletModel.getWalletAccountInfo(), callBack, error, complete);
    }

    public BehaviorSubject<Integer> getGroupCount() {
        return groupCount;
    }
}
