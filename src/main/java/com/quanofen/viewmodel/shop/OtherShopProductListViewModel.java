/*
 * Backs a shop product screen. bind(shopId) loads a ProductListEntity through ProductModel, stores
 * it in entity, fills the catalog adapter and publishes the notice, any error and a load-complete
 * count through BehaviorSubjects. The action from setCatalogItemSelected copies one catalog's
 * commodities into the commodity adapter. CommodityItemBind then reads a row from that adapter by
 * position and publishes its fields. getCatalogName and the selection action index entity.items,
 * which sendUiBind makes non-null only after a load has been delivered.
 */
package com.quanofen.viewmodel.shop;

import com.google.common.collect.Lists;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.recycler.adapter.BaseAdapter;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.product.ProductListEntity;
import com.quanofen.model.entity.product.ProductStatusEntity;
import com.quanofen.model.entity.shop.ShopCatalogEntity;
import com.quanofen.model.shop.ProductModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;
import com.quanofen.viewmodel.order.ShoppingCartViewModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class OtherShopProductListViewModel extends ShoppingCartViewModel{

    /**
     * notice starts as "", so a subscriber gets an empty string before any load, while error and
     * loadOnComplete have no initial value.
     */
    private final BehaviorSubject<String> notice = BehaviorSubject.create("");
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    private final BehaviorSubject<Integer> loadOnComplete = BehaviorSubject.create();
    
    private ArrayListAdapter adapterCatalog;
    private BaseAdapter<ProductEntity, ?> commodityAdapter;
    private ProductListEntity entity;
    /**
     * The value 100 turns off add-to-cart in every row bound afterwards, as bindItem checks it.
     */
    private byte shopType = 0;
    
    
    public OtherShopProductListViewModel(Object content ,ArrayListAdapter adapterCatalog ,BaseAdapter commodityAdapter) {
        super(content);
        this.adapterCatalog = adapterCatalog;
        this.commodityAdapter = commodityAdapter;
        entity = new ProductListEntity();
    }

    /**
     * A null items list is replaced with an empty one, so the catalog adapter and later index
     * lookups get a list rather than null. Each call also subscribes again to the cart sum count
     * and forwards its values into shoppingCartSumCount.
     */
    private void sendUiBind(){
        if(entity.items == null) {
            entity.items = Lists.<ShopCatalogEntity>newArrayList();
        }
        adapterCatalog.setData(entity.items);
        notice.onNext(entity.notice == null ? "" : entity.notice);
        getShoppingCartSumCountObservable().subscribe((o) -> {shoppingCartSumCount.onNext(o);});
    }
    
    /**
     * entity and shopId change only when a result arrives. The completion callback publishes the
     * catalog count, falling back to 0 when entity or its items are null.
     */
    public void bind(long shopId) {
        subscribe(ProductModel.getProductList(shopId),
                  (b) -> {
                      entity = b;
                      this.shopId = shopId;
                      sendUiBind();
                  }, 
                  (e) -> {error.onNext(e);},
                  () -> {loadOnComplete.onNext(entity == null || entity.items == null ? 0 : entity.items.size());});
    }

    @Override
    public void shoppingCartNotifyDataSetChanged() {
        //重写空实现
    }
    
    /**
     * Pushing null into error lets subscribers of getError treat the error state as cleared.
     */
    @Override
    public void clearError() {
        super.clearError();
        error.onNext(null);
    }

    /**
     * notifyDataSetChanged makes visible rows bind again, so bindItem reads the new shopType.
     */
    public void setShopType(byte shopType) {
        this.shopType = shopType;
        if(commodityAdapter != null) commodityAdapter.notifyDataSetChanged();
    }

    /**
     * Emits the name of catalog i, or "" when it is null. An index outside the list throws inside
     * map and reaches subscribers as onError.
     */
    public Observable<String> getCatalogName(int i ) {
        return Observable.just(entity.items)
                         .map((list) -> {return list.get(i);})
                         .map((entity) -> {return entity.name == null ? "" : entity.name;});

    }

    /**
     * Selecting index 2 puts items[2].commodities into the commodity adapter, or a new empty list
     * when that field is null. A bad index throws directly in the caller, not through Rx.
     */
    public Action1<Integer> setCatalogItemSelected() {
        return (i) -> commodityAdapter.setList(entity.items.get(i).commodities == null ? Lists.newArrayList() : entity.items.get(i).commodities);
    }

    
    public CommodityItemBind getCommodityItemBind() {
        return new CommodityItemBind(this.baseActivity);
    }
    
    /**
     * Each instance reads commodityAdapter and shopType from the enclosing view model at bind
     * time, so rows always follow its current state.
     */
    public class CommodityItemBind extends ShoppingCartViewModel implements RecyclerViewItemBind {
        
        private final BehaviorSubject<Long> id = BehaviorSubject.create(0l);
        private final BehaviorSubject<String> name = BehaviorSubject.create("");
        private final BehaviorSubject<String> logo = BehaviorSubject.create("");
        private final BehaviorSubject<Long> price = BehaviorSubject.create(-1l);
        private final BehaviorSubject<Long> saleCount = BehaviorSubject.create(0l);
        private final BehaviorSubject<Integer> status = BehaviorSubject.create(-1);
        private final BehaviorSubject<Integer> onSale = BehaviorSubject.create(-1);
        private final BehaviorSubject<Object> addRecommends = BehaviorSubject.create();
        private final BehaviorSubject<Boolean> isAddCart = BehaviorSubject.create();
        private final BehaviorSubject<ProductStatusEntity> commodityStatus = BehaviorSubject.create(new ProductStatusEntity());
        private final BehaviorSubject<ProductEntity> productEntity = BehaviorSubject.create();

        
        public CommodityItemBind(Object content) {
            super(content);
            // shopId is copied once, so a binder created before bind succeeds keeps the older
            // value.
            this.shopId = OtherShopProductListViewModel.this.shopId;
        }

        @Override
        public void shoppingCartNotifyDataSetChanged() { //空实现
        }

        @Override
        public void bindItem(int i) {

            // Observable.just is cold, so each subscribe below reads the adapter list and position
            // i again. All fields come from the same product only while the list is not replaced
            // in between.
            Observable<ProductEntity> observable =  Observable.just(commodityAdapter)
                                                              .map((adapter) -> {return adapter.<ProductEntity>getList();})
                                                              .map((list) -> {return list.get(i);});
            
            // As a side effect, the inherited productId is set to the row's id.
            observable.map((entity) -> {return entity.id;}).subscribe((v) -> {productId = v;id.onNext(v);});
            observable.map((entity) -> {return entity.name == null ? "" : entity.name;}).subscribe((v) -> {name.onNext(v);});
            observable.map((entity) -> {return entity.logo == null ? "" : entity.logo;}).subscribe((v) -> {logo.onNext(v);});
            // A null price becomes -1 and any other price is narrowed to long, for example 1999
            // becomes 1999L.
            observable.map((entity) -> {return entity.price == null ? -1l : entity.price.longValue() ;}).subscribe((v) -> {price.onNext(v);});
            observable.map((entity) -> {return entity.dealCount == null ? 0l : entity.dealCount.longValue() ;}).subscribe((v) -> {saleCount.onNext(v);});
            observable.map((entity) -> {return entity.status;}).subscribe((v) -> {status.onNext(v);});
            observable.map((entity) -> {return entity.onsale;}).subscribe((v) -> {onSale.onNext(v);});
            // Builds a combined status from status and onsale for views that need both.
            observable.map((entity) -> {return ProductStatusEntity.Builder(entity.status, entity.onsale);}).subscribe((v) -> {commodityStatus.onNext(v);});
            observable.subscribe((v) -> {addRecommends.onNext(v);});
            // isAddCart is false only when the outer shopType is 100.
            this.isAddCart.onNext(OtherShopProductListViewModel.this.shopType != 100);
            observable.subscribe((v) -> {productEntity.onNext(v);});
        }

        /**
         * Reads the id of row i without touching any subject, so it works without calling
         * bindItem.
         */
        public Observable<Long> getIdObservable(int i) {
            return Observable.just(commodityAdapter)
                             .map((adapter) -> {return adapter.<ProductEntity>getList();})
                             .map((list) -> {return list.get(i);})
                             .map((entity) -> {return entity.id ;});
        }
        
        public BehaviorSubject<Long> getId() {
            return id;
        }

        public BehaviorSubject<String> getName() {
            return name;
        }

        public BehaviorSubject<String> getLogo() {
            return logo;
        }

        public BehaviorSubject<Long> getPrice() {
            return price;
        }

        public BehaviorSubject<Long> getSaleCount() {
            return saleCount;
        }

        public BehaviorSubject<Integer> getStatus() {
            return status;
        }

        public BehaviorSubject<Integer> getOnSale() {
            return onSale;
        }

        public BehaviorSubject<Object> getAddRecommends() {
            return addRecommends;
        }

        public BehaviorSubject<ProductStatusEntity> getCommodityStatus() {
            return commodityStatus;
        }

        public BehaviorSubject<Boolean> getIsAddCart() {
            return isAddCart;
        }

        public BehaviorSubject<ProductEntity> getProductEntity() {
            return productEntity;
        }   
    }

    public BehaviorSubject<String> getNotice() {
        return notice;
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Integer> getLoadOnComplete() {
        return loadOnComplete;
    }
}
