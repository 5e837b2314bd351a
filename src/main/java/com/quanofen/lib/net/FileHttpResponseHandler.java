package com.quanofen.lib.net;

import android.util.Log;

import com.quanofen.lib.common.AesCryptographer;
import com.quanofen.lib.download.FileUilt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.ByteArrayBuffer;

/**
 * Used to intercept and handle the responses from requests made using
 * {@link AsyncHttpClient}, with raw binary data such as images and other
 * files. The response body is written to a file.
 * <p>
 * You can subclass and override {@link #getAllowedContentTypes()}
 * 
 */
public abstract class FileHttpResponseHandler extends AsyncHttpResponseHandler {
	// Allow images by default
	private String[] mAllowedContentTypes = new String[] { "application/octet-stream", "image/jpeg", "image/png",
			"image/gif","audio/AMR", "application/zip", "application/pdf" };

	/**
	 * The cancellation checks in this class are made on the thread that reads the response.
	 */
	private static final String LOG_TAG = "BinaryHttpResponseHandler";
	private String fileName = "";

	/**
	 * Creates a new FileHttpResponseHandler
	 */
	public FileHttpResponseHandler(String filename) {
		super();
		this.fileName = filename;
	}

	/**
	 * Creates a new FileHttpResponseHandler, and overrides the default allowed
	 * content types with passed String array (hopefully) of content types.
	 * 
	 * @param allowedContentTypes
	 *            content types array, eg. 'application/pdf' etc.
	 */
	public FileHttpResponseHandler(String[] allowedContentTypes, String filename) {
		super();
		this.fileName = filename;
		if (allowedContentTypes != null) {
			mAllowedContentTypes = allowedContentTypes;
		} else {
			Log.e(LOG_TAG, "Constructor passed allowedContentTypes was null !");
		}
	}

	// aes解密
	public byte[] getAESResponseData(HttpEntity entity) {
		try {
			byte[] responseBody = null;
			if (entity != null) {
				InputStream instream = entity.getContent();
				if (instream != null) {
					long contentLength = entity.getContentLength();
					if (contentLength > Integer.MAX_VALUE) {
						throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
					}
					try {
						// With an unknown or non-positive length, the buffer starts at BUFFER_SIZE
						// and grows. A known length pre-sizes it exactly.
						int buffersize = (contentLength <= 0) ? BUFFER_SIZE : (int) contentLength;
						ByteArrayBuffer buffer = new ByteArrayBuffer(buffersize);
						try {
							byte[] tmp = new byte[BUFFER_SIZE];
							int l, count = 0;
							// do not send messages if request has been cancelled
							while ((l = instream.read(tmp)) != -1 && !Thread.currentThread().isInterrupted()) {
								count += l;
								buffer.append(tmp, 0, l);
								// With an unknown length the total is reported as 1, so progress
								// values can exceed the total.
								sendProgressMessage(count, (int) (contentLength <= 0 ? 1 : contentLength));
							}
						} finally {
							AsyncHttpClient.silentCloseInputStream(instream);
							AsyncHttpClient.endEntityViaReflection(entity);
						}
						// The whole body is buffered and decrypted with the password and IV from
						// HttpsManager before it is saved. The decrypted bytes are both written to
						// fileName and returned.
						responseBody = new AesCryptographer().decrypt(buffer.toByteArray(), HttpsManager.getInstance()
								.getPassword(), HttpsManager.getInstance().getIvParam());
						FileUilt.saveByte(fileName, responseBody);
					} catch (OutOfMemoryError e) {
						System.gc();
						throw new IOException("File too large to fit into available memory");
					}
				}
			}
			return responseBody;
		} catch (IOException e) {
			// the signature declares no checked exceptions, so the IOException is rethrown unchecked
			throw FileHttpResponseHandler.<RuntimeException>sneakyThrow(e);
		}
	}

	/**
	 * @return an array of allowed content types for this
	 *         FileHttpResponseHandler
	 */
	public String[] getAllowedContentTypes() {
		return mAllowedContentTypes;
	}

	/**
	 * Streams the body straight to fileName without buffering it. A successful return is the
	 * one-byte marker {1}, not the file contents, and null means there was no entity or stream.
	 */
	public byte[] getFileResponseData(HttpEntity entity) {
		try {
			byte[] responseBody = null;
			
			if (entity != null) {
				InputStream instream = entity.getContent();
				if (instream != null) {
					long contentLength = entity.getContentLength();
					if (contentLength > Integer.MAX_VALUE) {
						throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
					}
					try {
						int buffersize = (contentLength <= 0) ? BUFFER_SIZE : (int) contentLength;
						FileOutputStream fos  = null;
						try {
							File f=new File(fileName);
							// Deletes any existing file first, so a partial earlier download never
							// mixes with the new data.
							if(f!=null&&f.exists()){
								f.delete();
							}
							f.getParentFile().mkdirs();
							fos=new FileOutputStream(new File(fileName));
							byte[] tmp = new byte[1024];
							int l;
							// stop writing if request has been cancelled
							while ((l = instream.read(tmp)) != -1 && !Thread.currentThread().isInterrupted()) {
								fos.write(tmp, 0, l);
							}
						} finally {
							if(fos!=null){
								fos.close();
							}
							AsyncHttpClient.silentCloseInputStream(instream);
							AsyncHttpClient.endEntityViaReflection(entity);
						}
						responseBody =new byte[1];
						responseBody[0]=1;
					} catch (OutOfMemoryError e) {
						System.gc();
						throw new IOException("File too large to fit into available memory");
					}
				}
			}
			return responseBody;
		} catch (IOException e) {
			// the signature declares no checked exceptions, so the IOException is rethrown unchecked
			throw FileHttpResponseHandler.<RuntimeException>sneakyThrow(e);
		}
	}
	/**
	 * Chooses the decrypting or the plain file path from the Gridy-Security header, then reports
	 * success below 300 and failure otherwise.
	 */
	public void getResponseMessage(HttpResponse response) {
		// do not process if request has been cancelled
		if (!Thread.currentThread().isInterrupted()) {
			StatusLine status = response.getStatusLine();
			byte[] responseBody = null;
			// 获取Gridy-Security 判断是否解密获取数据流
			boolean flag=false;
			Header[] headers = response.getHeaders("Gridy-Security");
			if (headers != null) {
				if (headers.length > 0) {
					// Only the first Gridy-Security header is examined, because the loop always
					// breaks after one pass. Decryption happens only if that value is exactly
					// "yes".
					for (int i = 0, len = headers.length; i < len; i++) {
						if ("yes".equals(headers[i].getValue())) {
							flag=true;
						}
						break;
					}
				}
			}
			if(flag){
				responseBody=getAESResponseData(response.getEntity());
			}else{
				responseBody=getFileResponseData(response.getEntity());				
			}
			// additional cancellation check as reading the entity can take
			// non-zero time to process
			if (!Thread.currentThread().isInterrupted()) {
				// Status codes of 300 and above, including redirects, go to onFailure along with
				// whatever body was written.
				if (status.getStatusCode() >= 300) {
					sendFailureMessage(status.getStatusCode(), response.getAllHeaders(), responseBody,
							new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()));
				} else {
					sendSuccessMessage(status.getStatusCode(), response.getAllHeaders(), responseBody);
				}
			}
		}
	}

	/**
	 * Method invoked when the request was processed successfully.
	 * 
	 * @param statusCode
	 *            the status code of the response
	 * @param headers
	 *            the headers of the HTTP response
	 * @param binaryData
	 *            the response body, or null
	 */
	@Override
	public abstract void onSuccess(int statusCode, Header[] headers, byte[] binaryData);

	/**
	 * Method invoked when the request has failed.
	 * 
	 * @param statusCode
	 *            the status code of the response
	 * @param headers
	 *            the headers of the HTTP response
	 * @param binaryData
	 *            the response body, or null
	 * @param error
	 *            the underlying cause of the failure
	 */
	@Override
	public abstract void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error);

	@Override
	public final void sendResponseMessage(HttpResponse response) {
			StatusLine status = response.getStatusLine();
			Header[] contentTypeHeaders = response.getHeaders("Content-Type");
			if (contentTypeHeaders.length != 1) {
				// malformed/ambiguous HTTP Header, ABORT!
				sendFailureMessage(status.getStatusCode(), response.getAllHeaders(), null, new HttpResponseException(
						status.getStatusCode(), "None, or more than one, Content-Type Header found!"));
				return;
			}
			getResponseMessage(response);
			return;
	}

	/**
	 * Lets a checked exception escape from a method that declares none, because the generic cast
	 * is unchecked at runtime.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
