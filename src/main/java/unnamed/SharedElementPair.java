/*
 * Adds nothing to Pair except a typed static factory, so callers can write create(view, name)
 * without spelling out type arguments.
 */
package unnamed;

import android.support.v4.util.Pair;

/**
 * A view and its shared element name for a scene transition (the support library's Pair).
 */
public class SharedElementPair<F, S> extends Pair<F, S> {
    public SharedElementPair(F first, S second) {
        super(first, second);
    }

    public static <A, B> SharedElementPair<A, B> create(A first, B second) {
        return new SharedElementPair<A, B>(first, second);
    }
}
