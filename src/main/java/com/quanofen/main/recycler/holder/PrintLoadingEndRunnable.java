package com.quanofen.main.recycler.holder;

/**
 * Runnable that holds only the holder and calls it with no arguments, so it carries no state of
 * its own between runs.
 */
final class PrintLoadingEndRunnable implements Runnable {
    private final OrderDetailViewHolder arg$1;

    private PrintLoadingEndRunnable(OrderDetailViewHolder orderDetailViewHolder) {
        this.arg$1 = orderDetailViewHolder;
    }

    private static Runnable get$Lambda(OrderDetailViewHolder orderDetailViewHolder) {
        return new PrintLoadingEndRunnable(orderDetailViewHolder);
    }

    public static Runnable lambdaFactory$(OrderDetailViewHolder orderDetailViewHolder) {
        return new PrintLoadingEndRunnable(orderDetailViewHolder);
    }

    @Override
    public void run() {
        this.arg$1._lambda$null$424();
    }
}
