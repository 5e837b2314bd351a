/*
 * Saves friend tags to the server and, once the request completes, writes the same tags into the
 * in-memory friend data and the local database. The map goes from user-id strings to tag strings
 * and is posted under the key items through RestRequest's builder. ParserSaveTags runs with the
 * network step on a new thread, and results are observed on the Android main thread. Execute
 * subscribes the wrapper ob, whose onCompleted applies the local updates before passing completion
 * on to uiob. isExecute and Cancel act as a single-run guard.
 */
package com.quanofen.lib.command.friend;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserSaveTags;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateAssociatedUser;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.Iterator;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.TypeToken;

public class GCEditTagsCommand extends GCCommand {

    private Observer<Boolean> uiob;
    private Observable<Boolean> observable;
    private Subscription subscription;
    private boolean isExecute = false;
    private Observer<Boolean> ob;
    /**
     * Holds the map reference the caller passed; onCompleted reads it again, so its contents at
     * completion time are what get written locally.
     */
    private HashMap<String,String> _tags;

    /**
     * The parameter named ob is the caller's UI observer and is stored in uiob; the field ob is
     * the internal wrapper built below.
     */
    public GCEditTagsCommand(Observer<Boolean> ob, HashMap<String,String> tags) {
        _tags = tags;
        uiob = ob;

        try {
            // With null or empty tags the constructor stops here, so dispatch, the observable and
            // ob are never set up; Execute handles this case on its own.
            if (null == _tags ) return;
            if (_tags.entrySet().size() == 0) return;
        } catch (Exception e) {}

        dispatch();

        observable = RestRequest.Builder()
                .addBodyParam("items", tags)
                .bodyParamBuilderJson()
                .resourceUrl(R.string.api_friend_edittags)
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeToken<ResponseJson<Object>>(){}.getType())
                .justOb()
                .map(new NetWorkObservable<Object>())
                .map(new ParserSaveTags())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        this.ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                isExecute = false;
                LogConfig.setLog("GCEditTagsCommand onCompleted");

                if (null != _tags) {
                    // Example: the entry "42" -> "work" sets friend 42's tags to "work" in both
                    // in-memory lookups, then calls UpdateTag(current user id, 42, "work").
                    Iterator<String> iterator = _tags.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = _tags.get(key);

                        // 更新本地社交网络数据
                        try {
                            // Both in-memory updates share one try: a non-numeric key or a friend
                            // missing from the first lookup also skips the second, but the
                            // database write below still runs.
                            GCCoreManager.getInstance().getMyFrendEntity(Long.valueOf(key)).setTags(value);
                            GCCoreManager.getInstance().getMyFriendMap().get(Long.valueOf(key)).setTags(value);
                        } catch (Exception e) {

                        }

                        // 更新数据库
                        try {
                            // Database failures are swallowed one entry at a time, so one bad
                            // entry does not stop the rest.
                            new OperateAssociatedUser().UpdateTag(ParaAndroidConfig.getUserId(),Long.valueOf(key),value);
                        } catch (Exception e) {}
                    }
                }

                // Local data changes before uiob hears of completion, so UI code reacting to
                // onCompleted reads the new tags.
                if (null != uiob) uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                // On error no local data is touched; only the flag is cleared.
                isExecute = false;

                if (null != uiob) uiob.onError(e);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                LogConfig.setLog("GCEditTagsCommand onNext");
                if (null != uiob) uiob.onNext(aBoolean);
            }
        };
    }

    @Override
    public void Cancel() {
        if (null != subscription) subscription.unsubscribe();
        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        try {
            if (null == _tags || _tags.entrySet().size() == 0) {
                // Nothing to save: success is reported to uiob straight away, because the
                // constructor built no request.
                uiob.onNext(true);
                uiob.onCompleted();
            }
        } catch (Exception e) {

        }

        try {
            if (!isExecute){
                isExecute = true;
                // The Subscription is kept so Cancel can unsubscribe it and reset the guard.
                subscription = observable.subscribe(ob);
            }else {
                if (null != uiob) uiob.onCompleted();
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }
}
