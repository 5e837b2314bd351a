/*
 * Sets up a shop through GCCoreManager calls driven by CommandRun and adds one product as raw
 * JSON. It then opens the shop's detail view model as a second user and checks the title, the
 * address and the product list it shows.
 */
package com.quanofen.viewmodel.shop;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.model.entity.shop.ShopDetailEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.shop.ProductModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Shop detail: another user opens the shop's page and sees its info and its products.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class ShopDetailViewModelTest extends WithRestServer {

    @Test
    public void visitorSeesShopInfoAndProducts() {
        CommandRun.registerAndLogin("13909000001", "secret1", "小钱");
        GCCoreManager core = GCCoreManager.getInstance();
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle("小钱花店");
        shop.setAddress("广州市天河区");
        shop.setTel("020-1234567");
        CommandRun<Boolean> opened = new CommandRun<>();
        opened.run(core.GetShopOpen(opened, shop)).value();
        CommandRun<UIMyShopEntity> mine = new CommandRun<>();
        // The id is read back from GetMyShop because GetShopOpen only answers a Boolean.
        long shopId = mine.run(core.GetMyShop(mine)).value().getId();
        OrderFixture.await(ProductModel.addMyProduct("{\"name\":\"玫瑰\",\"price\":990,\"onsale\":1}"));

        CommandRun.registerAndLogin("13909000002", "secret1", "小孙");
        ShopDetailViewModel viewModel = new ShopDetailViewModel(null);
        CommandRun<Object> loaded = new CommandRun<>();
        // Errors and the load completion both go to the same CommandRun, so a failed load also
        // ends the wait, and the assertion below then fails with the error's text as its message.
        viewModel.getError().subscribe(loaded);
        viewModel.getLoadComplete().subscribe(loaded);
        viewModel.bindShop(shopId);
        assertFalse(String.valueOf(loaded.await().value), loaded.value instanceof Throwable);

        // first() takes the first value emitted, without requiring the stream to complete.
        assertEquals("小钱花店", viewModel.getTitle().toBlocking().first());
        assertEquals("广州市天河区", viewModel.getAddress().toBlocking().first());
        ShopDetailEntity detail = viewModel.getShopDetailEntity();
        assertEquals("玫瑰", detail.commodities.get(0).name);
        viewModel.onDestroy();
    }
}
