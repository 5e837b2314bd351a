/*
 * RxJava Action1 that passes each received throwable, together with the captured
 * ChatSettingsActivity.SettingsAdapter, to the static
 * ChatSettingsActivity.SettingsAdapter.runGroupIgnoreFailed.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatSettingsActivity;

import rx.functions.Action1;

public final class SettingsSwitchFailAction implements Action1 {
    private final ChatSettingsActivity.SettingsAdapter handler;

    private SettingsSwitchFailAction(final ChatSettingsActivity.SettingsAdapter handler) {
        this.handler = handler;
    }

    /**
     * Factory method to create a {@link Action1}.
     * @param handler       'this' reference.
     */
    public static Action1 create(final ChatSettingsActivity.SettingsAdapter handler) {
        return new SettingsSwitchFailAction(handler);
    }

    private static Action1 createPrivate(final ChatSettingsActivity.SettingsAdapter handler) {
        return new SettingsSwitchFailAction(handler);
    }

    @Override public void call(final Object it) {

        // it must be a Throwable or null; any other type fails the cast with ClassCastException
        // before runGroupIgnoreFailed is called.
        ChatSettingsActivity.SettingsAdapter.runGroupIgnoreFailed(handler, (Throwable) it);
    }
}
