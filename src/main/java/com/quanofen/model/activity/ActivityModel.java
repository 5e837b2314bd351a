/*
 * Static request builders for the activity endpoints, each returning an Observable from the
 * BaseModel post helpers. Query calls pass a URL string resource, the response type captured by an
 * anonymous TypeHolder subclass, a JSON body and an empty value of the result type. Action calls
 * pass only a URL and a body, and they yield a Boolean. Most bodies are the single activityId
 * object built by activityJson; the HTML and download calls instead append query parameters to a
 * URL read from resources through the application context.
 */
package com.quanofen.model.activity;

import com.google.common.collect.Lists;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.HtmlModel;
import com.quanofen.model.entity.CombineApiEntity;
import com.quanofen.model.entity.activity.ActivityEntity;
import com.quanofen.model.entity.activity.ActivityMakeEntity;
import com.quanofen.model.entity.activity.ActivitySettingEntity;
import com.quanofen.model.entity.activity.ActivityUserEntity;

import java.util.List;

import rx.Observable;

import unnamed.TypeHolder;

/**
 * 活动相关
 */
public class ActivityModel extends BaseModel {

    /**
     * Produces the shared body {"activityId":id} used by most calls here; the entity's
     * LinkedHashMap keeps key order.
     */
    private static String activityJson(long activityId) {
        return CombineApiEntity.Entity.build().add("activityId", activityId).toJsonString();
    }

    /**
     * 活动详情
     */
    public static Observable<ActivityEntity> getActivity(long activityId) {
        // The empty anonymous subclass lets TypeHolder keep the generic
        // ResponseJson<ActivityEntity> type at runtime. The last argument is an empty instance of
        // the result type.
        return post(R.string.api_url_activity_getactivitydetail, new TypeHolder<ResponseJson<ActivityEntity>>() {
        }.getType(), activityJson(activityId), new ActivityEntity());
    }

    /**
     * 报名下单时取活动
     */
    public static Observable<ActivityEntity> getActivityRegistration(long activityId) {
        // Uses the same endpoint and body as getActivity, so both return the same data for a given
        // id.
        return getActivity(activityId);
    }

    /**
     * 编辑时取我创建的活动
     */
    public static Observable<ActivityEntity> getMyCreateActivity(long activityId) {
        return post(R.string.api_url_activity_getmyactivity, new TypeHolder<ResponseJson<ActivityEntity>>() {
        }.getType(), activityJson(activityId), new ActivityEntity());
    }

    public static Observable<List<ActivityEntity>> getMyCreateActivityList() {
        // There are no parameters: the body is an empty string and the last argument is an empty
        // list.
        return post(R.string.api_url_activity_getmyownactivity, new TypeHolder<ResponseJson<List<ActivityEntity>>>() {
        }.getType(), "", Lists.<ActivityEntity>newArrayList());
    }

    public static Observable<List<ActivityEntity>> getMyJoinedActivityList() {
        return post(R.string.api_url_activity_getmyentryactivitylist, new TypeHolder<ResponseJson<List<ActivityEntity>>>() {
        }.getType(), "", Lists.<ActivityEntity>newArrayList());
    }

    /**
     * 活动的报名设置项，activityId为0时取默认项
     */
    public static Observable<List<ActivitySettingEntity>> getActivitySetting(long activityId) {
        // An id of 0 still goes through activityJson, so the body is {"activityId":0}.
        return post(R.string.api_url_activity_getsetting, new TypeHolder<ResponseJson<List<ActivitySettingEntity>>>() {
        }.getType(), activityJson(activityId), Lists.<ActivitySettingEntity>newArrayList());
    }

    public static Observable<Boolean> addMyCreateActivity(String json) {
        // The caller supplies the whole JSON body, and no fields are added here;
        // saveMyCreateActivity below works the same way.
        return post(R.string.api_url_activity_createactivity, json);
    }

    public static Observable<Boolean> saveMyCreateActivity(String json) {
        return post(R.string.api_url_activity_updateactivity, json);
    }

    /**
     * 申请参加
     */
    public static Observable<Boolean> applyJoinActivity(long activityId) {
        return post(R.string.api_url_activity_applyjoinactivity, activityJson(activityId));
    }

    /**
     * 直接参加
     */
    public static Observable<Boolean> joinActivity(long activityId) {
        return post(R.string.api_url_activity_joinactivity, activityJson(activityId));
    }

    /**
     * 答复活动邀请
     */
    public static Observable<Boolean> accedeJoinActivity(long activityId, boolean isJoin) {
        // The body holds both fields, for example {"activityId":12,"isJoin":true}.
        return post(R.string.api_url_activity_replyjoinactivity, CombineApiEntity.Entity.build()
                .add("activityId", activityId)
                .add("isJoin", isJoin)
                .toJsonString());
    }

    public static Observable<Boolean> quitActivity(long activityId) {
        return post(R.string.api_url_activity_quitactivity, activityJson(activityId));
    }

    /**
     * 取消活动报名订单
     */
    public static Observable<Boolean> quitOrder(long orderId) {
        // Keyed by orderId rather than activityId, so this call builds its own body instead of
        // using activityJson.
        return post(R.string.api_url_activity_quitorder, CombineApiEntity.Entity.build().add("orderId", orderId).toJsonString());
    }

    /**
     * 报名的人
     */
    public static Observable<List<ActivityUserEntity>> getRegistrationMembers(long activityId) {
        return post(R.string.api_url_activity_getactivitymembers, new TypeHolder<ResponseJson<List<ActivityUserEntity>>>() {
        }.getType(), activityJson(activityId), Lists.<ActivityUserEntity>newArrayList());
    }

    /**
     * 签到标记
     */
    public static Observable<ActivityMakeEntity> getActivityMake(long activityId) {
        return post(R.string.api_url_activity_getmark, new TypeHolder<ResponseJson<ActivityMakeEntity>>() {
        }.getType(), activityJson(activityId), new ActivityMakeEntity());
    }

    public static Observable<Boolean> mark(long activityId, List<Long> userIds, String mark) {
        // Gson writes userIds as a JSON array inside the same object, for example
        // {"activityId":1,"userIds":[3,4],"mark":"a"}.
        return post(R.string.api_url_activity_mark, CombineApiEntity.Entity.build()
                .add("activityId", activityId)
                .add("userIds", userIds)
                .add("mark", mark)
                .toJsonString());
    }

    /**
     * 报名表页面地址
     */
    public static Observable<String> getAddRegisterHtml(long activityId) {
        // The page URL is the resource URL plus a query string, for example ?activityId=12, and
        // HtmlModel.getHtml receives that full URL.
        return HtmlModel.getHtml(GridyApplication.getAppContext().getString(R.string.api_url_activity_register_html)
                + "?activityId=" + activityId);
    }

    /**
     * 一个人的报名信息页面地址
     */
    public static Observable<String> getRegisterDetailHtml(long activityId, long userId) {
        // The two parameters are joined with &, for example ?activityId=12&userId=5.
        return HtmlModel.getHtml(GridyApplication.getAppContext().getString(R.string.api_url_activity_register_detail_html)
                + "?activityId=" + activityId + "&userId=" + userId);
    }

    /**
     * 下载报名表，返回保存的文件
     */
    public static Observable<String> downloadRegister(long activityId, String fileName) {
        // Bypasses the JSON post helpers: this is a plain URL-type GET whose response is written
        // to a file named fileName.
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.GET)
                .resourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_activity_register_download)
                        + "?activityId=" + activityId)
                .setDownloadFileName(fileName)
                .downloadFile();
    }
}
