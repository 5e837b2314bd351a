/*
 * Shows the printer connection state and two buttons, built in code with no layout file. runTask
 * reads BluetoothPrinter.getInstance(...).isConnected(), updates the label, enables the test
 * button only when connected, and posts the refresh runnable on stateText to run again a second
 * later. onResume starts this cycle, and rescheduling stops once the activity is finishing. The
 * static click handlers open BondBtActivity or send an action_print_test intent to BtService.
 */
package com.quanofen.main.printer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.main.activity.BaseActivity;

import unnamed.BluetoothMainConnectClickListener;
import unnamed.BluetoothMainRunnable;
import unnamed.BluetoothMainPrintTestClickListener;
import unnamed.BluetoothPrinter;

/**
 * 蓝牙打印机: 显示是否已连上打印机; "连接打印机" 打开设备列表, "打印测试页" 交给 BtService.
 */
public class BluetoothMainActivity extends BaseActivity {

    /**
     * Delay between state checks, in milliseconds.
     */
    private static final long STATE_REFRESH_MS = 1000;

    private TextView stateText;
    private Button testButton;
    /**
     * Built in onCreate from BluetoothMainRunnable.create(this) and posted on stateText by
     * runTask.
     */
    private Runnable refresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        stateText = new TextView(this);
        Button connectButton = new Button(this);
        connectButton.setText("连接打印机");
        connectButton.setOnClickListener(BluetoothMainConnectClickListener.create(this));
        testButton = new Button(this);
        testButton.setText("打印测试页");
        testButton.setOnClickListener(BluetoothMainPrintTestClickListener.create(this));
        layout.addView(stateText);
        layout.addView(connectButton);
        layout.addView(testButton);
        setSuperContentView(layout);
        // Must exist before onResume calls runTask, which posts it; onCreate always runs before
        // onResume, so it does.
        refresh = BluetoothMainRunnable.create(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks right away on every resume, for example when returning from BondBtActivity,
        // instead of waiting for the next tick.
        runTask(this);
    }

    public static void handleConnectPrinterClick(BluetoothMainActivity activity, View v) {
        activity.startActivity(new Intent(activity, BondBtActivity.class));
    }

    public static void handlePrintTestPageClick(BluetoothMainActivity activity, View v) {
        Intent intent = new Intent(activity, BtService.class);
        intent.setAction("action_print_test");
        // The service does the printing. The button is enabled only while the last runTask found
        // the printer connected.
        activity.startService(intent);
    }

    /**
     * 刷新连接状态, 在页面显示期间每秒一次.
     */
    public static void runTask(BluetoothMainActivity activity) {
        boolean connected = BluetoothPrinter.getInstance(activity).isConnected();
        activity.stateText.setText(connected ? "打印机已连接" : "打印机未连接");
        activity.testButton.setEnabled(connected);
        if (!activity.isFinishing()) {
            // Removing any pending run first keeps at most one refresh queued, so a resume while a
            // tick is pending does not start a second one-second loop.
            activity.stateText.removeCallbacks(activity.refresh);
            activity.stateText.postDelayed(activity.refresh, STATE_REFRESH_MS);
        }
    }
}
