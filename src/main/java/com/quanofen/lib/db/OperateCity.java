/*
 * Looks up cities in CityDetailed, each joined to its CityList area, so results carry the area's
 * names and a one-letter index key. Name searches escape quotes and order by CityCH. SelectHotCity
 * joins one select per requested id with union, and SelectCityId maps a name to an id with a
 * fallback. Every query runs through the shared helper and swallows errors, returning null or the
 * fallback id.
 */
package com.quanofen.lib.db;

import android.net.Uri;
import android.text.TextUtils;

import com.quanofen.lib.info.CityDetailed;

import java.util.ArrayList;
import java.util.List;

public class OperateCity extends SqlOperate<ArrayList<CityDetailed>> {

    /**
     * strKey is the upper-cased first character of CityCH, so beijing gives B. The join keeps only
     * cities whose CityAttrId matches a CityList row.
     */
    public final static String SQL_SELECT = "select a.*,upper(substr(a.CityCH,1,1)) as strKey," +
            "b.CityNameCH as CityAreaNameCH,b.CityName as CityAreaName "+
            "from CityDetailed a,CityList b where a.CityAttrId=b.CityId and 1=1 ";

    public OperateCity() {
        TABLE = "CityDetailed";
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubling each single quote keeps the search text inside its quoted literal. Only quotes
        // are changed, so % and _ in the text still act as wildcards.
        return value == null ? null : value.replace("'", "''");
    }

    public ArrayList<CityDetailed> SelectLikeQuery(String strLike)
    {
        ArrayList<CityDetailed> list = null;
        try{
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.CityDetailed.toString());

            String like = escapeSql(strLike);
            // CityCH must start with the text, while either name column only needs to contain it.
            // For example, sh matches CityCH shanghai, or any name that contains sh.
            String strSql = SQL_SELECT+" and (a.CityCH like '"+like+"%' or a.CityNameCH like '%"+like+"%' or a.CityName like '%"+like+"%') ";
            strSql = strSql+" order by a.CityCH asc ";
            list = getConntentResolver().query(uri, null, strSql, null, "SQL", CityDetailed.class);

        }catch (Exception e)
        {

        }finally {

        }
        return list;
    }

    public ArrayList<CityDetailed> SelectHotCity(List<Integer> list)
    {
        ArrayList<CityDetailed> listCity = null;
        try{

            // A null or empty id list returns null without querying.
            if (list==null||list.size()==0) return  listCity;

            String a= "";
            // Null ids are skipped, and the remaining selects are joined with union, which also
            // drops duplicate rows. For example, [1, null, 2] gives two selects with one union
            // between them. The combined result has no order by.
            for (int i=0;i<list.size();i++)
            {
                Integer cityid = list.get(i);
                if (cityid==null)continue;
                if (!TextUtils.isEmpty(a))
                {
                    a +=" union ";
                }
                String str = SQL_SELECT+" and a.CityId="+cityid;
                a +=str;
            }
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.CityDetailed.toString());

            listCity = getConntentResolver().query(uri, null, a, null, "SQL", CityDetailed.class);

        }catch (Exception e)
        {

        }finally {

        }
        return listCity;
    }

    public int SelectCityId(String strLike)
    {
        // Starts from 75, which is returned unchanged when nothing matches or the query fails.
        int id=75;
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.CityDetailed.toString());

            String like = escapeSql(strLike);
            // Unlike SelectLikeQuery, this matches only inside the two name columns, not a CityCH
            // prefix. The first row by CityCH supplies the id.
            String strSql = SQL_SELECT + " and (a.CityNameCH like '%" + like + "%' or a.CityName like '%" + like + "%') ";
            strSql = strSql + " order by a.CityCH asc ";
            ArrayList<CityDetailed> list = getConntentResolver().query(uri, null, strSql, null, "SQL", CityDetailed.class);
            if (list!=null&&list.size()!=0)
            {
                CityDetailed cityDetailed = list.get(0);

                id = cityDetailed.getCityId();
            }

        }catch (Exception e)
        {

        }finally {

        }
        return id;
    }

    @Override
    public ArrayList<CityDetailed> SelectQuery(String strSql) {
        ArrayList<CityDetailed> list = null;
        try{
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.CityDetailed.toString());

            // The order by is appended here, so strSql must be a select that uses alias a, such as
            // SQL_SELECT plus conditions, with no order by of its own.
            strSql = strSql+" order by a.CityCH asc ";
            list = getConntentResolver().query(uri, null, strSql, null, "SQL", CityDetailed.class);

        }catch (Exception e)
        {

        }finally {

        }
        return list;
    }

    @Override
    public ArrayList<CityDetailed> SelectQuery(String strSql, String[] selectionArgs) {
        ArrayList<CityDetailed> list = null;
        try{
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.CityDetailed.toString());

            // This overload adds no ordering and passes strSql through unchanged.
            list = getConntentResolver().query(uri, null, strSql, selectionArgs, "SQL", CityDetailed.class);

        }catch (Exception e)
        {

        }finally {

        }
        return list;
    }

    @Deprecated
    @Override
    public int Insert(ArrayList<CityDetailed> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int Update(ArrayList<CityDetailed> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int Delete(ArrayList<CityDetailed> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int IsExistsInsert(ArrayList<CityDetailed> data) {
        return 0;
    }
}
