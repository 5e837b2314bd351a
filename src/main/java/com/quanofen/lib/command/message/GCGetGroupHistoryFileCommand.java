/*
 * Requests the file list of a group's chat history from the server. The group ids are written into
 * a JSON body, and the request is sent and parsed by ParserMessageHistoryFile on a new thread. One
 * UIMessageHistoryFile then reaches the caller's observer on the main thread. Execute and Cancel
 * manage a single subscription guarded by isExecute, which the internal observer clears when the
 * run ends.
 */
package com.quanofen.lib.command.message;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserMessageHistoryFile;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIMessageHistoryFile;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;
import unnamed.JsonHelper;

public class GCGetGroupHistoryFileCommand extends GCCommand {
    private Subscription subscription;
    private boolean isExecute = false;
    private Observable<UIMessageHistoryFile> observable;
    private Observer<UIMessageHistoryFile> uiob;
    private Observer<UIMessageHistoryFile> ob;

    public GCGetGroupHistoryFileCommand(Observer<UIMessageHistoryFile> uiob, String easeGroupId,long gridyId){
        // A raw map lets the String group id and the long gridyId, boxed to Long, sit together as
        // JSON values.
        Map map = new HashMap();
        map.put("easeGroupId",easeGroupId);
        map.put("gridyId",gridyId);

        RestRequest request = new RestRequest();
        JsonHelper jsonHelper = new JsonHelper();
        String json = jsonHelper.toJson(map);
        LogConfig.setLog(json);
        // The body is fixed at construction, so every Execute of this instance posts the same ids.
        request.setBodyParam(json);
        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);
        request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_msg_history_groupfile));
        // The anonymous TypeToken subclass keeps ResponseJson<UIMessageHistoryFile> available at
        // run time as the type the response is read into.
        request.setToJsonType(new TypeToken<ResponseJson<UIMessageHistoryFile>>(){}.getType());

        dispatch();

        // A plain map chain is enough, since only the request flows through: network call, then
        // parsing, then delivery.
        observable = Observable.just(request)
                .map(new NetWorkObservable<UIMessageHistoryFile>())
                .map(new ParserMessageHistoryFile())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        ob = new Observer<UIMessageHistoryFile>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCGetGroupHistoryFileCommand onCompleted");
                if(uiob!=null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob!=null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(UIMessageHistoryFile file) {
                LogConfig.setLog("GCGetGroupHistoryFileCommand onNext");
                if(uiob!=null)
                    uiob.onNext(file);
            }
        };
    }
    @Override
    public void Cancel() {
        if (subscription != null)
            subscription.unsubscribe();
        // Unsubscribing stops delivery to the internal observer, so the flag is reset here;
        // otherwise Execute would keep short-circuiting to onCompleted.
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                if (uiob != null)
                    uiob.onCompleted();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
