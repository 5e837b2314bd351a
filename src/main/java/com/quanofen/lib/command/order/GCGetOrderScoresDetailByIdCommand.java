/*
 * Fetches an order's score detail by id. The constructor builds a POST request with an {"id": ...}
 * body, the score-by-id URL from resources and the expected response type. It calls dispatch(),
 * then prepares an Observable chain: network call, then ParserGetOrderScoreDetail, on a new
 * thread, observed on the Android main thread. Execute starts it by subscribing the inner
 * observer, which passes events on to the UI observer.
 */
package com.quanofen.lib.command.order;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetOrderScoreDetail;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIOrderScoreDetailEntity;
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

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class GCGetOrderScoresDetailByIdCommand extends GCCommand {
	/**
	 * Set when Execute subscribes; cleared by onCompleted, onError or Cancel.
	 */
	private boolean isExecute = false;
	private Observable<UIOrderScoreDetailEntity> observable;
	private Observer<UIOrderScoreDetailEntity> uiob;
    /**
     * Kept only so Cancel can stop the request in flight.
     */
    private Subscription subscription;
	public GCGetOrderScoresDetailByIdCommand(Observer<UIOrderScoreDetailEntity> uiob, long id)
	{
		JsonHelper helper = new JsonHelper();
		RestRequest request = new RestRequest();
		request.setRestRequestType(RestRequestType.URL);
		request.setMethodType(RestMethodEnum.POST_DATA);
		Map<String, Object> params = new HashMap<>();
		// The id is a long and is serialized as a plain number in the JSON body.
		params.put("id", id);
		String json = helper.toJson(params);
		LogConfig.setLog(json);
		request.setBodyParam(json);
		request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_score_getscorebyid));
		request.setToJsonType(new TypeToken<ResponseJson<UIOrderScoreDetailEntity>>(){}.getType());
		dispatch();
		// The chain is cold, so each Execute that subscribes repeats the network call and parse.
		observable =  Observable.just(request).
				map(new NetWorkObservable<UIOrderScoreDetailEntity>()).
				map(new ParserGetOrderScoreDetail()).
				subscribeOn(Schedulers.newThread()).
				observeOn(AndroidSchedulers.mainThread());
		
		// Assigned last; ob checks for null before each forward, so a null UI observer only drops
		// events.
		this.uiob = uiob;
	}
	/**
	 * Forwards each event to the UI observer and clears the running flag when the request ends
	 * either way.
	 */
	private Observer<UIOrderScoreDetailEntity> ob = new Observer<UIOrderScoreDetailEntity>(){
		@Override
		public void onCompleted() {
			isExecute = false;
			LogConfig.setLog("GCGetOrderScoresDetailByIdCommand onCompleted");
			if(uiob != null)uiob.onCompleted();
		}
		@Override
		public void onError(Throwable e) {
			LogConfig.setLog(" onError " + e.getMessage());
			isExecute = false;
			if(uiob != null)uiob.onError(e);
		}
		@Override
		public void onNext(UIOrderScoreDetailEntity t) {
			LogConfig.setLog("GCGetOrderScoresDetailByIdCommand onNext");
			if(uiob != null)uiob.onNext(t);
		}
	};
	@Override
	public void Cancel() {
        // An unsubscribed request sends no onCompleted, so the flag has to be cleared here for
        // Execute to work again.
        if(subscription != null)subscription.unsubscribe();
		isExecute = false;
	}
	@Override
	public Boolean Execute() {
		try {
			if(!isExecute)
			{
				// Setting the flag before subscribing means a repeat call during the request takes
				// the else branch.
				isExecute  = !isExecute;
				subscription = observable.subscribe(ob);		
			} else {
				// A repeat call during a request completes the UI observer without data.
				if(uiob != null)uiob.onCompleted();
			}
			return true;
		} catch (Exception e) {
			// False only when subscribing throws synchronously; request and parse failures reach
			// onError instead.
			return false;
		}
	}
	
}
