/*
 * Drives a search-results screen whose five-tab bar opens drop-down panels
 * (NearbyCategoryFragment, NearbyZoneFilterFragment, NearbyServiceFilterFragment,
 * NearbySortFilterFragment) above a result list. A hidden fifth tab stands for "no panel open".
 * Tab clicks toggle a panel through selectTab, and the back key closes an open panel before
 * anything else happens. Filter choices arrive as SearchCategoryFilterEvent objects; they are
 * stored in the shared category and filter fields, written to the matching tab label, and followed
 * by reloadResults, which subclasses override to run the query. The apply* methods relabel tabs
 * later from full filter lists, so initViews must have run before any of them.
 */
package com.quanofen.main.fragment.nearby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.SearchPageActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.NearbyExtendAdapter;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.Fragment2TabHost;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.FilterEntity;

import java.util.List;

import unnamed.SearchCategoryClickListener;
import unnamed.SearchCategoryTabChangeListener;

/**
 * Implements BackInterceptor so shouldIntercept can report whether a back press was used to close
 * a panel.
 */
public class SearchCategoryBaseFragment extends BaseFragment implements BaseActivity.BackInterceptor{

    protected Fragment2TabHost tabHost;

    protected MenuItem goMapItem;
    /**
     * Gate for forceReload events: while false, onEventMainThread drops every event whose
     * forceReload flag is set.
     */
    protected boolean pendingReload = false;

    protected NearbyExtendAdapter adapter;

    protected SuperRecyclerView recyclerView;

    /**
     * Parallel arrays filled in initViews: index i pairs a panel class with its tab title, and
     * index 4 is the hidden placeholder with an empty title.
     */
    protected Class tabClasses[];
    protected String tabTitles[];

    protected FrameLayout fragmentHolder;

    protected TabWidget tabWidget;
    protected EditText searchEdit;
    protected Button   searchButton;

    protected UICategory category;
    /**
     * Business and distance share tab 1 and onEventMainThread keeps them mutually exclusive; flag
     * belongs to tab 2 and order to tab 3.
     */
    protected FilterEntity businessFilter;
    protected FilterEntity distanceFilter;
    protected FilterEntity flagFilter;
    protected FilterEntity orderFilter;

    /** Set when the filter values were taken from the launching intent; cleared once the first result arrives. */
    protected boolean filtersFromIntent = false;

    // 创建指示器
    private View createTabIndicator(int index){
        // Index 4 is the placeholder, given zero width so it takes no room in the bar. The others
        // share the width by weight 1 at 48dp high, matching the fragmentHolder top margin set in
        // initViews.
        LinearLayout linearLayout = (LinearLayout)getLayoutInflater(null).inflate(R.layout.tab_indicator_blue,null);
        if(index == 4){
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, Utils.dip2px(getActivity(),48)));
        }else{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(),48));
            params.weight = 1;
            linearLayout.setPadding(Utils.dip2px(getActivity(),6),0,0,0);
            linearLayout.setLayoutParams(params);
        }
        TextView title = (TextView)linearLayout.findViewById(android.R.id.text1);
        title.setText(tabTitles[index]);
        ImageView image = (ImageView)linearLayout.findViewById(android.R.id.icon);
        Drawable normal = DrawableHelper.getDrawable(getActivity(),R.drawable.ic_arrow_drop_down_18px);
        Drawable down   = DrawableHelper.getDrawable(getActivity(),R.drawable.ic_arrow_drop_up_18px);
        // The arrow is a selector built from the drop-down and drop-up icons, so it changes with
        // the indicator's state instead of being swapped by hand.
        Drawable status = DrawableHelper.newSelector(getActivity(),normal,down);
        image.setImageDrawable(status);

        return linearLayout;
    }

    /**
     * Toggles a panel using the index tag set in initViews. Clicking the tab that is already
     * selected switches to placeholder 4, closing it; any other tab opens. For example, tapping
     * tab 2 while it is open shows tab 4, and tapping it again reopens tab 2. The onClick hook
     * runs in both cases.
     */
    private void selectTab(View v){
        int index = (Integer)v.getTag();
        View view = tabWidget.getChildTabViewAt(index);
        boolean isSelect = view.isSelected();
        if(isSelect){
            //如果选中，则关闭tab

            tabHost.setCurrentTab(4);
        }else{
            //如果未选中，则启动tab
            tabHost.setCurrentTab((Integer) v.getTag());
        }
        onClick(v);
    }

    /**
     * A null or empty tag leaves the holder transparent, while any other tag dims it with the
     * half-transparent colour. The placeholder's tag is its empty title, so closing every panel
     * removes the shade.
     */
    private void updateBackground(String tag){
        View v = getViewOrThrow(R.id.fragment_holder);
        if(TextUtils.isEmpty(tag)){
            v.setBackgroundResource(R.color.color_transparent);
        }else{
            v.setBackgroundResource(R.color.color_transparent_half);
        }
    }

    @Override
    public void initViews() {
        // Keeps an actionBar already held, otherwise takes the activity's support action bar. The
        // custom search layout set next supplies searchEdit and searchButton further down.
        if(actionBar == null)
            actionBar = getBaseActivity().getSupportActionBar();

        actionBar.setCustomView(R.layout.actionbar_search_layout);
        actionBar.setDisplayShowCustomEnabled(true);

        tabHost = (Fragment2TabHost) getViewOrThrow(android.R.id.tabhost);
        fragmentHolder = (FrameLayout) getViewOrThrow(R.id.fragment_holder);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fragmentHolder.getLayoutParams();
        // Pushes the panel holder down by the 48dp tab height so an opened panel starts under the
        // tab bar instead of covering it.
        params.topMargin = Utils.dip2px(getActivity(),48);
        fragmentHolder.setLayoutParams(params);
        recyclerView = (SuperRecyclerView) getViewOrThrow(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundResource(R.color.color_white);

        //tabBar configure
        tabHost.setup(getActivity(),getChildFragmentManager(), R.id.fragment_holder);
        tabWidget = (TabWidget) tabHost.findViewById(android.R.id.tabs);
        //给tabHost 背景色
        tabHost.getTabWidget().setBackgroundColor(Color.WHITE);

        //add tab Fragment
        tabClasses = new Class[]{NearbyCategoryFragment.class, NearbyZoneFilterFragment.class, NearbyServiceFilterFragment.class, NearbySortFilterFragment.class, Fragment.class};

        //tab title
        tabTitles = new String[]{getString(R.string.category_all), getString(R.string.tab_nearby), getString(R.string.text_filter),  getString(R.string.sort_by_default), ""};
        //add tabHost tab
        for(int i = 0; i < tabClasses.length; i++){
            // The title doubles as the tab's tag. Each tab view is then tagged with its Integer
            // index, which selectTab casts back, and all of them share one click listener.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabIndicator(i));
            tabHost.addTab(tabSpec, tabClasses[i], null);
            //给tabWidget 标注
            tabWidget.getChildTabViewAt(i).setTag(i);
            tabWidget.getChildTabViewAt(i).setOnClickListener(SearchCategoryClickListener.create(this));
        }
        // Hiding tab 4 and making it current leaves every panel closed when the screen first
        // appears.
        tabWidget.getChildTabViewAt(4).setVisibility(View.GONE);
        tabHost.setCurrentTab(4);

        tabWidget.setShowDividers(TabWidget.SHOW_DIVIDER_MIDDLE);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_line);
        // Tints the divider drawable light grey with SRC_ATOP, which keeps its shape, before it is
        // installed between the tabs.
        drawable.setColorFilter(getResources().getColor(R.color.color_text_ccc), PorterDuff.Mode.SRC_ATOP);
        drawable.invalidateSelf();
        tabWidget.setDividerDrawable(drawable);
        tabWidget.setDividerPadding(Utils.dip2px(getActivity(),13));

        adapter = new NearbyExtendAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        searchButton = (Button) findViewOrThrow(actionBar.getCustomView(), R.id.btn_search);
        searchEdit   = (EditText) findViewOrThrow(actionBar.getCustomView(), R.id.edit_search);
        searchEdit.setHint(R.string.hint_search_nearby);
        searchEdit.setTextColor(Color.BLACK);
        // Not focusable in touch mode, so a tap fires the listener below and opens
        // SearchPageActivity instead of raising the keyboard.
        searchEdit.setFocusableInTouchMode(false);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchPageActivity.class);
                intent.putExtra("isSearch",true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        tabHost.setOnTabChangedListener(SearchCategoryTabChangeListener.create(this));
        recyclerView.setLoadCount(true);
    }

    /**
     * Calls cancelRequest before replacing the stored command, so the command field refers to the
     * newest request, then starts it.
     */
    public void executeCommand(GCCommand command){
        cancelRequest();
        this.command = command;
        command.Execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set before delegating so the superclass's onCreateView works with the search-result
        // layout.
        layoutResId = R.layout.activity_search_result_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Relabels tab 2 with a count of selected flags. ImageStringToList turns flagFilter.name into
     * a list of strings, and each entry of data whose id, as a string, is in that list is counted.
     * If the list holds "3" and "7" and data holds ids 3, 5 and 7, the count is 2 and value
     * becomes the text_filter string plus "(2)". A count of zero, which includes null data, leaves
     * the bare string. Nothing happens when flagFilter is null or its name is empty.
     */
    protected void applyFlagFilter(List<FilterEntity> data) {
        boolean isApply = false;
        List<String> list = null;
        if(flagFilter != null && !TextUtils.isEmpty(flagFilter.name)){
            list = ImageStringToList.toListNotNullNotRepeatImage(flagFilter.name);
            isApply = true;
        }

        if(isApply){
            List<String> lStr = Lists.newArrayList();
            if(data != null) {
                for (FilterEntity en : data) {
                    if (list.contains(String.valueOf(en.id))) {
                        lStr.add("" + en.id);
                    }
                }
            }
            if(lStr.size() > 0) {
                flagFilter.value = getString(R.string.text_filter)+"("+lStr.size()+")";
            }else{
                flagFilter.value = getString(R.string.text_filter);
            }
            // The label is drawn from flagFilter.toString(), not from value directly.
            View view = tabWidget.getChildTabViewAt(2);
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setText(flagFilter.toString());
        }
    }

    /**
     * 显示类型
     * @param category
     */
    protected void showCategory(UICategory category){
        // A null category or an empty name leaves tab 0's label unchanged.
        if(category == null || TextUtils.isEmpty(category.name))
            return ;
        View view = tabWidget.getChildTabViewAt(0);
        TextView tv = (TextView) view.findViewById(android.R.id.text1);
        tv.setText(category.name);
    }

    /**
     * The order filter is matched by name. The first entry of data with an equal name copies its
     * text into value and relabels tab 3. With no match, or with null input, the label stays as it
     * was.
     */
    protected void applyOrderFilter(List<FilterEntity> data) {
        if(orderFilter == null || TextUtils.isEmpty(orderFilter.name) || data == null)
            return ;

        for(FilterEntity en : data) {
            if (orderFilter.name.equals(en.name)) {
                orderFilter.value = en.toString();
                View view = tabWidget.getChildTabViewAt(3);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(orderFilter.toString());
                break;
            }
        }
    }

    /**
     * Update the "Distance" filter.
     */
    protected void applyDistanceFilter(List<FilterEntity> data) {
        // Matched by id. Distance and business both write tab 1, so when both are set, the one
        // applied last decides the label.
        if(distanceFilter == null || data == null)
            return;

        for(FilterEntity en : data) {
            if (distanceFilter.id == en.id) {
                distanceFilter.value = en.toString();
                View view = tabWidget.getChildTabViewAt(1);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(distanceFilter.toString());
                break;
            }
        }
    }

    protected void applyBusinessFilter(List<FilterEntity> data) {
        if(businessFilter == null || data == null)
            return;

        for(FilterEntity en : data) {
            // Only the first entry with the same id is used; the break skips the rest of the list.
            if (businessFilter.id == en.id) {
                businessFilter.value = en.toString();
                View view = tabWidget.getChildTabViewAt(1);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(businessFilter.toString());
                break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //从intent里面获取
        category = getActivity().getIntent().getParcelableExtra("KEY_ENTITY");
    }

    /**
     * Applies a filter choice. Events with forceReload set are dropped unless pendingReload is
     * true. Otherwise any open panel is closed by switching to tab 4. Each non-null field is then
     * stored, written to its tab label and followed by reloadResults, so an event carrying several
     * fields reloads once per field.
     */
    public void onEventMainThread(SearchCategoryFilterEvent event){
        if(!pendingReload && event.forceReload)
            return;

        tabHost.setCurrentTab(4);
        if(event.category != null){
            category = event.category;
            View view = tabWidget.getChildTabViewAt(0);
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            // A category whose id equals its attrId shows attrName instead of name.
            tv.setText(category.id == category.attrId ? category.attrName : category.name);
            reloadResults();
        }

        if(event.businessFilter != null){
            businessFilter = event.businessFilter;
            // Business and distance exclude each other: choosing one clears the other, because
            // both are shown on tab 1.
            distanceFilter = null;
            TextView tv = (TextView) tabWidget.getChildTabViewAt(1).findViewById(android.R.id.text1);
            tv.setText(businessFilter.toString());
            reloadResults();
        }

        if(event.distanceFilter != null){
            distanceFilter = event.distanceFilter;
            businessFilter = null;
            TextView tv = (TextView) tabWidget.getChildTabViewAt(1).findViewById(android.R.id.text1);
            tv.setText(distanceFilter.toString());
            reloadResults();
        }

        if(event.flagFilter != null){
            flagFilter = event.flagFilter;

            TextView tv = (TextView) tabWidget.getChildTabViewAt(2).findViewById(android.R.id.text1);
            // The flag tab shows value as given, while the other tabs here use toString().
            tv.setText(flagFilter.value);
            reloadResults();
        }

        if(event.orderFilter != null){
            orderFilter = event.orderFilter;
            TextView tv = (TextView) tabWidget.getChildTabViewAt(3).findViewById(android.R.id.text1);
            tv.setText(orderFilter.toString());
            reloadResults();
        }

    }

    /**
     * Hook that selectTab runs after every tab click. It is empty here so subclasses can override
     * it.
     */
    protected void onClick(View v) {
    }

    /**
     * Static entry points that let code outside the class reach the private selectTab and
     * updateBackground.
     */
    public static void dispatchTabClick(SearchCategoryBaseFragment fragment, View v){
        fragment.selectTab(v);
    }

    public static void dispatchBackground(SearchCategoryBaseFragment fragment, String tag){
        fragment.updateBackground(tag);
    }

    /**
     * Does nothing here; subclasses override it to run the query with the current category and
     * filters.
     */
    public void reloadResults() {}

    @Override
    public boolean shouldIntercept() {
        // Back closes an open panel (tabs 0 to 3) by switching to placeholder 4 and reports the
        // press as consumed. With no panel open it returns false, so normal back handling goes on.
        if(tabHost.getCurrentTab() < 4){
            tabHost.setCurrentTab(4);
            return true;
        }
        return false;
    }

    /**
     * Carries one filter choice for onEventMainThread. The of* factories set a single field each;
     * the category constructor sets only the category.
     */
    public static class SearchCategoryFilterEvent{
        public UICategory category;
        public FilterEntity distanceFilter;
        public FilterEntity businessFilter;
        public FilterEntity orderFilter;
        public FilterEntity flagFilter;

        /**
         * Package-private and set only by ofOrderBy and ofFlag. When true, the event is dropped
         * unless pendingReload is true.
         */
        boolean forceReload;

        public SearchCategoryFilterEvent() {
            forceReload = false;
        }

        public SearchCategoryFilterEvent(UICategory category) {
            this.category = category;
            forceReload = false;
        }

        public static SearchCategoryFilterEvent ofDistance(FilterEntity filter){
            SearchCategoryFilterEvent event = new SearchCategoryFilterEvent();
            event.distanceFilter = filter;
            return event;
        }

        public static SearchCategoryFilterEvent ofBusiness(FilterEntity filter){
            SearchCategoryFilterEvent event = new SearchCategoryFilterEvent();
            event.businessFilter = filter;
            return event;
        }

        public static SearchCategoryFilterEvent ofOrderBy(FilterEntity filter, boolean forceReload){
            SearchCategoryFilterEvent event = new SearchCategoryFilterEvent();
            event.orderFilter = filter;
            event.forceReload = forceReload;
            return event;
        }

        public static SearchCategoryFilterEvent ofFlag(FilterEntity filter, boolean forceReload) {
            SearchCategoryFilterEvent event = new SearchCategoryFilterEvent();
            event.flagFilter = filter;
            event.forceReload = forceReload;
            return event;
        }
    }
}
