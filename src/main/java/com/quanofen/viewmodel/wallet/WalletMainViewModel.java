/*
 * Backs a wallet top-up screen: the amount text entered goes through PriceUtil into price, which
 * checkPrice tests and both pay methods send to PayModel to create a recharge order. On the Alipay
 * path, the returned pay string runs through the Alipay client, and the status it returns becomes
 * either a call to payComplete with the order id or a message id pushed onto payError. On the
 * WeChat path, the order id is kept in weiXinExId and the result arrives later as a TimedStatus
 * event. The object registers with EventBus on construction and unregisters in onDestroy.
 */
package com.quanofen.viewmodel.wallet;

import android.app.Activity;

import com.quanofen.main.R;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.model.entity.pay.AlipayPayEntity;
import com.quanofen.model.entity.pay.WeiXinPayEntity;
import com.quanofen.model.pay.PayModel;
import com.quanofen.model.pay.WalletModel;
import com.quanofen.viewmodel.BaseViewModel;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import unnamed.TimedStatus;
import unnamed.WeChatShare;

public class WalletMainViewModel extends BaseViewModel {
    private long price = 0;
    private long weiXinExId;
    /**
     * Starts at 0 and otherwise carries string resource ids for error messages; clearPayError
     * pushes -1 because a BehaviorSubject replays its latest value to each new subscriber.
     */
    private final BehaviorSubject<Integer> payError = BehaviorSubject.create(0);
    private Action1<Long> payComplete;


    public WalletMainViewModel(Object tag) {
        super(tag);
        EventBus.getDefault().register(this);
    }

    /**
     * 充值金额不能<=0
     */
    public Observable<Boolean> checkPrice() {
        // Reads price when called and emits one boolean, so an amount of 0 or less is rejected.
        return Observable.just(price).map(aLong -> {
            return aLong > 0;
        });
    }


    public void clearPayError() {
        payError.onNext(-1);
    }

    /**
     * 获取钱包信息
     */
    public void getBalanceAccountInfo(Action1<Long> next, Action1<Throwable> error, Action0 complete) {
        subscribe(WalletModel.getWalletAccountInfo(), next, error, complete);
    }

    public BehaviorSubject<Integer> getPayError() {
        return payError;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(TimedStatus event) {
        // Events whose timestamp differs from the order id saved by the latest payWeiXin are
        // ignored.
        if (event.timestamp == weiXinExId) {
            // Status 0 passes the order id to payComplete; -1 shows the cancel message, and any
            // other value shows the error message.
            if (event.status == 0) {
                Observable.just(weiXinExId)
                        .subscribe(payComplete);
            } else {
                payError.onNext(event.status == -1 ? R.string.resultcode_weixin_cancel : R.string.resultcode_weixin_error);
            }
        }
    }

    /**
     * 支付宝充值
     */
    public void payAlipay(Activity mActivity, Action1<Throwable> error) {
        // Two nested steps: the server recharge order comes first, and its failures go to the
        // caller's error; only then is the Alipay client run with the activity.
        subscribe(PayModel.payBalanceAlipay(price), (AlipayPayEntity alipayPayEntity) -> {
            subscribe(PayModel.payAlipay(alipayPayEntity.getAlipayPayString(), mActivity), payResult -> {
                // Each known status string maps to its own message; any unlisted status gets the
                // same message as "4000".
                if ("9000".equals(payResult.getResultStatus())) {
                    Observable.just(alipayPayEntity.orderId)
                            .subscribe(payComplete);
                } else if ("8000".equals(payResult.getResultStatus())) {
                    payError.onNext(R.string.resultcode_alipay_ERROR_8000);
                } else if ("4000".equals(payResult.getResultStatus())) {
                    payError.onNext(R.string.resultcode_alipay_ERROR_4000);
                } else if ("6001".equals(payResult.getResultStatus())) {
                    payError.onNext(R.string.resultcode_alipay_ERROR_6001);
                } else if ("6002".equals(payResult.getResultStatus())) {
                    payError.onNext(R.string.resultcode_alipay_ERROR_6002);
                } else {
                    payError.onNext(R.string.resultcode_alipay_ERROR_4000);
                }
            }, e -> {
                // A failure of the Alipay client call itself is shown as the "4000" message, not
                // passed to the caller's error.
                payError.onNext(R.string.resultcode_alipay_ERROR_4000);
            });
        }, error);
    }

    /**
     * 微信充值
     */
    public void payWeiXin(Action1<Throwable> error) {
        subscribe(PayModel.payBalanceWeiXin(price), (WeiXinPayEntity weiXinPayEntity) -> {
            // Hides the progress indicator once the order exists, because the payment result comes
            // back later through onEventMainThread.
            if (getActivity() != null)
                getActivity().setProgressVisible(false);
            // Saved before the payment starts so that the incoming TimedStatus can be matched to
            // this order.
            weiXinExId = weiXinPayEntity.orderId;
            WeChatShare weChatShare = new WeChatShare(getActivity());
            weChatShare.pay(weiXinPayEntity.getPayReq());
        }, error);
    }

    /**
     * 验证支付状态
     */
    public void searchPayWalletStatus(long orderId, Action1<Boolean> next, Action1<Throwable> error, Action0 complete) {
        subscribe(PayModel.searchPayWalletStatus(orderId), next, error, complete);
    }

    public void setPayComplete(Action1<Long> payComplete) {
        this.payComplete = payComplete;
    }

    /**
     * Returns an action, not a setter, so it can subscribe to a stream of entered text; each
     * string emitted replaces price.
     */
    public Action1<String> setPrice() {
        return price -> {
            this.price = PriceUtil.formPrice(price);
        };
    }


}
