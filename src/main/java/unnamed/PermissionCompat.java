/*
 * Chooses, once when the class loads, between a fallback and an API 23 implementation of app-op
 * checks, then routes every public static call through that choice. Before API 23 both checks
 * answer MODE_IGNORED and no op name is found; from API 23 on, all three calls go to AppOpsHelper.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

/**
 * Helper for app-op checks that delegates to an API 23 implementation where available.
 */
public final class PermissionCompat {

    public static final int MODE_ALLOWED = 0;

    public static final int MODE_IGNORED = 1;

    public static final int MODE_DEFAULT = 3;

    private PermissionCompat() {
        // This class is non-instantiable.
    }

    /**
     * Fallback for devices below API 23: returns MODE_IGNORED from both checks and null from
     * permissionToOp, whatever the arguments.
     */
    static class LegacyImpl {

        private LegacyImpl() {
        }

        public int checkOp(Context context, String op, int uid, String packageName) {
            return MODE_IGNORED;
        }

        public int checkPermission(Context context, String permission, String packageName) {
            return MODE_IGNORED;
        }

        public String permissionToOp(String permission) {
            return null;
        }

    }

    /**
     * Overrides each of the three methods to hand its arguments straight to AppOpsHelper.
     */
    static class Api23Impl extends LegacyImpl {

        private Api23Impl() {
            super();
        }

        @Override
        public int checkOp(Context context, String op, int uid, String packageName) {
            return AppOpsHelper.noteOp2(context, op, uid, packageName);
        }

        @Override
        public int checkPermission(Context context, String permission, String packageName) {
            return AppOpsHelper.noteProxyOp2(context, permission, packageName);
        }

        @Override
        public String permissionToOp(String permission) {
            return AppOpsHelper.permissionToOp(permission);
        }

    }

    /**
     * Assigned only in the static block below, so the choice holds for the life of the class; for
     * example, on an API 22 device checkOp always returns 1.
     */
    private static LegacyImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            impl = new Api23Impl();
        } else {
            impl = new LegacyImpl();
        }
    }

    public static int checkOp(@NonNull Context context, @NonNull String op, int uid,
            @NonNull String packageName) {
        return impl.checkOp(context, op, uid, packageName);
    }

    public static int checkPermission(@NonNull Context context, @NonNull String permission,
            @NonNull String packageName) {
        return impl.checkPermission(context, permission, packageName);
    }

    public static String permissionToOp(@NonNull String permission) {
        return impl.permissionToOp(permission);
    }

}
