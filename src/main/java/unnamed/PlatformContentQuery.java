/*
 * Wraps the ContentResolver query overload that takes a CancellationSignal, plus a test for the
 * exception that query throws once the signal is cancelled.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

/**
 * The platform's content query with a cancellation signal (API 16 and up).
 */
final class PlatformContentQuery {
    private PlatformContentQuery() {
    }

    static Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    static boolean isCanceled(Exception ex) {
        // Any other exception type, or null, gives false.
        return ex instanceof OperationCanceledException;
    }
}
