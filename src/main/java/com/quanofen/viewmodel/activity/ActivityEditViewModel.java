/*
 * Backs a screen that creates or edits an activity: bind either loads an existing activity and its
 * settings or seeds a blank entity with defaults, a random default logo and the settings list.
 * sendUiBind then pushes the entity's fields into BehaviorSubjects for the view to observe. The
 * Action1 setters write user edits straight into the entity without re-emitting those subjects. A
 * JSON snapshot kept in changeStringHis after loading is the baseline that isDataChange compares
 * against. save posts the edit JSON when the entity has a positive id and the add JSON otherwise.
 */
package com.quanofen.viewmodel.activity;

import android.text.TextUtils;

import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.Location;
import com.quanofen.model.DefaultLogoModel;
import com.quanofen.model.activity.ActivityModel;
import com.quanofen.model.entity.activity.ActivityEntity;
import com.quanofen.model.entity.activity.ActivitySettingEntity;
import com.quanofen.model.entity.group.GroupEntity;
import com.quanofen.viewmodel.HtmlEditViewModel;

import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 活动编辑
 */
public class ActivityEditViewModel extends HtmlEditViewModel {
    /**
     * 活动名
     */
    private final BehaviorSubject<String>           name        = BehaviorSubject.create("");
    /**
     * 活动图标
     */
    private final BehaviorSubject<String>           logo        = BehaviorSubject.create("");
    /**
     * 背景图
     */
    private final BehaviorSubject<String>           pics        = BehaviorSubject.create("");
    /**
     * 介绍
     */
    private final BehaviorSubject<String>           description = BehaviorSubject.create("");
    /**
     * 关键字
     */
    private final BehaviorSubject<String>           tags        = BehaviorSubject.create("");
    /**
     * 活动位置
     */
    private final BehaviorSubject<Location>         location = BehaviorSubject.create();
    /**
     * 地址
     */
    private final BehaviorSubject<String>           address     = BehaviorSubject.create("");
    /**
     * 活动策略
     */
    private final BehaviorSubject<Integer>          strategy    = BehaviorSubject.create(1);
    /**
     * From
     */
    private final BehaviorSubject<Long>             fromTime    = BehaviorSubject.create(0L);
    /**
     * to
     */
    private final BehaviorSubject<Long>             toTime      = BehaviorSubject.create(0L);

    /**
     * 加载错误
     */
    private final BehaviorSubject<Throwable>        loadError   = BehaviorSubject.create();
    /**
     * Emits "" when loading finishes; the value itself carries no meaning, and on the new-activity
     * path it can fire more than once.
     */
    private final BehaviorSubject<Object>          loadCompleter = BehaviorSubject.create();
    /**
     * Set only on the new-activity path: 1 when type is at most 100, otherwise 3.
     */
    private final BehaviorSubject<Integer> shopType = BehaviorSubject.create(1);

    /**
     * Created with no initial value, so subscribers see nothing until sendUiBind or setSettings
     * emits.
     */
    private final BehaviorSubject<String>       settingsStr = BehaviorSubject.create();
    private final BehaviorSubject<GroupEntity>        group       = BehaviorSubject.create();
    /**
     * The single mutable record that every setter writes to; bind replaces it wholesale when an
     * existing activity loads.
     */
    private       ActivityEntity                      entity = new ActivityEntity();


    /**
     * Cached settings list; getSetting reuses it instead of fetching again when it is non-empty.
     */
    private       List<ActivitySettingEntity>  setting;

    /**
     * Last display string built from the settings; when setting is null, sendUiBind re-emits this
     * previous value.
     */
    private String settingUI;
    public ActivityEditViewModel(Object tag){
        super(tag);
    }

    /**
     * Must run after entity and setting are assigned. It copies every field into its subject, and
     * the location subject receives lat, lon and address combined into one Location.
     */
    private void sendUiBind(){
        if(entity.detailHtml == null){
            entity.detailHtml = "";
        }
        name.onNext(entity.name);
        logo.onNext(entity.logo);
        pics.onNext(getBackgroundImage(entity.pics));
        description.onNext(entity.description);
        tags.onNext(entity.tags);
        location.onNext(new Location(entity.lat , entity.lon , entity.address));
        address.onNext(entity.address);
        strategy.onNext(entity.strategy);
        fromTime.onNext(entity.fromTime);
        toTime.onNext(entity.toTime);

        html.onNext(entity.detailHtml == null ? "" : entity.detailHtml);

        if(setting != null) {
            settingUI = setObjectToString(this.setting);
        }

        settingsStr.onNext(settingUI == null ? "" : settingUI);

        // Emits the group only when present, so otherwise the group subject keeps whatever it last
        // held.
        if(entity.group != null){
            group.onNext(entity.group);
        }
    }

    /**
     * 转为ｋｅｙ
     * @param settings
     * @return
     */
    public static String setObjectKeyToString(List<ActivitySettingEntity> settings){
        // Joins the keys of selected, non-null entries with commas, e.g. selected keys a and b
        // give "a,b," trimmed to "a,b". A null or empty list, or no selection, yields "".
        String is = "";
        boolean change = false;
        if(settings != null && settings.size() != 0) {
            for(ActivitySettingEntity entity : settings){
                if(entity != null && entity.selected){
                    is += entity.key + ",";
                    change = true;
                }
            }

            is = is.substring(0, is.length() - (change ? 1 : 0));
        }
        return is;
    }

    /**
     * 转到ui显示
     * @param settings
     * @return
     */
    public static String setObjectToString(List<ActivitySettingEntity> settings){
        // Same as setObjectKeyToString but joins names with spaces for display, e.g. names A and B
        // give "A B".
        String is = "";
        boolean change = false;
        if(settings != null && settings.size() != 0) {
            for(ActivitySettingEntity entity : settings){
                if(entity != null && entity.selected){
                    is += entity.name + " ";
                    change = true;
                }
            }

            is = is.substring(0, is.length() - (change ? 1 : 0));
        }
        return is;
    }

    public void bind(long itemId , int type){
        if(itemId > 0) {
            // Edit path: the activity fetch is followed by a nested settings fetch for its id, and
            // sendUiBind runs on each settings emission; both failures are routed to loadError.
            subscribe(ActivityModel.getMyCreateActivity(itemId), (a) -> {
                        entity = a;

                        subscribe(ActivityModel.getActivitySetting(entity.id), (setting) -> {
                                    this.setting = setting;
                                    sendUiBind();
                                }, e -> loadError.onNext(e)
                                , () -> {
                                    // Baseline taken after the settings stream completes, so the
                                    // loaded state does not count as a user change.
                                    changeStringHis = entity.getEditJson();
                                    loadCompleter.onNext("");
                                }
                        );

                    }, e -> loadError.onNext(e)
                    , () -> {

                    });
        }else {
            // New-activity defaults; strategy becomes 2 even though the strategy subject starts at
            // 1.
            entity.detailHtml = "";
            entity.address = "";
            entity.detailHtml = "";
            entity.name = "";
            entity.strategy = 2;
            entity.description = "";
            entity.logo = "";
            entity.pics = "";
            // The baseline is re-taken after the logo pick and after settings load, so the random
            // logo and default setting keys are not treated as edits.
            changeStringHis = entity.getAddJson();
            strategy.onNext(entity.strategy);
            pics.onNext("");

            if(type <= 100){
                shopType.onNext(1);
            }else{
                shopType.onNext(3);
            }

            subscribe(DefaultLogoModel.getDefaultActivityLogoLogo() ,(d) -> {
                        if (d != null && d.size() > 0) {
                            // Picks an index in [0, size); if the list is empty the logo stays "".
                            int index = new Random().nextInt(d.size());
                            entity.logo = d.get(index);
                            logo.onNext(entity.logo);
                        }
                    }
                        , e -> loadCompleter.onNext(""),
                    () -> {
                        changeStringHis = entity.getAddJson();
                        // Settings are requested with id 0 on this path.
                        subscribe(ActivityModel.getActivitySetting(0L), (setting) -> {
                                    this.setting = setting;
                                    // Keys are written into the entity before the baseline is
                                    // re-taken, so default selections are part of it.
                                    entity.settings = setObjectKeyToString(this.setting);
                                    sendUiBind();
                                    loadCompleter.onNext("");
                                }, e -> loadError.onNext(e)
                                , () -> {
                                    // On the new-activity path this baseline comes from
                                    // getAddJson, matching what isDataChange compares for id
                                    // <= 0.
                                    changeStringHis = entity.getAddJson();
                                    loadCompleter.onNext("");
                                }
                        );
                    }
            );
        }
    }

    @Override
    public void clearError() {
        super.clearError();

        // Clears the error by emitting null; observers of getLoadError must accept null.
        loadError.onNext(null);
    }

    /**
     * Getters hand out the subjects themselves; a subscriber immediately receives the latest
     * value.
     */
    public BehaviorSubject<String> getName() {
        return name;
    }

    public BehaviorSubject<String> getLogo() {
        return logo;
    }

    public BehaviorSubject<String> getPics() {
        return pics;
    }

    public BehaviorSubject<String> getDescription() {
        return description;
    }

    public BehaviorSubject<String> getTags() {
        return tags;
    }

    public BehaviorSubject<Location> getLocation() {
        return location;
    }

    public BehaviorSubject<String> getAddress() {
        return address;
    }

    public BehaviorSubject<Integer> getStrategy() {
        return strategy;
    }

    public BehaviorSubject<Long> getFromTime() {
        return fromTime;
    }

    public BehaviorSubject<Long> getToTime() {
        return toTime;
    }

    public BehaviorSubject<Throwable> getLoadError() {
        return loadError;
    }

    public BehaviorSubject<Object> getLoadCompleter() {
        return loadCompleter;
    }

    public BehaviorSubject<GroupEntity> getGroup() {
        return group;
    }

    /*
    =============================================

                    setter

   ============================================
    */
    public Action1<String> setName(){
        // Setters only mutate the entity; they do not push back into the matching subject.
        return (v) ->{
            entity.name = v;
        };
    }

    public Action1<String> setLogo(){
        return (v) ->{
            entity.logo = v;
        };
    }

    public Action1<String> setPics(){
        return (v) ->{
            entity.pics = v;
        };
    }

    public Action1<String> setDescription(){
        return (v) ->{
            entity.description = v;
        };
    }

    public Action1<String> setTags(){
        return (v) ->{
            entity.tags = v;
        };
    }

    public Action1<Location> setLocation(){
        return (v) ->{
            // Overwrites address with the location name, so whichever of setLocation or setAddress
            // fires last wins.
            entity.lat = v.getLatitude();
            entity.lon = v.getLongitude();
            entity.address = v.getLocationName();
        };
    }

    public Action1<String> setAddress(){
        return (v) ->{
            entity.address = v;
        };
    }

    public Action1<Integer> setStrategy(){
        return (v) ->{
            entity.strategy = v;
        };
    }

    public Action1<Long> setFromTime(){
        return (v) ->{
            entity.fromTime = v;
        };
    }

    public Action1<Long> setToTime(){
        return (v) ->{
            entity.toTime = v;
        };
    }

    @Override
    public Action1<String> setHtml(){
        return (v) ->{
            entity.detailHtml = v;
        };
    }

    public Action1<ActivityGroupEntity> setGroup(){
        return (v) ->{
            // Creates the group lazily, then copies only id, logo and name from the selection.
            if(entity.group == null){
                entity.group = new GroupEntity();
            }
            entity.group.groupId = v.getId();
            entity.group.logo    = v.getLogo();
            entity.group.name    = v.getName();
        };
    }

    public void getSetting(Action1<List<ActivitySettingEntity>> action , Action1<Throwable> error , Action0 completer){
        // A cached non-empty list is delivered synchronously through all three callbacks;
        // otherwise the list is fetched for the entity's id, cached, and passed to action.
        if(setting != null && setting.size() > 0){
            Observable.just(setting).subscribe(action , error , completer);
        }else{
            subscribe(ActivityModel.getActivitySetting(entity.id),(setting) -> {
                this.setting = setting;
                Observable.just(this.setting).subscribe(action);
            },error,completer);
        }
    }

    public Action1<List<ActivitySettingEntity>> setSettings(){
        return (v) ->{
            // Keeps the list, the entity's comma-joined key string and the display string in step,
            // then emits the display string.
            this.setting = v;

            entity.settings = setObjectKeyToString(v);
            settingUI = setObjectToString(v);
            settingsStr.onNext(settingUI == null ? "" : settingUI);
        };
    }
    public BehaviorSubject<String> getSettingsStr() {
        return settingsStr;
    }

    public BehaviorSubject<Integer> getShopType() {
        return shopType;
    }

    public Action0 save(Action1<Throwable> error , Action0 completer){
        return () ->{
            // The add-or-edit choice is made when the returned action runs, not when save is
            // called; isSave is set on each success emission.
            subscribe(entity.id > 0 ? ActivityModel.saveMyCreateActivity(entity.getEditJson())
                    : ActivityModel.addMyCreateActivity(entity.getAddJson())
                    , b -> {
                        isSave = true;
                    }
                    , error , completer);
        };
    }

    public Observable<Boolean> isCheckLogo(){
        // The logo is read when the Observable is subscribed; an empty or null logo maps to false.
        return Observable.just(entity).map(b -> !TextUtils.isEmpty(b.logo));
    }

    public boolean isDataChange(String htmlHis){
        // Writes the current html into the entity first so the JSON comparison includes it.
        entity.detailHtml = htmlHis;
        if(entity.id <= 0) {
            // Reports a change directly only when not yet saved, a baseline exists and the JSON
            // differs; in every other case it defers to super.isDataChange().
            return isSave || TextUtils.isEmpty(changeStringHis) || entity.getAddJson().equals(changeStringHis) ? super.isDataChange() : true;
        }else{
            return isSave || TextUtils.isEmpty(changeStringHis) || entity.getEditJson().equals(changeStringHis) ? super.isDataChange() : true;
        }
    }
}
