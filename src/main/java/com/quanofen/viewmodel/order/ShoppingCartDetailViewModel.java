/*
 * Drives a single shop's cart checkout screen. bindUi loads the locally stored cart and the
 * server's shop and product data, then publishes shop details through BehaviorSubjects that the
 * view subscribes to. Each row's ItemViewModel reports its product subtotal through putSumPrice,
 * which rebuilds orderPriceEntity with the home-service fee and the promotion discount.
 * calculation then derives the payable total for the chosen delivery type. createOrder turns the
 * cart into order items and display rows, and saveOrder submits productCreateOrderEntity and
 * clears the cart. orderPriceEntity starts null, so at least one putSumPrice must run before
 * calculation, createOrder, saveOrder or a non-2 payment type.
 */
package com.quanofen.viewmodel.order;

import android.content.Intent;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.quanofen.lib.common.AYSortList;
import com.quanofen.main.R;
import com.quanofen.main.activity.shop.ProductDetailActivity;
import com.quanofen.main.model.TitleTextItem;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.model.entity.event.ShoppingCartCountEvent;
import com.quanofen.model.entity.order.CartOrderBottomEntity;
import com.quanofen.model.entity.order.MyShoppingCartEntity;
import com.quanofen.model.entity.order.OrderPriceEntity;
import com.quanofen.model.entity.order.OrderProductItemEntity;
import com.quanofen.model.entity.order.ProductCreateOrderEntity;
import com.quanofen.model.entity.order.ProductOrderVoucherEntity;
import com.quanofen.model.entity.order.ShoppingCartEntity;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.shop.PromotionEntity;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.order.ShoppingCartModel;
import com.quanofen.viewmodel.shop.ProductListItemViewModel;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class ShoppingCartDetailViewModel extends BaseOrderCouponListViewModel {

    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    private final BehaviorSubject<Integer> loadComplete = BehaviorSubject.create();
    private final BehaviorSubject<Object> saveComplete = BehaviorSubject.create();
    private final BehaviorSubject<OrderPriceEntity> sumPrice = BehaviorSubject.create();
    private final BehaviorSubject<String> serviceInfo = BehaviorSubject.create("");
    private final BehaviorSubject<String> freeInfo = BehaviorSubject.create("");
    private final BehaviorSubject<String> serviceZone = BehaviorSubject.create("");
    private final BehaviorSubject<List<TitleTextItem>> productList = BehaviorSubject.create();
    private final BehaviorSubject<String> shopName = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> enabledCoupon = BehaviorSubject.create(false);
    /**
     * Starts at -1, the same value calculation emits when delivery type is not 1, so the view can
     * tell "no home-service fee line" apart from a real fee of 0.
     */
    private final BehaviorSubject<Long> serviceReductionPrice = BehaviorSubject.create(-1l);
    private final BehaviorSubject<Boolean> shopOpening = BehaviorSubject.create();
    private final BehaviorSubject<CartOrderBottomEntity> bottomString = BehaviorSubject.create();
    /**
     * Null until the first putSumPrice call; each call replaces it with a fresh instance rather
     * than mutating it.
     */
    private OrderPriceEntity orderPriceEntity;
    /**
     * Product id to that product's subtotal. A repeated put for the same id overwrites, so the sum
     * in putSumPrice counts each product once. The code shown never removes entries.
     */
    private Map<Long, Long> priceMap = Maps.newHashMap();
    /**
     * A single instance reused across updates: putSumPrice and calculation mutate it and
     * bottomString re-emits the same object.
     */
    private CartOrderBottomEntity cartOrderBottomEntity = new CartOrderBottomEntity();
    /**
     * Holds an empty product list from the constructor until bindUi replaces it with the server
     * response.
     */
    private ShoppingCartEntity entity = new ShoppingCartEntity();
    private long shopId;
    /**
     * Cached from entity by sendUiBind; putSumPrice only emits sumPrice while it is true.
     */
    private boolean opening;
    private List<TitleTextItem> titleTextItemList;
    private ProductCreateOrderEntity productCreateOrderEntity;

    public List<TitleTextItem> getTitleTextItemList() {
        return titleTextItemList;
    }

    /**
     * Exposes one product of entity as a list row, looked up by its position in commodityRespVos.
     */
    public class ItemViewModel extends ShoppingCartViewModel implements ProductListItemViewModel {

        private Observable<ProductEntity> observable;

        public ItemViewModel(Object context, int index) {
            super(context);

            // Reads the outer view model's current shop id, so rows should be created after bindUi
            // has set it.
            shopId = ShoppingCartDetailViewModel.this.shopId;
            // Observable.just captures the entity object present at construction, so a later
            // bindUi replacing entity does not change what this row reads.
            observable = Observable.just(entity)
                    .map(shopEntity -> shopEntity.commodityRespVos)
                    .map(productList -> productList.get(index));

            // Resolved synchronously right away, so an index outside commodityRespVos fails here
            // in the constructor rather than later.
            productId = getId().toBlocking().single();
        }

        @Override
        public ShoppingCartViewModel getShoppingCartViewModel() {
            return this;
        }

        @Override
        public void shoppingCartNotifyDataSetChanged() {

        }

        @Override
        public void bindItem(int index) {

        }

        @Override
        public Observable<Long> getId() {
            return observable.map(entity -> entity.id);
        }

        @Override
        public Observable<Long> getPrice() {
            return observable.map(entity -> entity.price);
        }

        @Override
        public Observable<String> getName() {
            return observable.map(entity -> entity.name);
        }

        @Override
        public Observable<String> getLogo() {
            return observable.map(entity -> entity.logo);
        }

        /**
         * Recomputes the whole order price from every row's stored subtotal, not just this one, so
         * rows may report in any order and repeatedly.
         */
        public Action1<Long> putSumPrice() {
            return (productSumPrice) -> {
                priceMap.put(productId, productSumPrice);

                long totalPrice = 0;
                for (Map.Entry<Long, Long> price : priceMap.entrySet()) {
                    totalPrice += price.getValue();
                }

                // Only the coupon reduction survives the rebuild. Service and promotion values are
                // recomputed from scratch below.
                OrderPriceEntity previousPrice = orderPriceEntity;
                orderPriceEntity = new OrderPriceEntity();
                if (previousPrice != null) {
                    orderPriceEntity.couponReductionPrice = previousPrice.couponReductionPrice;
                }
                orderPriceEntity.productTotalPrice = totalPrice;

                if(entity.homeService)
                {
                    orderPriceEntity.servicePrice = entity.hsCost;

                    // A reached free-delivery threshold is stored as a negative fee. For example,
                    // hsCost 500, freeHsCost 3000 and total 3500 give -500, while total 2000 gives
                    // 500. calculation treats negatives as zero.
                    if( totalPrice >= entity.freeHsCost)
                    {
                        orderPriceEntity.serviceReductionPrice = entity.hsCost * (-1L);
                    }else
                    {
                        orderPriceEntity.serviceReductionPrice = entity.hsCost;
                    }
                }

                long couponPrice = 0;

                // The promotion applies only when both times are positive and the server's
                // systemTime lies strictly between start and end.
                if ( entity.promotionSTime > 0 && entity.promotionSTime < entity.systemTime &&
                        entity.promotionETime > 0 && entity.promotionETime > entity.systemTime){
                    List<PromotionEntity> promotions = entity.promotions;

                    if (promotions != null && promotions.size() > 0){
                        // Type 2 is tiered. Among the tiers whose cost the total reaches, it keeps
                        // the largest free amount, and on a tie the later tier wins because of <=.
                        // For example, tiers (1000,100) and (2000,300) with total 2500 give 300.
                        if (entity.promotionType == 2) {
                            couponPrice = 0;
                            long couponProductPrice = 0;
                            for (PromotionEntity couponEntity :promotions){
                                // Null cost or free is written back as 0 on the shared promotion
                                // objects, so later calls see 0 too.
                                if (couponEntity.cost == null){
                                    couponEntity.cost = 0l;
                                }
                                if (couponEntity.free == null){
                                    couponEntity.free = 0l;
                                }

                                if (couponEntity.cost <= totalPrice){

                                    if (couponProductPrice <= couponEntity.free){
                                        long costPrice = couponEntity.cost;
                                        couponPrice = couponEntity.free;
                                        couponProductPrice = couponEntity.free;
                                        cartOrderBottomEntity.strCoupon = getString(R.string.text_format_coupon_full, PriceUtil.formatPriceInteger(costPrice),
                                                PriceUtil.formatPriceInteger(couponPrice));
                                    }
                                }
                            }
                        } else if (entity.promotionType == 1) {
                            // Type 1 uses only the first promotion and repeats it per full
                            // multiple of cost. For example, cost 1000, free 100 and total 3500
                            // give count 3 and a discount of 300.
                            PromotionEntity couponEntity = promotions.get(0);
                            if (couponEntity.cost == null){
                                couponEntity.cost = 0l;
                            }
                            if (couponEntity.free == null){
                                couponEntity.free = 0l;
                            }

                            // The cost > 0 check keeps the division below from dividing by zero.
                            if (couponEntity.cost <= totalPrice && couponEntity.cost > 0){
                                int count = (int) (totalPrice / couponEntity.cost);
                                count = count == 0 ? 1 : count;

                                long couponProductPrice = couponEntity.cost * count;
                                couponPrice = couponEntity.free * count;

                                cartOrderBottomEntity.strCoupon = getString(R.string.text_format_coupon_full1, PriceUtil.formatPriceInteger(couponEntity.cost),
                                        PriceUtil.formatPriceInteger(couponEntity.free));
                            }
                        }
                    }
                }
                orderPriceEntity.promotionReductionPrice = couponPrice;

                // Keeps the order request's amounts in step with every recomputation, so
                // checkCoupon and isMaxIntegerPrice see current values.
                productCreateOrderEntity.orderAmount = orderPriceEntity.getProductTotalPrice();
                productCreateOrderEntity.freeAmount = Math.abs(orderPriceEntity.promotionReductionPrice);

                // A closed shop still gets its prices recomputed, but the view is not notified.
                if (opening)
                    sumPrice.onNext(orderPriceEntity);

            };
        }
    }

    /**
     * 删除优惠券列表
     */
    private void removeCouponItem() {
        // Removes only the first row of kind 500. The loop breaks right after remove because
        // continuing a for-each over a list just modified would throw
        // ConcurrentModificationException.
        for (TitleTextItem item : titleTextItemList) {
            if (item.kind == 500) {
                titleTextItemList.remove(item);
                break;
            }
        }
    }

    /**
     * Delivery type 1 adds the service fee, clamped at 0 when waived. For example, products 2500,
     * fee 500, coupon 0 and promotion 300 give 2700 without a shop coupon, or 3000 with one. Other
     * types charge no delivery fee and emit -1 for the fee line.
     */
    public void calculation() {
        if (1 == productCreateOrderEntity.deliveryType){
            productCreateOrderEntity.deliveryFee = orderPriceEntity.serviceReductionPrice > 0 ? orderPriceEntity.serviceReductionPrice : 0L;
            long minus = orderPriceEntity.serviceReductionPrice < 0 ? 0 : orderPriceEntity.serviceReductionPrice;
            // couponReductionPrice is added as stored, so its sign decides whether it lowers the
            // total.
            long total = orderPriceEntity.productTotalPrice + minus + orderPriceEntity.couponReductionPrice;

            // The shop promotion is subtracted only when isShopCoupon is false.
            if (!isShopCoupon){
                total = total - orderPriceEntity.promotionReductionPrice;
            }

            cartOrderBottomEntity.isShopCoupon = isShopCoupon;
            cartOrderBottomEntity.serviceReductionPrice = orderPriceEntity.serviceReductionPrice >= 0 ? orderPriceEntity.serviceReductionPrice : 0L;
            orderPriceEntity.setTotal(total);
            serviceReductionPrice.onNext(cartOrderBottomEntity.serviceReductionPrice);
            bottomString.onNext(cartOrderBottomEntity);
        } else {
            productCreateOrderEntity.deliveryFee = 0L;
            long total = orderPriceEntity.productTotalPrice + orderPriceEntity.couponReductionPrice;
            if (!isShopCoupon){
                total = total - orderPriceEntity.promotionReductionPrice;
            }
            cartOrderBottomEntity.isShopCoupon = isShopCoupon;
            cartOrderBottomEntity.serviceReductionPrice = -1L;
            orderPriceEntity.setTotal(total);
            serviceReductionPrice.onNext(cartOrderBottomEntity.serviceReductionPrice);
            bottomString.onNext(cartOrderBottomEntity);
        }
    }

    /**
     * 排序优惠券列表
     */
    private void sortCouponItem() {
        // Rows are ordered ascending by the value their getIndex method returns, then re-emitted
        // and the totals recomputed.
        new AYSortList<TitleTextItem>().Sort(titleTextItemList, "getIndex", "asc");
        productList.onNext(titleTextItemList);
        calculation();
    }

    /**
     * True when either the order amount or the pay amount exceeds Integer.MAX_VALUE.
     */
    public boolean isMaxIntegerPrice(){
        if (productCreateOrderEntity.orderAmount > Integer.MAX_VALUE
                || productCreateOrderEntity.payAmount > Integer.MAX_VALUE){
            return true;
        }
        return false;
    }


    public ShoppingCartDetailViewModel(Object context) {
        super(context);
        // Starting with an empty list lets row and size lookups run before any server data
        // arrives.
        entity.commodityRespVos = Lists.newArrayList();
        productCreateOrderEntity = new ProductCreateOrderEntity();
        titleTextItemList = Lists.newArrayList();
    }

    public BehaviorSubject<Long> getServiceReductionPrice() {
        return serviceReductionPrice;
    }

    public BehaviorSubject<Integer> getLoadComplete() {
        return loadComplete;
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Boolean> getEnabledCoupon() {
        return enabledCoupon;
    }

    public BehaviorSubject<Boolean> getShopOpening() {
        return shopOpening;
    }

    public BehaviorSubject<Object> getSaveComplete() {
        return saveComplete;
    }

    public BehaviorSubject<String> getServiceZone() {
        return serviceZone;
    }

    public BehaviorSubject<String> getFreeInfo() {
        return freeInfo;
    }

    public BehaviorSubject<String> getServiceInfo() {
        return serviceInfo;
    }

    public BehaviorSubject<OrderPriceEntity> getSumPrice() {
        return sumPrice;
    }

    public BehaviorSubject<String> getShopName() {
        return shopName;
    }

    public BehaviorSubject<List<TitleTextItem>> getProductList() {
        return productList;
    }

    public BehaviorSubject<CartOrderBottomEntity> getBottomString() {
        return bottomString;
    }

    public long getShopId() {
        return shopId;
    }

    /**
     * 取得ViewModel 通过传递位置
     *
     * @param index item的位置
     * @return ItemViewModel
     */
    public ItemViewModel getItemViewModel(int index) {
        // Each call builds a new row model bound to entity as it is at this moment.
        return new ItemViewModel(baseActivity, index);
    }

    /**
     * 是否开启货到付款
     */
    public Observable<Boolean> getCodObservable() {
        // Snapshot of the current entity's flag at call time. It does not update after a later
        // bindUi.
        return Observable.just(entity.cod);
    }

    /**
     * 是否开启家政服务
     */
    public Observable<Boolean> getHomeServiceObservable() {
        return Observable.just(entity.homeService);
    }

    /**
     * Reads the cart first, so that after the server clear it can post a per-product event (-2,
     * count 0) for each entry, then a shop-wide event (-1) with product -1. Errors from either
     * step are not reported, and action runs once the clear completes or either step fails.
     */
    public void clearAllOrder(Action0 action) {
        subscribe(ShoppingCartModel.getShoppingCart(shopId), (myShoppingCartMap) -> {
            subscribe(ShoppingCartModel.clearShoppingCart(shopId), (result) -> {
                for (Map.Entry<Long, MyShoppingCartEntity> shoppingCartEntity : myShoppingCartMap.entrySet()) {
                    MyShoppingCartEntity merEntity = shoppingCartEntity.getValue();
                    EventBus.getDefault().post(ShoppingCartCountEvent.newEntity(ShoppingCartCountEvent.TYPE_REMOVE_PRODUCT,
                            merEntity.shopId,
                            merEntity.productId,
                            0));
                }

                EventBus.getDefault().post(ShoppingCartCountEvent.newEntity(ShoppingCartCountEvent.TYPE_SUM_COUNT,
                        shopId,
                        -1L,
                        0));
            }, (e) -> {
                action.call();
            }, action);
        }, (e) -> {
            action.call();
        });

    }

    @Override
    public void clearError() {
        super.clearError();
        // Pushing null replaces the last error, since a BehaviorSubject replays its latest value
        // to new subscribers.
        error.onNext(null);
    }

    public void bindUi(long shopId) {
        this.shopId = shopId;
        // The local cart's product ids (the map keys) choose which products the server returns. An
        // error from either request is pushed to error.
        subscribe(ShoppingCartModel.getShoppingCart(shopId),(map) -> {
            subscribe(OrderModel.getShoppingCart(shopId, map.keySet()),
                    (response) -> {
                        entity = response;
                        sendUiBind();
                    },
                    (e) -> {error.onNext(e);},
                    () -> {
                        // Emitted on completion with the product count. It is 0 if the response
                        // produced no entity, because the constructor's empty list is still in
                        // place.
                        loadComplete.onNext(entity.commodityRespVos.size());
                    });
        }, (e)->{
            error.onNext(e);
        });

    }

    /**
     * Null strings are turned into "" so subscribers never receive null, and a null product list
     * is replaced with an empty one before loadComplete reads its size.
     */
    private void sendUiBind() {
        opening = entity.opening;
        shopName.onNext(entity.name == null ? "": entity.name);
        if (entity.commodityRespVos == null) {
            entity.commodityRespVos = Lists.newArrayList();
        }

        serviceZone.onNext(entity.hsScope == null ? "" : entity.hsScope);
        freeInfo.onNext(entity.freeInfo == null ? "" : entity.freeInfo);
        serviceInfo.onNext(entity.freeDistribution == null ? "" : entity.freeDistribution);
        productCreateOrderEntity.shopId = shopId;
        shopOpening.onNext(opening);
    }

    public Action1<Long> setAddressId() {
        return (addressId) -> productCreateOrderEntity.addressId = addressId;
    }

    /**
     * Recalculates at once, so orderPriceEntity must already exist.
     */
    public Action1<Integer> setDeliveryType() {
        return (type) -> {
            productCreateOrderEntity.deliveryType = type;
            calculation();
        };
    }

    public Action1<Integer> setPaymentType() {
        return (type) -> {
            productCreateOrderEntity.paymentType = type;
            // Only payment type 2 allows coupons. Any other type drops the coupon reduction,
            // voucher id and coupon row before recalculating.
            if (productCreateOrderEntity.paymentType == 2) {
                enabledCoupon.onNext(true);
            } else {
                orderPriceEntity.couponReductionPrice = 0L;
                couponName.onNext(getString(R.string.text_no_use));
                productCreateOrderEntity.voucherId = "";
                removeCouponItem();
                enabledCoupon.onNext(false);
            }
            calculation();
        };
    }

    public Action1<String> setDescription() {
        return (desc) -> productCreateOrderEntity.description = desc;
    }

    public Action1<String> setVoucherId() {
        return (id) -> productCreateOrderEntity.voucherId = id;
    }

    /**
     * Reads the local cart again, so the order reflects the counts stored at this moment.
     */
    public void createOrder(Action0 action0) {
        subscribe(ShoppingCartModel.getShoppingCart(shopId), (myShoppingCartMap) -> {
            List<OrderProductItemEntity> productItemList = Lists.newArrayList();
            for(Map.Entry<Long, MyShoppingCartEntity> sm : myShoppingCartMap.entrySet()){
                Long key = sm.getKey();
                MyShoppingCartEntity merEntity = sm.getValue();
                MyShoppingCartEntity myShoppingCartEntity = myShoppingCartMap.get(key);
                // Entries with a count of 0 are left out of the order.
                if(myShoppingCartEntity.count > 0) {
                    OrderProductItemEntity item = new OrderProductItemEntity();
                    item.commodityId = myShoppingCartEntity.productId;
                    item.quantity = myShoppingCartEntity.count;
                    // Name and line price come from the loaded server product with the same id.
                    // For example, unit price 1200 and count 3 give 3600. With no matching
                    // product, both stay unset.
                    for (ProductEntity productEntity : entity.commodityRespVos) {
                        if (item.commodityId.longValue() == productEntity.id) {
                            item.name = productEntity.name;
                            long price = productEntity.price;
                            item.price = price * myShoppingCartEntity.count;
                            break;
                        }
                    }
                    productItemList.add(item);
                }
            }

            productCreateOrderEntity.items = productItemList;
            // Display rows are rebuilt from scratch, so any coupon row is gone. Each row links to
            // the product detail screen through the KEY_ID extra.
            titleTextItemList.clear();
            for (OrderProductItemEntity i : productItemList) {
                if (i.quantity > 0) {
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("KEY_ID", i.commodityId);
                    titleTextItemList.add(new TitleTextItem(i.name,
                            PriceUtil.getMarkRMBHtml(i.price, "#000000"),
                            i.quantity).setIntent(intent));
                }
            }

            // Building a new order drops any chosen voucher, so the user must pick a coupon again.
            orderPriceEntity.couponReductionPrice = 0L;
            couponName.onNext(getString(R.string.text_no_use));
            productCreateOrderEntity.voucherId = "";
            error.onNext(null);
            // Sorting also emits the rows and recalculates the totals.
            sortCouponItem();
        },(e) -> {
            error.onNext(e);
        },action0);
    }

    @Override
    protected void setCouponVoucherId(String id) {
        // couponReductionPrice is the inherited value for the chosen coupon. Any old coupon row is
        // removed before re-sorting, which re-emits the rows and recalculates.
        productCreateOrderEntity.voucherId = id;
        orderPriceEntity.couponReductionPrice = couponReductionPrice;
        removeCouponItem();
        sortCouponItem();
    }

    @Override
    public void checkCoupon(Action1<Throwable> theError, Action0 finallyAction) {

        // This local variable hides the entity field. It is a new request built from the current
        // order fields.
        ProductOrderVoucherEntity entity = new ProductOrderVoucherEntity();

        entity.shopId = productCreateOrderEntity.shopId;
        entity.orderAmount = productCreateOrderEntity.orderAmount;
        entity.items = productCreateOrderEntity.items;
        entity.deliveryType = productCreateOrderEntity.deliveryType;
        entity.paymentType = productCreateOrderEntity.paymentType;
        entity.freeAmount = productCreateOrderEntity.freeAmount;
        entity.deliveryFee = productCreateOrderEntity.deliveryFee;

        subscribe(OrderModel.getProductVoucher(entity), (result) -> {
            // The result is only stored in the inherited orderVoucherEntity; errors and completion
            // go to the caller's actions.
            orderVoucherEntity = result;
        }, theError, finallyAction);
    }

    public OrderPriceEntity getOrderPriceEntity() {
        return orderPriceEntity;
    }

    public void saveOrder(Action1<Long> nextAction) {
        // The pay amount is the last total from calculation, clamped at 0 below. For example, a
        // total of -50 is sent as 0.
        productCreateOrderEntity.payAmount = orderPriceEntity.total;

        productCreateOrderEntity.isShopCoupon = isShopCoupon;

        if (productCreateOrderEntity.payAmount < 0) {
            productCreateOrderEntity.payAmount = 0L;
        }

        subscribe(OrderModel.createProductOrder(productCreateOrderEntity), (id) -> {
            // After the order is created, the cart is cleared. nextAction receives the new order
            // id whether the clear succeeds or fails, since clearAllOrder runs its action on both
            // paths.
            clearAllOrder(() ->
                    Observable.just(id).subscribe(nextAction)
            );
        }, (e) -> {
            error.onNext(e);
        }, () -> {

        });
    }
}
