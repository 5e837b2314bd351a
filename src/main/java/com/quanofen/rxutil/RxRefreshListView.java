/*
 * Supplies RxJava Action1 sinks that feed emitted values into list widgets. There are adapters for
 * RecyclerView, GridView, ListView and RefreshListView, plus divider, divider-height and
 * pull-to-load settings for RefreshListView. Subscribing one of these to an Observable makes each
 * emission call the matching setter. refreshListViewListener works the other way, exposing
 * RefreshListView load events as an Observable.
 */
package com.quanofen.rxutil;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quanofen.main.recycler.adapter.BaseAdapter;
import com.quanofen.main.refreshview.RefreshListView;

import rx.Observable;
import rx.android.internal.Preconditions;
import rx.functions.Action1;

public class RxRefreshListView {

    public static Action1<? super BaseAdapter> adapter(final RecyclerView listView) {
        // The view is checked when the action is built, so a null view fails at setup rather than
        // on the first emission.
        Preconditions.checkNotNull(listView, "view == null");
        return new Action1<BaseAdapter>() {
            @Override
            public void call(BaseAdapter baseAdapter) {
                listView.setAdapter(baseAdapter);
            }
        };
    }

    public static Action1<? super ListAdapter> adapter(final GridView listView) {
        Preconditions.checkNotNull(listView, "view == null");
        return new Action1<ListAdapter>() {
            @Override
            public void call(ListAdapter listAdapter) {
                listView.setAdapter(listAdapter);
            }
        };
    }

    public static Action1<? super ListAdapter> adapter(final ListView listView) {
        Preconditions.checkNotNull(listView, "view == null");
        return new Action1<ListAdapter>() {
            @Override
            public void call(ListAdapter listAdapter) {
                listView.setAdapter(listAdapter);
            }
        };
    }

    public static Action1<? super ListAdapter> adapter(final RefreshListView listView) {
        Preconditions.checkNotNull(listView, "view == null");
        return new Action1<ListAdapter>() {
            @Override
            public void call(ListAdapter listAdapter) {
                listView.setAdapter(listAdapter);
            }
        };
    }

    public static Action1<? super Drawable> divider(final RefreshListView refreshListView) {
        Preconditions.checkNotNull(refreshListView, "view == null");
        return new Action1<Drawable>() {
            @Override
            public void call(Drawable drawable) {
                refreshListView.setDivider(drawable);
            }
        };
    }

    public static Action1<? super Integer> dividerHeight(final RefreshListView refreshListView) {
        Preconditions.checkNotNull(refreshListView, "view == null");
        return new Action1<Integer>() {

            @Override
            public void call(Integer integer) {
                refreshListView.setDividerHeight(integer);
            }
        };
    }

    public static Action1<? super Boolean> pullLoadEnable(final RefreshListView refreshListView) {
        Preconditions.checkNotNull(refreshListView, "view == null");
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                refreshListView.setPullLoadEnable(aBoolean);
            }
        };
    }


    /**
     * Unlike the setters above, this makes no null check; the view goes to
     * RefreshListViewOnLoadSubscribe, which Observable.create runs once for each subscriber.
     */
    public static Observable<RefreshListViewLoad> refreshListViewListener(RefreshListView view) {
        return Observable.create(new RefreshListViewOnLoadSubscribe(view));
    }
}
