/*
 * Forwards to RxBinding's RxAdapter.dataChanges, which emits the adapter when its data changes.
 */
package not.rx.android.widget;

import android.widget.Adapter;

import rx.Observable;

public final class RxAdapter {

    private RxAdapter() {
    }

    public static <T extends Adapter> Observable<T> dataChanges(T adapter) {
        return com.jakewharton.rxbinding.widget.RxAdapter.dataChanges(adapter);
    }
}
