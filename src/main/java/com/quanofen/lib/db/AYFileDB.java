/*
 * Restores a database file from a zip archive bundled in the app's assets. copyDataBase opens the
 * asset, unZipInputStreamReturnInputStream reads one named entry fully into memory, and those
 * bytes replace the file at the path given to the constructor. delteFile and isDataBaseExist act
 * on that same path, so a caller can check for the file before copying or delete it to force a new
 * copy. Exceptions raised while copying are caught and dropped, so the caller gets no error
 * signal.
 */
package com.quanofen.lib.db;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AYFileDB {
	public static final String CACHE_APK_FILE_NAME_BAK = "/data/data/com.quanofen.main/databases/GridyDBCache.db";
	public static final String DATA_APK_FILE_NAME = "/data/data/com.quanofen.main/databases/GridyV1.db";
	public static final String DATA_APK_FILE_NAME_BAK = "/data/data/com.quanofen.main/databases/Gridy.db";
	private Context context;
	/**
	 * Full path of the target file, shared by every instance method; it needs a parent directory,
	 * because copyDataBase calls getParentFile on it.
	 */
	private String DATABASE_NAME;

	public static final String DATA_ZIP = "GridyDB_bakV1.zip";
	public static final String MESSAGE_ZIP = "GridyDB_bakV1.zip";
	public static final String DATA_NAME = "GridyV1.db";
	public static final String MESSAGE_NAME = "gridy_message_history.db";

	public AYFileDB(Context context, String databaseName) {
		super();
		this.context = context;
		DATABASE_NAME = databaseName;
	}

	/**
	 * Returns the bytes of the first non-directory entry whose name matches exactly; returns null
	 * for a null or empty name, when no entry matches, or on an IOException.
	 */
	private static byte[] unZipInputStreamReturnInputStream(
			InputStream fis, String decompressedFileName) {
		byte[] content = null;
		if (decompressedFileName == null || decompressedFileName.equals("")) {
			return content;
		}
		try {
			ZipInputStream zin = new ZipInputStream(fis);
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
        
				if (!entry.isDirectory()) {
					if (decompressedFileName.equals(entry.getName())) {
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						int len = -1;
						// read returns -1 at the end of the current entry, which ends the loop.
						while ((len = zin.read(buffer)) > 0) {
							bos.write(buffer, 0, len);
						}
						// Returns straight away without closing the zip stream; copyDataBase
						// closes the underlying asset stream later.
						return bos.toByteArray();
					}
				}
				zin.closeEntry();
			}

		} catch (IOException e) {
			Log.e("IOException", e.getMessage());
		}
		return content;
	}

	public void copyDataBase(String in, String zipEntryName) {
		try {
			// The path is relative to the app's assets folder, not the file system.
			InputStream myInput = context.getAssets().open(in);
			byte[] unzipByte = unZipInputStreamReturnInputStream(
					myInput, zipEntryName);
			File file = new File(DATABASE_NAME);
			File diskFileDir = file.getParentFile();
			if (!diskFileDir.exists()) {
				diskFileDir.mkdirs();
			}
			// Any existing file is deleted and created again, so old content is fully replaced
			// rather than partly overwritten.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();

			OutputStream myOutput = new FileOutputStream(file);

			myOutput.write(unzipByte);

			try {
				myOutput.flush();
			} catch (Exception e) {
			}

			try {
				myOutput.close();
			} catch (Exception e) {
			}
			try {
				myInput.close();
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
	}

	public void delteFile() {
		File dbf = new File(DATABASE_NAME);
		if (dbf != null) {
			dbf.delete();
		}
	}

	public boolean isDataBaseExist() {
		File myInput = new File(DATABASE_NAME);
		if (myInput == null) {
			return false;
		} else {
			return myInput.exists();
		}
	}

}
