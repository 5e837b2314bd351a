/*
 * When run, this only hides the invite screen's progress indicator; it shows no toast and does not
 * stop the share itself.
 */
package unnamed;

import com.quanofen.main.activity.contact.InviteMemberActivity;

/**
 * Posted when a Weibo share starts: hides the progress after the wait, in case the share never
 * reports back.
 */
public final class SinaTimeoutTask implements Runnable {
    private final InviteMemberActivity activity;

    public SinaTimeoutTask(InviteMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setProgressVisible(false);
    }
}
