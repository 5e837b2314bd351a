/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it shows a
 * toast, logs the message through GridyEvent, schedules LaunchActivity to start again with the
 * extra Login=2, finishes the tracked activities and exits the process. init must run before any
 * crash, because it supplies the Context used by the toast, the Intent and the AlarmManager, and
 * it saves the previous default handler as a fallback.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.main.activity.LaunchActivity;
import com.quanofen.main.util.ActivityStackManager;
import com.quanofen.main.util.Utils;

import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final boolean DEBUG = true;
	public static final String TAG = "CrashHandler";
	private static final String CRASH_FILE_SUFFIX = ".cr";
	private static final String KEY_VERSION_CODE = "versionCode";
	private static final String KEY_VERSION_NAME = "versionName";
	private static final String KEY_STACK_TRACE = "STACK_TRACE";
	
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;
	private Properties crashInfo = new Properties();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

    /**
     * Returns true for every input, including null, so uncaughtException always takes the restart
     * branch.
     */
    private boolean handleException(Throwable e){
		if (e != null){
			String msg = e.getLocalizedMessage();
			Utils.showToastAtPositon(context,"程序出错啦!",300);
		}
        return true;
    }

	public void init(Context context) {
		this.context = context;
		// The previous handler is captured before being replaced, so it can still be reached as a
		// fallback.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
			if (DEBUG)
			Log.e(TAG, "Error : ", ex);
        } else {
			try{
				GridyEvent.addAppLog(ex.getMessage());
				
				Intent intent = new Intent(context, LaunchActivity.class);
				// 设置需要重启的Activity
				intent.putExtra("Login", 2);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// 销毁App并且开始一个新的app入口
				PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
				AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10, restartIntent); // 0.01秒后重启应用
				ActivityStackManager.finish();
				// System.exit ends the crashed process; the PendingIntent held by AlarmManager
				// then starts LaunchActivity in a new one.
				System.exit(0);
			}catch (Exception e){
				if (DEBUG)
				Log.e(TAG, "Error : ", e);
				// If the restart steps throw, the saved handler gets the original exception;
				// without one, the process exits with status 1.
				if (defaultHandler != null) {
					defaultHandler.uncaughtException(thread, ex);
				} else {
					System.exit(1);
				}
			}
        }
    }
}
