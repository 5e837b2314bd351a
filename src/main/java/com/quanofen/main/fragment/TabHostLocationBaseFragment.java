/*
 * Builds a screen that has a right-side filter drawer, a location header, a radio-button tab row
 * and a refreshable list. initViews inflates the drawer and header into their containers, attaches
 * a filter fragment configured with mode, and finds the views. Subclasses build tabs with
 * createRadioTab and createTabParams and open, close or lock the drawer through the helpers.
 * onActivityCreated finds the shared search box, either in the action bar or in the parent
 * fragment's layout.
 */
package com.quanofen.main.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.fragment.find.FindFilterFragment;
import com.quanofen.main.refreshview.RefreshListView;
import com.quanofen.main.view.LocationView;

import unnamed.BackClickListener;
import android.support.v4.app.FragmentTransaction;
import unnamed.Nullable;

public class TabHostLocationBaseFragment extends BaseFragment {
    protected ImageButton backButton;
    protected FrameLayout filterContainer;
    public RefreshListView listView;
    /**
     * Passed to the filter fragment under the key KEY_MODE, so it must be set before initViews
     * runs.
     */
    public int mode;

    public RadioGroup tabGroup;

    public LocationView locationView;
    public FindFilterFragment filterFragment;
    public DrawerLayout drawer;
    public EditText searchEdit;

    @Override
    public void initViews() {
        View view2 = View.inflate(getActivity(), R.layout.include_right_drawer, null);

        FrameLayout container = (FrameLayout)getView().findViewById(R.id.drawerContainer);
        drawer = (DrawerLayout)getView().findViewById(R.id.drawer);

        container.addView(view2);

        // An existing filter fragment is reused, and it receives a new arguments Bundle each time.
        if(filterFragment == null)
            filterFragment = new FindFilterFragment();

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_MODE", mode);
        filterFragment.setArguments(bundle);

        // replace rather than add keeps a single filter fragment in the container when initViews
        // runs again.
        fragmentTransaction.replace(R.id.filterContainer, filterFragment, "filter");
        fragmentTransaction.commit();

        backButton = (ImageButton)getView().findViewById(R.id.back_button);
        // This field holds the header container, which receives the inflated location header.
        filterContainer = (FrameLayout)getView().findViewById(R.id.headerContainer);

        View view = View.inflate(getActivity(), R.layout.include_location_header, null);
        filterContainer.addView(view);

        tabGroup = (RadioGroup)getView().findViewById(R.id.tabGroup);
        locationView = (LocationView)getView().findViewById(R.id.locationView);

        listView = (RefreshListView)getView().findViewById(android.R.id.list);
        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * The argument must be a Location, because it is cast before being shown in the location view.
     */
    @Override
    public void handleData(Object o) {
        Location lo = (Location)o;

        locationView.setCurrentLocation(lo);
    }

    public View createRadioTab(String text, int id){
        View view = View.inflate(getActivity(), R.layout.include_radiobutton, null);
        RadioButton btn = (RadioButton)view.findViewById(R.id.radioButton);

        btn.setText(text);
        // The caller's id becomes the button id, so the RadioGroup's checked id tells which tab
        // was picked.
        btn.setId(id);

        return  view;
    }

    /**
     * Does nothing while drawer is null, that is, before initViews has run.
     */
    public void openDrawer() {
        if (drawer != null)
            drawer.openDrawer(Gravity.RIGHT);
    }

    public void closeDrawer() {
        if (drawer != null)
            drawer.closeDrawer(Gravity.RIGHT);
    }

    public LocationView getLocationView() {
        return locationView;
    }

    public void lockDrawer() {
        // Keeps the right drawer open until unlockDrawer is called.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
    }

    public void unlockDrawer() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Each tab spans the full width, takes its height from the default padding dimension, and has
     * weight 1, so the tabs share the row equally.
     */
    public RadioGroup.LayoutParams createTabParams() {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, (int)getActivity().getResources().getDimension(R.dimen.tw__padding_default));
        params.weight = 1.0f;

        return  params;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle saveStateInstance) {
        super.onActivityCreated(saveStateInstance);
        // Without an action bar, the search box is looked up in the parent fragment's view. This
        // needs a parent fragment whose layout contains edit_search.
        if (actionBar != null) {
            searchEdit = (EditText)actionBar.getCustomView().findViewById(R.id.edit_search);
        } else {
            searchEdit = (EditText)getParentFragment().getView().findViewById(R.id.edit_search);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_tabhost_location;
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

}
