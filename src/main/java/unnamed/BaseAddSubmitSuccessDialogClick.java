/*
 * One field-free listener, created when the class loads and handed out by getInstance, that
 * forwards every click to BaseAddActivity.dismissDialogOnNegative.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.activity.group.BaseAddActivity;

/**
 * Stateless click listener shared as one instance; forwards every click to
 * BaseAddActivity.dismissDialogOnNegative.
 */
public final class BaseAddSubmitSuccessDialogClick implements DialogInterface.OnClickListener {
    private static final BaseAddSubmitSuccessDialogClick instance = new BaseAddSubmitSuccessDialogClick();

    private BaseAddSubmitSuccessDialogClick() {
    }

    /**
     * Always returns the same object; with the constructor private, this is the only source of the
     * listener.
     */
    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button code is passed on as received.
        BaseAddActivity.dismissDialogOnNegative(dialog, which);
    }
}
