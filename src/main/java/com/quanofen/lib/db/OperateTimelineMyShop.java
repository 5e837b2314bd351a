package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.UserTimeline;

import java.util.ArrayList;

public class OperateTimelineMyShop extends SqlOperate<ArrayList<UserTimeline>> {

    public OperateTimelineMyShop(){
        // Within this class TABLE is used only in error messages; each Uri takes the enum name
        // directly.
        this.TABLE = SQLTableEnum.MyShopTimeline.toString();
    }
    
    @Override
    @Deprecated
    public int Update(ArrayList<UserTimeline> I) {
        // Update is not supported and returns 0 for any list, so IsExistsInsert is the way to
        // overwrite a record.
        return 0;
    }

    @Override
    public int IsExistsInsert(ArrayList<UserTimeline> I) {
        int vCount = 0;
        try
        {
            for(UserTimeline vNode : I)
            {
                Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyShopTimeline.toString());
                // 增加之前一定要删除改条记录，确保所有数据的一致性
                String where = " TimelineId=? and UserId=? ";
                String[] values = new String[] {String.valueOf(vNode.getTimelineId()),String.valueOf(vNode.getUserId())};
                // The delete count is ignored, because deleting zero rows is the normal case for a
                // new item.
                getConntentResolver().delete(mExternalUri, where, values);
                ContentValues vValues = null;
                try
                {
                    // A conversion error is swallowed and leaves vValues null, so the item is
                    // skipped and not counted.
                    vValues = DataInfoToContentValues.getToContentValues(vNode);
                }catch(Exception e){
                }
                if (vValues == null)
                {
                }
                else
                {
                    Uri localExternalUri = getConntentResolver().insert(mExternalUri, vValues);
                    // If the resolver returns a null Uri, this line throws, and the outer catch
                    // ends the whole batch.
                    String lastedID = localExternalUri.getPathSegments().get(0);
                    if ("1".equals(lastedID))
                    {
                        vCount++;
                    }
                }
            }
        }catch(Exception ex)
        {
            // The message carries the label "Update", not the method's own name.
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
                Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyShopTimeline.toString());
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
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyShopTimeline.toString());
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
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyShopTimeline.toString());
            // The raw sql goes in the selection slot with no arguments. "SQL" and the row class go
            // in the last two slots of this resolver's query, which returns UserTimeline objects.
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
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyShopTimeline.toString());
            // Same as the one-argument form, but args fill the ? placeholders in sql in order.
            vItem = getConntentResolver().query(mExternalUri, null, sql, args, "SQL", UserTimeline.class);
        }catch(Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " " + sql);
        }
        return vItem;
    }
    
    
    /**
     * Deletes by pairs, matching each timeline id in arrayList together with the single
     * MainTxMainId as UserId. Returns how many ids removed at least one row. A null Long in the
     * list is bound as the text "null".
     */
    public int DeleteDataForId(ArrayList<Long> arrayList, long MainTxMainId) {
        int vCount = 0;
        try
        {
            Uri mExternalUri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyShopTimeline.toString());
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
