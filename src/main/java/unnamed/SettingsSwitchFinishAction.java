/*
 * RxJava Action0 that, when invoked, calls the static
 * ChatSettingsActivity.SettingsAdapter.runGroupIgnoreDone with the SettingsAdapter captured by
 * create.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatSettingsActivity;

import rx.functions.Action0;

public final class SettingsSwitchFinishAction implements Action0 {
    private final ChatSettingsActivity.SettingsAdapter handler;

    private SettingsSwitchFinishAction(final ChatSettingsActivity.SettingsAdapter handler) {
        this.handler = handler;
    }

    /**
     * Factory method to create a {@link Action0}.
     * @param handler       'this' reference.
     */
    public static Action0 create(final ChatSettingsActivity.SettingsAdapter handler) {
        return new SettingsSwitchFinishAction(handler);
    }

    private static Action0 createPrivate(final ChatSettingsActivity.SettingsAdapter handler) {
        return new SettingsSwitchFinishAction(handler);
    }

    @Override public void call() {

        // It takes no argument, so runGroupIgnoreDone gets only the adapter, and each invocation
        // repeats the same call.
        ChatSettingsActivity.SettingsAdapter.runGroupIgnoreDone(handler);
    }
}
