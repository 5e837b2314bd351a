/*
 * Keeps one year of lucky-money history for a two-tab list and pushes the values to the view
 * through BehaviorSubjects. bind loads the header and the first received page for a year.
 * checkAction switches tabs and loads the sent list the first time it is needed, and pageNext
 * appends the next page for whichever tab is active. Header values go from headEntity through
 * sendUi into the shared subjects that ItemHead exposes. Each Item reads its row from the
 * adapter's current list when it is bound, so setAdapter must have run before any row binds. Load
 * failures go to the error subject, and clearError pushes null to it.
 */
package com.quanofen.viewmodel.wallet;

import com.google.common.collect.Lists;
import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.model.entity.wallet.LuckMoneyDetailEntity;
import com.quanofen.model.entity.wallet.LuckMoneyHeadEntity;
import com.quanofen.model.pay.MoneyModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * View model for a year of lucky-money history with two tabs: action 1 shows receivedList and any other
 * action shows sentList. One adapter is shared by both tabs, and only the list handed to it changes.
 */
public class LuckMoneyHisViewModel extends BaseViewModel{


    /**
     * Holds the last load failure. As a BehaviorSubject it replays that failure to views that
     * subscribe later, until clearError replaces it with null.
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    private BaseFooterViewAdapter adapter;
    /**
     * 1 means the received tab. pageNext reads this value to choose which list to page, and
     * Item.bindItem reads it to pick title and status text.
     */
    private int action = 1;

    private final BehaviorSubject<String> nickname = BehaviorSubject.create();
    private final BehaviorSubject<String> logo = BehaviorSubject.create();
    /**
     * The amounts and counts start at zero, so the header has values to show before the first load
     * finishes.
     */
    private final BehaviorSubject<Long> receivedAmount = BehaviorSubject.create(0l);
    private final BehaviorSubject<Integer> receivedCount = BehaviorSubject.create(0);
    private final BehaviorSubject<Long> sentAmount = BehaviorSubject.create(0l);
    private final BehaviorSubject<Integer> sentCount = BehaviorSubject.create(0);
    /**
     * Starts at 0 and is set to 10 on every sendUi call, including each header rebind.
     */
    private final BehaviorSubject<Integer> loading = BehaviorSubject.create(0);

    /**
     * These are raw lists, but Item.bindItem casts every element to LuckMoneyDetailEntity, so only
     * that type may be added.
     */
    private List receivedList = Lists.newArrayList();
    private List sentList = Lists.newArrayList();
    /**
     * bind's head callback replaces this entity. Before that, sendUi pushes the fields of this
     * freshly built instance.
     */
    private LuckMoneyHeadEntity headEntity = new LuckMoneyHeadEntity();
    /**
     * Defaults to the current year. pageNext and the sent-list fetch use whatever year the last
     * bind set.
     */
    private int year = TimeUtil.getYYYY();

    public LuckMoneyHisViewModel(Object object) {
        super(object);
    }

    /**
     * Observable.just emits synchronously, so every header subject holds the new value when this
     * returns. A null avatar becomes "", but the nickname is passed on as it is.
     */
    private void sendUi(){
        Observable<LuckMoneyHeadEntity> headObser = Observable.just(headEntity);
        headObser.map(LuckMoneyHeadEntity::getNickname).subscribe(nickname::onNext);
        headObser.map(head -> head.avatar==null?"":head.avatar).subscribe(logo::onNext);
        headObser.map(head -> head.tookAmount).subscribe(receivedAmount::onNext);
        headObser.map(head -> head.tookCount).subscribe(receivedCount::onNext);
        headObser.map(head -> head.sentAmount).subscribe(sentAmount::onNext);
        headObser.map(head -> head.sentCount).subscribe(sentCount::onNext);
        Observable.just(10).subscribe(loading::onNext);
    }

    public void bind(int year,Action1<Boolean> next,Action0 complete){
        this.year = year;
        // bind always shows the received tab. Without this reset, a later pageNext could page the
        // sent list while the received list is on screen.
        action = 1;
        // sendUi runs in the list handler, after the list arrives, and reads whatever headEntity
        // the head callback has stored by then.
        subscribe(MoneyModel.historyDefault(this.year, head->{
            headEntity = head;
        }),list -> {
            // sentList is cleared here too, so changing year forces the second tab to reload on its
            // next switch.
            receivedList.clear();
            sentList.clear();
            receivedList.addAll(list);
            if(adapter!=null){
                adapter.setList(receivedList);
            }
            // next gets true only for a non-empty list. For example, 0 items gives false.
            Observable.just(receivedList.size()).map(size -> size>0).subscribe(next);
            sendUi();
        },e -> error.onNext(e),complete);
    }

    public void checkAction(int action,Action1<Boolean> next,Action0 complete){
        this.action = action;
        // sentList is fetched lazily on the first switch to a tab other than 1. While it stays empty,
        // every switch refetches, so a tab with no history queries again each time.
        if(this.action != 1 && sentList.size()<=0){
            subscribe(MoneyModel.historySent(year),list -> {
                sentList.clear();
                sentList.addAll(list);
                if(adapter!=null){
                    // The adapter switches to the sent list only when this fetch succeeds. Until
                    // then it keeps showing the previous list.
                    adapter.setList(sentList);
                }
                Observable.just(sentList.size()).map(size -> size>0).subscribe(next);
            },e -> error.onNext(e),complete);
        }else if(this.action == 1){
            if(adapter!=null){
                adapter.setList(receivedList);
            }
            // No fetch happens here: the cached receivedList is shown again and complete still fires, so
            // callers get the same signals as after a load.
            Observable.just(receivedList.size()).map(size -> size>0).subscribe(next,e -> {},complete);
        }else {
            // sentList is already filled at this point, so the cached list is shown with no new
            // query.
            if(adapter!=null){
                adapter.setList(sentList);
            }
            Observable.just(sentList.size()).map(size -> size>0).subscribe(next,e -> {},complete);
        }
    }

    /**
     * Pushing null means views subscribing after this replay a cleared state instead of an old
     * failure.
     */
    @Override
    public void clearError() {
        super.clearError();
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    /**
     * Returned as an action so the view can hand over the adapter once it has been created. Before
     * that, list updates are only kept in receivedList and sentList.
     */
    public Action1<BaseFooterViewAdapter> setAdapter(){
        return adapterTmp -> adapter = adapterTmp;
    };

    /**
     * Each call returns a new Item with its own subjects, so every row holds its own values.
     */
    public Item getItem(){
        return new Item();
    }

    /**
     * Each ItemHead only returns the outer subjects, so all header instances share the same
     * values.
     */
    public ItemHead getHead(){
        return new ItemHead();
    }

    public class ItemHead implements RecyclerViewItemBind {

        public BehaviorSubject<String> getNickname() {
            return nickname;
        }

        public BehaviorSubject<String> getLogo() {
            return logo;
        }

        public BehaviorSubject<Long> getReceivedAmount() {
            return receivedAmount;
        }

        public BehaviorSubject<Integer> getReceivedCount() {
            return receivedCount;
        }

        public BehaviorSubject<Long> getSentAmount() {
            return sentAmount;
        }

        public BehaviorSubject<Integer> getSentCount() {
            return sentCount;
        }

        public BehaviorSubject<Integer> getLoading() {
            return loading;
        }

        /**
         * The header data is pushed again each time the header row binds, whatever the position.
         */
        @Override
        public void bindItem(int position) {
            sendUi();
        }
    }


    /**
     * Values for one history row, filled from the adapter's list on each bind.
     */
    public class Item implements RecyclerViewItemBind{

        private final BehaviorSubject<Long> id = BehaviorSubject.create();
        private final BehaviorSubject<Integer> type = BehaviorSubject.create();
        private final BehaviorSubject<Long> lordId = BehaviorSubject.create();
        private final BehaviorSubject<String> lordName = BehaviorSubject.create();
        private final BehaviorSubject<String> lordAvatar = BehaviorSubject.create();
        private final BehaviorSubject<Long> amount = BehaviorSubject.create();
        private final BehaviorSubject<Integer> count = BehaviorSubject.create();
        private final BehaviorSubject<Integer> takeCount = BehaviorSubject.create();
        private final BehaviorSubject<Integer> status = BehaviorSubject.create();
        private final BehaviorSubject<Long> timestamp = BehaviorSubject.create();
        private final BehaviorSubject<String> title = BehaviorSubject.create();
        private final BehaviorSubject<String> statusStr = BehaviorSubject.create();
        private final BehaviorSubject<Boolean> isFight = BehaviorSubject.create();

        @Override
        public void bindItem(int position) {
            // The row is looked up in the adapter's current list at bind time, so position must be
            // inside that list. Every map subscription below runs the lookup again, synchronously.
            Observable<LuckMoneyDetailEntity> adapterObser = Observable.just(adapter)
                    .map(a -> a.getList())
                    .map(list -> (LuckMoneyDetailEntity)list.get(position));
            adapterObser.map(entity -> entity.id).subscribe(id::onNext);
            adapterObser.map(entity -> entity.type).subscribe(type::onNext);
            adapterObser.map(entity -> entity.lordId).subscribe(lordId::onNext);
            adapterObser.map(entity -> entity.lordName==null?"":entity.lordName).subscribe(lordName::onNext);
            adapterObser.map(entity -> entity.lordAvatar==null?"":entity.lordAvatar).subscribe(lordAvatar::onNext);
            adapterObser.map(entity -> entity.amount).subscribe(amount::onNext);
            adapterObser.map(entity -> entity.count).subscribe(count::onNext);
            adapterObser.map(entity -> entity.takeCount).subscribe(takeCount::onNext);
            adapterObser.map(entity -> entity.status).subscribe(status::onNext);
            adapterObser.map(entity -> entity.timestamp).subscribe(timestamp::onNext);
            // Only type 2 sets the flag.
            adapterObser.map(entity -> entity.type==2).subscribe(isFight::onNext);


            // The tab comes from Observable.just(action) at bind time, so a row shows the tab that
            // was active when it last bound. Both sources emit once, so the title emits once. Tab
            // 1 shows the lord name. On other tabs, types 1 and 3 get the normal-money text and
            // every other type gets the lucky-money text. For example, action 2 with type 3 gives
            // text_normal_money.
            Observable.combineLatest(adapterObser,Observable.just(action),(entity,act) -> {
                if(act == 1){
                    return entity.getLordName()==null?"":entity.getLordName();
                }else {
                    if(entity.type!=1 && entity.type!=3){
                        return getString(R.string.text_lucky_money);
                    }else {
                        return getString(R.string.text_normal_money);
                    }

                }
            }).subscribe(title::onNext);


            // The status text is empty on tab 1. Elsewhere, status 5 picks its text by type,
            // statuses 9 and 7 have fixed texts, and status 3 appends tookCount/count. For
            // example, tookCount 2 and count 5 append "2/5". Any other status gives "".
            Observable.combineLatest(adapterObser,Observable.just(action),(entity,act) -> {
                if(act == 1){
                    return "";
                }else {
                    if(entity.status==5){
                        if(entity.type!=1 && entity.type!=3){
                            return getString(R.string.text_coupon_status_complete);
                        }else {
                            return getString(R.string.text_coupon_take_his);
                        }
                    }else if(entity.status==9){
                        return getString(R.string.text_member_return);
                    }else if(entity.status==7){
                        return getString(R.string.tab_expired);
                    }else if(entity.status==3){
                        return getString(R.string.text_coupon_take_his)+entity.tookCount+"/"+entity.count;
                    }
                    return "";
                }
            }).subscribe(statusStr::onNext);

        }

        public BehaviorSubject<Long> getId() {
            return id;
        }

        public BehaviorSubject<Integer> getType() {
            return type;
        }

        public BehaviorSubject<Long> getLordId() {
            return lordId;
        }

        public BehaviorSubject<String> getLordName() {
            return lordName;
        }

        public BehaviorSubject<String> getLordAvatar() {
            return lordAvatar;
        }

        public BehaviorSubject<Long> getAmount() {
            return amount;
        }

        public BehaviorSubject<Integer> getCount() {
            return count;
        }

        public BehaviorSubject<Integer> getTakeCount() {
            return takeCount;
        }

        public BehaviorSubject<Integer> getStatus() {
            return status;
        }

        public BehaviorSubject<Long> getTimestamp() {
            return timestamp;
        }

        public BehaviorSubject<String> getTitle() {
            return title;
        }

        public BehaviorSubject<String> getStatusStr() {
            return statusStr;
        }

        public BehaviorSubject<Boolean> getIsFight() {
            return isFight;
        }
    }


    /**
     * The new page is appended to the cached list and, as only that page, to the adapter, so the
     * two stay in step without resetting the adapter. next gets false when a page comes back
     * empty. This method passes only the year to MoneyModel, never a page index.
     */
    public void pageNext(Action1<Boolean> next, Action0 complete){
        if(action == 1){
            subscribe(MoneyModel.historyReceivedPage(year),list -> {
                receivedList.addAll(list);
                if(adapter!=null){
                    adapter.addList(list);
                }
                Observable.just(list.size()).map(size -> size>0).subscribe(next);
            },e -> error.onNext(e),complete);
        }else {
            subscribe(MoneyModel.historySentPage(year),list -> {
                sentList.addAll(list);
                if(adapter!=null){
                    adapter.addList(list);
                }
                Observable.just(list.size()).map(size -> size>0).subscribe(next);
            },e -> error.onNext(e),complete);
        }
    }


}
