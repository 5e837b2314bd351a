/*
 * Refreshes the global category tree and search filters from the server, building a request only
 * when the cached data is at least ten minutes old. When the cache is stale, the constructor
 * builds a POST RestRequest from the user's location, the synced city id and the cached md5, then
 * wires an RxJava pipeline that maps the parsed response through call. call saves filters through
 * toFilter and categories through toCategory, toCategory2Hot and getList, passing the response's
 * md5 and timestamp to CategoryCache. Execute subscribes the internal observer ob, which forwards
 * events to the optional UI observer uiob and calls CategoryCache.change on completion. isExecute
 * and Cancel keep runs from overlapping.
 */
package com.quanofen.lib.command.category;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.model.cache.LocationCache;
import com.quanofen.model.entity.FilterEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCCategoryListCommand extends GCCommand implements Func1<ResponseJson<Map<String, List<Map<String, Object>>>>, Boolean> {

    /**
     * Set by Execute before subscribing and cleared by ob on completion or error, or by Cancel;
     * while it is true, Execute does not subscribe again.
     */
    private boolean isExecute = false;

    /**
     * Handle from the last subscribe, kept for Cancel.
     */
    private Subscription subscription;

    /**
     * Optional caller observer; it may stay null, so each forward checks for null.
     */
    private Observer<Boolean> uiob;

    private Observer<Boolean> ob;

    /**
     * Minimum cache age before a request is built: 60 * 1000 * 10 ms, which is 600000 ms or ten
     * minutes.
     */
    private static final long UPDATE_TIME = 60 * 1000 * 10;

    /**
     * Assigned only when the cache was stale at construction; otherwise it stays null.
     */
    private Observable<Boolean> observable;

    public GCCategoryListCommand() {
        super();
        long updateTime = CategoryCache.getInitialize().getTime();
        // Example: cache time 1,000,000 and now 1,500,000 give 1,600,000, which is later than now,
        // so no request is built and observable and ob stay null. From now 1,600,000 onward the
        // request is built.
        if (updateTime + UPDATE_TIME <= System.currentTimeMillis()) {
            JsonHelper json = new JsonHelper();
            final RestRequest rr = new RestRequest();
            RestRequestType type = RestRequestType.URL;
            rr.setRestRequestType(type);
            RestMethodEnum methodEnum = RestMethodEnum.POST_DATA;
            rr.setMethodType(methodEnum);
            HashMap<String, Object> list = new HashMap<String, Object>();
            Location location = LocationCache.getInstance().getUserLatLon();
            list.put("lat",location.getLatitude());
            list.put("lon",location.getLongitude());

            // lat and lon are always sent, while cityId is added only when the lookup returns a
            // positive id.
            int cityId = GCCoreManager.getInstance().getSynCityId(location.getCityName());
            if (cityId > 0)
                list.put("cityId",cityId);

            // The cached md5 is sent only when it is non-empty.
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

            // The parsed response goes straight to call through map. The request and parsing run
            // on a new thread, and ob receives events on the Android main thread.
            observable= Observable.just(rr)
                    .map(new NetWorkObservable<Map<String, List<Map<String, Object>>>>())
                    .map(this).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());

            ob = new Observer<Boolean>() {
                @Override
                public void onCompleted() {
                    isExecute = false;
                    LogConfig.setLog("GCAddCallTimesCommand onCompleted");

                    // Runs after call has saved filters and categories, because onCompleted
                    // follows the single onNext.
                    CategoryCache.getInitialize().change();

                    if (uiob != null) uiob.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    // GCResultException thrown in call for a null or non-zero response arrives
                    // here through RxJava.
                    LogConfig.setLog("GCAddCallTimesCommand onError " + e.getMessage());
                    isExecute = false;
                    if (uiob != null) uiob.onError(e);
                }

                @Override
                public void onNext(Boolean string) {
                    LogConfig.setLog("GCAddCallTimesCommand onNext");
                    if (uiob != null) uiob.onNext(string);
                }
            };
        }
    }

    /**
     * uiob is assigned after this() has built the pipeline; ob reads it only when events arrive,
     * so the late assignment still takes effect.
     */
    public GCCategoryListCommand(Observer<Boolean> uiobs) {
        this();
        uiob = uiobs;
    }

    /**
     * Builds the level-2 children of parent from raw entries, mapping each child id to parent in
     * map and adding up their shopCount. Non-Map or failing entries are skipped. For example,
     * shopCounts 2 and 9 give childCount 11, which goes to Category2.addDefaultTopList when at
     * least one child was built.
     */
    private List<UICategory> getList(List<Object> list,Map<Integer,UICategory> map,UICategory parent) {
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
     * Numeric values are cut toward zero and strings are parsed. A missing key or an unparseable
     * value ends in a swallowed exception and returns 0; for example 3.7 gives 3 and "x" gives 0.
     */
    private static int getMapInt(Map<String, Object> map,String name) {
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
     * Returns null for a missing key, and the empty string when the value is not a String, because
     * the failed cast leaves ret unchanged.
     */
    private static String getMapString(Map<String, Object> map,String name) {
        String ret = "";
        try {
            ret = (String)map.get(name);
        }catch (Exception e) {}
        return ret;
    }

    /**
     * Builds the level-1 list tmp and categoryList, which maps a parent id to its children. Both
     * are saved together with the id map and the response's md5 and time.
     */
    private void toCategory(List<Map<String,Object>> list,List<Map<String,Object>> hotList,String md5, long time) {
        List<UICategory> tmp = new ArrayList<UICategory>();
        // tmp starts with default top entries; the loops below look up those with id -2 and -1 and
        // fill in their totals.
        com.quanofen.lib.info.Category1.addDefaultTopList(tmp);

        Map<Integer,List<UICategory>> categoryList = new HashMap<Integer, List<UICategory>>();
        List<UICategory> hot = toCategory2Hot(hotList);
        // Hot items go under key -2, and the default entry with id -2 gets their totals. For
        // example, hot shopCounts 3 and 5 give shopCount 8 and count 2.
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

        // A missing or empty all list returns before Save, so no categories from this response are
        // stored, the hot list included.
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
                // map points each top-level id at its own category; getList adds child ids
                // pointing at their parent.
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
        // The default entry with id -1 gets the sum of all top-level shopCount values, e.g. 10 and
        // 20 give 30.
        for (UICategory item : tmp) {
            if (item == null) continue;
            if (item.id == -1) {
                item.shopCount = count;
                item.count = 0;
                break;
            }
        }

        CategoryCache.getInitialize().Save(tmp,categoryList,map,md5,time);

    }

    /**
     * Converts hot entries into level-2 categories under parent id -2, labelled with the localized
     * hot string. Null or failing entries are skipped, and a null or empty input gives an empty
     * list.
     */
    private List<UICategory> toCategory2Hot(List<Map<String,Object>> list) {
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
     * Converts five filter lists from the response. flagFilter, businessFilter, distanceFilter and
     * priceFilter use integer keys, and orderBy uses string keys; a missing list becomes an empty
     * one. saveFilter takes them in the order city, distanse, order, all, sort, so businessFilter
     * goes first and flagFilter fourth.
     */
    private void toFilter(Map<String, List<Map<String, Object>>> data) {
        List<FilterEntity> all = GCCategoryListCommand.toFilterIntegerList(data.get("flagFilter"));
        List<FilterEntity> city =  GCCategoryListCommand.toFilterIntegerList(data.get("businessFilter"));
        List<FilterEntity> distanse = GCCategoryListCommand.toFilterIntegerList(data.get("distanceFilter"));
        List<FilterEntity>  order = GCCategoryListCommand.toFilterStringList(data.get("orderBy"));
        List<FilterEntity> sort = GCCategoryListCommand.toFilterIntegerList(data.get("priceFilter"));

        CategoryCache.getInitialize().saveFilter(city,distanse,order,all,sort);
    }

    /**
     * Each entry's key becomes id through getMapInt, which gives 0 when the key is missing or
     * unparseable, and its value becomes value. Null entries are skipped, and a null or empty list
     * gives an empty result.
     */
    public static List<FilterEntity> toFilterIntegerList(List<Map<String,Object>> list) {
        List<FilterEntity> tmps = Lists.newArrayList();
        if (list != null && list.size() != 0) {
            for (Map<String,Object> map : list) {
                try {
                    if (map == null) continue;
                    FilterEntity entity = new FilterEntity();
                    entity.id = getMapInt(map,"key");
                    entity.value = getMapString(map,"value");
                    tmps.add(entity);
                }catch (Exception e){}
            }
        }
        return tmps;
    }

    /**
     * Works like toFilterIntegerList but keeps the key as a string in name, for sort options such
     * as orderBy.
     */
    public static List<FilterEntity> toFilterStringList(List<Map<String,Object>> list) {
        List<FilterEntity> tmps = Lists.newArrayList();
        if (list != null && list.size() != 0) {
            for (Map<String,Object> map : list) {
                try {
                    if (map == null) continue;
                    FilterEntity entity = new FilterEntity();
                    entity.name = getMapString(map,"key");
                    entity.value = getMapString(map,"value");
                    tmps.add(entity);
                }catch (Exception e){}
            }
        }
        return tmps;
    }

    /**
     * Unsubscribing stops ob, so change() and the uiob callbacks do not run for that request.
     * Clearing isExecute lets the next Execute subscribe again.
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
     * ob.onError. toFilter runs before toCategory, so filters are saved even when an empty all
     * list makes toCategory return without saving.
     */
    @Override
    public Boolean call(ResponseJson<Map<String, List<Map<String, Object>>>> ret) {
        if (ret == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(ret);

        if (ret.getCode() != 0) throw new GCResultException(ResultCode.ERROR_SYSTEM);
        Map<String, List<Map<String, Object>>> data = ret.getData();
        if (data != null) {
            toFilter(data);
            toCategory(data.get("all"),data.get("hot"),ret.getMd5(),ret.getTs());
        }
        return true;
    }
}
