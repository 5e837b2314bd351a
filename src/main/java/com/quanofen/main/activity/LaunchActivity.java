/*
 * Runs the startup screen: on first launch it shows the intro pages, otherwise a splash image, an
 * optional clickable ad and a background auto-login, and both paths end in goLogin. init first
 * checks whether database data must be copied and, if so, copies it on a worker thread behind a
 * progress dialog before calling showSplash. The login callback opens loginLock no earlier than
 * DELAY_MS after startTime, and a waiting thread blocks on that lock for at most TIMEOUT_MS before
 * it leaves the splash. The volatile flags chatLoginDone, adClicked and splashTimeout are shared
 * by that thread, the login callback and the UI thread, and they decide whether an ad click or the
 * return from an ad ends the splash.
 */
package com.quanofen.main.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.CopyDBData;
import com.quanofen.lib.result.GCInitializeInfoResult;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.PreferenceUtils;
import com.quanofen.main.util.SystemBarTintManager;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.model.BaseModel;
import com.quanofen.model.InitModel;
import com.quanofen.model.cache.LocationCache;
import com.quanofen.model.entity.AvgEntity;

import not.rx.android.view.RxView;

import unnamed.AutoLoginCallback;
import unnamed.AutoLoginController;

public class LaunchActivity extends AppIntro {

    /**
     * Upper bound in milliseconds that the splash thread waits on loginLock before moving on
     * without a login result.
     */
    private static final int TIMEOUT_MS = 15 * 1000;
    /**
     * Shortest time after startTime before a login result may release loginLock, so the splash
     * stays visible at least this long.
     */
    private static final int DELAY_MS = 3000;
    /**
     * Request code for the ad's VIEW intent; onActivityResult matches it to decide whether
     * returning from the ad should leave the splash.
     */
    public static final int REQUEST_AD_CODE = 3986;

    /**
     * Created only when this is not the first launch; the waiting thread cancels it and sets it to
     * null if login has not reported by the timeout.
     */
    AutoLoginController chatClient;
    FrameLayout holder;
    /**
     * Set by both login callbacks, on success and on failure; it is read from the waiting thread
     * and the UI thread, hence volatile.
     */
    volatile boolean chatLoginDone = false;
    private volatile boolean chatLoginOk = false;
    /**
     * Set by the waiting thread once its wait has ended; onActivityResult then leaves directly
     * when the user comes back from an ad.
     */
    volatile boolean splashTimeout = false;
    /**
     * Checked right after the first loadAvg call to decide whether to schedule a second fetch one
     * second later.
     */
    private boolean adShown = false;
    /**
     * Opened by the login callback and blocked on by the splash thread; closed again right after
     * the wait returns.
     */
    ConditionVariable loginLock = new ConditionVariable();
    /**
     * Once set, the waiting thread does not call skipToLogin, which leaves navigation to the ad
     * click and its result.
     */
    volatile boolean adClicked = false;
    private GridyDraweeView adView;
    private CopyDBData dbCopier;
    /**
     * True when CopyDBData reports a copy is needed; login then starts from showSplash after the
     * copy instead of from onStart.
     */
    private boolean needCopy = false;

    private ProgressDialog updateDialog;

    private long startTime;
    private boolean firstLaunch;

    private Activity getActivity() {
        return this;
    }

    private static void noOp() {

    }

    public static void handleInitResult(GCInitializeInfoResult value) {
        logInitResult(value);
    }

    /**
     * Shows only ads with a positive id and a non-empty image URL; the ad view is built once over
     * the splash with a fade-in, and later calls only rebind the image.
     */
    private void showAd(AvgEntity info) {
        // holder is assigned in showSplash, so an ad that arrives earlier is dropped.
        if (holder == null) {
            return;
        }
        if (info.id > 0L && !TextUtils.isEmpty(info.imgUrl)) {

            if (adView == null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.topMargin = 0;
                adView = new GridyDraweeView(this);
                adView.setLayoutParams(layoutParams);
                adView.setScaleType(ImageView.ScaleType.FIT_START);
                adView.setBackgroundResource(R.color.color_white);
                holder.addView(adView);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
                adView.startAnimation(anim);
            }
            LoadImageUtil.Builder().load(info.imgUrl).content().displayImage(adView);
            if (!TextUtils.isEmpty(info.clickUrl)) {
                RxView.clicks(adView)
                        .subscribe(
                                o -> handleAdClick(info, o)
                        );
            }
            adShown = true;
        }
    }

    public static void showAd(LaunchActivity launchActivity, AvgEntity avgEntity) {
        launchActivity.showAd(avgEntity);
    }

    public static void handleAdClick(LaunchActivity launchActivity, AvgEntity avgEntity, Object o) {
        launchActivity.handleAdClick(avgEntity, o);
    }

    private void handleAdClick(AvgEntity info, Object o) {
        // Set first so the waiting thread will not also call skipToLogin while the ad target is
        // opening.
        adClicked = true;
        if (chatLoginDone && info.clickUrl.contains("gridy://")) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setData(Uri.parse(info.clickUrl));
            intent.putExtra("KEY_ENTITY", WebViewActivity.class.getName());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            finish();
        } else if (!TextUtils.isEmpty(info.clickUrl)) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(info.clickUrl));
            i.setPackage(getPackageName());

            startActivityForResult(i, REQUEST_AD_CODE);
        }
    }

    public static void handleError(Throwable throwable) {
        logError(throwable);
    }

    private static void logInitResult(GCInitializeInfoResult value) {
    }

    private static void logError(Throwable throwable) {
    }

    public static void warmUp() {
        noOp();
    }

    /**
     * Starts the init request, whose result, error and completion go to empty handlers; outside
     * first launch it also starts auto-login, where both outcomes mark login done and release
     * loginLock.
     */
    private void initChatLogin() {
        BaseModel.toThreadSendMainThread(InitModel.init())
                .subscribe(
                        LaunchActivity::handleInitResult,
                        LaunchActivity::handleError,
                        LaunchActivity::warmUp
                );
        if (!firstLaunch) {
            LogConfig.setLog("loginChatServer 11");

            chatClient = new AutoLoginController(new AutoLoginCallback() {
                private void releaseLoginLock() {
                    // Example: login reports 1200 ms after startTime, so 1200 < 3000 and the lock
                    // opens after a further 3000 - 1200 = 1800 ms; a report at 3500 ms opens it at
                    // once.
                    if (startTime + LaunchActivity.DELAY_MS < System.currentTimeMillis()) {
                        loginLock.open();
                    } else {
                        holder.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loginLock.open();
                            }
                        }, LaunchActivity.DELAY_MS - (System.currentTimeMillis() - startTime));
                    }
                }

                @Override
                public void onLoginCompleted() {
                    LogConfig.setLog("loginChatServer loginCompleted");
                    // Background login runs only on success; failure just records that login has
                    // finished.
                    GridyApp.getInstance().loginInBackground();
                    chatLoginDone = true;
                    chatLoginOk = true;
                    releaseLoginLock();
                }

                @Override
                public void onLoginFailed(String code) {
                    chatLoginDone = true;
                    chatLoginOk = false;
                    releaseLoginLock();
                }
            });
            chatClient.listener();
        }
    }

    private void loadAvg() {
        BaseModel.bindNewThreadSendMainThread(getActivity(), InitModel.getAvg())
                .subscribe(
                        avg -> showAd(avg)
                );
    }

    private void startLoad() {
        startIntro();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Decides whether the intro view is hidden and a copy runs first; showSplash is reached on
        // both paths.
        dbCopier = new CopyDBData();
        needCopy = dbCopier.isCopy();
        if (needCopy) {
            introView.setVisibility(View.GONE);
            updateDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_update_db));
            updateDialog.show();

            new Thread() {
                @Override
                public void run() {
                    try {
                        // Copy failures are swallowed so the splash still appears afterwards.
                        dbCopier.copyData();
                    } catch (Exception e) {
                    }
                    // Dismissing the dialog and building the splash views must happen on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (updateDialog != null)
                                updateDialog.dismiss();
                            showSplash();
                        }
                    });
                }

            }.start();

        } else {
            showSplash();
        }
    }

    /**
     * First launch enables the intro pages; otherwise it builds the splash image, schedules the ad
     * fetches and starts the thread that waits for login.
     */
    public void showSplash() {
        if (firstLaunch) {
            introView.setVisibility(View.VISIBLE);
            setIntroEnabled(true);
            startLoad();
        } else {
            setIntroEnabled(false);
            new SystemBarTintManager(getActivity());
            DisplayMetrics display = getResources().getDisplayMetrics();
            holder = (FrameLayout) findViewById(R.id.frame_holder);
            GridyDraweeView view = new GridyDraweeView(this);
            // Height is width * 1920 / 1080 + 1 in integer math, e.g. a width of 1080 gives 1921
            // pixels and a width of 720 gives 1281.
            view.setLayoutParams(new FrameLayout.LayoutParams(display.widthPixels, display.widthPixels * 1920 / 1080 + 1));
            view.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
            view.setBackgroundId(R.color.color_white);
            LoadImageUtil.Builder().load(R.drawable.background_startup).drawable().displayImage(view);
            holder.addView(view);
            // First ad fetch runs 1500 ms after the splash starts, and a retry follows 1000 ms
            // later if no ad was shown by then.
            holder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAvg();
                    if (!adShown) {
                        holder.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadAvg();
                            }
                        }, 1000L);
                    }
                }
            }, 1500);

            // Waits for the chat login or the timeout, then leaves the splash unless an ad was clicked
            new Thread() {
                @Override
                public void run() {
                    // block returns when the lock opens or after TIMEOUT_MS, whichever comes
                    // first; close re-arms the lock.
                    loginLock.block(TIMEOUT_MS);
                    loginLock.close();
                    // On timeout without a login result, the pending auto-login is cancelled and
                    // dropped.
                    if (!chatLoginDone && chatClient != null) {
                        chatClient.cancelAppOpen();
                        chatClient = null;
                    }
                    // skipToLogin starts activities, so it is posted to the UI thread through
                    // holder.
                    if (!adClicked)
                        holder.post(new Runnable() {
                            @Override
                            public void run() {
                                skipToLogin();
                            }
                        });
                    // After this, an ad that returns later makes onActivityResult call skipToLogin
                    // at once.
                    splashTimeout = true;
                }
            }.start();
            // releaseLoginLock measures DELAY_MS from this moment.
            startTime = System.currentTimeMillis();
        }
        // With a database copy, login starts here after the copy finished; without one, onStart
        // starts it.
        if (needCopy) {
            initChatLogin();
        }
    }

    @Override
    public void onSkipPressed() {
        skipToLogin();
    }

    @Override
    public void onDonePressed() {
        skipToLogin();
    }

    public void skipToLogin() {
        goLogin(null);
    }

    /**
     * 启动登录页面
     */
    public void goLogin(View view) {
        // Clears the first-launch setting, then opens MainActivity if a user location is cached
        // and it is not the default search location, and FragmentParentActivity otherwise.
        PreferenceUtils.getInstance(getApplicationContext()).setSettingFirstLaunch(false);
        Intent i = null;
        if (LocationCache.getInstance().getUserLatLon() != null && !LocationCache.getInstance().isDefaultSearchLocation()) {
            i = new Intent(this, MainActivity.class);
        } else {
            i = new Intent(this, FragmentParentActivity.class);
            i.putExtra("KEY_NO_ACTIONBAR", false);
        }
        startActivity(i);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();

        GridyEvent.onEvent(this, GridyEventEnum.LogIn, "click", new Object[]{ "Login" });
    }

    /**
     * 跳转到帮助页面
     */
    public void goUserHelp(View v) {
        Intent i = new Intent(this, UserHelpActivity.class);
        i.putExtra("IS_OnLine", true);
        startActivityForResult(i, 0);

        GridyEvent.onEvent(this, GridyEventEnum.LogIn, "click", new Object[]{ "Help" });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from an ad leaves if login has finished or the wait has already ended;
        // otherwise it clears adClicked and hides the ad so the waiting thread can still call
        // skipToLogin when its wait ends.
        if (requestCode == REQUEST_AD_CODE) {
            if (chatLoginDone)
                skipToLogin();
            else {
                if (splashTimeout) {
                    skipToLogin();
                } else {
                    adClicked = false;
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so firstLaunch is set before the base class's creation code
        // runs.
        firstLaunch = PreferenceUtils.getInstance(this).getSettingFirstLaunch();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        GridyEvent.onPause(this, getClass());
    }

    @Override
    public void onResume() {
        super.onResume();
        GridyEvent.onResume(this, getClass());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without a database copy, auto-login and the init request start on every onStart.
        if (!needCopy)
            initChatLogin();
    }
}
