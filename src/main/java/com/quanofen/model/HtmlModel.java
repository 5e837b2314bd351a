/*
 * Builds signed page URLs and fetches raw page text. getHtml emits only a URL: it takes a server
 * base from the dispatcher, or the default server, appends the resource path, and signs the
 * result. getRestHtml performs an actual GET request and returns the body as a string.
 */
package com.quanofen.model;

import android.text.TextUtils;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.net.AddRestRequestSign;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.net.RestURL;
import com.quanofen.main.R;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HtmlModel {

    /**
     * Resolves the string resource to a path, then builds its signed URL on a new thread and
     * delivers it on the main thread.
     */
    public static Observable<String> getShopSettleTotal(){
        return getHtml(GridyApplication.getAppContext().getString(R.string.api_url_shop_settle_total))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getHtml(final String resourceUrl){
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                List<String> httpServers = DispatcherUtil.getInstance().getHttpServer();

                // Only the first non-empty server is emitted. For a list such as ["", s1, s2], the
                // URL is built from s1. If every entry is empty, nothing is emitted and only
                // onCompleted follows, so subscribers receive no URL.
                if(httpServers != null && httpServers.size() > 0){
                    for (String httpServer : httpServers) {
                        if(!TextUtils.isEmpty(httpServer)) {
                            subscriber.onNext(httpServer);
                            break;
                        }
                    }
                } else {
                    // A null or empty server list falls back to the default server from RestURL.
                    subscriber.onNext(RestURL.getInstance().defaultUrlServer);
                }

                subscriber.onCompleted();
            }
        }).map(new Func1<String, String>() {
            @Override
            public String call(String httpServer) {
                // The server and path are joined directly without adding a separator, then signed,
                // so resourceUrl must fit directly onto the server string.
                return AddRestRequestSign.getSignString(httpServer + resourceUrl);
            }
        });
    }

    /**
     * Unlike getHtml, this issues a GET request for resourceUrl and applies no schedulers.
     */
    public static Observable<String> getRestHtml(final String resourceUrl){
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.GET)
                .resourceUrl(resourceUrl)
                .netWorkString()
                ;
    }
}
