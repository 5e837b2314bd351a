/*
 * A base view model that runs an image upload queue one entry at a time and ties RxJava
 * subscriptions to an activity or fragment host. Upload requests go into listUpload.
 * uploadImageNext starts a GCImageListStringUploadCommand for the head entry and sets isUpload.
 * Each UploadImageObserver removes its entry when it finishes and calls uploadImageNext again
 * until the queue is empty. Results go out through BehaviorSubjects: uploaded URLs, failures with
 * their entity, and a completion signal. The subscribe helpers run work on a new thread, deliver
 * on the main thread, and keep bound subscriptions in a composite that onDestroy clears.
 */
package com.quanofen.viewmodel;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCImageListStringUploadCommand;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.result.GCImageUploadResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.model.entity.util.ImageUploadEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class BaseViewModel {

    /**
     * 错误订阅对象
     */
    private final BehaviorSubject<Throwable> imageUploadError = BehaviorSubject.create();

    /**
     * 上传成功对象
     */
    private final BehaviorSubject<ImageUploadEntity> imageUploadNext = BehaviorSubject.create();

    /**
     * 错误订阅对象
     */
    private final BehaviorSubject<ImageUploadEntity> imageUploadErrorEntity = BehaviorSubject.create();

    /**
     * 上传图片订阅器
     */
    private final BehaviorSubject<Object> imageUploadCompleted = BehaviorSubject.create("");
    /**
     * 订阅管理
     */
    protected final CompositeSubscription subscription = new CompositeSubscription();

    /**
     * 上类
     */
    public Object baseActivity;

    /**
     * 需要上传的图片集合
     */
    private List<UploadImageModule> listUpload =Collections.synchronizedList(new ArrayList<UploadImageModule>());

    /**
     * True from the launch of an upload command until the queue is found empty. The push methods
     * and isUploadImageCompleted check it so only one command is in flight; volatile makes each
     * write visible to the next reading thread.
     */
    private volatile boolean isUpload = false;

    /**
     * 变化记录
     */
    public String changeStringHis = "";

    /**
     * 是否保存
     */
    public boolean isSave = false;

    /**
     * The host may be a BaseActivity, a BaseFragment or anything else; its type decides how
     * getActivity and subscribe behave.
     */
    public BaseViewModel(Object activity) {
        this.baseActivity = activity;
    }

    /**
     * 设置需要显示的图片
     */
    public static List<String> getPicsImage(String images) {
        // Null or empty input and a null parse result both give a new empty list; otherwise the
        // parsed names are copied into a fresh list the caller may change.
        if (TextUtils.isEmpty(images)) {
            return Lists.newArrayList();
        }
        List<String> pics = ImageStringToList.toListImage(images);

        if (pics == null) {
            return Lists.newArrayList();
        }
        List<String> list = Lists.newArrayList();

        list.addAll(pics);
        return list;
    }


    public static String getTag(List<String> images){
        return ImageStringToList.setTagToString(images);
    }

    /**
     * 清除 bitmap
     */
    private void removeImage(Bitmap bitmap,String imageModule){

        // Walks backwards so removing an entry does not skip the next one. Path entries with an
        // empty url are also dropped.
        for(int i=listUpload.size()-1;i>=0;i--){
            UploadImageModule module = listUpload.get(i);
            if(module.bitmap==null&&TextUtils.isEmpty(module.url)){
                listUpload.remove(i);
            }else if(module.bitmap!=null&&module.bitmap.equals(bitmap)&&module.imageModule.equals(imageModule)){
                listUpload.remove(i);
            }
        }
    }

    /**
     * 清除 URL
     */
    private void removeImage(String url,String imageModule){

        // Same sweep as the bitmap version, matching on url: each entry with this url and module
        // goes, and entries with neither bitmap nor url are purged as well.
        for(int i=listUpload.size()-1;i>=0;i--){
            UploadImageModule module = listUpload.get(i);
            if(module.bitmap==null&&TextUtils.isEmpty(module.url)){
                listUpload.remove(i);
            }else if(module.url!=null&&module.url.equals(url)&&module.imageModule.equals(imageModule)){
                listUpload.remove(i);
            }
        }
    }
    private void uploadImageNext(){
        // An empty queue ends the run: imageUploadCompleted subscribers get a fresh "" and the
        // flag clears, so the next push starts a new run.
        if(listUpload.size()==0){
            imageUploadCompleted.onNext("");
            isUpload = false;
        }else{
            isUpload = true;
            // The head is read but not removed. The observer removes it by matching when the
            // command finishes, so entries pushed to the front in the meantime do not disturb it.
            UploadImageModule module = listUpload.get(0);
            LogConfig.setLog("---------------------------------------------"+module.imageModule+" "+module.url);
            // Path entries carry no bitmap, so a null bitmap selects the path overload.
            if(module.bitmap==null){
                new GCImageListStringUploadCommand(new UploadImageObserver(module),module.url,module.imageModule).Execute();
            }else {
                new GCImageListStringUploadCommand(new UploadImageObserver(module),module.bitmap,module.imageModule).Execute();
            }
        }
    }

    public void clearError(){
        // BehaviorSubjects replay their last value, so pushing null replaces a stale error for
        // current and later subscribers.
        imageUploadError.onNext(null);
        imageUploadErrorEntity.onNext(null);
    }

    /**
     * 取得Activity对象
     */
    public BaseActivity getActivity() {
        // A fragment host resolves through getBaseActivity; any other host, or one cleared by
        // onDestroy, yields null.
        return baseActivity instanceof BaseActivity ? (BaseActivity) baseActivity : baseActivity instanceof BaseFragment ? ((BaseFragment) baseActivity).getBaseActivity() : null;
    }

    /**
     * 转换第一张图片
     */
    public String getBackgroundImage(String images) {
        // Gives the first parsed image name, or "" when parsing yields null or an empty list.
        List<String> pics = ImageStringToList.toListImage(images);
        if (pics != null && pics.size() > 0) {
            return pics.get(0);
        } else
            return "";
    }

    public BehaviorSubject<Object> getImageUploadCompleted() {
        return imageUploadCompleted;
    }

    public BehaviorSubject<Throwable> getImageUploadError() {
        return imageUploadError;
    }

    public BehaviorSubject<ImageUploadEntity> getImageUploadErrorEntity() {
        return imageUploadErrorEntity;
    }

    public BehaviorSubject<ImageUploadEntity> getImageUploadNext() {
        return imageUploadNext;
    }

    /**
     * 取得resId
     */
    public final String getString(int resId, Object... formatArgs) {
        String message = "";
        // Non-positive ids give "" without a lookup. Otherwise the host activity formats the
        // resource, with the application context as the fallback when there is no activity.
        if (resId <= 0) {
            message = "";
        } else {

            if (getActivity() == null) {
                message = GridyApplication.getAppContext().getString(resId, formatArgs);
            } else {
                message = getActivity().getString(resId, formatArgs);
            }
        }
        return message;
    }

    /**
     * 取得resId
     */
    public String getString(Integer resId) {
        String message = "";
        // resId is unboxed here, so a null Integer throws NullPointerException.
        if (resId <= 0) {
            message = "";
        } else {

            if (getActivity() == null) {
                message = GridyApplication.getAppContext().getString(resId);
            } else {
                message = getActivity().getString(resId);
            }
        }
        return message;
    }

    /**
     * 是否有数据更新
     */
    public boolean isDataChange() {

        return false;
    }
    /**
     * 是否上传完成判断
     */
    public boolean isUploadImageCompleted() {

        // Gives true while entries remain queued and false once the queue is empty. If entries
        // remain but nothing is in flight, this call also restarts processing.
        boolean bool = listUpload.size()>0;
        if(bool&&!isUpload){
            uploadImageNext();
        }
        return bool;
    }

    /**
     * 释放订阅对象
     */
    public void onDestroy() {
        // clear unsubscribes every tracked subscription and leaves the composite usable. Nulling
        // the host then sends later subscribe calls down the untracked branch.
        subscription.clear();
        baseActivity = null;

    }

    /**
     * 订阅对象绑定生命周期
     */
    public <T> void subscribe(Observable<T> observable, Action1<? super T> onNext) {
        // With a BaseActivity or BaseFragment host, AppObservable binds the stream to it and the
        // subscription joins the composite that onDestroy clears. Any other host gets a plain
        // subscription that onDestroy does not cancel.
        if (baseActivity instanceof BaseActivity)
            this.subscription.add(AppObservable.bindActivity(getActivity(), observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())).subscribe(onNext));
        else if (baseActivity instanceof BaseFragment)
            this.subscription.add(AppObservable.bindFragment(baseActivity, observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())).subscribe(onNext));
        else
            observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    /**
     * 订阅对象绑定生命周期
     */
    public <T> void subscribe(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        // Same binding rules as the single-action overload, with onError receiving the stream's
        // failure.
        if (baseActivity instanceof BaseActivity)
            this.subscription.add(AppObservable.bindActivity(getActivity(), observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())).subscribe(onNext, onError));
        else if (baseActivity instanceof BaseFragment)
            this.subscription.add(AppObservable.bindFragment(baseActivity, observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())).subscribe(onNext, onError));
        else
            observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
    }

    /**
     * 订阅对象绑定生命周期
     */
    public <T> void subscribe(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        // Same binding rules again, adding onCompleted for normal termination.
        if (baseActivity instanceof BaseActivity)
            this.subscription.add(AppObservable.bindActivity(getActivity(), observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())).subscribe(onNext, onError, onCompleted));
        else if (baseActivity instanceof BaseFragment)
            this.subscription.add(AppObservable.bindFragment(baseActivity, observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())).subscribe(onNext, onError, onCompleted));
        else
            observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError, onCompleted);
    }

    public String toImageString(List<String> strings){
        return ImageStringToList.setImagesToString(strings);
    }

    /**
     * 压入要上传的图片文件
     */
    public void uploadImage(Bitmap bitmap,String imageModule){
        // New entries go to the front so they upload next. Because removal is by matching,
        // shifting the in-flight entry to index 1 does no harm.
        listUpload.add(0, UploadImageModule.build(bitmap, imageModule));
        if(!isUpload)
            uploadImageNext();
    }

    /**
     * 压入要上传的图片存在PATH
     */
    public void uploadImage(String path,String imageModule){
        listUpload.add(0, UploadImageModule.build(path, imageModule));
        if(!isUpload)
            uploadImageNext();
    }

    /**
     * 批量压入要上传的图片存在PATH
     */
    public void uploadImage(List<String> path,String imageModule){
        // Inserting from the last path backwards keeps the given order at the front: [a, b]
        // inserts b, then a, leaving a, b ahead of older entries.
        for(int i=path.size()-1;i>=0;i--)
            listUpload.add(0, UploadImageModule.build(path.get(i), imageModule));
        if(!isUpload)
            uploadImageNext();
    }

    /**
     * 批量压入要上传的图片存在PATH
     */
    public void uploadImageNoSort(List<String> path,String imageModule){
        // Appends in the given order behind everything already queued, so these wait for earlier
        // entries.
        for(String p:path)
            listUpload.add(UploadImageModule.build(p, imageModule));
        if(!isUpload)
            uploadImageNext();
    }

    /**
     * 上传单张图片回调
     */
    class UploadImageObserver implements Observer<GCImageUploadResult> {

        /**
         * Keeps the last result from onNext; null in onCompleted means the command finished
         * without emitting.
         */
        private GCImageUploadResult result;

        private UploadImageModule module;

        public UploadImageObserver(UploadImageModule module) {
            this.module = module;
        }

        @Override
        public void onCompleted() {
            // A missing result or an empty image URL counts as failure. Success emits the local
            // path (null for bitmap entries), the module and the returned URL.
            if(result==null||TextUtils.isEmpty(result.getImageUrl())){
                imageUploadError.onNext(new GCResultException(ResultCode.ERROR_UPLOAD_IMAGE_NOT_EXISTS));
            }else {
                imageUploadNext.onNext(ImageUploadEntity.newEntity(module.url, module.imageModule, result.getImageUrl()));
            }
            // The entry is removed and the next one started whatever the outcome, so one failure
            // does not stall the queue.
            if(!TextUtils.isEmpty(module.url)){
                removeImage(module.url,module.imageModule);
            }else {
                removeImage(module.bitmap, module.imageModule);
            }

            uploadImageNext();
        }

        @Override
        public void onError(Throwable e) {
            // Removal follows the same rule as onCompleted: by url for path modules, by bitmap
            // otherwise.
            if(!TextUtils.isEmpty(module.url)){
                removeImage(module.url,module.imageModule);
            }else {
                removeImage(module.bitmap, module.imageModule);
            }
            // Listeners get the failed entity with an empty remote URL first, then the throwable,
            // and then the queue moves on.
            imageUploadErrorEntity.onNext(ImageUploadEntity.newEntity(module.url, module.imageModule,""));
            imageUploadError.onNext(e);
            uploadImageNext();
        }

        @Override
        public void onNext(GCImageUploadResult gcImageUploadResult) {
            result = gcImageUploadResult;
        }
    }


    /**
     * 批量上传对象
     */
    static class UploadImageModule{
        /**
         * Each builder sets exactly one of bitmap and url; a null bitmap marks a path entry.
         */
        public Bitmap bitmap;//图片文件
        public String url;//图片URL
        public String imageModule;
        private UploadImageModule(){}

        public static UploadImageModule build(Bitmap bitmap,String module){
            UploadImageModule entity = new UploadImageModule();
            entity.bitmap = bitmap;
            entity.imageModule = module;
            return entity;
        }
        public static UploadImageModule build(String url,String module){
            UploadImageModule entity = new UploadImageModule();
            entity.url = url;
            entity.imageModule = module;
            return entity;
        }
    }

}
