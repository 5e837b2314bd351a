/*
 * Forwards to RxBinding's RxRadioGroup. checkedChanges streams checked button ids, and checked
 * adapts its setter action to Action1 through a call method reference.
 */
package not.rx.android.widget;

import android.widget.RadioGroup;

import rx.Observable;
import rx.functions.Action1;

public final class RxRadioGroup {

    private RxRadioGroup() {
    }

    public static Observable<Integer> checkedChanges(RadioGroup view) {
        return com.jakewharton.rxbinding.widget.RxRadioGroup.checkedChanges(view);
    }

    public static Action1<Integer> checked(RadioGroup view) {
        return com.jakewharton.rxbinding.widget.RxRadioGroup.checked(view)::call;
    }
}
