/*
 * Exposes the Bluetooth printer's connection address as one static call, fetching the printer
 * through BluetoothPrinter.getInstance with the caller's context each time.
 */
package unnamed;

import android.content.Context;

/**
 * Which Bluetooth printer the app is connected to.
 */
public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    /**
     * The connected printer's address, or null when none is connected.
     */
    public static String getConnectedAddress(Context context) {
        return BluetoothPrinter.getInstance(context).getConnectedAddress();
    }
}
