/*
 * RxJava Action1 holding a ChatSettingsActivity.SettingsAdapter. It forwards each received
 * throwable, cast to Throwable, together with that adapter, to the static
 * ChatSettingsActivity.SettingsAdapter.runUserIgnoreFailed.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatSettingsActivity;

import rx.functions.Action1;

public final class SettingsSwitchErrorAction implements Action1 {
    private final ChatSettingsActivity.SettingsAdapter handler;

    private SettingsSwitchErrorAction(final ChatSettingsActivity.SettingsAdapter handler) {
        this.handler = handler;
    }

    /**
     * Factory method to create a {@link Action1}.
     * @param handler       'this' reference.
     */
    public static Action1 create(final ChatSettingsActivity.SettingsAdapter handler) {
        return new SettingsSwitchErrorAction(handler);
    }

    private static Action1 createPrivate(final ChatSettingsActivity.SettingsAdapter handler) {
        return new SettingsSwitchErrorAction(handler);
    }

    @Override public void call(final Object throwable) {

        // The adapter is passed as an explicit argument because runUserIgnoreFailed is static; a
        // value that is not a Throwable fails the cast first.
        ChatSettingsActivity.SettingsAdapter.runUserIgnoreFailed(handler, (Throwable) throwable);
    }
}
