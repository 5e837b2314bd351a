/*
 * Presents the detail of one lucky-money packet as a set of BehaviorSubjects that a view can bind
 * to, plus an Item per row for the list of take records. bind requests the detail through
 * MoneyModel.detail. For each emitted entity it stores the entity and calls sendUi, which pushes
 * every derived value into the subjects and hands a copy of the records to the adapter. The
 * adapter field is shared: sendUi fills it, and each Item reads its row back from it by position.
 * So the action from setAdapter must run before the detail arrives, or the list stays unfilled.
 */
package com.quanofen.viewmodel.wallet;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.model.entity.wallet.LuckMoneyDetailEntity;
import com.quanofen.model.entity.wallet.LuckMoneyTakeRecordEntity;
import com.quanofen.model.pay.MoneyModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class LuckMoneyLogDetailViewModel extends BaseViewModel {
    private final BehaviorSubject<String> count = BehaviorSubject.create();
    private final BehaviorSubject<Long> price = BehaviorSubject.create();
    private final BehaviorSubject<String> logo = BehaviorSubject.create();
    private final BehaviorSubject<String> name = BehaviorSubject.create();
    private final BehaviorSubject<String> note = BehaviorSubject.create();
    private final BehaviorSubject<Integer> type = BehaviorSubject.create();
    private final BehaviorSubject<String> title = BehaviorSubject.create();


    private final BehaviorSubject<Boolean> isFight = BehaviorSubject.create();
    private final BehaviorSubject<Integer> status = BehaviorSubject.create();
    /**
     * Only this subject and none of the others above starts with a value (false), so views bound
     * to it get an emission before any detail has loaded.
     */
    private final BehaviorSubject<Boolean> isMyCreate = BehaviorSubject.create(false);

    private BaseFooterViewAdapter adapter;

    /**
     * Starts as an empty instance so getEntity has an object to return before bind delivers one.
     */
    private LuckMoneyDetailEntity entity = new LuckMoneyDetailEntity();

    public LuckMoneyLogDetailViewModel(Object tag) {
        super(tag);
    }

    private void sendUi() {
        // Takes the form taken/total, e.g. takeCount 3 and count 10 give "3/10".
        count.onNext(entity.takeCount + "/" + entity.count);
        price.onNext(entity.amount);
        logo.onNext(entity.lordAvatar == null ? "" : entity.lordAvatar);
        name.onNext(entity.getLordName());
        note.onNext(entity.description == null ? "" : entity.description);
        type.onNext(entity.type);
        // The title starts with the count text and unit, and a comma-separated suffix is added for
        // statuses 3, 5, 7 and 9 only; any other status leaves just the count text.
        String c = getString(R.string.text_luckmoney_count, entity.tookCount + "/" + entity.count) + getString(R.string.unit_count);
        switch (entity.status) {
            case 3:
                // For status 3 the remaining amount is added as an integer price. If the current
                // user created the packet, a note wrapped in an HTML font tag follows, so this
                // title can carry markup.
                c += "," + getString(R.string.text_surplus) + PriceUtil.formatPriceInteger(entity.remainingAmount) + getString(R.string.unit_price);
                if(entity.lordId == GCCoreManager.getInstance().getUserInfo().getUserId()) {
                    c += ",<font color='#8b572a'>" + getString(R.string.text_luckmoney_status3) + "</font>";
                }
                break;
            case 5:
                c += "," + getString(R.string.text_coupon_status_complete);
                break;
            case 7:
                c += "," + getString(R.string.text_coupon_status_overdue);
                break;
            case 9:
                c += "," + getString(R.string.text_member_return);
                break;
        }
        title.onNext(c);

        status.onNext(entity.status);
        // Only type 2 counts as a fight packet.
        isFight.onNext(entity.type == 2);

        // Uses the same creator check as the status 3 branch: the packet's lordId against the
        // logged-in user's id from GCCoreManager.
        isMyCreate.onNext(entity.lordId == GCCoreManager.getInstance().getUserInfo().getUserId());

        // The records are copied into a new list so that the placeholders added below don't change
        // the entity's own list. If the adapter is still null, nothing is set, and a later
        // setAdapter does not fill it until sendUi runs again.
        if (adapter != null && entity.takeRecords != null) {
            List<LuckMoneyTakeRecordEntity> list = Lists.newArrayList();
            list.addAll(entity.takeRecords);
            if (list.size() > 0) {
                // A non-empty list gets two extra entries from buildHide, e.g. 3 records become 5
                // rows. An empty list is passed on as is.
                list.add(LuckMoneyTakeRecordEntity.buildHide());
                list.add(LuckMoneyTakeRecordEntity.buildHide());
            }
            adapter.setList(list);
        }
    }

    public void bind(long userId, long luckMoneyId, Action1<Throwable> onError, Action0 onCompleted) {
        // Each emission from the detail call replaces the stored entity and redraws every subject,
        // so repeated emissions simply overwrite earlier values.
        subscribe(MoneyModel.detail(userId, luckMoneyId), entity -> {
            this.entity = entity;
            sendUi();
        }, onError, onCompleted);
    }

    public BehaviorSubject<String> getCount() {
        return count;
    }

    public LuckMoneyDetailEntity getEntity() {
        return entity;
    }

    public BehaviorSubject<Boolean> getIsFight() {
        return isFight;
    }

    public BehaviorSubject<Boolean> getIsMyCreate() {
        return isMyCreate;
    }

    /**
     * Each call makes a fresh Item with its own subjects, one per row binding.
     */
    public Item getItem() {
        return new Item();
    }

    public BehaviorSubject<String> getLogo() {
        return logo;
    }

    public BehaviorSubject<String> getName() {
        return name;
    }

    public BehaviorSubject<String> getNote() {
        return note;
    }

    public BehaviorSubject<Long> getPrice() {
        return price;
    }

    public BehaviorSubject<Integer> getStatus() {
        return status;
    }

    public BehaviorSubject<String> getTitle() {
        return title;
    }

    public BehaviorSubject<Integer> getType() {
        return type;
    }

    /**
     * Returns an action instead of taking the adapter. Running it stores the adapter that sendUi
     * fills and every Item reads from.
     */
    public Action1<BaseFooterViewAdapter> setAdapter() {
        return adapter -> this.adapter = adapter;
    }

    /**
     * A non-static inner class, so every Item reads rows from the enclosing view model's current
     * adapter.
     */
    public class Item implements RecyclerViewItemBind {
        private final BehaviorSubject<String> name = BehaviorSubject.create();
        private final BehaviorSubject<String> logo = BehaviorSubject.create();
        private final BehaviorSubject<Long> price = BehaviorSubject.create();
        private final BehaviorSubject<Long> time = BehaviorSubject.create();
        private final BehaviorSubject<Boolean> isLuckyDog = BehaviorSubject.create(false);
        /**
         * Starts true, so a row counts as hidden until bindItem emits a value for it.
         */
        private final BehaviorSubject<Boolean> isHide = BehaviorSubject.create(true);

        @Override
        public void bindItem(int position) {
            // The chain wraps the adapter and casts the element at position. Each of the six
            // subscriptions below runs it again on its own, and each emits once for the same
            // record.
            Observable<LuckMoneyTakeRecordEntity> observable = Observable.just(adapter)
                    .map(adapter -> adapter.getList())
                    .map(list -> (LuckMoneyTakeRecordEntity) list.get(position));

            // isHide receives true when the record's userId is positive and false otherwise.
            observable.map(entity -> (entity.userId > 0))
                    .subscribe(b -> isHide.onNext(b));

            observable.map(entity -> entity.amount)
                    .subscribe(l -> price.onNext(l));

            observable.map(entity -> entity.getName())
                    .subscribe(s -> name.onNext(s));

            // A null avatar becomes an empty string, as the header logo does in sendUi.
            observable.map(entity -> (entity.avatar == null ? "" : entity.avatar))
                    .subscribe(s -> logo.onNext(s));

            observable.map(entity -> entity.isLuckDog)
                    .subscribe(b -> isLuckyDog.onNext(b));

            observable.map(entity -> entity.timestamp)
                    .subscribe(l -> time.onNext(l));
        }

        public BehaviorSubject<Boolean> getIsHide() {
            return isHide;
        }

        public BehaviorSubject<Boolean> getIsLuckyDog() {
            return isLuckyDog;
        }

        public BehaviorSubject<String> getLogo() {
            return logo;
        }

        public BehaviorSubject<String> getName() {
            return name;
        }

        public BehaviorSubject<Long> getPrice() {
            return price;
        }

        public BehaviorSubject<Long> getTime() {
            return time;
        }
    }
}
