/*
 * Writes messages at error level, tagged with the time in milliseconds and the thread name, but
 * only while the static debug flag is on; the flag is false until setDebug(true). Also reads a
 * stream to its end and decodes it as UTF-8.
 */
package com.quanofen.lib.common;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class LogConfig {

	static boolean isDebug = false;

	public static String convertStreamToString(InputStream is) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			// Stops when read returns 0 or -1; after an IOException, the bytes read so far are
			// still decoded.
			while ((len = is.read(buffer)) > 0) {
				bao.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			return new String(bao.toByteArray(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			return e.getMessage();
		}

	}

	public static boolean isIsDebug() {
		return isDebug;
	}

	public static void setDebug(Boolean b) {
		isDebug = b;
	}

	public static void setLog( String msg) {

		if (isDebug) {
			String name =  Thread.currentThread().getName();
			if (msg == null) {

				Log.e(System.currentTimeMillis()+" LogConfig " + name, " log is null");
			} else {

				Log.e(System.currentTimeMillis()+" LogConfig" + name, msg);

			}
		}

	}
}
