/*
 * Hosts three child fragments in one frame and switches which one is visible: the owner list
 * (ownerFragment), the map (mapFragment) and a search list. It tracks list versus map mode in
 * mapShown. onActivityCreated adds the children under fixed tags, and onCreateOptionsMenu wires
 * the search box from the search item's action view so that focus or a touch calls setSearchMode,
 * which swaps the current child for the search list and back. The go-map and go-list menu items,
 * and isLoading, flip between list and map through switchFragment. switchFragment either runs a
 * two-half 3D rotation on frameHolder (FlipAnimationListener, then FlipRunnable) or commits a
 * plain show/hide transaction. ownerFragment and mapFragment are shown and hidden in
 * onActivityCreated without null checks, so they need to be set before it runs.
 */
package com.quanofen.main.fragment.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.find.SearchListFragment;
import com.quanofen.main.fragment.map.BaiduMapFragment;
import com.quanofen.main.util.Rotate3DAnimation;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.SearchView;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.FragmentTransaction;
import unnamed.SimpleTextWatcher;

/**
 *
 * find基本fragment
 *
 */
public class FindBaseFragment<T,V> extends BaseFragment {
    /**
     * Only stored and returned through its accessor pair; nothing in this class changes it.
     */
    private int selectedPosition =0;
    public static final int PAGE_SIZE = 10;

    /**
     * Set from the inflated menu in onCreateOptionsMenu and null until then; every path here makes
     * exactly one of the pair visible, matching mapShown.
     */
    protected MenuItem goMapItem;
    protected MenuItem goListItem;
    protected MenuItem searchItem;
    /**
     * Taken from the search item's action view and handed to both the search list and the owner
     * fragment, so the two share one input box.
     */
    public EditText searchEditText;
    public BaiduMapFragment mapFragment;
    /**
     * Created, or recovered by the tag "search", in onActivityCreated; it stays hidden until
     * setSearchMode(true) shows it.
     */
    public SearchListFragment searchListFragment;
    /**
     * Created empty in onCreate if still null; getIndexAt maps a position to a stored index and
     * throws IndexOutOfBoundsException for a position outside the list.
     */
    protected List<Integer> indices;
    public List<T> items;
    /** 所有的动画都走这里 */
    protected FrameLayout frameHolder;
    /** 当前界面是否是地图模式 */
    protected boolean mapShown = false;

    /**
     * Must be true, together with the global switch in GCCoreManager, for switchFragment to use
     * the 3D flip; it defaults to false and nothing in this class sets it.
     */
    protected boolean animationEnabled;

    public V extraData;

    /**
     * Shown while in search mode and hidden again on leaving it or in isLoading.
     */
    protected Button searchButton;

    /** 依赖对象 */
    public BaseFragment ownerFragment = null;

    /**
     * Put back as the action bar custom view in onHiddenChanged; nothing in this class assigns it.
     */
    protected View actionBarView;

    public int getIndexAt(int position) {
        return indices.get(position);
    }
    public List<Integer> getIndices() {
        return indices;
    }
    public V getExtraData() {return extraData;}

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public void initViews() {
        // frameHolder has to be set before switchFragment runs, because both animation halves read
        // its size and FlipRunnable is posted on it.
        frameHolder = (FrameLayout) getView().findViewById(R.id.frame_holder);
    }

    /**
     * The go-to-list item shows while the map is in, and the go-to-map item shows otherwise; a
     * null Boolean throws on unboxing.
     */
    public void updateMenuItems(Boolean isMapIn) {
        if (isMapIn) {
            goMapItem.setVisible(false);
            goListItem.setVisible(true);
        } else {
            goMapItem.setVisible(true);
            goListItem.setVisible(false);
        }
    }


    /** 切换显示和隐藏Fragment */
    public void switchFragment(boolean forward, Fragment shown,
                               Fragment hidden, float startDegree, float endDegree) {
        // When either switch is off, the swap happens at once in a single transaction with slide
        // animations instead of the flip.
        if (GCCoreManager.getInstance().IsOpenAnimationEffect() && animationEnabled) {
            // The rotation pivots on the frame's center; for example, a 720 x 1280 frame turns
            // around (360, 640).
            final float centerX = frameHolder.getWidth() / 2.0F;
            final float centerY = frameHolder.getHeight() / 2.0F;

            // Create a new 3D rotation with the supplied parameter
            // The animation listener is used to trigger the next animation
            final Rotate3DAnimation Rotate3DAnimation = new Rotate3DAnimation(
                    startDegree, endDegree, centerX, centerY, 310.0f, true);
            // First half: turns the whole frame from startDegree to endDegree in 300 ms, speeding
            // up. fillAfter holds it at the end angle, so the old child stays turned away until
            // the second half starts.
            Rotate3DAnimation.setDuration(300);
            Rotate3DAnimation.setFillAfter(true);
            Rotate3DAnimation
                    .setInterpolator(new AccelerateInterpolator());
            // The children are not swapped here; FlipAnimationListener triggers the swap once this
            // half ends.
            Rotate3DAnimation
                    .setAnimationListener(new FlipAnimationListener(
                            forward, shown, hidden));

            frameHolder.startAnimation(Rotate3DAnimation);

        } else{
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setTransition(4099);

            // Exact float compare: -90, which the go-to-list paths pass, gives the
            // left-in/right-out pair, and any other value, such as 90 for go-to-map, gives
            // right-in/left-out.
            if (endDegree == -90) {
                ft.setCustomAnimations(R.anim.left_in,R.anim.right_out);
            }else {
                ft.setCustomAnimations(R.anim.right_in,R.anim.left_out);
            }

            // Show and hide go in one commit, so both changes apply together.
            ft.show(shown);
            ft.hide(hidden);
            ft.commit();

        }
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    /**
     * true reveals the search button, turns the action bar into an up arrow with no logo, hides
     * the nearby_group items and replaces whichever of the map or the owner list is current with
     * the search list. false undoes the swap and the menu change, using mapShown to pick what
     * comes back.
     */
    public void setSearchMode(boolean isSearch){

        if (isSearch){
            searchButton.setVisibility(View.VISIBLE);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayUseLogoEnabled(false);
                actionBar.setLogo((Drawable) null);
            }
            if (toolbar != null) {
                toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
                toolbar.getMenu().setGroupVisible(R.id.nearby_group,false);
            }

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.hide(mapShown?mapFragment:ownerFragment);
            ft.show(searchListFragment);
            ft.commit();

        }else{
            // Returns early once detached, leaving the children and the menu untouched.
            if (isDetached()) {
                return;
            }
            if (toolbar != null) {
                toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
                toolbar.getMenu().setGroupVisible(R.id.nearby_group,true);
                // Visibility comes from mapShown, so the mode that was active before search
                // returns with matching items.
                goMapItem.setVisible(mapShown?false:true);
                goListItem.setVisible(mapShown);
            }

            searchButton.setVisibility(View.GONE);

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.hide(searchListFragment);
            ft.show(mapShown ? mapFragment : ownerFragment);
            ft.commit();

        }
    }

    /**
     * Carries the swap arguments from switchFragment to the end of the first rotation half.
     */
    final class FlipAnimationListener implements Animation.AnimationListener {

        private final boolean forward;
        private final Fragment shown;
        private final Fragment hidden;

        private FlipAnimationListener(boolean forward, Fragment shown,
                                      Fragment hidden) {
            this.forward = forward;
            this.shown = shown;
            this.hidden = hidden;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Posting runs the swap and the second half after this end callback has returned,
            // rather than starting a new animation from inside it.
            frameHolder.post(new FlipRunnable(forward, shown, hidden));
        }

    }

    /**
     * Swaps the children, then plays the second half, which turns the frame back to 0 degrees.
     */
    final class FlipRunnable implements Runnable {
        private final boolean forward;
        private final Fragment shown;
        private final Fragment hidden;

        public FlipRunnable(boolean forward, Fragment shown,
                            Fragment hidden) {
            this.forward = forward;
            this.shown = shown;
            this.hidden = hidden;
        }

        @Override
        public void run() {
            // The size is read again here, so the pivot reflects the frame as it is when the
            // second half starts.
            final float centerX = frameHolder.getWidth() / 2.0F;
            final float centerY = frameHolder.getHeight() / 2.0F;
            Rotate3DAnimation Rotate3DAnimation;

            // create the second half of the animation
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            ft.show(shown);
            ft.hide(hidden);

            // forward starts the second half at -90, otherwise at 90. Each call in this class
            // passes true, so going to the map turns 0 to 90 and then -90 to 0.
            if (forward) {
                Rotate3DAnimation = new Rotate3DAnimation(-90, 0,
                        centerX, centerY, 310.0f, false);

            } else {
                Rotate3DAnimation = new Rotate3DAnimation(90, 0,
                        centerX, centerY, 310.0f, false);
            }

            // The commit comes before the animation starts, so the newly shown child is the one
            // that turns in from the edge.
            ft.commit();
            Rotate3DAnimation.setDuration(300);
            Rotate3DAnimation.setFillAfter(true);
            // Decelerating here mirrors the accelerating first half, giving one continuous flip of
            // 300 + 300 = 600 ms.
            Rotate3DAnimation.setInterpolator(new DecelerateInterpolator());
            frameHolder.startAnimation(Rotate3DAnimation);

        }
    }

    /**
     * Returns true when it acted. If the search action view is expanded or the search list is
     * visible, it closes the list and restores the map or the owner list. Otherwise, if the map is
     * visible, it leaves map mode for the list. It returns false when neither applies. In every
     * case the search button is hidden and the keyboard is hidden 200 ms later.
     */
    @Override
    public boolean isLoading() {
        boolean handled = true;
        searchButton.setVisibility(View.GONE);
        if(searchItem.isActionViewExpanded() || searchListFragment.isVisible()) {
            setHasOptionsMenu(true);
            searchButton.setVisibility(View.GONE);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.hide(searchListFragment);
            ft.show(mapShown?mapFragment:ownerFragment);
            ft.commit();
            // In map mode the up arrow stays; in list mode it is turned off only when hosted by
            // MainActivity. actionBar has to be set on this path.
            if(mapShown){
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(false);
            }else {
                if(getActivity() instanceof MainActivity) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setDisplayShowHomeEnabled(false);
                }
            }
        }
        else if(mapFragment.isVisible()){
            // Same steps as the go-to-list menu action: clear mapShown, cancel the map's request,
            // flip back with end angle -90, show the bottom bar and the go-map item, then tell the
            // owner that index 0 is selected.
            mapShown = false;
            mapFragment.cancelRequest();
            switchFragment(true, ownerFragment, mapFragment, 0.0f, -90.0f);
            if(getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).getBottomBar().setVisibility(View.VISIBLE);
            }

            goMapItem.setVisible(true);
            goListItem.setVisible(false);
            actionBar.setDisplayShowCustomEnabled(true);
            if(getActivity() instanceof MainActivity) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
            }
            ownerFragment.onSelectedObject(0);
        }
        else {
            handled = false;
        }

        // Runs 200 ms later on the search button's message queue rather than immediately.
        searchButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        },200);
        return handled;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Tags let a recreated fragment find the children its manager already restored, so each
        // child is added only once; a null ownerFragment or mapFragment is skipped here.
        if(ownerFragment!= null && getChildFragmentManager().findFragmentByTag("ownerEntityArrayList") == null) {
            ft.add(R.id.frame_holder, ownerFragment, "ownerEntityArrayList");
        }
        if(mapFragment!= null && getChildFragmentManager().findFragmentByTag("map") == null) {
            ft.add(R.id.frame_holder, mapFragment, "map");
        }
        // Both branches end in the same start state: search list and map hidden, owner list shown.
        // On restore the existing search list instance is reused instead of creating a new one.
        if(getChildFragmentManager().findFragmentByTag("search") == null){
            searchListFragment = new SearchListFragment();
            ft.add(R.id.frame_holder, searchListFragment, "search");
            ft.hide(searchListFragment);
            ft.show(ownerFragment);
            ft.hide(mapFragment);
            ft.commit();
        }
        else{
            searchListFragment = (SearchListFragment)getChildFragmentManager().findFragmentByTag("search");
            ft.hide(searchListFragment);
            ft.show(ownerFragment);
            ft.hide(mapFragment);
            ft.commit();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The options menu is needed because onCreateOptionsMenu is where the search box and the
        // go-map/go-list items are wired.
        setHasOptionsMenu(true);

        // Only a null list is replaced, so a list set earlier is kept.
        if(getIndices() == null){
            indices = new ArrayList<>();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates nearby_menu and caches its three items; the search item's action view must be a
        // SearchView holding edit_search and btn_search, or the casts fail.
        inflater.inflate(R.menu.nearby_menu, menu);
        goMapItem = menu.findItem(R.id.action_go_map);
        goListItem = menu.findItem(R.id.action_go_list);
        searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        ((SearchView)searchItem.getActionView()).setSearchBtn(true);
        searchEditText = (EditText) searchItem.getActionView().findViewById(R.id.edit_search);
        searchButton = (Button) searchItem.getActionView().findViewById(R.id.btn_search);
        searchButton.setVisibility(View.VISIBLE);
        // The button is sized to 50 x 48 dp, converted to pixels through Utils.dip2px.
        searchButton.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(),50f),Utils.dip2px(getActivity(),48f)));

        // searchListFragment must already exist here, which relies on onActivityCreated having run
        // first; ownerFragment must be a TabHostLocationBaseFragment, or the cast throws
        // ClassCastException.
        searchListFragment.setSearchEdit(searchEditText);
        searchListFragment.setSearchButton(searchButton);
        ((TabHostLocationBaseFragment)ownerFragment).setSearchEdit(searchEditText);

        searchEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });

        // Focus decides the mode: gaining focus enters search mode and losing focus leaves it.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setSearchMode(hasFocus);

            }
        });
        // A touch also enters search mode, which covers tapping a box that already has focus;
        // returning false lets the EditText handle the touch as usual.
        searchEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                setSearchMode(true);
                return false;
            }
        });

        // The menu is rebuilt whenever it is invalidated, so item visibility is reset from
        // mapShown each time.
        if (mapShown) {
            goMapItem.setVisible(false);
            goListItem.setVisible(true);
        } else {
            goMapItem.setVisible(true);
            goListItem.setVisible(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again, puts actionBarView back as the action bar's view.
        if(!hidden &&actionBar != null){
            actionBar.setCustomView(actionBarView);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // frame_layout supplies the frame_holder container that initViews looks up and that
        // onActivityCreated uses as the parent for all three children.
        layoutResId = R.layout.frame_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden first for any item, including the search item, which does nothing
        // else here.
        hideKeyboard();
        switch (item.getItemId()) {

            case R.id.action_go_map: {
                // mapShown is set first so that later setSearchMode and isLoading calls see map
                // mode. Then the owner's request is cancelled, the frame flips toward +90, the
                // bottom bar and the custom action bar view are hidden, and
                // mapFragment.onSearchDone is called.
                mapShown = true;
                ownerFragment.cancelRequest();
                switchFragment(true, mapFragment, ownerFragment, 0.0f, 90.0f);
                if(getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).getBottomBar().setVisibility(View.GONE);
                }

                goListItem.setVisible(true);
                goMapItem.setVisible(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayShowCustomEnabled(false);
                mapFragment.onSearchDone();
            }

            break;
            case R.id.action_go_list: {
                // Mirrors go-to-map: the -90 end angle selects the left-in/right-out slide when
                // animation is off, and the custom action bar view is shown again.
                mapShown = false;
                mapFragment.cancelRequest();
                actionBar.setDisplayShowCustomEnabled(true);
                switchFragment(true, ownerFragment, mapFragment, 0.0f, -90.0f);
                if(getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).getBottomBar().setVisibility(View.VISIBLE);
                }


                    goMapItem.setVisible(true);
                    goListItem.setVisible(false);
                    if(getActivity() instanceof MainActivity) {
                        actionBar.setDisplayHomeAsUpEnabled(false);
                        actionBar.setDisplayShowHomeEnabled(false);
                    }


                // The owner is told that index 0 is selected after returning to the list.
                ownerFragment.onSelectedObject(0);
            }
            break;
            case R.id.action_search:
                break;

        }
        // Every item falls through to the base handler, so the result always comes from it.
        return super.onOptionsItemSelected(item);
    }

    public List<T> getItems() {
        return items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public SearchListFragment getSearchListFragment() {
        return searchListFragment;
    }

    public Button getSearchButton() {
        return searchButton;
    }

    /**
     * Re-applies the go-map/go-list visibility from mapShown; the menu must already have been
     * created.
     */
    public void refreshMenuItems() {
        updateMenuItems(mapShown);
    }

}
