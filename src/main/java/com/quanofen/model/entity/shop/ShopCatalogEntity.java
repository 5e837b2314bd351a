/*
 * A shop catalog with its index, name and products; toJsonSort reduces catalogs to their ids.
 */
package com.quanofen.model.entity.shop;

import com.google.common.collect.Lists;
import com.quanofen.model.entity.BaseEntity;
import com.quanofen.model.entity.product.ProductEntity;

import java.util.List;

/**
 * 店铺分类目录
 */
public class ShopCatalogEntity extends BaseEntity
{
    public long id;     //分类目录ID
    public long idx;    //分类目录序号
    public String name; //分类目录名称

    public List<ProductEntity> commodities;   //分类目录下的商品

    /**
     * A null list gives an empty result; otherwise ids keep list order, e.g. catalogs 5 then 2
     * give [5, 2]. A null element throws NullPointerException.
     */
    public static List<Long> toJsonSort(List<ShopCatalogEntity> list)
    {
        List<Long> jsonSort = Lists.newArrayList();
        if(list == null)
            list = Lists.newArrayList();
        for(ShopCatalogEntity entity : list)
        {
            jsonSort.add(entity.id);
        }
        return jsonSort;
    }
}
