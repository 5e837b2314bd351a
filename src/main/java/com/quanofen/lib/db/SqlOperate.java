/*
 * Abstract base for per-table access classes over element type T: each instance fetches the
 * application Context when constructed, and subclasses name their table in TABLE (empty until
 * set). They implement query, insert, update and delete, with getConntentResolver returning
 * GridySqlIteHelper.getInstance().
 */
package com.quanofen.lib.db;

import android.content.Context;

import com.quanofen.lib.application.GridyApplication;

public abstract class SqlOperate<T>{

    /**操作表名称**/
    public String TABLE = "";

    public Context context;

    public SqlOperate(){

        context = GridyApplication.getAppContext();

    }

    /**
     * 操作执行者
     */
    public GridySqlIteHelper getConntentResolver(){

        return GridySqlIteHelper.getInstance();
    }

    /**
     * 查询
     */
    public  abstract T SelectQuery(String selection);

    public abstract T SelectQuery(String selection,String[] selectionArgs);

    /**
     * 插入
     */
    public abstract int IsExistsInsert(T t);

    public abstract int Insert(T t);

    /**
     * 更新
     */
    public abstract int Update(T t);

    /**
     * 删除
     */
    public abstract int Delete(T t);

}
