package rx.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;

/**
 * Stands in for rxandroid 1.x's MainThreadSubscription, which rxbinding 0.4.0 builds on (the app
 * keeps rxandroid 0.24.0, which lacks it, for AppObservable): a subscription whose onUnsubscribe
 * runs on the main thread, once.
 */
public abstract class MainThreadSubscription implements Subscription, Runnable {
    private static final Handler mainThread = new Handler(Looper.getMainLooper());
    private final AtomicBoolean unsubscribed = new AtomicBoolean();

    public static void verifyMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName());
    }

    @Override
    public final boolean isUnsubscribed() {
        return unsubscribed.get();
    }

    @Override
    public final void unsubscribe() {
        if (unsubscribed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper())
                onUnsubscribe();
            else
                mainThread.post(this);
        }
    }

    /**
     * Public here because this class is a Runnable, unlike rxandroid's. A direct call runs
     * onUnsubscribe whatever the unsubscribed flag holds.
     */
    @Override
    public final void run() {
        onUnsubscribe();
    }

    protected abstract void onUnsubscribe();
}
