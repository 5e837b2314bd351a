/*
 * Wraps an ExpandableTextView in an RxJava Action1, so each emitted string goes straight to the
 * view's setText.
 */
package com.quanofen.rxutil;

import com.quanofen.main.view.ExpandableTextView;

import rx.functions.Action1;

public class RxExpandableTextView {

    public static Action1<String> text(final ExpandableTextView view){
        return new Action1<String>() {
            @Override
            public void call(String s) {
                view.setText(s);
            }
        };
    }
}
