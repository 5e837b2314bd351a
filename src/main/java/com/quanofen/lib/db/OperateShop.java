package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.Shop;

import java.util.ArrayList;

public class OperateShop extends SqlOperate<ArrayList<Shop>>
{
    public OperateShop()
    {
        TABLE = "Shop";
    }

    /**
     * Has one placeholder, the UserId, so it goes with SelectQuery(sql, selectionArgs) and a
     * one-element array.
     */
    public final static String SQL_SELECT = "select * from shop where UserId=? ";

    public int Delete(long UserId)
    {
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.Shop.toString());
            String[] params = new String[]{String.valueOf(UserId)};
            // Returns 1 when at least one row was removed and 0 otherwise, not the number of rows.
            return (getConntentResolver().delete(uri, " UserId=?  ", params) > 0) ? 1 : 0;
        } catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
        }

    }

    @Override
    public int Delete(ArrayList<Shop> models)
    {
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.Shop.toString());
            int ret = 0;
            for (Shop model : models)
            {
                String[] params = new String[]{String.valueOf(model.getUserId())};
                // Counts the models whose UserId removed at least one row. Two models with the
                // same UserId add only 1, because the second delete finds nothing left.
                ret += getConntentResolver().delete(uri, " UserId=?  ", params) > 0 ? 1 : 0;
            }
            return ret;
        } catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
        }
    }

    @Override
    public ArrayList<Shop> SelectQuery(String sql)
    {
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.Shop.toString());
            // The raw SQL goes to the resolver unchanged, and any failure comes back as
            // IllegalArgumentException carrying that SQL.
            return getConntentResolver().query(uri, null, sql, null, "SQL", Shop.class);
        } catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " " + sql);
        }
    }

    @Override
    public ArrayList<Shop> SelectQuery(String sql, String[] selectionArgs)
    {
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.Shop.toString());
            return getConntentResolver().query(uri, null, sql, selectionArgs, "SQL", Shop.class);
        } catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " " + sql);
        }
    }

    @Override
    public int Insert(ArrayList<Shop> models)
    {
        try
        {
            int ret = 0;
            for (Shop model : models)
            {
                Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.Shop.toString());
                ContentValues values = null;
                try
                {
                    // If conversion throws, values stays null and this model adds 0 without
                    // calling insert.
                    values = DataInfoToContentValues.getToContentValues(model);
                } catch (Exception e)
                {
                }
                // A row counts only when the first path segment of the returned Uri is "1". A null
                // Uri throws here, and the outer catch rethrows it as IllegalArgumentException.
                ret += ((values != null) && "1".equals(getConntentResolver().insert(uri, values).getPathSegments().get(0))) ? 1 : 0;
            }
            return ret;
        } catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " Insert " + TABLE + " ");
        }
    }

    @Override
    @Deprecated
    public int Update(ArrayList<Shop> models)
    {
        return 0;
    }

    @Override
    @Deprecated
    public int IsExistsInsert(ArrayList<Shop> models)
    {
        return 0;
    }
}
