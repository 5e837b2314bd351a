/*
 * Runnable that calls the holder's no-argument _lambda$null$424 each time it runs.
 */
package com.quanofen.main.recycler.holder;

/**
 * Runnable that holds only the holder and calls it with no arguments, so it carries no state of
 * its own between runs.
 */
final class PrintLoadingEndRunnable implements Runnable {
    private final OrderDetailViewHolder holder;

    private PrintLoadingEndRunnable(OrderDetailViewHolder orderDetailViewHolder) {
        this.holder = orderDetailViewHolder;
    }

    private static Runnable get(OrderDetailViewHolder orderDetailViewHolder) {
        return new PrintLoadingEndRunnable(orderDetailViewHolder);
    }

    public static Runnable create(OrderDetailViewHolder orderDetailViewHolder) {
        return new PrintLoadingEndRunnable(orderDetailViewHolder);
    }

    @Override
    public void run() {
        // Runs on whatever thread executes the Runnable; nothing here moves the call to another
        // thread.
        this.holder._lambda$null$424();
    }
}
