/*
 * Background service that keeps the chat session alive and turns incoming chat command messages
 * into UI refreshes and notifications. On each start command it loads friend, user-info and
 * group-logo data, initialises chat and subscribes to the login observable. onCreate registers a
 * receiver for command messages and a connection listener, and onDestroy removes both. onDestroy
 * and onTaskRemoved both start the service again. A disconnect whose reason contains "conflict"
 * posts LoginOutEvent, and this same service receives that event on the main thread to log out and
 * open the login screen.
 */
package com.quanofen.main.app;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.ConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.userinterface.IBCallback;
import com.quanofen.main.activity.LoginActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.contact.ContactListFragment;
import com.quanofen.main.util.ActivityStackManager;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.event.LoginOutEvent;
import com.quanofen.viewmodel.message.MessageManagerViewModel;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.GridyServiceLongFunc;
import unnamed.GridyServiceBooleanAction;
import unnamed.GridyServiceErrorAction;
import unnamed.GridyServiceCompletedAction;
import unnamed.NewFriendsMsgDbHelper;
import unnamed.ChatMessageHandler;

public class GridyService extends Service
{
    /**
     * Only a positive count subscribes to setServiceSetting and marks the chat app as initialised,
     * returning true. Zero or a negative count does nothing and returns false. For example, 5
     * gives true and 0 gives false.
     */
    private static Boolean applyServiceSetting(Long count) {
        Boolean result = false;

        if(count > 0)
        {
            MessageManagerViewModel.setServiceSetting(count)
                    .subscribe(GridyServiceBooleanAction.getInstance(),
                            GridyServiceErrorAction.getInstance(),
                            GridyServiceCompletedAction.getInstance());

            //后台 初始化环信业务配置
            EMChat.getInstance().setAppInited();

            result = true;
        }
        return result;
    }

    /**
     * prepare has an empty body, so startup currently has no effect.
     */
    public static void startup(){
        GridyService.prepare();
    }

    private static void prepare(){

    }

    private static void handleSettingResult(Boolean result) {
    }

    private static void handleSettingError(Throwable arg0) {
    }

    /**
     * Public entry that delegates to applyServiceSetting, so the same positive-only rule decides
     * both the side effects and the returned value.
     */
    public static Boolean initServiceSetting(Long id) {
        return applyServiceSetting(id);
    }

    public static void onSettingResult(Boolean messageModelSet) {
        handleSettingResult(messageModelSet);
    }

    public static void onSettingError(Throwable throwable) {
        handleSettingError(throwable);
    }


    /**
     * 刷新群消息展示UI
     */
    public void sendRefreshBroadcast() {
        // The broadcast has no explicit target, so any receiver registered for this action gets
        // it.
        Intent intent = new Intent();
        intent.setAction("ACTION_REFRESH_CHATALL_NAME_LOGO");//action与接收器相同
        sendBroadcast(intent);
    }

    /**
     * Both managers are looked up in onCreate. notificationManager is looked up again in
     * onTaskRemoved before it is used there.
     */
    AudioManager audioManager;
    NotificationManager notificationManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Registering lets onEventMainThread receive LoginOutEvent. It is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Failures here and in the listener registration below are swallowed, so the service is
        // still created even if the chat SDK is not ready.
        try {
            IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction());
            Utils.registerAppReceiver(this, messageReceiver, intentFilter);
        } catch (Exception e) {
        }


        try {
            EMChatManager.getInstance().addConnectionListener(connectionListener);
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // 取消各种注册的监听。
        try {
            unregisterReceiver(messageReceiver);
        } catch (Exception e) {
        }

        try {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        } catch (Exception e) {
        }
        // The null check covers an onDestroy that runs after onCreate failed before the manager
        // was set.
        if (notificationManager!=null)
        notificationManager.cancelAll();

        // Starting a fresh instance from onDestroy means the service comes back whenever it is
        // stopped.
        startService(new Intent(this,GridyService.class));
    }

    /**
     * Runs on the main thread because of the EventBus method name. It logs out of both the chat
     * SDK and the core manager, closes the invite database, clears the stored user name and
     * finishes all tracked activities before it opens the login screen.
     */
    public void onEventMainThread(LoginOutEvent event)
    {
        // 调用sdk登出方法
        EMChatManager.getInstance().logout();
        GCCoreManager.getInstance().logout();
        NewFriendsMsgDbHelper.getInstance(GridyApp.appContext).closeDatabase();
        GridyApp.getInstance().setUserName(null);
        ActivityStackManager.finish();

        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // A new-task flag is needed because the activity is started from a service context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // These steps run on every start command, so repeated starts reload the maps and subscribe
        // to login again.
        GCCoreManager.getInstance().initDBMyFriend();

        GCCoreManager.getInstance().initIMBaseUserInfoMap();

        GCCoreManager.getInstance().initIMGroupLogoMap();

        GridyApp.getInstance().initChat();

        // 登录聊天服务器
        GridyApp.getInstance().createLoginObservable().map(GridyServiceLongFunc.getInstance())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the user removes the app's task, all notifications are cleared and the service is
        // started again.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        super.onTaskRemoved(rootIntent);
        startService(new Intent(this,GridyService.class));
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // The receiver is registered only for the SDK's command-message action, so the body is
            // cast to CmdMessageBody. Its action string picks the handler.
            EMMessage message = intent.getParcelableExtra("message");
            CmdMessageBody cmdMsgBody = (CmdMessageBody)message.getBody();
            final String act = cmdMsgBody.action;
            ChatMessageHandler.getInstance().dispatchMessage(act, message, new IBCallback() {
                @Override
                public void call(int targetType, Object data) {
                    // Types 100, 212, 300 and 400 send the refresh broadcast. Types 210, 350, 370,
                    // 450, 470, 900 and 901 raise a new-message notification. Any other type goes
                    // straight to the common refresh. For example, 212 sends the broadcast, then
                    // posts the tab event and then RefreshEvent.
                    switch (targetType) {
                        case 100:
                        case 212:
                        case 300:
                        case 400:
                            sendRefreshBroadcast();
                            break;
                        case 210:
                        case 350:
                        case 370:
                        case 450:
                        case 470:
                            // 发送通知栏消息
                            EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
                            break;
                        case 214:
                            // Type 214 only refreshes the friend list and returns early, so it
                            // skips the tab event and the main-screen refresh below.
                            EventBusUtil.getInitialize().post(new ContactListFragment.FriendsRefreshEvent());
                            return;
                        case 900:
                        case 901:
                            // 发送通知栏消息
                            EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
                            break;
                        default:
                            break;
                    }
                    //更新主页数据
                    ChatMessageHandler.getInstance().postTabEvent(act);

                    //事件派送刷新主页 消息列表展示
                    EventBusUtil.getInitialize().post(new MainActivity.RefreshEvent());
                }
            });
        }
    };



    private ConnectionListener connectionListener = new ConnectionListener()
    {

        @Override
        public void onConnected() {
            // 连接到服务器
        }

        @Override
        public void onDisConnected(String errorString) {

            // Only a reason containing "conflict" triggers logout. Every other disconnect is left
            // for the SDK to handle by reconnecting.
            if(errorString.contains("conflict"))// 显示帐号在其他设备登陆
            {
                EventBusUtil.getInitialize().post(new LoginOutEvent());
            }
        }

        @Override
        public void onReConnecting() {
        }

        @Override
        public void onReConnected() {
        }

        @Override
        public void onConnecting(String progress) {
        }
    };
}
