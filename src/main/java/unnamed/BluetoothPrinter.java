/*
 * Keeps one process-wide link to a Bluetooth printer, an RFCOMM socket with its output stream,
 * plus a queue of byte chunks waiting to be written. Chunks enter through enqueueAll and leave
 * through the private flush, which runs right after a successful connect and after each enqueue
 * while connected. Every public method locks the single instance, so the socket, stream and queue
 * are never changed by two threads at once. A write failure drops the connection but leaves the
 * unsent chunks queued.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙打印机连接 (串口 SPP): 连上后把排队的命令依次写给打印机.
 */
public class BluetoothPrinter {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static BluetoothPrinter instance;

    private final Context context;
    private final List<byte[]> pending = new ArrayList<>();
    private BluetoothSocket socket;
    private OutputStream out;

    private BluetoothPrinter(Context context) {
        // The application context is kept, so the singleton never holds the activity that was
        // passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context creates the instance; contexts passed on later calls are ignored.
     */
    public static synchronized BluetoothPrinter getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothPrinter(context);
        }
        return instance;
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && out != null;
    }

    public synchronized String getConnectedAddress() {
        return isConnected() ? socket.getRemoteDevice().getAddress() : null;
    }

    /**
     * 连接打印机; 已排队的数据随即发出.
     */
    public synchronized boolean connect(BluetoothDevice device) {
        // Any earlier link is closed first, so connecting replaces it; the queue is kept and goes
        // to the new device.
        disconnect();
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.cancelDiscovery();
            }
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Blocks while holding this object's lock, so every other printer call waits until the
            // connect succeeds or fails.
            socket.connect();
            out = socket.getOutputStream();
            flush();
            return true;
        } catch (IOException e) {
            disconnect();
            return false;
        }
    }

    public synchronized void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        out = null;
    }

    public synchronized void enqueueAll(List<byte[]> data) {
        if (data == null) {
            return;
        }
        for (byte[] bytes : data) {
            // Null chunks are skipped; arrays are queued by reference, so changing one before it
            // is sent changes what prints.
            if (bytes != null) {
                pending.add(bytes);
            }
        }
        if (isConnected()) {
            flush();
        }
    }

    public synchronized void clearPending() {
        pending.clear();
    }

    private void flush() {
        try {
            while (!pending.isEmpty()) {
                out.write(pending.get(0));
                // A chunk is removed only after its write returns, so a failed write leaves it at
                // the head for the next connection.
                pending.remove(0);
            }
            out.flush();
        } catch (IOException e) {
            disconnect();
        }
    }
}
