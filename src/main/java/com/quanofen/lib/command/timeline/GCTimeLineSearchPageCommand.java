/*
 * Loads the next page of timeline entries. The constructor asks the list for the ids that need
 * updating. If there are any, it posts them as a map with one key, "ids", and parses the reply;
 * otherwise it uses a single null item and sends nothing. Either way, the page number, the parsed
 * result or null, and the list go together to the page save step, which runs on a new thread with
 * results on the Android main thread. Execute, Cancel and the isExecute flag work as in the
 * first-search command: a call during a run only reports completion to the UI.
 */
package com.quanofen.lib.command.timeline;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserTimeLineSearch;
import com.quanofen.lib.Observable.savedb.SaveDBTimeLineSearchPage;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.GridyArrayList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityTimeLineSearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCTimeLineSearchResult;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 上啦加载获取更多消息任务
 */
public class GCTimeLineSearchPageCommand extends GCCommand {

    /**
     * 当前搜索是否执行,true为正在执行
     */
    boolean isExecute = false;
    /**
     * http请求ui
     */
    Observer<GCTimeLineSearchResult> uiob;

    private Observer<GCTimeLineSearchResult> ob;

    private Subscription subscription;

    /**
     * Built once in the constructor, so the request body and the page number are fixed when the
     * command is created, not when it runs.
     */
    private Observable<GCTimeLineSearchResult> observable;

    public GCTimeLineSearchPageCommand(final Observer<GCTimeLineSearchResult> uiob,GridyArrayList arrayList) {

        // Stays null if GetUpdatePageIdList throws; the exception is swallowed and the command
        // takes the branch that sends no request.
        ArrayList<Long> list = null;
        try {
            list = arrayList.GetUpdatePageIdList();
        }catch (Exception e){
        }
        Observable<JsonEntityTimeLineSearch> onob;

        // A null list and an empty list are treated alike: with zero ids, no network request is
        // built.
        if(list!=null && list.size()!=0) {
            RestRequest r = new RestRequest();
            r.setRestRequestType(RestRequestType.URL);
            r.setMethodType(RestMethodEnum.POST_DATA);
            JsonHelper gson = new JsonHelper();

            HashMap<String , ArrayList<Long>> restobj = new HashMap<String, ArrayList<Long>>();
            // The body has only the single key ids, mapped to the whole id list.
            restobj.put("ids", list);
            String restobjstr = gson.toJson(restobj);
            LogConfig.setLog(restobjstr);

            r.setBodyParam(restobjstr);
            // The page request URL is another string resource, looked up by id.
            r.setResourceUrl(GridyApplication.getAppContext().getString(2131165464));
            r.setToJsonType(new TypeToken<ResponseJson<JsonEntityTimeLineSearch>>() {
            }.getType());

            dispatch();

            onob = Observable.just(r).map(new NetWorkObservable<JsonEntityTimeLineSearch>()).map(new ParserTimeLineSearch());

            // getPage() is read here, at construction, and passed to the save step as the first
            // argument.
            observable = Observable.combineLatest(Observable.just(arrayList.getPage()), onob, Observable.just(arrayList), new SaveDBTimeLineSearchPage())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }else{
            // 没有需要更新的id时不发请求，直接交给本地处理
            onob = Observable.just(null);

            // This is the same combination as the request branch, so callers get the same
            // callbacks whether or not a request was sent.
            observable = Observable.combineLatest(Observable.just(arrayList.getPage()), onob, Observable.just(arrayList), new SaveDBTimeLineSearchPage())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        this.uiob = uiob;

        this.ob = new Observer<GCTimeLineSearchResult>() {
            @Override
            public void onCompleted() {
                // The flag is reset before forwarding, so a new Execute from the UI's onCompleted
                // starts a fresh run.
                isExecute = false;
                LogConfig.setLog("GCShopSearchCommand onCompleted");
                if (GCTimeLineSearchPageCommand.this.uiob != null)
                    GCTimeLineSearchPageCommand.this.uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if (GCTimeLineSearchPageCommand.this.uiob != null)
                    GCTimeLineSearchPageCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(GCTimeLineSearchResult o) {
                LogConfig.setLog("GCShopSearchCommand onNext");
                if (GCTimeLineSearchPageCommand.this.uiob != null)
                    GCTimeLineSearchPageCommand.this.uiob.onNext(o);
            }
        };
    }

    @Override
    public void Cancel() {
        if (subscription != null)
            subscription.unsubscribe();
        isExecute=false;
    }

    @Override
    public Boolean Execute() {
        try {
            if(!isExecute) {
                //如果当前搜索并没有执行
                isExecute = true;
                // Subscribing starts the chain; the page request or local step runs only from
                // here.
                subscription = observable.subscribe(ob);
            }else{
                // A repeat call during a run just gets onCompleted, with no onNext and no second
                // request.
                if(uiob!=null)uiob.onCompleted();
            }

            return true;
        } catch (Exception e) {

            // Only exceptions thrown while subscribing reach here; failures inside the chain go to
            // ob.onError.
            return false;
        }
    }
}
