/*
 * RxJava Action0 that captures a ChatSettingsActivity and one MaterialEditText and, when invoked,
 * passes both to the static ChatSettingsActivity.applyNicknameEdit, so a later call works with
 * that same input view.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatSettingsActivity;
import com.quanofen.main.view.text.MaterialEditText;

import rx.functions.Action0;

public final class SettingsTextAction implements Action0 {
    private final ChatSettingsActivity activity;
    /**
     * Only the view reference is stored, not its text, so applyNicknameEdit sees whatever state
     * the view has when the action runs, not the state it had when create was called.
     */
    private final MaterialEditText input;

    private SettingsTextAction(final ChatSettingsActivity activity, final MaterialEditText input) {
        this.activity = activity;
        this.input = input;
    }

    /**
     * Factory method to create a {@link Action0}.
     * @param activity       'this' reference.
     * @param input       Captured argument.
     */
    public static Action0 create(final ChatSettingsActivity activity, final MaterialEditText input) {
        return new SettingsTextAction(activity, input);
    }

    private static Action0 createPrivate(final ChatSettingsActivity activity,
                                         final MaterialEditText input) {
        return new SettingsTextAction(activity, input);
    }

    @Override public void call() {

        ChatSettingsActivity.applyNicknameEdit(activity, input);
    }
}
