/*
 * Loads the shop's service settings through ShopModel, mirrors each field into a BehaviorSubject
 * for the UI, and collects user edits into one shared entity through the Action1 setters. bind()
 * replaces the entity, pushes its values with -1 or "" standing in for missing ones, then turns
 * negative numbers back into null and keeps a JSON snapshot of the entity. isDataChange()
 * normalizes the entity the same way and compares its JSON with that snapshot. save() returns an
 * action that normalizes once more and submits the entity through ShopModel.
 */
package com.quanofen.viewmodel.shop;

import android.text.TextUtils;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.model.entity.shop.ShopServiceSettingsEntity;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/** 商家信息设置 */
public class ShopServiceSettingsViewModel extends BaseViewModel {

    /**
     * Gets load and save failures; clearError() pushes null into it so observers can reset their
     * error state.
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    /**
     * Emits "" when the load finishes; observers should react to the event itself, since the value
     * means nothing.
     */
    private final BehaviorSubject<Object> loadOnComplete = BehaviorSubject.create();

    /** 营业时间开始 */
    private final BehaviorSubject<Long> openingTime = BehaviorSubject.create(-1L);

    /** 营业时间结束 */
    private final BehaviorSubject<Long> closeTime = BehaviorSubject.create(-1L);

    /** 上门服务 */
    private final BehaviorSubject<Boolean> homeService = BehaviorSubject.create(false);

    /** 货到付款 */
    private final BehaviorSubject<Boolean> cod = BehaviorSubject.create(false);

    /** 上门费 */
    private final BehaviorSubject<Long> hsCost = BehaviorSubject.create(-1L);

    /** 免费上门的订单金额 **/
    private final BehaviorSubject<Long> freeHsCost = BehaviorSubject.create(-1L);

    /** 上门服务范围 */
    private final BehaviorSubject<String> hsScope = BehaviorSubject.create("");

    /** 标签 */
    private final BehaviorSubject<String> tags = BehaviorSubject.create("");

    /** 实体对象 */
    private ShopServiceSettingsEntity entity = new ShopServiceSettingsEntity();


    /**
     * The target is handed unchanged to BaseViewModel.
     */
    public ShopServiceSettingsViewModel(Object target) {
        super(target);
    }

    /**
     * Fills null fields with -1 or "" so the numeric and text subjects are never sent null; this
     * changes the entity itself, and bind() undoes the negative numbers afterwards.
     */
    private void sendUiBind(){
        if (entity.openingTime == null) {
            entity.openingTime = -1L;
        }
        if (entity.closeTime == null) {
            entity.closeTime = -1L;
        }
        if (entity.hsCost == null) {
            entity.hsCost = -1L;
        }
        if (entity.freeHsCost == null) {
            entity.freeHsCost = -1L;
        }
        if (entity.hsScope == null) {
            entity.hsScope = "";
        }
        if (entity.tags == null) {
            entity.tags = "";
        }

        // Each subject is pushed, so observers that subscribe later still get the loaded values
        // replayed.
        openingTime.onNext(entity.openingTime);
        closeTime.onNext(entity.closeTime);
        homeService.onNext(entity.homeService);
        cod.onNext(entity.cod);
        hsCost.onNext(entity.hsCost);
        freeHsCost.onNext(entity.freeHsCost);
        hsScope.onNext(entity.hsScope);
        tags.onNext(entity.tags);
    }

    /**
     * Fetches the settings once; the entity is swapped out only when a value arrives.
     */
    public void bind() {
        subscribe(ShopModel.getShopServiceSettings(), (ShopServiceSettingsEntity entity) -> {
            // The loaded entity replaces the current one, so edits made through the setters before
            // the load returns are dropped.
            this.entity = entity;
            sendUiBind();
            // Turns the -1 placeholders back into null before the snapshot, so the snapshot has
            // the same form that isDataChange() and save() produce; for example, a null closeTime
            // becomes -1 for the UI and null again here.
            if (this.entity.openingTime != null && this.entity.openingTime < 0) {this.entity.openingTime = null;}
            if (this.entity.closeTime != null && this.entity.closeTime < 0) {this.entity.closeTime = null;}
            if (this.entity.hsCost != null && this.entity.hsCost < 0) {this.entity.hsCost = null;}
            if (this.entity.freeHsCost != null && this.entity.freeHsCost < 0) {this.entity.freeHsCost = null;}
            // The snapshot is taken only after normalization, so an unedited entity serializes to
            // the same JSON.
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
        error.onNext(null);
    }

    public BehaviorSubject<Long> getCloseTime() {
        return closeTime;
    }

    public BehaviorSubject<Boolean> getCod() {
        return cod;
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Long> getFreeHsCost() {
        return freeHsCost;
    }

    public BehaviorSubject<Boolean> getHomeService() {
        return homeService;
    }

    public BehaviorSubject<Long> getHsCost() {
        return hsCost;
    }

    public BehaviorSubject<String> getHsScope() {
        return hsScope;
    }

    public BehaviorSubject<Object> getLoadOnComplete() {
        return loadOnComplete;
    }

    public BehaviorSubject<Long> getOpeningTime() {
        return openingTime;
    }

    public BehaviorSubject<String> getTags() {
        return tags;
    }

    @Override
    public boolean isDataChange() {

        // Same normalization as in bind(); without it an untouched hsCost of -1 would serialize
        // differently from the null in the snapshot and count as a change.
        if (entity.openingTime != null && entity.openingTime < 0) {entity.openingTime = null;}
        if (entity.closeTime != null && entity.closeTime < 0) {entity.closeTime = null;}
        if (entity.hsCost != null && entity.hsCost < 0) {entity.hsCost = null;}
        if (entity.freeHsCost != null && entity.freeHsCost < 0) {entity.freeHsCost = null;}

        boolean isChange = false;
        // The JSON comparison runs only before a successful save and only when a snapshot exists;
        // if the JSON is equal, or either condition fails, the base class decides.
        if (!isSave && !TextUtils.isEmpty(changeStringHis)) {
            if (!entity.toJsonString().equals(changeStringHis)){
                LogConfig.setLog("HIS:" + changeStringHis);
                LogConfig.setLog("NEW:" + entity.toJsonString());
                isChange = true;
            }else {
                isChange = super.isDataChange();
            }
        }else {
            isChange = super.isDataChange();
        }
        return isChange;
    }

    /**
     * 是否跨日
     */
    public boolean isNextDay() {
        // Opening time later than closing time means the hours cross midnight, for example 1320 >
        // 120. An unset (null) time counts as not crossing midnight.
        return entity != null && entity.openingTime != null && entity.closeTime != null
                && entity.openingTime > entity.closeTime;
    }


    /**
     * 保存修改
     */
    public Action0 save(Action0 action) {
        // The returned action reads the entity when it runs, so it submits the edits made up to
        // that moment.
        return () -> {
            if (entity.openingTime != null && entity.openingTime < 0) {entity.openingTime = null;}
            if (entity.closeTime != null && entity.closeTime < 0) {entity.closeTime = null;}
            if (entity.hsCost != null && entity.hsCost < 0) {entity.hsCost = null;}
            if (entity.freeHsCost != null && entity.freeHsCost < 0) {entity.freeHsCost = null;}
            // A successful result sets isSave, which makes isDataChange() skip the JSON comparison
            // from then on; the caller's action is passed as the completion callback.
            subscribe(ShopModel.saveShopServiceSettings(entity), (Boolean result) -> {
                isSave = true;
            }, (Throwable e) -> {
                error.onNext(e);
            }, action);
        };
    }

    /**
     * A null entity stores "", which makes isDataChange() defer to the base class.
     */
    public void saveHisDataChange(ShopServiceSettingsEntity entity){
        if (entity != null)
            changeStringHis = entity.toJsonString();
        else
            changeStringHis = "";
    }


    /**
     * Setters update only the entity, not the subjects, so the subjects keep showing the loaded
     * values; times are stored in the form TimeUtil.getMinute returns, and isNextDay() compares
     * those.
     */
    public Action1<Long> setCloseTime() {
        return (Long time) -> {
            entity.closeTime = TimeUtil.getMinute(time);
        };
    }

    public Action1<Boolean> setCod() {
        return (Boolean cod) -> {
            entity.cod = cod;
        };
    }

    /**
     * Text input goes through PriceUtil.formPrice before it is stored; hsCost uses the same
     * conversion.
     */
    public Action1<String> setFreeHsCost() {
        return (String freeHsCost) -> {
            entity.freeHsCost = PriceUtil.formPrice(freeHsCost);
        };
    }

    public Action1<Boolean> setHomeService() {
        return (Boolean homeService) -> {
            entity.homeService = homeService;
        };
    }

    public Action1<String> setHsCost() {
        return (String hsCost) -> {
            entity.hsCost = PriceUtil.formPrice(hsCost);
        };
    }

    public Action1<String> setHsScope() {
        return (String hsScope) -> {
            entity.hsScope = hsScope;
        };
    }

    public Action1<Long> setOpeningTime() {
        return (Long time) -> {
            entity.openingTime = TimeUtil.getMinute(time);
        };
    }

    public Action1<String> setTags() {
        return (String tags) -> {
            entity.tags = tags;
        };
    }
}
