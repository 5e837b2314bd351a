/*
 * Loads the shop's vouchers through ShopModel into a shared list, hands that list to a footer
 * adapter, and reports failures and completion on two subjects that replay their latest value. The
 * adapter must be set through the action from setAdapter before bindUI delivers data, because the
 * success handler calls it directly. Each row is bound by a ViewItemBind instance, which reads the
 * entity at its index from the same outer list and republishes its fields, reshaped for display,
 * on its own subjects. A separate call builds the voucher help page URL from a base fetched
 * through HtmlModel.
 */
package com.quanofen.viewmodel.shop;

import com.google.common.collect.Lists;
import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.model.HtmlModel;
import com.quanofen.model.entity.shop.ShopVoucherEntity;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.viewmodel.BaseViewModel;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class ShopVoucherViewModel extends BaseViewModel {

    /**应用于adapter**/
    protected BaseFooterViewAdapter adapter;

    /**错误消息**/
    protected final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    /**加载完成**/
    protected final BehaviorSubject<Object> loadOnComplete = BehaviorSubject.create();

    /**
     * Shared by bindUI and every ViewItemBind; rows look entities up here by index, so the list is
     * cleared and refilled in place rather than replaced.
     */
    protected List<ShopVoucherEntity> list = Lists.newArrayList();

    public ShopVoucherViewModel(Object context) {
        super(context);
    }

    public void bindUI(){

        // Hands the voucher stream and its success, error and completion handlers to the base
        // class's subscribe.
        subscribe(
                ShopModel.getVouchers(),
                entityList -> {
                    // Clearing first makes each delivery replace the earlier contents instead of
                    // appending, and the adapter always receives the same list object.
                    list.clear();
                    list.addAll(entityList);

                    adapter.setList(list);
                },
                t -> error.onNext(t),
                () -> {
                    // The empty string carries no data; only the emission itself signals that
                    // loading finished.
                    loadOnComplete.onNext("");
                }
        );
    }
    @Override
    public void clearError() {
        super.clearError();
        // Because a BehaviorSubject replays its latest value, pushing null stops later subscribers
        // from seeing a stale error, so observers of getError must accept null.
        error.onNext(null);
    }
    public BehaviorSubject<Throwable> getError() {
        return error;
    }
    //功能介绍的URL
    public Observable<String> getHtmlUrl(String id){
  // The id is appended as an extra query parameter, so the base URL is expected to hold a query
  // string already: base "...?a=1" with id "7" gives "...?a=1&voucherId=7". The fetch runs on a
  // new thread and results arrive on the Android main thread.
  return HtmlModel.getHtml(getString(R.string.api_url_html_voucher))
              .map(s ->  s+"&voucherId="+id)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
    public BehaviorSubject<Object> getLoadOnComplete() {
        return loadOnComplete;
    }

    /**
     * Each call creates a new binder with its own subjects, so each row view needs its own
     * instance.
     */
    public ShopVoucherItemViewModel getViewItemBind() {
        return new ViewItemBind();
    }

    /**
     * Only the returned action assigns the adapter; calling setAdapter alone changes nothing.
     */
    public Action1<BaseFooterViewAdapter> setAdapter(){
        return baseFooterViewAdapter -> {
            this.adapter = baseFooterViewAdapter;
        };

    }

    /**
     * Until bindItem runs, the subjects hold defaults: -1 for face value and status type, 0 for
     * issued and background, and empty strings. Limit becomes prefix text, the converted price and
     * suffix text when paymentLimit is positive; a null paymentLimit counts as 0 and gives an
     * empty string.
     */
    public class ViewItemBind implements ShopVoucherItemViewModel{
        /**优惠券金额**/
        private final BehaviorSubject<Long> faceValue = BehaviorSubject.create((long)-1);
        /**优惠券截止**/
        private final BehaviorSubject<Long> expireTime = BehaviorSubject.create();
        /**优惠券ID**/
        private final BehaviorSubject<String> id = BehaviorSubject.create("");
        /**状态**/
        private final BehaviorSubject<String> status = BehaviorSubject.create("");
        /**使用说明**/
        private final BehaviorSubject<String> use = BehaviorSubject.create("");
        /**限额**/
        private final BehaviorSubject<String> limit = BehaviorSubject.create("");
        /**名称**/
        private final BehaviorSubject<String> name = BehaviorSubject.create("");
        /**数量**/
        private final BehaviorSubject<Long> issued = BehaviorSubject.create((long)0);
        /**状态值**/
        private final BehaviorSubject<Integer> statusType = BehaviorSubject.create(-1);
        /**背景**/
        private final BehaviorSubject<Integer> itemBackground = BehaviorSubject.create(0);

        @Override
        public void bindItem(int index) {

            // Observable.just emits synchronously, so every chain below looks up list.get(index)
            // again at subscription and publishes at once; index must lie within the list's
            // bounds.
            Observable<ShopVoucherEntity> entityObservable = Observable.just(list).map(l -> l.get(index));

            /**优惠券金额**/
            entityObservable.map(entity -> entity.faceValue).subscribe(f -> faceValue.onNext(f));
            /**优惠券截止**/
            entityObservable.map(entity -> entity.expireTime).subscribe(ex -> expireTime.onNext(ex));
            /**优惠券ID**/
            entityObservable.map(entity -> entity.voucherId == null ? "" : entity.voucherId).subscribe(i -> id.onNext(i));
            /**状态**/
            Observable.combineLatest(
                    entityObservable.map(entity -> entity.statusName == null ? "" : entity.statusName),
                    entityObservable.map(entity -> entity.issued),
                    (s, l) -> {
                        // The status name is shown only when issued is zero or less: issued 3
                        // gives "", issued 0 gives the name.
                        return l > 0? "" : s;
                    }
            ).subscribe(s -> status.onNext(s));

            /**使用说明，状态不是35/50时高亮数量**/
            Observable.combineLatest(
                    entityObservable.map(entity -> entity.typeName == null ? "" : entity.typeName),
                    entityObservable.map(entity -> entity.issued),
                    entityObservable.map(entity -> entity.status),
                    (s, l, st) -> {
                        // Every occurrence of the issued count's digits is wrapped, including
                        // digits inside a longer number: typeName "3 left" with issued 3 and
                        // status 10 becomes "<font color='#FFFF99'>3</font> left".
                        return (l > 0 && st != 35 && st != 50) ? s.replace(l+"", "<font color='#FFFF99'>" + l + "</font>") : s;
                    }
            ).subscribe(s -> use.onNext(s));
            /**优惠卷标题**/
            entityObservable.map(entity -> entity.name == null ? "" : entity.name).subscribe(n -> name.onNext(n));
            /**限额**/
            entityObservable.map(entity -> entity.paymentLimit == null ? 0L : entity.paymentLimit.longValue())
                    .map(l -> (l>0) ? getString(R.string.text_full)+""+PriceUtil.getPrecentInteger(PriceUtil.toPriceDouble(l))+getString(R.string.text_minus) : "")
                    .subscribe(limit -> ShopVoucherViewModel.ViewItemBind.this.limit.onNext(limit));

            /**数量**/
            entityObservable.map(entity -> entity.issued).subscribe(i -> issued.onNext(i));

            /**状态值**/
            entityObservable.map(entity -> entity.status).subscribe(s -> statusType.onNext(s));

            /**背景：状态35/50为-1，否则按数量是否大于0取1或0**/
            Observable.combineLatest(
                    entityObservable.map(entity -> entity.issued),
                    entityObservable.map(entity -> entity.status),
                    (i, s) -> {
                        // For example, status 10 with issued 0 gives 0, while status 50 gives -1
                        // whatever issued is.
                        return (s != 35 && s != 50) ? (i > 0)?1:0 : -1;
                    }
            ).subscribe(b -> itemBackground.onNext(b));
        }

        @Override
        public BehaviorSubject<Long> getExpireTime() {
            return expireTime;
        }

        @Override
        public BehaviorSubject<Long> getFaceValue() {
            return faceValue;
        }

        @Override
        public BehaviorSubject<String> getId() {
            return id;
        }

        @Override
        public Observable<String> getNotCanReason() {
            return null;
        }

        @Override
        public Observable<Boolean> getIsUse() {
            return null;
        }

        @Override
        public Observable<String> getStatus() {
            return status;
        }

        @Override
        public Observable<String> getUse() {
            return use;
        }

        @Override
        public Observable<String> getLimit() {
            return limit;
        }

        @Override
        public Observable<String> getName() {
            return name;
        }

        @Override
        public Observable<Long> getIssued() {
            return issued;
        }

        @Override
        public Observable<Integer> getStatusType() {
            return statusType;
        }

        @Override
        public Observable<Integer> getItemBackground() {
            return itemBackground;
        }
    }
}
