/*
 * Keeps UserTimeline records in the ShopTimeline table, using the same per-item pattern as the
 * MyShopTimeline operations but a different table. Writes go through the resolver from
 * getConntentResolver(): each item is converted to ContentValues and then inserted, with a delete
 * first for the replacing variant. Deletes key on TimelineId, alone or together with a UserId. A
 * failure inside any method becomes an IllegalArgumentException naming the operation and TABLE,
 * and items processed before it are not rolled back.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.UserTimeline;

import java.util.ArrayList;

public class OperateTimelineShop extends SqlOperate<ArrayList<UserTimeline>> {

    public OperateTimelineShop(){
        // TABLE takes the ShopTimeline name and is used here only to label exceptions.
        this.TABLE = SQLTableEnum.ShopTimeline.toString();
    }
    
    @Override
    @Deprecated
    public int Update(ArrayList<UserTimeline> I) {
        // Deprecated no-op that returns 0 whatever it is given; replacing a record goes through
        // IsExistsInsert.
        return 0;
    }

    @Override
    public int IsExistsInsert(ArrayList<UserTimeline> I) {
        int vCount = 0;
        try
        {
            for(UserTimeline vNode : I)
            {
                Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ShopTimeline.toString());
                // 增加之前一定要删除改条记录，确保所有数据的一致性
                String where = " TimelineId=? and UserId=? ";
                String[] values = new String[] {String.valueOf(vNode.getTimelineId()),String.valueOf(vNode.getUserId())};
                // Whether anything was deleted does not matter: a new item simply matches no rows.
                getConntentResolver().delete(mExternalUri, where, values);
                ContentValues vValues = null;
                try
                {
                    // If conversion throws, vValues stays null and the item is silently skipped
                    // and left out of the count.
                    vValues = DataInfoToContentValues.getToContentValues(vNode);
                }catch(Exception e){
                }
                if (vValues == null)
                {
                }
                else
                {
                    Uri localExternalUri = getConntentResolver().insert(mExternalUri, vValues);
                    // A null Uri from insert makes this line throw, which aborts the remaining
                    // items through the outer catch.
                    String lastedID = localExternalUri.getPathSegments().get(0);
                    if ("1".equals(lastedID))
                    {
                        vCount++;
                    }
                }
            }
        }catch(Exception ex)
        {
            // Labelled "Update" in the exception text even though this is the insert-or-replace
            // path.
            throw new IllegalArgumentException(ex.getMessage() + " Update " + TABLE+ " ");
        }
        return vCount;
    }

    @Override
    public int Insert(ArrayList<UserTimeline> I) {
        int vCount = 0;
        try
        {
            for(UserTimeline vNode : I)
            {
                Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ShopTimeline.toString());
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
    public int Delete(ArrayList<UserTimeline> I) {
        int vCount = 0;
        try
        {
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ShopTimeline.toString());
            for(UserTimeline vNode : I)
            {
                String where = " TimelineId=?  ";
                String[] values = new String[] {String.valueOf(vNode.getTimelineId())};
                int resultId = getConntentResolver().delete(mExternalUri, where, values);
                if(resultId > 0)
                {
                    vCount++;
                }
            }
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " delete " + TABLE  + " ");
        }
        return vCount;
    }

    @Override
    public ArrayList<UserTimeline> SelectQuery(String sql) {
        ArrayList<UserTimeline> vItem = null;
        try
        {
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ShopTimeline.toString());
            // Passes sql as the selection with null arguments, and the "SQL" marker and
            // UserTimeline.class as the final two arguments of this resolver's query.
            vItem = getConntentResolver().query(mExternalUri, null, sql, null, "SQL", UserTimeline.class);
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " " + sql);
        }
        return vItem;
    }
    
    
    @Override
    public ArrayList<UserTimeline> SelectQuery(String sql, String[] args) {
        ArrayList<UserTimeline> vItem = null;
        try
        {
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ShopTimeline.toString());
            // Two-argument form: the strings in args are bound to the placeholders in sql.
            vItem = getConntentResolver().query(mExternalUri, null, sql, args, "SQL", UserTimeline.class);
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " " + sql);
        }
        return vItem;
    }
    
    
    /**
     * Removes rows matching each timeline id combined with the one MainTxMainId as UserId. The
     * return value is the number of ids that removed at least one row, not the number of rows.
     */
    public int DeleteDataForId(ArrayList<Long> arrayList, long MainTxMainId) {
        int vCount = 0;
        try
        {
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ShopTimeline.toString());
            for(Long vNode : arrayList)
            {
                String where = " TimelineId=? and UserId=? ";
                String[] values = new String[] {String.valueOf(vNode),String.valueOf(MainTxMainId)};
                int resultId = getConntentResolver().delete(mExternalUri, where, values);
                if(resultId > 0)
                {
                    vCount++;
                }
            }
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " delete " + TABLE  + " ");
        }
        return vCount;
    }
}
