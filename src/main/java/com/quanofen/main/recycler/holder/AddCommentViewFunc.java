/*
 * Stateless RxJava Func1 that maps each emitted Long to whatever the static
 * OrderDetailViewHolder.addCommentView returns; create hands back one shared instance built at
 * class load.
 */
package com.quanofen.main.recycler.holder;

import rx.functions.Func1;

final class AddCommentViewFunc implements Func1 {

    private AddCommentViewFunc() {

    }

    private static final AddCommentViewFunc instance = new AddCommentViewFunc();
    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return OrderDetailViewHolder.addCommentView((Long)o);
    }
}
