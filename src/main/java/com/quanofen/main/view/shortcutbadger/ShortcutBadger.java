/*
 * Sends a badge-count broadcast naming this app's launcher activity, so a launcher listening for
 * that action can show the count on the icon.
 */
package com.quanofen.main.view.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标: 向桌面广播未读数.
 */
public class ShortcutBadger {

    public static void setBadge(Context context, int badgeCount) throws ShortcutBadgeException {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // Without a launch intent or its component there is no class name for the extras, so the
        // call throws ShortcutBadgeException instead of broadcasting.
        if (component == null) {
            throw new ShortcutBadgeException("no launcher activity for " + context.getPackageName());
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
