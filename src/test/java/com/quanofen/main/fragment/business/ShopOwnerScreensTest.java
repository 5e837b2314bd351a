package com.quanofen.main.fragment.business;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.support.v7.widget.GridLayoutManager;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.job.SearchJobTest;
import com.quanofen.main.printer.BluetoothMainActivity;
import com.quanofen.main.recycler.adapter.GridImageViewAdapter;
import com.quanofen.main.recycler.drag.DraggableRecyclerView;
import com.quanofen.main.recycler.holder.GridImageViewHolder;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.model.entity.shop.LeihuiEntity;
import com.quanofen.model.entity.shop.ShopCatalogEntity;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.pay.SecKillModel;
import com.quanofen.model.shop.ProductModel;
import com.quanofen.model.shop.ShopModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A shop owner from 我的: his products (put in the recommend bar and out; one taken off the shelf,
 * which a buyer's page of the shop then leaves out, and back on), his product categories,
 * a flash sale of one of them, the business panel, his shop certification in review and his lehui.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOwnerScreensTest extends WithRestServer {

    /** Opens the owner's shop with one product and logs him in again, so the app knows his shop. */
    static MainActivity startAsOwner(String mobile) {
        OrderFixture.openShop(mobile, "小周水果", "苹果", 500L);
        CommandRun.login(mobile, "seller1");
        MainActivity main = Screens.start();
        Screens.click(main, "我的");
        return main;
    }

    /** Taps the view that shows the text where it takes the tap (a row or cell with its own click). */
    static void tap(Activity screen, String text) {
        View view = Screens.find(screen.getWindow().getDecorView(), text);
        while (!view.isClickable())
            view = (View) view.getParent();
        view.performClick();
        CommandRun.idle(10);
    }

    /** Picks the day and time in the pickers the time field opens. */
    static void pickTime(View field, Calendar at) {
        pickDay(field, at);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(at.get(Calendar.HOUR_OF_DAY), 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CommandRun.idle(5);
    }

    /** Adds a product on the shelf, with a picture, to the logged-in owner's shop. */
    static void addProduct(String name, long price) {
        ProductEntity product = new ProductEntity();
        product.name = name;
        product.price = price;
        product.onsale = 1;
        product.pics = ImageStringToList.setImagesToString(Lists.newArrayList("http://127.0.0.1:18080/" + name + ".jpg"));
        await(ProductModel.addMyProduct(product.toAddJson()));
    }

    /** Taps the button of the row that shows the title. */
    static void tapInRow(Activity screen, String title, String button) {
        View row = Screens.find(screen.getWindow().getDecorView(), title);
        while (Screens.button(row, button) == null)
            row = (View) row.getParent();
        Screens.button(row, button).performClick();
        CommandRun.idle(10);
    }

    /** A row's 推荐 puts its product in the recommend bar (once), whose 删除 takes it out; 添加商品 asks for a picture. */
    @Test
    public void myProductsGoInTheRecommendBarAndOfferToAddOne() {
        MainActivity main = startAsOwner("13925003001");
        addProduct("橙子", 800L);
        Screens.click(main, "商品管理");
        Activity products = Screens.next(main);
        assertTrue(Screens.shown(products).startsWith("1\n其他\n苹果\n￥5.00\n"));
        tapInRow(products, "苹果", "推荐");
        assertTrue(Screens.shown(products).startsWith("1\n删除\n其他\n苹果\n"));
        tapInRow(products, "苹果", "推荐");
        assertTrue(Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("商品已存在"));
        Screens.clickInDialog("OK");
        Screens.button(products.getWindow().getDecorView(), "删除").performClick();
        CommandRun.idle(10);
        assertTrue(Screens.shown(products).startsWith("1\n其他\n苹果\n"));
        tapInRow(products, "橙子", "推荐");
        // the bar's cell opens the product it holds
        Screens.click(products, "1");
        assertEquals("橙子", byHint(Screens.next(products).getWindow().getDecorView(), "商品名称").getText().toString());
        Screens.click(products, "添加商品");
        Activity add = Screens.next(products);
        View form = add.getWindow().getDecorView();
        byHint(form, "商品名称").setText("香蕉");
        byHint(form, "价格（元）").setText("3");
        Screens.click(add, "保存");
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());
    }

    /** Back with the recommend bar changed asks whether to give up the changes: 取消 saves them, 确定 gives them up. */
    @Test
    public void leavingMyProductsAsksWhetherToGiveUpTheBar() {
        MainActivity main = startAsOwner("13925003009");
        Screens.click(main, "商品管理");
        Activity products = Screens.next(main);
        tapInRow(products, "苹果", "推荐");
        products.onBackPressed();
        assertTrue(Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否放弃保存推荐商品栏的修改？"));
        Screens.clickInDialog("取消");
        CommandRun.idleUntil(products::isFinishing);
        Screens.click(main, "商品管理");
        Activity kept = Screens.next(main);
        assertTrue(Screens.shown(kept).startsWith("1\n删除\n其他\n苹果\n"));
        Screens.button(kept.getWindow().getDecorView(), "删除").performClick();
        CommandRun.idle(10);
        kept.onBackPressed();
        Screens.clickInDialog("确定");
        assertTrue(kept.isFinishing());
        Screens.click(main, "商品管理");
        assertTrue(Screens.shown(Screens.next(main)).startsWith("1\n删除\n其他\n苹果\n"));
    }

    @Test
    public void flashSaleIsMadeOfAChosenProduct() {
        MainActivity main = startAsOwner("13925003002");
        Screens.click(main, "秒杀");
        Activity list = Screens.next(main);
        list.findViewById(R.id.fab).performClick();
        Activity add = Screens.next(list);
        Screens.click(add, "点击选择商品");
        tap(add, "苹果");
        CommandRun.idle(20);
        ((EditText) add.findViewById(R.id.edit_price)).setText("6");
        CommandRun.idle(5);
        assertTrue(Screens.shown(add).contains("秒杀价须低于商品原价"));
        ((EditText) add.findViewById(R.id.edit_price)).setText("3");
        ((EditText) add.findViewById(R.id.edit_count)).setText("10");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 10);
        pickTime(add.findViewById(R.id.edit_start_date), start);
        start.add(Calendar.DAY_OF_MONTH, 1);
        pickTime(add.findViewById(R.id.edit_end_date), start);
        Screens.click(add, "提交");
        Screens.clickInDialog("确认发布");
        CommandRun.idle(20);
        List<SecKillEntity> sales = await(SecKillModel.getSecKillManagerList());
        assertEquals(1, sales.size());
        assertEquals("苹果", sales.get(0).name);
        assertEquals(300L, sales.get(0).seckillPrice);
        assertEquals(10, sales.get(0).quantity);
    }

    @Test
    public void businessPanelShowsOrderTabsAndOpensThePrinter() {
        MainActivity main = startAsOwner("13925003003");
        Screens.click(main, "商家助手");
        Screens.click(main, "待处理");
        Screens.click(main, "乐惠");
        assertTrue(Screens.shown(main).startsWith("乐惠\n待处理\n"));
        Screens.click(main, "管理");
        Screens.click(main, "打印设置");
        assertTrue(Screens.next(main) instanceof BluetoothMainActivity);
        Screens.click(main, "退出商家管理");
        Screens.click(main, "我的");
        assertTrue(Screens.shown(main).contains("商家助手"));
    }

    /** The edit field that shows the hint, under the view. */
    public static EditText byHint(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint()))
            return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = byHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void productCategoriesOpenAndTakeANewOne() {
        MainActivity main = startAsOwner("13925003004");
        Screens.click(main, "我的店铺");
        Activity myShop = Screens.next(main);
        Screens.click(myShop, "商品分类");
        Activity categories = Screens.next(myShop);
        categories.findViewById(R.id.fab).performClick();
        EditText name = Screens.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        name.setText("果");
        Screens.clickInDialog("确定");
        assertEquals("分类名称为2到6个字", ShadowToast.getTextOfLatestToast());
        name.setText("时令水果");
        Screens.clickInDialog("确定");
        CommandRun.idle(20);
        assertTrue(Screens.shown(categories), Screens.shown(categories).contains("时令水果"));
        categories.onBackPressed();
        CommandRun.idle(10);
        assertTrue(categories.isFinishing());
        List<ShopCatalogEntity> saved = await(ShopModel.getCatalogList());
        assertEquals("时令水果", saved.get(saved.size() - 1).name);
    }

    @Test
    public void anEditedProductGoesOffAndOnTheShelf() {
        MainActivity main = startAsOwner("13925003005");
        addProduct("雪梨", 600L);
        Screens.click(main, "商品管理");
        Activity products = Screens.next(main);
        tap(products, "雪梨");
        Activity edit = Screens.next(products);
        assertTrue(((CompoundButton) Screens.find(edit.getWindow().getDecorView(), "上架")).isChecked());
        // its category 添加 opens the shop's categories, which stay open
        Screens.click(edit, "添加");
        assertFalse(Screens.next(edit).isFinishing());
        EditText price = (EditText) edit.findViewById(R.id.edit_registration_price);
        price.setText("");
        Screens.click(edit, "保存");
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        price.setText("5");
        Screens.click(edit, "下架");
        Screens.click(edit, "保存");
        CommandRun.idle(20);
        long id = 0;
        for (ShopCatalogEntity catalog : await(ProductModel.getMyProductList()).items)
            for (ProductEntity p : catalog.commodities)
                if ("雪梨".equals(p.name))
                    id = p.id;
        ProductEntity stored = await(ProductModel.getMyProduct(id));
        assertEquals(0, stored.onsale);
        assertEquals(500L, (long) stored.price);
        // the rows, shown anew, mark each product on or off the shelf
        Screens.click(main, "商品管理");
        String rows = Screens.shown(Screens.next(main));
        assertTrue(rows, rows.contains("苹果\n￥5.00\n已售0\n已上架") && rows.contains("雪梨\n￥5.00\n已售0\n已下架"));
        // a buyer finds the shop by its name; its page offers the product on the shelf, not the other
        OrderFixture.nameShop("小周鲜果", "小周鲜果");
        CommandRun.registerAndLogin("13925003008", "buyer1", "小冯");
        Activity search = SearchJobTest.searchPage(Screens.start(), "小周鲜果");
        Screens.click(search, "小周鲜果");
        Activity results = Screens.next(search);
        CommandRun.idle(10);
        Screens.click(results, "小周鲜果");
        Activity shop = Screens.next(results);
        CommandRun.idle(20);
        String offered = Screens.shown(shop);
        // bought by its + (and the cart), with no 购买 button on the row
        assertTrue(offered, offered.contains("苹果\n￥5.00\n") && !offered.contains("雪梨"));
        assertEquals(null, Screens.button(shop.getWindow().getDecorView(), "购买"));
        CommandRun.login("13925003005", "seller1");

        tap(products, "雪梨");
        edit = Screens.next(products);
        assertTrue(((CompoundButton) Screens.find(edit.getWindow().getDecorView(), "下架")).isChecked());
        Screens.click(edit, "上架");
        Screens.click(edit, "保存");
        CommandRun.idle(20);
        assertEquals(1, await(ProductModel.getMyProduct(id)).onsale);
    }

    @Test
    public void shopCertificationStartsWithThePasswordThenShowsItsReview() {
        MainActivity main = startAsOwner("13925003006");
        Screens.click(main, "我的店铺");
        Activity newShop = Screens.next(main);
        assertTrue(Screens.shown(newShop).contains("店铺认证\n未认证"));
        Screens.click(newShop, "店铺认证");
        Activity identify = Screens.next(newShop);
        EditText password = (EditText) identify.findViewById(R.id.edit_account);
        password.setText("seller2");
        Screens.click(identify, "确定");
        CommandRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        password.setText("seller1");
        Screens.click(identify, "确定");
        // the photo step follows
        CommandRun.idleUntil(() -> identify.findViewById(R.id.image_head) != null);
        identify.finish();
        newShop.finish();

        CommandRun<Boolean> sent = new CommandRun<>();
        sent.run(GCCoreManager.getInstance().GetShopCertification(sent, Lists.newArrayList("http://127.0.0.1:18080/licence.jpg"))).value();
        Screens.click(main, "我的店铺");
        Activity myShop = Screens.next(main);
        assertTrue(Screens.shown(myShop).contains("店铺认证\n认证审核中"));
        Screens.click(myShop, "店铺认证");
        Activity status = Screens.next(myShop);
        assertEquals("提交成功\n认证审核中\n确定\n完成\n", Screens.shown(status.findViewById(R.id.fragment_holder)));
        Screens.click(status, "确定");
        assertTrue(status.isFinishing());
    }

    /** The first time 营业状态 is turned off the shop closes at once: only opening it asks 确定开启店铺吗？. */
    @Test
    public void turningTheShopOffClosesItWithoutAsking() {
        MainActivity main = startAsOwner("13956000001");
        Screens.click(main, "我的店铺");
        Activity myShop = Screens.next(main);
        View opening = (View) Screens.find(myShop.getWindow().getDecorView(), "营业状态").getParent().getParent();
        opening.findViewById(R.id.checkbox).performClick();
        CommandRun.idle(10);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        myShop.finish();
        Screens.click(main, "我的店铺");
        Activity again = Screens.next(main);
        opening = (View) Screens.find(again.getWindow().getDecorView(), "营业状态").getParent().getParent();
        assertFalse(((CompoundButton) opening.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    @Config(qualifiers = "w360dp-h1800dp")
    public void lehuiIsSavedFromItsLabelledFields() {
        MainActivity main = startAsOwner("13925003007");
        Screens.click(main, "我的店铺");
        Activity myShop = Screens.next(main);
        Screens.click(myShop, "我的乐惠");
        Activity lehui = Screens.next(myShop);
        View form = lehui.getWindow().getDecorView();
        Screens.click(lehui, "开启乐惠");
        pickHour(byHint(form, "开始时间"), 9);
        pickHour(byHint(form, "结束时间"), 21);
        // 满 and 减 the wrong way round: refused
        byHint(form, "满（元）").setText("10");
        byHint(form, "减（元）").setText("100");
        Screens.click(lehui, "保存");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        byHint(form, "满（元）").setText("100");
        byHint(form, "减（元）").setText("10");
        Calendar day = Calendar.getInstance();
        pickDay(byHint(form, "开始日期"), day);
        day.add(Calendar.DAY_OF_MONTH, 30);
        pickDay(byHint(form, "结束日期"), day);
        Screens.click(lehui, "保存");
        CommandRun.idle(20);
        LeihuiEntity saved = await(ShopModel.getLehui());
        assertTrue(saved.enable);
        assertEquals(10000L, (long) saved.cost);
        assertEquals(1000L, (long) saved.free);
        assertTrue(saved.openDate < saved.closeDate);
    }

    /** In edit mode an image's own delete button takes that image out of the image grid. */
    @Test
    public void anImageDeletedFromTheImageGridLeavesIt() {
        DraggableRecyclerView grid = new DraggableRecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 4));
        GridImageViewAdapter images = new GridImageViewAdapter(grid);
        images.setList(Lists.newArrayList("a.jpg", "b.jpg"));
        images.setEditMode(true);
        GridImageViewHolder first = images.onCreateViewHolder(grid, 0);
        images.onBindViewHolder(first, 0);
        first.delBtn.performClick();
        assertEquals(Lists.newArrayList("b.jpg", GridImageViewAdapter.KEY_ADD, GridImageViewAdapter.KEY_DEL), images.getList());
    }

    public static void pickHour(View field, int hour) {
        field.performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CommandRun.idle(2);
    }

    static void pickDay(View field, Calendar at) {
        field.performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        day.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CommandRun.idle(2);
    }
}
