/*
 * Forwards to RxBinding's RxView. clicks returns the click stream, and visibility and enabled
 * adapt RxBinding's setter actions to Action1 by referring to their call method.
 */
package not.rx.android.view;

import android.view.View;

import rx.Observable;
import rx.functions.Action1;

public final class RxView {

    private RxView() {
    }

    public static Observable<Void> clicks(View view) {
        return com.jakewharton.rxbinding.view.RxView.clicks(view);
    }

    public static Action1<Boolean> visibility(View view) {
        return com.jakewharton.rxbinding.view.RxView.visibility(view)::call;
    }

    public static Action1<Boolean> enabled(View view) {
        return com.jakewharton.rxbinding.view.RxView.enabled(view)::call;
    }
}
