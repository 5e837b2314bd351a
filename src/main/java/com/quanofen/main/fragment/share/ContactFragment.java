/*
 * Turns the contact list into a share picker tab. onAttach swaps in a ContactItemAdapter with no
 * header rows, and each friend row shows a checkbox read from the parent's shared checked map,
 * keyed by the user id as text. Tapping a row flips that entry and refreshes the list and the
 * parent's count. It also posts a SelectionEvent so ShareCardMainFragment can build or drop the
 * matching card message.
 */
package com.quanofen.main.fragment.share;

import android.app.Activity;
import android.view.View;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.fragment.contact.ContactListFragment;
import com.quanofen.main.recycler.adapter.ContactHeadersAdapter;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.ContactViewHolder;
import com.quanofen.main.util.EventBusUtil;

import java.util.HashMap;

public class ContactFragment extends ContactListFragment{
    ShareMainFragment shareMainFragment;
    private HashMap<String,Boolean> checkedMap;
    @Override
    public void initViews() {
        super.initViews();
        shareMainFragment = (ShareMainFragment)getParentFragment();
        checkedMap = shareMainFragment.getCheckedItems();

        // Removes every scroll listener the superclass setup attached to the list.
        recyclerView.clearOnScrollListeners();
    }

    public void reloadFriends(){
        if(headersAdapter != null){
            headersAdapter.notifyDataSetChanged();
        }
    }

    public class ContactItemAdapter extends ContactHeadersAdapter {

        ContactItemAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public long getHeaderId(int position) {
            // Rows whose strKey starts with the same character share a header, e.g. "Bob" and
            // "Ben" both give 66. HEAD_COUNT is 0 here, so position indexes items directly, and an
            // empty strKey throws.
            return getItem(position - HEAD_COUNT).strKey.charAt(0);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // getItemViewType returns 0 for every position, so each row gets the checkbox binding.
            if (getItemViewType(position) == 0) {
                holder.itemView.setOnCreateContextMenuListener(null);
                holder.itemView.setOnClickListener(v -> toggleCheck(v));

                ActivityMyFriendEntity entity = getItem(position - HEAD_COUNT);
                ContactViewHolder viewHolder = (ContactViewHolder)holder;
                viewHolder.itemView.setTag(entity);
                viewHolder.checkBox.setClickable(false);
                viewHolder.checkLayout.setVisibility(View.VISIBLE);
                // The user id as a decimal string, e.g. 42 becomes "42"; the same key is posted in
                // SelectionEvent.
                String key = entity.getUserId()+"";
                viewHolder.checkBox.setTag(key);
                // A missing entry counts as unchecked; checking for null first avoids unboxing a
                // null Boolean.
                if(checkedMap.get(key) != null && checkedMap.get(key)){
                    viewHolder.checkBox.setChecked(true);
                }else{
                    viewHolder.checkBox.setChecked(false);
                }

            }
        }

        public void toggleCheck(View v){
            String key = (String)v.findViewById(R.id.checkbox).getTag();
            Object item = v.getTag();

            // An absent key becomes true, otherwise the stored value is inverted.
            checkedMap.put(key,checkedMap.get(key)==null?true:!checkedMap.get(key));


            headersAdapter.notifyDataSetChanged();
            shareMainFragment.updateCheckedCount();
            EventBusUtil.getInitialize().post(new ShareCardMainFragment.SelectionEvent(key,checkedMap.get(key),item));

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && headersAdapter != null){
            headersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden && headersAdapter != null){
            headersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Replaces the superclass's headersAdapter before initViews runs; HEAD_COUNT 0 removes the
        // header offset used in getItem.
        headersAdapter = new ContactItemAdapter();
        headerPosition = 0;
        headersAdapter.HEAD_COUNT = 0;
    }
}
