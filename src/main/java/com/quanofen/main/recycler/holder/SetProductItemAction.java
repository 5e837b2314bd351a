/*
 * Wraps one OrderDetailViewHolder as an RxJava Action1: create binds it, and call forwards each
 * emitted list to the holder's product item method on the delivering thread.
 */
package com.quanofen.main.recycler.holder;

import java.util.List;

import rx.functions.Action1;

/**
 * Action1 that hands each emitted value to the holder's product item setter as a raw List; element
 * types are not checked here.
 */
final class SetProductItemAction implements Action1 {
    /**
     * Kept for the action's lifetime, so an active subscription keeps the holder reachable.
     */
    private final OrderDetailViewHolder holder;

    private SetProductItemAction(OrderDetailViewHolder orderDetailViewHolder) {
        this.holder = orderDetailViewHolder;
    }

    private static Action1 get(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetProductItemAction(orderDetailViewHolder);
    }

    public static Action1 create(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetProductItemAction(orderDetailViewHolder);
    }

    @Override
    public void call(Object obj) {
        // Only the List type is checked; a wrong element type fails later, where the elements are
        // used.
        this.holder._lambda$setProductItem$396((List) obj);
    }
}
