/*
 * Drives the search flow under Robolectric on the WithRestServer base, with one account opening a
 * shop through GCCoreManager and a second account doing the searching. Both tests move through
 * MainActivity, SearchPageActivity and SearchResultActivity with the Screens helpers. Every step
 * that depends on a server reply either polls with CommandRun.idleUntil or idles a fixed number of
 * rounds before it asserts, so the assertions only see settled screens. The search key reaches the
 * results screen as the KEY_SEARCH_KEY intent extra, which the tests read back.
 */
package com.quanofen.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * Nearby shops: the 附近 tab lists a shop opened nearby; its search field opens the search page,
 * whose suggestions follow what is typed and name the shop by its name (not its subtitle), and a
 * suggestion opens the results for that shop.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageActivityTest extends WithRestServer {

    @Test
    public void listsANearbyShopAndSearchesItBySuggestion() {
        // The seller is the logged-in account when GetShopOpen runs below, so the shop is opened
        // under this account.
        CommandRun.registerAndLogin("13924000301", "shop24", "老王");
        UIMyShopEntity shop = new UIMyShopEntity();
        // The title and the name differ, which lets the later assertNull tell which of the two the
        // suggestion row shows.
        shop.setTitle("老王家常面");
        shop.setName("老王面馆");
        shop.setLat(30.6580);
        shop.setLon(104.0660);
        CommandRun<Boolean> opened = new CommandRun<>();
        opened.run(GCCoreManager.getInstance().GetShopOpen(opened, shop)).value();
        // A second login replaces the seller, so all the screens below run as this buyer.
        CommandRun.registerAndLogin("13924000302", "find24", "小张");

        MainActivity main = Screens.start();
        RecyclerView nearby = ((SuperRecyclerView) main.findViewById(R.id.list)).getRecyclerView();
        // The nearby list fills asynchronously; the assertTrue after the wait fails the test if
        // the wait ends with no row.
        CommandRun.idleUntil(() -> nearby.getChildCount() > 0);
        assertTrue(nearby.getChildCount() > 0);

        main.findViewById(R.id.edit_search).performClick();
        SearchPageActivity search = Screens.next(main);
        EditText field = (EditText) search.findViewById(R.id.edit_search);
        // 面馆 appears in the shop's name but not in its title, so the suggestion shows up on a
        // partial match of the name.
        field.setText("面馆");
        CommandRun.idleUntil(() -> Screens.find(search.getWindow().getDecorView(), "老王面馆") != null);
        // An empty field clears the suggestions without asking the server
        field.setText("");
        // The fixed idle gives any late reply time to arrive before the test checks that the
        // suggestion stays gone.
        CommandRun.idle(5);
        assertNull(Screens.find(search.getWindow().getDecorView(), "老王面馆"));
        field.setText("老王");
        CommandRun.idleUntil(() -> Screens.find(search.getWindow().getDecorView(), "老王面馆") != null);
        // 老王 matches both the title and the name, so finding the name while the title is absent
        // shows that suggestions display the name.
        assertNull(Screens.find(search.getWindow().getDecorView(), "老王家常面"));
        Screens.click(search, "老王面馆");

        SearchResultActivity results = Screens.next(search);
        CommandRun.idle(20);
        // The results screen receives the chosen suggestion's full name as KEY_SEARCH_KEY, not the
        // typed 老王.
        assertEquals("老王面馆", results.getIntent().getStringExtra("KEY_SEARCH_KEY"));
    }

    /**
     * Under the empty field the search page lists the saved searches: [搜索] and the keyboard's
     * Enter search the typed word (an empty field searches nothing) and keep it, a kept one searches
     * again when tapped.
     */
    @Test
    public void searchesByButtonEnterAndHistory() {
        CommandRun.registerAndLogin("13924000303", "find24", "小李");
        MainActivity main = Screens.start();
        main.findViewById(R.id.edit_search).performClick();
        SearchPageActivity search = Screens.next(main);
        View decor = search.getWindow().getDecorView();
        EditText field = (EditText) search.findViewById(R.id.edit_search);
        Screens.button(decor, "搜索").performClick();
        CommandRun.idle(5);
        // A null peekNextStartedActivity means the tap on 搜索 with an empty field started no
        // screen.
        assertNull(shadowOf(search).peekNextStartedActivity());

        field.setText("酸辣粉");
        Screens.button(decor, "搜索").performClick();
        assertEquals("酸辣粉", Screens.<SearchResultActivity>next(search).getIntent().getStringExtra("KEY_SEARCH_KEY"));
        field.setText("钵钵鸡");
        // Both halves of the key press are sent, so a listener that reacts to either one fires.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("钵钵鸡", Screens.<SearchResultActivity>next(search).getIntent().getStringExtra("KEY_SEARCH_KEY"));

        field.setText("");
        CommandRun.idle(5);
        // Emptying the field brings the kept words back, and tapping the first kept word searches
        // it again.
        Screens.click(search, "酸辣粉");
        assertEquals("酸辣粉", Screens.<SearchResultActivity>next(search).getIntent().getStringExtra("KEY_SEARCH_KEY"));
    }
}
