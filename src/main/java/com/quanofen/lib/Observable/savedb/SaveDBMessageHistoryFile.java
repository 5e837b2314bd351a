/*
 * Imports a gzip-compressed file holding one JSON-encoded message per line into the MessageHistory
 * table of the owner's group database, then deletes the file. All inserts share one transaction.
 * Blank lines are skipped, and so are lines that fail to parse or insert. Returns false when
 * opening or reading the file throws, and true otherwise.
 */
package com.quanofen.lib.Observable.savedb;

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

public class SaveDBMessageHistoryFile implements Func3<String, Long, Long, Boolean> {
    @Override
    public Boolean call(String path, Long owner, Long togroupId) {
        SQLiteDatabase db = MessageDBHelper.getInstance(owner, togroupId).getWritableDatabase();
        try {
            File file = new File(path);
            GZIPInputStream gzipis = new GZIPInputStream(new BufferedInputStream(new FileInputStream(file)));
            InputStreamReader inputReader = new InputStreamReader(gzipis);
            BufferedReader reader = new BufferedReader(inputReader);

            String line;
            JsonHelper mapper = new JsonHelper();
            db.beginTransaction();
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    try {
                        // The anonymous TypeToken subclass carries the generic MessageHistory type
                        // to the JSON parser.
                        MessageHistory msgInfo = (MessageHistory) mapper.fromJson(line, new TypeToken<MessageHistory>(){}.getType());
                        db.insert("MessageHistory", null, DataInfoToContentValues.getToContentValues(new MessageHistoryInfo(msgInfo)));
                    } catch (Exception ex) {
                    }
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            try {
                reader.close();
                inputReader.close();
                gzipis.close();
            } catch (Exception ex) {
            }
            // The file is deleted only after the commit, so an import that throws earlier leaves
            // the file in place.
            file.delete();
        } catch (Exception e) {
            return false;
        } finally {
            try {
                // If an exception escaped before endTransaction, the transaction is still open
                // here. Ending it without setTransactionSuccessful rolls back every insert of this
                // call.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            } catch (Exception ex) {
            }
        }
        return true;
    }
}
