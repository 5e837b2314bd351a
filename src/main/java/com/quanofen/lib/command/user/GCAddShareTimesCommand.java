/*
 * Tells the server that an object was shared once more, and reports a Boolean from
 * ParserAddCallTimes to the caller's observer on the main thread. The constructor prepares the
 * request, pipeline and observers only for a positive objId, posting a body such as {"objId":15}.
 * Execute subscribes that pipeline through an inner observer that clears the busy flag and
 * forwards events, and Cancel unsubscribes.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserAddCallTimes;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 添加转发次数
 */
public class GCAddShareTimesCommand extends GCCommand
{

    private boolean isExecute = false;

    private Observable<Boolean> observable;
    private Observer<Boolean> ob;

    private Observer<Boolean> uiob;
    private Subscription subscription;

    /**
     * 添加转发次数
     * @param uiob  操作回调
     * @param objId 转发ID
     */
    public GCAddShareTimesCommand(Observer<Boolean> uiob, Long objId)
    {
      // The three checks come down to objId > 0. For null, 0 or a negative id the observable, ob
      // and uiob stay null, so the first Execute hits a null observable, catches the exception and
      // returns false without notifying the caller. isExecute is then left true, so later calls go
      // to the else branch and return true without doing anything.
      if(objId!=null &&objId != 0 && objId >= 0)
      {
          JsonHelper json = new JsonHelper();
          RestRequest req = new RestRequest();
          req.setRestRequestType(RestRequestType.URL);
          req.setMethodType(RestMethodEnum.POST_DATA);
          HashMap<String,Object> map = new HashMap<>();
          map.put("objId", objId);
          String ex = json.toJson(map);
          LogConfig.setLog(ex);
          req.setBodyParam(ex);
          req.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_addShareTimes));
          req.setToJsonType(new TypeToken<ResponseJson<Object>>() {
          }.getType());

          dispatch();
          // Cold pipeline run on a new thread when Execute subscribes; any exception thrown in the
          // network or parse step ends in ob.onError.
          this.observable = Observable.just(req)
                  .map(new NetWorkObservable())
                  .map(new ParserAddCallTimes())
                  .subscribeOn(Schedulers.newThread())
                  .observeOn(AndroidSchedulers.mainThread());

          this.uiob = uiob;
          // Inner observer: it clears isExecute on completion or error so the command can be
          // executed again, and passes each event to uiob when one was given.
          ob = new Observer<Boolean>() {
              @Override
              public void onCompleted() {
                  isExecute = false;
                  LogConfig.setLog("GCAddCallTimesCommand onCompleted");
                  if (uiob != null) {
                      uiob.onCompleted();
                  }
              }

              @Override
              public void onError(Throwable e) {
                  LogConfig.setLog("GCAddCallTimesCommand onError " + e.getMessage());
                  isExecute = false;
                  if (uiob != null) {
                      uiob.onError(e);
                  }
              }

              @Override
              public void onNext(Boolean m) {
                  LogConfig.setLog("GCAddCallTimesCommand onNext");
                  if (uiob != null) {
                      uiob.onNext(m);
                  }
              }
          };
      }

    }

    @Override
    public void Cancel() {
        if(subscription!=null)
            subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try
        {
            if(!isExecute)
            {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else
            {
                // While a request is running, a repeated call only gets onCompleted.
                if(uiob != null)
                    uiob.onCompleted();
            }
        }
        catch (Exception e)
        {
            // False only for a synchronous failure of subscribe; server errors come through
            // onError.
            return false;
        }

        return true;
    }
}
