/*
 * Process-wide SQLiteOpenHelper for a single table, new_friends_msgs, stored in a database file
 * named after the current user. getInstance builds the helper on first use. closeDatabase closes
 * the database and clears the singleton, so the next getInstance builds a new helper with the user
 * name current at that moment.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanofen.main.app.GridyApp;

public class NewFriendsMsgDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    /**
     * Null until the first getInstance call, and null again after closeDatabase.
     */
    private static NewFriendsMsgDbHelper instance;

    private static final String CREATE_TABLE_SQL = //
            "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ";

    private NewFriendsMsgDbHelper(Context context) {
        super(context, buildDatabaseName(), null, DATABASE_VERSION);
    }

    public static NewFriendsMsgDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the singleton keeps no reference to an Activity.
            instance = new NewFriendsMsgDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private static String buildDatabaseName() {
        // The name is fixed when the helper is built. For example, user name u1 gives u1_demo.db.
        return GridyApp.getInstance().getUserName() + "_demo.db";
    }

    public void closeDatabase() {
        if (instance != null) {
            try {
                // This may open the database, and create it on first open, only to close it. A
                // failure is printed, and the singleton is cleared either way.
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate方法是在第一次执行getReadableDatabase()或getWritableDatabase()时执行，必须实现
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 当DATABASE_VERSION发生改变时，自动调用
    }
}
