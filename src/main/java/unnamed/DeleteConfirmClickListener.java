/*
 * Confirm button of a status delete dialog. It dismisses the dialog and asks the server to remove
 * the status, identified by the row's targetId and the captured status id. It removes the row at
 * the captured position only when the reply is true.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.adapter.FindStatusAdapter;

import rx.Observer;

/**
 * Delete confirmed on one of my activity statuses: asks the server to remove it and drops the
 * row once the server agrees.
 */
public final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    private final FindStatusAdapter adapter;
    /**
     * Sent to the server alongside the targetId of the item at the captured position.
     */
    private final long statusId;
    private final int position;

    public DeleteConfirmClickListener(FindStatusAdapter adapter, long statusId, int position) {
        this.adapter = adapter;
        this.statusId = statusId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing before the request closes the dialog at once, whatever the server later
        // answers.
        dialog.dismiss();
        GCCoreManager.getInstance().GetTimeLineActivityRemove(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            // Errors are ignored: the row stays and no message is shown.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean deleted) {
                if (deleted) {
                    adapter.removeItemAt(position);
                }
            }
        }, adapter.getItem(position).targetId, statusId).Execute();
    }
}
