package com.quanofen.lib.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class GridyContentProvider extends ContentProvider {

    public static final String AUTOHORITY = "com.quanofen.lib.db";

    public static final String CONTENT = "content://" + AUTOHORITY + "/";

    public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTOHORITY + "/");

    private static final UriMatcher sMatcher;

    private DBHelper dbHelper;

    //定义一个静态块,使用UriMatcher添加几个uri
    static {
        sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        for (SQLTableEnum table : SQLTableEnum.values()) {
            // Registers each table name with its ordinal as the match code, so match() returns an
            // index valid for SQLTableEnum.values(), and NO_MATCH (-1) for anything else.
            sMatcher.addURI(AUTOHORITY, table.toString(), table.ordinal());
        }
    }

    /** 删除数据
     * @param uri URL值  content://com.quanofen.lib.db/{SqlTableEnum}
     * @param selection 语句条件 Column=?
     * @param selectionArgs 对应的值 Args
     * @return 删除成功数量
     **/
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int ret = -1;
        if (sMatcher.match(uri) >= 0) {
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Errors from the delete or the change notification are caught and reported as 0 deleted
        // rows instead of being thrown.
        try {
            String table = getType(uri);
            ret = db.delete(table, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
        }catch (Exception ex){
          return 0;
        } finally {
            try {
                // Only the local reference is dropped; the database stays open through dbHelper,
                // whereas GridySqlIteHelper closes it after each write.
                db = null;
            } catch (Exception e2) {
            }
        }

        return ret;
    }

    /**
     * 得到URI的字符串
     */
    @Override
    public synchronized String getType(Uri uri) {
        try {
            // Returns the table name: the match code indexes SQLTableEnum.values(). For an unknown
            // URI match is -1, the array access throws, and the catch falls through to the
            // IllegalArgumentException below.
            SQLTableEnum TABLE = SQLTableEnum.values()[sMatcher.match(uri)];
            return TABLE.toString();
        }catch (Exception ex){
        }

        throw new IllegalArgumentException("Uri is not type " + uri);
    }

    /**
     * 增加到数据库
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {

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
                db = null;
            } catch (Exception e2) {
            }
        }

        if (ret > 0) {
            this.getContext().getContentResolver().notifyChange(uri, null);

            uri = ContentUris.withAppendedId(CONTENT_URI, ret);
        } else {
            throw new IllegalArgumentException("Insert is not " + uri);
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        boolean b = false;
        try {
            if (dbHelper == null){
                // The database file is checked at the app's database path for GridyV1.db; if
                // AYFileDB reports it absent, copyDataBase is asked to provide it from
                // GridyDB_bakV1.zip before DBHelper opens it.
                AYFileDB f = new AYFileDB(getContext(),getContext().getDatabasePath("GridyV1.db").getPath());
                if(!f.isDataBaseExist()){
                    f.copyDataBase("GridyDB_bakV1.zip", "GridyV1.db");
                }
                dbHelper = new DBHelper(getContext(),"GridyV1.db");
            }
            b = true;
        } catch (Exception e) {
        }
        return b;
    }

    /** 查询语句
     * @param uri URL值  content://com.quanofen.lib.db/{SqlTableEnum}
     * @param projections 查询字段集合 Column1,Column2
     * @param selection 语句条件 Column=?
     * @param selectionArgs 对应的值 Args
     * @param sortOrder 排序字段 Column  否则特殊语句 语句元组值只有一个 "SQL"
     * @return 对象
     **/
    @Override
    public synchronized Cursor query(Uri uri, String[] projections, String selection,
                                     String[] selectionArgs, String sortOrder) {
        if (sMatcher.match(uri) < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cur = null;
        try {
            // With no projection and the sortOrder "SQL", selection is run as a complete raw
            // statement with selectionArgs. The URI only has to match some table, and no
            // notification URI is set on this cursor.
            if (projections == null && "SQL".equals(sortOrder)) {
                cur = db.rawQuery(selection, selectionArgs);
            } else {
                String groupBy = null;
                String limit = null;
                // sortOrder "x|y" splits into ordering x and limit y, e.g. "sendTime DESC|20"
                // orders by sendTime DESC with limit 20. Text with no bar is ordering only, and
                // text with more than one bar sets neither.
                if(sortOrder != null && !"".equals(sortOrder) &&sortOrder.split("[|]").length == 2){
                    groupBy = sortOrder.split("[|]")[0];
                    limit = sortOrder.split("[|]")[1];
                } else if (sortOrder != null && !sortOrder.contains("|")) {
                    groupBy = sortOrder;
                }
                // The variable groupBy goes into the orderBy slot of query; the GROUP BY and
                // HAVING arguments are always null.
                cur = db.query(getType(uri),
                        projections, selection, selectionArgs, null,null,groupBy , limit);
                cur.setNotificationUri(getContext().getContentResolver(), uri);
            }
        }catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage() + " " + uri);
        }
        return cur;
    }

    /** 更新语句
     * @param uri URL值  content://com.quanofen.lib.db/{SqlTableEnum}
     * @param values 插入的对象
     * @param selection 语句条件 Column=?
     * @param selectionArgs 对应的值 Args
     * @return 更新成功数量
     **/
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if(values == null)
            throw new IllegalArgumentException("ContentValues is null " + uri);
        if (sMatcher.match(uri) < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        int ret = -1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ret = db.update(getType(uri), values, selection, selectionArgs);
            // Observers are notified even when no row matched.
            getContext().getContentResolver().notifyChange(uri, null);
        }catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage() + "  " + uri);
        } finally {
            try {
                db = null;
            } catch (Exception e2) {
            }
        }
        return ret;
    }

}
