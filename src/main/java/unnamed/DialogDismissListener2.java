package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.activity.BaseInfoFragment;

/**
 * <p/>
 * Auto-generated OnClickListener.
 *
 * @see android.content.DialogInterface.OnClickListener
 */
public final class DialogDismissListener2
        implements DialogInterface.OnClickListener {

    /**
     * The shared instance of DialogDismissListener2.
     */
    private static final DialogDismissListener2 INSTANCE = new DialogDismissListener2();

    /**
     * Return an instance of DialogDismissListener2.
     */
    public static DialogInterface.OnClickListener getInstance() {
        // The listener holds no state, so every dialog shares this one instance.
        return INSTANCE;
    }

    private DialogDismissListener2() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the dialog and the index of the pressed button unchanged.
        BaseInfoFragment.dismissDialog(dialog, which);
    }
}
