/*
 * Runs the nearby home screen: it finds the user's position, loads the home page for it, and shows
 * the result either as a native list or as HTML in a web view. onCreate creates and configures the
 * location client, then onCreateView builds the toolbar, web view and list before calling
 * initViews, which uses all of them. initViews first fills the list from HomePageCache, then 300
 * ms later starts locating. Each accepted fix is written to LocationCache, triggers loadHomePage
 * and asks for reverse geocoding. The first-page and next-page requests share the inherited
 * command field, and cancelRequest drops the pending one before each new request. Scrolling the
 * web view fades the toolbar background in.
 */
package com.quanofen.main.fragment.nearby;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.quanofen.lib.cache.HomePageCache;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UISearch2;
import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaiduMapActivity;
import com.quanofen.main.activity.SearchPageActivity;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.NearbyExtendAdapter;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.ObservableScrollViewCallbacks;
import com.quanofen.main.view.ObservableWebView;
import com.quanofen.main.view.ScrollState;
import com.quanofen.main.view.WebView;
import com.quanofen.model.cache.LocationCache;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Main Fragment With Menu
 */
public class NearbyMain2Fragment extends BaseFragment
{
    /**
     * Container inside the toolbar frame layout that receives the inflated fragment_main_2_layout
     * content.
     */
    private FrameLayout frameHolder;
    /**
     * Solid toolbar colour whose alpha follows the web view's scroll position; it replaces the
     * gradient only while scrollY is non-zero.
     */
    Drawable toolbarBackground;
    private SuperRecyclerView recyclerView;
    private NearbyExtendAdapter nearbyAdapter;

    private SwipeRefreshLayout refreshLayout;

    private LocationClient locationClient;
    private ObservableWebView webView;
    /**
     * True when initViews found a non-empty saved home-page list; the first list result from the
     * server clears it.
     */
    private boolean hasSavedCache = true;
    /**
     * Time in milliseconds of the last location fix that was accepted; a fix arriving less than
     * 1000 ms later is dropped.
     */
    long lastLocateTime = 0;

    /**
     * Needs recyclerView, refreshLayout and locationClient to be set already, so it must run after
     * onCreate and after the lookups in onCreateView.
     */
    @Override
    public void initViews() {
        nearbyAdapter = new NearbyExtendAdapter(getActivity());
        // The saved list is shown at once so the screen has content while the first location fix
        // is pending.
        List<UISearch2> list = HomePageCache.getInitialize().getSaveCache();
        if (list != null && list.size() > 0)
        {
            hasSavedCache = true;
            nearbyAdapter.setList(list);
        }
        else
        {
            hasSavedCache = false;
        }

        // Pulling the list only restarts locating; the new home page comes from the location
        // callback, which calls loadHomePage.
        recyclerView.setRefreshListener(this::startLocating);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The web view's pull-to-refresh also restarts the location client rather than
                // reloading the page directly.
                locationClient.start();
            }
        });
        recyclerView.setupMoreListener(this::loadNextPage, 15);
        recyclerView.setLoadCount(true);
        // The web-view layout stays hidden until a result carrying HTML arrives.
        refreshLayout.setVisibility(View.GONE);
        // After a 300 ms delay the list spinner is shown and locating starts, which in turn leads
        // to the first loadHomePage call.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.getSwipeToRefresh().setRefreshing(true);
                locationClient.start();
                recyclerView.setLoadCount(true);
            }
        }, 300);
        recyclerView.setAdapter(nearbyAdapter);
    }

    public LocationClient getLocationClient()
    {
        return locationClient;
    }
    /**
     * Get Location
     */
    public BDLocationListener locationListener = new BDLocationListener()
    {
        // Treats each fix as a one-shot result: the client is stopped first, so the next fix needs
        // another start() from refresh or the delayed start in initViews.
        @Override
        public void onReceiveLocation(BDLocation bdLocation)
        {
            if(locationClient!=null)
                locationClient.stop();
            // A callback 400 ms after the last accepted fix, for example, returns here without
            // loading anything.
            if (System.currentTimeMillis()-lastLocateTime < 1000)
            {
                return ;
            }
            // The timestamp is updated before the isAdded check, so a fix that arrives while the
            // fragment is detached still counts for the 1000 ms throttle.
            lastLocateTime = System.currentTimeMillis();
            LatLng latlng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            if(!isAdded())
            {
                return;
            }
            // A fix at exactly 0,0 is treated as no position: nothing is cached and no page is
            // requested.
            if (latlng.latitude != 0.0 || latlng.longitude != 0.0)
            {
                Location uLocation = new Location();
                uLocation.setCityName(bdLocation.getCity());
                uLocation.setLatitude(bdLocation.getLatitude());
                uLocation.setLongitude(bdLocation.getLongitude());
                uLocation.setLocationName(bdLocation.getAddrStr());

                // The position is stored in LocationCache before the home page request is issued
                // and before reverse geocoding is requested.
                LocationCache.getInstance().setUserLatLon(uLocation);

                loadHomePage();

                ReverseGeoCodeOption op = new ReverseGeoCodeOption();
                op.location(new LatLng(uLocation.getLatitude(), uLocation.getLongitude()));
                // Reverse geocoding of the same point is handed to the application object; this
                // fragment does not receive its result.
                GridyApp.getInstance().reverseGeocode(op);
            }

        }

    };

    /**
     * command handle page
     */
    Observer<GCSearchResult> homePageObserver = new Observer<GCSearchResult>() {
        @Override
        public void onCompleted() {

        }
        // On failure, both spinners stop and the list's load-more state is reset, so the user can
        // pull again to retry.
        @Override
        public void onError(Throwable e) {
            recyclerView.refreshComplete();
            refreshLayout.setRefreshing(false);
            recyclerView.setLoadCount(true);

            setLoading(false);
        }

        @Override
        public void onNext(GCSearchResult data) {
            handleHomePage(data);
        }
    };
    /**
     * Picks the display from the result. An empty or null html shows data's items in the list and
     * hides the web view. Any non-empty html hides the list and renders the HTML. Results that
     * arrive after the fragment is detached are ignored.
     */
    private void handleHomePage(GCSearchResult data)
    {
        if(isDetached())
            return;
        recyclerView.refreshComplete();
        refreshLayout.setRefreshing(false);
        setLoading(false);
        if (TextUtils.isEmpty(data.html)) {
            refreshLayout.setVisibility(View.GONE);
            // A null item list becomes an empty list, so the adapter and the load-more bookkeeping
            // always receive a non-null list.
            if (data.getItems() == null)
                data.setItems(new ArrayList<UISearch2>());

            // The first server list replaces the cached entries shown by initViews, so the cache
            // flag is cleared here.
            if(hasSavedCache)
                hasSavedCache = false;

            recyclerView.setVisibility(View.VISIBLE);
            // setList replaces the adapter's contents; a refresh never appends to the old page.
            nearbyAdapter.setList(data.getItems());
            recyclerView.setLoadNearbyMaxCount(data.getItems());
        } else {
            recyclerView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // The fixed base URL lets relative links and resources in the HTML resolve; the
            // content is passed as UTF-8 text/html.
            webView.loadDataWithBaseURL("http://www.homepage.example", data.html, "text/html", "UTF-8", null);
        }
    }

    /**
     * recyclerview next page observer
     */
    Observer<GCSearchResult> homePageNextObserver = new Observer<GCSearchResult>() {
        @Override
        public void onCompleted() {

        }
        @Override
        public void onError(Throwable e) {
            recyclerView.refreshComplete();
            recyclerView.setLoadCount(true);

            setLoading(false);
        }

        @Override
        public void onNext(GCSearchResult data) {
            handleHomePageNext(data);
        }
    };
    private void handleHomePageNext(GCSearchResult data)
    {
        // A null page is ignored; a null item list counts as an empty page, which ends paging.
        if(isDetached() || data == null)
            return;
        // Next-page results are appended with addList, unlike the first page, which replaces the
        // list.
        recyclerView.refreshComplete();

        setLoading(false);

        nearbyAdapter.addList(data.getItems());
        recyclerView.setLoadNearbyMaxCount(data.getItems());
    }

    /**
     * command search
     */
    public void loadHomePage() {

        // Cancels any pending first-page or next-page request, so only the newest request reports
        // into the shared command field.
        cancelRequest();

        command = GCCoreManager.getInstance().homePage()
                .HomePage(homePageObserver);
        command.Execute();

    }

    /**
     * recyclerview next page
     */
    public void loadNextPage(int pageIndex, int pageSize, int itemCount) {

        // The page index, size and count from the recycler are not forwarded; the next-page
        // command is built with only its observer.
        cancelRequest();

        command = GCCoreManager.getInstance().homePage()
                .HomePageNext(homePageNextObserver);
        command.Execute();

    }

    /**
     * Bound to the scan button: opens the code scanner.
     */
    public void openScanner(View view)
    {
        // The keyboard is hidden before switching to the scanner.
        hideKeyboard();
        // open the code scanner
        getBaseActivity().openDecoder();
    }

    public void openSearchPage(View view) {

        // Opens the search page with isSearch set to true and a fade transition instead of the
        // default activity animation.
        Intent intent=new Intent(getActivity(),SearchPageActivity.class);
        intent.putExtra("isSearch", true);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

    }

    /**
     * Start Location
     */
    public void startLocating()
    {
        // Starting the client leads to onReceiveLocation, which stops it again.
        locationClient.start();
    }

    /**
     * configure Location
     */
    private void configureLocation()
    {
        /** default option */
        LocationClientOption locationOption = new LocationClientOption();
        // Uses GPS, bd09ll latitude and longitude, address lookup (so getCity and getAddrStr can
        // be filled), a 5 second timeout and high-accuracy mode.
        locationOption.setOpenGps(true);
        locationOption.setCoorType("bd09ll");
        locationOption.setIsNeedAddress(true);
        locationOption.setTimeOut(5*1000);
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(locationOption);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The client is created and its listener registered here, before onCreateView runs
        // initViews, whose refresh listeners call locationClient.start().
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(locationListener);
        configureLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar frame layout is inflated first, then the screen content is inflated into its
        // frame holder.
        layoutResId = R.layout.frame_home_with_toolbar_layout;
        rootView = inflater.inflate(layoutResId, container, false);
        frameHolder = (FrameLayout) rootView.findViewById(R.id.frame_holder);
        frameHolder.setBackgroundResource(R.color.color_white);

        View v = inflater.inflate(R.layout.fragment_main_2_layout, frameHolder, false);

        frameHolder.addView(v);

        //---------------------------------------------------------------------
        // Setup of the toolbar and its colored background drawable with auto-alpha.

        toolbar = (Toolbar) findViewOrThrow(rootView, R.id.toolbar);
        toolbar.setBackgroundResource(R.drawable.gradient_header_background);

        toolbarBackground = getResources().getDrawable(R.color.color_actionbar_toolbar);
        // The alpha is reset by the web view's scroll listener as soon as scrolling starts.
        toolbarBackground.setAlpha(0xFF);


        //---------------------------------------------------------------------
        // Setup of the toolbar menu and option menu items.

        inflater.inflate(R.layout.actionbar_home_search_layout, toolbar);

        // The btn_scan image is tinted with the action bar colour and shows the scan icon; a click
        // opens the scanner.
        ImageView actionSearch = (ImageView) findViewOrThrow(toolbar, R.id.btn_scan);
        actionSearch.setColorFilter(getResources().getColor(R.color.color_actionbar));
        actionSearch.setImageResource(R.drawable.icon_scan);

        toolbar.inflateMenu(R.menu.map_menu);
        // On KitKat and later the toolbar's padding is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolbar.setPadding(0,0, 0, 0);
        }

        // Maps scroll to toolbar alpha over 240 dp. Say 240 dp is 480 px: scrollY 240 gives
        // 240*255/480 = 127, and scrollY 600 is clamped to 479, giving 254, so the alpha never
        // reaches 255. At scrollY 0 the gradient background returns.
        ObservableScrollViewCallbacks glowPadListener = new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                float maxAlpha = Utils.dip2px(getActivity(),240);
                if (scrollY >= maxAlpha)
                {
                    scrollY = (int)(maxAlpha - 1);
                }
                int alpha = (int) ((float) scrollY * 255 / maxAlpha);
                toolbarBackground.setAlpha(alpha);
                if (scrollY == 0)
                {
                    toolbar.setBackgroundResource(R.drawable.gradient_header_background);
                }
                else {
                    toolbar.setBackgroundDrawable(toolbarBackground);
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        };

        webView = (ObservableWebView) getViewOrThrow(R.id.web);
        webView.setScrollViewCallbacks(glowPadListener);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // On KitKat and later, remote debugging of web contents is turned off.
            WebView.setWebContentsDebuggingEnabled(false);
        }

        refreshLayout = (SwipeRefreshLayout) getViewOrThrow(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.green_light,
                R.color.orange_light,
                R.color.blue_light,
                R.color.red_light);

        // The map menu item opens BaiduMapActivity with KEY_MAIN_SEARCH set to true; the listener
        // returns false for every item.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                switch (item.getItemId())
                {
                    case R.id.action_go_map:
                    {
                        Intent intent = new Intent(getActivity(), BaiduMapActivity.class);
                        intent.putExtra("KEY_MAIN_SEARCH", true);
                        startActivity(intent);
                        break;
                    }

                    default:
                        break;
                }
                return false;
            }

        });


        EditText searchText = (EditText) findViewOrThrow(rootView, R.id.edit_search);
        searchText.setHint(R.string.hint_search_nearby);
        searchText.setTextColor(Color.BLACK);
        // With focus in touch mode turned off, tapping the field does not raise the keyboard; the
        // click opens the search page instead.
        searchText.setFocusableInTouchMode(false);
        searchText.setOnClickListener(this::openSearchPage);
        actionSearch.setOnClickListener(this::openScanner);

        // This lookup must come before initViews, which sets the adapter and listeners on
        // recyclerView.
        recyclerView = (SuperRecyclerView) findViewOrThrow(rootView, R.id.list);

        this.initViews();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the listener and stops the client, so no further fixes reach this destroyed
        // fragment.
        if (locationClient != null)
        {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }
}
