/*
 * RxJava Action1 that casts each received value to Location and passes it, with the captured
 * ActivityDetailActivity, to the static ActivityDetailActivity.bindMapClick; this object only
 * carries the activity reference, and the handling code stays in the activity class.
 */
package unnamed;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.activity.group.ActivityDetailActivity;

import rx.functions.Action1;

public final class ActivityDetailLocationAction implements Action1 {
    private final ActivityDetailActivity activity;

    private ActivityDetailLocationAction(final ActivityDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Action1}.
     * @param activity       'this' reference.
     */
    public static Action1 create(final ActivityDetailActivity activity) {
        return new ActivityDetailLocationAction(activity);
    }

    private static Action1 createPrivate(final ActivityDetailActivity activity) {
        return new ActivityDetailLocationAction(activity);
    }

    @Override public void call(final Object location) {

        // The cast needs the emitted object to be a Location or null; anything else fails with
        // ClassCastException before bindMapClick runs.
        ActivityDetailActivity.bindMapClick(activity, (Location) location);
    }
}
