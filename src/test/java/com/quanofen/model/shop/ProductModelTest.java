/*
 * Walks one product through add, edit and recommend as the shop owner, then reads it back as a
 * buyer, all against the test REST server. Products come back grouped by catalog: items holds
 * catalogs, and each catalog holds its commodities.
 */
package com.quanofen.model.shop;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.product.ProductListEntity;
import com.quanofen.model.entity.product.RecommendsProductEntity;
import com.quanofen.model.entity.shop.ShopCatalogEntity;
import com.quanofen.model.order.OrderFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;

/**
 * Products: the owner adds a product to a catalog, edits it and recommends it; it is listed under
 * its catalog for the owner and for a buyer, and its detail names the catalog and the shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class ProductModelTest extends WithRestServer {

    @Test
    public void addedProductIsListedEditedRecommendedAndShown() {
        OrderFixture.openShop("13911000001", "小周水果");
        // The catalog is created first because the new product is added under its id.
        ShopCatalogEntity catalog = await(ShopModel.addCatalog("鲜果"));

        ProductEntity product = new ProductEntity();
        product.name = "苹果";
        product.price = 500L;
        product.catalogId = catalog.id;
        product.onsale = 1;
        await(ProductModel.addMyProduct(product.toAddJson()));
        ProductListEntity mine = await(ProductModel.getMyProductList());
        assertEquals("鲜果", mine.items.get(0).name);
        // Replaces the local object with the one the server returns, since only that copy carries
        // the id and shopId used for the update, the recommendation and the buyer's lookups.
        product = mine.items.get(0).commodities.get(0);
        assertEquals("苹果", product.name);

        product.price = 450L;
        await(ProductModel.updateMyProduct(product.toUpdateJson()));
        RecommendsProductEntity recommend = new RecommendsProductEntity();
        recommend.id = product.id;
        await(ProductModel.saveProductRecommends(RecommendsProductEntity.toSaveJson(Collections.singletonList(recommend))));

        // Logging in as a second user shows that the list and the detail are visible to buyers,
        // not only to the owner.
        CommandRun.registerAndLogin("13911000002", "secret1", "小吴");
        ProductListEntity seen = await(ProductModel.getProductList(product.shopId));
        assertEquals(product.id, seen.recommends.get(0).id);
        assertEquals(product.id, seen.items.get(0).commodities.get(0).id);
        ProductEntity detail = await(ProductModel.getProduct(product.id));
        // The edited price of 450 must have replaced the 500 the product was added with.
        assertEquals(Long.valueOf(450), detail.price);
        assertEquals("鲜果", detail.catalogName);
        assertEquals("小周水果", detail.shopName);
    }
}
