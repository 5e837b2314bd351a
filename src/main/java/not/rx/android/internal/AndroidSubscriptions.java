/*
 * Offers rx.android's unsubscribeInUiThread under the name unsubscribeOnMainThread. The
 * Subscription it returns runs the action on the UI thread when unsubscribed.
 */
package not.rx.android.internal;

import rx.Subscription;
import rx.functions.Action0;

public final class AndroidSubscriptions {

    private AndroidSubscriptions() {
    }

    /**
     * 取消订阅时在主线程执行unsubscribe
     */
    public static Subscription unsubscribeOnMainThread(Action0 unsubscribe) {
        return rx.android.AndroidSubscriptions.unsubscribeInUiThread(unsubscribe);
    }
}
