/*
 * Supplies one listener, built when the class loads, whose clicks all go to
 * BaseAddActivity.dismissDialog; getInstance always returns that same object, so it can be set on
 * any number of dialogs.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.activity.group.BaseAddActivity;

/**
 * Stateless click listener shared as one instance; it holds no activity, so it cannot keep a
 * screen alive.
 */
public final class BaseAddKeepGoingDialogClick implements DialogInterface.OnClickListener {
    private static final BaseAddKeepGoingDialogClick instance = new BaseAddKeepGoingDialogClick();

    private BaseAddKeepGoingDialogClick() {
    }

    /**
     * The constructor is private, so this is the only way to reach the listener.
     */
    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Forwards dialog and which untouched to BaseAddActivity.dismissDialog.
        BaseAddActivity.dismissDialog(dialog, which);
    }
}
