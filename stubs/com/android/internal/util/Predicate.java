/*
 * Stand-in for the framework's hidden interface com.android.internal.util.Predicate, which
 * Fresco 0.8.1's memory caches use and which the Android 35 host (Robolectric) no longer has.
 */
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
