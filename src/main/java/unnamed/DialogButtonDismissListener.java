/*
 * Routes a dialog button click to BaseInfoFragment.dismissDialog through one listener object, so
 * any dialog can use getInstance instead of allocating its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.activity.BaseInfoFragment;

/**
 * <p/>
 * Auto-generated OnClickListener.
 *
 * @see android.content.DialogInterface.OnClickListener
 */
public final class DialogButtonDismissListener
        implements DialogInterface.OnClickListener {

    /**
     * The shared instance of DialogButtonDismissListener.
     */
    private static final DialogButtonDismissListener INSTANCE = new DialogButtonDismissListener();

    /**
     * Return an instance of DialogButtonDismissListener.
     */
    public static DialogInterface.OnClickListener getInstance() {
        // The listener holds no state, so every dialog shares this one instance.
        return INSTANCE;
    }

    /**
     * Private, so getInstance is the only source, and INSTANCE, built when the class loads, is
     * never duplicated.
     */
    private DialogButtonDismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the dialog and the index of the pressed button unchanged.
        BaseInfoFragment.dismissDialog(dialog, which);
    }
}
