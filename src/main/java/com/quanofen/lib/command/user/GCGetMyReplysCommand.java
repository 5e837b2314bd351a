/*
 * Builds, once per instance, a pipeline that posts to the api_url_reply_getmyreplys endpoint and
 * relays the resulting ArrayList<UIMyReplyEntity> to the caller's observer. ReadDBMyReplysRequest
 * merges the request, the user id, the internal observer and a true flag. Its output goes through
 * NetWorkObservable and ParserMyReplysGet, then SaveDBMyReplys merges that with the user id again,
 * and non-list or null results are dropped. Execute subscribes the internal observer, whose
 * terminal callbacks clear isExecute, and Cancel unsubscribes.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMyReplysGet;
import com.quanofen.lib.Observable.readdb.ReadDBMyReplysRequest;
import com.quanofen.lib.Observable.savedb.SaveDBMyReplys;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIMyReplyEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

public class GCGetMyReplysCommand extends GCCommand {
    private boolean isExecute = false;
    private Subscription subscription;

    private Observer<ArrayList<UIMyReplyEntity>> ob;
    private Observable<ArrayList<UIMyReplyEntity>> observable;
    private Observer<ArrayList<UIMyReplyEntity>> uiob;

    public GCGetMyReplysCommand(final Observer<ArrayList<UIMyReplyEntity>> observer) {
        uiob = observer;
        // Wraps uiob so that onCompleted and onError clear isExecute before forwarding; uiob may
        // be null, in which case events are only logged.
        ob = new Observer<ArrayList<UIMyReplyEntity>>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGetMyReplysCommand onCompleted");
                if(uiob != null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob != null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(ArrayList<UIMyReplyEntity> list) {
                LogConfig.setLog("GCGetMyReplysCommand onNext");
                if(uiob != null)
                    uiob.onNext(list);
            }
        };

        // POST_DATA request with no body set here; the response is deserialized as a ResponseJson
        // wrapping an ArrayList<UIMyReplyEntity>.
        RestRequest request = new RestRequest();
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_reply_getmyreplys));
        request.setToJsonType(new TypeToken<ResponseJson<ArrayList<UIMyReplyEntity>>>() {
        }.getType());

        dispatch();

        // Each Observable.just source emits one value, so each combineLatest emits at most once,
        // when all its inputs have arrived, and nothing runs until Execute subscribes. The chain
        // works on a new thread and delivers to ob on the Android main thread, so ob's callbacks
        // and their isExecute updates run there.
        observable = Observable.combineLatest(
                Observable.combineLatest(Observable.just(request), Observable.just(ParaAndroidConfig.getUserId()), Observable.just(ob), Observable.just(true), new ReadDBMyReplysRequest())
                        .map(new NetWorkObservable<ArrayList<UIMyReplyEntity>>())
                        .map(new ParserMyReplysGet()),
                Observable.just(ParaAndroidConfig.getUserId()), new SaveDBMyReplys())
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        try {
                            // Because of erasure the cast checks only for ArrayList, not the
                            // element type; a ClassCastException or a null value both drop the
                            // item.
                            ArrayList<UIMyReplyEntity> temp =  (ArrayList<UIMyReplyEntity>)o;
                            return temp != null;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
        ;
    }

    @Override
    public void Cancel() {
        if(subscription != null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if(!isExecute)
            {
                isExecute = true;
                subscription = observable
                        .subscribe(ob);
            } else {
                if(uiob != null)
                    uiob.onCompleted();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
