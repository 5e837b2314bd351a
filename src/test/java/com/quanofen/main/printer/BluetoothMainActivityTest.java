/*
 * Robolectric test of the Bluetooth receipt printer flow. It fakes one bonded device, lets
 * BondBtActivity connect BluetoothPrinter to it, and captures everything the printer writes to its
 * socket. A background reader drains the shadow socket's output sink into a buffer guarded by its
 * own lock. Meanwhile the main thread presses the test-page button, finds the intent sent to
 * BtService and runs that job itself. The captured bytes are then checked as GBK text and as an
 * ESC/POS raster image.
 */
package com.quanofen.main.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.quanofen.main.app.GridyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collections;

import unnamed.BluetoothPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The receipt printer job: a paired printer is picked from the device list and connected, then
 * the printer screen's test page goes through BtService to the printer's socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BluetoothMainActivityTest {

    /**
     * Depth-first search of the view tree for the first view of the given type; a non-null text is
     * compared through a Button cast, so text may only be given when type is Button or a subclass.
     */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((Button) v).getText().toString())))
            return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void pairedPrinterConnectsAndPrintsTestPage() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        // The single bonded device becomes the only row in BondBtActivity's list.
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(device));

        BondBtActivity bond = Robolectric.setupActivity(BondBtActivity.class);
        ListView devices = find(bond.getWindow().getDecorView(), ListView.class, null);
        // Picks row 0, the fake device.
        devices.performItemClick(null, 0, 0);
        BluetoothPrinter printer = BluetoothPrinter.getInstance(bond);
        // Polls for up to 100 × 50 ms = 5 s, running main-looper tasks each time so the connection
        // result posted there can finish the activity.
        for (int i = 0; i < 100 && !bond.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(printer.isConnected());
        assertTrue(bond.isFinishing());

        // The socket is read from BluetoothPrinter's private field to reach its shadow's output
        // sink.
        Field socket = BluetoothPrinter.class.getDeclaredField("socket");
        socket.setAccessible(true);
        final InputStream sink = shadowOf((BluetoothSocket) socket.get(printer)).getOutputStreamSink();
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Reads whatever the printer writes, until the stream ends or fails, and appends it under
        // the buffer's lock.
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                for (int n; (n = sink.read(buf)) > 0; )
                    synchronized (printed) {
                        printed.write(buf, 0, n);
                    }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread, so the blocked reader does not keep the JVM alive after the test.
        reader.setDaemon(true);
        reader.start();

        BluetoothMainActivity main = Robolectric.setupActivity(BluetoothMainActivity.class);
        Button test = find(main.getWindow().getDecorView(), Button.class, "打印测试页");
        assertTrue(test.isEnabled());
        test.performClick();
        Intent job = shadowOf(main).getNextStartedService();
        // Skips any other started services until it reaches the one for BtService.
        while (job != null && !BtService.class.getName().equals(job.getComponent().getClassName()))
            job = shadowOf(main).getNextStartedService();
        assertEquals("action_print_test", job.getAction());
        // Runs onHandleIntent directly on the test thread, so the print job completes
        // synchronously.
        Robolectric.buildService(BtService.class, job).create().get().onHandleIntent(job);
        // Gives the reader thread time to drain the sink before the buffer is read.
        Thread.sleep(500);
        synchronized (printed) {
            byte[] out = printed.toByteArray();
            // The printed text is GBK-encoded.
            assertTrue(new String(out, "gbk").contains("打印测试"));
            // the row's bitmap (GS v 0, bytes a line, height): one text line high (stacked it was 84), with dark dots
            int at = 0;
            // Searches for GS v (0x1D 0x76); the header then holds m, then xL xH (bytes per line)
            // and yL yH (height in dots), both little-endian, before the image data.
            while (out[at] != 0x1D || out[at + 1] != 0x76)
                at++;
            // For example, xL = 0x30 and xH = 0x00 give 48 bytes per line.
            int line = out[at + 4] & 0xff | (out[at + 5] & 0xff) << 8, height = out[at + 6] & 0xff | (out[at + 7] & 0xff) << 8;
            boolean dark = false;
            // Scans the line × height data bytes for any set dot.
            for (int i = at + 8; i < at + 8 + line * height; i++)
                dark |= out[i] != 0;
            assertTrue("row height " + height, height > 0 && height < 40);
            assertTrue("the row prints blank", dark);
        }
        // Releases the printer connection.
        printer.disconnect();
    }
}
