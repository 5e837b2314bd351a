/*
 * Rx observer for deleting a timeline row: on a true result it removes the adapter's selected
 * position and refreshes the list. Errors are ignored, so the row stays.
 */
package unnamed;

import com.quanofen.main.adapter.ActivityGroupTimeLineAdapter;

import rx.Observer;

/**
 * The selected timeline row was deleted on the server: it leaves the list too.
 */
public final class LoadingObserver implements Observer<Boolean> {
    private final ActivityGroupTimeLineAdapter adapter;

    public LoadingObserver(ActivityGroupTimeLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Boolean deleted) {
        // With no selected position nothing is removed, even when the server reported a delete.
        Integer position = ActivityGroupTimeLineAdapter.peekSelectedPosition(adapter);
        if (deleted && position != null) {
            adapter.removeItemAt(position);
            adapter.notifyDataSetChanged();
        }
    }
}
