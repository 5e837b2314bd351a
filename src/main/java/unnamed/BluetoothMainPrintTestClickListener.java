/*
 * Binds one BluetoothMainActivity to a View.OnClickListener so that the static print-test handler
 * learns which screen each click belongs to.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.printer.BluetoothMainActivity;

/**
 * Click listener that hands each click to BluetoothMainActivity.handlePrintTestPageClick with the
 * activity it holds.
 */
public final class BluetoothMainPrintTestClickListener implements View.OnClickListener
{
    private final BluetoothMainActivity activity;

    private BluetoothMainPrintTestClickListener(BluetoothMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new listener that holds the activity, so the activity stays reachable for
     * as long as a view keeps the listener.
     */
    public static View.OnClickListener create(BluetoothMainActivity activity) {
        return new BluetoothMainPrintTestClickListener(activity);
    }

    private static View.OnClickListener createAlt(BluetoothMainActivity activity) {
        return new BluetoothMainPrintTestClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The handler gets both the held activity and the clicked view, so one static method can
        // serve clicks from any view this listener is set on.
        com.quanofen.main.printer.BluetoothMainActivity.handlePrintTestPageClick(this.activity, v);
    }
}
