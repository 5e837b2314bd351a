package com.quanofen.main.fragment.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.AYSortList;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.message.FriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.contact.AddTagActivity;
import com.quanofen.main.activity.contact.RemarkNameActivity;
import com.quanofen.main.fragment.base.BaseContactFragment;
import com.quanofen.main.recycler.adapter.ContactHeadersAdapter;
import com.quanofen.main.sticky.StickyRecyclerHeadersDecoration;
import com.quanofen.main.view.FloatingActionButton;
import com.quanofen.main.view.Sidebar;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 联系人列表页
 */
public class ContactListFragment extends BaseContactFragment {

    /**
     * Created in onAttach, so it exists before initViews binds it to the list and before either
     * observer writes to it.
     */
    public ContactHeadersAdapter headersAdapter;
    protected List<ActivityMyFriendEntity> friends;

    /**
     * Time in milliseconds of the last reloadFriends call; zero lets the first reload always pass
     * the one-second check.
     */
    protected long  lastLoadTime = 0;

    Observer<ArrayList<ActivityMyFriendEntity>> friendsObserver = (new Observer<ArrayList<ActivityMyFriendEntity>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(ArrayList<ActivityMyFriendEntity> list) {

            // Replaces the field rather than merging, so refreshFriendList always rebuilds from
            // the latest full list.
            friends = list;
            refreshFriendList();
        }
    });

    Observer<ArrayList<FriendEntity>> unreadFriendsObserver = (new Observer<ArrayList<FriendEntity>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(ArrayList<FriendEntity> list) {
            // A null list counts as zero unread entries, not as an error.
            headersAdapter.setUnreadTextCount(list != null ? list.size() : 0);

        }
    });

    Observer<Boolean> removeFriendObserver= (new Observer<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Boolean b) {

        }
    });
    /**
     * 重新请求联系人列表
     */
    private void reloadFriends() {
        // Calls within one second of the previous one are dropped, so a burst of refresh events
        // fetches once. The timestamp is updated even when the call is skipped, so repeated calls
        // keep postponing the next fetch.
        if((System.currentTimeMillis()-lastLoadTime)>1*1000) {
            GCCoreManager.getInstance().GetMyFriends(friendsObserver).Execute();
            GCCoreManager.getInstance().GetEMFriend(unreadFriendsObserver, 210).Execute();
        }
        lastLoadTime= System.currentTimeMillis();
    }


    @Override
    public void initViews() {
        super.initViews();

        // Jumps to the first row whose strKey contains the touched letter; if no row matches,
        // nothing scrolls and the floating header is left unchanged.
        sidebar.setOnTouchingLetterChangedListener(new Sidebar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                int size = headersAdapter.getList().size();
                for (int i = 0; i < size; i++) {
                    // contains, not startsWith, so a key holding the letter anywhere will match.
                    if (headersAdapter.getItem(i).strKey.contains(s)) {

                        recyclerView.scrollToPosition(i);

                        floatingHeader.setText(s);
                        floatingHeader.setVisibility(View.VISIBLE);
                        break;
                    }
                }

            }
        });

        recyclerView.setAdapter(headersAdapter);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
        recyclerView.setVerticalScrollBarEnabled(false);

        LinearLayoutManager layoutManger = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManger);
        headerDecoration = new StickyRecyclerHeadersDecoration(headersAdapter);
        // Sticky headers are cached by the decoration, so any full data change must invalidate
        // them or stale section titles stay drawn.
        headersAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });

        // Uses the cached list when the core manager already has one and only goes to the network
        // when it has none.
        friends = GCCoreManager.getInstance().getListMyFriendEntity();
        if(friends == null) {
            GCCoreManager.getInstance().GetMyFriends(friendsObserver).Execute();
   
        }else{
            refreshFriendList();
        }

        // The add button lives in the parent fragment's view; it is only wired up when this
        // fragment is nested.
        if( getParentFragment() != null ){
            FloatingActionButton fab = (FloatingActionButton) getParentFragment().getView().findViewById(R.id.fab);
            fab.setRecyclerView(recyclerView);
        }

    }


    public static class FriendsRefreshEvent {

    }

    /**
     * The item is removed from the adapter as soon as the user confirms, without waiting for the
     * server result, whose observer ignores the outcome.
     */
    public void confirmRemoveFriend(final Long userId, final ActivityMyFriendEntity activityMyFriendEntity){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.msg_remove_contact);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                GCCoreManager.getInstance().GetFriendRemove(removeFriendObserver, userId, false).Execute();
                headersAdapter.remove(activityMyFriendEntity);

                // Any failure while deleting the local chat is swallowed so the tab host still
                // refreshes and the dialog still closes.
                try {
                    // 删除和该用户的会话
                    EMChatManager.getInstance().deleteConversation(userId.toString());
                } catch (Exception e) {

                }

                ((MainActivity)getActivity()).initTabHost();

                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sorting runs on a background thread and the adapter is filled on the UI thread. Nothing is
     * done when there is no list yet or the fragment is detached.
     */
    public void refreshFriendList() {
        if (friends != null && getActivity() != null) {
            new Thread(){
                public void run(){
                    AYSortList<ActivityMyFriendEntity> s = new AYSortList<>();
                    // Sorts friends in place by getOrder ascending, so the same list instance is
                    // what addAll copies below.
                    s.Sort(friends, "getOrder", "asc");

                    // getActivity is read again here after the background work; nothing is
                    // posted if the fragment has been detached meanwhile.
                    Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(headersAdapter.getList() != null && headersAdapter.getList().size() > 0)
                                headersAdapter.clear();

                            headersAdapter.addAll(friends);

                            // Removing and re-adding at index 0 keeps exactly one header
                            // decoration, drawn before any others.
                            recyclerView.removeItemDecoration(headerDecoration);
                            recyclerView.addItemDecoration(headerDecoration, 0);

                            headersAdapter.notifyDataSetChanged();

                            // The letter sidebar is hidden when there are no friends, since it
                            // would have nothing to jump to.
                            if(friends.size() > 0)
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unread counts are loaded here once; after that, only FriendsRefreshEvent fetches them
        // again.
        GCCoreManager.getInstance().GetEMFriend(unreadFriendsObserver, 210).Execute();

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only resultCode is checked, so any activity started for a result that returns OK reloads
        // the friend list.
        switch (resultCode){
            case Activity.RESULT_OK:
                GCCoreManager.getInstance().GetMyFriends(friendsObserver).Execute();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // One leading row is reserved before the friend rows; the adapter gets the same count as
        // HEAD_COUNT.
        headerPosition = 1;
        headersAdapter = new ContactHeadersAdapter();
        headersAdapter.HEAD_COUNT = headerPosition;

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        Intent intent = new Intent();
        switch (item.getItemId()) {
            case Menu.FIRST:
                // The context menu's action view carries the friend entity as its tag; every case
                // relies on that.
                ActivityMyFriendEntity entity = (ActivityMyFriendEntity) item.getActionView().getTag();
                intent.setClass(getActivity(), RemarkNameActivity.class);
                intent.putExtra("KEY_ENTITY", entity);
                startActivityForResult(intent, 0);
                break;
            case Menu.FIRST+1:
                entity = (ActivityMyFriendEntity) item.getActionView().getTag();
                // This intent is never started; only cntIntent is used for this item.
                intent.setClass(getActivity(), RemarkNameActivity.class);

                Intent cntIntent = new Intent(getActivity(), AddTagActivity.class);
                cntIntent.putExtra("KEY_ENTITY", entity);
                cntIntent.putStringArrayListExtra("KEY_TAG", new ArrayList<String>(ImageStringToList.toListTags(entity.getTags())));
                // Fixed type code sent to AddTagActivity together with the friend's current tags
                // and user id.
                cntIntent.putExtra("KEY_TYPE", 10);
                cntIntent.putExtra("KEY_ID", entity.getUserId());
                startActivityForResult(cntIntent, 1004);
                break;
            case Menu.FIRST+2:
                entity = (ActivityMyFriendEntity) item.getActionView().getTag();

                confirmRemoveFriend(entity.getUserId(), entity);
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * The event is handled on the main thread and goes through the one-second throttle in
     * reloadFriends.
     */
    public void onEventMainThread(FriendsRefreshEvent event) {
        reloadFriends();
    }

}
