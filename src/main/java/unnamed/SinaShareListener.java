/*
 * Reports a share outcome through runOnUiThread, so onResult can be called from any thread. The
 * progress indicator is hidden first, then a toast shows success or failure.
 */
package unnamed;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.contact.InviteMemberActivity;
import com.quanofen.main.activity.shop.ShareActivity;

/**
 * Outcome of a share to Sina Weibo: hides the progress and tells the user whether it went out.
 */
public final class SinaShareListener implements ShareResultListener {
    private final BaseActivity activity;

    /**
     * Both screens can host this listener and are held as BaseActivity, which is all onResult
     * needs.
     */
    public SinaShareListener(InviteMemberActivity activity) {
        this.activity = activity;
    }

    public SinaShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final boolean success) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setProgressVisible(false);
                activity.showToastRes(success ? R.string.share_success : R.string.share_fail);
            }
        });
    }
}
