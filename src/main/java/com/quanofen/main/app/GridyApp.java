/*
 * Serves as the app's process-wide Application object: it keeps static handles to itself, starts
 * the chat SDK and the location client, and stores user name, password, phone and city in default
 * shared preferences. Location fixes flow from the location client into handleLocation, which
 * caches them in LocationCache and asks the geocoder for a reverse lookup. The geocoder reports
 * back to this class, which either forwards the result to a single registered GeoCodeListener or
 * updates the caches and broadcasts the location itself. A screen on/off receiver stops and
 * restarts locating, and a small emoji paging state is shared with UI code through getters.
 */
package com.quanofen.main.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.R;
import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.LoginObserverUtils;
import com.quanofen.main.util.PreferenceUtils;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.emoji.emoji.Emojicon;
import com.quanofen.main.view.emoji.emoji.People;
import com.quanofen.main.view.shortcutbadger.ShortcutBadgeException;
import com.quanofen.main.view.shortcutbadger.ShortcutBadger;
import com.quanofen.model.cache.LocationCache;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import unnamed.CrashHandler;
import unnamed.DeviceInfo;
import unnamed.Flag;
import unnamed.GeoCodeListener;
import unnamed.GridyAppOnSubscribe;

/**
 * Acts as its own geocoder result listener, so every geocode or reverse-geocode started through
 * geoCoder comes back to onGetGeoCodeResult or onGetReverseGeoCodeResult here.
 */
public class GridyApp extends GridyApplication implements OnGetGeoCoderResultListener {

    /**
     * Set in onCreate only after the process-name check passes, so it stays null in any process
     * that returns early there; the preference getters and setters all read through it.
     */
    public static Context appContext;

    private static GridyApp instance;

    private int actionBarColor;

    /**
     * 百度地图
     */
    private GeoCodeListener geoListener;

    /**
     * Created in initLocation; handleLocation, geocode and the reverseGeocode methods dereference
     * it, so they must not run before initLocation.
     */
    public GeoCoder geoCoder;

    public final String USERNAME_KEY = "username";

    private static final String PWD_KEY = "pwd";

    public final String PHONE_KEY = "PREF_PHONE";

    /**
     * 访问百度地图保存的城市
     */
    private final String CITY_KEY = "SaveCity";

    /**
     * Lazy cache of the stored user name; it is filled on the first getUserName call and
     * afterwards is changed only by setUserName.
     */
    private String userName = null;

    private String password = null;

    public LocationClient locationClient = null;

    /**
     * Created with the instance, so it exists before initLocation registers it with the client.
     */
    public BDLocationListener locationListener = new LocationHandler();


    /**
     * Starts at 0, so the first screen-on always passes the 20-minute check and triggers a locate.
     */
    private long lastLocateTime = 0;
    /**
     * Stops locating when the screen turns off and restarts it on screen-on only when needed,
     * keeping GPS use tied to the visible session.
     */
    public  class ScreenActionReceiver extends BroadcastReceiver {
        /**
         * Guards against registering twice or unregistering a receiver that is not registered,
         * which Context.unregisterReceiver rejects with an exception.
         */
        private boolean registered = false;

        public void register(Context context) {
            if(!registered) {
                registered = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                context.registerReceiver(this,filter);
            }
        }

        public void unregister(Context context) {
            if(registered) {
                registered = false;
                context.unregisterReceiver(this);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                // 亮屏时，若没有位置或距上次定位已超过20分钟则重新定位
                if(LocationCache.getInstance().getUserLatLon() == null
                        || lastLocateTime +  ( 20 * 60 * 1000) < System.currentTimeMillis()){
                    // Stamped before starting, so 20 * 60 * 1000 = 1,200,000 ms from now must pass
                    // before another screen-on restarts locating, even if this attempt yields no
                    // fix.
                    lastLocateTime = System.currentTimeMillis();
                    if(locationClient != null) {
                        locationClient.start();
                    } else {
                        initLocation();
                    }
                }
            } else if(action.equals(Intent.ACTION_SCREEN_OFF)){
                // Only stops an existing client; if none exists yet there is nothing to stop and
                // the next screen-on creates one through initLocation.
                if(locationClient != null) {
                    locationClient.stop();
                }
            }
        }
    }
    public ScreenActionReceiver screenReceiver;






    /**
     * Publishes the chat login result as a Flag event for subscribers and, on failure, queues an
     * error toast on the main-thread handler.
     */
    class LoginCallback implements LoginObserverUtils.IBLoginEMCallBack {

        @Override
        public void IsLogin(boolean isLogin) {
            EventBusUtil.getInitialize().post(new Flag(isLogin));
            if(!isLogin){
                // Message 1 routes to the error branch of handler, which shows the
                // ResultCode.ERROR_EM text.
                handler.sendEmptyMessage(1);
            }
        }

    }

    /**
     * Any what other than 0 is treated as failure; only 1 is sent by LoginCallback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Utils.showToastAtPositon(GridyApp.getInstance(), "环信登陆成功", 400);
            }else{
                Utils.showToastAtPositon(GridyApp.getInstance(), getInstance().getString(ResultCode.ERROR_EM.getId()),400);
            }
        }

    };

    /**
     * Walks the running processes and returns the name of the one whose pid matches, or null when
     * none matches.
     */
    private String getProcessName(int pid) {
        ActivityManager am = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
        List list = am.getRunningAppProcesses();
        Iterator i = list.iterator();
        PackageManager pm = this.getPackageManager();

        ActivityManager.RunningAppProcessInfo info;
        do
        {
            if(!i.hasNext()) {
                return null;
            }

            info = (ActivityManager.RunningAppProcessInfo)i.next();

            // getApplicationInfo throws NameNotFoundException when the process name is not an
            // installed package name, such as a secondary process named package:suffix; the catch
            // skips that entry, so the loop ends in null and onCreate returns early for such
            // processes.
            try {
                if(info.pid == pid) {
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    return info.processName;
                }
            } catch (Exception ignored) {
                ;
            }
        } while(true);
    }

    /**
     * Static entry point that lets code holding only the app instance run the private doLogin
     * against an Rx subscriber.
     */
    public static void login (GridyApp app, final Subscriber subscriber){
        app.doLogin(subscriber);

    }



    /**
     * Emits the user id when it is positive and -1 otherwise, then completes at once; the
     * chat-server outcome is not part of the emitted value and arrives only through LoginCallback.
     */
    private void doLogin(Subscriber subscriber){
        long time = -1;
        long userId = GCCoreManager.getInstance().getUserInfo().getUserId();
        if (userId > 0) {
            time = userId;
            LoginObserverUtils.loginChatServer(GridyApp.getInstance(), "" + userId, "", new LoginCallback());
        }
        subscriber.onNext(time);
        subscriber.onCompleted();
    };

    public static GridyApp getInstance() {
        return instance;
    }

    public int getActionBarColor() {
        return actionBarColor;
    }

    public void setGeoListener(GeoCodeListener geoListener) {
        this.geoListener = geoListener;
    }

    /**
     * 处理位置信息
     * @param location
     */
    public void handleLocation(BDLocation location){
        // Copies city, coordinates and address string from the fix into the app's own Location
        // entity before caching it.
        com.quanofen.lib.entity.Location locationUser = new com.quanofen.lib.entity.Location();
        locationUser.setCityName(location.getCity());
        locationUser.setLatitude(location.getLatitude());
        locationUser.setLongitude(location.getLongitude());
        locationUser.setLocationName(location.getAddrStr());

        // An empty city from the fix is replaced with the saved city, which itself defaults to a
        // fixed city when nothing was saved.
        if(TextUtils.isEmpty(locationUser.getCityName())) {
            locationUser.setCityName(getCity());
        }
        // saveCity ignores empty names, so a fix without a city keeps the previously saved one.
        saveCity(location.getCity());
        LocationCache.getInstance().setUserLatLon(locationUser);
        // The reverse lookup result arrives in onGetReverseGeoCodeResult, which may refine the
        // cached location or hand the result to geoListener.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(location.getLatitude(), location.getLongitude())));
    }

    public void geocode(GeoCodeOption geooption) {
        geoCoder.geocode(geooption);
    }

    public void reverseGeocode(ReverseGeoCodeOption geooption) {
        geoCoder.reverseGeoCode(geooption);
    }

    /**
     * The listener is stored after the request is issued, but the result is routed by whatever
     * listener is set when it arrives; it stays registered for all later results until replaced.
     */
    public void reverseGeocode(ReverseGeoCodeOption geooption , GeoCodeListener listener) {
        geoCoder.reverseGeoCode(geooption);
        this.geoListener = listener;
    }

    /**
     * The in-memory name is updated only when the preference write commits, so the cache never
     * holds a value that failed to persist; null is ignored.
     */
    public void setUserName(String username) {
        if(username != null && PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString(USERNAME_KEY, username).commit()) {
            userName = username;
        }

    }

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex must be installed before super.attachBaseContext so classes in secondary dex
        // files can be loaded during startup.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    /**
     * Uses appContext, so it has to run after onCreate assigns it.
     */
    public void initChat(){
        EMChat.getInstance().init(appContext);

        //获取到EMChatOptions对象
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        //默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);

        options.setShowNotificationInBackgroud(true);

        options.setAutoConversatonsLoaded(true);

        options.setUseRoster(false);

        options.setNumberOfMessagesLoaded(1);

        // These four notification settings are read from PreferenceUtils once here, when the chat
        // options are set up.
        options.setNotificationEnable(PreferenceUtils.getInstance(appContext).getSettingMsgNotification());
        options.setNoticeBySound(PreferenceUtils.getInstance(appContext).getSettingMsgSound());
        options.setNoticedByVibrate(PreferenceUtils.getInstance(appContext).getSettingMsgVibrate());
        options.setUseSpeaker(PreferenceUtils.getInstance(appContext).getSettingMsgSpeaker());
        //设置通知栏提示内容
        options.setNotifyText(new OnMessageNotifyListener() {

            // Only location messages get a resolved sender name; for other types username stays
            // empty and the digest alone supplies the text.
            private String buildTicker(EMMessage message){
                String username = "";
                // In a group chat the name is looked up by the group id in getTo, otherwise by the
                // sender id, falling back to the raw sender id when no name is found.
                if(message.getType() == EMMessage.Type.LOCATION){
                    username = GCCoreManager.getInstance().
                            getNotificationName(message.getChatType()== EMMessage.ChatType.GroupChat? message.getTo():message.getFrom(),message.getChatType()== EMMessage.ChatType.GroupChat);
                    if(TextUtils.isEmpty(username))
                    {
                        username = message.getFrom();
                    }
                }
                //设置状态栏的消息提示，可以根据message的类型做相应提示
                String ticker = Utils.getEMMessageDigest(message,appContext,username);
                // A non-empty digest has its smiley markup turned into plain text; an empty one
                // falls back to the name plus the new-message string resource.
                if (!TextUtils.isEmpty(ticker)) {
                    // 通知栏不显示表情，这里直接获取表情的转义语句
                    ticker = SmileUtils.getSmiledText(appContext, ticker).toString();
                }else{
                    ticker = username + appContext.getString(R.string.txt_n_message);
                }
                return ticker;
            }

            @Override
            public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
                try {
                    // Refreshes the launcher badge with the total unread count before building the
                    // ticker; a badge failure is swallowed so the notification still shows.
                    ShortcutBadger.setBadge(GridyApp.this.getApplicationContext(), EMChatManager.getInstance().getUnreadMsgsCount());
                } catch (ShortcutBadgeException e) {}
                return buildTicker(message);
            }

            @Override
            public String onNewMessageNotify(EMMessage message) {
                try {
                    ShortcutBadger.setBadge(GridyApp.this.getApplicationContext(), EMChatManager.getInstance().getUnreadMsgsCount());
                } catch (ShortcutBadgeException e) {}
                return buildTicker(message);
            }

            @Override
            public int onSetSmallIcon(EMMessage message) {
                return R.drawable.icon_logo_notify;
            }

            @Override
            public String onSetNotificationTitle(EMMessage message) {
                String notifyStr= GCCoreManager.getInstance().
                        getNotificationName(message.getChatType()== EMMessage.ChatType.GroupChat? message.getTo():message.getFrom(),message.getChatType()== EMMessage.ChatType.GroupChat);
                if(TextUtils.isEmpty(notifyStr)){
                    notifyStr = message.getFrom();
                }
                return notifyStr;
            }
        });
        options.setOnNotificationClickListener(new OnNotificationClickListener() {

            @Override
            public Intent onNotificationClick(EMMessage message) {
                Intent intent = new Intent(appContext, ChatActivity.class);
                EMMessage.ChatType chatType = message.getChatType();
                // Only one-to-one chats open with the sender as userId; every other chat type is
                // opened as a group chat keyed by getTo.
                if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                    intent.putExtra("userId", message.getFrom());
                    intent.putExtra("chatType", ChatActivity.CHAT_TYPE_SINGLE);
                } else { // 群聊信息
                    // message.getTo()为群聊id
                    intent.putExtra("groupId", message.getTo());
                    intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
                }
                return intent;
            }
        });
    }

    public void reverseGeocodeWithListener(ReverseGeoCodeOption geooption , GeoCodeListener listener) {
        geoCoder.reverseGeoCode(geooption);
        this.geoListener = listener;
    }

    public void setPhone(String phone){
        if(phone != null && PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString(PHONE_KEY, phone).commit()) {

        }
    }

    public void initLocation(){
        // Each call builds a new client and registers the listener on it, replacing any earlier
        // client held in the field.
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener( locationListener );    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);

        option.setCoorType("bd09ll");               // 设置坐标类型
        // Requests a periodic fix every 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes.
        option.setScanSpan(1000 * 60 * 30);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        locationClient.setLocOption(option);
        locationClient.start();

        // 初始化百度城市编码检索实例并设置监听函数
         geoCoder = GeoCoder.newInstance();
        // The geocoder is created after the client has started, and every result comes back to
        // this object.
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    /**
     * Empty or null names are skipped so a missing city never overwrites the saved one.
     */
    public void saveCity(String cityName){
        if(!TextUtils.isEmpty(cityName))
            PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString(CITY_KEY, cityName).commit();
    }

    /**
     * Number of full 20-item emoji pages; with 45 emojis this is 2, and lastPageSize below is 45 %
     * 20 = 5.
     */
    private int pageCount = People.DATA.length / 20;

    public int getPageCount() {
        return pageCount;
    }


    public void setPassword(String pwd) {
        if(PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString(PWD_KEY, pwd).commit()) {
            password = pwd;
        }
    }

    private int lastPageSize = People.DATA.length % 20;

    public int getLastPageSize() {
        return lastPageSize;
    }

    private List<Emojicon> emojicons = Arrays.asList(People.DATA);

    public List<Emojicon> getEmojicons() {
        return emojicons;
    }

    /**
     * One-based page cursor; nextPage increments it without an upper bound, so callers compare it
     * to getPageCount and call resetPageIndex to start over.
     */
    private int pageIndex = 1;

    public int getPageIndex() {
        return pageIndex;
    }

    public void nextPage() {
        pageIndex ++;
    }

    public void resetPageIndex() {
        pageIndex = 1;
    }

    /**
     * 获取保存的用户名
     */
    public String getUserName() {
        // With no stored value the default "1" is returned and cached, so later calls return it
        // without reading preferences again.
        if(userName == null){
            userName = PreferenceManager.getDefaultSharedPreferences(appContext).getString(USERNAME_KEY, "1");
        }
        return userName;
    }

    public String getPhone(){
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(PHONE_KEY, "");
    }

    /**
     * 获取保存的密码
     */
    public String getPassword() {
        // A missing password stays null, so each call reads preferences again until one is stored.
        if(password == null){
            password = PreferenceManager.getDefaultSharedPreferences(appContext).getString(PWD_KEY,null);
        }
        return password;
    }

    /**
     * 取保存的城市
     */
    public String getCity(){
        // The default is returned only while nothing has been saved under CITY_KEY.
        String cityDefault = "北京市";
        String cityname = PreferenceManager.getDefaultSharedPreferences(appContext).getString(CITY_KEY, null);
        if(cityname == null){
            cityname = cityDefault;
        }
        return cityname;
    }

    /**
     * Records an analytics event, then runs the chat login on a new thread so the caller is not
     * blocked; users without a positive id are skipped.
     */
    public  void loginInBackground() {
        GridyEvent.onEvent(this, GridyEventEnum.Find,"open", new Object[]{"EMLogin"});

        new Thread(){

            @Override
            public void run() {
                long userId = GCCoreManager.getInstance().getUserInfo().getUserId();
                if (userId > 0) {
                    LoginObserverUtils.loginChatServer(GridyApp.getInstance(), "" + userId, "", new LoginCallback());
                }

            }
        }.start();
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The service start comes before the process check, so it runs in every process that
        // creates this application.
        startService(new Intent(this, GridyService.class));

        // A null name means this pid's process name is not a package name, so the rest of the
        // setup, including appContext and instance, is skipped for that process.
        String processName= getProcessName(android.os.Process.myPid());
        if (processName == null || processName.equals("")) {
            return;
        }
        LogConfig.setDebug(false);
        CrashHandler.getInstance().init(this);
        DeviceInfo.init(this);

        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);


        screenReceiver = new ScreenActionReceiver();
        screenReceiver.register(this);

        // Assigned before initChat and the later preference reads, which depend on appContext.
        appContext = this;
        instance = this;

        com.quanofen.lib.entity.Location  locationUser = LocationCache.getInstance().getUserLatLon();

        // A cached location without a city gets the saved city; a null cached location is written
        // back unchanged.
        if(locationUser!=null && ( locationUser.getCityName() == null || locationUser.getCityName().isEmpty()))
        {
            locationUser.setCityName(getCity());
        }
        LocationCache.getInstance().setUserLatLon(locationUser);

        // The search location starts out as the user's own cached location when none was set.
        if(LocationCache.getInstance().getSearchLocation() == null)
        {
            LocationCache.getInstance().setSearchLocation(locationUser);
        }

        initChat();

        actionBarColor = getResources().getColor(R.color.color_actionbar);

        // Locating starts last, after the caches and chat options are ready, since fixes may
        // arrive soon after.
        initLocation();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Forward geocode results are delivered only when a listener is set and are otherwise
        // dropped.
        if(geoListener != null)
            geoListener.onGetGeoCodeResult(geoCodeResult);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
       // Any exception while handling the result is swallowed, so a failing lookup leaves the
       // caches unchanged.
       try {

        // With a listener registered, the app does not update its own caches from this result.
        if(geoListener != null){
            geoListener.onGetReverseGeoCodeResult(reverseGeoCodeResult);
        } else {
            com.quanofen.lib.entity.Location location = new com.quanofen.lib.entity.Location();
            // Only a successful lookup updates the cached user and search locations; errors are
            // ignored.
            if(reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                location.setCityName(reverseGeoCodeResult.getAddressDetail().city);
                location.setLatitude(reverseGeoCodeResult.getLocation().latitude);
                location.setLongitude(reverseGeoCodeResult.getLocation().longitude);
                location.setLocationName(reverseGeoCodeResult.getAddress());
                if(TextUtils.isEmpty(location.getCityName())) {
                    location.setCityName(getCity());
                }
                saveCity(reverseGeoCodeResult.getAddressDetail().city);
                LocationCache.getInstance().setUserLatLon(location);
                // A successful reverse lookup stops the location client until the next screen-on
                // or explicit start.
                locationClient.stop();
                LocationCache.getInstance().setSearchLocation(location);

                Intent intent = new Intent();
                intent.setAction("ACTION_LOCATION");
                // Restricting the broadcast to this package keeps the location extra inside the
                // app.
                intent.setPackage(getPackageName());
                intent.putExtra("LOCATION_KEY",location);
                sendBroadcast(intent);

            }
        }
       } catch (Exception ignore) {}
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {

        super.onTerminate();

        // Goes through the registered flag, so a receiver that is no longer registered is not
        // unregistered again.
        screenReceiver.unregister(this);
    }

    /**
     * Passes every fix straight to handleLocation; onLocation is not part of the listener callback
     * and does nothing.
     */
    public class LocationHandler implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            handleLocation(bdLocation);
        }

        public void onLocation(BDLocation bdLocation) {

        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public Observable<Long> createLoginObservable(){
        // Observable.create defers the work to subscription time, so nothing runs until a
        // subscriber attaches.
        return Observable.create(GridyAppOnSubscribe.create(this));
    }
}
