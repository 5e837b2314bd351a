/*
 * Keeps one cached ShopSearch record (JSON payload, lat, lon and update time) in the ShopSearch
 * table through the content provider. IsExistsInsert deletes every row and then inserts, so the
 * table works as a single slot. Both SelectQuery overloads read the first row of "select * from
 * ShopSearch". Both Delete methods empty the whole table, and errors are rethrown as
 * IllegalArgumentException.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.quanofen.lib.info.ShopSearch;

import java.util.ArrayList;

public class OperateShopSearch extends SqlOperate<ShopSearch>
{
    private String _sql;

    public OperateShopSearch()
    {
        // This fixed query is what both SelectQuery overloads run, whatever sql they are passed.
        this._sql = "select * from ShopSearch";
        TABLE = "ShopSearch";
    }

    public int Delete()
    {
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ShopSearch.toString());
            // A null selection deletes every row. The result is 1 if anything was removed,
            // otherwise 0.
            return (getConntentResolver().delete(uri, null, null) > 0) ? 1 : 0;
        } catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
        }
    }

    @Override
    public int Delete(ShopSearch shopSearch)
    {
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ShopSearch.toString());
            // Also clears the whole table; the shopSearch argument is never read.
            return (getConntentResolver().delete(uri, null, null) > 0) ? 1 : 0;
        } catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
        }



    }

    @Override
    public ShopSearch SelectQuery(String sql)
    {
        ShopSearch model = null;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ShopSearch.toString());
            // The sql parameter appears only in the exception message; the query that runs is
            // _sql. The result is the first row, or null when the table is empty or the query
            // returns null.
            ArrayList<ShopSearch> ms = getConntentResolver().query(uri, null, this._sql,
                    null, "SQL", ShopSearch.class
            );
            if ((ms != null) && (ms.size() != 0))
            {
                model = ms.get(0);
            }
        } catch (Exception localException)
        {
            throw new IllegalArgumentException(localException.getMessage() + " " + sql);
        }
        return model;
    }

    @Override
    public ShopSearch SelectQuery(String sql, String[] selectionArgs)
    {
        ShopSearch model = null;
        Cursor cursor = null;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ShopSearch.toString());
            // selectionArgs are not passed on. This runs the same fixed query and returns the same
            // first row as SelectQuery(String).
            ArrayList<ShopSearch> ms = getConntentResolver().query(uri, null, this._sql,
                    null, "SQL", ShopSearch.class
            );
            if ((ms != null) && (ms.size() != 0))
            {
                model = ms.get(0);
            }
        } catch (Exception localException)
        {
            throw new IllegalArgumentException(localException.getMessage() + " " + sql);
        } finally
        {
            try
            {
                cursor.close();
            } catch (Exception ex)
            {
            }
        }
        return model;
    }

    @Override
    @Deprecated
    public int Insert(ShopSearch shopSearch)
    {
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ShopSearch.toString());
            ContentValues values = null;
            try
            {
                values = new ContentValues();
                // Only these four fields are written. The row key and any other columns are left
                // to the table's defaults.
                values.put("JsonObjectData", shopSearch.getJsonObjectData());
                values.put("lat", shopSearch.getLat());
                values.put("lon", shopSearch.getLon());
                values.put("UpdateTime", shopSearch.getUpdateTime());
            } catch (Exception localException)
            {
            }

            // Returns 1 only when the Uri from the provider has "1" as its first path segment;
            // anything else gives 0.
            return (values != null) && ("1".equals(getConntentResolver().insert(uri, values).getPathSegments().get(0))) ? 1 : 0;
        } catch (Exception localException)
        {
            throw new IllegalArgumentException(localException.getMessage() + " Insert " + TABLE + " ");
        }
    }

    @Override
    public int IsExistsInsert(ShopSearch shopSearch)
    {
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ShopSearch.toString());
            // Clears the table first so that at most one ShopSearch row exists after the insert.
            // If the insert then fails, the table stays empty.
            getConntentResolver().delete(uri, null, null);
            ContentValues values = null;
            try
            {
                values = new ContentValues();
                values.put("JsonObjectData", shopSearch.getJsonObjectData());
                values.put("lat", shopSearch.getLat());
                values.put("lon", shopSearch.getLon());
                values.put("UpdateTime", shopSearch.getUpdateTime());
            } catch (Exception localException)
            {
            }

            // Success means the same thing as in Insert: the first path segment of the returned
            // Uri is "1".
            return (values != null) && ("1".equals(getConntentResolver().insert(uri, values).getPathSegments().get(0))) ? 1 : 0;
        } catch (Exception localException)
        {
            throw new IllegalArgumentException(localException.getMessage() + " Update " + TABLE + " ");
        }
    }

    @Override
    @Deprecated
    public int Update(ShopSearch shopSearch)
    {
        return 0;
    }
}
