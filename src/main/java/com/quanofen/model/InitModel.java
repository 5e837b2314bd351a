/*
 * Startup data loading. init sends one combined request for the initialize and avg endpoints. The
 * avg part is saved to shared preferences as a side effect. The initialize part is timestamped,
 * written to the database and then handed to DispatchInit. getAvg later reads the saved avg list
 * back and emits a single entry from it.
 */
package com.quanofen.model;

import com.google.common.collect.Lists;
import com.quanofen.lib.common.AYSortList;
import com.quanofen.lib.common.SharedPreferencesConfig;
import com.quanofen.lib.db.OperateInitializeInfo;
import com.quanofen.lib.dispatcher.DispatchInit;
import com.quanofen.lib.entity.Initialize;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCInitializeInfoResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.model.entity.AvgEntity;
import com.quanofen.model.entity.BaseEntity;
import com.quanofen.model.entity.CombineApiEntity;
import com.quanofen.model.entity.json.ResultItemsJsonEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.TypeHolder;

public class InitModel extends BaseModel {

    /**
     * Preferences file name and key used by both saveAvg and getAvg. Unlike BaseModel.loadLocal,
     * the key has no user id, so all users share it.
     */
    public static final String AVG_CONFIG_NAME = "saveAvg";
    public static final String AVG_NAME = "avg";

    public static Observable<AvgEntity> getAvg() {
        return Observable.create(new Observable.OnSubscribe<AvgEntity>() {
            @Override
            public void call(Subscriber<? super AvgEntity> subscriber) {
                String avgJson = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApp.getAppContext(), AVG_CONFIG_NAME, AVG_NAME);
                List<AvgEntity> entities = null;
                try {
                    // A parse failure is swallowed and handled like a missing list.
                    entities = CombineApiEntity.toEntity(avgJson, new TypeHolder<List<AvgEntity>>() {
                    }.getType());
                } catch (Exception e) {
                }

                if (entities == null)
                    entities = Lists.newArrayList();

                // removeEndItem runs before the count and the sort, so the choice is made only
                // among the entries it leaves.
                AvgEntity.removeEndItem(entities);

                int count = entities.size();
                // Sorts by the getSort method with order desc and skips the call when the list is
                // empty.
                if (count > 0)
                    new AYSortList<AvgEntity>().Sort(entities, "getSort", "desc");

                // Always emits exactly one item: the first entry after the sort, or
                // AvgEntity.build() when no entries remain.
                subscriber.onNext(entities.size() == 0 ? AvgEntity.build() : entities.get(0));
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<GCInitializeInfoResult> init() {
        // Each sub-request is keyed by its API URL string and has an empty parameter. The map
        // returned by combineApi is keyed the same way.
        return combineApi(CombineApiEntity.build()
                .add(getString(R.string.api_url_initialize), "")
                .add(getString(R.string.api_url_avg), "")
                .toJsonString())
                .doOnNext(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> map) {
                        // 处理avg
                        String avgJson = map.get(getString(R.string.api_url_avg));
                        // Any failure in the avg part, such as a missing key, a parse error or
                        // null data, is swallowed so it never stops initialization.
                        try {
                            ResponseJson<ResultItemsJsonEntity<List<AvgEntity>>> json = CombineApiEntity.toEntity(avgJson, new TypeHolder<ResponseJson<ResultItemsJsonEntity<List<AvgEntity>>>>() {
                            }.getType());

                            if(json.getCode() == 0) {
                                // The save runs on its own new thread, and its result is not
                                // waited for. subscribe() is given no callbacks.
                                toThreadSendMainThread(saveAvg(json.getData().items)).subscribe();
                            }
                        } catch (Exception e) {
                        }
                    }
                })
                .map(new Func1<Map<String, String>, GCInitializeInfoResult>() {
                    @Override
                    public GCInitializeInfoResult call(Map<String, String> map) {
                        GCInitializeInfoResult result = new GCInitializeInfoResult();
                        String initJson = map.get(getString(R.string.api_url_initialize));
                        try {
                            ResponseJson<Initialize> json = CombineApiEntity.toEntity(initJson, new TypeHolder<ResponseJson<Initialize>>() {
                            }.getType());

                            // A non-zero code throws nothing. The result is returned without an
                            // initialize and without its code being set here, so the later
                            // doOnNext skips DispatchInit.
                            if(json.getCode() == 0) {
                                // Stamps the current time in milliseconds and keeps the raw JSON
                                // on the entity before it is stored.
                                json.getData().setUpdateTime(System.currentTimeMillis());
                                json.getData().setJsonObject(json.getJson());
                                result.setInitialize(json.getData());

                                OperateInitializeInfo operateInitializeInfo = new OperateInitializeInfo();
                                ArrayList<Initialize> initializes = new ArrayList<Initialize>();
                                initializes.add(result.getInitialize());
                                // Update returns a count, and zero or less is treated as a failed
                                // save.
                                int succeed = operateInitializeInfo.Update(initializes);
                                if (succeed <= 0)
                                    throw new GCResultException(ResultCode.ERROR_DATA_SAVE);

                                result.setResultCode(ResultCode.OK);
                            }
                        } catch (Exception e) {
                            // Parse errors, a missing map entry and failures while saving all
                            // reach subscribers as the single ERROR_DATA_SAVE code.
                            throw new GCResultException(ResultCode.ERROR_DATA_SAVE);
                        }
                        return result;
                    }
                })
                .doOnNext(new Action1<GCInitializeInfoResult>() {
                    @Override
                    public void call(GCInitializeInfoResult result) {
                        // Only a result that carries an initialize is registered with
                        // DispatchInit.
                        if (result.getInitialize() != null)
                            DispatchInit.getInstance().setInitialize(result.getInitialize());
                    }
                })
                ;
    }

    /**
     * A null or empty list skips the write, so the previously saved list stays in place. TRUE is
     * emitted in both cases.
     */
    private static Observable<Boolean> saveAvg(final List<AvgEntity> entities) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (entities != null && entities.size() > 0)
                    SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApp.getAppContext(), AVG_CONFIG_NAME, AVG_NAME, BaseEntity.toJson(entities));
                subscriber.onNext(Boolean.TRUE);
                subscriber.onCompleted();
            }
        });
    }
}
