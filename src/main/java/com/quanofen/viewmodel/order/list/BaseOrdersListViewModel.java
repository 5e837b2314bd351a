/*
 * Base view model for an order list, where bindUi and onPageNext are left to subclasses and the
 * recycler adapter arrives through the callback returned by setAdapter. Each Item, when bound to a
 * position, reads the entity at that position from the adapter's list. It pushes the raw fields
 * and ready-to-display strings into its own BehaviorSubjects, which callers reach through the
 * getters. Errors go out through a shared BehaviorSubject that clearError resets to null. The
 * adapter callback must have run before any Item is bound, because bindItem reads
 * adapter.getList() directly.
 */
package com.quanofen.viewmodel.order.list;

import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.model.entity.order.OrdersListEntity;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public abstract class BaseOrdersListViewModel extends BaseViewModel {

    /**
     * Replays its latest value to each new subscriber; clearError emits null, so subscribers must
     * read null as "no error" rather than as a failure.
     */
    protected final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    /**
     * Assigned only by the callback from setAdapter and null until that callback runs;
     * Item.bindItem dereferences it without a check.
     */
    protected BaseFooterViewAdapter adapter;

    public BaseOrdersListViewModel(Object context) {
        super(context);
    }

    @Override
    public void clearError() {
        super.clearError();
        // Emitting null overwrites the cached error, so a subscriber arriving later does not
        // receive a stale one.
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public abstract void bindUi(String phone,Action1<Boolean> action1,Action0 onLoadMoreListener);
    public abstract void onPageNext(Action1<Boolean> action1,Action0 onLoadMoreListener);

    /**
     * Hands back a callback rather than taking the adapter directly; each invocation replaces the
     * adapter for every Item, including Items created earlier, since they read the outer field at
     * bind time.
     */
    public Action1<BaseFooterViewAdapter> setAdapter() {
        return adapter -> {
            this.adapter = adapter;
        };
    }

    public Item getItem() {
        return new Item();
    }

    /**
     * Non-static so it can read the outer adapter and the formatting functions; one instance holds
     * the bound values for one row and can be rebound to another position.
     */
    public class Item implements RecyclerViewItemBind{

        private final BehaviorSubject<Long> orderId = BehaviorSubject.create();
        private final BehaviorSubject<String> orderCode = BehaviorSubject.create();
        private final BehaviorSubject<String> receiverName = BehaviorSubject.create();
        private final BehaviorSubject<String> receiverTel = BehaviorSubject.create();
        private final BehaviorSubject<Integer> deliverType = BehaviorSubject.create();
        private final BehaviorSubject<Integer> payType = BehaviorSubject.create();
        private final BehaviorSubject<Integer> count = BehaviorSubject.create();
        private final BehaviorSubject<Long> createTime = BehaviorSubject.create();
        private final BehaviorSubject<Long> orderAmount = BehaviorSubject.create();
        private final BehaviorSubject<Long> payAmount = BehaviorSubject.create();
        private final BehaviorSubject<String> statusName = BehaviorSubject.create();
        private final BehaviorSubject<Integer> specialType = BehaviorSubject.create();
        private final BehaviorSubject<Integer> orderType = BehaviorSubject.create();
        private final BehaviorSubject<String> subject = BehaviorSubject.create();

        private final BehaviorSubject<Long> acceptTime = BehaviorSubject.create();
        private final BehaviorSubject<Long> finishTime = BehaviorSubject.create();

        /** UI显示需要 */
        private final BehaviorSubject<String> deliverTypeCH = BehaviorSubject.create();
        private final BehaviorSubject<String> payTypeCH = BehaviorSubject.create();
        private final BehaviorSubject<String> orderTime = BehaviorSubject.create();
        private final BehaviorSubject<String> countCH = BehaviorSubject.create();
        private final BehaviorSubject<String> orderCodeCH = BehaviorSubject.create();
        private final BehaviorSubject<String> mobileCH = BehaviorSubject.create();
        /**
         * Mirrors payAmount, not orderAmount.
         */
        private final BehaviorSubject<Long> price = BehaviorSubject.create();

        /**
         * Holds the consumption label for order type 1 and the empty string for every other type.
         */
        private final BehaviorSubject<String> lehuiName = BehaviorSubject.create();


        @Override
        public void bindItem(int position) {
            // The source is cold, so the list lookup and cast run again for every subscription
            // below. Observable.just emits synchronously, so each subject holds its new value
            // before bindItem returns.
            Observable<OrdersListEntity> obsObj = Observable.just(adapter.getList())
                    .map(orderListEntities -> (OrdersListEntity) orderListEntities.get(position));

            // Unlike the string fields below, these values are forwarded as they are, with no
            // replacement for null.
            obsObj.map(obj -> obj.orderId).subscribe(orderId::onNext);
            // Null strings become "", so none of the string subjects fed here receives null.
            obsObj.map(obj -> obj.orderCode==null?"":obj.orderCode).subscribe(orderCode::onNext);
            obsObj.map(obj -> obj.receiverName==null?"":obj.receiverName).subscribe(receiverName::onNext);
            obsObj.map(obj -> obj.receiverTel==null?"":obj.receiverTel).subscribe(receiverTel::onNext);
            obsObj.map(obj -> obj.deliverType).subscribe(deliverType::onNext);
            obsObj.map(obj -> obj.payType).subscribe(payType::onNext);
            obsObj.map(obj -> obj.count).subscribe(count::onNext);
            obsObj.map(obj -> obj.createTime).subscribe(createTime::onNext);
            obsObj.map(obj -> obj.orderAmount).subscribe(orderAmount::onNext);
            obsObj.map(obj -> obj.payAmount).subscribe(payAmount::onNext);
            obsObj.map(obj -> obj.statusName==null?"":obj.statusName).subscribe(statusName::onNext);
            obsObj.map(obj -> obj.specialType).subscribe(specialType::onNext);
            obsObj.map(obj -> obj.orderType).subscribe(orderType::onNext);

            obsObj.map(obj -> obj.acceptTime).subscribe(acceptTime::onNext);
            obsObj.map(obj -> obj.finishTime).subscribe(finishTime::onNext);

            // Code 1 and code 2 map to the two delivery labels; any other code, for example 3,
            // yields "".
            obsObj.map(obj -> obj.deliverType)
                    .map(type ->type == 1 ? getString(R.string.text_delivery_way_house):
                                 type == 2 ? getString(R.string.text_delivery_way_shop):"")
                    .subscribe(deliverTypeCH::onNext);

            // Same scheme as delivery: 1 and 2 give the online and offline labels, and anything
            // else gives "".
            obsObj.map(obj -> obj.payType)
                    .map(type ->type == 1 ? getString(R.string.text_pay_way_online):
                                 type == 2 ? getString(R.string.text_pay_way_offline):"")
                    .subscribe(payTypeCH::onNext);

            // Minute-precision pattern; how the long value is read as a time is decided by
            // TimeUtil.format.
            obsObj.map(obj -> obj.createTime)
                    .map(time -> TimeUtil.format("yyyy-MM-dd HH:mm",time))
                    .subscribe(orderTime::onNext);

            // Passes through the formatter below; for example "123456789" becomes the product-code
            // label, then "12345", then "6789" inside a red font tag.
            obsObj.map(obj -> obj.orderCode==null?"":obj.orderCode)
                    .map(getFuncOrderCode()).subscribe(orderCodeCH::onNext);
            // Null phones are turned into "" first, so the formatter below returns "" unchanged
            // for them.
            obsObj.map(obj -> obj.receiverTel==null?"":obj.receiverTel)
                    .map(getFuncOrderPhone()).subscribe(mobileCH::onNext);
            obsObj.map(obj -> obj.payAmount).subscribe(price::onNext);

            // order type 1 shows no count and no subject, only the consumption amount
            Observable.combineLatest(
                    obsObj.map(obj -> obj.orderType),
                    obsObj.map(obj -> obj.count),
                    (orderType,count) -> orderType == 1 ? Integer.valueOf(-1) : count)
                    .map(getFuncCountName()).subscribe(countCH::onNext);

            // Each input emits one value, so combineLatest emits once after both have arrived; for
            // order type 1 the subject is blanked, and a null subject becomes "".
            Observable.combineLatest(
                    obsObj.map(obj -> obj.orderType),
                    obsObj.map(obj -> obj.subject),
                    (orderType,subject) -> orderType == 1 ? "" : subject==null?"":subject)
                    .subscribe(subject::onNext);

            // For order type 1 the label is the consumption text followed by orderAmount formatted
            // by PriceUtil.formatRMB; any other type gives "".
            Observable.combineLatest(
                    obsObj.map(obj -> obj.orderType),
                    obsObj.map(obj -> obj.orderAmount),
                    (orderType,amount) -> orderType == 1 ?
                            getString(R.string.text_consumption) + PriceUtil.formatRMB((long) amount)
                            : "")
                    .subscribe(lehuiName::onNext);
        }

        /**
         * Getters return the live subjects themselves, so a caller holding one also sees every
         * later rebind of this Item.
         */
        public BehaviorSubject<String> getLehuiName() {
            return lehuiName;
        }

        public BehaviorSubject<String> getOrderTime() {
            return orderTime;
        }

        public BehaviorSubject<String> getOrderCodeCH() {
            return orderCodeCH;
        }

        public BehaviorSubject<String> getMobileCH() {
            return mobileCH;
        }

        public BehaviorSubject<Long> getPrice() {
            return price;
        }

        public BehaviorSubject<String> getCountCH() {
            return countCH;
        }

        public BehaviorSubject<String> getPayTypeCH() {
            return payTypeCH;
        }

        public BehaviorSubject<String> getDeliverTypeCH() {
            return deliverTypeCH;
        }

        public BehaviorSubject<Long> getAcceptTime() {
            return acceptTime;
        }

        public BehaviorSubject<Long> getFinishTime() {
            return finishTime;
        }

        public BehaviorSubject<String> getSubject() {
            return subject;
        }

        public BehaviorSubject<Integer> getOrderType() {
            return orderType;
        }

        public BehaviorSubject<Long> getOrderId() {
            return orderId;
        }

        public BehaviorSubject<String> getOrderCode() {
            return orderCode;
        }

        public BehaviorSubject<String> getReceiverName() {
            return receiverName;
        }

        public BehaviorSubject<String> getReceiverTel() {
            return receiverTel;
        }

        public BehaviorSubject<Integer> getDeliverType() {
            return deliverType;
        }

        public BehaviorSubject<Integer> getPayType() {
            return payType;
        }

        public BehaviorSubject<Integer> getCount() {
            return count;
        }

        public BehaviorSubject<Long> getCreateTime() {
            return createTime;
        }

        public BehaviorSubject<Long> getOrderAmount() {
            return orderAmount;
        }

        public BehaviorSubject<Long> getPayAmount() {
            return payAmount;
        }

        public BehaviorSubject<String> getStatusName() {
            return statusName;
        }

        public BehaviorSubject<Integer> getSpecialType() {
            return specialType;
        }
    }

    /**
     * A count of 3 gives "3" followed by the unit string; zero or any negative value, including
     * the -1 used for order type 1, gives "".
     */
    protected Func1<Integer,String> getFuncCountName(){
        return count -> count<=0?"":count+getString(R.string.jian);
    }

    /**
     * Only codes longer than four characters get the label prefix and markup; shorter codes,
     * including "", come back unchanged with no label.
     */
    protected Func1<String,String> getFuncOrderCode(){
        return code -> {
            // The length check guarantees that the substring split leaves at least one leading
            // character before the last four.
            if (code!=null && code.length() > 4) {
                String text = code.substring(0,code.length() - 4);
                text+="<font color='#FF0000'>";
                text+=code.substring(code.length()-4,code.length());
                text+="</font>";
                // The label is prepended after the markup is built, so it stays outside the red
                // span.
                return getString(R.string.text_product_code) + text;
            }
            return code;
        };
    }

    /**
     * Splits the last four characters off in the same way as the order code: "abcdefgh" becomes
     * "abcd" in a light gray font tag followed by "efgh" in a blue one.
     */
    protected Func1<String,String> getFuncOrderPhone(){
        return phone -> {
            if (phone!=null && phone.length() > 4) {
                String text = "<font color='#dddddd'>";
                text+=phone.substring(0,phone.length() - 4);
                text+="</font>";

                text+="<font color='#03a9f4'>";
                text+=phone.substring(phone.length()-4,phone.length());
                text+="</font>";

                return text;
            }
            // Phones of four characters or fewer are returned without any markup.
            return phone;
        };
    }
}
