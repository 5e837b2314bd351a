/*
 * RxJava Action1 that forwards each received throwable, together with the captured
 * ActivityDetailActivity, to the static ActivityDetailActivity.handleError; create is the only way
 * to get one, because the constructor is private.
 */
package unnamed;

import com.quanofen.main.activity.group.ActivityDetailActivity;

import rx.functions.Action1;

public final class ActivityDetailErrorAction implements Action1 {
    private final ActivityDetailActivity activity;

    private ActivityDetailErrorAction(final ActivityDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Action1}.
     * @param activity       'this' reference.
     */
    public static Action1 create(final ActivityDetailActivity activity) {
        return new ActivityDetailErrorAction(activity);
    }

    private static Action1 createPrivate(final ActivityDetailActivity activity) {
        return new ActivityDetailErrorAction(activity);
    }

    @Override public void call(final Object throwable) {

        // The raw Action1 argument is cast to Throwable, so a value of any other type raises
        // ClassCastException here, before handleError runs.
        ActivityDetailActivity.handleError(activity, (Throwable) throwable);
    }
}
