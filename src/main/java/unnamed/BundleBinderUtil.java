/*
 * Thin static wrappers that read or store an IBinder under a key in a Bundle, adding no checks of
 * their own.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

class BundleBinderUtil {
  public static IBinder getBinder(Bundle bundle, String key) {
    return bundle.getBinder(key);
  }

  public static void putBinder(Bundle bundle, String key, IBinder binder) {
    bundle.putBinder(key, binder);
  }
}
