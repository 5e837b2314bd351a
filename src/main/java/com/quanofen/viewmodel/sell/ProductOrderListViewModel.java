/*
 * Loads the seller's order list from SellModel and pushes it into a recycler adapter that the view
 * hands over through setAdapter. Failures go to the error subject and completion goes to
 * onComplete, so the view can observe both. ItemViewModel binds one row. It reads the shared
 * adapter's list at a position and fans each field into its own BehaviorSubject for the layout to
 * observe. The adapter must be set before the list arrives, and before any row is bound.
 */
package com.quanofen.viewmodel.sell;

import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.model.entity.sell.SellCompleteOrderEntity;
import com.quanofen.model.sell.SellModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 订单列表
 *
 */
public class ProductOrderListViewModel extends BaseViewModel{

    /**
     * Replays the latest error to new subscribers. clearError pushes null here, so observers must
     * accept a null value.
     */
    protected final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    protected final BehaviorSubject<Object> onComplete = BehaviorSubject.create();

    protected BaseFooterViewAdapter adapter;

    public ProductOrderListViewModel(Object context) {
        super(context);
    }

    /**
     * 绑定Ui事件
     */
    public void bindUi() {

        // The loaded list goes to sendUi and errors are forwarded to the error subject. Completion
        // emits an empty string, because a subject needs some value to signal it.
        subscribe(SellModel.getSellProductOrderList(),this::sendUi,error::onNext,()->onComplete.onNext(""));
    }

    /**
     * 清除错误信息
     */
    @Override
    public void clearError() {
        super.clearError();
        // Emitting null replaces the replayed error, so a view that subscribes later does not see
        // the old failure again.
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    /**
     * 设置列表数据
     * @param sellCompleteOrderEntitys
     */
    protected void sendUi(List<SellCompleteOrderEntity> sellCompleteOrderEntitys)
    {
        // If no adapter has been set yet, the list is dropped rather than stored, so it is not
        // shown later.
        if(adapter!=null)
        {
            adapter.setList(sellCompleteOrderEntitys);

        }
    }

    /**
     * Returned as an Action1 so a binding can call it with the adapter. The stored adapter is the
     * one sendUi fills and every ItemViewModel reads.
     */
    public Action1<BaseFooterViewAdapter> setAdapter()
    {
        return (adapter)->this.adapter = adapter;
    }

    protected Func1<Integer,String> getFuncCountName()
    {
        return (i)->getString(R.string.text_product_format_count,i);
    }

    /**
     * A null value, or one of four or fewer characters, is returned unchanged. Otherwise all but
     * the last four characters are grey and the last four are blue. For example, 13812345678
     * becomes a grey 1381234 followed by a blue 5678.
     */
    protected Func1<String,String> getFuncOrderPhone()
    {
        return (i)->{
            if(i!=null)
            {
                if(i.length()>4)
                {
                    String tail = i.substring(i.length()-4,i.length());
                    i = "<font color='#dddddd'>"+i.substring(0,i.length()-4)+"</font>";
                    i = i+"<font color='#03a9f4'>";
                    i = i+tail;
                    i = i+"</font>";
                }
            }
            return i;
        };
    }

    /**
     * Unlike the phone format, the leading part keeps its default colour and only the last four
     * characters are red. For example, A12345 becomes A1 followed by a red 2345.
     */
    protected Func1<String,String> getFuncOrderCode()
    {
        return (i)->{
            if(i!=null)
            {
                if(i.length()>4)
                {
                    String tail = i.substring(i.length()-4,i.length());
                    i = i.substring(0,i.length()-4)+"<font color='#FF0000'>";
                    i = i+tail;
                    i = i+"</font>";
                }
            }
            return i;
        };
    }

    public BehaviorSubject<Object> getOnComplete() {
        return onComplete;
    }

    /**
     * Each call makes a new row model. All of them share this view model's adapter.
     */
    public ItemViewModel getItem()
    {
        return new ItemViewModel();
    }

    /**
     * 订单条目
     */
    public class ItemViewModel implements RecyclerViewItemBind
    {

        private final BehaviorSubject<Long> orderId = BehaviorSubject.create();

        private final BehaviorSubject<String> receiverName = BehaviorSubject.create();

        private final BehaviorSubject<String> receiverTel = BehaviorSubject.create();

        private final BehaviorSubject<String> receiverAddress = BehaviorSubject.create();

        private final BehaviorSubject<String> deliverType = BehaviorSubject.create();

        private final BehaviorSubject<String> payType = BehaviorSubject.create();

        /** 商品数与订单总价**/
        private final BehaviorSubject<String> count = BehaviorSubject.create();

        private final BehaviorSubject<String> orderPrice = BehaviorSubject.create();

        private final BehaviorSubject<String> totalOrderCount = BehaviorSubject.create();

        private final BehaviorSubject<String> orderCode = BehaviorSubject.create();

        private final BehaviorSubject<String> orderTime = BehaviorSubject.create();



        @Override
        public void bindItem(int position) {

            // The adapter is captured when bind runs, and its list element is cast to the entity
            // type. Each map chain below subscribes separately, so the list is read again for
            // every field. The position must be a valid index into that list.
            Observable<SellCompleteOrderEntity> sellCompleteOrderEntityObservable = Observable.just(adapter).map((a)->a.getList()).map((s)->(SellCompleteOrderEntity) s.get(position));

            sellCompleteOrderEntityObservable.map((s)->s.orderId).subscribe(orderId::onNext);

            sellCompleteOrderEntityObservable.map((s)->s.receiverName==null?"":s.receiverName).subscribe(receiverName::onNext);

            sellCompleteOrderEntityObservable.map((s)->s.receiverTel==null?"":s.receiverTel).map(getFuncOrderPhone()).subscribe(receiverTel::onNext);

            sellCompleteOrderEntityObservable.map((s)->s.receiverAddress==null?"":s.receiverAddress).subscribe(receiverAddress::onNext);

            // A value of 1 shows the home delivery text and 2 shows the in-store text. Any other
            // value shows an empty string. The payment type below follows the same pattern.
            sellCompleteOrderEntityObservable.map((s)->s.deliverType)
                    .map((s)->s==1?getString(R.string.text_delivery_way_house):(s==2?getString(R.string.text_delivery_way_shop):""))
                    .subscribe((s)->deliverType.onNext(s));

            sellCompleteOrderEntityObservable.map((s)->s.payType)
                    .map((s)->s==1?getString(R.string.text_pay_way_online):(s==2?getString(R.string.text_pay_way_offline):""))
                    .subscribe((s)->payType.onNext(s));

            // Both sources emit exactly once, so combineLatest emits a single string. It is the
            // formatted item count and the formatted total joined by four spaces.
            Observable.combineLatest(
                    sellCompleteOrderEntityObservable.map((s)->s.count).map(getFuncCountName()),
                    sellCompleteOrderEntityObservable.map((s)->s.orderPrice).map((s)->getString(R.string.text_order_total_format,PriceUtil.toPriceHtml(s)+"")),
                    (s1,s2)->s1+"    "+s2).subscribe((o)->count.onNext(o));

            // This passes the price as a format argument, as the combined count text above does,
            // so the two texts agree for the same order.
            sellCompleteOrderEntityObservable.map((s)->s.orderPrice).map((s)->getString(R.string.text_order_total_format,PriceUtil.toPriceHtml(s)+"")).subscribe((o)->{
                orderPrice.onNext(o);
            });

            // The total order count is formatted through a string resource, the same way as the
            // item count.
            sellCompleteOrderEntityObservable.map((s)->s.totalOrderCount)
                    .map((s)->getString(R.string.text_order_format_count,s)).subscribe(totalOrderCount::onNext);

            sellCompleteOrderEntityObservable.map((s) -> s.orderCode==null?"":s.orderCode).map(getFuncOrderCode()).subscribe(orderCode::onNext);

            // Formats the creation time as year-month-day followed by a 24-hour hour and minute.
            sellCompleteOrderEntityObservable.map((s) -> s.createTime).map((s) -> TimeUtil.format("yyyy-MM-dd HH:mm", s)).subscribe(orderTime::onNext);
        }

        public BehaviorSubject<String> getCount() {
            return count;
        }

        public BehaviorSubject<String> getDeliverType() {
            return deliverType;
        }

        public BehaviorSubject<String> getOrderCode() {
            return orderCode;
        }

        public BehaviorSubject<Long> getOrderId() {
            return orderId;
        }

        public BehaviorSubject<String> getOrderPrice() {
            return orderPrice;
        }

        public BehaviorSubject<String> getOrderTime() {
            return orderTime;
        }

        public BehaviorSubject<String> getPayType() {
            return payType;
        }

        public BehaviorSubject<String> getReceiverAddress() {
            return receiverAddress;
        }

        public BehaviorSubject<String> getReceiverName() {
            return receiverName;
        }

        public BehaviorSubject<String> getReceiverTel() {
            return receiverTel;
        }

        public BehaviorSubject<String> getTotalOrderCount() {
            return totalOrderCount;
        }
    }

}
