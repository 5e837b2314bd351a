/*
 * Fetches the category tree for a named city and stores it in CategoryCache's roaming slot. The
 * constructor looks up the city's coordinates and id, builds a POST RestRequest, and wires an
 * RxJava pipeline that pairs the network response with the city id. call then turns the parsed
 * JSON into UICategory lists through toCategory, toCategory2Hot and getList, and saves them with
 * SaveRoam. Execute subscribes the internal observer ob, which forwards each event to the optional
 * UI observer uiob and calls changeRoam on completion. isExecute stops a second Execute from
 * subscribing while a run is active, and Cancel clears it.
 */
package com.quanofen.lib.command.category;

import android.text.TextUtils;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.lib.entity.UICityEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCCategoryCityListCommand extends GCCommand implements Func2<ResponseJson<Map<String, List<Map<String, Object>>>>,Integer, Boolean> {

    /**
     * Set by Execute before subscribing and cleared when ob sees completion or error, or when
     * Cancel runs; while it is true, Execute does not subscribe again.
     */
    private boolean isExecute = false;

    /**
     * Handle from the last subscribe, kept so Cancel can stop delivery.
     */
    private Subscription subscription;

    /**
     * Optional caller observer; it stays null with the one-argument constructor, so every forward
     * checks for null.
     */
    private Observer<Boolean> uiob;

    private Observer<Boolean> ob;

    /**
     * Id of the first matching city; stays 0 when the city lookup finds nothing.
     */
    private int cityId = 0;

    /**
     * Pipeline built by the constructor; it is never assigned if the constructor returns early.
     */
    private Observable<Boolean> observable;

    public GCCategoryCityListCommand(String cityName) {
        super();
        JsonHelper json = new JsonHelper();
        final RestRequest rr = new RestRequest();
        RestRequestType type = RestRequestType.URL;
        rr.setRestRequestType(type);
        RestMethodEnum methodEnum = RestMethodEnum.POST_DATA;
        rr.setMethodType(methodEnum);
        HashMap<String, Object> list = new HashMap<String, Object>();
        List<UICityEntity> cityEntitys = GCCoreManager.getInstance().getSynCity(cityName);
        // With no matching city the constructor returns here, before observable and ob are
        // assigned, so Execute has nothing to subscribe.
        if (cityEntitys == null || cityEntitys.size() == 0) return;

        // Only the first match supplies lat, lon and cityId.
        list.put("lat", cityEntitys.get(0).lat);
        list.put("lon", cityEntitys.get(0).lon);
        cityId = cityEntitys.get(0).cityId;
        list.put("cityId",cityId);
        // A non-empty cached md5 is sent along; when it is empty the key is left out of the body.
        String md5 = CategoryCache.getInitialize().getMd5();
        if (!TextUtils.isEmpty(md5)) {
            list.put("md5",md5);
        }

        String body = json.toJson(list);
        LogConfig.setLog(body);
        rr.setBodyParam(body);
        rr.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_category_getList));
        TypeToken<ResponseJson<Map<String, List<Map<String, Object>>>>> tt
                = new TypeToken<ResponseJson<Map<String, List<Map<String, Object>>>>>(){};
        rr.setToJsonType(tt.getType());
        dispatch();

        // combineLatest needs a value from both sources, and each just emits once, so this.call
        // runs once with the parsed response and cityId. The work runs on a new thread and results
        // arrive on the Android main thread, so ob and uiob get their callbacks there.
        observable= Observable.combineLatest(
                Observable.just(rr).map(new NetWorkObservable<Map<String, List<Map<String, Object>>>>()),
                Observable.just(cityId),
                this
        ).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCCategoryCityListCommand onCompleted");

                // Runs after call has already saved the data with SaveRoam, because onCompleted
                // follows the single onNext.
                CategoryCache.getInitialize().changeRoam(cityId);

                if (uiob != null) uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // Exceptions thrown in call, such as GCResultException for a null or non-zero
                // response, arrive here through RxJava.
                LogConfig.setLog("GCCategoryCityListCommand onError " + e.getMessage());
                isExecute = false;
                if (uiob != null) uiob.onError(e);
            }

            @Override
            public void onNext(Boolean string) {
                LogConfig.setLog("GCCategoryCityListCommand onNext");
                if (uiob != null) uiob.onNext(string);
            }
        };
    }

    /**
     * uiob is set after this(cityName) has built the pipeline; ob reads uiob only when events
     * arrive, so the late assignment still takes effect.
     */
    public GCCategoryCityListCommand(Observer<Boolean> uiobs, String cityName) {
        this(cityName);
        uiob = uiobs;
    }

    /**
     * Turns the raw child entries of one top-level category into level-2 UICategory objects tied
     * to parent, and adds up their shopCount. Entries that are not Maps, or that throw, are
     * skipped. Each child id is mapped to parent in map. Example: children with shopCount 4 and 6
     * give childCount 10, which goes to Category2.addDefaultTopList with the parent's id and name
     * when at least one child was built.
     */
    private static List<UICategory> getList(List<Object> list,Map<Integer,UICategory> map,UICategory parent) {
        List<UICategory> childList = new ArrayList<UICategory>();
        int childCount = 0;
        for(Object obj : list) {
            try {
                if (obj instanceof Map) {
                    Map<String, Object> data = (Map<String, Object>) obj;
                    if (data != null) {
                        UICategory category = new UICategory();
                        category.name = getMapString(data, "name");
                        category.attrId = parent.id;
                        category.attrName = parent.name;
                        category.level = 2;
                        category.shopCount = getMapInt(data, "shopCount");
                        childCount = childCount + category.shopCount;
                        category.id = getMapInt(data, "id");
                        map.put(category.id,parent);
                        category.count = 0;
                        childList.add(category);
                    }
                }
            }catch (Exception e) {}
        }
        if (childList != null && childList.size()>0) {
            com.quanofen.lib.info.Category2.addDefaultTopList(childList, parent.id, parent.name, childCount);
        }
        return childList;
    }

    /**
     * Reads a number from a JSON map. Floating values are cut toward zero, strings are parsed, and
     * any failure yields 0. Examples: 12.9 gives 12 and "7" gives 7. "abc" gives 0 because the
     * parse exception is swallowed, and a missing key gives 0 because toString on null throws.
     */
    public static int getMapInt(Map<String, Object> map,String name) {
        int ret = 0;
        try {
            Object obj = map.get(name);
            if(obj instanceof Integer || obj instanceof Long){
                ret = ((Number) obj).intValue();
            } else if (obj instanceof Double) {
                ret = ((Double) obj).intValue();
            } else if (obj instanceof Float) {
                ret = ((Float) obj).intValue();
            } else if (obj instanceof String) {
                ret = Integer.valueOf((String) obj);
            } else {
                ret = Integer.valueOf(map.get(name).toString());
            }
        }catch (Exception e) { }
        return ret;
    }

    /**
     * Returns the value if it is a String and null if the key is missing. For any other type the
     * cast fails before assignment, so the empty string is returned.
     */
    public static String getMapString(Map<String, Object> map,String name) {
        String ret = "";
        try {
            ret = (String)map.get(name);
        }catch (Exception e) {}
        return ret;
    }

    /**
     * Builds the level-1 list tmp and categoryList, which maps a parent id to its children, then
     * saves both for cityId.
     */
    private static void toCategory(List<Map<String,Object>> list,List<Map<String,Object>> hotList,int cityId) {


        List<UICategory> tmp = new ArrayList<UICategory>();
        // tmp starts with default top entries; the loops below find those with id -2 and -1 and
        // fill in their totals.
        com.quanofen.lib.info.Category1.addDefaultTopList(tmp);

        Map<Integer,List<UICategory>> categoryList = new HashMap<Integer, List<UICategory>>();
        // Hot items are stored under key -2, and the default entry with id -2 gets their totals.
        // For example, hot shopCounts 3 and 5 give shopCount 8 and count 2.
        List<UICategory> hot = toCategory2Hot(hotList);
        categoryList.put(-2,hot);
        {
            if (tmp == null || hot == null) {
            } else {
                int count = 0;
                for (UICategory item : hot) {
                    if (item != null) {
                        count += item.shopCount;
                    }
                }
                for (UICategory item : tmp) {
                    if (item == null) continue;
                    if (item.id == -2) {
                        item.shopCount = count;
                        item.count = hot.size();
                        break;
                    }
                }
            }
        }

        // A missing or empty all list returns before SaveRoam, so nothing from this response is
        // saved, the hot list included.
        if (list == null || list.size() == 0) return;

        Map<Integer,UICategory> map = new HashMap<Integer,UICategory>();
        int count = 0;
        for (Map<String,Object> item : list) {
            try {
                if (item == null) continue;
                UICategory category = new UICategory();
                category.name = getMapString(item,"name");
                category.attrId = 0;
                category.shopCount = getMapInt(item,"shopCount");
                count = count + category.shopCount;
                category.id = getMapInt(item,"id");
                category.count = 0;
                category.level = 1;
                // map points each top-level id at its own category, while getList adds child ids
                // pointing at the parent.
                map.put(category.id,category);
                Object childrenLst = item.get("children");
                if (childrenLst != null && childrenLst instanceof List) {
                    List<Object> childrenList = (List<Object>) childrenLst;
                    if (childrenList != null && childrenList.size() > 0) {
                        // count is the raw number of children entries, taken before getList skips
                        // any and before defaults are added.
                        category.count = childrenList.size();
                        categoryList.put(category.id, getList(childrenList, map, category));
                    }
                }
                tmp.add(category);
            }catch (Exception e) {

            }
        }
        // The default entry with id -1 receives the sum of all top-level shopCount values, e.g. 10
        // and 20 give 30.
        for (UICategory item : tmp) {
            if (item == null) continue;
            if (item.id == -1) {
                item.shopCount = count;
                item.count = 0;
                break;
            }
        }

        CategoryCache.getInitialize().SaveRoam(tmp,categoryList,cityId);
    }

    /**
     * Converts hot entries into level-2 categories under parent id -2, using the localized hot
     * label as attrName. Null or failing entries are skipped, and a null or empty input gives an
     * empty list.
     */
    private static List<UICategory> toCategory2Hot(List<Map<String,Object>> list) {
        List<UICategory> tmp = new ArrayList<UICategory>();
        if (list == null || list.size() == 0) return tmp;
        for (Map<String,Object> item : list) {
            try {
                if (item == null) continue;
                UICategory category = new UICategory();
                category.name = getMapString(item,"name");
                category.attrId = -2;
                category.shopCount = getMapInt(item,"shopCount");
                category.id = getMapInt(item,"id");
                category.count = 0;
                category.level = 2;
                category.attrName = GridyApplication.getAppContext().getString(R.string.category_hot);
                tmp.add(category);
            }catch (Exception e) {

            }
        }

        return tmp;
    }

    /**
     * Unsubscribing stops ob from getting further events, so neither changeRoam nor the uiob
     * callbacks run for that request. Clearing isExecute lets the next Execute subscribe again.
     */
    @Override
    public void Cancel() {
        if(subscription != null) subscription.unsubscribe();

        isExecute = false;
    }

    /**
     * Starts the request unless one is running; a repeated call while running only reports
     * completion to uiob. Returns false only when subscribing throws.
     */
    @Override
    public Boolean Execute() {
        try {
            if(!isExecute){
                isExecute = true;
                subscription = observable.subscribe(ob);
            }else {
                if (uiob != null) uiob.onCompleted();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null response raises ERROR_NETWORK and a non-zero code raises ERROR_SYSTEM, and both reach
     * ob.onError. Otherwise the all and hot lists are converted and saved. The cityId parameter
     * hides the field but carries the same value, from Observable.just.
     */
    @Override
    public Boolean call(ResponseJson<Map<String, List<Map<String, Object>>>> ret,Integer cityId) {
        if (ret == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(ret);

        if (ret.getCode() != 0) throw new GCResultException(ResultCode.ERROR_SYSTEM);
        Map<String, List<Map<String, Object>>> data = ret.getData();
        if (data != null) {
            toCategory(data.get("all"),data.get("hot"),cityId);
        }
        return true;
    }
}
