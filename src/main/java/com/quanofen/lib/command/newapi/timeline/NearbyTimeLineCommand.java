/*
 * Loads pages of timelines near the user's roaming location and passes each page to the observer
 * as a list of timeline entities. A paging token lives in GCCoreManager's shared page cache: the
 * constructor reads it for a NearbyNext call or clears it otherwise, getHttpObject sends it with
 * the location and page size, and PostMessage stores the server's new token before emitting the
 * items. A response must therefore arrive before the next NearbyNext command is built, or that
 * command reuses the older token.
 */
package com.quanofen.lib.command.newapi.timeline;

import android.text.TextUtils;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.api.TimeLineApi;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.newapi.base.NetWorkCommand;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.entity.json.JsonNearbyTimeLineEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.model.cache.LocationCache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

import unnamed.TypeToken;

/**
 * 附近时间线列表
 */
public class NearbyTimeLineCommand extends NetWorkCommand<JsonNearbyTimeLineEntity,List<UITimeLineEntity>> {

    private int pageSize = 15;
    /**
     * Captured once in the constructor, so a command keeps the token it saw when it was built.
     */
    private String lastFlag;

    public NearbyTimeLineCommand(Enum<?> api,GridyApiTAG tag, Observer<List<UITimeLineEntity>> observer) {
        super(observer,tag);
        // Any api other than NearbyNext starts from the first page and clears the cached token, so
        // a later NearbyNext also starts fresh until a response sets it.
        if (api == TimeLineApi.NearbyNext) {
            lastFlag = GCCoreManager.getInstance().getPageCache().NearByPageString;
        }else {
            lastFlag = "";
            GCCoreManager.getInstance().getPageCache().NearByPageString = "";
        }
    }

    @Override
    public void PostMessage(ResultCode code, JsonNearbyTimeLineEntity entity) {
        if (code == ResultCode.OK) {

            if (entity == null) entity = new JsonNearbyTimeLineEntity();
            if (entity.items == null) {
                entity.items = new ArrayList<UITimeLineEntity>();
            }
            // Stored even when the response has no token; the cache then holds null and the next
            // NearbyNext sends no lastFlag.
            GCCoreManager.getInstance().getPageCache().NearByPageString = entity.lastFlag;
            onNext(entity.items);
        }else {
            onError(new GCResultException(code));
        }
    }

    @Override
    public Object getHttpObject() {
        Map<String, Object> hashMap = new HashMap<String, Object>();

        Location location = LocationCache.getInstance().getRoamLatLon();

        // Without a cached location the request goes out with no coordinates.
        if (location != null) {
            hashMap.put("lon", location.getLongitude());
            hashMap.put("lat", location.getLatitude());
        }

        hashMap.put("pageSize", pageSize);

        // A null or empty token leaves lastFlag out of the body.
        if (!TextUtils.isEmpty(lastFlag)) {
            hashMap.put("lastFlag", lastFlag);
        }
        return toJson(hashMap);
    }

    @Override
    public Type getJsonType() {
        return new TypeToken<ResponseJson<JsonNearbyTimeLineEntity>>(){}.getType();
    }
}
