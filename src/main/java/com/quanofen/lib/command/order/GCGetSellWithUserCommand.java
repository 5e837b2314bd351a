/*
 * Fetches the orders between one buyer and one seller, page by page. The constructor sends
 * buyerId, sellerId, count and pageNo as a JSON POST body to the resource URL and sets the
 * response type. It calls dispatch() and builds an Observable chain: network call, then
 * ParserGetOrderSellWithUser, on a new thread, observed on the main thread. Execute subscribes the
 * inner observer, which relays events to the UI observer. The running flag allows only one request
 * at a time and is cleared on completion, error or Cancel.
 */
package com.quanofen.lib.command.order;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserGetOrderSellWithUser;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCGetOrderSellWithUserResult;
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

public class GCGetSellWithUserCommand extends GCCommand {
	/**
	 * Guards Execute; true only between subscription and the end or cancellation of the request.
	 */
	private boolean isExecute = false;
	private Observable<GCGetOrderSellWithUserResult> observable;
	private Observer<GCGetOrderSellWithUserResult> uiob;
    /**
     * Needed by Cancel to unsubscribe the request in flight.
     */
    private Subscription subscription;
	/**
	 * 向服务器请求获取买家与卖家之间的订单
	 * @param uiob      从UI层传入观察者
	 * @param buyerId  买家ID
	 * @param sellerId  卖家ID
	 * @param pageNo  页面索引
	 * @param count     数量
	 */
	public GCGetSellWithUserCommand(Observer<GCGetOrderSellWithUserResult> uiob, long buyerId,long sellerId,int pageNo,int count)
	{
		JsonHelper helper = new JsonHelper();
		RestRequest request = new RestRequest();
		request.setRestRequestType(RestRequestType.URL);
		request.setMethodType(RestMethodEnum.POST_DATA);
		// All four values are always sent, even zero ones; unlike the order list, there is no
		// optional cursor.
		Map<String, Object> params = new HashMap<>();
        params.put("buyerId", buyerId);
        params.put("sellerId", sellerId);
        params.put("count", count);
        // Paging uses a page index plus count. For example, pageNo 2 with count 10 requests the
        // third page if indexing starts at 0, or the second if it starts at 1. The base is set by
        // the server.
        params.put("pageNo", pageNo);
		String json = helper.toJson(params);
		LogConfig.setLog(json);
		request.setBodyParam(json);
		request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_order_getsellwithuser));
		request.setToJsonType(new TypeToken<ResponseJson<GCGetOrderSellWithUserResult>>(){}.getType());
		dispatch();
		// Cold chain: the request runs on Schedulers.newThread() each time Execute subscribes, and
		// results are delivered on the Android main thread.
		observable =  Observable
                .just(request)
				.map(new NetWorkObservable<GCGetOrderSellWithUserResult>())
				.map(new ParserGetOrderSellWithUser())
				.subscribeOn(Schedulers.newThread()).
				observeOn(AndroidSchedulers.mainThread());
		// Assigned after dispatch(); every forward in ob is null-checked.
		this.uiob = uiob;
	}
	/**
	 * Relays events to the UI observer; only terminal events clear isExecute.
	 */
	private Observer<GCGetOrderSellWithUserResult> ob = new Observer<GCGetOrderSellWithUserResult>(){
		@Override
		public void onCompleted() {
			isExecute = false;
			LogConfig.setLog("GCGetSellWithUserCommand onCompleted");
			if(uiob != null)uiob.onCompleted();
		}
		@Override
		public void onError(Throwable e) {
			LogConfig.setLog(" onError " + e.getMessage());
			isExecute = false;
			if(uiob != null)uiob.onError(e);
		}
		@Override
		public void onNext(GCGetOrderSellWithUserResult t) {
			LogConfig.setLog("GCGetSellWithUserCommand onNext");
			if(uiob != null)uiob.onNext(t);
		}
	};
	@Override
	public void Cancel() {
        // After unsubscribe no terminal event reaches ob, so the flag is reset here.
        if(subscription != null)subscription.unsubscribe();
		isExecute = false;
	}
	@Override
	public Boolean Execute() {
		try {
			if(!isExecute)
			{
				// The flag is set before subscribing, so overlapping calls are completed without
				// data in the else branch.
				isExecute  = !isExecute;
				subscription = observable.subscribe(ob);		
			} else {
				if(uiob != null)uiob.onCompleted();
			}
			return true;
		} catch (Exception e) {
			// A false return means subscribing itself threw; request and parse errors arrive
			// asynchronously through onError.
			return false;
		}
	}

}
