/*
 * Imports a gzip-compressed history file into the per-user, per-group message database. Each
 * non-empty line is parsed as one MessageHistory JSON object and inserted inside a single
 * transaction, and lines that fail to parse or insert are skipped. After the commit the readers
 * are closed and the file is deleted. Returns false if opening, reading or committing throws,
 * otherwise true, and the database close is attempted in every case.
 */
package com.quanofen.lib.Observable.savedb;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quanofen.lib.db.DataInfoToContentValues;
import com.quanofen.lib.db.MessageDBHelper;
import com.quanofen.lib.info.MessageHistoryInfo;
import com.quanofen.lib.message.MessageHistory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import rx.functions.Func3;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 群历史 分包
 */
public class SaveDBMessageGroupHistoryFile implements Func3<String, String, Long, Boolean> {
    @Override
    public Boolean call(String filePath, String uid, Long groupid) {
        MessageDBHelper helper = MessageDBHelper.getInstance(uid, groupid);
        SQLiteDatabase dbw = helper.getWritableDatabase();
        try {

            File f = new File(filePath);
            // The file is decompressed and read line by line, so each line must hold one complete
            // JSON object.
            GZIPInputStream gzip = new GZIPInputStream(new BufferedInputStream(new FileInputStream(f)));
            InputStreamReader reader = new InputStreamReader(gzip);
            BufferedReader bufReader = new BufferedReader(reader);
            String line;
            JsonHelper jsonhelpers = new JsonHelper();
            dbw.beginTransaction();
            while ((line = bufReader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    try {
                        MessageHistory mhis = (MessageHistory) jsonhelpers.fromJson(line, new TypeToken<MessageHistory>() {
                        }.getType());
                        MessageHistoryInfo temp = new MessageHistoryInfo(mhis);
                        ContentValues values = DataInfoToContentValues.getToContentValues(temp);
                        dbw.insert("MessageHistory", null, values);
                    } catch (Exception ex) {

                    }
                }

            }
            // The commit comes before the file is deleted, so if reading throws, the file stays on
            // disk and false is returned.
            dbw.setTransactionSuccessful();
            dbw.endTransaction();
            try {
                bufReader.close();
                reader.close();
                gzip.close();
            } catch (Exception pex) {

            }
            // The result of delete is ignored, so true is returned even if the file remains.
            f.delete();
        } catch (Exception ex) {
            return false;
        } finally {
            try {
                // If an exception left the transaction open, ending it here without marking it
                // successful rolls back the partial batch.
                if (dbw.inTransaction()) {
                    dbw.endTransaction();
                }
            } catch (Exception txex) {

            }
            try {

                dbw.close();
            } catch (Exception dbwex) {

            }
        }
        return true;
    }
}
