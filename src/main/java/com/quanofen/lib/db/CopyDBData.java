/*
 * Moves rows from two database files at fixed app paths into the current storage, then records in
 * shared preferences that the move has run. copyData opens each file through its matching helper
 * class, which creates any missing tables. It then reads rows with select *, maps them to info
 * objects through DataCursorToInfo, and passes them to the matching Operate class's Insert. isCopy
 * reads the same preference key, which lets a caller skip copyData once it has finished.
 */
package com.quanofen.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.common.SharedPreferencesConfig;
import com.quanofen.lib.info.LoginUser;
import com.quanofen.lib.info.TimeLineComment;
import com.quanofen.lib.info.TimeLineReadList;
import com.quanofen.lib.info.TimeLineReadProgress;

import java.io.File;
import java.util.ArrayList;

public class CopyDBData {

    /**
     * copy数据
     */
    public void copyData(){
        // File.exists decides whether this first part runs at all. The same path string is passed
        // to the helper below.
        File file = new File("/data/data/com.quanofen.main/databases/Gridy.db");
        if(file != null && file.exists()){
            // Building the helper opens, prepares and closes the file once, and
            // getReadableDatabase then opens it again for reading.
            SQLiteDatabase db = new BakDBHelper(GridyApplication.getAppContext(),"/data/data/com.quanofen.main/databases/Gridy.db").getReadableDatabase();
            Cursor cursor = null;
            // Set to true only after Insert returns. The file is therefore deleted only when the
            // LoginUser rows were both read and inserted.
            boolean loginCopied = false;
            try {
                cursor = db.rawQuery("select * from LoginUser", null);
                // Any failure in reading or inserting is swallowed, and the file is then kept
                // rather than deleted below.
                ArrayList<LoginUser> loginUsers = DataCursorToInfo.<LoginUser>copyFieldCusrsor(cursor, LoginUser.class);
                new OperateLoginUser().Insert(loginUsers);
                loginCopied = true;
            }catch (Exception e){

            }finally {
                if(cursor != null){
                    cursor.close();
                }
                // Runs even after a failure, so the connection is closed before the file is
                // deleted or kept.
                db.close();
            }
            if(loginCopied){
                file.delete();
            }
        }
        file = new File("/data/data/com.quanofen.main/databases/GridyDBCache.db");
        if(file != null && file.exists()){
            SQLiteDatabase db = new BakTimeLineDBHelper(GridyApplication.getAppContext(),"/data/data/com.quanofen.main/databases/GridyDBCache.db").getReadableDatabase();
            Cursor cursor = null;
            try {
                // Each of the three tables is copied in its own try, so a failure while copying
                // one still lets the next one be read.
                cursor = db.rawQuery("select * from TimeLineComment", null);
                ArrayList<TimeLineComment> TimeLineComments = DataCursorToInfo.<TimeLineComment>copyFieldCusrsor(cursor, TimeLineComment.class);
                new OperateTimeLineComment().Insert(TimeLineComments);
            }catch (Exception e){

            }finally {
                if(cursor != null){
                    cursor.close();
                }
            }
            try {
                cursor = db.rawQuery("select * from TimeLineReadList", null);
                ArrayList<TimeLineReadList> TimeLineReadLists = DataCursorToInfo.<TimeLineReadList>copyFieldCusrsor(cursor, TimeLineReadList.class);
                new OperateTimeLineReadList().Insert(TimeLineReadLists);
            }catch (Exception e){

            }finally {
                if(cursor != null){
                    cursor.close();
                }
            }
            try {
                cursor = db.rawQuery("select * from TimeLineReadProgress", null);
                ArrayList<TimeLineReadProgress> TimeLineReadProgresss = DataCursorToInfo.<TimeLineReadProgress>copyFieldCusrsor(cursor, TimeLineReadProgress.class);
                new OperateTimeLineReadProgress().Insert(TimeLineReadProgresss);
            }catch (Exception e){

            }finally {
                if(cursor != null){
                    cursor.close();
                }
            }
            // Unlike the first file, this one is deleted whatever the three copies did, and any
            // error from close is ignored.
            try {
                db.close();
            }catch (Exception ex){

            }
            file.delete();
        }
        // Written after both parts, whether or not either file existed and whether or not any copy
        // succeeded.
        SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(),"dbIsCopy","isCopy","OK");
    }

    /**
     * copy状态
     * @return 尚未copy时为true
     */
    public boolean isCopy() {
        // TextUtils.isEmpty is true for null or an empty string. This returns true while the
        // stored value for dbIsCopy/isCopy reads back empty, and false once copyData has written
        // "OK" there.
        return TextUtils.isEmpty(SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), "dbIsCopy", "isCopy"));
    }
}
