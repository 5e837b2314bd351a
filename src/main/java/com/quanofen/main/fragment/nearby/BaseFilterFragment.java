package com.quanofen.main.fragment.nearby;

import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.cache.CategoryChange;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.model.entity.FilterEntity;

import java.util.List;

/**
 * Base for nearby filter fragments. A fragment hosted by a NearbyContextFragment whose
 * mainFragment is set takes pushed filter groups; any other fragment loads its own filter and
 * follows category cache changes.
 */
public abstract class BaseFilterFragment extends BaseFragment{

    protected boolean loaded = false;
    protected FilterSelection selectedFilter;
    /**
     * Registered with the category cache in initViews and removed in onDestroyView; every category
     * change calls refreshFilter.
     */
    private CategoryChange categoryListener = new CategoryChange() {
        @Override
        public void call() {
            refreshFilter();
        }
    };

    public static class FilterSelection{
        public FilterEntity orderFilter;
        public FilterEntity businessFilter;
        public FilterEntity distanceFilter;
        public FilterEntity flagFilter;
    }

    /**
     * The three factories fill different fields: ofItems sets only items and ofExtra sets only
     * extraItems, so subclasses must not expect both lists to be set.
     */
    public static class FilterGroup{
        public List<FilterEntity> items;
        public List<FilterEntity> extraItems;
        public FilterEntity primaryChoice;
        public FilterEntity secondaryChoice;

        public static FilterGroup ofItems(List<FilterEntity> items){
            FilterGroup result = new FilterGroup();
            result.items = items;
            return result;
        }

        public static FilterGroup of(List<FilterEntity> items, List<FilterEntity> extraItems, FilterEntity primaryChoice, FilterEntity secondaryChoice){
            FilterGroup result = new FilterGroup();
            result.items = items;
            result.extraItems = extraItems;
            result.primaryChoice = primaryChoice;
            result.secondaryChoice = secondaryChoice;
            return result;
        }

        public static FilterGroup ofExtra(List<FilterEntity> items){
            FilterGroup result = new FilterGroup();
            result.extraItems = items;
            return result;
        }
    }

    @Override
    public void initViews() {
        // Loading and the category listener are skipped when the parent's mainFragment is set;
        // such a fragment gets its data through onEventMainThread(FilterGroup) instead, and starts
        // from the group last posted (sticky) before it was created.
        boolean shouldLoadNow=true; //Don't load when hosted by a NearbyContextFragment that has a main fragment
        if (getParentFragment () instanceof NearbyContextFragment) {
            if (((NearbyContextFragment)getParentFragment ()).mainFragment != null)
                shouldLoadNow = false;
        }

        if (shouldLoadNow){

            CategoryCache.getInitialize().addChange(categoryListener);
            refreshFilter();

        } else
            applyFilter(EventBusUtil.getInitialize().getStickyEvent(FilterGroup.class));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CategoryCache.getInitialize().removeChange(categoryListener);
    }

    /**
     * Event bus callback; a null selection is ignored. The selection is stored and applied only by
     * a fragment that loads its own filter.
     */
    public void onEventMainThread(FilterSelection selectedItem) {
        if (selectedItem!=null){
            //If the fragment is in parent, don't load filter
            boolean shouldLoadNow=true;
            if (getParentFragment () instanceof NearbyContextFragment) {
                if (((NearbyContextFragment)getParentFragment ()).mainFragment != null)
                    shouldLoadNow = false;
            }

            if (shouldLoadNow) {
                selectedFilter = selectedItem;
                refreshFilter();
            }

        }
    }

    /**
     * The reverse case of the check above: only a hosted fragment whose parent has a mainFragment
     * applies pushed filter groups.
     */
    public void onEventMainThread(FilterGroup filterGroup) {
        //If the fragment is in parent, refresh filter
        boolean shouldRefresh=false;
        if (getParentFragment () instanceof NearbyContextFragment) {
            if (((NearbyContextFragment) getParentFragment ()).mainFragment != null)
                shouldRefresh=true;
        }

        if (shouldRefresh)
            applyFilter(filterGroup);
    }

    public abstract void applyFilter(FilterGroup filterGroup);
    public abstract void refreshFilter();
}
