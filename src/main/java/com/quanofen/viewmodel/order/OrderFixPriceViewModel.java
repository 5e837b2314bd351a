/*
 * Parses a JSON list of order line items into display items, splits out the amounts for the
 * delivery fee and for sellerFree, and keeps a running total that the UI observes through
 * BehaviorSubjects. bindUi runs first: it stores the order id and seeds the fee fields. After
 * that, the Action1 values returned by setDeliveryFee and setSellerFree let edit fields change a
 * fee and recompute the total. save then sends the order id and the current fee fields to
 * OrderModel.sellEditOrder and reports failures through the error subject.
 */
package com.quanofen.viewmodel.order;

import com.google.common.collect.Lists;
import com.quanofen.main.model.TitleTextItem;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.model.order.OrderModel;
import com.quanofen.viewmodel.BaseViewModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class OrderFixPriceViewModel extends BaseViewModel {

    /**
     * Set only by bindUi and read by save, so a save before bindUi sends 0.
     */
    private long orderId;
    private long deliveryFee;
    private long sellerFree;
    /**
     * Sum of the tag amounts of every item whose kind is neither 11089 nor 11088; each total is
     * built on top of it.
     */
    private long    otherTotal = 0;

    /**
     * Holds the last save failure; because a BehaviorSubject replays its latest value to new
     * subscribers, clearError pushes null so they see no stale error.
     */
    private final BehaviorSubject<Throwable>                error               = BehaviorSubject.create();
    /**
     * Starts false; bindUi pushes true when parsing the JSON or walking the items throws, and
     * false after a full load.
     */
    private final BehaviorSubject<Boolean>                  errorLoad           = BehaviorSubject.create(false);


    private final BehaviorSubject<List<TitleTextItem>>      commodityOrderItem                = BehaviorSubject.create(Lists.newArrayList());
    private final BehaviorSubject<Long>                     deliveryFeeBehaviorSubject        = BehaviorSubject.create(0L);
    private final BehaviorSubject<Long>                     sellerFreeFeeBehaviorSubject      = BehaviorSubject.create(0L);
    private final BehaviorSubject<Long>                     total                             = BehaviorSubject.create(0L);




    public OrderFixPriceViewModel(Object fragment) {
        super(fragment);
    }

    /**
     * Computes otherTotal + deliveryFee - sellerFree, e.g. 500 + 100 - 50 = 550; the result is not
     * clamped, so a sellerFree larger than the other two gives a negative total.
     */
    private void calculation()
    {
        long countTotal = otherTotal + deliveryFee - sellerFree;
        total.onNext(countTotal);
    }

    public BehaviorSubject<Boolean> getErrorLoad() {
        return errorLoad;
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<List<TitleTextItem>> getCommodityOrderItem() {
        return commodityOrderItem;
    }

    public BehaviorSubject<Long> getDeliveryFee() {
        return deliveryFeeBehaviorSubject;
    }

    public BehaviorSubject<Long> getSellerFreeFee() {
        return sellerFreeFeeBehaviorSubject;
    }

    public BehaviorSubject<Long> getTotal() {
        return total;
    }

    /**
     * Accepts Double, Integer or numeric String; a Double is truncated (12.9 gives 12), null or
     * any other type gives 0, and a non-numeric String throws NumberFormatException, which each
     * caller in bindUi catches.
     */
    private long toRmb(Object val)
    {
        long result = 0l;
        if (val != null)
        {
            if (val instanceof Double)
                result = ((Double) val).longValue();
            else if (val instanceof  Integer)
                result = ((Integer) val).longValue();
            else if (val instanceof String)
                result = Long.valueOf((String) val);
        }
        return result;
    }

    public void bindUi(long orderId,String commodityOrderItem)
    {
        this.orderId = orderId;

        List<TitleTextItem> items = null;
        try {
            items = new JsonHelper().fromJson(commodityOrderItem, new TypeToken<List<TitleTextItem>>() {}.getType());
            TitleTextItem itemRemove = null;
            for(TitleTextItem i: items)
            {
                if (11089 == i.kind)
                {
                    //运费
                    try {
                        // The item that feeds deliveryFee is removed from the displayed list after
                        // the loop, so this fee is shown only through its own subject.
                        deliveryFee = toRmb(i.tag);
                    } catch (Exception ex) {
                        deliveryFee = 0;
                    }
                    itemRemove = i;
                }
                else if (11088 == i.kind)
                {
                    //卖家免费
                    try {
                        // Unlike the deliveryFee item, this item stays in the displayed list.
                        sellerFree = toRmb(i.tag);
                    } catch (Exception ex) {
                        sellerFree = 0;
                    }
                }
                else
                {
                    //其他费用
                    try {
                        // A failed conversion is ignored here, so that item adds nothing to
                        // otherTotal.
                        otherTotal += toRmb(i.tag);
                    }
                    catch (Exception ex) {

                    }
                }
            }
            if (itemRemove != null)
                items.remove(itemRemove);
            // The list is published before the fee subjects, so it can appear one step before the
            // fees and total arrive.
            this.commodityOrderItem.onNext(items);
        } catch (Exception e) {
            // On a parse failure the method exits early, and the fee subjects and total keep their
            // previous values.
            errorLoad.onNext(true);
            return;
        }

        deliveryFeeBehaviorSubject.onNext(deliveryFee);
        sellerFreeFeeBehaviorSubject.onNext(sellerFree);

        calculation();
        errorLoad.onNext(false);
    }

    public Action1<String> setDeliveryFee() {
        // Recomputes the total from the new value so the shown sum follows each edit; save later
        // sends this field.
        return (String p)->{
            deliveryFee = PriceUtil.formPrice(p);
            calculation();
        };
    }

    public Action1<String> setSellerFree() {
        return (String p)->{
            sellerFree = PriceUtil.formPrice(p);
            calculation();
        };
    }

    public void save(Action0 func)
    {
        // Sends whatever the fee fields hold at call time, including edits made through the setter
        // actions.
        Observable<Boolean> model = OrderModel.sellEditOrder(orderId,deliveryFee,sellerFree);
        subscribe(model,
                (Boolean)->{
                },(Throwable)->{
                    error.onNext(Throwable);
                },func);
    }

    @Override
    public void clearError() {
        super.clearError();
        error.onNext(null);
    }
}
