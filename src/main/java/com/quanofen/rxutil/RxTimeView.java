/*
 * Wraps a TextView in an Action1 that formats each emitted Long with Utils.getFormatDateWithHour
 * and shows the result.
 */
package com.quanofen.rxutil;

import android.widget.TextView;

import com.quanofen.main.util.Utils;

import rx.functions.Action1;

public class RxTimeView {

    public static Action1<Long> textFormatDateWithHour(final TextView view){
        return new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                view.setText(Utils.getFormatDateWithHour(aLong));
            }
        };
    }
}
