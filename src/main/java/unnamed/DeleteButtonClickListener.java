/*
 * Forwards a delete tap on a status row to the adapter's confirmation dialog. It pairs the row
 * position fixed at construction with the status id read from the tapped view's tag.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.adapter.FindStatusAdapter;

/**
 * Delete on one of my own statuses: asks first, with the status id from the button's tag.
 */
public final class DeleteButtonClickListener implements View.OnClickListener {
    private final FindStatusAdapter adapter;
    private final int position;

    public DeleteButtonClickListener(FindStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a Long; anything else fails the cast.
        adapter.showDeleteDialog(position, (Long) v.getTag());
    }
}
