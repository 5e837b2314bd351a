/*
 * Fetches a page of the user's buy or sell orders. The caller picks the endpoint by passing one of
 * the string-resource id constants. The constructor builds a POST body with an optional ts cursor
 * and a fixed count, sets the response type, calls dispatch(), and prepares an Observable chain:
 * network call, then ParserGetOrderList, on a new thread, observed on the main thread. Execute
 * subscribes the inner observer, which relays events to the UI observer. Cancel unsubscribes, and
 * both reset the running flag.
 */
package com.quanofen.lib.command.order;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetOrderList;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCGetOrderResult;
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

public class GCGetOrderListCommand extends GCCommand {
	private boolean isExecute = false;
	private Observable<GCGetOrderResult> observable;
	private Observer<GCGetOrderResult> uiob;
    private Subscription subscription;
    /**
     * Page size sent with every request.
     */
    public final static int COUNT = 20;
    /**
     * These constants are string resource ids, resolved to URLs with getString in the constructor,
     * not URLs themselves.
     */
    public final static Integer URL_ORDER_GET = R.string.api_url_order_getmybuyorders;
    public final static Integer URL_ORDER_GET_MONTH_AGO = R.string.api_url_order_getmymonthagoorders;
    public final static Integer URL_ORDER_GET_SELL_MONTH_AGO = R.string.api_url_order_getsellmymonthagoorders;
    public final static Integer URL_ORDER_GET_SELL = R.string.api_url_order_getmysellorders;
    public GCGetOrderListCommand(Observer<GCGetOrderResult> uiob,long ts,Integer urlId)
	{
		JsonHelper helper = new JsonHelper();
    	RestRequest request = new RestRequest();
		request.setRestRequestType(RestRequestType.URL);
		request.setMethodType(RestMethodEnum.POST_DATA);
		Map<String, Object> params = new HashMap<>();
		// ts is sent only when positive. With ts 0 the body is just {"count":20}; with ts 1500 it
		// also carries "ts":1500.
		if(ts > 0)params.put("ts", ts);
		params.put("count", COUNT);
		String json = helper.toJson(params);
		LogConfig.setLog(json);
		request.setBodyParam(json);
		// urlId must be a valid string resource id, normally one of the constants above; an
		// unknown id fails here in the constructor.
		request.setResourceUrl(GridyApplication.getAppContext().getString(urlId));
		request.setToJsonType(new TypeToken<ResponseJson<GCGetOrderResult>>(){}.getType());
		dispatch();
		// Observable.just is cold, so the request is only sent, and sent again, on each
		// subscription made by Execute.
		observable =  Observable.just(request).
				map(new NetWorkObservable<GCGetOrderResult>()).
				map(new ParserGetOrderList()).
				subscribeOn(Schedulers.newThread()).
				observeOn(AndroidSchedulers.mainThread());
		this.uiob = uiob;
	}
	/**
	 * Relays events to the UI observer and clears isExecute on completion or error, so the next
	 * Execute can run.
	 */
	private Observer<GCGetOrderResult> ob = new Observer<GCGetOrderResult>(){
		@Override
		public void onCompleted() {
			isExecute = false;
			LogConfig.setLog("GCGetOrderCommand onCompleted");
			if(uiob != null)uiob.onCompleted();
		}
		@Override
		public void onError(Throwable e) {
			LogConfig.setLog(" onError " + e.getMessage());
			isExecute = false;
			if(uiob != null)uiob.onError(e);
		}
		@Override
		public void onNext(GCGetOrderResult t) {
			LogConfig.setLog("GCGetOrderCommand onNext");
			if(uiob != null)uiob.onNext(t);
		}
	};
	@Override
	public void Cancel() {
        // Unsubscribing stops the callbacks to ob, so isExecute is reset here rather than in
        // onCompleted.
        if(subscription != null)subscription.unsubscribe();
		isExecute = false;
	}
	@Override
	public Boolean Execute() {
		try {
			// While a request is running, a repeat call completes the UI observer at once instead
			// of starting a parallel request.
			if(!isExecute)
			{
				isExecute  = !isExecute;
				subscription = observable.subscribe(ob);		
			} else {
				if(uiob != null)uiob.onCompleted();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
