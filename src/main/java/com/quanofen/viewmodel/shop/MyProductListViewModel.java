/*
 * Backs a shop owner's product-list screen: it loads the owner's catalogs, their products and up
 * to four recommended-product slots, then feeds them to the adapters the view supplies. bind()
 * requests the list, fills the catalog adapter, lays the server's recommendations into the slot
 * list and snapshots that list as JSON. The slot actions (add, remove, save) edit the list owned
 * by baseRecommendsAdapter, and isDataChange compares it against the snapshot. The
 * setRecommendsCommodityAdapter action must run before bind() succeeds, because the load path
 * reads the slot list without a null check. The two inner item binds expose one list row each as
 * BehaviorSubjects.
 */
package com.quanofen.viewmodel.shop;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.recycler.adapter.BaseAdapter;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.product.ProductListEntity;
import com.quanofen.model.entity.product.ProductStatusEntity;
import com.quanofen.model.entity.product.RecommendsProductEntity;
import com.quanofen.model.entity.shop.ShopCatalogEntity;
import com.quanofen.model.shop.ProductModel;
import com.quanofen.viewmodel.BaseViewModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class MyProductListViewModel extends BaseViewModel{

    /**
     * 错误的Subject 可以订阅这个Subject 来处理错误信息
     */
    private final BehaviorSubject<Throwable> error                       = BehaviorSubject.create();
    /**
     * 加载完成的Subject 通知数据加载完成，
     * 进入点：请求成功
     */
    private final BehaviorSubject<Integer>   loadOnComplete              = BehaviorSubject.create();

    /**
     * Seeded with 0; later holds -2 when the product already fills a slot or -1 when all four
     * slots are taken, as returned by getNullRecommendsCommodityEntity.
     */
    private final BehaviorSubject<Integer>   addRecommendsError          = BehaviorSubject.create(0);

    /**
     * Shows the catalogs of the loaded list; its data is replaced on every successful load.
     */
    private ArrayListAdapter adapterCatalog;

    /**
     * Shows the products of the catalog selected last; CommodityItemBind reads its rows by
     * position.
     */
    private BaseFooterViewAdapter<ProductEntity> commodityAdapter;

    /**
     * Owns the four recommendation slots; stays null until the action from
     * setRecommendsCommodityAdapter runs.
     */
    private BaseAdapter                      baseRecommendsAdapter;

    /**
     * Latest loaded product list. It starts as an empty entity so getters called before a load
     * don't meet a null entity, though its items may still be null.
     */
    private ProductListEntity entity;

    /**
     * Fixes the number of slots; every slot loop and the initial blank list use it.
     */
    public static final int RecommendsCount = 4;


    /**
     * Keeps the view's adapters; the recommendation adapter arrives later through
     * setRecommendsCommodityAdapter.
     */
    public MyProductListViewModel(Object activity, ArrayListAdapter catalogAdapter, BaseFooterViewAdapter commodityAdapter) {
        super(activity);
        this.adapterCatalog = catalogAdapter;
        this.commodityAdapter = commodityAdapter;
        entity = new ProductListEntity();
    }

    public void bind() {

        // subscribe from the base class takes next, error and completion callbacks in that order.
        subscribe(ProductModel.getMyProductList(), new Action1<ProductListEntity>() {
            @Override
            public void call(ProductListEntity entityMyProducts) {

                entity = entityMyProducts;
                sendUiBind();
                // The snapshot is taken after sendUiBind has laid in the server's recommendations,
                // so isDataChange compares user edits against the loaded state, not the blank
                // slots.
                changeStringHis = RecommendsProductEntity.toSaveJson(baseRecommendsAdapter.getList());
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable);
            }
        }, new Action0() {
            @Override
            public void call() {

                // Reports the catalog count, or 0 when no entity or no items arrived; after a
                // successful sendUiBind items is at least an empty list.
                loadOnComplete.onNext(entity == null ? 0:(entity.items == null?0:entity.items.size()));
            }
        });

    }

    /**
     * Pushes the loaded entity into the adapters and rebuilds the recommendation slots from it.
     */
    private void sendUiBind() {

        // Blanks each slot in place so recommendations from an earlier load don't survive; a
        // missing slot throws and is skipped.
        for(int i = 0;i < RecommendsCount;i ++) {

            try {
                RecommendsProductEntity entity = (RecommendsProductEntity) baseRecommendsAdapter.getList().get(i);
                entity.logo = "";
                entity.idx = i+1;
                entity.id  = 0;
            }catch (Exception ex) {

            }
        }

        // Swaps a null catalog list for an empty one, so the catalog adapter and
        // setCatalogItemSelected never get null here.
        if (entity.items == null)
            entity.items = Lists.newArrayList();

        adapterCatalog.setData(entity.items);
        if (entity.recommends != null) {
            for (int i = 0;i < entity.recommends.size(); i++) {
                try {
                    RecommendsProductEntity entityRecommend = entity.recommends.get(i);
                    // A recommendation goes into the slot its 1-based idx names, e.g. idx 3 lands
                    // in slot 2; an idx outside 1..4 throws and that recommendation is dropped.
                    baseRecommendsAdapter.getList().set(entityRecommend.idx-1, entityRecommend);
                }catch (Exception ex) {

                }
            }
            // Runs only when recommendations came back; the slots blanked above are then redrawn
            // together.
            baseRecommendsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearError() {
        super.clearError();
        // Pushes null so current and later subscribers of the replaying subject see no stale
        // error.
        error.onNext(null);
    }

    @Override
    public boolean isDataChange() {

        // Returns true outright only when nothing is saved yet, a snapshot exists and the slot
        // JSON no longer matches it; in every other case the base class decides.
        return  (isSave || TextUtils.isEmpty(changeStringHis) || RecommendsProductEntity.toSaveJson(baseRecommendsAdapter.getList()).equals(changeStringHis)
                ? super.isDataChange()
                : true);
    }

    public void saveRecommends(Action1<Throwable> action1,Action0 action2) {

        // Sends the slots serialized the same way as the snapshot; the success value is ignored,
        // and the caller's callbacks handle the error and completion.
        subscribe(ProductModel.saveProductRecommends(RecommendsProductEntity.toSaveJson(baseRecommendsAdapter.getList())),new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        },action1,action2);

    }

    /**
     * 初始化推荐商品的数据
     */
    public Action1<BaseAdapter> setRecommendsCommodityAdapter() {

        // The action stores the adapter and fills it with four blank slots whose idx runs 1 to 4
        // and id is 0, the marker other methods read as empty.
        return new Action1<BaseAdapter>() {
            @Override
            public void call(BaseAdapter baseAdapter) {
                baseRecommendsAdapter = baseAdapter;
                List<RecommendsProductEntity> productEntityList = Lists.newArrayList();
                for(int i = 0; i < RecommendsCount; i++) {
                    RecommendsProductEntity entity = new RecommendsProductEntity();
                    entity.logo = "";
                    entity.idx = i+1;
                    entity.id  = 0;
                    productEntityList.add(entity);
                }
                baseRecommendsAdapter.setList(productEntityList);
            }
        };
    }


    /**
     * 返回第一个空的推荐位置；商品已被推荐时返回 -2，没有空位时返回 -1
     */
    private int getNullRecommendsCommodityEntity(long commodityId) {

        // Duplicates are checked first, so a product already recommended gives -2 even when a free
        // slot exists. With slot ids [5, 0, 7, 0], id 7 gives -2, id 9 gives 1, and with [5, 6, 7,
        // 8] id 9 gives -1.
        for(int i = 0; i < RecommendsCount; i++) {

            //不可以重复相同的商品
            if (((RecommendsProductEntity)baseRecommendsAdapter.getList().get(i)).id == commodityId){
                return -2;
            }
        }

        for(int i = 0; i < RecommendsCount; i++) {

            if (((RecommendsProductEntity)baseRecommendsAdapter.getList().get(i)).id == 0){
                return i;
            }
        }

        return -1;

    }


    /**
     * Gives the slot holding the given product id, or -1 when no slot holds it.
     */
    private int getRecommendsCommodityEntityIndex(long mCommodityId) {

        for(int i = 0; i < RecommendsCount; i++) {

            if (((RecommendsProductEntity)baseRecommendsAdapter.getList().get(i)).id == mCommodityId){
                return i;
            }
        }
        return -1;
    }

    public Action1<Object> setRecommendsCommodity() {

        return new Action1<Object>() {
            @Override
            public void call(Object object) {
                // Only ProductEntity values are taken, such as those CommodityItemBind emits
                // through getAddRecommends; anything else is ignored.
                if (object instanceof ProductEntity) {
                    ProductEntity productEntity = (ProductEntity)object;
                    int index = getNullRecommendsCommodityEntity(productEntity.id);
                    if (index >= 0) {
                        RecommendsProductEntity entity = new RecommendsProductEntity();
                        entity.id = productEntity.id;
                        // Stores the 0-based slot index as idx.
                        entity.idx = index;
                        entity.logo = productEntity.logo;
                        baseRecommendsAdapter.getList().set(index, entity);
                        baseRecommendsAdapter.notifyDataSetChanged();
                    }else {
                        // Negative codes go to the subject so the view can tell a duplicate (-2)
                        // from full slots (-1).
                        addRecommendsError.onNext(index);
                    }
                }
            }
        };
    }

    public BehaviorSubject<Integer> getAddRecommendsError() {
        return addRecommendsError;
    }

    public Action1<Integer> setCatalogItemSelected() {

        return new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                try {
                    // Shows the products of the chosen catalog, or an empty list when it has none;
                    // an out-of-range index or missing list throws, is swallowed, and the shown
                    // products stay unchanged.
                    commodityAdapter.setList(entity.items.get(integer).commodities == null?Lists.newArrayList():entity.items.get(integer).commodities);
                }catch (Exception ex) {

                }
            }
        };
    }

    public Action1<Long> removeRecommendsCommodity() {

        return new Action1<Long>() {
            @Override
            public void call(Long commodityId) {
                // Ids of 0 or less are ignored, since 0 marks an empty slot and could match a
                // blank one.
                if (commodityId > 0) {
                    int index = getRecommendsCommodityEntityIndex(commodityId);
                    if (index >= 0) {
                        // The slot is replaced with a blank entity rather than shifted, so the
                        // other slots keep their positions.
                        RecommendsProductEntity entity = new RecommendsProductEntity();
                        entity.id = 0;
                        entity.idx = index;
                        entity.logo = "";
                        baseRecommendsAdapter.getList().set(index, entity);
                        baseRecommendsAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    public Observable<String> getCatalogName(final int index) {
        // The list is read when subscribed; an out-of-range index fails inside map and reaches the
        // subscriber as onError, and a null name comes out as an empty string.
        return Observable.just(entity.items)
                .map(new Func1<List, ShopCatalogEntity>() {
                    @Override
                    public ShopCatalogEntity call(List list) {
                        return (ShopCatalogEntity)list.get(index);
                    }
                })
                .map(new Func1<ShopCatalogEntity, String>() {
                    @Override
                    public String call(ShopCatalogEntity entity) {
                        return ((entity.name == null)?"":entity.name);
                    }
                });
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    /**
     * 加载完成，并发一个数字给订阅者，这个数字代表订阅列表的数量
     */
    public BehaviorSubject<Integer> getLoadOnComplete() {
        return loadOnComplete;
    }
    public Observable<BaseFooterViewAdapter> getCommodityAdapter() {
        // Wraps the adapter so the view can bind it through the same subscription style as the
        // other getters.
        return Observable.just(commodityAdapter);
    }

    /**
     * Each call makes a fresh bind, so every row keeps its own subjects.
     */
    public RecommendsCommodityItemBind getRecommendsCommodityItemBind() {return new RecommendsCommodityItemBind();}
    public CommodityItemBind getCommodityItemBind() {return new CommodityItemBind();};

    /**
     * Exposes one product row as subjects holding default values until bindItem runs.
     */
    public class CommodityItemBind implements RecyclerViewItemBind {

        private final BehaviorSubject<Long>                 id            = BehaviorSubject.create(0L);
        private final BehaviorSubject<String>               name          = BehaviorSubject.create("");
        private final BehaviorSubject<String>               logo          = BehaviorSubject.create("");
        private final BehaviorSubject<Long>                 price         = BehaviorSubject.create(-1l);
        private final BehaviorSubject<Long>                 saleCount     = BehaviorSubject.create(0L);
        private final BehaviorSubject<Integer>              status        = BehaviorSubject.create(-1);
        private final BehaviorSubject<Integer>              onSale        = BehaviorSubject.create(-1);
        private final BehaviorSubject<Object>               addRecommends = BehaviorSubject.create();
        private final BehaviorSubject<ProductStatusEntity>  commodityStatus = BehaviorSubject.create(new ProductStatusEntity());


        @Override
        public void bindItem(final int position) {

            // Observable.just is cold, so each subscription below runs the chain again and reads
            // the list at position anew.
            Observable<ProductEntity> enties = Observable.just(commodityAdapter)
                                           .map(new Func1<BaseFooterViewAdapter, ArrayList>() {
                                               @Override
                                               public ArrayList call(BaseFooterViewAdapter adapter) {
                                                   return adapter.getList();
                                               }
                                           })
                                           .map(new Func1<ArrayList, ProductEntity>() {
                                               @Override
                                               public ProductEntity call(ArrayList list) {
                                                   return (ProductEntity) list.get(position);
                                               }
                                           });

            enties.map(new Func1<ProductEntity, Long>() {
                @Override
                public Long call(ProductEntity entity) {
                    return entity.id;
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    id.onNext(aLong);
                }
            });

            enties.map(new Func1<ProductEntity, String>() {
                @Override
                public String call(ProductEntity entity) {
                    return (entity.name == null?"":entity.name);
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String aString) {
                    name.onNext(aString);
                }
            });

            enties.map(new Func1<ProductEntity, String>() {
                @Override
                public String call(ProductEntity entity) {
                    return (entity.logo == null?"":entity.logo );
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String aString) {
                    logo.onNext(aString);
                }
            });

            enties.map(new Func1<ProductEntity, Long>() {
                @Override
                public Long call(ProductEntity entity) {
                    // A missing price becomes -1, matching the subject's seed value.
                    return (entity.price == null?-1:entity.price);
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    price.onNext(aLong);
                }
            });


            enties.map(new Func1<ProductEntity, Long>() {
                @Override
                public Long call(ProductEntity entity) {
                    // A missing deal count is shown as sale count 0.
                    return (entity.dealCount == null?0:entity.dealCount);
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    saleCount.onNext(aLong);
                }
            });
            enties.map(new Func1<ProductEntity, Integer>() {
                @Override
                public Integer call(ProductEntity entity) {
                    return entity.status;
                }
            }).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer status1) {
                    status.onNext(status1);
                }
            });

            enties.map(new Func1<ProductEntity, Integer>() {
                @Override
                public Integer call(ProductEntity entity) {
                    return entity.onsale;
                }
            }).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer aBoolean) {
                    onSale.onNext(aBoolean);
                }
            });

            enties.map(new Func1<ProductEntity, ProductStatusEntity>() {
                @Override
                public ProductStatusEntity call(ProductEntity entity) {
                    // Combines status and onsale into one value so the view can subscribe to a
                    // single subject.
                    return ProductStatusEntity.Builder(entity.status,entity.onsale);
                }
            }).subscribe(new Action1<ProductStatusEntity>() {
                @Override
                public void call(ProductStatusEntity aBoolean) {
                    commodityStatus.onNext(aBoolean);
                }
            });

            enties.subscribe(new Action1<ProductEntity>() {
                @Override
                public void call(ProductEntity o) {
                    // Emits the whole product; the view hands it to the setRecommendsCommodity
                    // action to fill a slot.
                    addRecommends.onNext(o);
                }
            });
        }

        public BehaviorSubject<Object> getAddRecommends() {
            return addRecommends;
        }

        public BehaviorSubject<ProductStatusEntity> getCommodityStatus() {
            return commodityStatus;
        }
        public BehaviorSubject<Long> getId() {
            return id;
        }


        public BehaviorSubject<String> getLogo() {
            return logo;
        }

        public BehaviorSubject<String> getName() {
            return name;
        }

        public BehaviorSubject<Integer> getOnSale() {
            return onSale;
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
    }

    /**
     * Exposes one recommendation slot as subjects for its product id, logo and display number.
     */
    public class RecommendsCommodityItemBind implements RecyclerViewItemBind {


        private final BehaviorSubject<Long>                 id      = BehaviorSubject.create(0L);
        private final BehaviorSubject<String>              logo    = BehaviorSubject.create("");
        private final BehaviorSubject<Integer>                idx     = BehaviorSubject.create(1);

        @Override
        public void bindItem(final int position) {

            // Reads the slot list from baseRecommendsAdapter, so setRecommendsCommodityAdapter
            // must have run before any row binds.
            Observable<RecommendsProductEntity> recommendsProductEntityObservable =Observable.just(baseRecommendsAdapter.getList()).map(new Func1<ArrayList, RecommendsProductEntity>() {
                @Override
                public RecommendsProductEntity call(ArrayList list) {
                    return  (RecommendsProductEntity) list.get(position);
                }
            });

            recommendsProductEntityObservable.map(new Func1<RecommendsProductEntity, Long>() {
                @Override
                public Long call(RecommendsProductEntity entity) {
                    return entity.id;
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    id.onNext(aLong);
                }
            });

            recommendsProductEntityObservable.map(new Func1<RecommendsProductEntity, String>() {
                @Override
                public String call(RecommendsProductEntity entity) {
                    return entity.logo;
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String aString) {
                    logo.onNext(aString);
                }
            });

            // The number shown is position + 1, e.g. position 0 shows 1, taken from the row and
            // not from the entity's idx field.
            Observable.just(position).map(new Func1<Integer, Integer>() {
                @Override
                public Integer call(Integer integer) {
                    return integer+1;
                }
            }).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer aInteger) {
                    idx.onNext(aInteger);
                }
            });

        }

        public BehaviorSubject<Long> getId() {
            return id;
        }

        public BehaviorSubject<Integer> getIdx() {
            return idx;
        }

        public BehaviorSubject<String> getLogo() {
            return logo;
        }
    }
}
