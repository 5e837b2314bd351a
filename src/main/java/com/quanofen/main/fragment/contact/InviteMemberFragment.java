/*
 * Shows group users, converted to friend entities, as a sorted contact list with checkboxes, and
 * returns the members the user picks to the calling activity. Users arrive through onNext, which
 * calls onUsersReceived; that replaces friends and calls refreshList, which sorts on a background
 * thread and then refills the adapter on the UI thread. The adapter built in onAttach keeps check
 * state keyed by list index. Tapping a row toggles that state and enables the confirm item (id 0)
 * that onViewCreated adds. Confirm sends the checked members back as the "KEY_ENTITY" extra with
 * RESULT_OK, or RESULT_CANCELED when none are checked.
 */
package com.quanofen.main.fragment.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.AYSortList;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.ContactHeadersAdapter;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.ContactViewHolder;

import java.util.ArrayList;

public class InviteMemberFragment extends AtMemberFragment
{


    @Override
    public void refreshList() {
        // When friends is still null, no users have been received yet, so nothing is sorted or
        // shown.
        if (friends != null) {

            new Thread(){
                @Override
                public void run() {
                    // Sorting runs off the UI thread; only the view updates below are posted back
                    // to it.
                    final AYSortList<ActivityMyFriendEntity>

                            sort         = new AYSortList<ActivityMyFriendEntity>();

                    // The result of Sort is not read; the adapter is later filled from friends
                    // itself, so the order shown comes through that list, ascending by what
                    // getOrder returns.
                    sort.Sort(friends, "getOrder", "asc");

                    // Views and the adapter may only be touched on the UI thread. getActivity() is
                    // null once the fragment is detached, so a late sort skips the update.
                    final Activity activity = getActivity();
                    if (activity == null)
                        return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toolbar.setTitle(R.string.title_add_member);
                            setLoading(false);
                            // Clearing first stops a repeated refresh from appending a second copy
                            // of friends.
                            if (adapter.getList() != null && adapter.getList().size() > 0)
                                adapter.clear();
                            adapter.addAll(friends);
                            // Removing before re-adding keeps exactly one header decoration
                            // attached, and index 0 places it first among the decorations.
                            recyclerView.removeItemDecoration(headerDecoration);
                            recyclerView.addItemDecoration(headerDecoration, 0);
                            adapter.notifyDataSetChanged();
                            // The sidebar is hidden when the list is empty.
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

    @Override
    public void onUsersReceived(ArrayList<UIGroupUserEntity> list) {
        friends = GCCoreManager.getInstance().getGroupUserToMyFriendList(list);
        refreshList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        adapter = new InviteMemberAdapter();
        // With HEAD_COUNT at 0, an adapter position equals the index into the adapter's list;
        // headerPosition is given the same value.
        headerPosition = adapter.HEAD_COUNT = 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitle(R.string.title_add_member);
        // Confirm is item id 0, which the click listener below checks; it starts disabled until a
        // row is checked.
        toolbar.getMenu().add(Menu.NONE, 0, Menu.NONE, R.string.btn_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.getMenu().findItem(0).setEnabled(false);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    Intent intent = new Intent();
                    // An empty selection finishes with RESULT_CANCELED and no extra.
                    if (adapter.getCheckedMembers().size() > 0) {
                        intent.putExtra("KEY_ENTITY", adapter.getCheckedMembers());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                    } else
                        getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
                // Every item is still forwarded to onOptionsItemSelected, and the listener always
                // returns false.
                onOptionsItemSelected(item);
                return false;
            }
        });
    }

    @Override
    public void onNext(ArrayList<UIGroupUserEntity> o) {
        onUsersReceived(o);
    }

    /**
     * Adapter for single-choice-free multi-select rows: each row toggles a boolean in
     * sparseBooleanArray, keyed by its list index.
     */
    class InviteMemberAdapter extends ContactHeadersAdapter {
        @Override
        public int getItemViewType(int position) {
            // One view type, so every row takes the checkbox branch in onBindViewHolder.
            return 0;
        }

        @Override
        public long getHeaderId(int position) {
            // Position -1 gets header id -1 without looking up an item.
            if(position==-1)
                return  -1;
            ActivityMyFriendEntity entity         = getItem(position - HEAD_COUNT);
            // The header id is the first character of strKey as a number, so rows starting with
            // the same character share one header; for example "Alex" gives 65.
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
                        // The tag holds the list index stored at bind time, not the holder's
                        // current adapter position.
                        int position = (Integer) v.getTag();
                        sparseBooleanArray.put(position, !sparseBooleanArray.get(position, false));
                        adapter.notifyDataSetChanged();
                        // The confirm item is only ever enabled here, once any key maps to true.
                        if(sparseBooleanArray.indexOfValue(true)>=0) {
                            toolbar.getMenu().findItem(0).setEnabled(true);
                        }
                    }
                });
                position = position - HEAD_COUNT;
                ContactViewHolder viewHolder = (ContactViewHolder) holder;
                // The checkbox does not take taps, so every tap reaches the row listener that
                // updates the check map.
                viewHolder.checkBox.setClickable(false);
                // The check area is visible only for entries whose status is STATUS_NOT_USER.
                if (getItem(position).getStatus() == ActivityMyFriendEntity.STATUS_NOT_USER)
                    viewHolder.checkLayout.setVisibility(View.VISIBLE);
                else
                    viewHolder.checkLayout.setVisibility(View.GONE);
                viewHolder.itemView.setTag(position);
                // Rows with no entry in the map show as unchecked.
                viewHolder.checkBox.setChecked(sparseBooleanArray.get(position, false));
            }
        }
    }
}
