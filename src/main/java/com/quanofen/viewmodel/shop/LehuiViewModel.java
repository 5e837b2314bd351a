/*
 * Backs the Lehui settings screen. bind loads the settings through ShopModel.getLehui, keeps them
 * in one entity, pushes each field into a BehaviorSubject the screen observes, and snapshots the
 * entity's JSON. The screen writes edits back through the Action1 setters, which change the entity
 * directly. Negative numbers mean "not set" on screen and are turned back into null before
 * comparing or saving. bind should run before any setter, since it replaces the entity.
 */
package com.quanofen.viewmodel.shop;

import android.text.TextUtils;

import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.model.entity.shop.LeihuiEntity;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/** 乐惠设置 */
public class LehuiViewModel extends BaseViewModel {

    /**
     * clearError pushes null here, so observers must treat null as "no error".
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    /**
     * Receives an empty string when loading completes; only the emission matters, not its value.
     */
    private final BehaviorSubject<Object> loadOnComplete = BehaviorSubject.create();

    /** 每日营业开始时间 */
    private final BehaviorSubject<Long> openTime = BehaviorSubject.create(-1L);

    /** 每日营业结束时间 */
    private final BehaviorSubject<Long> closeTime = BehaviorSubject.create(-1L);

    /** 起始日期 */
    private final BehaviorSubject<Long> openDate = BehaviorSubject.create(-1L);

    /** 结束日期 */
    private final BehaviorSubject<Long> closeDate = BehaviorSubject.create(-1L);

    /** 服务费 */
    private final BehaviorSubject<Long> cost = BehaviorSubject.create(-1L);

    /** 免费额度 */
    private final BehaviorSubject<Long> free = BehaviorSubject.create(-1L);

    /** 角色 */
    private final BehaviorSubject<String> role = BehaviorSubject.create("");

    /** 是否可用 */
    private final BehaviorSubject<Boolean> enable = BehaviorSubject.create(false);

    /** 营业起止日（星期） */
    private final BehaviorSubject<Integer[]> week = BehaviorSubject.create();

    /**
     * Starts empty, so edits made before bind's result arrives go into an entity that bind then
     * discards.
     */
    private LeihuiEntity entity = new LeihuiEntity();

    public LehuiViewModel(Object target) {
        super(target);
    }

    /**
     * Nulls become -1 or the empty string so that the subjects always carry a value. This writes
     * into the entity itself, so the snapshot bind takes afterwards contains these markers.
     * openDate, closeDate, enable and the weekdays are passed on unchanged.
     */
    private void sendUiBind() {
        if (entity.openTime == null) {
            entity.openTime = -1L;
        }
        if (entity.closeTime == null) {
            entity.closeTime = -1L;
        }
        if (entity.cost == null) {
            entity.cost = -1L;
        }
        if (entity.free == null) {
            entity.free = -1L;
        }
        if (entity.role == null) {
            entity.role = "";
        }

        openTime.onNext(entity.openTime);
        closeTime.onNext(entity.closeTime);
        openDate.onNext(entity.openDate);
        closeDate.onNext(entity.closeDate);
        cost.onNext(entity.cost);
        free.onNext(entity.free);
        role.onNext(entity.role);
        enable.onNext(entity.enable);
        // Index 0 is the opening weekday and index 1 the closing one, the same layout setWeek
        // reads back.
        week.onNext(new Integer[]{entity.openWeek, entity.closeWeek});
    }

    public void bind() {
        // Order on success: replace the entity, push it to the subjects, then store its JSON as
        // the baseline for isDataChange.
        subscribe(ShopModel.getLehui(), (LeihuiEntity entity) -> {
            this.entity = entity;
            sendUiBind();
            saveHisDataChange(this.entity);
        }, (Throwable e) -> {
            error.onNext(e);
        }, () -> {
            loadOnComplete.onNext("");
        });
    }

    @Override
    public void clearError() {
        super.clearError();
        // A BehaviorSubject replays its last value to new observers, so pushing null keeps a
        // cleared error from being shown again.
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Object> getLoadOnComplete() {
        return loadOnComplete;
    }

    public BehaviorSubject<Long> getOpenTime() {
        return openTime;
    }

    public BehaviorSubject<Long> getCloseTime() {
        return closeTime;
    }

    public BehaviorSubject<Long> getOpenDate() {
        return openDate;
    }

    public BehaviorSubject<Long> getCloseDate() {
        return closeDate;
    }

    public BehaviorSubject<Long> getCost() {
        return cost;
    }

    public BehaviorSubject<Long> getFree() {
        return free;
    }

    public BehaviorSubject<String> getRole() {
        return role;
    }

    public BehaviorSubject<Boolean> getEnable() {
        return enable;
    }

    public BehaviorSubject<Integer[]> getWeek() {
        return week;
    }

    @Override
    public boolean isDataChange() {
        // Mutates the entity: a cost of -1 becomes null, so checking for changes also removes the
        // screen markers.
        if (entity.openTime != null && entity.openTime < 0) {entity.openTime = null;}
        if (entity.closeTime != null && entity.closeTime < 0) {entity.closeTime = null;}
        if (entity.cost != null && entity.cost < 0) {entity.cost = null;}
        if (entity.free != null && entity.free < 0) {entity.free = null;}

        // Reports a change only when nothing has been saved yet, a baseline exists and the JSON
        // differs; otherwise the base class decides. After a successful save isSave is true, and
        // this test stays silent.
        if (!isSave && !TextUtils.isEmpty(changeStringHis) && !entity.toJsonString().equals(changeStringHis))
            return true;
        return super.isDataChange();
    }

    /**
     * 保存修改
     */
    public Action0 save(Action0 action) {
        // Nothing runs until the returned action is invoked. Each run clears -1 to null just as
        // isDataChange does, so the server gets null rather than -1.
        return () -> {
            if (entity.openTime != null && entity.openTime < 0) {entity.openTime = null;}
            if (entity.closeTime != null && entity.closeTime < 0) {entity.closeTime = null;}
            if (entity.cost != null && entity.cost < 0) {entity.cost = null;}
            if (entity.free != null && entity.free < 0) {entity.free = null;}
            // The caller's action goes in the completion position, after the success handler has
            // set isSave. Errors go to the error subject.
            subscribe(ShopModel.saveLehui(entity), (Boolean result) -> {
                isSave = true;
            }, (Throwable e) -> {
                error.onNext(e);
            }, action);
        };
    }

    /**
     * An empty baseline turns off the JSON comparison, since isDataChange checks TextUtils.isEmpty
     * first.
     */
    private void saveHisDataChange(LeihuiEntity entity) {
        if (entity != null)
            changeStringHis = entity.toJsonString();
        else
            changeStringHis = "";
    }

    public Action1<Long> setOpenTime() {
        // Stores what TimeUtil.getMinute returns, not the picked time; the date setters store
        // their value unchanged.
        return (Long time) -> entity.openTime = TimeUtil.getMinute(time);
    }

    public Action1<Long> setCloseTime() {
        return (Long time) -> entity.closeTime = TimeUtil.getMinute(time);
    }

    public Action1<Long> setOpenDate() {
        return (Long date) -> entity.openDate = date;
    }

    public Action1<Long> setCloseDate() {
        return (Long date) -> entity.closeDate = date;
    }

    public Action1<String> setCost() {
        // Parses the text with PriceUtil.formPrice, the same parser RxCheck.getRMB uses for
        // amounts in fen.
        return (String cost) -> entity.cost = PriceUtil.formPrice(cost);
    }

    public Action1<String> setFree() {
        return (String free) -> entity.free = PriceUtil.formPrice(free);
    }

    public Action1<Boolean> setEnable() {
        return (Boolean enable) -> entity.enable = enable;
    }

    public Action1<String> setRole() {
        return (String role) -> entity.role = role;
    }

    public Action1<Integer[]> setWeek() {
        // Needs at least two items, opening weekday first, as built in sendUiBind; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        return (Integer[] week) -> {
            entity.openWeek = week[0];
            entity.closeWeek = week[1];
        };
    }
}
