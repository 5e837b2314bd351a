/*
 * Lists Bluetooth devices, starting with the bonded ones and adding each device that discovery
 * reports through a receiver for ACTION_FOUND. The receiver is registered in onCreate and removed
 * in onDestroy. The scan button starts discovery when Bluetooth is on and otherwise asks the
 * system to turn it on. Tapping a row runs BluetoothPrinter's connect on a new thread, then back
 * on the UI thread either marks the device and closes the screen or shows a failure toast.
 */
package com.quanofen.main.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quanofen.main.activity.BaseActivity;

import java.util.ArrayList;

import unnamed.BluetoothDeviceAdapter;
import unnamed.BluetoothPrinter;
import unnamed.BondBtClickListener;
import unnamed.BondBtItemClickListener;

/**
 * 蓝牙设备列表: 已配对的先列出, "搜索设备" 找附近的; 点一个设备即连接为打印机.
 */
public class BondBtActivity extends BaseActivity {

    /**
     * Shared by the receiver, the list and the item handler. It is created in onCreate before the
     * receiver is registered, so onReceive never sees it null.
     */
    private BluetoothDeviceAdapter adapter;
    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a device extra are ignored. Whether repeated reports of one
            // device are merged is left to addDevice.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                adapter.addDevice(device);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<BluetoothDevice> devices = new ArrayList<>();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter the list starts empty, and the scan button takes the enable
        // path.
        if (bluetooth != null && bluetooth.getBondedDevices() != null) {
            devices.addAll(bluetooth.getBondedDevices());
        }
        adapter = new BluetoothDeviceAdapter(this, devices);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button scanButton = new Button(this);
        scanButton.setText("搜索设备");
        scanButton.setOnClickListener(BondBtClickListener.create(this));
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(BondBtItemClickListener.create(this));
        layout.addView(scanButton);
        // Height 0 with weight 1 lets the list fill all the space below the button.
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setSuperContentView(layout);
        // Registered after adapter is set, and paired with unregisterReceiver in onDestroy.
        registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration made in onCreate.
        unregisterReceiver(foundReceiver);
        super.onDestroy();
    }

    public static void handleClick(BondBtActivity activity, View v) {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth != null && bluetooth.isEnabled()) {
            // Found devices arrive through foundReceiver, not as a result of this call.
            bluetooth.startDiscovery();
        } else {
            // Only asks the user to turn Bluetooth on; discovery is not started afterwards, so the
            // button has to be pressed again.
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    public static void handleItemClick(final BondBtActivity activity, AdapterView<?> parent, View view, int position, long id) {
        // The device is read on the UI thread before the worker starts, so later list changes do
        // not alter which device is connected.
        final BluetoothDevice device = activity.adapter.getDevice(position);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; the result reaches the UI thread through the final
                // local.
                final boolean connected = BluetoothPrinter.getInstance(activity).connect(device);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success records the address on the adapter and redraws the rows before
                        // finishing. Failure only shows a toast and leaves the screen open for
                        // another try.
                        if (connected) {
                            activity.adapter.setConnectedAddress(device.getAddress());
                            activity.adapter.notifyDataSetChanged();
                            activity.showToast("已连接 " + device.getName());
                            activity.finish();
                        } else {
                            activity.showToast("连接失败");
                        }
                    }
                });
            }
        }).start();
    }
}
