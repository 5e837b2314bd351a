/*
 * Runs ContentResolver queries with optional cancellation across Android versions. A strategy is
 * picked once, when the class loads: on API 16 and later the query goes through
 * PlatformContentQuery with the platform cancellation signal, while earlier versions call the
 * plain five-argument query. The private constructor keeps callers on the static query method.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

public final class CursorQueryCompat {
    private static QueryStrategy strategy;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            strategy = new Api16QueryStrategy();
        } else {
            strategy = new LegacyQueryStrategy();
        }
    }

    private CursorQueryCompat() {
    }

    public static Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, QueryCancelSignal cancellationSignal) {
        return strategy.query(contentResolver, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    static abstract interface QueryStrategy {
        public abstract Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, QueryCancelSignal cancellationSignal);
    }

    static class Api16QueryStrategy extends CursorQueryCompat.LegacyQueryStrategy {
        @Override
        public Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, QueryCancelSignal cancellationSignal) {
            Cursor cursor = null;
            try {
                // A null signal is passed through as null, so the query then runs without
                // cancellation.
                cursor = PlatformContentQuery.query(contentResolver, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal != null ? cancellationSignal.getPlatformSignal() : null);
            } catch (Exception ex) {
                // A cancellation is rethrown as QueryCanceledException; any other exception
                // propagates unchanged.
                if (PlatformContentQuery.isCanceled(ex)) {
                    throw new QueryCanceledException();
                } else {
                    throw ex;
                }
            }
            return cursor;
        }
    }

    static class LegacyQueryStrategy implements QueryStrategy {
        @Override
        public Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, QueryCancelSignal cancellationSignal) {
            // Cancellation is checked only before the query starts; once the resolver call begins
            // it runs to completion.
            if (cancellationSignal != null) {
                cancellationSignal.checkCanceled();
            }

            return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }
}
