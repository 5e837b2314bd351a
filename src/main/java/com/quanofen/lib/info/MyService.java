/*
 * Converts ActivityMyCommoditieEntity data to and from MyService rows. Each row stores a JSON
 * array of entities together with a user id, an MD5 string, a timestamp and a service type string.
 * The pack methods return a list with zero or one row, and the list unpack method decodes only the
 * first row, so a whole entity list lives in a single row. The three string constants give the
 * service type values, but the setter does not check against them. Two further helpers edit an
 * in-memory entity list in place, matching entries by getId().
 */
package com.quanofen.lib.info;

import com.quanofen.lib.annotation.CoontentValuesExpose;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class MyService {

    @CoontentValuesExpose(value = true)
    public static final String ServiceType_My = "MY";

    @CoontentValuesExpose(value = true)
    public static final String ServiceType_IM = "IM";

    @CoontentValuesExpose(value = true)
    public static final String ServiceType_SERVER = "SERVER";

    private long UserId;
    private String MD5;
    private long UpdateTime;
    private String JsonObjectData;
    /**
     * Holds the type string passed to the pack methods, which is one of the constants above when
     * callers use them.
     */
    private String ServiceType;

    /**
     * 将ActivityMyCommoditieEntity转化为可以保存创建表的MyService
     * @param entity  主要数据
     */
    public static ArrayList<MyService> ActivityMyCommoditieEntityToListMyService(ActivityMyCommoditieEntity entity,String md5,long useid,String type){
        // A single entity is wrapped in a one-element list before serializing, so the stored JSON
        // is an array, the same shape the list readers decode. There is no null check here, and
        // exactly one row is always returned.
        JsonHelper json = new JsonHelper();
        MyService myService = new MyService();
        ArrayList<ActivityMyCommoditieEntity> arr = new ArrayList<ActivityMyCommoditieEntity>();
        arr.add(entity);
        String toJson = json.toJson(arr);
        myService.setJsonObjectData(toJson);
        myService.setMD5(md5);
        myService.setUpdateTime(System.currentTimeMillis());
        myService.setUserId(useid);
        myService.setServiceType(type);
        ArrayList<MyService> list = new ArrayList<MyService>();
        list.add(myService);
        return list;
    }

    /**
     * 将MyService转化成ActivityMyCommoditieEntity列表
     */
    public static ArrayList<ActivityMyCommoditieEntity> AssociatedServiceToListActivityMyCommoditieEntity(MyService service){
        // A null row gives an empty list. A non-null row's JSON text goes straight to fromJson
        // with no check for null or empty text.
        if (service == null) return new ArrayList<ActivityMyCommoditieEntity>();
        JsonHelper json = new JsonHelper();
        ArrayList<ActivityMyCommoditieEntity> data = json.fromJson(service.getJsonObjectData(), new TypeReference<ArrayList<ActivityMyCommoditieEntity>>() {
        }.getType());
        return data;
    }

    /**
     * 将ArrayList<MyService>转化为ArrayList<ActivityMyCommoditieEntity>
     */
    public static ArrayList<ActivityMyCommoditieEntity> ListAssociatedServiceToListActivityMyCommoditieEntity(ArrayList<MyService> services){
        ArrayList<ActivityMyCommoditieEntity> activityMyCommoditieEntities;
        // Null or empty input gives an empty list. Otherwise only the first row is decoded and
        // later rows are ignored.
        if (services == null || services.size() == 0){
            activityMyCommoditieEntities = new ArrayList<ActivityMyCommoditieEntity>();
        }else {
            Iterator<MyService> iterator = services.iterator();
            if (iterator.hasNext()){
                MyService next = iterator.next();
                JsonHelper json =  new JsonHelper();
                activityMyCommoditieEntities = json.fromJson(next.getJsonObjectData(), new TypeReference<ArrayList<ActivityMyCommoditieEntity>>() {
                }.getType());
            }else {
                activityMyCommoditieEntities = new ArrayList<ActivityMyCommoditieEntity>();
            }
        }
        return activityMyCommoditieEntities;
    }

    /**
     * 通过ActivityMyCommoditieEntity列表创建myService
     * @param entities 列表
     */
    public static ArrayList<MyService> ListActivityMyCommoditieEntityToListMyService(ArrayList<ActivityMyCommoditieEntity> entities,String md5,long useid,String type){
        ArrayList<MyService> services;
        // The whole list is serialized into one row, so callers get back a list of size zero or
        // one however many entities go in. For example, three entities produce one row whose
        // JsonObjectData is a three-element JSON array.
        if (entities == null || entities.size() == 0){
            services = new ArrayList<MyService>();
        }else {
            services = new ArrayList<MyService>();
            MyService myService = new MyService();
            JsonHelper json = new JsonHelper();
            String s = json.toJson(entities);
            myService.setJsonObjectData(s);
            myService.setMD5(md5);
            myService.setServiceType(type);
            myService.setUpdateTime(System.currentTimeMillis());
            myService.setUserId(useid);
            services.add(myService);
        }
        return services;
    }

    /**
     * 将列表转换为JsonString
     */
    public static String ListActivityMyCommoditieEntityToString(ArrayList<ActivityMyCommoditieEntity> list){
        // Null and empty lists both map to the empty string rather than to a JSON array, so the
        // result cannot tell them apart.
        if (list == null || list.size() == 0){
            return "";
        }else {
            JsonHelper json = new JsonHelper();
            return json.toJson(list);
        }
    }

    /**
     * 删除列表中的元素
     * @param list   列表
     * @param item   删除的元素
     */
    public static void removeListActivityMyCommoditieEntity(ArrayList<ActivityMyCommoditieEntity> list, ActivityMyCommoditieEntity item){
        // A null or empty list is left as is. Otherwise item must be non-null, since item.getId()
        // is called on every pass.
        if (list == null || list.size() == 0){

        }else {
            for (int i = 0 ; i < list.size() ; i++){
                ActivityMyCommoditieEntity entity = list.get(i);
                // Matching compares getId() values with ==, and the matched element is removed by
                // object through remove(Object).
                if (entity.getId() == item.getId()){
                    list.remove(entity);
                }
            }
        }
    }

    /**
     * 更新列表中的元素
     * @param list  列表
     * @param item  更新的元素
     */
    public static void setListActivityMyCommoditieEntity(ArrayList<ActivityMyCommoditieEntity> list, ActivityMyCommoditieEntity item){
        if (list == null || list.size() == 0){

        }else {
            // Every element whose id matches is replaced in place by the same item reference, so
            // the list size never changes. Here too item must be non-null once the list has
            // entries.
            for (int i = 0 ; i < list.size() ; i ++){
                ActivityMyCommoditieEntity entity = list.get(i);
                if (entity.getId() == item.getId()){
                    list.set(i,item);
                }
            }
        }
    }

    public String getJsonObjectData() {
        return JsonObjectData;
    }

    public String getMD5() {
        return MD5;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public long getUserId() {
        return UserId;
    }

    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }
}
