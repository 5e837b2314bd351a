package com.quanofen.main.recycler.holder;

/**
 * Runnable that holds only the holder and calls it with no arguments, so it carries no state of
 * its own between runs.
 */
final class OrderDetailViewHolder$$Lambda$34 implements Runnable {
    private final OrderDetailViewHolder arg$1;

    private OrderDetailViewHolder$$Lambda$34(OrderDetailViewHolder orderDetailViewHolder) {
        this.arg$1 = orderDetailViewHolder;
    }

    private static Runnable get$Lambda(OrderDetailViewHolder orderDetailViewHolder) {
        return new OrderDetailViewHolder$$Lambda$34(orderDetailViewHolder);
    }

    public static Runnable lambdaFactory$(OrderDetailViewHolder orderDetailViewHolder) {
        return new OrderDetailViewHolder$$Lambda$34(orderDetailViewHolder);
    }

    @Override
    public void run() {
        this.arg$1._lambda$null$424();
    }
}
