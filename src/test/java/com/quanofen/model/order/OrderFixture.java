/*
 * Shared setup for the order, cart, event and flash-sale tests. Each model call goes through run,
 * which blocks until the call answers, so tests read plain values; error returns the failure
 * instead. The shop, event and order helpers act for whichever user is logged in. openShop and
 * paidEvent log in their owner first and leave that user logged in, and order must be called after
 * the buyer has logged in.
 */
package com.quanofen.model.order;

import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.model.BaseModel;
import com.quanofen.model.activity.ActivityModel;
import com.quanofen.model.entity.activity.ActivityEntity;
import com.quanofen.model.entity.order.OrderProductItemEntity;
import com.quanofen.model.entity.order.ProductCreateOrderEntity;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.product.ProductListEntity;
import com.quanofen.model.shop.ProductModel;

import rx.Observable;

import static org.junit.Assert.assertNotNull;

/**
 * Test helper for the model-layer jobs: waits for a model-layer call, opens a shop (with one
 * product) through the app's own commands and APIs, and places a product order.
 */
public class OrderFixture {

    /** Runs the call off the main thread, as the screens do, and gives its value. */
    public static <T> T await(Observable<T> observable) {
        return run(observable).value();
    }

    /** Runs the call and gives the error it answered with. */
    public static Throwable error(Observable<?> observable) {
        Throwable e = run(observable).error;
        // Fails the test when the call succeeded, so callers can use the error without a null
        // check.
        assertNotNull("no error", e);
        return e;
    }

    private static <T> CommandRun<T> run(Observable<T> observable) {
        CommandRun<T> run = new CommandRun<>();
        // The call is wrapped by BaseModel's thread switching before run subscribes, and await
        // then blocks until it answers.
        BaseModel.toThreadSendMainThread(observable).subscribe(run);
        return run.await();
    }

    /** Registers and logs in the seller and opens the shop through the app's own commands. */
    public static void openShop(String mobile, String title) {
        // The owner's display name takes the mobile's digits from index 7 onward, so an 11-digit
        // number contributes its last four digits.
        CommandRun.registerAndLogin(mobile, "seller1", "店主" + mobile.substring(7));
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle(title);
        shop.setName(title);
        CommandRun<Boolean> opened = new CommandRun<>();
        // value() reads the open result before the helper returns.
        opened.run(GCCoreManager.getInstance().GetShopOpen(opened, shop)).value();
    }

    /** Renames the logged-in owner's shop: its name and its subtitle (title), as 店铺信息 saves them. */
    public static void nameShop(String name, String title) {
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle(title);
        shop.setName(name);
        CommandRun<Boolean> updated = new CommandRun<>();
        updated.run(GCCoreManager.getInstance().GetShopUpdate(updated, shop)).value();
    }

    /** Registers the seller, opens the shop and adds the product; gives {shopId, productId}. */
    public static long[] openShop(String mobile, String title, String product, long price) {
        // The product is added by the seller whom openShop has just logged in.
        openShop(mobile, title);
        ProductEntity p = new ProductEntity();
        p.name = product;
        p.price = price;
        p.onsale = 1;
        await(ProductModel.addMyProduct(p.toAddJson()));
        ProductListEntity mine = await(ProductModel.getMyProductList());
        // Takes the first commodity of the last group. With a new shop and one product, that is
        // the product just added.
        ProductEntity added = mine.items.get(mine.items.size() - 1).commodities.get(0);
        // Both ids are read back from the stored product, so callers get the values the server
        // assigned.
        return new long[]{added.shopId, added.id};
    }

    /** Registers the owner and creates an event whose sign-up costs price; gives its id. */
    public static long paidEvent(String mobile, String name, long price) {
        CommandRun.registerAndLogin(mobile, "owner1", "老陈");
        ActivityEntity event = new ActivityEntity();
        event.name = name;
        event.fromTime = System.currentTimeMillis() + 86400000L;
        event.toTime = event.fromTime + 86400000L;
        // The sign-up price is added to the parsed JSON, not to the entity.
        JsonObject json = new JsonParser().parse(event.getAddJson()).getAsJsonObject();
        json.addProperty("signUpPrice", price);
        await(ActivityModel.addMyCreateActivity(json.toString()));
        // The first entry of the owner's created list is taken as the new event, which holds for a
        // newly registered owner with a single event.
        return await(ActivityModel.getMyCreateActivityList()).get(0).id;
    }

    /** Places an order of quantity pieces of the product, picked up at the shop and paid online (unpaid until paid). */
    public static long order(long shopId, long productId, int quantity) {
        ProductCreateOrderEntity order = new ProductCreateOrderEntity();
        order.shopId = shopId;
        OrderProductItemEntity item = new OrderProductItemEntity();
        item.commodityId = productId;
        item.quantity = quantity;
        order.items = Lists.newArrayList(item);
        order.deliveryType = 2;
        order.paymentType = 2;
        // Returns the new order's id so that tests can mark the order paid or act on it.
        return await(OrderModel.createProductOrder(order));
    }
}
