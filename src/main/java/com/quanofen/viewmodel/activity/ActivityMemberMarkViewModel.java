/*
 * Loads an activity's member-mark data and feeds it to a list screen. bind fetches the entity for
 * an activity id and stores it, and sendUi pushes the counts and mark names into BehaviorSubjects
 * and the sorted member list into the adapter that setAdapter supplied. Item reads one member from
 * that adapter list by position and republishes its fields. Selection is kept in an id map plus an
 * all-mode flag, which getCheck, getSelectedPhones and mark read. Later network calls reuse the id
 * saved by bind, so bind must run first.
 */
package com.quanofen.viewmodel.activity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.quanofen.lib.Config;
import com.quanofen.lib.common.AYSortList;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.model.activity.ActivityModel;
import com.quanofen.model.entity.activity.ActivityMakeEntity;
import com.quanofen.model.entity.activity.ActivityMemberMarkUserEntity;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class ActivityMemberMarkViewModel extends BaseViewModel{

    public static final int TYPE_GRIDY_REGIST = 1;
    public static final int TYPE_OHTR_REGIST = 2;

    /**
     * Each bindItem call re-reads the adapter's current list, so the adapter must already be set.
     * Observable.just emits synchronously once per subscribe, so each field is pushed before
     * bindItem returns.
     */
    public class Item implements RecyclerViewItemBind {
        private final BehaviorSubject<String> name = BehaviorSubject.create();
        private final BehaviorSubject<String> phone = BehaviorSubject.create();
        private final BehaviorSubject<String> status = BehaviorSubject.create();
        private final BehaviorSubject<String> url = BehaviorSubject.create();
        private final BehaviorSubject<Long> id = BehaviorSubject.create();

        @Override
        public void bindItem(int position) {
            Observable<ActivityMemberMarkUserEntity> o = Observable.just(adapter.getList())
                    .map(arg -> (ActivityMemberMarkUserEntity) arg.get(position));

            o.map(arg -> arg.user == null ? "" : arg.user)
                    .subscribe(arg -> name.onNext(arg));
            o.map(arg -> arg.mobile == null ? "" : arg.mobile)
                    .subscribe(arg -> phone.onNext(arg));
            o.map(arg -> arg.mark == null ? "" : arg.mark)
                    .subscribe(arg -> status.onNext(arg));
            o.map(arg -> arg.detailUri == null ? "" : arg.detailUri)
                    .subscribe(arg -> url.onNext(arg));
            o.map(arg -> arg.id)
              .subscribe(arg -> id.onNext(arg));
        }

        public BehaviorSubject<Long> getId() {
            return id;
        }

        public BehaviorSubject<String> getName() {
            return name;
        }

        public BehaviorSubject<String> getPhone() {
            return phone;
        }

        public BehaviorSubject<String> getStatus() {
            return status;
        }

        public BehaviorSubject<String> getUrl() {
            return url;
        }
    }

    public ActivityMemberMarkViewModel(Object object) {
        super(object);
    }

    private final BehaviorSubject<Integer> memberCount = BehaviorSubject.create();
    private final BehaviorSubject<Integer> appendCount = BehaviorSubject.create();
    private final BehaviorSubject<Integer> totalCount  = BehaviorSubject.create();
    private final BehaviorSubject<List<String>> markNames  = BehaviorSubject.create();
    private final BehaviorSubject<ActivityMakeEntity> userCount = BehaviorSubject.create();
    /**
     * Activity id saved by bind and reused by every later request; it stays 0 until bind runs.
     */
    private long id;
    private BaseFooterViewAdapter adapter;
    private ActivityMakeEntity entity;
    private boolean isAllMode = false;
    /**
     * Keys are selected member ids; setCheck only ever stores true, so having a key means the
     * member is selected.
     */
    private Map<Long,Boolean> check = Maps.newHashMap();


    /**
     * Each emitted entity replaces the stored one and is pushed to the UI at once, so a second
     * bind overwrites the whole screen state.
     */
    public void bind(long id, Action1<Throwable> onError, Action0 onComplete){
        this.id = id;
        subscribe(ActivityModel.getActivityMake(id),next -> {
            entity = next;
            sendUi();
        },onError,onComplete);

    }

    public Item getItem(){
        return new Item();
    }

    public BehaviorSubject<ActivityMakeEntity> getUserCount() {
        return userCount;
    }

    public BehaviorSubject<Integer> getMemberCount() {
        return memberCount;
    }

    public BehaviorSubject<Integer> getAppendCount() {
        return appendCount;
    }

    public BehaviorSubject<Integer> getTotalCount() {
        return totalCount;
    }

    public BehaviorSubject<List<String>> getMarkNames() {
        return markNames;
    }

    public Action1<BaseFooterViewAdapter> setAdapter(){
        return arg -> adapter = arg;
    }

    /**
     * If no entity has arrived yet, nothing is published. If the adapter is still null, the counts
     * and names are still sent but the list is not filled until another sendUi.
     */
    private void sendUi(){
        if(entity != null){
            memberCount.onNext(entity.memberCount);
            appendCount.onNext(entity.appendCount);
            totalCount.onNext(entity.totalCount);
            if(adapter != null){
                // Sorts the members in place by getSort ascending before giving them to the
                // adapter, so positions used by Item and getItemType follow the sorted order.
                new AYSortList<ActivityMemberMarkUserEntity>().Sort(entity.members,"getSort","asc");
                adapter.setList(entity.members);
            }
            markNames.onNext(entity.markNames == null ? Lists.<String>newArrayList():entity.markNames);
            // userCount gets a new entity that carries only the three counts, not the members or
            // mark names.
            ActivityMakeEntity e = new ActivityMakeEntity();
            e.appendCount = entity.appendCount;
            e.memberCount = entity.memberCount;
            e.totalCount = entity.totalCount;
            userCount.onNext(e);

        }
    }

    /**
     * Returns 1 only when the member's type equals 1; any other type gives 2. For example, type 3
     * gives 2. A null adapter or an out-of-range position is caught and also gives 2.
     */
    public long getItemType(int position){
        try {
            return ((List<ActivityMemberMarkUserEntity>)adapter.getList()).get(position).type == TYPE_GRIDY_REGIST ? TYPE_GRIDY_REGIST:TYPE_OHTR_REGIST;
        } catch (Exception e) {

        }
        return TYPE_OHTR_REGIST;
    }

    public Action1<Long> setCheck(){
        return arg -> {
            // Removing before putting does not change the result: the key always ends up mapped to
            // true.
            if(check.containsKey(arg))
                check.remove(arg);
            check.put(arg,true);
        };
    }

    public Action1<Long> removeCheck(){
        return arg -> {
            if(check.containsKey(arg))
                check.remove(arg);
        };
    }

    /**
     * Emits a single value; all mode marks every row as checked whatever the map holds.
     */
    public Observable<Boolean> getCheck(long id){
        return Observable.just(isAllMode || (check.containsKey(id) && check.get(id)));
    }

    public Action1<Boolean> setAllMode(){
        return arg -> {
            // The map is not cleared when all mode changes, so earlier picks come back once all
            // mode is turned off. notifyDataSetChanged makes the rows query getCheck again.
            isAllMode = arg;
            if(adapter != null)
                adapter.notifyDataSetChanged();
        };
    }

    public void getRegisterDetailHtml(long userId,Action1<String> onNext, Action1<Throwable> onError){
        subscribe(ActivityModel.getRegisterDetailHtml(id,userId),onNext,onError);
    }
    public void downloadRegister(Action1<String> onNext, Action1<Throwable> onError){
        // The file name for the report comes from Config and is based on the activity id.
        subscribe(ActivityModel.downloadRegister(id, Config.getActivitySaveReportXLSFileName(id)),onNext,onError);
    }

    public void getAddHtml(Action1<String> onNext, Action1<Throwable> onError){
        subscribe(ActivityModel.getAddRegisterHtml(id),onNext,onError,() -> {

        });
    }

    /**
     * Walks the members in entity order. If entity is null, the exception is swallowed and an
     * empty list is returned. A member's mobile is added as is, even when it is null.
     */
    public List<String> getSelectedPhones(){
        List<String> strings = Lists.newArrayList();

        try {
            for(ActivityMemberMarkUserEntity next : entity.members){
                if(isAllMode)
                    strings.add(next.mobile);
                else{
                    if(check.containsKey(next.id)){
                        Boolean flag = check.get(next.id);
                        if(flag != null && flag){
                            strings.add(next.mobile);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return strings;
    }

    /**
     * In all mode it returns every member id. Otherwise it returns the map keys, which can include
     * ids that are not in the current member list.
     */
    private List<Long> getSelectId(){
        List<Long> strings = Lists.newArrayList();

        try {
            if(isAllMode)
                for(ActivityMemberMarkUserEntity next : entity.members){
                    strings.add(next.id);
                }
            else
                for(Long k : check.keySet()){
                    strings.add(k);
                }
        } catch (Exception e) {

        }

        return strings;
    }

    public void mark(String s, Action1<Throwable> onError, Action0 onComplete){
        List<Long> array = getSelectId();
        // An empty selection sends a GCResultException with ERROR_NOT_SELECTED to onError without
        // calling the server, and onComplete is not called in that case.
        if(array == null || array.size() == 0){
            Observable.just(new GCResultException(ResultCode.ERROR_NOT_SELECTED)).subscribe(onError);
        }else
            subscribe(ActivityModel.mark(id,getSelectId(),s),next -> {

            },onError,onComplete);
    }
}
