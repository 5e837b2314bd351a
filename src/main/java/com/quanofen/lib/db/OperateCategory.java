/*
 * Rebuilds the two-level category tables, category1 and category2, from the flat category table in
 * one batch of SQL statements. isInitCategory clears both tables and copies each category into
 * category2 as a child under its categoryAttrId. It then adds one category1 parent per distinct
 * categoryAttrId and fills in each parent's child count and summed shop count. The generic
 * SqlOperate overrides do nothing.
 */
package com.quanofen.lib.db;

import com.quanofen.lib.info.CityList;

import java.util.ArrayList;
import java.util.List;

public class OperateCategory extends SqlOperate<ArrayList<CityList>> {
    public final static String SQL_DELETE1 = "delete from category1;";
    public final static String SQL_DELETE2 = "delete from category2;";

    public final static String SQL_INSERT1 = "insert into " +
            "category2(categoryId,categoryCH,categoryName,categoryAttrId,categoryShopCount,isValid) "+
            "select categoryId,categoryCH,categoryName,categoryAttrId,0,1 from category";
    public final static String SQL_INSERT2 = "insert into " +
            "category1(categoryId,categoryCH,categoryName,categoryCount,categoryShopCount,isValid) "+
            "select distinct categoryAttrId,categoryAttrNameCH,categoryAttrName,0,0,1 from category";
    /**
     * Runs after both inserts so that each parent counts its children. For example, a parent with
     * three category2 rows gets categoryCount 3.
     */
    public final static String SQL_UPDATE_COUNT = "update category1 set categoryCount=(select count(1) from category2 where category1.categoryId=category2.categoryAttrId)";
    /**
     * Children are inserted with categoryShopCount 0, and every parent comes from some child's
     * categoryAttrId, so right after the rebuild this sum is 0 for each parent.
     */
    public final static String SQL_UPDATE_SHOP_COUNT = "update category1 set categoryShopCount=(select sum(categoryShopCount) from category2 where category1.categoryId=category2.categoryAttrId)";

    public boolean isInitCategory()
    {
        List<String> sql = new ArrayList<String>();
        sql.add(SQL_DELETE1);
        sql.add(SQL_DELETE2);
        sql.add(SQL_INSERT1);
        sql.add(SQL_INSERT2);
        sql.add(SQL_UPDATE_COUNT);
        sql.add(SQL_UPDATE_SHOP_COUNT);

        // The statements run in list order. The deletes must come first and the count updates
        // last, or stale rows or stale counts would remain.
        getConntentResolver().execSql(sql);

        // Returns true whatever the statements did.
        return true;
    }



    @Deprecated
    @Override
    public int Insert(ArrayList<CityList> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int Update(ArrayList<CityList> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int Delete(ArrayList<CityList> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int IsExistsInsert(ArrayList<CityList> data) {
        return 0;
    }

    @Deprecated
    @Override
    public ArrayList<CityList> SelectQuery(String strSql) {
        return null;
    }

    @Deprecated
    @Override
    public ArrayList<CityList> SelectQuery(String strSql, String[] selectionArgs) {
        return null;
    }


}
