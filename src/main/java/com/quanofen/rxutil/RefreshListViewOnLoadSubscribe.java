/*
 * Turns a RefreshListView's refresh and load-more callbacks into an Observable of
 * RefreshListViewLoad values. Each subscription installs a listener on the view and registers a
 * cleanup that clears the listener again on the main thread when the subscriber unsubscribes.
 * Subscribing must happen on the UI thread.
 */
package com.quanofen.rxutil;

import com.quanofen.main.refreshview.RefreshListView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

import not.rx.android.internal.AndroidSubscriptions;
import not.rx.android.internal.Preconditions;

final class RefreshListViewOnLoadSubscribe implements Observable.OnSubscribe<RefreshListViewLoad> {

    private final RefreshListView view;

    RefreshListViewOnLoadSubscribe(RefreshListView view) {
        this.view = view;
    }

    @Override
    public void call(final Subscriber<? super RefreshListViewLoad> subscriber) {
        // Fails when called off the UI thread, before any listener is touched.
        Preconditions.checkUiThread();

        RefreshListView.RefreshListViewListener listener = new RefreshListView.RefreshListViewListener() {
            @Override
            public void onRefresh() {
                // The view can still call the listener until the main-thread cleanup has run, so
                // this check keeps late callbacks from emitting.
                if (!subscriber.isUnsubscribed())
                    subscriber.onNext(RefreshListViewLoad.onRefresh);
            }

            @Override
            public void onLoadMore() {
                if (!subscriber.isUnsubscribed())
                    subscriber.onNext(RefreshListViewLoad.onLoadMore);
            }
        };

        subscriber.add(AndroidSubscriptions.unsubscribeOnMainThread(new Action0() {
            @Override
            public void call() {
                view.setRefreshListViewListener(null);
            }
        }));

        view.setRefreshListViewListener(listener);
    }
}
