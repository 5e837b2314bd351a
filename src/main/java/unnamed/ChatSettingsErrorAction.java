/*
 * Routes an Rx error emission to the settings activity. create captures the activity, and call
 * casts the emitted value to Throwable before passing both to the static showErrorFromActivity.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatSettingsActivity;

import rx.functions.Action1;

/**
 * Raw Action1 that shows a stream error on the captured settings activity.
 */
public final class ChatSettingsErrorAction implements Action1 {
    /**
     * Strongly held for the action's lifetime, so a subscription that outlives the activity keeps
     * it referenced.
     */
    private final ChatSettingsActivity activity;

    private ChatSettingsErrorAction(final ChatSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Action1}.
     * @param activity       'this' reference.
     */
    public static Action1 create(final ChatSettingsActivity activity) {
        // Each call makes a new action bound to that activity.
        return new ChatSettingsErrorAction(activity);
    }

    /**
     * Private factory that gives the same result as create.
     */
    private static Action1 createPrivate(final ChatSettingsActivity activity) {
        return new ChatSettingsErrorAction(activity);
    }

    @Override public void call(final Object error) {

        // A value that is not a Throwable throws ClassCastException before anything is shown.
        ChatSettingsActivity.showErrorFromActivity(activity, (Throwable) error);
    }
}
