/*
 * Backs a screen where a user signs up for an activity and pays, with an optional coupon. bindUi
 * loads the activity and pushes its name, time range, price and refund text into BehaviorSubjects
 * that the view observes; each of these replays its latest value to new subscribers. Changing the
 * quantity or picking a coupon calls calculation, which rewrites the order amounts on the shared
 * activityCreateOrderEntity and pushes the new totals and the confirm-button state. checkCoupon
 * fetches the coupons that fit the current order, bindUiCoupon turns them into list items, and
 * saveOrder sends the accumulated order entity to OrderModel.
 */
package com.quanofen.viewmodel.order;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.main.R;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.activity.ActivityModel;
import com.quanofen.model.entity.activity.ActivityEntity;
import com.quanofen.model.entity.order.ActivityCreateOrderEntity;
import com.quanofen.model.entity.order.ActivityOrderVoucherEntity;
import com.quanofen.model.entity.order.OrderVoucherEntity;
import com.quanofen.model.entity.shop.ShopVoucherEntity;
import com.quanofen.model.order.OrderModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.shop.ShopVoucherItemViewModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;

public class ActivityCreateOrderViewModel extends BaseViewModel implements CreateOrderApplyCouponViewModel {

    // 活动数据
    private ActivityEntity activityEntity;

    // 加载数据错误
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    // 加载完成
    private final BehaviorSubject<Object>    loadComplete  = BehaviorSubject.create();
    // 加载完成
    private final BehaviorSubject<Object>    loadCouponComplete  = BehaviorSubject.create();
    // 加载优惠券错误
    private final BehaviorSubject<Throwable> loadCouponError = BehaviorSubject.create();
    // 优惠券FAQ说明
    private final BehaviorSubject<String>    couponFAQInfo = BehaviorSubject.create();
    // 被选择的优惠券名字
    private final BehaviorSubject<String>    couponName = BehaviorSubject.create(getString(R.string.text_no_use));
    // 确认付款按钮是否可点击
    private final BehaviorSubject<Boolean>   confirm = BehaviorSubject.create(false);
    // 活动名称
    private final BehaviorSubject<String>      name = BehaviorSubject.create();
    // 活动报名的时间的区间
    private final BehaviorSubject<String>      timeZone = BehaviorSubject.create();
    // 活动报名费
    private final BehaviorSubject<Long>      activityPrice = BehaviorSubject.create();
    // 退款信息说明
    private final BehaviorSubject<String>      refundDescription = BehaviorSubject.create();
    // 需支付的订单价格
    private final BehaviorSubject<Long>  payOrderPrice = BehaviorSubject.create(-1L);
    // 活动总共需要支付的金额
    private final BehaviorSubject<String>    activityTotalPrice = BehaviorSubject.create();
    // 报名份数
    private final BehaviorSubject<Integer>   quantityCount = BehaviorSubject.create();

    // 优惠券数据
    private OrderVoucherEntity orderVoucherEntity = new OrderVoucherEntity();
    // 优惠券List
    private List<ShopVoucherItemViewModel> listCoupon = Lists.newArrayList();
    // 优惠券所抵的金额
    private long couponReductionPrice;

    // 保存的订单
    private ActivityCreateOrderEntity activityCreateOrderEntity = new ActivityCreateOrderEntity();

    /**
     * 优惠券子Item
     */
    public class CouponItem implements ShopVoucherItemViewModel
    {
        // 优惠券数据
        private Observable<ShopVoucherEntity> observable;

        /**
         * Wraps one voucher as a list item; every getter maps the same source observable, so a
         * single Observable.just(entity) feeds all fields synchronously.
         */
        public CouponItem(Observable<ShopVoucherEntity> observable)
        {
            this.observable = observable;
        }

        @Override public void bindItem(int position) {

        }

        @Override public Observable<Long> getFaceValue() {
            return observable.map(new Func1<ShopVoucherEntity, Long>() {
                @Override
                public Long call(ShopVoucherEntity shopVoucherEntity) {
                    return shopVoucherEntity.faceValue;
                }
            });

        }

        @Override public Observable<Boolean> getIsUse() {
            return observable.map(new Func1<ShopVoucherEntity, Boolean>() {
                @Override
                public Boolean call(ShopVoucherEntity shopVoucherEntity) {
                    return shopVoucherEntity.isUse;
                }
            });
        }

        @Override public Observable<Long> getExpireTime() {
            return observable.map(new Func1<ShopVoucherEntity, Long>() {
                @Override
                public Long call(ShopVoucherEntity shopVoucherEntity) {
                    return shopVoucherEntity.expireTime;
                }
            });
        }

        @Override public Observable<String> getName() {
            return observable.map(new Func1<ShopVoucherEntity, String>() {
                @Override
                public String call(ShopVoucherEntity shopVoucherEntity) {
                    return shopVoucherEntity.name == null ? "" : shopVoucherEntity.name;
                }
            });
        }

        @Override public Observable<Long> getIssued() {
            return observable.map(new Func1<ShopVoucherEntity, Long>() {
                @Override
                public Long call(ShopVoucherEntity shopVoucherEntity) {
                    return shopVoucherEntity.issued;
                }
            });
        }

        /**
         * Null paymentLimit becomes 0, and a limit of 0 or less yields an empty string; a positive
         * limit is formatted through PriceUtil between the text_full and text_minus strings.
         */
        @Override public Observable<String> getLimit() {
            return observable.map(new Func1<ShopVoucherEntity, Long>() {
                @Override
                public Long call(ShopVoucherEntity shopVoucherEntity) {
                    // 需要订单金额 
                    return shopVoucherEntity.paymentLimit == null ? 0 : shopVoucherEntity.paymentLimit;
                }
            }).map(new Func1<Long, String>() {
                @Override
                public String call(Long orderAmount) {
                    // 需要订单金额 
                    return orderAmount > 0 ? (getString(R.string.text_full) + PriceUtil.getPrecentInteger(PriceUtil.toPriceDouble(orderAmount)) + getString(R.string.text_minus)) : "";
                }
            });
        }

        @Override public Observable<String> getStatus() {
            return observable.map(new Func1<ShopVoucherEntity, String>() {
                @Override
                public String call(ShopVoucherEntity shopVoucherEntity) {
                    return shopVoucherEntity.statusName == null ? "" : shopVoucherEntity.statusName;
                }
            });
        }

        /**
         * Combines usability, issued amount and status into a background code: -1 when isUse is
         * false or status is 35 or 50, otherwise 1 if issued is above 0 and 0 if not.
         */
        @Override public Observable<Integer> getItemBackground() {
            return Observable.combineLatest(observable.map(new Func1<ShopVoucherEntity, Boolean>() {
                                                @Override
                                                public Boolean call(ShopVoucherEntity shopVoucherEntity) {
                                                    return shopVoucherEntity.isUse;
                                                }
                                            }),
                                            observable.map(new Func1<ShopVoucherEntity, Long>() {
                                                @Override
                                                public Long call(ShopVoucherEntity shopVoucherEntity) {
                                                    return shopVoucherEntity.issued;
                                                }
                                            }),
                                            observable.map(new Func1<ShopVoucherEntity, Integer>() {
                                                @Override
                                                public Integer call(ShopVoucherEntity shopVoucherEntity) {
                                                    return shopVoucherEntity.status;
                                                }
                                            }),
                                            new Func3<Boolean, Long, Integer, Integer>() {
                                                @Override
                                                public Integer call(Boolean isUse, Long issued, Integer status) {
                                                    // 状态 35、50 的优惠券不可用
                                                    return !isUse ? -1 : ((status == 35 || status == 50) ? -1 : (issued > 0 ? 1 : 0) );
                                                }
                                            });
        }

        /**
         * When issued is positive and the status is neither 35 nor 50, every occurrence of the
         * issued number's digits in typeName is wrapped in a coloured font tag; e.g. issued 20
         * turns "20" inside the type name into the tagged form. Otherwise typeName is returned
         * unchanged, with null already turned into "".
         */
        @Override public Observable<String> getUse() {
            return Observable.combineLatest(observable.map(new Func1<ShopVoucherEntity, String>() {
                                                @Override
                                                public String call(ShopVoucherEntity shopVoucherEntity) {
                                                    return shopVoucherEntity.typeName == null ? "" : shopVoucherEntity.typeName;
                                                }
                                            }),
                                            observable.map(new Func1<ShopVoucherEntity, Long>() {
                                                @Override
                                                public Long call(ShopVoucherEntity shopVoucherEntity) {
                                                    return shopVoucherEntity.issued;
                                                }
                                            }),
                                            observable.map(new Func1<ShopVoucherEntity, Integer>() {
                                                @Override
                                                public Integer call(ShopVoucherEntity shopVoucherEntity) {
                                                    return shopVoucherEntity.status;
                                                }
                                            }),
                                            new Func3<String, Long, Integer, String>() {
                                                @Override
                                                public String call(String typeName, Long issued, Integer status) {
                                                    return (issued > 0 && status != 35 && status != 50) ? typeName.replace("" + issued, "<font color='#FFFF99'>" + issued + "</font>") : typeName;
                                                }
                                            });
        }

        @Override public Observable<Integer> getStatusType() {
            return observable.map(new Func1<ShopVoucherEntity, Integer>() {
                @Override
                public Integer call(ShopVoucherEntity shopVoucherEntity) {
                    return shopVoucherEntity.status;
                }
            });
        }

        @Override public Observable<String> getId() {
            return observable.map(new Func1<ShopVoucherEntity, String>() {
                @Override
                public String call(ShopVoucherEntity shopVoucherEntity) {
                    return shopVoucherEntity.voucherId;
                }
            });
        }

        @Override public Observable<String> getNotCanReason() {
            return observable.map(new Func1<ShopVoucherEntity, String>() {
                @Override
                public String call(ShopVoucherEntity shopVoucherEntity) {
                    return shopVoucherEntity.notCanReason == null ? "" : shopVoucherEntity.notCanReason;
                }
            });
        }
    }

    public ActivityCreateOrderViewModel(Object tagScreen) {
        super(tagScreen);
    }

    // 计算下单的付款金额
    private void calculation()
    {
        // 金额相加
        activityCreateOrderEntity.orderAmount = activityEntity.signUpPrice * activityCreateOrderEntity.quantity;

        // 没有份数就不能下单
        confirm.onNext(activityCreateOrderEntity.quantity > 0);

        // 需支付的金额
        long price = 0;

        // couponReductionPrice is already negative or 0, so adding it subtracts the coupon's face
        // value.
        price = activityCreateOrderEntity.orderAmount - activityCreateOrderEntity.freeAmount + couponReductionPrice;
        // 最低不能低于0
        activityCreateOrderEntity.payAmount = price < 0 ? 0 : price;
        // 显示支付的钱
        payOrderPrice.onNext(activityCreateOrderEntity.payAmount);
        // 活动总费用
        activityTotalPrice.onNext(PriceUtil.toPriceRedHtml(activityCreateOrderEntity.orderAmount));
    }

    // 更新UI数据
    private void sendUiBind()
    {
        // 活动名称
        name.onNext(activityEntity.name);
        // 活动报名的时间区间
        String time =  Utils.getFormatDate(activityEntity.fromTime)+"~"+Utils.getFormatDate(activityEntity.toTime);
        // Start and end times are each formatted by Utils.getFormatDate and joined with "~".
        timeZone.onNext(time);
        // 活动报名价格
        activityPrice.onNext(activityEntity.signUpPrice);
        // 当前活动报名 退款说明
        refundDescription.onNext(TextUtils.isEmpty(activityEntity.refundDescription) ?
                                 getString(R.string.text_activity_private) :
                                 activityEntity.refundDescription);
    }

    // 优惠券的绑定数据
    private void sendUiCouponBind()
    {
        // 优惠说明
        couponFAQInfo.onNext(orderVoucherEntity.rule == null ? "" : orderVoucherEntity.rule);

        // 优惠券
        listCoupon.clear();
        // The null at index 0 is the "no coupon" row, so list position n maps to
        // orderVoucherEntity.items index n-1 in setSelectedCoupon and the other position-based
        // methods.
        listCoupon.add(null); // 默认不使用优惠券

        if(orderVoucherEntity.items != null && orderVoucherEntity.items.size() > 0)
        {
            if(orderVoucherEntity.items != null && orderVoucherEntity.items.size() > 0)
            {
                // Each voucher gets its own single-item observable, so the list item's getters
                // emit that voucher's fields once.
                for (ShopVoucherEntity shopVoucherEntity : orderVoucherEntity.items)
                {
                    listCoupon.add(new CouponItem(Observable.just(shopVoucherEntity)));
                }
            }
        }
    }

    /**
     * 加载活动报名数据
     */
    public void bindUi(long activityId)
    {
        activityCreateOrderEntity.activityId = activityId;
        // 查询活动报名信息
        subscribe(ActivityModel.getActivityRegistration(activityId),
                new Action1<ActivityEntity>() {
                    @Override
                    public void call(ActivityEntity o) {
                        activityEntity = o;

                        activityCreateOrderEntity.shopId = activityEntity.shopId;

                        // 更新UI
                        sendUiBind();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        error.onNext(throwable);
                    }
                },
                new Action0() {
                    @Override
                    public void call() {
                        loadComplete.onNext("");
                    }
                });
    }

    /**
     * 加载优惠券绑定数据
     */
    @Override
    public void bindUiCoupon()
    {
        //清除状态数据
        clearError();

        sendUiCouponBind();

        // 更新优惠券绑定完成
        loadCouponComplete.onNext("");
    }

    @Override
    public void checkCoupon(Action1<Throwable> onError, Action0 onComplete) {
        ActivityOrderVoucherEntity activityOrderVoucherEntity = new ActivityOrderVoucherEntity();
        activityOrderVoucherEntity.orderAmount = activityCreateOrderEntity.orderAmount;
        // Prefers userBaseInfo.id as the shop id; if it is absent or not positive, the activity's
        // shopId is used instead.
        activityOrderVoucherEntity.shopId = activityEntity.userBaseInfo != null ? activityEntity.userBaseInfo.id : 0;

        if(activityOrderVoucherEntity.shopId <= 0)
        {
            activityOrderVoucherEntity.shopId = activityEntity.shopId;
        }

        activityOrderVoucherEntity.activityId = activityCreateOrderEntity.activityId;
        activityOrderVoucherEntity.quantity = activityCreateOrderEntity.quantity;

        subscribe(OrderModel.getActivityVoucher(activityOrderVoucherEntity),
                new Action1<OrderVoucherEntity>() {
                    @Override
                    public void call(OrderVoucherEntity orderVoucherEntity) {
                        ActivityCreateOrderViewModel.this.orderVoucherEntity = orderVoucherEntity;
                    }

                },
                onError,
                onComplete);
    }

    @Override
    public void clearError() {
        super.clearError();
        // Emitting null replaces any earlier throwable, so a late subscriber does not see a stale
        // error replayed.
        error.onNext(null);
    }

    public BehaviorSubject<Long> getActivityPrice() {
        return activityPrice;
    }

    public BehaviorSubject<String> getActivityTotalPrice() {
        return activityTotalPrice;
    }

    public BehaviorSubject<Boolean> getConfirm() {
        return confirm;
    }

    @Override
    public BehaviorSubject<String> getCouponFAQInfo() {
        return couponFAQInfo;
    }

    /**
     * Position 0 clears the coupon. Any other position reads its face value from the list item to
     * build the display name and takes the reduction and voucherId from items[position-1]. Calling
     * calculation at the end makes the pay amount and confirm state reflect the choice.
     */
    @Override
    public void setSelectedCoupon(int position) {
        if(position == 0)
        {
            couponReductionPrice = 0;
            couponName.onNext(getString(R.string.text_no_use));
            activityCreateOrderEntity.voucherId = "";
        }else
        {
            // The item wraps Observable.just, so this subscription emits at once and couponName is
            // updated before the reduction is computed.
            listCoupon.get(position).getFaceValue().subscribe(new Action1<Long>() {
                @Override
                public void call(Long faceValue) {
                    String precentPrice = getString(R.string.text_yuan, PriceUtil.getPrecent(PriceUtil.toPriceDouble(faceValue)));
                    String Counpon = precentPrice + getString(R.string.text_coupon);
                    couponName.onNext(Counpon);
                }
            });
            if(orderVoucherEntity.items == null || orderVoucherEntity.items.size() == 0)
            {
                couponReductionPrice = 0;
                activityCreateOrderEntity.voucherId = "";
            }else
            {
                // 减免的额度是负数
                couponReductionPrice = (-1) * orderVoucherEntity.items.get(position - 1).faceValue;
                activityCreateOrderEntity.voucherId = orderVoucherEntity.items.get(position - 1).voucherId;
            }
        }

        //重新计算价格金额
        calculation();
    }

    @Override
    public boolean isShopCoupon(int position) {
        // Blocks to read the issued amount; the item's source is Observable.just, so single
        // returns immediately. Position 0, the no-coupon row, is never a shop coupon.
        return position == 0 ? false : listCoupon.get(position).getIssued().toBlocking().single() > 0;
    }

    @Override
    public List<ShopVoucherItemViewModel> getCouponList() {
        return listCoupon;
    }

    public BehaviorSubject<String> getCouponName() {
        return couponName;
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Object> getLoadComplete() {
        return loadComplete;
    }

    public BehaviorSubject<String> getName() {
        return name;
    }

    @Override
    public Observable<String> getNotCanReason(int position) {
        // The position indexes listCoupon, so 0 is the null placeholder row.
        return listCoupon.get(position).getNotCanReason();
    }


    public BehaviorSubject<Long> getPayOrderPrice() {
        return payOrderPrice;
    }

    /**
     * Emits only the quantity at call time; later changes come through getQuantityCount instead.
     */
    public Observable<Integer> getQuantity() {
        return Observable.just(activityCreateOrderEntity.quantity);
    }

    public BehaviorSubject<Integer> getQuantityCount() {
        return quantityCount;
    }

    public BehaviorSubject<String> getRefundDescription() {
        return refundDescription;
    }

    public BehaviorSubject<String> getTimeZone() {
        return timeZone;
    }

    /**
     * True when either the total or the amount to pay no longer fits in an int, e.g. a large
     * signUpPrice multiplied by a high quantity.
     */
    public boolean isMaxIntegerPrice()
    {
        // 需付款金额大于最大值
        return activityCreateOrderEntity.orderAmount > Integer.MAX_VALUE || activityCreateOrderEntity.payAmount > Integer.MAX_VALUE;
    }

    @Override
    public boolean isUse(int position) {
        // Position 0, the no-coupon row, always counts as usable; other rows block on their single
        // isUse value.
        return position == 0 ? true : listCoupon.get(position).getIsUse().toBlocking().single();
    }

    @Override
    public BehaviorSubject<Object> loadCouponComplete() {
        return loadCouponComplete;
    }

    @Override
    public BehaviorSubject<Throwable> loadCouponError() {
        return loadCouponError;
    }

    /**
     * 减少份数
     */
    public void removeQuantity()
    {
        activityCreateOrderEntity.quantity -= 1;

        activityCreateOrderEntity.quantity = activityCreateOrderEntity.quantity < 0 ? 0 : activityCreateOrderEntity.quantity;

        quantityCount.onNext(activityCreateOrderEntity.quantity);

        calculation();
    }

    /**
     * 保存订单
     */
    public void saveOrder(Action1<Long> onNext)
    {
        subscribe(OrderModel.createActivityOrder(activityCreateOrderEntity),
                  onNext,
                  new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                          error.onNext(throwable);
                      }
                  });
    }

    /**
     * Returns an action the view can subscribe to its text input; each emitted string overwrites
     * the order description.
     */
    public Action1<String> setNote()
    {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                activityCreateOrderEntity.description = s;
            }
        };
    }

    /**
     * 增加份数
     */
    public void addQuantity()
    {
        activityCreateOrderEntity.quantity += 1;
        quantityCount.onNext(activityCreateOrderEntity.quantity);

        calculation();
    }

    /**
     * 设置份数
     */
    public void setQuantity(int quantity)
    {
        activityCreateOrderEntity.quantity = quantity;
        quantityCount.onNext(activityCreateOrderEntity.quantity);

        calculation();
    }

    /**
     * Uses the same precedence as checkCoupon: a userBaseInfo id of 7 wins, while a null
     * userBaseInfo or an id of 0 falls back to the activity's shopId. Both this method and
     * checkCoupon need activityEntity to be loaded first.
     */
    public long getShopId() {

        long id = activityEntity.userBaseInfo != null ? activityEntity.userBaseInfo.id : 0;

        return id <= 0 ? activityEntity.shopId : id;
    }
}
