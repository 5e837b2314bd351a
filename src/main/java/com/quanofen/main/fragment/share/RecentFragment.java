/*
 * Builds the share picker's recent-chats tab from the chat SDK's conversations. initViews sets up
 * an empty adapter, then loadConversations runs fetchConversations on a new thread.
 * fetchConversations keeps only conversations with messages, starts two core-manager lookups for
 * group logos and user infos, and sorts the list by last message time. The list goes to the search
 * fragment and is added to the adapter on the UI thread. The two observers later push the lookup
 * maps into both adapters the same way.
 */
package com.quanofen.main.fragment.share;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.main.recycler.adapter.SearchShareAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import rx.Observer;

public class RecentFragment extends BaseShareListFragment{
    private GCCommand groupLogoCommand;
    private GCCommand userInfoCommand;

    private void sortConversations(List<EMConversation> fetchConversations){
        // Sorts newest first: 1 is returned when rhs's last message is later, e.g. times 200 and
        // 100 put 200 ahead. Equal times keep their order because Collections.sort is stable.
        Collections.sort(fetchConversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation lhs, EMConversation rhs) {
                EMMessage lm = lhs.getLastMessage();
                EMMessage rm = rhs.getLastMessage();
                if(lm.getMsgTime() == rm.getMsgTime()){
                    return 0;
                }else if(rm.getMsgTime() > lm.getMsgTime()){
                    return 1;
                }
                return -1;
            }
        });
    }

    private void loadConversations(){
        new Thread() {
            @Override
            public void run() {
                final List<EMConversation> fetchConversations = fetchConversations();
                // Handed over on the worker thread and before the activity check, so the search
                // fragment gets the list even if this fragment has detached.
                shareMainFragment.getSearchContactFragment().setConversations(fetchConversations);
                Activity activity = getActivity();
                // With no activity there is no UI thread to post to, so the rows are dropped.
                if(activity == null){
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is changed only on the UI thread.
                        adapter.addAll(fetchConversations);
                    }
                });
            }
        }.start();
    }
    private List<EMConversation> fetchConversations(){
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<EMConversation> results = new ArrayList<EMConversation>();
        ArrayList<String> groupIds = new ArrayList<String>();
        ArrayList<Long> userIds = new ArrayList<Long>();
        // Conversations with no messages are skipped, which also keeps getLastMessage off empty
        // conversations. A group conversation queues its group id for a logo lookup and the sender
        // of its last message for a user lookup. A one-to-one conversation uses its user name as
        // the numeric user id.
        for(EMConversation conversation:conversations.values()){
            if(conversation.getAllMessages().size() == 0){
                continue;
            }
            results.add(conversation);
            if(conversation.isGroup()){
                groupIds.add(conversation.getUserName());
                userIds.add(Utils.getLong(conversation.getLastMessage().getFrom()));
            }else{
                userIds.add(Utils.getLong(conversation.getUserName()));
            }
        }

        // Cancels lookups left over from an earlier fetch before their fields are replaced.
        if(groupLogoCommand != null){
            groupLogoCommand.Cancel();
        }

        if(userInfoCommand != null){
            userInfoCommand.Cancel();
        }

        // Execute starts each lookup, and the results reach groupLogoObserver and userInfoObserver
        // below rather than this method.
        groupLogoCommand = GCCoreManager.getInstance().GetEMGroupLogoAllMap(groupLogoObserver,groupIds);
        groupLogoCommand.Execute();

        userInfoCommand = GCCoreManager.getInstance().GetBaseUserInfosFriendAllMap(userInfoObserver,userIds);
        userInfoCommand.Execute();

        sortConversations(results);

        return results;
    }

    @Override
    public void initViews() {
        ButterKnife.inject(this, getView());
        adapter = new SearchShareAdapter();
        // Starts empty; rows arrive when loadConversations finishes.
        ArrayList<EMConversation> uiemLogoEntities = Lists.newArrayList();
        adapter.addAll(uiemLogoEntities);
        adapter.setCheckedMap(shareMainFragment.getCheckedItems());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(), 65));

        loadConversations();
    }

    /**
     * Receives the user-info lookup map keyed by user id. It ignores errors and completion, and on
     * each result it updates this tab's adapter and the search fragment.
     */
    Observer<HashMap<Long,ActivityMyFriendEntity>> userInfoObserver = new Observer<HashMap<Long, ActivityMyFriendEntity>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(HashMap<Long, ActivityMyFriendEntity> userInfoHashMap) {
            handleUserInfos(userInfoHashMap);
        }

        public void handleUserInfos(final HashMap<Long, ActivityMyFriendEntity> userInfoHashMap){
            Activity activity = RecentFragment.this.getActivity();
            if(activity == null){
                return;
            }
            // Switches to the UI thread before touching either adapter.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RecentFragment.this.adapter.setUserInfoHashMap(userInfoHashMap);
                    shareMainFragment.getSearchContactFragment().setUserInfoMap(userInfoHashMap);
                }
            });
        }
    };

    /**
     * Receives the group logo map keyed by group id and forwards it on the UI thread, like
     * userInfoObserver; errors and completion are ignored.
     */
    Observer<HashMap<String,UIEMLogoEntity>> groupLogoObserver = new Observer<HashMap<String, UIEMLogoEntity>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(HashMap<String, UIEMLogoEntity> emLogoHashMap) {
            handleGroupLogos(emLogoHashMap);
        }

        public void handleGroupLogos(final HashMap<String, UIEMLogoEntity> groupLogoMap){
            Activity activity = RecentFragment.this.getActivity();
            if(activity == null){
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RecentFragment.this.adapter.setGroupMap(groupLogoMap);
                    shareMainFragment.getSearchContactFragment().setGroupMap(groupLogoMap);
                }
            });
        }
    };

}
