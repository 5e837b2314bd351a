/*
 * Wallet payment password operations: checking the login password, and checking, resetting,
 * setting and updating the wallet password through LoginModel or WalletModel, with the caller
 * seeing only error and completion. setPwd also reloads the user's info through GCCoreManager
 * after the password is set, and it signals complete only after that reload ends.
 */
package com.quanofen.viewmodel.wallet;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.model.pay.WalletModel;
import com.quanofen.model.user.LoginModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.Observable;
import rx.Observer;
import rx.functions.Action0;
import rx.functions.Action1;

public class WalletSetPwdViewModel extends BaseViewModel {

    public WalletSetPwdViewModel(Object tag) {
        super(tag);
    }

    public void checkLoginPwd(String pwd, Action1<Throwable> error, Action0 complete) {
        subscribe(LoginModel.checkPwd(pwd), is -> {

        }, error, complete);
    }

    public void checkPwd(String pwd, Action1<Throwable> error, Action0 complete) {
        subscribe(WalletModel.checkWalletPwd(pwd), is -> {

        }, error, complete);
    }

    public void resetPwd(String pwd, String lehuiPwd, Action1<Throwable> error, Action0 complete) {
        subscribe(WalletModel.resetWalletPwd(pwd, lehuiPwd), is -> {

        }, error, complete);
    }

    public void setPwd(String pwd, String pwd1, Action1<Throwable> error, Action0 complete) {
        subscribe(WalletModel.setWalletPwd(pwd, pwd1), is -> {

        }, error, () -> {
            // A failure of this reload goes to the same error action as a failure to set the
            // password, so the caller cannot tell the two apart.
            GCCoreManager.getInstance().GetMyUserInfo(new Observer<UserInfo>() {
                @Override
                public void onCompleted() {
                    // A one-item Observable runs the caller's Action0 as the completion of a
                    // subscription.
                    Observable.just("").subscribe(s -> {

                    }, e -> {

                    }, complete);
                }

                @Override
                public void onError(Throwable e) {
                    // The throwable is wrapped in an Observable so that the caller's Action1
                    // receives it as an ordinary item.
                    Observable.just(e).subscribe(error);
                }

                @Override
                public void onNext(UserInfo userInfo) {

                }
            })
                    .Execute();
        });

    }

    public void updatePwd(String pwd, String pwd1, Action1<Throwable> error, Action0 complete) {
        subscribe(WalletModel.updateWalletPwd(pwd, pwd1), is -> {

        }, error, complete);
    }
}
