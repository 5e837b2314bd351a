package unnamed;

import android.support.v4.os.OperationCanceledException;

/**
 * Thrown when a content query is cancelled (the support library's OperationCanceledException).
 */
public class QueryCanceledException extends OperationCanceledException {
}
