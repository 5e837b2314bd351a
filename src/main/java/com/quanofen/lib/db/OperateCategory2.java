/*
 * Reads second-level categories from Category2, each joined to its Category1 parent. Every row
 * therefore also carries the parent's categoryCH and categoryName, under the names categoryAttrCH
 * and categoryAttrName. Queries go through the shared content-resolver helper and return null on
 * any error. Writes do nothing and return 0.
 */
package com.quanofen.lib.db;

import android.net.Uri;

import com.quanofen.lib.info.Category2;

import java.util.ArrayList;

public class OperateCategory2 extends SqlOperate<ArrayList<Category2>> {

    /**
     * The inner join drops any child whose categoryAttrId has no parent row. The trailing space
     * lets callers append and conditions directly.
     */
    public final static String SQL_SELECT = "select a.*," +
            "b.categoryCH as categoryAttrCH,b.categoryName as categoryAttrName " +
            "from Category2 a,Category1 b where a.categoryAttrId=b.categoryId ";

    public OperateCategory2()
    {
        TABLE = "Category2";
    }

    /**
     * 根据父节点编号查询子节点
     */
    public ArrayList<Category2> SelectAttrQuery(int categoryAttrId)
    {
        // Same join as SQL_SELECT, limited to the children of one parent. For example, 12 appends
        // and a.categoryAttrId=12. The id is a number, so no quoting is needed.
        String strSql = "select a.*,b.categoryCH as categoryAttrCH,b.categoryName as categoryAttrName from Category2 a,Category1 b where a.categoryAttrId=b.categoryId  and a.categoryAttrId="+categoryAttrId;

        ArrayList<Category2> list = null;
        try{
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.Category2.toString());

            list = getConntentResolver().query(uri, null, strSql, null, "SQL", Category2.class);

        }catch (Exception e)
        {

        }finally {

        }
        return list;
    }

    /**
     * Runs a caller-built select against the Category2 URI. Its columns are mapped onto Category2.
     */
    @Override
    public ArrayList<Category2> SelectQuery(String strSql) {
        ArrayList<Category2> list = null;
        try{
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.Category2.toString());

            list = getConntentResolver().query(uri, null, strSql, null, "SQL", Category2.class);

        }catch (Exception e)
        {

        }finally {

        }
        return list;
    }

    /**
     * Same query, but selectionArgs is passed on to the helper together with strSql.
     */
    @Override
    public ArrayList<Category2> SelectQuery(String strSql, String[] selectionArgs) {
        ArrayList<Category2> list = null;
        try{
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.Category2.toString());

            list = getConntentResolver().query(uri, null, strSql, selectionArgs, "SQL", Category2.class);

        }catch (Exception e)
        {

        }finally {

        }
        return list;
    }



    @Deprecated
    @Override
    public int Insert(ArrayList<Category2> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int Update(ArrayList<Category2> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int Delete(ArrayList<Category2> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int IsExistsInsert(ArrayList<Category2> data) {
        return 0;
    }


}
