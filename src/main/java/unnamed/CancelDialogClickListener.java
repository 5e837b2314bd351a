/*
 * Cancel listener for the status adapter's delete dialog. Any button click dismisses the dialog
 * and leaves the adapter and its rows as they were.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.adapter.FindStatusAdapter;

/**
 * Cancel of the delete-status dialog: closes it.
 */
public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    private final FindStatusAdapter adapter;

    public CancelDialogClickListener(FindStatusAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
