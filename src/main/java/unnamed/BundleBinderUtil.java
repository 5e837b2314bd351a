package unnamed;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Static wrappers around Bundle's binder accessors.
 */
class BundleBinderUtil {
  public static IBinder getBinder(Bundle bundle, String str) {
    return bundle.getBinder(str);
  }

  public static void putBinder(Bundle bundle, String str, IBinder iBinder) {
    bundle.putBinder(str, iBinder);
  }
}
