/*
 * Builds an RxJava Action1 that, for each String emitted, calls addCommentView on the captured
 * OrderDetailViewHolder with the stored CommentViewHolder and that string; both holders are fixed
 * by create through the private get and constructor.
 */
package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

final class AddCommentViewAction implements Action1 {
    private final OrderDetailViewHolder holder;
    /**
     * Passed unchanged on every call, so one action instance always adds comments to the same
     * comment holder.
     */
    private final CommentViewHolder commentHolder;

    private AddCommentViewAction(final OrderDetailViewHolder holder, CommentViewHolder commentHolder) {
        this.holder = holder;
        this.commentHolder = commentHolder;
    }

    private static Action1 get(final OrderDetailViewHolder holder, CommentViewHolder commentHolder) {
        return new AddCommentViewAction(holder, commentHolder);
    }

    public static Action1 create(OrderDetailViewHolder holder, CommentViewHolder commentHolder) {
        return get(holder, commentHolder);
    }

    @Override
    public void call(Object o) {
        holder.addCommentView(commentHolder, (String)o);
    }
}
