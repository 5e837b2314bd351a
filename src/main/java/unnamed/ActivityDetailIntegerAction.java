/*
 * RxJava Action1 that passes each emitted value, cast to Integer, together with the captured
 * ActivityDetailActivity, to the static ActivityDetailActivity.updateRegistButton; it holds no
 * other state, so one instance can serve any number of emissions.
 */
package unnamed;

import com.quanofen.main.activity.group.ActivityDetailActivity;

import rx.functions.Action1;

public final class ActivityDetailIntegerAction implements Action1 {
    private final ActivityDetailActivity activity;

    private ActivityDetailIntegerAction(final ActivityDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Action1}.
     * @param activity       'this' reference.
     */
    public static Action1 create(final ActivityDetailActivity activity) {
        return new ActivityDetailIntegerAction(activity);
    }

    private static Action1 createPrivate(final ActivityDetailActivity activity) {
        return new ActivityDetailIntegerAction(activity);
    }

    @Override public void call(final Object it) {

        // A non-Integer value throws ClassCastException here, while null passes the cast and
        // reaches updateRegistButton as null.
        ActivityDetailActivity.updateRegistButton(activity, (Integer) it);
    }
}
