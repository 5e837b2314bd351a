/*
 * Connects a CompoundButton to ChatSettingsActivity.SettingsAdapter. create captures one adapter,
 * and every checked change is sent to the static runSetIgnore along with that adapter, the button
 * and its new state. The listener keeps no state besides the adapter, so one instance can be set
 * on several buttons, and each call still passes the button that changed.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quanofen.main.activity.chat.ChatSettingsActivity;

/**
 * Checked-change listener that sends every toggle of a compound button to the settings adapter's
 * ignore routine.
 */
public final class SettingsIgnoreCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The adapter given to create. runSetIgnore is static, so it receives this reference as its
     * first argument on every call.
     */
    private final ChatSettingsActivity.SettingsAdapter handler;

    private SettingsIgnoreCheckedChangeListener(final ChatSettingsActivity.SettingsAdapter handler) {
        this.handler = handler;
    }

    /**
     * Factory method to create a {@link CompoundButton.OnCheckedChangeListener}.
     * @param handler       'this' reference.
     */
    public static CompoundButton.OnCheckedChangeListener create(final ChatSettingsActivity.SettingsAdapter handler) {
        return new SettingsIgnoreCheckedChangeListener(handler);
    }

    /**
     * Private factory that builds the same listener as create.
     */
    private static CompoundButton.OnCheckedChangeListener createPrivate(
            final ChatSettingsActivity.SettingsAdapter handler) {
        return new SettingsIgnoreCheckedChangeListener(handler);
    }

    @Override public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

        // The button and its new state are passed on as they are; the call also runs when the
        // checked state is changed from code, not only by a tap.
        ChatSettingsActivity.SettingsAdapter.runSetIgnore(handler, buttonView, isChecked);
    }
}
