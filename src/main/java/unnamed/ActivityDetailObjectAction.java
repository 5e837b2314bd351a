/*
 * RxJava Action1 that forwards every received item, with the ActivityDetailActivity captured by
 * create, to the static ActivityDetailActivity.showContent.
 */
package unnamed;

import com.quanofen.main.activity.group.ActivityDetailActivity;

import rx.functions.Action1;

public final class ActivityDetailObjectAction implements Action1 {
    private final ActivityDetailActivity activity;

    private ActivityDetailObjectAction(final ActivityDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Action1}.
     * @param activity       'this' reference.
     */
    public static Action1 create(final ActivityDetailActivity activity) {
        return new ActivityDetailObjectAction(activity);
    }

    private static Action1 createPrivate(final ActivityDetailActivity activity) {
        return new ActivityDetailObjectAction(activity);
    }

    @Override public void call(final Object item) {

        // No cast happens here, so any value, including null, reaches showContent exactly as it
        // arrived, and that method alone decides what it accepts.
        ActivityDetailActivity.showContent(activity, item);
    }
}
