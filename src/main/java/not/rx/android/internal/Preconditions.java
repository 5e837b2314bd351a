/*
 * Delegates the UI-thread check to RxBinding's internal Preconditions.checkUiThread.
 */
package not.rx.android.internal;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkUiThread() {
        com.jakewharton.rxbinding.internal.Preconditions.checkUiThread();
    }
}
