package unnamed;

import android.app.Activity;

/**
 * Permission helpers that let an activity learn the request code before the system prompt appears.
 */
public class PermissionHelper {

    /**
     * Implemented by activities that want to be told the request code before permissions are requested.
     */
    public interface RequestCodeCallback {

        void onRequestCodeResult(int requestCode);
    }

    public static void requestPermissionsCompat(Activity activity, String[] permissions, int requestCode) {
        // The callback runs before the request, so the activity knows the code before the result
        // arrives.
        if (activity instanceof RequestCodeCallback) {
            ((RequestCodeCallback) activity).onRequestCodeResult(requestCode);
        }
        // Activity.requestPermissions exists only from API 23; lower levels throw
        // NoSuchMethodError.
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    PermissionHelper() {
    }
}
