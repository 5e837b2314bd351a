/*
 * Sends a group search as a POST whose JSON body is the serialized para and parses the response
 * into a JsonEntityGroupSearch. That entity goes, together with para and the caller's list, to
 * SaveDBGroupSearch, which yields the GCGroupSearchResult delivered to the caller. The chain is
 * built in the constructor and runs only when Execute subscribes; work happens off the main thread
 * and results are observed on the main thread. isExecute blocks overlapping runs and is cleared by
 * completion, error or Cancel.
 */
package com.quanofen.lib.command.group;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGroupSearch;
import com.quanofen.lib.Observable.savedb.SaveDBGroupSearch;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGroupSearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.RestEntityGroupSearch;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCGroupSearchResult;
import com.quanofen.main.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

// search group
public class GCGroupSearchCommand extends GCCommand {

    /**
     * Set by Execute and cleared by ob or Cancel; it stops a second subscribe while a search is
     * running.
     */
    private boolean isExecute = false;
    private Observable<GCGroupSearchResult> observable;
    private Observer<GCGroupSearchResult> ob;
    private Observer<GCGroupSearchResult> uiob;
    private Subscription subscription;


    /**
     * Group Search  Command
     *
     * @param      uiob                  ui Task
     * @param      para                  get data info request para
     * @param      list                  have page list
     */
    public GCGroupSearchCommand(Observer<GCGroupSearchResult> uiob, RestEntityGroupSearch para , GridyArrayList list)
    {
        RestRequest request = new RestRequest();

        request.setRestRequestType(RestRequestType.URL);
        request.setMethodType(RestMethodEnum.POST_DATA);

        JsonHelper helper = new JsonHelper();

        // para is serialized once, here, so changes made to it after construction do not reach the
        // request body. The same object is still handed to SaveDBGroupSearch below.
        String jsons = helper.toJson(para);
        LogConfig.setLog(jsons);

        request.setBodyParam(jsons);
        String url = GridyApplication.getAppContext().getString(R.string.api_url_group_search);
        request.setResourceUrl(url);
        request.setToJsonType(new TypeToken<ResponseJson<JsonEntityGroupSearch>>(){}.getType());

        dispatch();

        // request network data
        Observable<ResponseJson<JsonEntityGroupSearch>> network  = Observable.just(request).map(new NetWorkObservable<JsonEntityGroupSearch>());
        //Parser ResponseJson<JsonEntityGroupSearch> to JsonEntityGroupSearch
        Observable<JsonEntityGroupSearch> parser   = network.map(new ParserGroupSearch());
        //Save to db and return  GCGroupSearchResult
        observable  = Observable.combineLatest(
                Observable.just(para),
                parser,
                Observable.just(list),
                new SaveDBGroupSearch())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.uiob = uiob;
        ob = new Observer<GCGroupSearchResult>() {
            @Override
            public void onCompleted() {
                // Reset before forwarding so that uiob can start another search from its
                // completion callback.
                isExecute = false;
                LogConfig.setLog("GCActivitySearchCommand onCompleted");
                if (GCGroupSearchCommand.this.uiob != null) {
                    GCGroupSearchCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if (GCGroupSearchCommand.this.uiob != null) {
                    GCGroupSearchCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCGroupSearchResult entity) {
                LogConfig.setLog("GCActivitySearchCommand onNext");
                if (GCGroupSearchCommand.this.uiob != null) {
                    GCGroupSearchCommand.this.uiob.onNext(entity);
                }
            }
        };

    }

    @Override
    public void Cancel() {
        // subscription is null before the first Execute. After unsubscribing, ob will not see
        // onCompleted, so the flag is cleared here.
        if(subscription != null) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // While a search is running, a repeat call sends nothing and immediately reports
            // onCompleted to uiob, without a result.
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                if (uiob != null) uiob.onCompleted();
            }
            // Returns true even when the run was skipped; it returns false only if subscribe
            // throws.
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
