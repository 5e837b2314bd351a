/*
 * Runs print jobs for a Bluetooth printer on the IntentService worker thread. The test action
 * builds a list of command byte arrays, GBK text and receipt bitmap data. The print action passes
 * on a byte list supplied by the caller. Both hand their list to the shared BluetoothPrinter
 * instance.
 */
package com.quanofen.main.printer;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.quanofen.main.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import unnamed.BluetoothPrinter;
import unnamed.EscPosCommands;
import unnamed.ReceiptBitmapBuilder;

public class BtService extends IntentService {
	
	/**
	 * Chinese test text that is encoded as GBK when queued, followed by several newlines.
	 */
	private String printTestText = "打印测试\n打印测试\n\n\n\n\n";

	public BtService(String name) {
		super(name);
	}

	public BtService() {
		super("BtService");
	}

	/**
	 * Queue order is initialize, left align, line feed, the text, three copies of the bitmap data,
	 * then a final line feed. If GBK is unavailable, the text and bitmap entries are skipped but
	 * the final line feed is still queued.
	 */
	void printTestPage() {
		ArrayList<byte[]> list = new ArrayList<byte[]>();

		// the printer commands are added to the arraylist. It is in the form of
		// byte arrays.
		list.add(EscPosCommands.INITIALIZE);

		list.add(EscPosCommands.ALIGN_LEFT);

		list.add(EscPosCommands.LINE_FEED);

		try {

			Bitmap bitmap = createReceiptBitmap();
			// ReceiptBitmapBuilder turns the bitmap into printer data
			ReceiptBitmapBuilder receiptBitmapBuilder = new ReceiptBitmapBuilder(
					bitmap);

			receiptBitmapBuilder.appendBitmap(bitmap);

			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
			}
		
			byte[] bitmapData = receiptBitmapBuilder.toEscPosBytes();

			list.add(printTestText.getBytes("gbk"));

			list.add(bitmapData);

			list.add(bitmapData);

			list.add(bitmapData);

		} catch (UnsupportedEncodingException e) {
		}

		list.add(EscPosCommands.LINE_FEED);

		BluetoothPrinter.getInstance(getApplicationContext())
				.enqueueAll(list);
	}

	public Bitmap createReceiptBitmap() {
		View receiptContainerView = View.inflate(this,
				R.layout.printer_order_layout, null);
		final TextView text1 = (TextView) receiptContainerView
				.findViewById(R.id.text1);
		final TextView text2 = (TextView) receiptContainerView
				.findViewById(R.id.text2);
		final TextView text3 = (TextView) receiptContainerView
				.findViewById(R.id.text3);

		text1.setText("水果");
		text2.setText("x10");
		text3.setText("$100");
		// Measuring with UNSPECIFIED lets the inflated layout take its natural size. Without
		// measure and layout, the view would have zero size and no drawing cache to return.
		receiptContainerView.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		receiptContainerView.layout(0, 0,
				receiptContainerView.getMeasuredWidth(),
				receiptContainerView.getMeasuredHeight());

		receiptContainerView.buildDrawingCache();
		return receiptContainerView.getDrawingCache();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHandleIntent(Intent intent) {
		// Intents that are null or have no action are ignored, and unknown actions do nothing.
		if (intent == null) {
			return;
		}

		if (intent.getAction() == null) {
			return;
		}

		if (intent.getAction().equals("action_print_test")) {
			printTestPage();
		} else if (intent.getAction().equals("action_print")) {
			BluetoothPrinter printer = BluetoothPrinter.getInstance(this
					.getApplicationContext());
			printer.clearPending();
			// The "bytes" extra must hold a serialized ArrayList of byte arrays, and the
			// SuppressWarnings above covers this unchecked cast.
			printer.enqueueAll((ArrayList<byte[]>) intent
					.getSerializableExtra("bytes"));
		}
	}

}
