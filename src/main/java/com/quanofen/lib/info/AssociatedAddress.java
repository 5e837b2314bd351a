/*
 * Manages a user's saved addresses. The whole Address list is stored as one JSON record with the
 * owning user ID, a caller-supplied MD5 and the write time. ListAddressToListAssociatedAddress
 * packs the list and AssociatedAddressToListAddress unpacks the first record.
 * ListJsonEntityAddressGetToListAddress maps received address entities into Address objects. The
 * remaining static helpers edit an in-memory Address list in place by ID, some of them clearing
 * the default flag on other entries.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.JsonEntityAddressGet;
import com.quanofen.lib.entity.Location;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 用户可用地址
 * */
public class AssociatedAddress {

    /**保存Json数据**/
    private String JsonObjectData;
    /**保存关联列表的MD5**/
    private String MD5;
    /**保存更新时间**/
    private long UpdateTime;
    /**保存所属用户ID**/
    private long UserId;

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

    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    /**
     * AssociatedAddress Json列表转换
     * @param list 列表
     * @return Address 实体列表
     */
    public static ArrayList<Address> AssociatedAddressToListAddress(ArrayList<AssociatedAddress> list)
    {
        if(list == null || list.size() == 0)
            return new ArrayList<Address>();
        else
        {
            // Null only until the loop runs; the size check guarantees one pass, and the break
            // means only the first record's JSON is parsed.
            ArrayList<Address> objs = null;
            for(AssociatedAddress associatedAddress : list)
            {
                objs = (ArrayList<Address>) new JsonHelper().fromJson(associatedAddress.getJsonObjectData(),new TypeToken<ArrayList<Address>>(){}.getType());
                break;
            }
            return objs;
        }
    }

    /**
     * Address 列表转换为 AssociatedAddress 列表
     * @param list 实体列表
     * @param userId 用户ID
     * @param md5  MD5
     * @return AssociatedAddress 列表
     */
    public static ArrayList<AssociatedAddress> ListAddressToListAssociatedAddress(ArrayList<Address> list,long userId,String md5)
    {
        if(list == null || list.size() == 0)
            return new ArrayList<AssociatedAddress>();
        else
        {
            // One record holds the entire list; an empty input stores nothing.
            ArrayList<AssociatedAddress> objs = new ArrayList<AssociatedAddress>();
            AssociatedAddress as = new AssociatedAddress();
            as.setMD5(md5);
            as.setJsonObjectData(new JsonHelper().toJson(list));
            as.setUpdateTime(System.currentTimeMillis());
            as.setUserId(userId);
            objs.add(as);
            return objs;
        }
    }

    /**
     * 接收到的收货地址转换到地址实体中
     * @param entity 接收到的收货地址列表
     */
    public static ArrayList<Address> ListJsonEntityAddressGetToListAddress(ArrayList<JsonEntityAddressGet> entity)
    {
        if(entity == null || entity.size() == 0)
            return new ArrayList<Address>();
        else
        {
            ArrayList<Address> objs = new ArrayList<Address>();

            for(JsonEntityAddressGet get : entity)
            {
                // Latitude, longitude and the address text are grouped into a Location, while the
                // other fields are copied one by one; getMobile becomes the phone and getTel the
                // tel value.
                Location loc = new Location();
                loc.setLatitude(get.getLat());
                loc.setLongitude(get.getLon());
                loc.setLocationName(get.getAddress());

                Address add = new Address();
                add.setConsigneeName(get.getConsigneeName());
                add.setLocation(loc);
                add.setId(get.getId());
                add.setName(get.getName());
                add.setPhone(get.getMobile());
                add.setTel(get.getTel());
                add.setAddressIsDefault(get.getAddressIsDefault());

                objs.add(add);
            }

            return objs;
        }
    }

    /**
     * AssociatedAddress 列表的MD5
     * @param list 关联数据
     * @return MD5
     */
    public static String getListAssociatedAddressMD5(ArrayList<AssociatedAddress> list)
    {
        // Returns "" for a null or empty list, otherwise the MD5 of the first record, which may
        // itself be null.
        if(list == null || list.size() == 0)
            return "";
        else
        {
            for(AssociatedAddress as : list)
            {
                return as.getMD5();
            }
            return "";
        }
    }

    public static void addAddressByAddress(ArrayList<Address> list, Address obj)
    {
        // A null address is ignored and the list is left as it was.
        if(obj == null)
            return;
        else
        {
            if(list == null)
                list = new ArrayList<Address>();
            list.add(obj);
        }
    }

    public static void addAddressByAddressDefault(ArrayList<Address> list, Address obj)
    {
        if(obj == null)
            return;
        else
        {
            if(list == null)
                list = new ArrayList<Address>();
            // Clears the default flag on every existing entry before appending; the new address
            // keeps whatever flag it arrives with.
            for(int i = 0 ; i < list.size(); i++)
                list.get(i).setAddressIsDefault(false);
            list.add(obj);

        }
    }

    public static void setAddressByAddressDefault(ArrayList<Address> list, Address obj)
    {
        if(list == null || list.size() == 0 || obj == null)
            return;
        else
        {
            // Entries whose ID equals obj's ID are replaced by obj, and every other entry has its
            // default flag cleared. Example: with IDs 1, 2, 3 and obj ID 2, entries 1 and 3 are
            // cleared and index 1 becomes obj. If no ID matches, nothing is added but all flags
            // are still cleared.
            for(int i = 0 ; i < list.size(); i++)
            {
                Address a = list.get(i);
                if(a.getId() == obj.getId())
                    list.set(i,obj);
                else
                    a.setAddressIsDefault(false);
            }
        }
    }

    public static void setAddressByAddress(ArrayList<Address> list, Address obj)
    {
        if(list == null || list.size() == 0 || obj == null)
            return;
        else
        {
            for(int i = 0 ; i < list.size(); i++)
            {
                Address a = list.get(i);
                // Replaces every entry with the same ID. It touches no default flags and adds
                // nothing when no ID matches.
                if(a.getId() == obj.getId())
                    list.set(i,obj);
            }
        }
    }

    public static void setListAddressIsDefault(ArrayList<Address> list)
    {
        // Clears the default flag on all entries; null or empty input does nothing.
        if(list == null || list.size() == 0 )
            return;
        else
        {
            for(Address address : list)
            {address.setAddressIsDefault(false);}
        }
    }

    public static String toJsonData(ArrayList<Address> list)
    {
        // Returns "" rather than a JSON array for a null or empty list.
        if(list == null || list.size() == 0)
            return "";
        else
            return new JsonHelper().toJson(list);
    }

    public static void removeAddressById(ArrayList<Address> list,long id)
    {
        if(list == null || list.size() == 0)
            return;
        else
        {
            // 通过迭代器删除,避免遍历时修改列表
            Iterator<Address> iterator = list.iterator();
            // Every entry with a matching ID is removed, not only the first.
            while(iterator.hasNext())
            {
                if(iterator.next().getId() == id)
                    iterator.remove();
            }
        }
    }

}
