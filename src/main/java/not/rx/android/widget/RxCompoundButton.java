/*
 * Forwards to RxBinding's RxCompoundButton. checkedChanges streams the checked state, and checked
 * adapts its setter action to Action1 through a call method reference.
 */
package not.rx.android.widget;

import android.widget.CompoundButton;

import rx.Observable;
import rx.functions.Action1;

public final class RxCompoundButton {

    private RxCompoundButton() {
    }

    public static Observable<Boolean> checkedChanges(CompoundButton view) {
        return com.jakewharton.rxbinding.widget.RxCompoundButton.checkedChanges(view);
    }

    public static Action1<Boolean> checked(CompoundButton view) {
        return com.jakewharton.rxbinding.widget.RxCompoundButton.checked(view)::call;
    }
}
