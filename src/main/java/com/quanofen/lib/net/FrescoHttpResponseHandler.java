package com.quanofen.lib.net;

import android.util.Log;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.common.WriterCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;

/**
 * Streams a response body into Fresco's main disk cache under fileKey instead of into a file.
 */
public abstract class FrescoHttpResponseHandler extends AsyncHttpResponseHandler {
	// Allow images by default
	private String[] mAllowedContentTypes = new String[] { "application/octet-stream", "image/jpeg", "image/png",
			"image/gif","audio/AMR", "application/zip", "application/pdf" };

	private static final String LOG_TAG = "BinaryHttpResponseHandler";
	private String fileKey = "";

	/**
	 * Creates a new FrescoHttpResponseHandler
	 */
	public FrescoHttpResponseHandler(String filename) {
		super();
		this.fileKey = filename;
	}

	/**
	 * Creates a new FrescoHttpResponseHandler, and overrides the default allowed
	 * content types with passed String array (hopefully) of content types.
	 *
	 * @param allowedContentTypes
	 *            content types array, eg. 'application/pdf' etc.
	 */
	public FrescoHttpResponseHandler(String[] allowedContentTypes, String filename) {
		super();
		this.fileKey = filename;
		if (allowedContentTypes != null) {
			mAllowedContentTypes = allowedContentTypes;
		} else {
			Log.e(LOG_TAG, "Constructor passed allowedContentTypes was null !");
		}
	}

	/**
	 * @return an array of allowed content types for this
	 *         FrescoHttpResponseHandler
	 */
	public String[] getAllowedContentTypes() {
		return mAllowedContentTypes;
	}

	/**
	 * The body is never held in memory. The return is the marker {1} after the cache insert has
	 * succeeded, or null when there is no entity or stream.
	 */
	public byte[] getFileResponseData(HttpEntity entity) {
		try {
			byte[] responseBody = null;

			if (entity != null) {
				final InputStream instream = entity.getContent();
				if (instream != null) {
					long contentLength = entity.getContentLength();
					if (contentLength > Integer.MAX_VALUE) {
						throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
					}
					try {
						int buffersize = (contentLength <= 0) ? BUFFER_SIZE : (int) contentLength;
						try {
							// The cache key is built from the filename passed to the constructor,
							// so readers of the cache must use the same string.
							SimpleCacheKey key=new SimpleCacheKey(fileKey);
							Fresco.getImagePipelineFactory().getMainDiskStorageCache().insert(key, new WriterCallback(){
	                           @Override
	                           public void write(OutputStream os) throws IOException {
	                               byte[] tmp = new byte[1024];
								   int l;
	                               // The stream is consumed inside the cache's write callback,
	                               // which must finish before the finally block closes it.
	                               while ((l = instream.read(tmp)) != -1 && !Thread.currentThread().isInterrupted()) {
	                                   os.write(tmp, 0, l);
	                               }
	                               if (Thread.currentThread().isInterrupted()) {
	                                   throw new IOException("Download interrupted");
	                               }
	                           }
	                        });
						}catch (Exception e) {
							// cache write errors are passed on to the caller
							throw new IOException(e);
						}
						finally {
							AsyncHttpClient.silentCloseInputStream(instream);
							AsyncHttpClient.endEntityViaReflection(entity);
						}
						// This marker is returned only when the cache insert completed without an
						// exception.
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
			throw FrescoHttpResponseHandler.<RuntimeException>sneakyThrow(e);
		}
	}
	public void getResponseMessage(HttpResponse response) {
		// do not process if request has been cancelled
		if (!Thread.currentThread().isInterrupted()) {
			StatusLine status = response.getStatusLine();
			byte[] responseBody = null;
			if (status.getStatusCode() < 300) {
				responseBody=getFileResponseData(response.getEntity());
			}
			// additional cancellation check as reading the entity can take
			// non-zero time to process
			if (!Thread.currentThread().isInterrupted()) {
				// Status codes of 300 and above are reported as failures.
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
			// The cached body is read only when exactly one Content-Type header is present.
			if (contentTypeHeaders.length != 1) {
				// malformed/ambiguous HTTP Header, ABORT!
				sendFailureMessage(status.getStatusCode(), response.getAllHeaders(), null, new HttpResponseException(
						status.getStatusCode(), "None, or more than one, Content-Type Header found!"));
				return;
			}
			boolean foundAllowedContentType = false;
			for (String anAllowedContentType : getAllowedContentTypes()) {
				try {
					if (Pattern.matches(anAllowedContentType, contentTypeHeaders[0].getValue())) {
						foundAllowedContentType = true;
					}
				} catch (PatternSyntaxException e) {
					Log.e(LOG_TAG, "Given pattern is not valid: " + anAllowedContentType, e);
				}
			}
			if (!foundAllowedContentType) {
				sendFailureMessage(status.getStatusCode(), response.getAllHeaders(), null, new HttpResponseException(
						status.getStatusCode(), "Content-Type not allowed!"));
				return;
			}
			getResponseMessage(response);
			return;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
