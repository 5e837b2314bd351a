/*
 * Dialog click handler that captures a fragment, a list and an ExpandGridView, then routes every
 * click to the fragment's saveSettings together with the dialog and the pressed index.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.activity.BaseInfoFragment;
import com.quanofen.main.view.ExpandGridView;

import java.util.List;

/**
 * <p/>
 * Auto-generated OnClickListener.
 *
 * @see android.content.DialogInterface.OnClickListener
 */
public final class BaseInfoDialogListener
        implements DialogInterface.OnClickListener {


    public static DialogInterface.OnClickListener create(BaseInfoFragment fragment, List list, ExpandGridView view) {
        return new BaseInfoDialogListener(fragment, list, view);
    }

    private static DialogInterface.OnClickListener createInternal(BaseInfoFragment fragment, List list, ExpandGridView view) {
        return new BaseInfoDialogListener(fragment, list, view);
    }

    private final BaseInfoFragment fragment;
    private final List list;
    private final ExpandGridView view;

    private BaseInfoDialogListener(BaseInfoFragment fragment, List list, ExpandGridView view) {
        this.fragment = fragment;
        this.list = list;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which value is forwarded as DialogInterface supplies it: a positive, negative or
        // neutral button arrives as its negative BUTTON_ constant, and a list item arrives as its
        // index.
        fragment.saveSettings(list, view, dialog, which);
    }
}
