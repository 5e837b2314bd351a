/*
 * Each instance keeps one BaseAddActivity, so the dialog that holds this listener also keeps that
 * activity reachable until the dialog is released.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.activity.group.BaseAddActivity;

/**
 * Adapts a dialog button click to BaseAddActivity.onDialogDismissFinish, holding the activity so
 * the static handler knows which screen to act on.
 */
public final class BaseAddAbandonDialogClickListener implements DialogInterface.OnClickListener {
    private final BaseAddActivity activity;

    private BaseAddAbandonDialogClickListener(BaseAddActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new listener on every call; unlike the stateless dialog listeners, instances are
     * not shared because each one is bound to its own activity.
     */
    public static DialogInterface.OnClickListener create(BaseAddActivity activity) {
        return new BaseAddAbandonDialogClickListener(activity);
    }

    private static DialogInterface.OnClickListener newInstance(BaseAddActivity activity) {
        return new BaseAddAbandonDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes dialog and which through unchanged, so the handler sees the same button code the
        // dialog reported.
        BaseAddActivity.onDialogDismissFinish(activity, dialog, which);
    }
}
