/*
 * Runs LaunchActivity against the stub RestServer and advances the main looper together with real
 * time, so the app's timed waits and network threads finish in the order they would on a device.
 * It covers the first-launch intro, the splash with a server ad, returning from the ad's page, and
 * choosing a city when no location is known. PreferenceUtils and LocationCache outlive each test's
 * app, so each test sets them before building the screen.
 */
package com.quanofen.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.db.CopyDBData;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.util.PreferenceUtils;
import com.quanofen.model.cache.LocationCache;
import com.quanofen.stub.server.RestServer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends WithRestServer {

    /**
     * Lets the clock run on, in step with real time (the app's network waits are timed in both),
     * until the screen starts another one; null after limitMs.
     */
    private static Intent nextScreen(LaunchActivity activity, long limitMs) throws InterruptedException {
        // Advances in 100 ms slices. For example, a limit of 2000 gives at most 20 rounds, with
        // about 2 s passing on both the looper clock and the wall clock.
        for (long t = 0; t < limitMs; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            // Returns the first started intent and removes it from the queue, so a later call sees
            // only newer starts.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null)
                return next;
        }
        return null;
    }

    /**
     * Tries at most 100 times with 20 ms between tries, about 2 s in all. It does not fail by
     * itself; the caller asserts the visibility afterwards.
     */
    private static void idleUntilShown(View view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstLaunchShowsTheIntroAndALaterOneTheSplashAndAdThenTheTabs() throws Exception {
        // A fresh install (the preferences object outlives one test's app)
        PreferenceUtils preferences = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        preferences.setSettingFirstLaunch(true);
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        View intro = first.findViewById(R.id.intro_view);
        idleUntilShown(intro);
        assertEquals(View.VISIBLE, intro.getVisibility());
        // The intro pager holds a single page.
        assertEquals(1, ((ViewPager) first.findViewById(R.id.intro_pager)).getAdapter().getCount());
        // The intro waits for the user, who reads it a while
        assertNull(nextScreen(first, 15000));
        first.findViewById(R.id.intro_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // Skipping clears the first-launch flag, and CopyDBData reports isCopy as false.
        assertFalse(preferences.getSettingFirstLaunch());
        assertFalse(new CopyDBData().isCopy());

        // The operator has put an ad on the server
        JsonObject ad = new JsonObject();
        // Stores an ad record in the stub server's "avg" table, keyed by "id", with an image URL
        // served by the same stub.
        ad.addProperty("imgUrl", RestServer.head() + "avg/1.png");
        ad.addProperty("sort", 1);
        RestServer.store().insert("avg", "id", ad);
        LaunchActivity later = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        FrameLayout holder = (FrameLayout) later.findViewById(R.id.frame_holder);
        assertEquals(View.GONE, later.findViewById(R.id.intro_view).getVisibility());
        // Before the ad arrives, the holder has only the splash as its single child.
        assertEquals(1, holder.getChildCount());
        // The server's ad joins the splash after 1.5 s; no user has logged in here, so the auto
        // login fails at once and the tabs follow when the splash's 3 s are up
        assertNull(nextScreen(later, 2000));
        // The ad has been added as a second child of the holder.
        assertEquals(2, holder.getChildCount());
        // The tabs must start within the next 15 s.
        Intent next = nextScreen(later, 15000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backFromTheAdPageStillLeavesTheSplash() throws Exception {
        // Clears the first-launch flag so the splash shows instead of the intro.
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setSettingFirstLaunch(false);
        // The operator's ad links to a page
        JsonObject ad = new JsonObject();
        ad.addProperty("imgUrl", RestServer.head() + "avg/2.png");
        ad.addProperty("clickUrl", "http://portal.example/ad/2.html");
        ad.addProperty("sort", 2);
        RestServer.store().insert("avg", "id", ad);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        FrameLayout holder = (FrameLayout) launch.findViewById(R.id.frame_holder);
        // Polls in 100 ms steps, up to about 2.5 s, until the ad view has been added, and asserts
        // that no screen starts meanwhile.
        for (int t = 0; t < 2500 && holder.getChildCount() < 2; t += 100)
            assertNull(nextScreen(launch, 100));
        // The user taps the ad, reads the page past the splash's 3 s and comes back with the back key
        holder.getChildAt(1).performClick();
        Intent page = shadowOf(launch).getNextStartedActivity();
        assertNotNull(page);
        // While the page is open, the splash must not move on, even past its 3 s.
        assertNull(nextScreen(launch, 3000));
        // Delivers the page's cancelled result to the launch screen, as the back key would. The
        // tabs must then follow within 1 s.
        shadowOf(launch).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertNotNull(nextScreen(launch, 1000));
    }

    /** A launch on a phone that has no location yet: the intro's 跳过 opens 选择城市, with its hot cities. */
    private static FragmentParentActivity chooseCityScreen() {
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setSettingFirstLaunch(true);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Clears the location after setup but before the skip tap, so the tap sees no location and
        // opens the city chooser.
        LocationCache.getInstance().setUserLatLon(null);
        activity.findViewById(R.id.intro_skip).performClick();
        FragmentParentActivity choose = Screens.next(activity);
        View shown = choose.getWindow().getDecorView();
        // The hot cities appear only after loading, so the test waits for 北京市 before asserting.
        CommandRun.idleUntil(() -> Screens.find(shown, "北京市") != null);
        assertNotNull(Screens.find(shown, "选择城市"));
        assertNotNull(Screens.find(shown, "北京市"));
        return choose;
    }

    @Test
    public void withoutALocationTheUserChoosesACity() {
        // The bundled city list, searched: a name with no match lists no city, then one is found
        FragmentParentActivity choose = chooseCityScreen();
        View shown = choose.getWindow().getDecorView();
        Screens.click(choose, "搜索");
        // Waits for the searchable list, which shows English names, to show Beijing.
        CommandRun.idleUntil(() -> Screens.find(shown, "Beijing") != null);
        EditText search = (EditText) choose.findViewById(R.id.edit_search);
        search.setText("mars");
        // A text with no match leaves Beijing absent after the idle.
        CommandRun.idle(10);
        assertNull(Screens.find(shown, "Beijing"));
        search.setText("hang");
        CommandRun.idleUntil(() -> Screens.find(shown, "Hangzhou") != null);
        Screens.click(choose, "Hangzhou");
        assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        // Choosing Hangzhou stores its coordinates, so the latitude is compared within 1e-4.
        assertEquals(30.2592, LocationCache.getInstance().getUserLatLon().getLatitude(), 1e-4);

        // Next time a hot city is chosen
        choose = chooseCityScreen();
        Screens.click(choose, "北京市");
        assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        // Choosing the hot city 北京市 stores its longitude, compared within 1e-4.
        assertEquals(116.3976, LocationCache.getInstance().getUserLatLon().getLongitude(), 1e-4);
    }
}
