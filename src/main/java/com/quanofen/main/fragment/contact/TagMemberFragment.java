/*
 * Lets the user choose friends for a tag, pre-checking those in the launching intent's
 * "KEY_ENTITY" list, with a toolbar search that filters the rows. onAttach sets up the toolbar:
 * search item id 1, confirm item id 0, back navigation and an inflated search bar.
 * refreshFriendList sorts friends on a background thread, marks matching entries and refills the
 * adapter on the UI thread. Check state is keyed by index into friends, not by filtered position,
 * so filtering never moves a check; confirm returns the checked members with RESULT_OK. As a back
 * interceptor, shouldIntercept closes an open search bar before any exit.
 */
package com.quanofen.main.fragment.contact;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanofen.lib.common.AYSortList;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.recycler.adapter.ContactHeadersAdapter;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.ContactViewHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.SimpleTextWatcher;
import unnamed.TagMemberClickListener;

public class TagMemberFragment extends ContactListFragment implements BaseActivity.BackInterceptor {

    View searchBar;

    @Override
    public void initViews() {
        super.initViews();
    }

    private void exitWithAnimation(View view)
    {
        getActivity().onBackPressed();
        // Set right after onBackPressed so the fades apply to the transition that back triggers.
        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void refreshFriendList() {
        if (friends != null) {

            new Thread(){
                @Override
                public void run() {
                    final AYSortList<ActivityMyFriendEntity>

                            sort         = new AYSortList<ActivityMyFriendEntity>();

                    sort.Sort(friends, "getOrder", "asc");

                    // Once detached, getActivity() returns null and the refresh stops before
                    // touching the intent or views.
                    final Activity activity = getActivity();
                    if (activity == null) return;
                    List<ActivityMyFriendEntity> tagList = activity.getIntent().getParcelableArrayListExtra("KEY_ENTITY");
                    // position follows the sorted order of friends, so each mark uses the same
                    // index the adapter's bind code uses later. For example, the friend at index 2
                    // whose user id equals a tag's gets key 2 set to true. Each friend is compared
                    // with every tag.
                    int position = 0;
                    for (ActivityMyFriendEntity entity : friends){
                        for (ActivityMyFriendEntity tag : tagList){
                            if (tag.getUserId() == entity.getUserId())
                                headersAdapter.sparseBooleanArray.put(position, true);
                        }
                        position ++;
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first stops a repeated refresh from duplicating rows.
                            if (headersAdapter.getList() != null && headersAdapter.getList().size() > 0)
                                headersAdapter.clear();
                            headersAdapter.addAll(friends);
                            // Removing before re-adding keeps one header decoration, placed first.
                            recyclerView.removeItemDecoration(headerDecoration);
                            recyclerView.addItemDecoration(headerDecoration, 0);
                            headersAdapter.notifyDataSetChanged();
                            if (friends.size() > 0)
                                sidebar.setVisibility(View.VISIBLE);
                            else
                                sidebar.setVisibility(View.GONE);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Static entry point that forwards a navigation click to the given fragment's
     * exitWithAnimation.
     */
    public static void onNavigationClick(TagMemberFragment fragment, View view) {
        fragment.exitWithAnimation(view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        headersAdapter = new TagMemberAdapter();
        // HEAD_COUNT 0 means an adapter position is the index into the adapter's current list.
        headerPosition = headersAdapter.HEAD_COUNT = 0;

        // The toolbar is taken from the activity's layout during onAttach, so that layout must
        // already contain it.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_add_tag_member);
        // Search is item id 1 and confirm is id 0; the click listener and shouldIntercept rely on
        // these ids.
        toolbar.getMenu().add(Menu.NONE, 1, Menu.NONE, R.string.btn_search)
                .setIcon(R.drawable.icon_search_big)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.getMenu().add(Menu.NONE, 0, Menu.NONE, R.string.btn_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(TagMemberClickListener.create(this));
        toolbar.addView(getLayoutInflater(null).inflate(R.layout.actionbar_search_layout, toolbar, false));

        searchBar = findViewOrThrow(toolbar, R.id.search_bar);
        // The search bar stays hidden until item 1 is tapped.
        searchBar.setVisibility(View.GONE);
        searchBox = (EditText) findViewOrThrow(toolbar, R.id.edit_search);

        View customView = findViewOrThrow(toolbar, R.id.btn_search);
        customView.setVisibility(View.GONE);
        // The search button is hidden but given a width of 48 dip, converted to pixels.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 48), ViewGroup.LayoutParams.WRAP_CONTENT);
        customView.setLayoutParams(layoutParams);

        searchBox.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each edit filters the adapter's rows; check keys stay indices into friends, so
                // checks survive the filter.
                headersAdapter.getFilter().filter(s);
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    Intent intent = new Intent();
                    // Confirm always returns RESULT_OK, even with no members checked.
                    intent.putExtra("KEY_ENTITY", headersAdapter.getCheckedMembers());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                if (item.getItemId() == 1) {
                    // The search item is hidden while the bar is open; shouldIntercept shows it
                    // again.
                    item.setVisible(false);
                    searchBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    @Override
    public boolean shouldIntercept() {
        if (searchBar.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            toolbar.getMenu().findItem(1).setVisible(true);
            // Clearing the box also fires the text watcher; the explicit empty filter restores the
            // full list either way.
            searchBox.setText("");
            headersAdapter.getFilter().filter("");
            searchBar.setVisibility(View.GONE);
        }
        else
            return false;
        return true;
    }

    class TagMemberAdapter extends ContactHeadersAdapter {
        // Checks are keyed by index in friends, so they are read from friends, not the filtered list.
        @Override
        public ArrayList<ActivityMyFriendEntity> getCheckedMembers() {
            ArrayList<ActivityMyFriendEntity> c = new ArrayList<ActivityMyFriendEntity>();
            // A null friends list yields an empty result.
            for (int i = 0; friends != null && i < friends.size(); i++)
                if (sparseBooleanArray.get(i, false))
                    c.add(friends.get(i));
            return c;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public long getHeaderId(int position) {
            // Position -1 gets header id -1 without an item lookup.
            if(position==-1)
                 return  -1;
            ActivityMyFriendEntity entity         = getItem(position - HEAD_COUNT);
            // Rows whose strKey starts with the same character share a header; for example 'B'
            // gives 66.
            return entity.strKey.charAt(0);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            if (getItemViewType(position) == 0) {
                holder.itemView.setOnCreateContextMenuListener(null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tag is the index into friends set at bind time, so toggling works
                        // the same while filtered.
                        int position = (Integer) v.getTag();
                        sparseBooleanArray.put(position, !sparseBooleanArray.get(position, false));
                        headersAdapter.notifyDataSetChanged();
                    }
                });
                // Maps the filtered row to its index in friends with indexOf, which gives the
                // first equal entry or -1 if none.
                position = friends.indexOf(getItem(position - HEAD_COUNT));
                ContactViewHolder viewHolder = (ContactViewHolder) holder;
                // The checkbox ignores taps so the row listener handles every toggle.
                viewHolder.checkBox.setClickable(false);
                // Every row shows its check area.
                viewHolder.checkLayout.setVisibility(View.VISIBLE);
                viewHolder.itemView.setTag(position);
                viewHolder.checkBox.setChecked(sparseBooleanArray.get(position, false));
            }
        }
    }

}
