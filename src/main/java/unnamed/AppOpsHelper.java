/*
 * Static wrappers that fetch the AppOpsManager service from the given Context and pass op-noting
 * calls to it, plus a permission-to-op lookup.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

class AppOpsHelper {

  public static int noteOp2(Context context, String op, int uid,
      String packageName) {
    return context.getSystemService(AppOpsManager.class).
        noteOp(op,
            uid, packageName);
  }

  public static String permissionToOp(String permission) {
    // Static platform lookup, so unlike the other two methods it needs no Context.
    return AppOpsManager.permissionToOp(permission);
  }

  public static int noteProxyOp2(Context context, String op, String proxyPackageName) {
    return context.getSystemService(AppOpsManager.class).
        noteProxyOp(op,
            proxyPackageName);
  }
}
