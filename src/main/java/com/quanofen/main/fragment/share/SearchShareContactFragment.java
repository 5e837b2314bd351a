/*
 * Searches the recent conversations for the share picker using lookup maps that RecentFragment
 * pushes in. Group conversations match on the logo entry's name or id, and one-to-one
 * conversations match on the friend's show name or user id. The constructor installs a
 * SearchShareAdapter, and each setter also forwards its map to that adapter. setConversations must
 * have been called before search, or the loop hits a null list.
 */
package com.quanofen.main.fragment.share;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.easemob.chat.EMConversation;
import com.google.common.collect.Lists;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.main.fragment.contact.SearchContactFragment;
import com.quanofen.main.recycler.adapter.SearchShareAdapter;
import com.quanofen.main.sticky.StickyRecyclerHeadersDecoration;
import com.quanofen.main.util.Utils;

import java.util.HashMap;
import java.util.List;

public class SearchShareContactFragment extends SearchContactFragment{
    private HashMap<String,UIEMLogoEntity> groupLogoMap;

    private HashMap<Long,ActivityMyFriendEntity> userInfoMap;

    private List<EMConversation> conversations;

    private HashMap<String,Boolean> checkedMap;

    /**
     * Relies on searchAdapter still being the SearchShareAdapter assigned in the constructor.
     */
    private SearchShareAdapter getShareAdapter(){
        return (SearchShareAdapter) searchAdapter;
    }

    private ShareMainFragment shareMainFragment;

    public SearchShareContactFragment(){
        super();
        searchAdapter = new SearchShareAdapter();
    }

    @Override
    public List<Object> search(String s) {
        // Matching is a case-sensitive substring test, e.g. query "12" matches user id 3124. A
        // conversation with no entry in its lookup map, or before that map arrives, never matches.
        for(EMConversation conversation:conversations){
            boolean isGroup = conversation.getIsGroup();
            String groupId = "";
            Long userId = 0l;
            if(isGroup){
                groupId = conversation.getUserName();
            }else{
                // The user name of a one-to-one conversation is parsed as the Long key used in
                // userInfoMap.
                userId = Utils.getLong(conversation.getUserName());
            }
            if(isGroup && groupLogoMap != null && groupLogoMap.get(groupId) != null && (groupLogoMap.get(groupId).getName().contains(s) || (""+groupLogoMap.get(groupId).getId()).contains(s))){
                results.add(conversation);
            }else if(!isGroup && userInfoMap != null && userInfoMap.get(userId) != null && (userInfoMap.get(userId).getShowName().contains(s) || (""+userInfoMap.get(userId).getUserId()).contains(s))){
                results.add(conversation);
            }
        }

        // results is inherited; the conversation matches are added to it before the superclass
        // search runs.
        super.search(s);

        return results;
    }

    public void setShareMainFragment(ShareMainFragment shareMainFragment) {
        this.shareMainFragment = shareMainFragment;
    }

    public void setGroupMap(HashMap<String, UIEMLogoEntity> groupLogoMap) {
        this.groupLogoMap = groupLogoMap;
        if(searchAdapter != null){
            getShareAdapter().setGroupMap(groupLogoMap);
        }
    }

    public void setConversations(List<EMConversation> conversations) {
        // Guava copies the list, so later changes to the caller's list do not alter what search
        // iterates.
        this.conversations = Lists.newArrayList(conversations);
    }

    public void setUserInfoMap(HashMap<Long, ActivityMyFriendEntity> userInfoMap) {
        this.userInfoMap = userInfoMap;
        if(searchAdapter != null){
            getShareAdapter().setUserInfoHashMap(userInfoMap);
        }
    }

    public void refreshAdapter(){
        if(searchAdapter != null){
            searchAdapter.notifyDataSetChanged();
        }
    }

    public void setCheckedMap(HashMap<String, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
        if(searchAdapter != null){
            getShareAdapter().setCheckedMap(checkedMap);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setAdapter(searchAdapter);
        searchBar.setVisibility(View.GONE);
        // sticky headers are rebuilt whenever the adapter data changes
        headerDecoration = new StickyRecyclerHeadersDecoration(searchAdapter);
        // The decoration is created before the observer is registered, so onChanged always finds
        // it set.
        searchAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });
    }
}
