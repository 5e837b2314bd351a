/*
 * Shows the outcome of an order payment. bindUi fetches the pay status for an id and stores the
 * entity, then sendUiBind turns it into a pay-status flag, a status name and a list of five label
 * and value rows for the view. Fetch failures go to error and completion to loadOnComplete, and
 * clearError pushes null into error.
 */
package com.quanofen.viewmodel.order;

import com.google.common.collect.Lists;
import com.quanofen.main.R;
import com.quanofen.main.model.TitleTextItem;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.order.OrderPayEntity;
import com.quanofen.model.order.OrderModel;
import com.quanofen.viewmodel.BaseViewModel;

import java.util.List;

import rx.subjects.BehaviorSubject;

public class OrderSuccessViewModel extends BaseViewModel {

    private final BehaviorSubject<Throwable> error      = BehaviorSubject.create();
    private final BehaviorSubject<Object> loadOnComplete= BehaviorSubject.create();
    /**
     * Starts as an empty list, so a bound list view can render before the fetch returns.
     */
    private final BehaviorSubject<List<TitleTextItem>> item= BehaviorSubject.create(Lists.<TitleTextItem>newArrayList());
    private final BehaviorSubject<Boolean> payStatus    = BehaviorSubject.create(false);
    private final BehaviorSubject<String> payStatusName = BehaviorSubject.create("");

    /**
     * Null until the first successful fetch, and sendUiBind is only called after it is set.
     */
    private OrderPayEntity entity;

    private void sendUiBind() {
        // The flag is true only for a payStatus of exactly 50; any other code gives false.
        payStatus.onNext(entity.payStatus == 50);
        payStatusName.onNext(entity.payStatusName == null ? "" : entity.payStatusName);

        // Each call emits a fresh list rather than changing the previous one, so an observer
        // holding the old list keeps it unchanged.
        List<TitleTextItem> arrayList = Lists.newArrayList();

        arrayList.add(new TitleTextItem(getString(R.string.text_order_shop_name), entity.businessName));
        arrayList.add(new TitleTextItem(getString(R.string.text_order_order_id),  entity.orderCode));
        // Only this label gets an extra character appended after its resource string.
        arrayList.add(new TitleTextItem(getString(R.string.text_order_pay_way)+"\uff1a",  entity.paymentTypeName));
        arrayList.add(new TitleTextItem(getString(R.string.text_order_transaction_time),   Utils.getFormatDateWithHour(entity.paidTime)));
        // The amount goes through toPriceDouble and then getPrice before display.
        arrayList.add(new TitleTextItem(getString(R.string.text_order_transaction_price),        PriceUtil.getPrice(PriceUtil.toPriceDouble(entity.payAmount))));

        item.onNext(arrayList);
    }

    public void bindUi(long id) {
        subscribe(OrderModel.getOrderPayStatus(id),
                (entity) -> {
                    this.entity = entity;
                    sendUiBind();
                },
                e -> { error.onNext(e);},
                () -> { loadOnComplete.onNext("");}
        );

    }

    public OrderSuccessViewModel (Object tag) {
        super(tag);

    }

    @Override
    public void clearError() {
        super.clearError();
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<List<TitleTextItem>> getItem() {
        return item;
    }

    public BehaviorSubject<Object> getLoadOnComplete() {
        return loadOnComplete;
    }

    public BehaviorSubject<Boolean> getPayStatus() {
        return payStatus;
    }

    public BehaviorSubject<String> getPayStatusName() {
        return payStatusName;
    }
}
