/*
 * One support-library signal is shared between code that polls it with checkCanceled and a
 * platform query that receives the same signal as the framework type, so a single cancel reaches
 * both.
 */
package unnamed;

import android.support.v4.os.CancellationSignal;

/**
 * Cancels a content query (over the support library's CancellationSignal); getPlatformSignal gives
 * the framework signal that a platform query takes.
 */
public class QueryCancelSignal {
    private final CancellationSignal signal = new CancellationSignal();

    /**
     * Throws QueryCanceledException once the query has been cancelled.
     */
    public void checkCanceled() {
        if (signal.isCanceled()) {
            throw new QueryCanceledException();
        }
    }

    public android.os.CancellationSignal getPlatformSignal() {
        // The support signal gives its framework counterpart only as a plain Object, hence the
        // cast.
        return (android.os.CancellationSignal) signal.getCancellationSignalObject();
    }
}
