package com.quanofen.lib.Observable.readdb;

import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.db.OperateMyMobileUser;
import com.quanofen.lib.entity.UIMoblieEntity;
import com.quanofen.lib.info.MyMobileUser;
import com.quanofen.lib.net.RestRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func3;

import unnamed.JsonHelper;

/**
 * 读取手机通讯录的号码，保存到数据库并先发给observer，请求体为号码列表；没有号码时请求体为null
 */
public class ReadDBMobileNoToMap implements Func3<Long, RestRequest, Observer<ArrayList<UIMoblieEntity>>, RestRequest> {

    @Override
    public RestRequest call(Long aLong, RestRequest restRequest, final Observer<ArrayList<UIMoblieEntity>> observer) {
        LinkedHashMap<String, UIMoblieEntity> contacts = new LinkedHashMap<String, UIMoblieEntity>();
        Cursor cursor = null;
        try {
            cursor = GridyApplication.getAppContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String mobile = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9]", "");
                if (mobile.length() > 0 && !contacts.containsKey(mobile)) {
                    UIMoblieEntity entity = new UIMoblieEntity();
                    entity.setMobile(mobile);
                    entity.setMobileName(cursor.getString(0));
                    contacts.put(mobile, entity);
                }
            }
        } catch (Exception e) {
            LogConfig.setLog(e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }

        if (contacts.isEmpty()) {
            restRequest.setBodyParam(null);
            return restRequest;
        }

        final ArrayList<UIMoblieEntity> list = new ArrayList<UIMoblieEntity>(contacts.values());
        JsonHelper jsonHelper = new JsonHelper();
        MyMobileUser row = new MyMobileUser();
        row.setJsonObjectData(jsonHelper.toJson(list));
        row.setMD5(MD5.toMD5(row.getJsonObjectData()));
        row.setUpdateTime(System.currentTimeMillis());
        row.setUserId(aLong);
        ArrayList<MyMobileUser> rows = new ArrayList<MyMobileUser>();
        rows.add(row);
        OperateMyMobileUser operate = new OperateMyMobileUser();
        operate.Delete(aLong);
        operate.Insert(rows);

        if (observer != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                observer.onNext(list);
            } else {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        observer.onNext(list);
                    }
                });
            }
        }

        HashMap v = new HashMap();
        v.put("mobiles", new ArrayList<String>(contacts.keySet()));
        String json = jsonHelper.toJson(v);
        LogConfig.setLog(json);
        restRequest.setBodyParam(json);
        return restRequest;
    }
}
