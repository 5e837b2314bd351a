package com.quanofen.main.job;

import android.app.Activity;
import android.widget.EditText;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Keyword search from the nearby tab: a word no shop holds suggests nothing; a word a shop's name
 * holds suggests it, and the suggestion lists the shops that match, not the others.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends WithRestServer {

    private static void openShop(String mobile, String title, String tags) {
        CommandRun.registerAndLogin(mobile, "seller1", title);
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle(title);
        shop.setName(title);
        shop.setTags(tags);
        CommandRun<Boolean> opened = new CommandRun<>();
        opened.run(GCCoreManager.getInstance().GetShopOpen(opened, shop)).value();
    }

    @Test
    public void keywordShowsTheShopsThatHoldIt() {
        openShop("13927200001", "青石桥面馆", "牛肉面");
        openShop("13927200002", "青石桥茶馆", "盖碗茶");
        CommandRun.registerAndLogin("13927200003", "secret3", "小王");
        MainActivity main = Screens.start();
        main.findViewById(R.id.edit_search).performClick();
        Activity search = Screens.next(main);
        EditText keyword = (EditText) search.findViewById(R.id.edit_search);
        keyword.setText("酸菜鱼");
        CommandRun.idle(10);
        assertNull(Screens.find(search.getWindow().getDecorView(), "青石桥面馆"));
        keyword.setText("青石桥");
        CommandRun.idle(10);
        Screens.click(search, "青石桥面馆");

        Activity results = Screens.next(search);
        CommandRun.idle(10);
        String shown = Screens.shown(results);
        assertTrue(shown, shown.contains("搜索: 青石桥面馆") && shown.contains("青石桥面馆\n牛肉面"));
        assertFalse(shown, shown.contains("青石桥茶馆"));
    }

    /** A category's results: the sort and distance panels list the server's labels, and a choice shows on its tab. */
    @Test
    public void sortAndDistanceFiltersShowTheirLabels() {
        CommandRun.registerAndLogin("13927200013", "secret3", "小王");
        MainActivity main = Screens.start();
        main.findViewById(R.id.edit_search).performClick();
        Activity search = Screens.next(main);
        ((EditText) search.findViewById(R.id.edit_search)).setText("火锅");
        CommandRun.idle(10);
        Screens.click(search, "火锅");
        Activity results = Screens.next(search);

        Screens.click(results, "默认排序");
        String sorts = Screens.shown(results);
        assertTrue(sorts, sorts.contains("距离最近\n评价最高") && !sorts.contains("score"));
        Screens.click(results, "评价最高");
        Screens.click(results, "附近");
        String distances = Screens.shown(results);
        assertTrue(distances, distances.contains("500米\n1千米\n3千米\n5千米"));
        Screens.click(results, "1千米");
        String tabs = Screens.shown(results);
        assertTrue(tabs, tabs.contains("1千米") && tabs.contains("评价最高"));
    }
}
