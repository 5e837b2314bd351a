/*
 * Backs a list screen of shop catalogs. It loads, adds, renames, deletes and reorders catalog
 * entries through ShopModel and ProductModel calls, applies each successful result to the list
 * held by an injected adapter, and refreshes the adapter. setAdapter must run before any result
 * arrives, because every success handler uses the adapter. Outcomes are published on
 * BehaviorSubjects: count carries the catalog total, error carries failures, and onComplete fires
 * when loads, adds and renames finish. ItemNameBind exposes one row's name and id as streams for
 * item binding.
 */
package com.quanofen.viewmodel.shop;

import com.google.common.collect.Lists;
import com.quanofen.main.recycler.adapter.BaseAdapter;
import com.quanofen.model.entity.shop.ShopCatalogEntity;
import com.quanofen.model.shop.ProductModel;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

public class ShopCatalogListViewModel extends BaseViewModel {

    /**
     * Starts at 0, so subscribers see an empty total before the first load finishes.
     */
    private final BehaviorSubject<Integer>  count = BehaviorSubject.create(0);
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    private final BehaviorSubject<Object> onComplete = BehaviorSubject.create();

    private BaseAdapter adapter;

    public ShopCatalogListViewModel(Object context) {
        super(context);
    }

    public void bindShop(){
        subscribe(ShopModel.getCatalogList(),
                (List<ShopCatalogEntity> list) -> {
                    // On a null or empty result the adapter's existing list is left as it is; only
                    // the count drops to 0 and the view is refreshed.
                    if(list == null || list.size() == 0){
                        count.onNext(0);
                        adapter.notifyDataSetChanged();
                        return ;
                    }

                    // The list is set before the count is pushed, so a subscriber reacting to the
                    // count already finds the new rows in the adapter.
                    adapter.setList(list);
                    count.onNext(list.size());
                },
                error::onNext,
                ()->{
                    onComplete.onNext("");
                }
        );
    }

    @Override
    public void clearError() {
        super.clearError();
        // Pushing null replaces the last failure, so later subscribers to the BehaviorSubject no
        // longer replay the old error.
        error.onNext(null);
    }

    /**
     * The returned callback takes the new name and the catalog id. It starts the update and
     * returns true at once, before any reply, so that Boolean does not report the update's
     * outcome.
     */
    public Func2<String, Long, Boolean> editCatalog() {
        return (String name, Long catalogId) -> {

            subscribe(ShopModel.updateCatalog(catalogId, name),
                    (Boolean result)->{
                        // The local list is patched only after the update emits, and the emitted
                        // result value is not checked. Non-catalog items are skipped, and only the
                        // first entry with a matching id is renamed.
                        for (Object t : adapter.getList()) {
                            if(!(t instanceof ShopCatalogEntity)) continue ;
                            ShopCatalogEntity entity = (ShopCatalogEntity) t;
                            if(entity.id == catalogId.longValue()){
                                entity.name = name;
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    },
                    error::onNext,
                    ()->{
                        onComplete.onNext("");
                    }
            );
            return true;
        };
    }

    public Action1<String> addCatalog() {
        return (name) -> subscribe(ShopModel.addCatalog(name),
                (ShopCatalogEntity entity)->{

                    // With no list loaded yet, a new one-element list is created; otherwise the
                    // created entity is appended at the end.
                    if (adapter.getList() == null) {
                        adapter.setList(Lists.newArrayList(entity));
                    } else {
                        adapter.getList().add(entity);
                    }

                    adapter.notifyDataSetChanged();
                },
                error::onNext,
                ()->{
                    onComplete.onNext("");
                }
             );
    }

    public Action1<Long> deleteCatalog() {
        // No completion handler is passed here, so onComplete does not fire for deletes.
        return (id)-> subscribe(ShopModel.deleteCatalog(id),
                (Boolean result)->{
                    for (Object t : adapter.getList()) {
                        if(!(t instanceof ShopCatalogEntity)) continue ;

                        ShopCatalogEntity entity = (ShopCatalogEntity) t;
                        if(id.longValue() == entity.id){
                            // The break right after remove ends the loop, so the for-each iterator
                            // is not advanced after the list changes.
                            adapter.getList().remove(entity);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                },
                error::onNext);
    }

    public Action1<Object> saveCatalogSort(Action1<Throwable> error,Action0 complete){
        // The adapter's current order is serialized by toJsonSort when the action runs, not when
        // it is built. Errors and completion go to the caller's callbacks instead of the shared
        // subjects.
        return (args)-> subscribe(ProductModel.saveSortProductCatalog(ShopCatalogEntity.toJsonSort(adapter.getList())),
                (irrelevant) -> {},
                error, complete
        );
    }

    public ItemNameBind getItemBind() {
        return new ItemNameBind();
    }

    public Action1<BaseAdapter> setAdapter() {
        return (ada) -> {
            adapter = ada;
        };
    }

    public BehaviorSubject<Integer> getUpdateCount() {
        return count;
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Object> getOnComplete() {
        return onComplete;
    }

    public class ItemNameBind implements RecyclerViewItemBind {

        private Observable<ShopCatalogEntity> ob;
        private final BehaviorSubject<String> name = BehaviorSubject.create("");
        private final BehaviorSubject<Long> id = BehaviorSubject.create(0L);

        @Override
        public void bindItem(int position) {
            // Reads the adapter list as it is at bind time. A non-catalog item at that position
            // becomes a new ShopCatalogEntity, so name and id receive that entity's default
            // values.
            ob =
                    Observable.just(adapter.getList())
                            .map((list) -> list.get(position))
                            .map((obj) -> {
                                if (obj instanceof ShopCatalogEntity) return (ShopCatalogEntity) obj;
                                return new ShopCatalogEntity();
                            });
            ob.map((c) -> c.name).subscribe(name::onNext);
            ob.map((c) -> c.id).subscribe(id::onNext);
        }

        public BehaviorSubject<String> getName() {
            return name;
        }

        /**
         * ob is assigned only in bindItem, so bindItem must run before this is called.
         */
        public Observable<String> getNameObservable() {
            return ob.map((c) -> c.name);
        }

        public Observable<Long> getIdObservable() {
            return ob.map((c) -> c.id);
        }

        public Action1<String> editName() {
            // Only updates the local name subject; the entity in the adapter list is left
            // unchanged.
            return (name) -> this.name.onNext(name.toString());
        }

        public BehaviorSubject<Long> getId() {
            return id;
        }
    }
}
