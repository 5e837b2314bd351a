/*
 * Static helpers that the model classes build on. They move observables onto a new thread and
 * deliver results on the Android main thread, and they can tie a stream to an activity or
 * fragment. A subscription is recorded in the host's CompositeSubscription when the host has one.
 * The POST helpers unwrap the data field of a ResponseJson response and substitute a default when
 * it is absent. Per-user values are stored as Gson JSON in shared preferences under a key made
 * from a name plus the current user id.
 */
package com.quanofen.model;

import android.app.Activity;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.SharedPreferencesConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.BaseFragment;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import unnamed.TypeHolder;

public class BaseModel {
    public static <T> Observable<T> bind(BaseActivity activity, Observable<T> observable) {
        return AppObservable.bindActivity(activity, observable);
    }

    public static <T> Observable<T> bind(BaseFragment fragment, Observable<T> observable) {
        return AppObservable.bindFragment(fragment, observable);
    }

    /**
     * Overload for any Activity. It lets code outside BaseActivity get the same new-thread and
     * main-thread wiring with activity binding.
     */
    public static <T> Observable<T> bindNewThreadSendMainThread(Activity activity, Observable<T> observable) {
        return AppObservable.bindActivity(activity, observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    public static <T> Observable<T> bindNewThreadSendMainThread(BaseActivity activity, Observable<T> observable) {
        return AppObservable.bindActivity(activity, observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    public static <T> Observable<T> bindNewThreadSendMainThread(BaseFragment fragment, Observable<T> observable) {
        return AppObservable.bindFragment(fragment, observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Picks one of three paths. With a host and its subscriptions set, the subscription is added
     * there so it can be released with the host. With a host but no subscriptions, it is still
     * bound and threaded but not recorded. With a null host, it is only threaded and not bound to
     * any lifecycle.
     */
    public static <T> void subscribe(BaseActivity activity, Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        if (activity != null && activity.subscriptions != null)
            activity.subscriptions.add(bindNewThreadSendMainThread(activity, observable).subscribe(onNext, onError, onCompleted));
        else if (activity != null && activity.subscriptions == null)
            bindNewThreadSendMainThread(activity, observable).subscribe(onNext, onError, onCompleted);
        else toThreadSendMainThread(observable).subscribe(onNext, onError, onCompleted);
    }

    /**
     * Same three-way choice as the overload above, without an onCompleted callback.
     */
    public static <T> void subscribe(BaseActivity activity, Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        if (activity != null && activity.subscriptions != null)
            activity.subscriptions.add(bindNewThreadSendMainThread(activity, observable).subscribe(onNext, onError));
        else if (activity != null && activity.subscriptions == null)
            bindNewThreadSendMainThread(activity, observable).subscribe(onNext, onError);
        else toThreadSendMainThread(observable).subscribe(onNext, onError);
    }

    /**
     * Fragment version of the three-way choice: record in fragment.subscriptions, bind only, or
     * thread only when the fragment is null.
     */
    public static <T> void subscribe(BaseFragment fragment, Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        if (fragment != null && fragment.subscriptions != null)
            fragment.subscriptions.add(bindNewThreadSendMainThread(fragment, observable).subscribe(onNext, onError, onCompleted));
        else if (fragment != null && fragment.subscriptions == null)
            bindNewThreadSendMainThread(fragment, observable).subscribe(onNext, onError, onCompleted);
        else toThreadSendMainThread(observable).subscribe(onNext, onError, onCompleted);
    }

    public static <T> void subscribe(BaseFragment fragment, Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        if (fragment != null && fragment.subscriptions != null)
            fragment.subscriptions.add(bindNewThreadSendMainThread(fragment, observable).subscribe(onNext, onError));
        else if (fragment != null && fragment.subscriptions == null)
            bindNewThreadSendMainThread(fragment, observable).subscribe(onNext, onError);
        else toThreadSendMainThread(observable).subscribe(onNext, onError);
    }

    /**
     * Takes onNext only, so no error callback is supplied to subscribe.
     */
    public static <T> void subscribe(BaseFragment fragment, Observable<T> observable, Action1<? super T> onNext) {
        if (fragment != null && fragment.subscriptions != null)
            fragment.subscriptions.add(bindNewThreadSendMainThread(fragment, observable).subscribe(onNext));
        else if (fragment != null && fragment.subscriptions == null)
            bindNewThreadSendMainThread(fragment, observable).subscribe(onNext);
        else toThreadSendMainThread(observable).subscribe(onNext);
    }

    /**
     * Unlike the host-based overloads, these apply no schedulers. The observable runs on whatever
     * threads it already has, and a null subscription just means the result is not recorded.
     */
    public static <T> void subscribe(CompositeSubscription subscription, Observable<T> observable, Action1<? super T> onNext) {
        if (subscription != null)
            subscription.add(observable.subscribe(onNext));
        else observable.subscribe(onNext);
    }

    public static <T> void subscribe(CompositeSubscription subscription, Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        if (subscription != null)
            subscription.add(observable.subscribe(onNext, onError));
        else observable.subscribe(onNext, onError);
    }

    public static <T> void subscribe(CompositeSubscription subscription, Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        if (subscription != null)
            subscription.add(observable.subscribe(onNext, onError, onCompleted));
        else observable.subscribe(onNext, onError, onCompleted);
    }

    /**
     * Schedulers.newThread starts a fresh thread for each subscription, so every call gets its own
     * worker.
     */
    public static <T> Observable<T> toThreadSendMainThread(Observable<T> observable){
        return observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes an Integer that is unboxed for getString, so a null resId fails with a
     * NullPointerException.
     */
    public static String getString(Integer resId) {
        return GridyApplication.getAppContext().getString(resId);
    }

    /**
     * Posts one JSON body to the combined endpoint and emits its data as a string map. InitModel
     * reads each sub-response from this map using the same key it passed to CombineApiEntity.add.
     */
    public static Observable<Map<String, String>> combineApi(String json) {
        return RestRequest.<Map<String,String>>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .resourceUrl(R.string.api_combineApi)
                .bodyParam(json)
                .toJsonType(new TypeHolder<ResponseJson<Map<String,String>>>() {
                }.getType())
                .netWorkParserError()
                .map(new Func1<ResponseJson<Map<String,String>>, Map<String,String>>() {
                    @Override
                    public Map<String,String> call(ResponseJson<Map<String,String>> json) {
                        // A missing data field becomes a new empty HashMap, so callers' map.get
                        // simply returns null instead of failing on the map itself.
                        return json.getData() == null ? Maps.<String,String>newHashMap() : json.getData();
                    }
                });
    }

    /**
     * POST一个json请求，返回服务器的data；没有data时返回empty
     */
    protected static <T> Observable<T> post(int url, Type type, String body, final T empty) {
        // As in the other requests here, type is handed to toJsonType and describes the whole
        // ResponseJson wrapper. The map then takes data out of it and returns empty when data is
        // null. For example, passing an empty list yields that list for a response without data.
        return RestRequest.<T>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .resourceUrl(url)
                .toJsonType(type)
                .bodyParam(body)
                .netWorkParserError()
                .map(json -> json.getData() == null ? empty : json.getData());
    }

    /**
     * POST一个json请求，服务器返回成功时为true
     */
    protected static Observable<Boolean> post(int url, String body) {
        // The map turns every parsed response into TRUE and discards any data. This observable
        // therefore never emits FALSE, and any other outcome can only arrive as an error or as no
        // item.
        return RestRequest.<Object>Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .resourceUrl(url)
                .toJsonType(new TypeHolder<ResponseJson<Object>>() {
                }.getType())
                .bodyParam(body)
                .netWorkParserError()
                .map(json -> Boolean.TRUE);
    }

    /**
     * 读当前用户保存在本地的列表，没有或解析失败时为null
     */
    protected static <T> T loadLocal(String name, Type type) {
        // The key is name followed by the user id inside the preferences file called name, so each
        // user has a separate entry. getUserInfo() is called outside the try, so a failure there
        // propagates instead of returning null.
        String json = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), name, name + GCCoreManager.getInstance().getUserInfo().getUserId());
        try {
            // Gson returns null for a null string, so an unsaved entry gives null. Parse errors
            // are caught below and also give null.
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    protected static void saveLocal(String name, Object value) {
        // Uses the same file and key scheme as loadLocal, so the two round-trip. A null value is
        // saved as the text "null", which loadLocal reads back as null.
        SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), name, name + GCCoreManager.getInstance().getUserInfo().getUserId(), new Gson().toJson(value));
    }

}
