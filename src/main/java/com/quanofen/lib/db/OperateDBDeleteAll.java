/*
 * Wipes local data: every provider table except LoginUser and MyTag, the Fresco main disk cache,
 * and the directory at MessageDBHelper.PATH with all its contents. DeleteAll drives these steps.
 * Table deletes go through the GridySqlIteHelper singleton, and errors there are swallowed.
 */
package com.quanofen.lib.db;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quanofen.lib.application.GridyApplication;

import java.io.File;

/**
 * 删除数据库
 */
public class OperateDBDeleteAll {

    public Context context = GridyApplication.getAppContext();

    public OperateDBDeleteAll()
    {

    }

    /**
     * A userId of zero or less deletes every row. A positive userId deletes only that user's rows.
     */
    private void Delete(Uri uri,long userId) {
        try {
            if(userId <= 0)
                getConntentResolver().delete(uri,null,null);
            else
                getConntentResolver().delete(uri, " UserId=? ", new String[]{String.valueOf(userId)});


        } catch (Exception e) {

        }finally{
            ;
        }
    }

    private void Delete(String tableName)
    {
        Uri uri = Uri.parse("content://com.quanofen.lib.db/" + tableName);

        Delete(uri, 0);
    }

    /**
     * Deletes depth first, so each directory is already empty by the time its own delete runs. A
     * null listFiles result goes straight to deleting the directory.
     */
    public static void deleteVolley(File file)
    {
        if(file.isFile())
        {
            file.delete();

            return;
        }

        if(file.isDirectory())
        {
            final File[] files = file.listFiles();

            if(files == null || files.length == 0){

                file.delete();

                return;
            }

            for (int i = 0; i < files.length; i++) {
                deleteVolley(files[i]);
            }

            file.delete();
        }
    }




    public void DeleteAll() {
        SQLTableEnum[] values = SQLTableEnum.values();

        for (SQLTableEnum item:values) {

            // Every SQLTableEnum entry other than these two is emptied, so a newly added table is
            // cleared here too.
            if(item != SQLTableEnum.LoginUser && item != SQLTableEnum.MyTag) {
                Delete(item.toString());
            }
        }

        //清除fresco缓存
        Fresco.getImagePipelineFactory().getMainDiskStorageCache().clearAll();

        File file = new File(MessageDBHelper.PATH);

        deleteVolley(file);
    }

    /**
     * 获取content对象
     */
    public GridySqlIteHelper getConntentResolver()
    {
        return GridySqlIteHelper.getInstance();
    }

}
