/*
 * Rx observer for the invite request started by InviteContactsTask. Both a result and an error
 * first hide the activity's progress, then show a toast; onCompleted does nothing, so only these
 * two calls hide the progress.
 */
package unnamed;

import com.quanofen.main.R;
import com.quanofen.main.activity.contact.InviteMemberActivity;

import rx.Observer;

/**
 * Result of inviting the picked contacts: hides the progress and tells the user how it went.
 */
public final class InviteResultObserver implements Observer<Boolean> {
    private final InviteMemberActivity activity;

    public InviteResultObserver(InviteMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.setProgressVisible(false);
        activity.showToast(activity.getErrorMessage(e));
    }

    @Override
    public void onNext(Boolean ok) {
        activity.setProgressVisible(false);
        // A true result shows the send-success string and false shows the send-error string.
        activity.showToastRes(ok ? R.string.toast_send_success : R.string.toast_send_error);
    }
}
