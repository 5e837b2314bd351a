/*
 * Keeps the user's phone contacts as one JSON row of UIMoblieEntity entries. The first
 * MapUIMoblieEntityToUIMoblieEntity overload stores the values of a mobile-keyed map. The second
 * copies nickname, type and user id from the map onto matching entries of an existing list.
 * MapUIMoblieEntityUpdateUIMoblieEntity copies the mobile name and appends entries that have no
 * match. ListMyMobileUserToListUIMoblieEntity decodes the first row back.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.UIMoblieEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class MyMobileUser {

    private String JsonObjectData;
    private String MD5;
    private long UpdateTime;
    private long UserId;

    /**
     * Only the first row is decoded. Null or empty input gives a new empty list.
     */
    public static ArrayList<UIMoblieEntity> ListMyMobileUserToListUIMoblieEntity(ArrayList<MyMobileUser> info) {
        if (info == null || info.size() == 0)
            return new ArrayList<UIMoblieEntity>();

        for (MyMobileUser ItemMyMobileUser : info) {
            JsonHelper jsonHelper = new JsonHelper();
            return jsonHelper.fromJson(ItemMyMobileUser.getJsonObjectData(), new TypeReference<ArrayList<UIMoblieEntity>>() {
            }.getType());
        }
        return new ArrayList<UIMoblieEntity>();
    }

    /**
     * Stores only the map's values, so the mobile keys survive only if the entries carry them. The
     * stored order follows HashMap key iteration, which is not tied to insertion order.
     */
    public static ArrayList<MyMobileUser> MapUIMoblieEntityToUIMoblieEntity(HashMap<String, UIMoblieEntity> info,long UserId, String MD5) {
        ArrayList<MyMobileUser> lsres = new ArrayList<MyMobileUser>();
        if (info == null || info.size() == 0)
            return lsres;

        JsonHelper jsonHelper = new JsonHelper();
        MyMobileUser ItemMyMobileUser = new MyMobileUser();
        ItemMyMobileUser.setMD5(MD5);
        // the map is stored as a list of its values
        ItemMyMobileUser.setJsonObjectData(jsonHelper.toJson(ToUIMyReplyEntityList(info)));
        ItemMyMobileUser.setUpdateTime(System.currentTimeMillis());
        ItemMyMobileUser.setUserId(UserId);
        lsres.add(ItemMyMobileUser);
        return lsres;
    }

    /**
     * For each map key, the first list entry whose mobile equals the key takes the map value's
     * nickname, type and user id. Keys with no match are dropped. userList itself is changed and
     * then serialized, and this row gets no MD5 value or user id. Example: map {"138": A} and list
     * [x with mobile "138", y with null mobile] leave x carrying A's nickname and y untouched.
     */
    public static ArrayList<MyMobileUser> MapUIMoblieEntityToUIMoblieEntity(HashMap<String, UIMoblieEntity> info,ArrayList<UIMoblieEntity> userList) {
        ArrayList<MyMobileUser> lsres = new ArrayList<MyMobileUser>();
        // Only a null map returns an empty list. An empty map still writes a row holding the list
        // unchanged.
        if (info == null)
            return lsres;

        JsonHelper jsonHelper = new JsonHelper();
        MyMobileUser ItemMyMobileUser = new MyMobileUser();

        ArrayList<UIMoblieEntity> list= userList;
        for(String mobile:info.keySet()){
            UIMoblieEntity entity=info.get(mobile);
            for(UIMoblieEntity user:list){
                if(user.getMobile()!=null&&user.getMobile().equals(mobile)){
                    user.setNickname(entity.getNickname());
                    user.setType(entity.getType());
                    user.setUserId(entity.getUserId());
                    break;
                }
            }
        }
        ItemMyMobileUser.setJsonObjectData(jsonHelper.toJson(list));
        ItemMyMobileUser.setUpdateTime(System.currentTimeMillis());
        lsres.add(ItemMyMobileUser);
        return lsres;
    }

    /**
     * Uses the same key-to-mobile matching as the overload above but copies only the mobile name.
     * A map value with no matching list entry is appended to userList, so contacts new to the list
     * are kept. Example: map {"139": B} and a list without "139" end with B as the last element.
     */
    public static ArrayList<MyMobileUser> MapUIMoblieEntityUpdateUIMoblieEntity(HashMap<String, UIMoblieEntity> info,ArrayList<UIMoblieEntity> userList) {
        ArrayList<MyMobileUser> lsres = new ArrayList<MyMobileUser>();
        if (info == null)
            return lsres;

        JsonHelper jsonHelper = new JsonHelper();
        MyMobileUser ItemMyMobileUser = new MyMobileUser();

        ArrayList<UIMoblieEntity> list= userList;
        for(String mobile:info.keySet()){
            UIMoblieEntity entity=info.get(mobile);
            boolean isSave=false;
            Iterator<UIMoblieEntity> it=list.iterator();
            while(it.hasNext()){
                UIMoblieEntity user=it.next();
                if(user.getMobile()!=null&&user.getMobile().equals(mobile)){
                    user.setMobileName(entity.getMobileName());
                    isSave=true;
                    break;
                }
            }
            if(!isSave){
                // The appended entry is the map's own object, so the map and the list share it.
                list.add(entity);
            }
        }
        ItemMyMobileUser.setJsonObjectData(jsonHelper.toJson(list));
        ItemMyMobileUser.setUpdateTime(System.currentTimeMillis());
        lsres.add(ItemMyMobileUser);
        return lsres;
    }

    /**
     * Collects the map's values in key iteration order. A null map gives an empty list.
     */
    private static ArrayList<UIMoblieEntity> ToUIMyReplyEntityList(
            HashMap<String, UIMoblieEntity> info) {
        ArrayList<UIMoblieEntity> res = new ArrayList<UIMoblieEntity>();
        if (info != null) {
            Set<String> sSet = info.keySet();
            for (Object string : sSet) {
                res.add(info.get(string));
            }
        }
        return res;
    }

    public String getJsonObjectData() {
        return JsonObjectData;
    }

    public String getMD5() {
        return MD5;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public long getUserId() {
        return UserId;
    }

    /**
     * Set 函数
     */

    public void setJsonObjectData(String JsonObjectData) {
        this.JsonObjectData = JsonObjectData;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public void setUserId(long UserId) {
        this.UserId = UserId;
    }

}
