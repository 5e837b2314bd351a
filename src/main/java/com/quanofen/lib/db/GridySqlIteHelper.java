/*
 * Performs the same table operations as GridyContentProvider directly on the database, without a
 * ContentResolver, choosing the table from the URI path through the same SQLTableEnum-based
 * UriMatcher. getInstance hands out one shared object whose constructor prepares GridyV1.db and
 * creates dbHelper using the application context. Unlike the provider, the write methods and
 * execSql close the database after each call, so every call reopens it through dbHelper, and no
 * change notifications are sent. query returns rows already copied into objects of a given class
 * instead of a Cursor.
 */
package com.quanofen.lib.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.quanofen.lib.application.GridyApplication;

import java.util.ArrayList;
import java.util.List;

public class GridySqlIteHelper {
    public static final String AUTOHORITY = "com.quanofen.lib.db";

    public static final String CONTENT = "content://" + AUTOHORITY + "/";

    public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTOHORITY + "/");

    protected static final UriMatcher sMatcher;
    //定义一个静态块,使用UriMatcher添加几个uri
    static {
        sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        for (SQLTableEnum table : SQLTableEnum.values()) {
            sMatcher.addURI(AUTOHORITY, table.toString(), table.ordinal());
        }
    }

    protected  SQLiteOpenHelper dbHelper;

    private static GridySqlIteHelper mGridySqlIteHelper;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards; the
     * constructor is public, so separate instances can still be made.
     */
    public static GridySqlIteHelper getInstance(){
        if(mGridySqlIteHelper == null)
            mGridySqlIteHelper = new GridySqlIteHelper();
        return mGridySqlIteHelper;
    }

    public GridySqlIteHelper() {
        try {
            if (dbHelper == null){
                // If AYFileDB reports no database at the GridyV1.db path, copyDataBase is asked to
                // provide it from GridyDB_bakV1.zip. Exceptions here are caught, which leaves
                // dbHelper null.
                AYFileDB f = new AYFileDB(GridyApplication.getAppContext(),GridyApplication.getAppContext().getDatabasePath("GridyV1.db").getPath());
                if(!f.isDataBaseExist()){
                    f.copyDataBase("GridyDB_bakV1.zip", "GridyV1.db");
                }
                dbHelper = new DBHelper(GridyApplication.getAppContext(),"GridyV1.db");
            }
        } catch (Exception e) {
        }
    }
    /** 删除数据
     * @param uri URL值  content://com.quanofen.lib.db/{SqlTableEnum}
     * @param selection 语句条件 Column=?
     * @param selectionArgs 对应的值 Args
     * @return 删除成功数量
     **/
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int ret = 0;
        if (sMatcher.match(uri) >= 0) {
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            String table = getType(uri);
            // A null selection deletes every row with a plain DELETE statement. ret is not set on
            // that path, so the method returns 0 even when rows were removed.
            if(selection == null){
                db.execSQL("delete from " + table);
            }else {
                ret = db.delete(table, selection, selectionArgs);
            }
        }catch (Exception ex){
          // Failures are reported as 0 rows instead of being thrown.
          return 0;
        } finally {
            try {
                // Closing here means the next call reopens the database through dbHelper.
                db.close();
                db = null;
            } catch (Exception e2) {
            }
        }

        return ret;
    }

    public synchronized void execSql(String Sql){
        // The statement runs on the readable database handle. SQL errors are caught, so callers
        // get no sign of failure.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            db.execSQL(Sql);
        }catch (Exception ex){
        } finally {
            try {
                db.close();
                db = null;
            } catch (Exception e2) {
            }
        }
    }

    public synchronized void execSql(List<String> Sqlsa){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // Statements run one by one with no transaction. The first failing one ends the loop,
            // and those before it stay applied.
            for(String s : Sqlsa){
                db.execSQL(s);
            }
        }catch (Exception ex){
        } finally {
            try {
                db.close();
                db = null;
            } catch (Exception e2) {
            }
        }
    }

    /**
     * 返回语句Sql 查询得到的单个长整数值
     * @param sql  复杂语句Sql
     * @return 查询结果
     */
    public synchronized  long getSqlLong(String sql)  {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteStatement sta = null;
        try {
            // simpleQueryForLong returns the first column of the first row, e.g. "select count(*)
            // from Activity" gives the row count. A query with no rows throws, and that is
            // rethrown as IllegalArgumentException.
            sta = db.compileStatement(sql);
            return sta.simpleQueryForLong();
        }catch (Exception ex){
          throw new IllegalArgumentException(ex.getMessage() + " ");
        }finally {
            try {
                // sta is null if compileStatement failed; the resulting exception is caught so
                // that the database is still closed.
                sta.close();
            }catch (Exception e){}
            try {
                db.close();
                db = null;
            } catch (Exception e2) {}
        }
    }

    /**
     * 得到URI的字符串
     */
    public synchronized  String getType(Uri uri) {

        try {
            // This is the same lookup as in the provider: the match code indexes
            // SQLTableEnum.values(). A -1 for an unknown URI makes the access throw, which ends in
            // the IllegalArgumentException.
            SQLTableEnum TABLE = SQLTableEnum.values()[sMatcher.match(uri)];
            return TABLE.toString();
        }catch (Exception ex){
        }

        throw new IllegalArgumentException("Uri is not type " + uri);
    }

    /**
     * 增加到数据库
     */
    public synchronized  Uri insert(Uri uri, ContentValues values) {

        if(values == null)
            throw new IllegalArgumentException("ContentValues is null " + uri);

        if (sMatcher.match(uri) >= 0) {
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        long ret = -1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ret = db.insert(getType(uri), null, values);
        }catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage() + "  " + uri);
        } finally {
            try {
                db.close();
                db = null;
            } catch (Exception e2) {
            }
        }

        if (ret > 0) {
            // Returns the row id appended to CONTENT_URI, without the table name.
            // SQLiteDatabase.insert returns -1 on failure, and that case reaches the exception
            // instead.
            return ContentUris.withAppendedId(CONTENT_URI, ret);
        } else {
            throw new IllegalArgumentException("Insert is not " + uri);
        }
    }

    /** 查询语句
     * @param uri URL值  content://com.quanofen.lib.db/{SqlTableEnum}
     * @param projections 查询字段集合 Column1,Column2
     * @param selection 语句条件 Column=?
     * @param selectionArgs 对应的值 Args
     * @param sortOrder 排序字段 Column  否则特殊语句 语句元组值只有一个 "SQL"
     * @param rowClass  返回对象类
     * @return 对象
     **/
    public synchronized  <T> ArrayList<T> query(Uri uri, String[] projections, String selection,
                                     String[] selectionArgs, String sortOrder,Class<T> rowClass) {
        if (sMatcher.match(uri) < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cur = null;
        try {
            // This follows the provider's convention: null projections with sortOrder "SQL" run
            // selection as raw SQL. Otherwise "order|limit" is split, and a value with no bar is
            // ordering only.
            if (projections == null && "SQL".equals(sortOrder)) {
                cur = db.rawQuery(selection, selectionArgs);
            } else {
                String groupBy = null;
                String limit = null;
                if(sortOrder != null && !"".equals(sortOrder)&&sortOrder.split("[|]").length == 2){
                    groupBy = sortOrder.split("[|]")[0];
                    limit = sortOrder.split("[|]")[1];
                } else if (sortOrder != null && !sortOrder.contains("|")) {
                    groupBy = sortOrder;
                }
                cur = db.query(getType(uri),
                        projections, selection, selectionArgs, null,null,groupBy , limit);
            }
            // The rows are copied into rowClass objects inside the try, before finally closes the
            // cursor. The database itself stays open after a query.
            return DataCursorToInfo.copyFieldCusrsor(cur, rowClass);
        }catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage() + " " + uri);
        } finally {
            try {
                cur.close();
            } catch (Exception ex) {}
        }
    }

    /** 更新语句
     * @param uri URL值  content://com.quanofen.lib.db/{SqlTableEnum}
     * @param values 插入的对象
     * @param selection 语句条件 Column=?
     * @param selectionArgs 对应的值 Args
     * @return 更新成功数量
     **/
    public synchronized  int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if(values == null)
            throw new IllegalArgumentException("ContentValues is null " + uri);
        if (sMatcher.match(uri) < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        int ret = -1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Errors become IllegalArgumentException carrying the URI, and the database is still
            // closed in finally.
            ret = db.update(getType(uri), values, selection, selectionArgs);
        }catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage() + "  " + uri);
        } finally {
            try {
                db.close();
                db = null;
            } catch (Exception e2) {
            }
        }
        return ret;
    }
}
