/*
 * Runs one REST call per command and hands its result to an RxJava Observer on the Android main
 * thread. Execute queues the command. call builds a Request from the GridyApiTAG, passes it to
 * HttpManager, and blocks on a ConditionVariable until the completion handler opens it or the
 * combined timeout runs out. The handler parses the body through forJson and, on a bad status, an
 * empty body or server codes 800/900, moves to the next server head and sends again. The parsed
 * ResponseJson is mapped to a ResultCode and passed to the subclass's PostMessage, which can
 * report through onNext, onNextNotCompleted or onError, and completed forwards onCompleted only
 * when neither an error nor a partial result was posted.
 */
package com.quanofen.lib.command.newapi.base;

import android.os.ConditionVariable;
import android.os.Looper;
import android.text.TextUtils;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.RestLogEntity;
import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.CompletionHandler;
import com.quanofen.lib.net.HttpManager;
import com.quanofen.lib.net.HttpsManager;
import com.quanofen.lib.net.Request;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.lib.thread.RequestQueue;

import java.lang.reflect.Type;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import unnamed.JsonHelper;
import unnamed.TypeReference;

/**
 * 网络命令对象顶层结构对象
 */
public abstract class NetWorkCommand<T,V> extends GCCommand{

    /**
     * Starts closed; the completion handler opens it to release the thread blocked in callNetWork,
     * which closes it again after waking so the next request waits afresh.
     */
    ConditionVariable conditionVariable = new ConditionVariable();

    protected Request mRequest;

    /**
     * Last HTTP status seen by the completion handler; if no callback arrives before the wait ends
     * it keeps its previous value, 200 at first.
     */
    protected int httpCode = 200;

    public Observer<V> observer;

    protected GridyApiTAG tag;

    protected Object httpObject = null;

    protected Type toJsonType;

    /**
     * Written on the completion handler's thread in forJson and writeLog and read by callNetWork
     * after the wait; call shadows it with a local of the same name.
     */
    public ResponseJson<T> responseJson;

    /**
     * Set by onNext and cleared by onNextNotCompleted; completed forwards onCompleted only while
     * this is true and isError is false.
     */
    private boolean isCompleted = true;

    private boolean isError = false;

    public NetWorkCommand(Observer<V> Observer, GridyApiTAG tag){
        this.tag = tag;
        observer  = Observer;
    }

    /**
     * 添加一个执行任务对象
     * @return
     */
    @Override
    public Boolean Execute(){
        dispatch();

        RequestQueue.getInitialize().add(this);
        // Returns without waiting; the result arrives later through the Observer.
        return true;
    }

    /**
     * 取消任务
     */
    @Override
    public void Cancel(){
        // The observer is cleared first, so callbacks already posted to the main thread find it
        // null and deliver nothing.
        observer = null;
        cancel();
        RequestQueue.getInitialize().cancel(this);
    }

    @Override
    public void call(){
        ResponseJson<T> responseJson =  null;
        try {
            // Exceptions while sending are dropped and handled like a missing response, which is
            // posted as ERROR_NETWORK.
            responseJson = callNetWork();
        }catch (Exception e){

        }

        if(responseJson == null){
            PostMessage(ResultCode.ERROR_NETWORK,null);
        }else{
            try {
                // getErrorCode is called only for its exception; when it throws,
                // ResultError.getResultCode turns the exception into the posted code and parsing
                // is skipped.
                ResultError.getErrorCode(responseJson);
            }catch (Exception e){
                PostMessage(ResultError.getResultCode(e),null);
                return;
            }

            callParser(responseJson);
        }
    }

    public ResponseJson<T> callNetWork(){
        ResponseJson<T> responseJson = null;
        // A non-positive string resource id means no endpoint, so null is returned and call
        // reports ERROR_NETWORK.
        if(tag.uri() > 0) {
            //执行请求命令
            this.responseJson = new ResponseJson<T>();

            // copyHead loads the dispatcher's server heads and headIndex 0 starts at the first
            // one; the handler advances headIndex on failure.
            mRequest = new Request(mCompletionHandler);
            mRequest.restMethodEnum = tag.rest();
            mRequest.copyHead(DispatcherUtil.getInstance().getHttpServer());
            mRequest.url = GridyApplication.getAppContext().getString(tag.uri());
            mRequest.responseTimeout = tag.responseTimeout();
            mRequest.connectTimeout = tag.connectTimeout();
            mRequest.param = getHttpObject();
            mRequest.headIndex = 0;
            mRequest.toJsonType = getJsonType();

            HttpManager manager = new HttpManager();
            try {
                manager.rest(mRequest);
            }catch (Exception e){

            }

            // The wait is capped at connectTimeout plus responseTimeout in milliseconds in total,
            // retries on other servers included; e.g. 10000 and 20000 give a 30000 ms cap.
            conditionVariable.block(mRequest.connectTimeout+mRequest.responseTimeout);
            conditionVariable.close();
            // Only a final status of 200 returns the parsed response; 407 asks HttpsManager to
            // refresh, and any other status returns null, which call reports as ERROR_NETWORK.
            if(httpCode == 200){
                responseJson = this.responseJson;
            }else  if(httpCode == 407){
                HttpsManager.getInstance().setRefresh();
            }
        }
        return responseJson;
    }
    public  void callParser(ResponseJson<T> responseJson){
        // Code 0 is success and posts the data, which may be null.
        if(responseJson.getCode() == 0){
            PostMessage(ResultCode.OK,responseJson.getData());
        }else{
            //错误Code处理
            try {
                // A non-zero code becomes a ResultCode constant by name, either the tag's mapped
                // name or the generated ERROR_ form; Enum.valueOf throws when no constant has that
                // name.
                PostMessage(Enum.valueOf(ResultCode.class,getErrorString(responseJson.getCode())),null);
            }catch (Exception e){
                //Code 值不是有效的 返回系统出错
                PostMessage(ResultCode.ERROR_SYSTEM,null);
            }
        }
    }
    public String getErrorString(int code){
        try {
            // error() and errorCH() are read as parallel arrays: the first index whose code
            // matches returns the name at that index, and any exception here falls through to the
            // generated name.
            if(tag.errorCH() != null && tag.error() != null) {
                for (int index = 0;index < tag.error().length;index++) {
                    if(tag.error()[index] == code){
                        return tag.errorCH()[index];
                    }
                }
            }
        }catch (Exception e){

        }
        // Pads the digit count to four with zeros, then adds a second underscore and the code: 12
        // gives ERROR_00_12, 404 gives ERROR_0_404, 1234 gives ERROR__1234.
        String codeString = "ERROR_";
        for (int i = 0 ;i < (4 - String.valueOf(code).length());i++){
            codeString += "0";
        }
        codeString += "_"+code;
        return codeString;
    }

    @Override
    public void completed(){
        if(observer != null && isCompleted && !isError) {
            // Callbacks run directly on the main thread and are otherwise posted to it; the inner
            // null check is there because Cancel may clear the observer before a posted action
            // runs.
            if(Looper.getMainLooper() == Looper.myLooper()){
                if (observer != null) {
                    observer.onCompleted();
                }
            }else{
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        if (observer != null) {
                            observer.onCompleted();
                        }
                    }
                });
            }
        }
        super.completed();
    }

    @Override
    public void timeOut(){
        super.timeOut();
        // The timeout is reported through PostMessage like any other result code.
        PostMessage(ResultCode.TIME_OUT,null);
    }

    public void onNext(final V poj){
        // Re-enables onCompleted, so after onNextNotCompleted a later onNext lets completed finish
        // the stream.
        isCompleted = true;
        if(observer != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                if (observer != null) {
                    observer.onNext(poj);
                }
            } else {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        if (observer != null) {
                            observer.onNext(poj);
                        }
                    }
                });
            }
        }
    }

    public void onError(final Throwable e){
        // Stops completed from calling onCompleted for this command.
        isError = true;
        if(observer != null){
            if(Looper.getMainLooper() == Looper.myLooper()){
                if(observer != null) {
                    observer.onError(e);
                }
            }else {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        if(observer != null) {
                            observer.onError(e);
                        }
                    }
                });
            }
        }
    }
    public void onNextNotCompleted(final V poj){
        // Marks the result as partial so completed does not call onCompleted.
        this.isCompleted = false;
        if(observer != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                if (observer != null) {
                    observer.onNext(poj);
                }
            } else {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        if (observer != null) {
                            observer.onNext(poj);
                        }
                    }
                });
            }
        }
    }

    public abstract Object getHttpObject();

    public abstract void PostMessage(ResultCode Code,T pojo);

    /**
     * json 请求命令返回处理结果
     */
    private CompletionHandler<String> mCompletionHandler =
            new CompletionHandler<String>() {
                @Override
                public void complete(int statusCode, String contentType, String json, String msg) {
                    // Recorded before any retry, so callNetWork sees the status of the last
                    // attempt.
                    httpCode = statusCode;
                    LogConfig.setLog("statusCode:"+statusCode+"contentType:"+contentType+"  json:"+json+" msg"+msg);

                    if(statusCode != 200 || TextUtils.isEmpty(json)){
                        // 尝试下一个服务器地址，没有则结束等待
                        if (mRequest.headIndex < mRequest.head.size()-1){
                            mRequest.headIndex++;
                            try{
                                // The newly chosen head is passed to the dispatcher's
                                // sortServerHeadList before the request is resent with the same
                                // handler.
                                DispatcherUtil.getInstance().sortServerHeadList(mRequest.head.get(mRequest.headIndex));
                            }catch (Exception e){

                            }
                            HttpManager manager = new HttpManager();
                            try {
                                manager.rest(mRequest);
                            }catch (Exception e){

                            }
                        }else{
                            // writeLog may log the current response code before the wait is
                            // released.
                            writeLog(msg);
                            conditionVariable.open();
                        }
                    }else{
                        // The body is parsed first so writeLog can read its code and choose
                        // between releasing the wait and retrying.
                        forJson(contentType,json);
                        writeLog(msg);
                    }
                }
            };

    private void writeLog(String msg){
        // Only codes 1 to 999 other than 700 and 904 are logged; 800 and 900 keep the wait open
        // while another server remains, and any other code releases the waiting thread at once.
        if(responseJson.getCode() > 0 && responseJson.getCode() < 1000
                && responseJson.getCode() != 700 && responseJson.getCode() != 904) {
            RestLogEntity entity = new RestLogEntity();
            if(responseJson != null){
                entity.errorCode = responseJson.getCode();
                entity.msg = responseJson.getMsg();
            }else{
                entity.msg = msg;
            }
            entity.postData = mRequest.param;
            entity.url = mRequest.getNetUrl();
            GridyEvent.addRestLog(entity);
            // When no head remains after an 800 or 900, setDispatcher(true) is called on the
            // dispatcher before the wait is released.
            if(responseJson.getCode() == 800 || responseJson.getCode() == 900){
                if (mRequest.headIndex < mRequest.head.size() - 1) {
                    mRequest.headIndex++;
                    // Reset so the retry starts from an empty response and not a stale error code.
                    responseJson = new ResponseJson<T>();
                    HttpManager manager = new HttpManager();
                    try {
                        manager.rest(mRequest);
                    } catch (Exception exception) {

                    }
                }else{
                    DispatcherUtil.getInstance().setDispatcher(true);
                    conditionVariable.open();
                }
            }else{
                conditionVariable.open();
            }
        }else{
            conditionVariable.open();
        }
    }

    public void forJson(String contentType,String json){
        //将返回的json转化成类
        JsonHelper helper = new JsonHelper();
        try {
            // The unchecked cast depends on getJsonType describing a ResponseJson of T.
            responseJson = (ResponseJson<T>) helper.fromJson(json,mRequest.toJsonType);
        }catch (Exception e){
            try {
                // If the data does not fit T, the body is parsed again as ResponseJson of Object
                // so the code and message survive with the data left null.
                ResponseJson<Object> temp = (ResponseJson<Object>) helper.fromJson(json, new TypeReference<ResponseJson<Object>>() {}.getType());
                responseJson = new ResponseJson<T>();
                responseJson.setCode(temp.getCode());
                responseJson.setData(null);
                responseJson.setJson(null);
                responseJson.setMsg(temp.getMsg());
            }catch (Exception e1){
                responseJson = new ResponseJson<T>();
                // A body that cannot be parsed gets code 800, which makes writeLog try the next
                // server head.
                responseJson.setCode(800);
            }

        }
    }

    public abstract Type getJsonType();

    public final String toJson(Object d) {
        JsonHelper jsonHelper = new JsonHelper();
        return jsonHelper.toJson(d);
    }
}
