package com.quanofen.main.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.recycler.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Nearby shops: the 附近 tab lists a shop opened nearby; its search field opens the search page,
 * whose suggestions follow what is typed, and a suggestion opens the results for that shop.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageActivityTest extends WithRestServer {

    @Test
    public void listsANearbyShopAndSearchesItBySuggestion() {
        CommandRun.registerAndLogin("13924000301", "shop24", "老王");
        UIMyShopEntity shop = new UIMyShopEntity();
        shop.setTitle("老王面馆");
        shop.setName("老王");
        shop.setLat(30.6580);
        shop.setLon(104.0660);
        CommandRun<Boolean> opened = new CommandRun<>();
        opened.run(GCCoreManager.getInstance().GetShopOpen(opened, shop)).value();
        CommandRun.registerAndLogin("13924000302", "find24", "小张");

        MainActivity main = Screens.start();
        RecyclerView nearby = ((SuperRecyclerView) main.findViewById(R.id.list)).getRecyclerView();
        CommandRun.idleUntil(() -> nearby.getChildCount() > 0);
        assertTrue(nearby.getChildCount() > 0);

        main.findViewById(R.id.edit_search).performClick();
        SearchPageActivity search = Screens.next(main);
        EditText field = (EditText) search.findViewById(R.id.edit_search);
        field.setText("面馆");
        CommandRun.idleUntil(() -> Screens.find(search.getWindow().getDecorView(), "老王面馆") != null);
        // An empty field clears the suggestions without asking the server
        field.setText("");
        CommandRun.idle(5);
        assertNull(Screens.find(search.getWindow().getDecorView(), "老王面馆"));
        field.setText("老王");
        CommandRun.idleUntil(() -> Screens.find(search.getWindow().getDecorView(), "老王面馆") != null);
        Screens.click(search, "老王面馆");

        SearchResultActivity results = Screens.next(search);
        CommandRun.idle(20);
        assertEquals("老王面馆", results.getIntent().getStringExtra("KEY_SEARCH_KEY"));
    }
}
