/*
 * Moves to the share screen's UI thread before touching any views. It hides the progress
 * indicator, then picks share_success or share_fail from the success flag.
 */
package unnamed;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.shop.ShareActivity;

/**
 * Outcome of a share to Tencent Weibo: hides the progress and tells the user whether it went out.
 */
public final class TencentShareListener implements ShareResultListener {
    private final BaseActivity activity;

    /**
     * Only ShareActivity can build this listener, but it is stored as BaseActivity, since onResult
     * needs nothing more.
     */
    public TencentShareListener(ShareActivity activity) {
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
