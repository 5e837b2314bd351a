/*
 * Turns a dialog button click into a call on an OrderDetailViewHolder, building one listener
 * through create with the holder it should call.
 */
package com.quanofen.main.recycler.holder;

import android.content.DialogInterface;

/**
 * Dialog button listener that holds only the holder. Each click, with the dialog and the button
 * index, goes straight to the holder, so any choice between buttons is made there.
 */
final class BluetoothConfirmClickListener implements DialogInterface.OnClickListener {
    private final OrderDetailViewHolder holder;

    private BluetoothConfirmClickListener(OrderDetailViewHolder orderDetailViewHolder) {
        this.holder = orderDetailViewHolder;
    }

    private static DialogInterface.OnClickListener get(OrderDetailViewHolder orderDetailViewHolder) {
        return new BluetoothConfirmClickListener(orderDetailViewHolder);
    }

    public static DialogInterface.OnClickListener create(OrderDetailViewHolder orderDetailViewHolder) {
        // Each call makes a new listener; instances share no state.
        return new BluetoothConfirmClickListener(orderDetailViewHolder);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is passed on unchanged, exactly as the dialog reports it.
        this.holder._lambda$null$423(dialogInterface, which);
    }
}
