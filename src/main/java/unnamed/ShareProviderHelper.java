/*
 * Attaches a share intent to a menu item through a framework ShareActionProvider. The item's own
 * provider is reused when it already is one, and otherwise a new one is created for the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.widget.ShareActionProvider;

class ShareProviderHelper {
  private static final String SHARE_HISTORY_PREFIX = ".sharecompat_";

  public static void applyShareIntent(MenuItem item, Activity source, Intent shareIntent) {
    ActionProvider actionProvider = item.getActionProvider();
    ShareActionProvider shareActionProvider;
    if (!(actionProvider instanceof ShareActionProvider)) {
      shareActionProvider = new ShareActionProvider(source);
    } else {
      shareActionProvider = (ShareActionProvider) actionProvider;
    }
    // Naming the history file after the activity class gives each activity class its own share
    // history.
    shareActionProvider.setShareHistoryFileName(SHARE_HISTORY_PREFIX + source.getClass().getName());
    shareActionProvider.setShareIntent(shareIntent);
    item.setActionProvider(shareActionProvider);
  }
}
