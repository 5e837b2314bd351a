/*
 * Fetches roam locations from the server, and keeps the user's own saved roam locations as a
 * single JSON string in shared preferences, with every operation returned as an RxJava Observable.
 * The server call sends the cached user position when there is one, and it stamps each returned
 * entry with that position's city name. Each local operation works the same way: it reads the
 * whole stored list when subscribed, changes it in memory and writes it back. An empty or
 * unparseable stored string counts as an empty list.
 */
package com.quanofen.model.roam;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.SharedPreferencesConfig;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.cache.LocationCache;
import com.quanofen.model.entity.BaseEntity;
import com.quanofen.model.entity.user.RoamLocationEntity;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class RoamLocationModel extends BaseModel{
    /**
     * Both constants hold the same value; they are passed as the preference name and the entry key
     * of the same stored string.
     */
    private static final String SAVE_ROAM_NAME        = "UserSaveRoamLocation";
    private static final String SAVE_ROAM_CONFIG_NAME = "UserSaveRoamLocation";

    public static Observable<List<RoamLocationEntity>> getRoamLocation(){
        // Captured as final because the map function below runs later, on the response; it may be
        // null when no position is cached.
        final Location loc = LocationCache.getInstance().getUserLatLon();
        RestRequest request = RestRequest.Builder().restType(RestRequestType.URL).methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<List<RoamLocationEntity>>>() {}.getType())
                .resourceUrl(R.string.api_url_user_roam_location);
        // With no cached position, the request goes out with no body parameters at all.
        if(loc != null){
            request.addBodyParam("lat",loc.getLatitude());
            request.addBodyParam("lon", loc.getLongitude());
            // The city id is looked up from the position's city name, not sent as the name itself.
            request.addBodyParam("cityId", GCCoreManager.getInstance().getSynCityId(loc.getCityName()));
        }
        return request.bodyParamBuilderJson()
                .netWorkParserError()
                .map(new Func1<ResponseJson<List<RoamLocationEntity>>, List<RoamLocationEntity>>() {
                    @Override
                    public List<RoamLocationEntity> call(ResponseJson<List<RoamLocationEntity>> json) {
                        // A missing data field becomes an empty list, so subscribers never receive
                        // null from this call.
                        if(json.getData() == null) return Lists.<RoamLocationEntity>newArrayList();
                        else{
                            if(loc != null){
                                for (RoamLocationEntity r : json.getData()){
                                    // Each server entry's cityName is overwritten with the queried
                                    // position's city, so all entries in one response share one
                                    // city name.
                                    r.cityName = loc.getCityName();
                                }
                            }
                        }
                        return json.getData();
                    }
                });
    }

    /**
     * Emits exactly one list and then completes. The preference is read at subscribe time, not
     * when this method is called.
     */
    public static Observable<List<RoamLocationEntity>>getUserRoamLocation(){
        return Observable.create(new Observable.OnSubscribe<List<RoamLocationEntity>>() {
            @Override
            public void call(Subscriber<? super List<RoamLocationEntity>> subscriber) {
                String JsonStr = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_ROAM_NAME, SAVE_ROAM_CONFIG_NAME);
                if(TextUtils.isEmpty(JsonStr)){
                    subscriber.onNext(Lists.<RoamLocationEntity>newArrayList());
                    subscriber.onCompleted();
                    return;
                }
                JsonHelper jsonHelper = new JsonHelper();
                List<RoamLocationEntity> list = null;
                try {
                    list = jsonHelper.fromJson(JsonStr, new TypeToken<List<RoamLocationEntity>>() {}.getType());
                }catch (Exception e){
                    // A parse failure is treated like no saved data, and the next line turns it
                    // into an empty list.
                    list = null;
                }
                subscriber.onNext(list == null?Lists.<RoamLocationEntity>newArrayList():list);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Removes every stored entry whose id equals the given id. The list is written back even if
     * nothing matched, and true is emitted in every case.
     */
    public static Observable<Boolean> deleteUserRoamLocation(final long id){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String JsonStr = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_ROAM_NAME, SAVE_ROAM_CONFIG_NAME);
                List<RoamLocationEntity> list = null;
                if(TextUtils.isEmpty(JsonStr)){
                    list = Lists.newArrayList();
                }else {
                    JsonHelper jsonHelper = new JsonHelper();
                    try {
                        list = jsonHelper.fromJson(JsonStr, new TypeToken<List<RoamLocationEntity>>() {}.getType());
                    }catch (Exception e){
                        list = null;
                    }
                    if(list == null)list = Lists.<RoamLocationEntity>newArrayList();
                }
                // Iterating backwards keeps unvisited indices stable after a removal. For example,
                // with ids [5,5,7] and id 5: i=2 is kept, i=1 is removed, i=0 is removed, leaving
                // [7]. A forward loop would skip the second 5.
                for(int i = list.size() - 1;i >= 0;i--){
                    RoamLocationEntity r = list.get(i);
                    // Null entries from the stored JSON are left in place.
                    if(r != null && r.id == id){
                        list.remove(i);
                    }
                }
                // Writing back also replaces an unparseable stored string with valid JSON for the
                // remaining list.
                SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_ROAM_NAME, SAVE_ROAM_CONFIG_NAME, BaseEntity.toJson(list));
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<Boolean>deleteAllUserRoamLocation(){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // An empty string is what the read paths treat as no saved locations.
                SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_ROAM_NAME, SAVE_ROAM_CONFIG_NAME, "");
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Inserts the entity at the front, so the stored list runs newest first. Ids are not checked,
     * so adding the same id twice stores two entries, and deleteUserRoamLocation removes both at
     * once.
     */
    public static Observable<Boolean> addUserRoamLocation(final RoamLocationEntity entity){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String JsonStr = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_ROAM_NAME, SAVE_ROAM_CONFIG_NAME);

                List<RoamLocationEntity> list = null;
                if(TextUtils.isEmpty(JsonStr)){
                    list = Lists.newArrayList();
                }else {
                    JsonHelper jsonHelper = new JsonHelper();
                    try {
                        list = jsonHelper.fromJson(JsonStr, new TypeToken<List<RoamLocationEntity>>() {}.getType());
                    }catch (Exception e){
                        list = null;
                    }
                    // If the stored string cannot be parsed, the earlier entries are lost and the
                    // saved list becomes only the new entity.
                    if(list == null)list = Lists.newArrayList();
                }
                list.add(0,entity);

                SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_ROAM_NAME, SAVE_ROAM_CONFIG_NAME, BaseEntity.toJson(list));
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

}
