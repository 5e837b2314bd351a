/*
 * Fetches one order's detail by id. The constructor builds a POST request whose JSON body holds
 * the id and whose URL comes from a string resource. It then calls dispatch() and prepares an
 * Observable chain: network call, then ParserGetOrder, run on a new thread and delivered on the
 * Android main thread. Nothing is sent until Execute subscribes the inner observer. That observer
 * forwards every event to the UI observer and clears the running flag when the request ends.
 */
package com.quanofen.lib.command.order;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetOrder;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIOrderEntity;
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

public class GCGetOrderCommand extends GCCommand{
	/**
	 * True from subscription until onCompleted, onError or Cancel; guards against overlapping
	 * requests.
	 */
	private boolean isExecute = false;
	private Observable<UIOrderEntity> observable;
	private Observer<UIOrderEntity> uiob;
    /**
     * Held only so Cancel can unsubscribe the request in flight.
     */
    private Subscription subscription;
	/**
	 * 向服务器请求获取订单详情
	 * @param uiob  从UI层传入观察者 
	 * @param id    订单编号
	 */
	public GCGetOrderCommand(Observer<UIOrderEntity> uiob, long id)
	{
		JsonHelper helper = new JsonHelper();
		RestRequest request = new RestRequest();
		request.setRestRequestType(RestRequestType.URL);
		request.setMethodType(RestMethodEnum.POST_DATA);
		Map<String, Object> params = new HashMap<>();
		params.put("id", id);
		String json = helper.toJson(params);
		LogConfig.setLog(json);
		request.setBodyParam(json);
		request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_order_getorderdetail));
		request.setToJsonType(new TypeToken<ResponseJson<UIOrderEntity>>(){}.getType());
		dispatch();
		// Observable.just is cold, so every subscription in Execute repeats the whole request and
		// parse.
		observable =  Observable.just(request).
				map(new NetWorkObservable<UIOrderEntity>()).
				map(new ParserGetOrder()).
				subscribeOn(Schedulers.newThread()).
				observeOn(AndroidSchedulers.mainThread());
		
		// Assigned after dispatch(); the null checks in ob also cover a null observer.
		this.uiob = uiob;
	}
	private Observer<UIOrderEntity> ob = new Observer<UIOrderEntity>(){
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
		public void onNext(UIOrderEntity t) {
			LogConfig.setLog("GCGetOrderCommand onNext");
			if(uiob != null)uiob.onNext(t);
		}
	};
	@Override
	public void Cancel() {
        // After unsubscribing, ob receives no further onCompleted, so the flag is cleared here to
        // allow a later Execute.
        if(subscription != null)subscription.unsubscribe();
		isExecute = false;
	}
	@Override
	public Boolean Execute() {
		try {
			// A second call while a request is running does not subscribe again; the UI observer
			// is simply completed without data.
			if(!isExecute)
			{
				isExecute  = !isExecute;
				subscription = observable.subscribe(ob);		
			} else {
				if(uiob != null)uiob.onCompleted();
			}
			return true;
		} catch (Exception e) {
			// False only if subscribing throws; failures during the request arrive through onError
			// instead.
			return false;
		}
	}
	
}
