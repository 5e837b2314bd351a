/*
 * Wraps a BluetoothMainActivity in a Runnable whose run passes that activity to the static
 * runTask, so the activity's task can be handed to anything that accepts a Runnable.
 */
package unnamed;

import com.quanofen.main.printer.BluetoothMainActivity;

public final class BluetoothMainRunnable implements Runnable
{
    private final BluetoothMainActivity activity;

    private BluetoothMainRunnable(BluetoothMainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BluetoothMainActivity activity) {
        return new BluetoothMainRunnable(activity);
    }

    private static Runnable createAlt(BluetoothMainActivity activity) {
        return new BluetoothMainRunnable(activity);
    }

    @Override
    public void run() {
        com.quanofen.main.printer.BluetoothMainActivity.runTask(this.activity);
    }
}
