/*
 * Loads one product by id and republishes its fields on BehaviorSubjects that a detail screen
 * subscribes to. The action returned by bindUi fetches the product through ProductModel and stores
 * it as the shared entity. It copies the product's shop and product ids into the inherited cart
 * fields. sendUiBind then pushes each field onto its subject, with nulls replaced by defaults.
 * Errors and completion go to separate subjects. getObPics, getObId and ScoreItemView all read
 * that same entity, so if they are built before a load finishes they see the empty placeholder
 * entity.
 */
package com.quanofen.viewmodel.shop;

import android.text.TextUtils;

import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.model.entity.order.ScoreEntity;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.shop.ProductModel;
import com.quanofen.viewmodel.RecyclerViewItemBind;
import com.quanofen.viewmodel.order.ShoppingCartViewModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Extends the cart view model so the detail screen can also show the cart total, which sendUiBind
 * forwards into the inherited shoppingCartSumCount.
 */
public class OtherShopProductDetailViewModel extends ShoppingCartViewModel
{
    ////////////////////////////////////////////////
    ////Outputs
    ////////////////////////////////////////////////
    private final BehaviorSubject<Throwable> error      = BehaviorSubject.create();
    /**
     * Emits an empty string each time the product request completes.
     */
    private final BehaviorSubject<Object> loadComplete  = BehaviorSubject.create();

    /**
     * Seeded subjects replay their defaults (0, empty string, false) to subscribers until the
     * first load; pics and tel have no seed, so their subscribers receive nothing before
     * sendUiBind runs.
     */
    private final BehaviorSubject<Long> id                  = BehaviorSubject.create(0l);
    private final BehaviorSubject<String> name              = BehaviorSubject.create("");
    private final BehaviorSubject<String> logo              = BehaviorSubject.create("");
    private final BehaviorSubject<String> tags              = BehaviorSubject.create("");
    private final BehaviorSubject<String> description       = BehaviorSubject.create("");
    private final BehaviorSubject<Long> last30DaysDealCount = BehaviorSubject.create(0l);
    private final BehaviorSubject<Integer> scoreCount       = BehaviorSubject.create(0);
    private final BehaviorSubject<Integer> hightScoreRate   = BehaviorSubject.create(0);/////好评率
    private final BehaviorSubject<List<String>> pics        = BehaviorSubject.create();
    /**
     * -1 marks an unknown price, both before loading and when the product's price is null.
     */
    private final BehaviorSubject<Long> price               = BehaviorSubject.create(-1l);
    private final BehaviorSubject<Boolean> hasHtml          = BehaviorSubject.create(false);

    private final BehaviorSubject<Long> dealCount           = BehaviorSubject.create(0l);
    private final BehaviorSubject<Integer> scoreListCount   = BehaviorSubject.create(0);/////评价数组长度
    private final BehaviorSubject<String> html              = BehaviorSubject.create("");
    private final BehaviorSubject<List<String>> tel         = BehaviorSubject.create();
    private final BehaviorSubject<Long> shopIdBehaviorSubject         = BehaviorSubject.create(0l);
    private final BehaviorSubject<Integer> shopType         = BehaviorSubject.create(0);
    /**
     * The product last loaded; it starts as an empty ProductEntity, so getters used before the
     * first load map over an empty object rather than null.
     */
    private ProductEntity entity;

    public OtherShopProductDetailViewModel(Object cxt) {
        super(cxt);
        entity = new ProductEntity();
    }

    @Override
    public void shoppingCartNotifyDataSetChanged() {
    }

    /**
     * Returns an action to be called with a product id; each call starts a new fetch, and a later
     * result overwrites entity and republishes every field.
     */
    public Action1<Long> bindUi() {
        return new Action1<Long>() {
            @Override
            public void call(Long aLong) {

                subscribe(ProductModel.getProduct(aLong), new Action1<ProductEntity>() {
                    @Override
                    public void call(ProductEntity productEntity) {
                        // The inherited cart fields are updated from the product before any
                        // subject is pushed.
                        entity      = productEntity;
                        shopId      = entity.shopId;
                        productId   = entity.id;
                        sendUiBind();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        error.onNext(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Completion is signalled with an empty string because a BehaviorSubject
                        // needs a value to emit.
                        loadComplete.onNext("");
                    }
                });
            }
        };
    }

    /**
     * Pushes every field of entity onto its subject, substituting empty strings, 0 or -1 for
     * nulls; description, scoreCount, hightScoreRate, hasHtml, id and shopType are passed through
     * unchanged.
     */
    private void sendUiBind() {
        name.onNext(entity.name==null?"":entity.name);
        logo.onNext(entity.logo==null?"":entity.logo);
        tags.onNext(entity.tags==null?"":entity.tags);
        description.onNext(entity.description);
        // The product's dealCount feeds both last30DaysDealCount here and dealCount below, so on
        // each load the two emit the same value.
        last30DaysDealCount.onNext(entity.dealCount==null?0l:entity.dealCount);
        scoreCount.onNext(entity.scoreCount);
        hightScoreRate.onNext(entity.hightScoreRate);

        List<String> temp = getPicsImage(entity.pics);
        if(temp == null)    temp.add("");
        pics.onNext(temp);

        price.onNext(entity.price==null?-1:entity.price);

        hasHtml.onNext(entity.hasHtml);

        html.onNext(entity.html==null?"":entity.html);

        dealCount.onNext(entity.dealCount!=null?entity.dealCount:0l);

        // Counts the embedded score list rather than using scoreCount, so the count matches the
        // indices ScoreItemView can read.
        scoreListCount.onNext(entity.scoreList!=null?entity.scoreList.size():0);

        shopIdBehaviorSubject.onNext(entity.shopId);

        String telT = "";

        // Joins the two numbers with a comma: tel 123 and mobile 456 give 123,456; tel alone gives
        // 123, with a trailing comma; mobile alone gives 456.
        telT += TextUtils.isEmpty(entity.tel)?"":entity.tel + ",";
        telT += TextUtils.isEmpty(entity.mobile)?"":entity.mobile;

        tel.onNext(ImageStringToList.toListNotNullNotRepeatImage(telT));

        // Subscribes anew on every load and forwards each cart count into the inherited
        // shoppingCartSumCount subject.
        getShoppingCartSumCountObservable().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                shoppingCartSumCount.onNext(integer);
            }
        });

        id.onNext(entity.id);
        shopType.onNext(entity.shopType);
    }

    @Override
    public void clearError() {
        super.clearError();
        // Null is emitted after the parent's clearing, so error subscribers see the cleared state.
        error.onNext(null);
    }

    ////////////////////////////////////////////////
    ////Output binding
    ////////////////////////////////////////////////

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Object> getLoadComplete() {
        return loadComplete;
    }

    public BehaviorSubject<String> getName() {
        return name;
    }

    public BehaviorSubject<String> getLogo() {
        return logo;
    }

    public BehaviorSubject<String> getTags() {
        return tags;
    }

    public BehaviorSubject<String> getDescription() {
        return description;
    }

    public BehaviorSubject<Long> getLast30DaysDealCount() {
        return last30DaysDealCount;
    }

    public BehaviorSubject<Integer> getScoreCount() {
        return scoreCount;
    }

    /**
     * The public name differs from the field it returns, hightScoreRate.
     */
    public BehaviorSubject<Integer> getGoodScoreRate() {
        return hightScoreRate;
    }

    public BehaviorSubject<List<String>> getPics() {
        return pics;
    }

    public BehaviorSubject<Long> getPrice() {
        return price;
    }

    public BehaviorSubject<Long> getDealCount()
    {
        return dealCount;
    }

    public BehaviorSubject<Integer> getScoreListCount()
    {
        return scoreListCount;
    }

    public BehaviorSubject<String> getHtml()
    {
        return html;
    }

    public BehaviorSubject<Boolean> getHasHtml()
    {
        return hasHtml;
    }

    public BehaviorSubject<List<String>> getTel()
    {
        return tel;
    }

    public BehaviorSubject<Long> getProductShopId()
    {
        return shopIdBehaviorSubject;
    }

    public BehaviorSubject<Long> getId() {
        return id;
    }

    /**
     * Returns the live reference rather than a copy, so changes made by callers are seen by
     * getObPics, getObId and any new ScoreItemView.
     */
    public ProductEntity getProductEntity() {
        return entity;
    }

    public BehaviorSubject<Integer> getShopType() {return shopType;}

    public Observable<String> getObPics() {
        // Observable.just captures entity when this method is called, so an observable built
        // before a load keeps emitting the old or empty entity.
        return  Observable.just(entity).map(new Func1<ProductEntity, String>() {
            @Override
            public String call(ProductEntity productEntity) {
                return productEntity.pics==null?"":productEntity.pics;
            }
        });
    }

    /**
     * Follows the same capture rule as getObPics; the id is passed through without a null default.
     */
    public Observable<Long> getObId() {
        return  Observable.just(entity).map(new Func1<ProductEntity, Long>() {
            @Override
            public Long call(ProductEntity productEntity) {
                return productEntity.id;
            }
        });
    }

    /**
     * Creates a view for the score at index in the current entity's scoreList.
     */
    public ScoreItemView getItemView(int index)
    {
        return new ScoreItemView(index);
    }

    public class ScoreItemView implements RecyclerViewItemBind
    {
        private Observable<ScoreEntity> observable;

        public ScoreItemView(final int index)
        {
            // The list is captured now but indexed on each subscription; an index outside the list
            // makes get throw, and map delivers that as onError.
            observable = Observable.just(entity.scoreList).map(new Func1<List<ScoreEntity>, ScoreEntity>() {
                @Override
                public ScoreEntity call(List<ScoreEntity> scoreEntity) {
                    return scoreEntity.get(index);
                }
            });
        }

        @Override
        public void bindItem(int position) {

        }

        /**
         * Each getter subscribes to the same source, so every call reads the score at index again.
         */
        public Observable<Long> getBuyerId() {
            return observable.map(new Func1<ScoreEntity, Long>() {
                @Override
                public Long call(ScoreEntity scoreEntity) {
                    return scoreEntity.buyerId;
                }
            });
        }

        public Observable<String> getBuyerName() {
            return observable.map(new Func1<ScoreEntity, String>() {
                @Override
                public String call(ScoreEntity scoreEntity) {
                    return scoreEntity.buyerName==null? "" :scoreEntity.buyerName;
                }
            });
        }

        public Observable<Integer> getBuyerScore() {
            return observable.map(new Func1<ScoreEntity, Integer>() {
                @Override
                public Integer call(ScoreEntity scoreEntity) {
                    return scoreEntity.buyerScore;
                }
            });
        }

        /**
         * A null buyerPics becomes an empty string before getPicsImage turns it into a list.
         */
        public Observable<List<String>> getBuyerPics() {
            return observable.map(new Func1<ScoreEntity, String>() {
                @Override
                public String call(ScoreEntity scoreEntity) {
                    return scoreEntity.buyerPics == null ? "" : scoreEntity.buyerPics;
                }
            }).map(new Func1<String, List<String>>() {
                @Override
                public List<String> call(String s) {
                    return getPicsImage(s);
                }
            });
        }

        public Observable<String> getBuyerComment() {
            return observable.map(new Func1<ScoreEntity, String>() {
                @Override
                public String call(ScoreEntity scoreEntity) {
                    return scoreEntity.buyerComment == null ? "" : scoreEntity.buyerComment;
                }
            });
        }

        public Observable<Long> getBuyerSubmitTime() {
            return observable.map(new Func1<ScoreEntity, Long>() {
                @Override
                public Long call(ScoreEntity scoreEntity) {
                    return scoreEntity.buyerSubmitTime;
                }
            });
        }
    }
}
