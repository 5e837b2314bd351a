/*
 * Fluent builder for one call that collects the resource URL, query string, headers, body, JSON
 * target type and error mapping, then turns itself into an RxJava Observable. Every network method
 * starts from justOb(), which emits this same request after optional dispatcher set-up, and maps
 * it through one of the NetWork functions that perform the call. Only the netWorkParserError
 * variants apply the error arrays, through RxParserErrorCode. Builder() also runs the dispatcher
 * check once when the builder is made.
 */
package com.quanofen.lib.net;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.network.NetWorkObservableFile;
import com.quanofen.lib.Observable.network.NetWorkObservableImage;
import com.quanofen.lib.Observable.network.NetWorkStringObservable;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCLoginImageVerifyCodeResult;
import com.quanofen.rxutil.RxParserErrorCode;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

import unnamed.JsonHelper;

public class RestRequest<T> {

    //头部
    private Map<String, Object> headerParams;
    //URL
    private String resourceUrl = null;

    //上传图片的名字
    private String ImageName = null;
    //传入参数
    private Object bodyParam = null;

    private Map<String, Object> bodyParamMap = null;

    private String queryString = null;

    //请求类型
    private RestRequestType restRequestType;

    //上传类型
    private String ImageModule = null;

    //下载文件名称
    private String downloadFileName = "";

    //数据头key
    private String ResultHeadKey;
    //返回值
    private T data;
    //处理数据
    private Type toJsonType;
    //调用方法
    private RestMethodEnum methodType;
    //异常信息处理
    private Integer[] error;
    //异常中文信息处理
    private String[] errorCh;

    //头部信息
    private String headeHttpUrl;

    public static <T> RestRequest<T> Builder() {
        //开始调用调用
        dispatch();
        return new RestRequest<>();
    }

    /**
     * 调度器
     */
    private static void dispatch() {
        if (DispatcherUtil.getInstance().getDispatcher()) {
            DispatcherUtil.getInstance().init();
        }
    }

    /**
     * 构造函数
     */
    public RestRequest() {
        //方法类型
        this.methodType = RestMethodEnum.POST_DATA;
        this.headerParams = new HashMap<>();

        this.bodyParamMap = new HashMap<>();

        this.restRequestType = RestRequestType.URL;
    }

    /**
     * 转换错误信息
     */
    private Integer[] toError(String e) {
        // Only the whole string is trimmed before splitting on commas, and any item that isn't an
        // integer becomes 0. So "12,34,x" gives [12, 34, 0], "12, 34" gives [12, 0], and an empty
        // string gives [0].
        String[] errors = e.trim().split(",");
        Integer[] result = null;
        if (errors.length > 0) {
            result = new Integer[errors.length];
            for (int i = 0; i < errors.length; i++) {
                try {
                    result[i] = Integer.valueOf(errors[i]);
                } catch (Exception ex) {
                    result[i] = 0;
                }
            }
        }
        return result;
    }

    /**
     * 错误拦截相关
     */
    public RestRequest<T> error(Integer errorResId, Integer errorChResId) {

        // A resource id of 0 or less gives an empty string, so error(0, 0) leaves error as [0] and
        // errorCh as a single empty string.
        String e = errorResId > 0 ? GridyApplication.getAppContext().getString(errorResId) : "";
        String ec = errorChResId > 0 ? GridyApplication.getAppContext().getString(errorChResId) : "";
        error = toError(e);
        errorCh = ec.trim().split(",");
        return this;
    }

    public RestRequest<T> error(Integer error[], String errorCh[]) {
        this.error = error;
        this.errorCh = errorCh;
        return this;
    }

    public RestRequest<T> toJsonType(Type toJsonType) {
        this.toJsonType = toJsonType;
        return this;
    }

    public RestRequest<T> methodType(RestMethodEnum methodType) {
        this.methodType = methodType;
        return this;
    }

    /**
     * An id of 0 or less keeps the previous URL.
     */
    public RestRequest<T> resourceUrl(Integer value) {
        if (value > 0)
            this.resourceUrl = GridyApplication.getAppContext().getString(value);
        return this;
    }

    public RestRequest<T> resourceUrl(String value) {
        this.resourceUrl = value;
        return this;
    }

    public void addQueryParam(String key, String value) {
        // "".endsWith(queryString) is true only for an empty string, so the first parameter starts
        // the string with ? and later ones add &. For example, adding a=b c and then d=e gives
        // ?a=b+c&d=e, since URLEncoder turns spaces into +.
        if (this.queryString == null || "".endsWith(this.queryString))
            this.queryString = "?";
        else {
            this.queryString += "&";
        }
        try {
            this.queryString += key + "=" + URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
    }

    public RestRequest<T> bodyParam(Object obj) {
        this.bodyParam = obj;
        return this;
    }

    public RestRequest<T> bodyParamBuilderJson() {
        JsonHelper gson = new JsonHelper();
        // Replaces any bodyParam with the JSON of the map as it is now, so call it after the last
        // addBodyParam(); later additions are not included.
        this.bodyParam = gson.toJson(this.bodyParamMap);
        return this;
    }

    public RestRequest<T> addBodyParam(String key, Object value) {

        this.bodyParamMap.put(key, value);

        return this;
    }

    public void addHeaderParams(String key, Object value) {

        this.headerParams.put(key, value);
    }

    public void setResultHeadKey(String resultHeadKey) {
        ResultHeadKey = resultHeadKey;
    }

    public RestRequest<T> setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * 初始化调度
     */
    public Observable<RestRequest<T>> justOb() {

        // The dispatcher flag is read when justOb() is called, because Observable.just takes a
        // ready value. The init and the 300 ms sleep happen on subscription, on the subscribing
        // thread.
        return Observable.just(DispatcherUtil.getInstance().getDispatcher())
                .doOnNext(b -> {
                    if (b)
                        DispatcherUtil.getInstance().init();
                })
                .map(b -> {
                    if (b) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                        }
                    }
                    return RestRequest.this;
                });
    }


    /**
     * 带有错误处理的网络数据请求
     */
    public Observable<ResponseJson<T>> netWorkParserError() {

        // Maps the netWork() results with the codes and messages set through error(...); both
        // arrays stay null if error(...) was never called.
        return RxParserErrorCode.parserErrorCode(netWork(), error, errorCh);
    }

    public Observable<ResponseJson<T>> netWorkParserError(Observable<String> ob) {
        // combineLatest emits once both sources have emitted and again on each new string from ob.
        // Since justOb() emits once, each string sets the body of this same request and triggers
        // one more call.
        Observable<RestRequest<T>> result = Observable.combineLatest(justOb(), ob, (rs, b) -> {
            rs.setBodyParam(b);
            return rs;
        });

        return RxParserErrorCode.parserErrorCode(result.map(new NetWorkObservable<>()), error, errorCh);
    }

    /**
     * 网络数据请求
     */
    public Observable<ResponseJson<T>> netWork() {
        return justOb().map(new NetWorkObservable<>());
    }

    /**
     * 请求图片数据接口
     */
    public Observable<GCLoginImageVerifyCodeResult> netWorkImage() {
        return justOb().map(new NetWorkObservableImage());
    }


    public Observable<String> netWorkString() {
        return justOb().map(new NetWorkStringObservable());
    }


    public Observable<String> downloadFile() {
        return justOb().map(new NetWorkObservableFile());
    }

    public RestRequestType getRestRequestType() {
        return restRequestType;
    }

    public RestRequest<T> restType(RestRequestType restType) {
        this.restRequestType = restType;
        return this;
    }

    public String getheadeHttpUrl() {
        return headeHttpUrl;
    }

    public void setheadeHttpUrl(String headeHttpUrl) {
        this.headeHttpUrl = headeHttpUrl;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getImageModule() {
        return ImageModule;
    }

    public void setImageModule(String imageModule) {
        ImageModule = imageModule;
    }

    public T getData() {
        return data;
    }

    public Type getToJsonType() {
        return toJsonType;
    }

    public String getResultHeadKey() {
        return ResultHeadKey;
    }

    public Map<String, Object> getHeaderParams() {
        return headerParams;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public Object getBodyParam() {
        return bodyParam;
    }

    public void setBodyParam(Object bodyParam) {
        this.bodyParam = bodyParam;
    }

    public void setToJsonType(Type toJsonType) {
        this.toJsonType = toJsonType;
    }

    public void setRestRequestType(RestRequestType restRequestType) {
        this.restRequestType = restRequestType;

        // Unlike restType(), this setter also adds an Accept-Encoding: gzip header.
        addHeaderParams("Accept-Encoding", "gzip");
    }

    public RestMethodEnum getMethodType() {
        return methodType;
    }

    public void setMethodType(RestMethodEnum methodType) {
        this.methodType = methodType;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public RestRequest<T> setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
        return this;
    }

    public String getQueryString() {
        return queryString;
    }
}
