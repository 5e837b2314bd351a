/*
 * Drives a screen that creates or edits a shop product by keeping one `ProductEntity` and one
 * `BehaviorSubject` for each field shown. `bind` loads either the shop's catalog list (new
 * product) or an existing product with its catalogs, fills `entity`, and publishes every field so
 * subscribers get the current value even if they subscribe late. The `set*` actions write user
 * edits straight back into `entity`. `save` posts it as add or update JSON, and `isDataChange`
 * compares its JSON with a snapshot taken when loading completed. Catalog choice works by position
 * in a name list whose index 0 is the "other" entry, so position n maps to `shopCatalogEntities`
 * index n-1.
 */
package com.quanofen.viewmodel.shop;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.main.R;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.shop.ShopCatalogEntity;
import com.quanofen.model.shop.ProductModel;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.viewmodel.HtmlEditViewModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Description 展示 编辑 商品信息 ViewModel
 */
public class MyProductEditViewModel extends HtmlEditViewModel {

    /**
     * 错误异常
     */
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    /**
     * 数据加载完成
     */
    private final BehaviorSubject<Object> loadComplete = BehaviorSubject.create();
    /**
     * 数据保存完成
     */
    private final BehaviorSubject<Object> saveComplete = BehaviorSubject.create();

    /**
     * 更新logo
     */
    private final BehaviorSubject<String> logo = BehaviorSubject.create("");
    /**
     * 更新名字
     */
    private final BehaviorSubject<String> name = BehaviorSubject.create("");
    /**
     * 更新图片列表
     */
    private final BehaviorSubject<List<String>> pics = BehaviorSubject.create(Lists.<String>newArrayList());
    /**
     * 更新商品标签
     */
    private final BehaviorSubject<String> tags = BehaviorSubject.create("");
    /**
     * 更新描述
     */
    private final BehaviorSubject<String> description = BehaviorSubject.create("");
    /**
     * 更新 价格
     */
    private final BehaviorSubject<Long> price = BehaviorSubject.create(-1l);
    /**
     * 更新 是否上架
     */
    private final BehaviorSubject<Integer> onsale = BehaviorSubject.create(0);
    /**
     * 更新 选中的商品分类位置
     */
    private final BehaviorSubject<Integer> catalogId = BehaviorSubject.create(0);

    /**
     * 设置商品分类item
     */
    private final BehaviorSubject<String> catalogName = BehaviorSubject.create("");

    /**
     * 是否含有图文混合内容
     */
    private final BehaviorSubject<Boolean> hasHtml = BehaviorSubject.create(false);

    /**
     * 商家分类列表
     */
    private final BehaviorSubject<List<String>> catalogs = BehaviorSubject.create();

    /**
     * 保持数据实体
     */
    public ProductEntity entity = new ProductEntity();

    /**
     * Choose group catalog list
     */
    private List<ShopCatalogEntity> shopCatalogEntities;
    /**
     * Names shown in the catalog picker: index 0 is the localized "other" text and index n is the
     * name of `shopCatalogEntities` element n-1. It is rebuilt whenever the catalog list is
     * loaded.
     */
    private List<String> catalogNameList;

    /**
     * The tag is only passed to the parent view model.
     */
    public MyProductEditViewModel(Object parentTag) {
        super(parentTag);
    }

    /**
     * Replaces null strings on the entity with empty ones before anything is published, so later
     * JSON snapshots and comparisons see "" rather than null. It must run after `catalogNameList`
     * is built, because that list is published at the end.
     */
    private void sendUiBind() {
        if (entity.html == null) {
            entity.html = "";
        }
        if (entity.logo == null) {
            entity.logo = "";
        }
        if (entity.name == null) {
            entity.name = "";
        }
        if (entity.tags == null) {
            entity.tags = "";
        }
        if (entity.catalogName == null) {
            entity.catalogName = "";
        }
        logo.onNext(entity.logo == null ? "" : entity.logo);
        name.onNext(entity.name == null ? "" : entity.name);
        // 图片处理
        pics.onNext(getPicsImage(entity.pics));
        tags.onNext(entity.tags == null ? "" : entity.tags);
        description.onNext(entity.description == null ? "" : entity.description);
        // A missing price is published as -1, the same value the subject starts with, so the UI
        // can tell "no price" from a real zero.
        price.onNext(entity.price == null ? -1l : entity.price);
        onsale.onNext(entity.onsale);
        catalogName.onNext(entity.catalogName == null ? "" : entity.catalogName);
        hasHtml.onNext(entity.hasHtml);
        html.onNext(entity.html == null ? "" : entity.html);
        catalogs.onNext(catalogNameList);
    }

    /**
     * A productId of zero or less means a new product is being created; any positive id loads that
     * product for editing.
     */
    public void bind(long productId) {
        // < 1 创建商品 , > 0 更新商品数据
        if (productId <= 0) {
            subscribe(ShopModel.getCatalogList(), new Action1<List<ShopCatalogEntity>>() {
                @Override
                public void call(List<ShopCatalogEntity> shopCatalogEntities) {
                    MyProductEditViewModel.this.shopCatalogEntities = shopCatalogEntities;
                    entity = new ProductEntity();
                    catalogNameList = Lists.newArrayList();
                    catalogNameList.add(getString(R.string.text_product_catalog_other));
                    for (ShopCatalogEntity shopCatalogEntity : shopCatalogEntities) {
                        catalogNameList.add(shopCatalogEntity.name);
                    }
                    // Default values for a new product, so that the edit screen and the add JSON
                    // start from zero price, empty text and no catalog.
                    entity.price = 0l;
                    entity.description = "";
                    entity.pics = "";
                    entity.catalogId = 0;

                    sendUiBind();

                    loadComplete.onNext("");
                    // Position 0 selects the "other" entry, which matches `entity.catalogId` of 0.
                    catalogId.onNext(0);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    error.onNext(throwable);
                }
            }, new Action0() {
                @Override
                public void call() {
                    // 获得 用于比对 改变 编辑记录
                    changeStringHis = entity.toAddJson();
                    loadComplete.onNext("");
                }
            });
        } else {
            subscribe(ProductModel.getMyProduct(productId), new Action1<ProductEntity>() {
                @Override
                public void call(ProductEntity productEntity) {
                    entity = productEntity;
                    // Editing reuses the catalogs that arrive inside the product response instead
                    // of fetching the shop catalog list separately.
                    shopCatalogEntities = entity.catalogs;
                    catalogNameList = Lists.newArrayList();
                    catalogNameList.add(getString(R.string.text_product_catalog_other));
                    // `i` starts at 1 because index 0 of the name list is "other". For example, if
                    // the product's catalogId matches the third catalog (index 2), pos becomes 3.
                    // If nothing matches, pos stays 0, and with duplicate ids the last match wins.
                    int pos = 0;
                    int i = 1;
                    for (ShopCatalogEntity shopCatalogEntity : shopCatalogEntities) {
                        if (shopCatalogEntity.id == entity.catalogId) {
                            pos = i;
                        }
                        catalogNameList.add(shopCatalogEntity.name);
                        i++;
                    }
                    sendUiBind();

                    catalogId.onNext(pos);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    error.onNext(throwable);
                }
            }, new Action0() {
                @Override
                public void call() {
                    // 获得 用于比对 改变 编辑记录
                    changeStringHis = entity.toUpdateJson();
                    loadComplete.onNext("");
                }
            });
        }
    }

    @Override
    public void clearError() {
        super.clearError();
        // A BehaviorSubject replays its latest value, so pushing null replaces the old throwable
        // for current and future subscribers.
        error.onNext(null);
    }

    /**
     * Each getter hands out the subject itself, so a subscriber at once receives the latest value
     * and then every later change.
     */
    public BehaviorSubject<Integer> getCatalogId() {
        return catalogId;
    }

    public BehaviorSubject<String> getCatalogName() {
        return catalogName;
    }

    public BehaviorSubject<List<String>> getCatalogs() {
        return catalogs;
    }

    public BehaviorSubject<String> getDescription() {
        return description;
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Boolean> getHasHtml() {
        return hasHtml;
    }

    public BehaviorSubject<Object> getLoadComplete() {
        return loadComplete;
    }

    public BehaviorSubject<String> getLogo() {
        return logo;
    }

    public BehaviorSubject<String> getName() {
        return name;
    }

    public BehaviorSubject<Integer> getOnsale() {
        return onsale;
    }

    public BehaviorSubject<List<String>> getPics() {
        return pics;
    }

    public BehaviorSubject<Long> getPrice() {
        return price;
    }

    public BehaviorSubject<Object> getSaveComplete() {
        return saveComplete;
    }

    public BehaviorSubject<String> getTags() {
        return tags;
    }

    /**
     * The html argument is stored on the entity first, so it is part of what gets serialized. The
     * method returns true only when nothing has been saved, a snapshot exists, and the current
     * JSON differs from it. Otherwise the decision falls to the parent's own check.
     */
    public boolean isDataChange(String html) {
        entity.html = html;
        boolean result = true;
        // Uses the same add/update choice as `bind`, so each snapshot is compared with JSON of the
        // same kind.
        if (entity.id <= 0) {// 创建商品
            if (!isSave && !TextUtils.isEmpty(changeStringHis) && !entity.toAddJson().equals(changeStringHis)) {
                LogConfig.setLog("HIS:"+ changeStringHis);
                LogConfig.setLog("NEW:"+ entity.toAddJson());
                return result;
            }
        } else { // 更新商品
            if (!isSave && !TextUtils.isEmpty(changeStringHis) && !entity.toUpdateJson().equals(changeStringHis)) {
                LogConfig.setLog("HIS:"+ changeStringHis);
                LogConfig.setLog("NEW:"+ entity.toUpdateJson());
                return result;
            }
        }
        return super.isDataChange();
    }

    public Observable<Boolean> isProductCatalog() {
        // `just(entity)` captures the entity that exists at call time; because `bind` replaces
        // `entity`, this should be called after loading. Any catalogId above 0 means a real
        // catalog was chosen rather than "other".
        return Observable.just(entity).map(new Func1<ProductEntity, Boolean>() {
            @Override
            public Boolean call(ProductEntity step) {
                return step.catalogId > 0;
            }
        });
    }

    public Observable<Boolean> isProductPics() {
        // Pictures are held as one string built by `setPics`, so an empty or null string means no
        // picture was added.
        return Observable.just(entity).map(new Func1<ProductEntity, Boolean>() {
            @Override
            public Boolean call(ProductEntity step) {
                return !TextUtils.isEmpty(step.pics);
            }
        });
    }

    /**
     * Reloads the shop catalog list and rebuilds the name list. It publishes position 0 and the
     * new names, but it does not touch `entity.catalogId`; that is only set when the UI later
     * sends a position through `setCatalogId`.
     */
    public Action1<Object> refreshCatalog() {
        return new Action1<Object>() {
            @Override
            public void call(Object o) {

                subscribe(ShopModel.getCatalogList(), new Action1<List<ShopCatalogEntity>>() {
                    @Override
                    public void call(List<ShopCatalogEntity> shopCatalogEntities) {
                        MyProductEditViewModel.this.shopCatalogEntities = shopCatalogEntities;
                        catalogNameList = Lists.newArrayList();
                        catalogNameList.add(getString(R.string.text_product_catalog_other));
                        for (ShopCatalogEntity shopCatalogEntity : shopCatalogEntities) {
                            catalogNameList.add(shopCatalogEntity.name);
                        }
                        loadComplete.onNext("");
                        catalogId.onNext(0);
                        catalogs.onNext(catalogNameList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        error.onNext(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // loadComplete is emitted both on data and on completion, matching the
                        // create path of `bind`.
                        loadComplete.onNext("");
                    }
                });

            }
        };
    }

    public Action0 save() {
        return new Action0() {
            @Override
            public void call() {
                // A positive id sends update JSON and anything else sends add JSON, the same rule
                // `isDataChange` uses.
                subscribe(entity.id > 0 ? ProductModel.updateMyProduct(entity.toUpdateJson()) : ProductModel.addMyProduct(entity.toAddJson()), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Once set, `isDataChange` skips the JSON comparison, so leaving after a
                        // successful save is not reported as unsaved work.
                        isSave = true;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        error.onNext(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Emitted only on completion, so a failed request reports through `error`
                        // instead and never signals a finished save.
                        saveComplete.onNext("");
                    }
                });
            }
        };
    }

    public Action1<Integer> setCatalogId() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                // Maps a picker position to a catalog id. Position 0 becomes get(-1) and throws,
                // so it falls back to 0; the same happens for a position past the end, a null
                // position or a list that was never loaded. For example, position 2 takes the id
                // of `shopCatalogEntities` index 1.
                try {
                    entity.catalogId = shopCatalogEntities.get(position - 1).id;
                } catch (Exception e) {
                    entity.catalogId = 0;
                }
            }
        };
    }

    public Action1<String> setDescription() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                entity.description = s;
            }
        };
    }


    @Override
    public Action1<String> setHtml() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                entity.html = s;
            }
        };
    }

    public Action1<String> setLogo() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                entity.logo = s;
            }
        };
    }

    public Action1<String> setName() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                entity.name = s;
            }
        };
    }

    /**
     * The picture list is flattened into one string by the inherited `toImageString` before it is
     * stored on the entity.
     */
    public Action1<List<String>> setPics() {
        return new Action1<List<String>>() {
            @Override
            public void call(List<String> list) {
                entity.pics = toImageString(list);
            }
        };
    }

    /**
     * The entered text is converted by `PriceUtil.formPrice` into the long value kept on the
     * entity.
     */
    public Action1<String> setPrice() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                entity.price = PriceUtil.formPrice(s);
            }
        };
    }

    /**
     * The tag list is joined into one string by the inherited `getTag`.
     */
    public Action1<List<String>> setTags() {
        return new Action1<List<String>>() {
            @Override
            public void call(List<String> list) {
                entity.tags = getTag(list);
            }
        };
    }

    /**
     * Stores the on-sale flag exactly as given; nothing here checks its value.
     */
    public Action1<Integer> setoOnsale() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer onsale) {
                entity.onsale = onsale;
            }
        };
    }

}
