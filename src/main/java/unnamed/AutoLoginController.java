/*
 * Runs an automatic login in two asynchronous stages built on RxJava observers. listener() asks
 * GCCoreManager for the locally stored users, and userObserver keeps the list delivered by onNext.
 * On completion, userObserver inspects the first non-null entry to decide whether to go on. If
 * that user qualifies, the controller cancels any pending app-open and starts a new one observed
 * by AppOpenObserver, which reports success to the AutoLoginCallback. Every rejection or error
 * path ends in onLoginFailed, and both error handlers cancel the app-open and replace the stored
 * user info with an empty UserInfo.
 */
package unnamed;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.result.GCLoginUserResult;

import java.util.ArrayList;

import rx.Observer;

public class AutoLoginController {
    /**
     * One observer instance serves every listener() call, so the users field survives between
     * runs; a run that completes without onNext sees the previous list.
     */
    private Observer<ArrayList<UserInfo>> userObserver = new Observer<ArrayList<UserInfo>>() {
        private ArrayList<UserInfo> users;

        public void setUsers(ArrayList<UserInfo> users) {
            this.users = users;
        }

        @Override
        public void onCompleted() {
            if (users != null) {
                boolean isChecked = false;

                for (UserInfo info : users) {
                    if (info != null) {
                        isChecked = true;

                        // Going on needs both an updateTime above -1 and a userId above 0. The
                        // userId is written to ParaAndroidConfig before the second check, so an id
                        // of 0 is stored even though it is then rejected.
                        if (info.getUpdateTime() > -1) {
                            ParaAndroidConfig.setUserId(info.getUserId());

                            if (info.getUserId() > 0) {
                                cancelAppOpen();
                                GCCoreManager.getInstance().AppOpen(new AppOpenObserver(), false);
                            } else {
                                if (listener != null) {
                                    listener.onLoginFailed("not auto user");
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onLoginFailed("not auto user");
                            }
                        }

                        // Only the first non-null user is examined; later entries are ignored.
                        break;
                    }
                }

                // isChecked is still false here when the list is empty or holds only nulls.
                if (!isChecked) {
                    if (listener != null) {
                        listener.onLoginFailed("not auto user");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onLoginFailed("not auto user");
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Same cleanup as AppOpenObserver.onError: cancel the app-open, reset the user info,
            // and pass the error message to the callback.
            cancelAppOpen();
            GCCoreManager.getInstance().setUserInfo(new UserInfo());
            if (listener != null) {
                listener.onLoginFailed(e.getMessage());
            }
        }

        @Override
        public void onNext(ArrayList<UserInfo> list) {
            setUsers(list);
        }
    };

    /**
     * Receives the outcome and may be null; every use checks for that.
     */
    public AutoLoginCallback listener;

    public AutoLoginController(AutoLoginCallback loginListener) {
        this.listener = loginListener;
    }

    public void listener() {
        // Starts the first stage; results arrive later on userObserver.
        GCCoreManager.getInstance().GetLocalUser(userObserver).Execute();
    }

    public void cancelAppOpen() {
        GCCoreManager.getInstance().AppOpenCancel();
    }

    class AppOpenObserver implements Observer<GCLoginUserResult> {
        private AppOpenObserver() {
        }

        @Override
        public void onCompleted() {
            LogConfig.setLog("loginChatServer onCompleted");
            // On success the manager is told the app-open finished before the callback hears
            // onLoginCompleted.
            GCCoreManager.getInstance().appOpenCompleted();
            if (listener != null) {
                listener.onLoginCompleted();
            }
        }

        @Override
        public void onError(Throwable e) {
            cancelAppOpen();
            GCCoreManager.getInstance().setUserInfo(new UserInfo());
            if (listener != null) {
                listener.onLoginFailed(e.getMessage());
            }
        }

        @Override
        public void onNext(GCLoginUserResult userResult) {
            handleLoginResult(userResult);
        }

        public void handleLoginResult(GCLoginUserResult loginUserResult) {
        }
    }
}
