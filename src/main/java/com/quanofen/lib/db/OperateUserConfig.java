/*
 * Manages UserConfig rows in the UserConfig table, mainly one address-type row whose
 * JsonObjectData holds a map from location name to Location. getConfigLocationList merges the
 * current user's associated addresses with that map into one list. insertConfigLocation adds or
 * replaces one named location: it reads the config row, edits its map, deletes every address-type
 * row and inserts the edited rows again, so DeleteByType must run before Insert. Generic Update,
 * IsExistsInsert and Delete are no-ops; deletions go through DeleteGroupById and DeleteByType.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.info.AssociatedAddress;
import com.quanofen.lib.info.UserConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.JsonHelper;

public class OperateUserConfig extends SqlOperate<ArrayList<UserConfig>> {

    public OperateUserConfig(){
        // TABLE is the UserConfig name and appears in the exception messages.
        this.TABLE = SQLTableEnum.UserConfig.toString();
    }
    
    @Override
    @Deprecated
    public int Update(ArrayList<UserConfig> I) {
        // No-op returning 0. Config rows are changed by deleting and re-inserting them, as
        // insertConfigLocation does.
        return 0;
    }

    @Override
    @Deprecated
    public int IsExistsInsert(ArrayList<UserConfig> I) {
        // No-op returning 0; no replace-by-key is offered for config rows.
        return 0;
    }

    @Override
    public int Insert(ArrayList<UserConfig> I) {
        int vCount = 0;
        try
        {
            for(UserConfig vNode : I)
            {
                Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserConfig.toString());
                ContentValues vValues = null;
                try
                {
                    vValues = DataInfoToContentValues.getToContentValues(vNode);
                }catch(Exception e){
                }
                if (vValues == null)
                {
                }
                else
                {
                    Uri localExternalUri  = getConntentResolver().insert(mExternalUri, vValues);
                    String lastedID = localExternalUri.getPathSegments().get(0);
                    if ("1".equals(lastedID))
                    {
                        vCount++;
                    }
                }
            }
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " Insert " + TABLE + " ");
        }
        return vCount;
    }

    @Override
    @Deprecated
    public int Delete(ArrayList<UserConfig> I) {
        // No-op returning 0; use DeleteGroupById or DeleteByType.
        return 0;
    }
    

    /**
     * 删除指定ActivityId的配置
     * @return
     */
    public int DeleteGroupById(long ActivityId) {
        try
        {
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserConfig.toString());
            String where = " ActivityId=?  ";
            String[] values = new String[] {String.valueOf(ActivityId)};
            // Removes every config row with this ActivityId, and returns 1 if any went, otherwise
            // 0.
            int resultId = getConntentResolver().delete(mExternalUri, where, values);
            if(resultId > 0)
            {
                return 1;
            }
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " delete " + TABLE  + " ");
        }
        return 0;
    }
    

    /**
     * 删除地址类型的配置
     * @return
     */
    public int DeleteByType() {
        try
        {
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserConfig.toString());
            String where = " Type=?  ";
            // Every row of Type TYPE_ADDRESS is removed, which is the whole stored location map,
            // not one location.
            String[] values = new String[] {String.valueOf(TYPE_ADDRESS)};
            int resultId = getConntentResolver().delete(mExternalUri, where, values);
            if(resultId > 0)
            {
                return 1;
            }
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " delete " + TABLE  + " ");
        }
        return 0;
    }

    @Override
    public ArrayList<UserConfig> SelectQuery(String sql) {
        ArrayList<UserConfig> vItem = null;
        try
        {
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserConfig.toString());
            // Runs raw sql with no arguments and maps the rows to UserConfig; SQL_SELECT_ADDRESS
            // is passed through here.
            vItem = getConntentResolver().query(mExternalUri, null, sql, null, "SQL", UserConfig.class);
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " " + sql);
        }
        return vItem;
    }
    
    
    @Override
    public ArrayList<UserConfig> SelectQuery(String sql, String[] args) {
        ArrayList<UserConfig> vItem = null;
        try
        {
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserConfig.toString());
            // Same query path, with args bound to the placeholders in sql.
            vItem = getConntentResolver().query(mExternalUri, null, sql, args, "SQL", UserConfig.class);
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " " + sql);
        }
        return vItem;
    }
    
    /**
     * 查询地址配置采用的SQL
     */
    public static final String SQL_SELECT_ADDRESS = "Select * from UserConfig where Type='CAddress'";
    
    /**
     * Must equal the 'CAddress' literal in SQL_SELECT_ADDRESS: the queries use the literal, while
     * DeleteByType and insertConfigLocation use this constant.
     */
    public static final String TYPE_ADDRESS = "CAddress";
    
    
    /**
     * 查询本地查询记录的地址
     * @return
     */
    public ArrayList<Location> getConfigLocationList() {
        // 从关联地址上面查询所有地址
        HashMap<String, Location> vHistoryLocation = new HashMap<String, Location>();
        try
        {
            // The user id comes from ParaAndroidConfig, so only the current user's associated
            // addresses are merged in.
            String[] values = new String[] {String.valueOf(ParaAndroidConfig.getUserId())};
            ArrayList<AssociatedAddress> ListAssociatedAddress = new OperateAssociatedAddress().SelectQuery("Select * from AssociatedAddress where UserId=? ",values);
            // A null or empty result adds nothing, and the config part below still runs.
            if (ListAssociatedAddress != null && ListAssociatedAddress.size() > 0)
            {
                List<Address> ListAddress = AssociatedAddress.AssociatedAddressToListAddress(ListAssociatedAddress);
                for (Address node : ListAddress)
                {
                    if (node == null)
                        continue;
                    Location vLocation = node.getLocation();
                    // Only strictly positive latitude and longitude are kept, so a location at
                    // latitude 0 or -33.9 is left out. Entries are keyed by location name, so of
                    // two addresses named the same, the later one wins.
                    if (vLocation != null && vLocation.getLatitude() > 0 && vLocation.getLongitude() > 0)
                    {
                        vHistoryLocation.put(vLocation.getLocationName(), vLocation);
                    }
                }
            }
        }catch(Exception ex){
            
        }
        
        // This query is outside the try, so its failure reaches the caller as
        // IllegalArgumentException, whereas errors from the associated addresses above are
        // swallowed.
        ArrayList<UserConfig> vUserConfigList = this.SelectQuery(SQL_SELECT_ADDRESS);
        if (vUserConfigList != null && vUserConfigList.size() > 0)
        {
            // Only the first address-type row is read.
            UserConfig vConfig = vUserConfigList.get(0);
            HashMap<String, Location> ListLocation = vConfig.getLocation();
            if (ListLocation != null)
            {
                for (String keyNode : ListLocation.keySet())
                {
                    Location vLocation = ListLocation.get(keyNode);
                    if (vLocation != null && vLocation.getLatitude() > 0 && vLocation.getLongitude() > 0)
                    {
                        // Config entries go in after the associated addresses, so a name present
                        // in both, such as "Home", keeps the config's Location.
                        vHistoryLocation.put(vLocation.getLocationName(), vLocation);
                    }
                }
            }
        }
        ArrayList<Location> vConfigLocation = new ArrayList<Location>();
        // The list follows HashMap key order, not the order in which locations were stored.
        for(String node : vHistoryLocation.keySet())
        {
            vConfigLocation.add(vHistoryLocation.get(node));
        }
        return vConfigLocation;
    }
    
    /**
     * 将Location信息存储本地
     * @param mLocation
     * @return
     */
    public boolean insertConfigLocation(Location mLocation)
    {
        // Rejects a null location, non-positive coordinates or an empty name with false before
        // touching the table, the same coordinate rule that getConfigLocationList applies when
        // reading.
        if(mLocation == null || mLocation.getLatitude() <= 0 || mLocation.getLongitude() <= 0 || TextUtils.isEmpty(mLocation.getLocationName()))
        {
            return false;
        }
        int iCount = 0;
        ArrayList<UserConfig> vUserConfigList = this.SelectQuery(SQL_SELECT_ADDRESS);

        UserConfig vConfig;
        // With no stored row, a new config is built whose ConfigID and UpdateTime both come from
        // the current time in milliseconds, and whose map holds only this location.
        if (vUserConfigList == null || vUserConfigList.size() == 0)
        {
            vConfig = new UserConfig();
            vConfig.setConfigID(System.currentTimeMillis());
            JsonHelper jh = new JsonHelper();
            HashMap<String, Location> ListLocation = new HashMap<String, Location>();
            ListLocation.put(mLocation.getLocationName(), mLocation);
            String vData1 = jh.toJson(ListLocation);
            vConfig.setJsonObjectData(vData1);
            vConfig.setType(TYPE_ADDRESS);
            vConfig.setUpdateTime(System.currentTimeMillis());
            // The new config is added to the returned list so that Insert below writes it.
            vUserConfigList.add(vConfig);
        }
        else
        {
            // Reuses the first stored row and refreshes its UpdateTime.
            vConfig = vUserConfigList.get(0);
            vConfig.setUpdateTime(System.currentTimeMillis());
            HashMap<String, Location> ListLocation = vConfig.getLocation();
            if (ListLocation == null)
            {
                ListLocation = new HashMap<String, Location>();
            }
            JsonHelper jh = new JsonHelper();
            // Putting by name replaces any earlier location with the same name instead of adding a
            // second one.
            ListLocation.put(mLocation.getLocationName(), mLocation);
            vConfig.setType(TYPE_ADDRESS);
            String vData1 = jh.toJson(ListLocation);
            vConfig.setJsonObjectData(vData1);
        }
        // Every address-type row is deleted before the rows in vUserConfigList are inserted. If
        // the query returned several rows, all of them are written back, though only the first was
        // changed.
        DeleteByType();
        iCount = this.Insert(vUserConfigList);
        // True when Insert counted at least one row.
        return iCount > 0;
    }
}
