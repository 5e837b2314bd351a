package com.quanofen.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.shop.OpenShopActivity;
import com.quanofen.main.fragment.nearby.NearbyMain2Fragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import rx.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    private String tabTitle(MainActivity activity, int index) {
        ViewGroup bar = (ViewGroup) activity.getTabBar();
        return ((TextView) bar.getChildAt(index).findViewById(android.R.id.title)).getText().toString();
    }

    /** PreferenceUtils keeps the preferences in a static field, which outlives the test. */
    @After
    public void leaveBusinessTabs() {
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setBusiness(false);
    }

    @Test
    public void showsTheMainTabsAndSwitchesToBusinessTabs() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewGroup bar = (ViewGroup) activity.getTabBar();
        assertEquals(5, bar.getChildCount());
        assertEquals("附近", tabTitle(activity, 0));
        assertEquals("我的", tabTitle(activity, 4));

        PreferenceUtils.getInstance(activity).setBusiness(true);
        activity.resetTabs();
        assertEquals(4, bar.getChildCount());
        assertEquals("管理", tabTitle(activity, 3));
        // the preferences object outlives this test's app
        PreferenceUtils.getInstance(activity).setBusiness(false);
    }

    @Test
    public void handsAnIntentNamingAScreenOnToThatScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("KEY_ENTITY", OpenShopActivity.class.getName());
        intent.putExtra("KEY_SHOP_STATUS", false);
        MainActivity activity = start(intent);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenShopActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("KEY_SHOP_STATUS", true));
        assertFalse(next.hasExtra("KEY_ENTITY"));
    }

    @Test
    public void staysOnTheTabsForAFaceOrderLinkWithoutAnAmount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.setData(Uri.parse("gridy://webapp.example/createFaceOrder.do?shopId=5"));
        MainActivity activity = start(intent);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * The user pulls the home page's web page down and the home-page request fails: its spinner
     * stops. The failure is handed to the page's observer; a request that fails here would leave
     * the app's server list changed for later tests.
     */
    @Test
    public void aFailedHomePageStopsTheWebPagesSpinner() throws Exception {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        NearbyMain2Fragment nearby = (NearbyMain2Fragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tab:" + NearbyMain2Fragment.class.getName());
        SwipeRefreshLayout web = (SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout);
        web.setRefreshing(true);
        Field observer = NearbyMain2Fragment.class.getDeclaredField("homePageObserver");
        observer.setAccessible(true);
        ((Observer<?>) observer.get(nearby)).onError(new Exception("no server"));
        assertFalse(web.isRefreshing());
    }

    /**
     * The home list reaches its end and asks for the next page, and the reply holds no item list
     * (as a page that the server sends as HTML does): the list's load-more state ends with it. The
     * reply is handed to the page's observer, as in the test above.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aNextPageWithoutItemsEndsTheListsLoadMore() throws Exception {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        NearbyMain2Fragment nearby = (NearbyMain2Fragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tab:" + NearbyMain2Fragment.class.getName());
        SuperRecyclerView list = (SuperRecyclerView) nearby.getView().findViewById(R.id.list);
        // what the list does at its end before it asks for the next page
        list.setLoadingMore(true);
        list.showMoreProgress();
        Field observer = NearbyMain2Fragment.class.getDeclaredField("homePageNextObserver");
        observer.setAccessible(true);
        ((Observer<GCSearchResult>) observer.get(nearby)).onNext(new GCSearchResult());
        assertFalse("the list still loads more", list.isLoadingMore());
    }
}
