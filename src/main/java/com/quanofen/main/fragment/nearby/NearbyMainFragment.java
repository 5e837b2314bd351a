/*
 * Shows search results for the key and category that arrive in the hosting activity's intent,
 * using SearchBaseFragment with a map child fragment and a context child fragment. onAttach reads
 * the intent and sets the action bar title, and onCreate prepares the extra-data holder and an
 * empty item list. onActivityCreated supplies both child fragments before the base class
 * continues, and reuses existing ones by tag. While a load is running, the back key is held by
 * returning true from shouldIntercept.
 */
package com.quanofen.main.fragment.nearby;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanofen.lib.entity.RestEntityShopSearch;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.lib.entity.UISearch2;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.base.SearchBaseFragment;
import com.quanofen.main.fragment.map.BaiduMapFragment;
import com.quanofen.model.entity.FilterEntity;

import java.util.ArrayList;

/**
 * Nearby Main
 */
public class NearbyMainFragment extends SearchBaseFragment<UISearch2, RestEntityShopSearch>
        implements BaseActivity.BackInterceptor
{

    public FilterEntity priceFilter;
    public FilterEntity distanceFilter;
    public FilterEntity sortFilter;
    public FilterEntity categoryFilter;

    /**
     * Category passed in as KEY_ENTITY; it may be null, in which case getCategory substitutes the
     * default.
     */
    private UICategory category;

    @Override
    public void initViews() {

    }

    @Override
    public boolean shouldIntercept() {
        // Back is intercepted only while isLoading() reports a load in progress.
        return isLoading();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Child fragments are looked up by tag, so after recreation the existing instances are
        // reused and no duplicates are created.
        if(getChildFragmentManager().findFragmentByTag("map") == null) {
            mapFragment = new NearbyBaiduMapFragment();
        }
        else
        {
            mapFragment = (BaiduMapFragment) getChildFragmentManager().findFragmentByTag("map");
        }
        if(getChildFragmentManager().findFragmentByTag("ownerEntityArrayList") == null) {
            ownerFragment = new NearbyContextFragment();
        }
        else
        {
            ownerFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("ownerEntityArrayList");
        }
        // Both child fragments are assigned before the base call, so they are already set when the
        // base class's onActivityCreated runs.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The intent is read here, so the title ("search label: key") is set before the view
        // exists; a missing key shows as "null".
        String tag = getActivity().getIntent().getStringExtra("KEY_SEARCH_KEY");
        category = getActivity().getIntent().getParcelableExtra("KEY_ENTITY");
        actionBar.setCustomView(R.layout.actionbar_search_layout);
        actionBar.getCustomView().setVisibility(View.GONE);
        actionBar.setTitle(getString(R.string.btn_search)+": "+tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // extraData is created only when no earlier value exists; items always starts as a fresh
        // empty list.
        if(extraData == null)
        {
            extraData = new RestEntityShopSearch();
        }
        items = new ArrayList<UISearch2>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.frame_layout;
        View view = inflater.inflate(layoutResId, container, false);
        frameHolder = (FrameLayout) view.findViewById(R.id.frame_holder);
        // The first root view is kept for the fragment's lifetime and initViews runs only once;
        // later calls inflate a view that is then discarded.
        if (rootView == null) {
            rootView = view;
            this.initViews();
        }
        // detach the reused root view from its old parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused root view may still be attached to its previous container, and a view can have
        // only one parent, so it is removed first.
        if(parent != null)
        {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        switch (item.getItemId())
        {
            // After the base class handles the item, both the list and the map menu items are
            // hidden; the method always returns false.
            case R.id.action_go_map:
            {
                goListItem.setVisible(false);
                goMapItem.setVisible(false);

                break;
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A missing category is replaced with the default once, and later calls return that same
     * object.
     */
    public UICategory getCategory() {
        if (category  == null)
        {
            category = UICategory.getDefaultCategory();
        }
        return category;
    }

    /**
     * The cast holds when onActivityCreated created a NearbyContextFragment or found one under the
     * "ownerEntityArrayList" tag.
     */
    public void refreshContextFragment()
    {
        ((NearbyContextFragment)ownerFragment).onSearchCleared();
    }
}
