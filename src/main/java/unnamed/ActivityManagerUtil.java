package unnamed;

import android.app.ActivityManager;
import android.os.Build;
import android.support.annotation.NonNull;

public final class ActivityManagerUtil {
  private ActivityManagerUtil() {
  }

  // Below API 19 the device is never reported as low-RAM.
  public static boolean isLowRamDevice(@NonNull ActivityManager am) {
    // The KITKAT check comes first so the low-RAM query never runs on older API levels.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && LowRamChecker.isLowRam(am);
  }
}
