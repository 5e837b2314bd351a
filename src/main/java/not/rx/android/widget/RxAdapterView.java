/*
 * Forwards to RxBinding's RxAdapterView. itemClicks emits each clicked position, and selection
 * adapts RxBinding's setter action to Action1 through its call method.
 */
package not.rx.android.widget;

import android.widget.Adapter;
import android.widget.AdapterView;

import rx.Observable;
import rx.functions.Action1;

public final class RxAdapterView {

    private RxAdapterView() {
    }

    public static <T extends Adapter> Observable<Integer> itemClicks(AdapterView<T> view) {
        return com.jakewharton.rxbinding.widget.RxAdapterView.itemClicks(view);
    }

    public static <T extends Adapter> Action1<Integer> selection(AdapterView<T> view) {
        return com.jakewharton.rxbinding.widget.RxAdapterView.selection(view)::call;
    }
}
