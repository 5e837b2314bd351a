/*
 * Routes a dialog's dismiss callback to the static BaseAddActivity.handleDialogBack, passing the
 * activity captured at construction together with the dismissed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.activity.group.BaseAddActivity;

public final class BaseAddDialogDismissListener implements DialogInterface.OnDismissListener {
    private final BaseAddActivity activity;

    private BaseAddDialogDismissListener(BaseAddActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnDismissListener create(BaseAddActivity activity) {
        return new BaseAddDialogDismissListener(activity);
    }

    private static DialogInterface.OnDismissListener newInstance(BaseAddActivity activity) {
        return new BaseAddDialogDismissListener(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs once for each dismissal the framework reports; the activity stored at creation goes
        // first and the dialog second.
        BaseAddActivity.handleDialogBack(activity, dialog);
    }
}
