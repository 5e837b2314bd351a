package unnamed;

import android.support.v4.os.CancellationSignal;

/**
 * Cancels a content query (the support library's CancellationSignal); getPlatformSignal gives the
 * framework signal that a platform query takes.
 */
public class QueryCancelSignal extends CancellationSignal {
    public android.os.CancellationSignal getPlatformSignal() {
        return (android.os.CancellationSignal) getCancellationSignalObject();
    }
}
