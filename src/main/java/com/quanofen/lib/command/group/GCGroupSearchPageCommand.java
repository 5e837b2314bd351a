/*
 * Refreshes the groups shown on the current page of a paged list, using the ids the list reports
 * through GetUpdatePageIdList. When there are ids, they are posted to the getgroups endpoint and
 * the parsed JsonEntityGroupSearch goes to SaveDBGroupSearchPage with the page number and the
 * list. When there are none, no request is built and SaveDBGroupSearchPage gets null in place of
 * the parsed data. Both branches share the same observer, threading and isExecute guard.
 */
package com.quanofen.lib.command.group;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGroupSearch;
import com.quanofen.lib.Observable.savedb.SaveDBGroupSearchPage;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGroupSearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCGroupSearchResult;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCGroupSearchPageCommand extends GCCommand {

    private boolean isExecute = false;
    private Observable<GCGroupSearchResult> observable;
    private Observer<GCGroupSearchResult> ob;
    private Observer<GCGroupSearchResult> uiob;
    private Subscription subscription;

    /**
     * Group Search Page  Command
     *
     * @param      uiob                  ui Task
     * @param      list                  have page list
     */
    public GCGroupSearchPageCommand(Observer<GCGroupSearchResult> uiob, GridyArrayList list)
    {
        // id stays null if GetUpdatePageIdList throws, because the empty catch swallows the
        // exception; that case then takes the no-fetch branch just like an empty list.
        ArrayList<Long> id = null;
        try{
            id = list.GetUpdatePageIdList();
        }catch (Exception e){}
        // Example: with ids [5, 9] the else branch posts them. With an empty or null list, no
        // request is built and dispatch is not called.
        if(id == null || id.size() == 0)
        {
            // nothing to fetch: pass null to the page saver
            Observable<JsonEntityGroupSearch> parser   = Observable.just(null);
            //Save to db and return  GCGroupSearchResult
            observable  = Observable.combineLatest(
                    Observable.just(list.getPage()),
                    parser,
                    Observable.just(list),
                    new SaveDBGroupSearchPage())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        else {
            RestRequest request = new RestRequest();

            request.setRestRequestType(RestRequestType.URL);
            request.setMethodType(RestMethodEnum.POST_DATA);

            JsonHelper helper = new JsonHelper();

            Map<String, Object> map  = new HashMap<String, Object>();
            // The id list goes in under a single key, so the body is a JSON object holding an ids
            // array.
            map.put("ids",id);
            String jsons = helper.toJson(map);
            LogConfig.setLog(jsons);

            request.setBodyParam(jsons);
            String url = GridyApplication.getAppContext().getString(R.string.api_url_group_getgroups);
            request.setResourceUrl(url);
            request.setToJsonType(new TypeToken<ResponseJson<JsonEntityGroupSearch>>() {
            }.getType());

            dispatch();

            // request network data
            Observable<ResponseJson<JsonEntityGroupSearch>> network = Observable.just(request).map(new NetWorkObservable<JsonEntityGroupSearch>());
            //Parser ResponseJson<JsonEntityGroupSearch> to JsonEntityGroupSearch
            Observable<JsonEntityGroupSearch> parser = network.map(new ParserGroupSearch());
            //Save to db and return  GCGroupSearchResult
            observable = Observable.combineLatest(
                    Observable.just(list.getPage()),
                    parser,
                    Observable.just(list),
                    new SaveDBGroupSearchPage())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        this.uiob = uiob;
        ob = new Observer<GCGroupSearchResult>() {
            @Override
            public void onCompleted() {
                // Reset before forwarding so that uiob may request the next page from its
                // completion callback.
                isExecute = false;
                LogConfig.setLog("GCShopSearchCommand onCompleted");
                if (GCGroupSearchPageCommand.this.uiob != null) {
                    GCGroupSearchPageCommand.this.uiob.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if (GCGroupSearchPageCommand.this.uiob != null) {
                    GCGroupSearchPageCommand.this.uiob.onError(e);
                }
            }

            @Override
            public void onNext(GCGroupSearchResult entity) {
                LogConfig.setLog("GCShopSearchCommand onNext");
                if (GCGroupSearchPageCommand.this.uiob != null) {
                    GCGroupSearchPageCommand.this.uiob.onNext(entity);
                }
            }
        };

    }

    @Override
    public void Cancel() {
        // subscription is null if Execute never ran; unsubscribing stops ob from ever clearing the
        // flag, so it is cleared here.
        if(subscription != null) {
            subscription.unsubscribe();
        }
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            // A repeat call during a run sends nothing and reports onCompleted to uiob straight
            // away.
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                if (uiob != null) uiob.onCompleted();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
