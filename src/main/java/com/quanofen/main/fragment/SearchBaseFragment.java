/*
 * Hosts a list view, a map view and a search-results list as child fragments stacked in one
 * container, and switches which one is visible. The inMap flag records whether the map or the list
 * is the current non-search view. Every return from search or from the map reads inMap to decide
 * what to show. The menu items, the action bar and the activity's bottom bar are kept in step with
 * each switch. onCreate, onActivityCreated and onCreateOptionsMenu must run before the switching
 * methods, because they create positions, cancelButton, searchFragment and the two menu items that
 * those methods use.
 */
package com.quanofen.main.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.quanofen.main.R;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.map.BaiduMapFragment;
import com.quanofen.main.util.Rotate3DAnimation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityService;
import android.support.v4.app.FragmentTransaction;
import unnamed.Nullable;
import unnamed.SearchFocusListener;
import unnamed.SearchRunnable;
import unnamed.SearchTextWatcher;
import unnamed.SearchTouchListener;
import unnamed.SwitchAnimationListener;

/**
 * T is the element type of results and V the type of data; both are only stored and returned here.
 */
public class SearchBaseFragment<T,V> extends BaseFragment {

    public BaiduMapFragment mapFragment;
    protected View actionBarView;
    public V data;
    public List<T> results;

    /**
     * Subclasses assign this and mapFragment; onActivityCreated adds each as a child only when it
     * is non-null.
     */
    public BaseFragment listFragment = null;

    public FrameLayout container;
    protected SearchListFragment searchFragment;

    protected boolean transitionEnabled;
    public EditText searchEdit;

    protected Button cancelButton;

    public MenuItem searchMenuItem;
    public MenuItem closeMenuItem;

    public static final int PAGE_SIZE2  = 10;
    /**
     * True while the map is the current view. The options-menu handler and canGoBack set it, and
     * setSearchMode and canGoBack read it to choose which view to show again.
     */
    protected boolean inMap = false;
    private int currentIndex = 0;
    /**
     * Created in onCreate only when nothing assigned it earlier, so getPosition can be called from
     * then on.
     */
    protected List<Integer> positions;

    @Override
    public void initViews() {
        container = (FrameLayout)getView().findViewById(R.id.container);
    }

    /**
     * Shows the close item and hides the search item in map mode, and the reverse otherwise. Both
     * items come from onCreateOptionsMenu, so calling this before the menu exists fails on null.
     */
    public void updateMenuVisibility(Boolean isMap){
        if(isMap){
            searchMenuItem.setVisible(false);
            closeMenuItem.setVisible(true);
        }else{
            searchMenuItem.setVisible(true);
            closeMenuItem.setVisible(false);
        }
    }

    /**
     * Brings fromFragment into view and hides toFragment. The 3D rotation is used only when the
     * global animation setting and transitionEnabled are both on. In that case the swap itself is
     * left to SwitchAnimationListener, and this method only starts the animation.
     */
    public void switchFragment(boolean searchMode, Fragment fromFragment, Fragment toFragment, float start, float end){

        if (ActivityService.getInstance().isAnimationEnabled() && transitionEnabled) {
            // Find the center of the container
            final float centerX = container.getWidth() / 2.0f;
            final float centerY = container.getHeight() / 2.0f;

            // Create a new 3D rotation with the supplied parameters
            final Rotate3DAnimation rotation = new Rotate3DAnimation(start, end, centerX, centerY, 310.0f, true);
            rotation.setDuration(300);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new AccelerateInterpolator());
            // The rotation turns from start to end degrees around the container's centre, for 300
            // ms, and stays at its end angle when done.
            rotation.setAnimationListener(new SwitchAnimationListener(this, searchMode, fromFragment, toFragment, null));

            container.startAnimation(rotation);
        } else {
            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction();
            // fade transition
            transaction.setTransition(4099);

            // The callers in this class pass -90 when going back from the map to the list and 90
            // when opening the map, so each direction gets its own push animation.
            if (end == -90.0f) {
                transaction.setCustomAnimations(R.anim.push_down_in,
                        R.anim.push_up_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_up_in,
                        R.anim.push_down_out);
            }

            transaction.show(fromFragment);
            transaction.hide(toFragment);
            transaction.commit();
        }
    }

    public EditText getSearchEdit(){
        return this.searchEdit;
    }

    /**
     * Entering search mode hides the current map or list and shows searchFragment. It also shows
     * the cancel button, drops this fragment's options menu and turns on the back-arrow
     * navigation.
     */
    public void setSearchMode(boolean searchMode)
    {
        if(searchMode)
        {
            cancelButton.setVisibility(View.VISIBLE);
            setHasOptionsMenu(false);

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayUseLogoEnabled(false);
                actionBar.setLogo((Drawable) null);
            }

            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.back_32);
                toolbar.getMenu().setGroupVisible(R.id.menu_group_map, false);
            }

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.hide(inMap ? mapFragment : listFragment);
            transaction.show(searchFragment);
            transaction.commit();
        }
        else{
            // Leaving search mode is skipped once the fragment is detached. Otherwise the options
            // menu and the map menu group come back and the current view replaces the search list.
            if(!isDetached()){
                setHasOptionsMenu(true);
                if (toolbar != null) {
                    toolbar.setNavigationIcon(R.drawable.back_32);
                    toolbar.getMenu().setGroupVisible(R.id.menu_group_map, true);
                }
                cancelButton.setVisibility(View.GONE);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.hide(searchFragment);
                transaction.show(inMap ? mapFragment : listFragment);

                transaction.commit();
            }
        }
    }

    public Button getCancelButton(){
        return this.cancelButton;
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside positions; for example, with three
     * stored positions, only indices 0 to 2 are valid.
     */
    public int getPosition(int index) {
        return positions.get(index);
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Returns true when it consumed the back press. If search is showing, it returns to the
     * current map or list. If the map is showing, it returns to the list. Otherwise it returns
     * false, and the caller handles back itself.
     */
    @Override
    public boolean canGoBack() {
        boolean ret = true;

        cancelButton.setVisibility(View.GONE);
        if (searchFragment.isVisible()) {
            setHasOptionsMenu(true);
            cancelButton.setVisibility(View.GONE);
            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.hide(searchFragment);
            transaction.show(inMap ? mapFragment : listFragment);
            transaction.commit();

            if (inMap && actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(false);
            }else{
                if(getActivity() instanceof MainActivity && actionBar != null){
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setDisplayShowHomeEnabled(false);
                }
            }
        }else if(mapFragment.isVisible()){
            inMap = false;
            mapFragment.setLoading(false);
            // Same steps as the menu's close action: inMap is cleared first, so later calls see
            // list mode.
            switchFragment(true, listFragment, mapFragment, 0.0f, -90.0f);

            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity)getActivity();
                mainActivity.getBottomBar().setVisibility(View.VISIBLE);
            }
            searchMenuItem.setVisible(true);
            closeMenuItem.setVisible(false);

            if (getActivity() instanceof MainActivity && actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
            }

            listFragment.handleData(0);
        }
        else{
            ret  = false;
        }

        // Posted whichever branch ran, so SearchRunnable runs 200 ms later even when false is
        // returned.
        cancelButton.postDelayed(new SearchRunnable(this), 200);

        return  ret;
    }

    public List<T> getResults() {
        return results;
    }

    public List<Integer> getPositions() {
        return positions;
    }

    public V getData() {
        return data;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public SearchListFragment getSearchFragment() {
        return searchFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle saveStateInstance) {
        super.onActivityCreated(saveStateInstance);

        // With an action bar, the search box and cancel button live in its custom view. Without
        // one, they and the toolbar come from this fragment's own layout.
        if (actionBar != null) {
            actionBarView=actionBar.getCustomView();
            searchEdit = (EditText)actionBarView.findViewById(R.id.edit_search);

            searchEdit = (EditText)actionBarView.findViewById(R.id.edit_search);
            cancelButton = (Button)actionBarView.findViewById(R.id.cancelbutton);

        } else {
            searchEdit = (EditText)findView(getView(), R.id.edit_search);
            cancelButton = (Button)findView(getView(), R.id.cancelbutton);

            toolbar=(Toolbar)findView(getView(), R.id.toolbar_actionbar);
        }

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Looking up the tags first keeps a recreated fragment from adding a second copy of a
        // child that the child manager already restored.
        if(listFragment != null && getChildFragmentManager().findFragmentByTag("list") == null) {
            fragmentTransaction.add(R.id.container, listFragment, "list");
        }

        if(mapFragment != null && getChildFragmentManager().findFragmentByTag("map") == null) {
            fragmentTransaction.add(R.id.container, mapFragment, "map");
        }

        // searchFragment is created only once. After recreation it is fetched again by its
        // "search" tag, and both paths leave the list visible with search and map hidden.
        if((getChildFragmentManager().findFragmentByTag("search") == null))
        {
            searchFragment = new SearchListFragment();

            fragmentTransaction.add(R.id.container, searchFragment, "search");
            fragmentTransaction.hide(searchFragment);
            fragmentTransaction.show(listFragment);
            fragmentTransaction.hide(mapFragment);
            fragmentTransaction.commit();

        }else{
            searchFragment = (SearchListFragment)getChildFragmentManager().findFragmentByTag("search");
            fragmentTransaction.hide(searchFragment);
            fragmentTransaction.show(listFragment);
            fragmentTransaction.hide(mapFragment);
            fragmentTransaction.commit();
        }

        // All three listeners receive this fragment, so typing, focus changes and touches in the
        // search box can drive the mode switches above.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEdit.setOnTouchListener(new SearchTouchListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A list assigned before onCreate is kept rather than replaced.
        if (getPositions() == null)
            positions = new ArrayList<>();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.main, menu);

        searchMenuItem = menu.findItem(R.id.menu_item_search);
        closeMenuItem = menu.findItem(R.id.menu_item_close);

        // The menu is rebuilt from inMap, so a re-inflated menu shows the item that matches the
        // view on screen.
        if(inMap){
            searchMenuItem.setVisible(false);
            closeMenuItem.setVisible(true);

        }else{
            searchMenuItem.setVisible(true);
            closeMenuItem.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // Set before calling the base method, which uses layoutResId to inflate this screen.
        layoutResId = R.layout.fragment_search;
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When this fragment is shown again, its saved custom action bar view is put back and made
        // visible. TabHostBaseFragment and TabHostPageBaseFragment turn custom display off when
        // they start.
        if (!hidden) {
            if (actionBar != null) {
                actionBar.setCustomView(actionBarView);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden and the location drawer opened for any item, before the item id
        // is checked.
        hideKeyboard();
        if (listFragment instanceof TabHostLocationBaseFragment) {
            TabHostLocationBaseFragment tabHostLocationBaseFragment = (TabHostLocationBaseFragment)listFragment;
            tabHostLocationBaseFragment.openDrawer();
        }

        switch (item.getItemId()) {
            // The search menu item opens the map: inMap is set, the list's loading indicator is
            // dismissed, the map is shown and the bottom bar is hidden. updatePageData(true) is
            // then called on the map.
            case R.id.menu_item_search: {
                inMap = true;
                listFragment.dismissLoading();
                switchFragment(true, mapFragment, listFragment, 0.0f, 90.0f);

                if(getActivity() instanceof MainActivity){
                    MainActivity mainActivity = (MainActivity)getActivity();
                    mainActivity.getBottomBar().setVisibility(View.GONE);
                }

                closeMenuItem.setVisible(true);
                searchMenuItem.setVisible(false);

                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowHomeEnabled(false);
                }

                mapFragment.updatePageData(true);

                break;
            }

            // The close item reverses the search item's steps and calls handleData(0) on the list
            // fragment.
            case R.id.menu_item_close: {
                inMap = false;
                mapFragment.setLoading(false);

                switchFragment(true, listFragment, mapFragment, 0.0f, -90.0f);

                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity)getActivity();
                    mainActivity.getBottomBar().setVisibility(View.VISIBLE);
                }
                searchMenuItem.setVisible(true);
                closeMenuItem.setVisible(false);

                if (getActivity() instanceof MainActivity && actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setDisplayShowHomeEnabled(false);
                }

                listFragment.handleData(0);

                break;
            }
        }

        // The base class decides the return value, so both handled items still report what the
        // base returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    /**
     * Reapplies the menu item visibility for the current inMap value.
     */
    public void updateMenu() {
        updateMenuVisibility(inMap);
    }
}
