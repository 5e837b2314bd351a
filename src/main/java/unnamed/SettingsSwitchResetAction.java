/*
 * RxJava Action0 that, each time it is invoked, calls the static
 * ChatSettingsActivity.SettingsAdapter.runActivityIgnoreDone with the SettingsAdapter captured by
 * create.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatSettingsActivity;

import rx.functions.Action0;

public final class SettingsSwitchResetAction implements Action0 {
    private final ChatSettingsActivity.SettingsAdapter handler;

    private SettingsSwitchResetAction(final ChatSettingsActivity.SettingsAdapter handler) {
        this.handler = handler;
    }

    /**
     * Factory method to create a {@link Action0}.
     * @param handler       'this' reference.
     */
    public static Action0 create(final ChatSettingsActivity.SettingsAdapter handler) {
        return new SettingsSwitchResetAction(handler);
    }

    private static Action0 createPrivate(final ChatSettingsActivity.SettingsAdapter handler) {
        return new SettingsSwitchResetAction(handler);
    }

    @Override public void call() {

        // No value arrives here, so the captured adapter is the only input runActivityIgnoreDone
        // receives from this action.
        ChatSettingsActivity.SettingsAdapter.runActivityIgnoreDone(handler);
    }
}
