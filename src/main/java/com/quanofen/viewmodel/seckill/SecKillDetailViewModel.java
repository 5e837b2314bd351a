/*
 * Backs a flash-sale detail screen. bind(id) loads the detail through SecKillModel.detail, keeps
 * the result in entity, and sendUi copies its commodity, shop and record fields into
 * BehaviorSubjects that the view reads through the getters. The display status code (1 to 7) is
 * worked out from the commodity's status, its start, end and current times, and its bought flag.
 * setAdapter has to run before a bind result arrives, or the records are not passed to the list.
 * Item then fills one list row from that adapter. secKill reads the commodity kept by the last
 * bind, so it needs a bind result with a commodity to have arrived first.
 */
package com.quanofen.viewmodel.seckill;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.model.entity.seckill.ProductSecKill;
import com.quanofen.model.entity.seckill.SecKillDetailJsonEntity;
import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.model.entity.seckill.SecKillRecordEntity;
import com.quanofen.model.pay.SecKillModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class SecKillDetailViewModel extends BaseViewModel {

    /**
     * BehaviorSubjects replay their latest value to new subscribers, so views that subscribe after
     * sendUi has run still receive the current field values.
     */
    private final BehaviorSubject<String>   name         = BehaviorSubject.create();
    private final BehaviorSubject<String>   productName  = BehaviorSubject.create();
    private final BehaviorSubject<Location> location     = BehaviorSubject.create();
    private final BehaviorSubject<Long>     price        = BehaviorSubject.create();
    private final BehaviorSubject<Long>     productPrice = BehaviorSubject.create();
    private final BehaviorSubject<String>   discount     = BehaviorSubject.create();
    private final BehaviorSubject<Integer>  startSecends = BehaviorSubject.create();
    private final BehaviorSubject<Integer>  endSecends = BehaviorSubject.create();

    private final BehaviorSubject<String>   description  = BehaviorSubject.create();
    private final BehaviorSubject<Integer>   status  = BehaviorSubject.create();
    private final BehaviorSubject<String>   killCount  = BehaviorSubject.create();
    private final BehaviorSubject<Long >    id  = BehaviorSubject.create();
    private final BehaviorSubject<String >  image  = BehaviorSubject.create();
    private final BehaviorSubject<String >  userLogo  = BehaviorSubject.create();
    private final BehaviorSubject<String >  tips  = BehaviorSubject.create();
    private final BehaviorSubject<Boolean>  isBought  = BehaviorSubject.create();

    private final BehaviorSubject<Long>     shopId  = BehaviorSubject.create();
    private final BehaviorSubject<Long>     productId  = BehaviorSubject.create();


    /**
     * Starts as an empty instance and is replaced whole by each result that bind receives.
     */
    private SecKillDetailJsonEntity entity = new SecKillDetailJsonEntity();

    /**
     * Stays null until the action from setAdapter runs; while it is null, sendUi leaves the record
     * list alone.
     */
    protected ArrayListAdapter adapter;

    public SecKillDetailViewModel(Object base) {
        super(base);
    }

    /**
     * Each group of fields is pushed only when its part of entity is non-null. Several string
     * fields send "" in place of null.
     */
    private void sendUi() {
        if(entity.commodity != null) {
            productId.onNext(entity.commodity.commodityId);
            id.onNext(entity.commodity.id);
            image.onNext(entity.commodity.pic == null ? "" : entity.commodity.pic);
            name.onNext(entity.commodity.name == null ? "" : entity.commodity.name);
            // Sent as "killed/quantity", for example killed 3 and quantity 10 give "3/10".
            killCount.onNext(entity.commodity.killed + "/" + entity.commodity.quantity);

            description.onNext(entity.commodity.description == null ? "" : entity.commodity.description);
            startSecends.onNext(entity.commodity.startSeconds);
            endSecends.onNext(entity.commodity.endSeconds);

            discount.onNext(entity.commodity.discount == null ? "" : entity.commodity.discount);
            productPrice.onNext(entity.commodity.originalPrice);
            price.onNext(entity.commodity.seckillPrice);

            // Observable.just emits the single commodity, so combineLatest fires once, with all
            // five values taken from that same object.
            Observable<SecKillEntity> model = Observable.just(entity.commodity);
            Observable.combineLatest(
                    model.map(I -> I.status),
                    model.map(I -> I.startTime),
                    model.map(I -> I.endTime),
                    model.map(I -> I.getCurrentTime()),
                    model.map(I -> I.isBought),
                    (state,startTime, endTime, currentTime, isBought) -> {
                        // 6 is kept when the state matches no case, for example 30, and for sale
                        // windows that are over.
                        Integer i = 6;
                        // The bought flag wins over any state and gives 7.
                        if (isBought) {
                            i = 7;
                        }
                        else {
                            switch (state) {
                                case 0: {
                                    i = 1;
                                    break;
                                }
                                case 1: {
                                    i = 2;
                                    break;
                                }
                                case 10:
                                case 20:
                                    i = 3;
                                    break;
                                // Here the times decide the code. With start 100 and end 200,
                                // current 50 gives 3, current 150 gives 4 (both ends count), and
                                // current 250 gives 6.
                                case 50: {
                                    if (currentTime < startTime) {
                                        i = 3;
                                    } else if (currentTime >= startTime && currentTime <= endTime) {
                                        i = 4;
                                    } else {
                                        i = 6;
                                    }
                                    break;
                                }
                                case 60: {
                                    // Up to and including endTime the code is 5; after it the code
                                    // is 6.
                                    if (currentTime > endTime) {
                                        i = 6;
                                    } else {
                                        i = 5;
                                    }
                                    break;
                                }
                            }
                        }

                        return i;
                    }
            )
                .subscribe(o1 -> status.onNext(o1));
            tips.onNext(entity.commodity.tips == null ? "" : entity.commodity.tips);
        }

        if(entity.shop != null) {
            productName.onNext(entity.shop.name == null ? "" : entity.shop.name);
            userLogo.onNext(entity.shop.logo);
            // Only the shop's latitude and longitude are passed; the third argument is an empty
            // string.
            location.onNext(new Location(entity.shop.lat, entity.shop.lon,""));
            shopId.onNext(entity.shop.id);
        }

        // Records go to the adapter only if one was set before this call. An adapter set later
        // does not receive them until sendUi runs again.
        if(entity.seckillRecords != null && adapter != null) {
            adapter.setData(entity.seckillRecords);
        }

        // Emits true only when there is a commodity, it is not bought, and its status is 1; a
        // missing commodity gives false.
        isBought.onNext(entity!= null && entity.commodity != null && !entity.commodity.isBought && entity.commodity.status == 1);
    }

    /**
     * Each emission from the detail request replaces entity and pushes every field again. The
     * error and completed callbacks are handed on to the base class's subscribe.
     */
    public void bind(final long id, Action1<Throwable> error, Action0 completed) {
        subscribe(
                SecKillModel.detail(id)
                ,entity -> {
                    this.entity = entity;
                    sendUi();
                }
                ,error
                ,completed);
    }

    public BehaviorSubject<String> getDescription() {
        return description;
    }

    public BehaviorSubject<String> getDiscount() {
        return discount;
    }

    public BehaviorSubject<Integer> getEndSecends() {
        return endSecends;
    }

    public BehaviorSubject<Long> getId() {
        return id;
    }

    public BehaviorSubject<String> getImage() {
        return image;
    }

    public BehaviorSubject<Boolean> getIsBought() {
        return isBought;
    }

    /**
     * Returns a new Item on each call. Each Item has its own subjects but reads the adapter shared
     * with this view model.
     */
    public Item getItem() {
        return new Item();
    }

    public BehaviorSubject<String> getKillCount() {
        return killCount;
    }

    public BehaviorSubject<Location> getLocation() {
        return location;
    }

    public BehaviorSubject<String> getName() {
        return name;
    }

    public BehaviorSubject<Long> getPrice() {
        return price;
    }

    public BehaviorSubject<Long> getProductId() {
        return productId;
    }

    public BehaviorSubject<String> getProductName() {
        return productName;
    }

    public BehaviorSubject<Long> getProductPrice() {
        return productPrice;
    }

    public BehaviorSubject<Long> getShopId() {
        return shopId;
    }

    public BehaviorSubject<Integer> getStartSecends() {
        return startSecends;
    }

    public BehaviorSubject<Integer> getStatus() {
        return status;
    }

    public BehaviorSubject<String> getTips() {
        return tips;
    }

    public BehaviorSubject<String> getUserLogo() {
        return userLogo;
    }

    /**
     * Orders the commodity from the last bind result, so entity.commodity must be non-null. Before
     * the result reaches the first callback, its price is overwritten with that commodity's
     * seckillPrice.
     */
    public void secKill(Action1<ProductSecKill> error, Action1<Throwable> error1, Action0 completed) {
        subscribe(SecKillModel.productSecKill(entity.commodity.id)
                .map(new Func1<ProductSecKill, ProductSecKill>() {
                    @Override
                    public ProductSecKill call(ProductSecKill productSecKill) {
                        productSecKill.price = entity.commodity.seckillPrice;
                        return productSecKill;
                    }
                }),error,error1,completed);
    }

    /**
     * The returned action stores whatever adapter it is given; it has to run before the bind
     * result for records to be shown.
     */
    public Action1<ArrayListAdapter> setAdapter() {
        return arrayListAdapter -> {
            adapter = arrayListAdapter;
        };
    }

    /**
     * Binds one row of the record list. Its four subjects are filled by bindItem from the
     * adapter's item at the given position.
     */
    public class Item implements RecyclerViewItemBind {
        private final BehaviorSubject<String> nickname = BehaviorSubject.create();
        private final BehaviorSubject<String> recordStatus = BehaviorSubject.create();
        private final BehaviorSubject<String> payTimeLeft = BehaviorSubject.create();
        private final BehaviorSubject<String> createTime = BehaviorSubject.create();


        /**
         * Turns seconds into the remaining-payment text with HTML font tags. The value is first
         * changed to milliseconds, and only the minutes and seconds within the current hour
         * appear. For example 125 gives 2 minutes 5 seconds, and 3725 also gives 2 and 5, because
         * its hour is left out.
         */
        private String formatSec(long sec) {
            String result = "";
            // Zero or negative input gives the text with 0 minutes and 0 seconds.
            if(sec <= 0) {
                result = "剩余付款时间  <font color=\"#0000CC\"> " + 0 + " </font>分<font color=\"#0000CC\"> " + 0 + " </font>秒";
            }
            else {
                sec*=1000;
                long day = sec / (24 * 60 * 60 * 1000);
                if (day < 0) {
                    sec += 24 * 60 * 60 * 1000;
                }
                long hour = (sec % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                if (hour < 0) {
                    sec+=60 * 60 * 1000;
                }
                long minute = (sec % (24 * 60 * 60 * 1000)% (60 * 60 * 1000)) / (60 * 1000);
                if (minute < 0) {
                    minute = 0;
                    sec+=60 * 1000;
                }
                long seconds = (sec % (24 * 60 * 60 * 1000)% (60 * 60 * 1000) % (60 * 1000)) / 1000;
                if (seconds < 0) {
                    seconds = 0;
                }
                result = "剩余付款时间  <font color=\"#0000CC\"> " + minute + " </font>分<font color=\"#0000CC\"> " + seconds + " </font>秒";
            }
            return result;
        }

        /**
         * Reads the item at position i from the shared adapter and casts it to
         * SecKillRecordEntity. The adapter must be set and i must be in range. Each mapped chain
         * subscribes on its own, and because just emits at once, all four subjects are updated
         * before this method returns.
         */
        @Override
        public void bindItem(final int i) {
            Observable<SecKillRecordEntity> list_model = Observable.just(adapter)
                    .map(I -> I.getItems())
                    .map(I -> (SecKillRecordEntity) I.get(i));

            // A null nickname or status is shown as "".
            list_model.map(I -> I.nickname == null ? "" : I.nickname)
                    .subscribe(I -> nickname.onNext(I));
            list_model.map(I -> I.status == null ? "" : I.status)
                    .subscribe(I -> recordStatus.onNext(I));
            // Only a positive limit is formatted, so formatSec's zero branch is not reached from
            // here; zero or less shows "".
            list_model.map(I -> I.payLimitSeconds > 0 ? formatSec(I.payLimitSeconds) : "")
                    .subscribe(I -> payTimeLeft.onNext(I));
            // A createTime of zero or less shows as ""; other values are formatted by TimeUtil.
            list_model.map(I -> I.createTime > 0 ? TimeUtil.formatYYYYMMDDHHmmSS(I.createTime) : "")
                    .subscribe(I -> createTime.onNext(I));
        }

        public BehaviorSubject<String> getNickname() {
            return nickname;
        }

        public BehaviorSubject<String> getRecordStatus() {
            return recordStatus;
        }

        public BehaviorSubject<String> getPayTimeLeft() {
            return payTimeLeft;
        }

        public BehaviorSubject<String> getCreateTime() {
            return createTime;
        }


    }
}
