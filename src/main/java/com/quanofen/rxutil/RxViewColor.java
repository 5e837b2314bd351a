/*
 * Turns each Boolean it receives into a background change: true picks the first resource id and
 * false picks the second.
 */
package com.quanofen.rxutil;

import android.view.View;

import rx.functions.Action1;

/**
 * 按布尔值切换背景色
 */
public class RxViewColor {

    public static Action1<Boolean> booleanColor(final View view, final int trueColorRes, final int falseColorRes) {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean b) {
                // A null Boolean throws NullPointerException on unboxing.
                view.setBackgroundResource(b ? trueColorRes : falseColorRes);
            }
        };
    }
}
