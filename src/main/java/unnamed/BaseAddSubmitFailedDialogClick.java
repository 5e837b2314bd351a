/*
 * Hands every caller the same eagerly built listener; because it has no fields, sharing it across
 * dialogs and activities keeps no screen reachable.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.activity.group.BaseAddActivity;

/**
 * Stateless, shared click listener; all clicks go to BaseAddActivity.dismissDialogOnPositive with
 * the button code as received.
 */
public final class BaseAddSubmitFailedDialogClick implements DialogInterface.OnClickListener {
    private static final BaseAddSubmitFailedDialogClick instance = new BaseAddSubmitFailedDialogClick();

    private BaseAddSubmitFailedDialogClick() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any test of which button was pressed is left to dismissDialogOnPositive; nothing here
        // checks it.
        BaseAddActivity.dismissDialogOnPositive(dialog, which);
    }
}
