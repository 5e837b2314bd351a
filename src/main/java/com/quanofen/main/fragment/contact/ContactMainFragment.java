package com.quanofen.main.fragment.contact;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.contact.AddContactActivity;
import com.quanofen.main.adapter.FragmentAdapter;
import com.quanofen.main.fragment.base.BaseTabLayout3Fragment;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.FragmentTransaction;

/**
 * 联系人列表页
 */
public class ContactMainFragment extends BaseTabLayout3Fragment implements BaseActivity.BackInterceptor  {

    Toolbar toolbar2;
    EditText searchEdit;

    SearchContactFragment searchFragment;

    View searchBar;

    List<String> tabTitles2;

    public void clearState() {

    }

    public void openAddContact(View v) {
        this.openActivityForResult(AddContactActivity.class, 10000);
    }

    public boolean openSearch(MenuItem item) {

        if( item.getItemId() == R.id.action_search ){

            toolbar2.setNavigationIcon(DrawableHelper.getBackDrawable());
            mTabLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.VISIBLE);
        }
        // Returns false even when search opens, so the click is reported as unhandled.
        return false;
    }

    public void emailClicked(View v) {
        shouldIntercept();
    }


    @Override
    public boolean shouldIntercept() {

        boolean intercept = false;

        // The search panel counts as open while frameLayout is visible. Closing it hides search,
        // clears the text and results, and restores the tabs, and returning true tells the
        // activity the back press was used up.
        if( frameLayout.getVisibility() == View.VISIBLE ){

            searchBar.setVisibility(View.GONE);
            toolbar2.setNavigationIcon(R.color.color_transparent);
            searchEdit.setText("");
            this.hideKeyboard();

            mTabLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            searchFragment.clearResults();

            intercept = true;
        }


        return intercept;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        if (!hidden) {
            if( toolbar2 != null )
                toolbar2.setTitle(R.string.tab_contact);
        }

    }

    @Override
    public void initViews() {

        // Set before the base initViews so the soft keyboard does not resize the layout while the
        // toolbar search is used.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        super.initViews();

        toolbar2 = (Toolbar)findViewOrThrow(appBarLayout, R.id.toolbar);
        toolbar2.addView(this.getLayoutInflater(null).inflate(R.layout.actionbar_search_layout, toolbar2, false));

        Drawable toolbarDrawable = getResources().getDrawable(R.color.color_actionbar);
        // 255 is fully opaque; the drawable may be shared, so this also resets any alpha set
        // elsewhere.
        toolbarDrawable.setAlpha(255);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolbar2.setPadding(0, 0, 0, 0);
        }
        toolbar2.setBackgroundDrawable(toolbarDrawable);
        toolbar2.getMenu().add(0, R.id.action_search, 0, R.string.btn_search)
                .setIcon(R.drawable.icon_search_big)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);


        toolbar2.setOnMenuItemClickListener(item -> openSearch(item));
        searchFragment = new SearchContactFragment();

        // The search fragment is added once per initViews into fragment_holder under its class
        // name as tag.
        final FragmentTransaction fb = getChildFragmentManager().beginTransaction();
        fb.add(R.id.fragment_holder, searchFragment, SearchContactFragment.class.getName());

        fb.commitAllowingStateLoss();

        searchBar = findViewOrThrow(toolbar2, R.id.search_bar);
        searchBar.setVisibility(View.GONE);

        searchEdit = (EditText)findViewOrThrow(toolbar2, R.id.edit_search);
        toolbar2.setNavigationOnClickListener(v -> emailClicked(v));

        // 输入内容交给搜索页面处理
        searchEdit.addTextChangedListener(searchFragment);

        refreshTabs();
    }

    @Override
    public void onEventMainThread(UserInfo info) {
        refreshTabs();
    }

    /**
     * 更新tab
     */
    public void refreshTabs() {

        // A user id above zero means logged in. Tabs are rebuilt only when there is no adapter yet
        // or the current pages are the logged-out placeholders, so repeated UserInfo events don't
        // recreate live lists.
        if ( GCCoreManager.getInstance().getUserInfo().getUserId() > 0) {

            if( adapter == null || (adapter != null && adapter.getCount() > 0 && adapter.getItem(0) instanceof EmptyLoginFragment ) ) {
                fab.setVisibility(View.VISIBLE);
                fab.show(true);

                mViewPager.removeAllViews();
                List<android.support.v4.app.Fragment> fragment2s = new ArrayList<android.support.v4.app.Fragment>();
                fragment2s.add(new ContactPinnedListFragment());
                fragment2s.add(new GroupListFragment());
                fragment2s.add(new ActivityListFragment());

                adapter = new FragmentAdapter(getChildFragmentManager(), fragment2s, tabTitles2);
                mViewPager.setAdapter(adapter);

                mTabLayout.setupWithViewPager(mViewPager);

                searchBar.setVisibility(View.VISIBLE);

                toolbar2.getMenu().findItem(R.id.action_search).setVisible(true);
            }
        }else if( GCCoreManager.getInstance().getUserInfo().getUserId() <= 0){

            mViewPager.removeAllViews();

            Bundle b1 = new Bundle();
            // Each placeholder gets the string resource it appends to the common not-logged-in
            // message.
            b1.putInt("KEY_ID", R.string.empty_no_login_from_friend);

            Bundle b2 = new Bundle();
            b2.putInt("KEY_ID", R.string.empty_no_login_from_group);

            List<android.support.v4.app.Fragment> fragment2s = new ArrayList<android.support.v4.app.Fragment>();
            fragment2s.add(android.support.v4.app.Fragment.instantiate(getActivity(),EmptyLoginFragment.class.getName(),b1));
            fragment2s.add(android.support.v4.app.Fragment.instantiate(getActivity(),EmptyLoginFragment.class.getName(),b2));

            adapter = new FragmentAdapter(getChildFragmentManager(), fragment2s, tabTitles2);
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);

            searchBar.setVisibility(View.GONE);

            fab.setVisibility(View.GONE);

            toolbar2.getMenu().findItem(R.id.action_search).setVisible(false);
        }
        fab.setImageResource(R.drawable.fab_add);

        // Adds a new listener on every call, so after several refreshes the same handler runs more
        // than once per page change.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (GCCoreManager.getInstance().getUserInfo().getUserId() > 0) {
                    fab.show(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        fab.setOnClickListener(v -> openAddContact(v));


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        toolbar2.setTitle(R.string.tab_contact);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Built in onAttach because getString needs an attached context; refreshTabs uses these
        // titles for both tab layouts.
        tabTitles2 = Lists.newArrayList(new String[]{ getString(R.string.tab_contact), getString(R.string.tab_group), getString(R.string.tab_activity)} );

    }

    @Override
    public void onStart() {
        super.onStart();

    }

}
