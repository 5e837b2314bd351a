/*
 * Backs a screen that lists shop employees and adds or deletes them through SellModel, sending any
 * failure to one shared error subject. The adapter arrives through the action returned by
 * setAdapter. bindUi then fills that adapter, and each Item reads its row back from it. So the
 * adapter must be set before a loaded list can be shown or a row bound.
 */
package com.quanofen.viewmodel.sell;

import android.text.TextUtils;

import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.model.entity.sell.ShopEmployeeEntity;
import com.quanofen.model.sell.SellModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class SellShopEmployeeManageViewModel extends BaseViewModel {

    /**
     * Holds the latest failure and replays it to late subscribers; a null value means the error
     * was cleared.
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    private BaseFooterViewAdapter adapter;

    public SellShopEmployeeManageViewModel(Object t) {
        super(t);
    }

    @Override
    public void clearError() {
        super.clearError();
        // Emitting null replaces the stored error, so subscribers stop seeing a stale one.
        error.onNext(null);
    }

    public void bindUi(Action0 action){
         // A list that arrives while no adapter is set is dropped, not kept for later.
         subscribe(SellModel.getSellShopEmployeeList(),
                 list->{if(adapter!=null)adapter.setList(list);},
                 e->error.onNext(e),
                 action);
    }

    public void add(long employeeId,int userType,Action0 action){
        // The emitted value is discarded and the adapter is left alone, so the visible list only
        // changes when bindUi runs again.
        subscribe(SellModel.addSellShopEmployee(employeeId, userType),
                adapter->{},
                e->error.onNext(e),
                action);
    }

    public void delete(long employeeId,Action0 action){
        subscribe(SellModel.deleteSellShopEmployee(employeeId),
                adapter->{},
                e->error.onNext(e),
                action);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public Action1<BaseFooterViewAdapter> setAdapter(){
        // The stored adapter is the one field that bindUi and every Item read.
        return adapter -> this.adapter = adapter;
    }

    public Item getItem(){
        return new Item();
    }

    public class Item implements RecyclerViewItemBind {

        private final BehaviorSubject<String> name = BehaviorSubject.create();
        private final BehaviorSubject<Long> id = BehaviorSubject.create();

        @Override
        public void bindItem(int position) {

            // Needs a set adapter and a valid position, and the cast assumes the list holds
            // ShopEmployeeEntity. Because just emits synchronously, name and id are filled before
            // bindItem returns.
            Observable<ShopEmployeeEntity> temp = Observable.just(adapter.getList()).map(entities -> (ShopEmployeeEntity) entities.get(position));

            // Name is prefixed with the employee role label, if any
            Observable.combineLatest(temp
                    .map(entity -> entity.employeeType)
                    .map(type -> {
                        // For a type-1 employee named Li, the name becomes the order label, a
                        // colon, then Li.
                        if(type == 2)return getString(R.string.text_people_delivery);
                        if(type == 1)return getString(R.string.text_people_order);
                        return "";
                    }),
                    temp.map(entity -> entity.getName()),
                    (s, s2) -> {
                        // Any other type gives an empty label, so the bare name is emitted.
                        if(!TextUtils.isEmpty(s))
                            return s+":"+s2;
                        return s2;
                    })
                    .subscribe(s->name.onNext(s));

            temp.map(entity -> entity.id).subscribe(l->id.onNext(l));
        }

        public BehaviorSubject<String> getName() {
            return name;
        }

        public BehaviorSubject<Long> getId() {
            return id;
        }
    }
}
