/*
 * Reports whether the device counts as low-RAM by asking the given ActivityManager.
 */
package unnamed;

import android.app.ActivityManager;

class LowRamChecker {

  public static boolean isLowRam(ActivityManager activityManager) {
    return activityManager.isLowRamDevice();
  }
}
