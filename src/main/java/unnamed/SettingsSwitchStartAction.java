/*
 * RxJava Action0 that, when invoked, calls the static
 * ChatSettingsActivity.SettingsAdapter.runUserIgnoreDone with the SettingsAdapter captured by
 * create.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatSettingsActivity;

import rx.functions.Action0;

public final class SettingsSwitchStartAction implements Action0 {
    private final ChatSettingsActivity.SettingsAdapter handler;

    private SettingsSwitchStartAction(final ChatSettingsActivity.SettingsAdapter handler) {
        this.handler = handler;
    }

    /**
     * Factory method to create a {@link Action0}.
     * @param handler       'this' reference.
     */
    public static Action0 create(final ChatSettingsActivity.SettingsAdapter handler) {
        return new SettingsSwitchStartAction(handler);
    }

    private static Action0 createPrivate(final ChatSettingsActivity.SettingsAdapter handler) {
        return new SettingsSwitchStartAction(handler);
    }

    @Override public void call() {

        // It takes no argument, so each invocation makes the same call with the same adapter, and
        // runUserIgnoreDone receives nothing else.
        ChatSettingsActivity.SettingsAdapter.runUserIgnoreDone(handler);
    }
}
