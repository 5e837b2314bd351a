/*
 * Saves or fetches the current user's settings on the server, choosing the endpoint by the string
 * resource id passed in, and reports one Boolean to the caller's observer. For SAVE, the request
 * body is the current user's UserSetting as JSON, and ParserAddUserSetting turns the response into
 * the result. For any other id, the fetched map is parsed by ParserUserSettingGet, then combined
 * with the user id and user info by SaveDBMySetting. Both pipelines run on a new thread and
 * deliver on the main thread. Execute and Cancel use the isExecute guard to allow one run at a
 * time.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Observable.network.NetWorkObservable;
import com.quanofen.lib.Observable.parser.ParserAddUserSetting;
import com.quanofen.lib.Observable.parser.ParserUserSettingGet;
import com.quanofen.lib.Observable.savedb.SaveDBMySetting;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UserSetting;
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

public class GCUserSettingCommand extends GCCommand {

    /**
     * Command Observer
     */
    private Observable<Boolean> observable;

    /**
     * Subscription
     */
    private Subscription subscription;

    /**
     * UILayer Observer
     */
    private Observer<Boolean> uiob;

    /**
     * Command Layer Observer
     */
    private Observer<Boolean> ob;

    /**
     * record execute state
     */
    private boolean isExecute = false;

    /**
     * Both constants are string resource ids for endpoint URLs; the id given to the constructor is
     * resolved with getString to form the request URL.
     */
    public static final Integer SAVE= R.string.api_url_user_savemysetting;
    public static final Integer GET= R.string.api_url_user_getmysetting;

    public GCUserSettingCommand(Observer<Boolean> _ob, Integer resId) {

        RestRequest rs = new RestRequest();
        rs.setRestRequestType(RestRequestType.URL);
        rs.setMethodType(RestMethodEnum.POST_DATA);

        // resId and SAVE are Integer objects compared with ==, so the save branch is taken when
        // the caller passes the SAVE field itself, and any other value is treated as a fetch.
        if (resId == SAVE) {
            JsonHelper json = new JsonHelper();

            UserSetting testSetting = null;
            // With no user info, or user info that has no setting, a new default UserSetting is
            // sent instead.
            if (GCCoreManager.getInstance().getUserInfo() != null) {
            	testSetting = GCCoreManager.getInstance().getUserInfo().getUserSetting();
            }
            if (testSetting == null) {
                testSetting = new UserSetting();
            }
            String srt = json.toJson(testSetting);
            rs.setBodyParam(srt);
            rs.setToJsonType(new TypeToken<ResponseJson<Object>>() {}.getType());
        } else {
            // A fetch sends no body and expects the data as a map of string keys to string values.
            rs.setToJsonType(new TypeToken<ResponseJson<HashMap<String,String>>>() {}.getType());

        }

        rs.setResourceUrl(GridyApplication.getAppContext().getString(resId));

        dispatch();

        // The same identity test as above chooses the pipeline, so the body and the parser always
        // match the same branch.
        if (resId == SAVE) {
            observable = Observable.just(rs)
                    .map(new NetWorkObservable<>())
                    .map(new ParserAddUserSetting())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // Each of the three sources emits once, so SaveDBMySetting runs once with the parsed
            // settings, the user id and the user info, both read here at construction; an error in
            // the network or parse step ends the whole combine through onError.
            observable = Observable.combineLatest(
                    Observable.just(rs)
                        .map(new NetWorkObservable<HashMap<String, String>>())
                        .map(new ParserUserSettingGet())
                    ,
                    Observable.just(ParaAndroidConfig.getUserId()),
                    Observable.just(GCCoreManager.getInstance().getUserInfo()),
                    new SaveDBMySetting()
            )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());
        }

        uiob = _ob;

        ob = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                // Clearing the flag on completion or error lets the command run again.
                isExecute = false;
                LogConfig.setLog("GCUserSettingCommand onCompleted");
                if (uiob != null)
                    uiob.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                isExecute = false;
                if(uiob != null)
                    uiob.onError(e);
            }

            @Override
            public void onNext(Boolean o) {
                LogConfig.setLog("GCUserSettingCommand onNext");
                if(uiob != null)
                    uiob.onNext(o);
            }
        };


    }

    @Override
    public void Cancel() {

        // Unsubscribing stops events for the cancelled run, and clearing the flag allows a fresh
        // Execute.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        isExecute = false;
    }

    @Override
    public Boolean Execute() {
        boolean res = true;
        try
        {
            // A call made during a running request only sends onCompleted to the caller and
            // returns true.
            if (!isExecute ) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            }
            else {
                if(uiob != null)
                    uiob.onCompleted();
            }
        }
        catch (Exception e)
        {
            // Only a synchronous exception from subscribe returns false; request and parse
            // failures reach ob.onError.
            res = false;
        }
        return res;
    }

}
