/*
 * Shows the signed-in user's chat conversations as a list, newest first, with search, delete and
 * mark-all-read actions. Conversations are read from EMChatManager on a background thread in
 * loadConversations. That method also cancels and restarts two GCCommand requests whose observers
 * push group-logo and user-info maps into the adapter on the UI thread. A broadcast receiver,
 * several onEventMainThread handlers and onHiddenChanged all reload the list through
 * loadConversationsAsync. A search field can be added to the toolbar, and shouldIntercept removes
 * it again when back is pressed. updateLoginState swaps in an EmptyLoginFragment while no user id
 * is set.
 */
package com.quanofen.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.main.activity.contact.AddContactActivity;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.dao.InviteMessgeDao;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.contact.EmptyLoginFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.ChatHistoryAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.listener.OnItemClickListener;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.event.ChatGroupUserLogoEvent;
import com.quanofen.viewmodel.group.GroupUserNicknameViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import rx.Observer;

import unnamed.SimpleTextWatcher;
import android.support.v4.app.FragmentTransaction;

public class ChatAllHistoryFragment extends BaseFragment implements BaseActivity.BackInterceptor ,OnItemClickListener
{
    /**
     * Intent action this fragment's receiver listens for; any broadcast with it reloads the
     * conversation list.
     */
    public static final String REFRESH_ACTION = "ACTION_REFRESH_CHATALL_NAME_LOGO";

    /**
     * Marker event with no data; receiving it in onEventMainThread triggers a reload.
     */
    public static class RefreshEvent {}

    public RelativeLayout errorLayout;
    public TextView errorMessageView;
    SuperRecyclerView recyclerView;

    private RefreshReceiver receiver;

    ChatHistoryAdapter adapter;

    private View searchView;
    private EditText searchEdit;
    /**
     * True while the search field is in the toolbar; set in onOptionsItemSelected and cleared only
     * by shouldIntercept.
     */
    private boolean searchActive = false;

    private EmptyLoginFragment emptyLoginFragment;
    private GroupUserNicknameViewModel nicknameViewModel;

    /**
     * Pending group-logo request; kept so the next loadConversations can cancel it before starting
     * a new one.
     */
    private GCCommand groupLogoCommand;
    private GCCommand userInfoCommand;

    public ChatAllHistoryFragment()
    {
    }

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception thrown by refresh is caught and discarded, so a failing reload never
            // escapes onReceive.
            try {
                refresh();
            } catch (Exception e) {
            }
        }
    }

    public void onNavigationClick(View view)
    {
        // Navigation is only clickable as a back arrow while search is open, so this just closes
        // the search.
        shouldIntercept();
    }

    /**
     * group logo
     */
    Observer<HashMap<String,UIEMLogoEntity>> groupLogoObserver = new Observer<HashMap<String,UIEMLogoEntity>>()
    {

        @Override
        public void onCompleted()
        {

        }

        @Override
        public void onError(Throwable e)
        {

        }

        @Override
        public void onNext(final HashMap<String,UIEMLogoEntity> map)
        {
            // The result may arrive off the UI thread, so the adapter update is posted to the
            // activity; it is dropped if the fragment is detached.
            final Activity activity = getActivity();
            if(adapter != null && activity != null)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        adapter.setGroupMap(map);
                    }
                });
            }
        }
    };

    /**
     * Receives user-info entries keyed by numeric user id for one-to-one conversations and hands
     * them to the adapter on the UI thread.
     */
    Observer<HashMap<Long ,ActivityMyFriendEntity>> userInfoObserver = new Observer<HashMap<Long ,ActivityMyFriendEntity>>()
    {

        @Override
        public void onCompleted()
        {

        }

        @Override
        public void onError(Throwable e)
        {

        }

        @Override
        public void onNext(final HashMap<Long ,ActivityMyFriendEntity> map)
        {
            final Activity activity = getActivity();
            if(adapter != null && activity != null)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        adapter.setUserInfoHashMap(map);
                    }
                });
            }
        }
    };

    @Override
    public void initViews()
    {
        errorLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_item);
        errorMessageView = (TextView) errorLayout.findViewById(R.id.tv_connect_errormsg);
        recyclerView = (SuperRecyclerView) getView().findViewById(R.id.list);

        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.getRecyclerView().setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh is disabled; reloads come only from broadcasts, events, unhiding and
        // menu actions.
        recyclerView.getSwipeToRefresh().setEnabled(false);

        recyclerView.
        getRecyclerView().
        addItemDecoration(HorizontalDividerItemDecoration.getDefaultDecorationWithLast(getActivity(),65, 1, R.color.color_gray));

        adapter = new ChatHistoryAdapter(getActivity());
        adapter.setOnItemClickListener(this);

        recyclerView.setEmptyTitleText(R.string.empty_message_history);

        // Only starts the background load; the adapter is attached to the list later, when the
        // first result arrives.
        loadConversationsAsync();

        recyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Returning false lets the list still scroll and handle clicks after the keyboard
                // is hidden.
                hideKeyboard();
                return false;
            }
        });
    }

    private void loadConversationsAsync()
    {
        new Thread()
        {
            @Override
            public void run()
            {
                // Runs on the worker thread; loadConversations is synchronized, so overlapping
                // reloads run one after another.
                final List<EMConversation> loadConversationsWithRecentChat = loadConversations();
                final Activity activity = getActivity();
                if(activity == null)
                {
                    // The fragment was detached while loading, so there is nowhere to post the
                    // result and it is dropped.
                    return;
                }
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        // The first completed load attaches the adapter; later loads reuse it.
                        if(recyclerView.getAdapter() == null)
                        {
                            recyclerView.setAdapter(adapter);
                        }
                        // Cached group-user logos are cleared before the new list is set, so the
                        // next load refetches them.
                        adapter.clearGroupUsers();
                        adapter.setList(loadConversationsWithRecentChat);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    public void refresh() {
        loadConversationsAsync();
    }

    /**
     * Builds the sorted list of non-empty conversations and starts the logo and user-info
     * requests. For each group conversation, the sender of the last message is parsed as a long.
     * When the adapter has no logo cached for that sender, loadLogo is posted to the UI thread.
     * For one-to-one conversations, the peer username is parsed as a numeric user id.
     */
    final synchronized List<EMConversation> loadConversations()
    {
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<EMConversation> list = new ArrayList<EMConversation>();
        list.addAll(conversations.values());

        List<EMConversation> listnull = new ArrayList<EMConversation>();
        ArrayList<String> groupNotCahche = new ArrayList<String>();
        ArrayList<Long> userInfoNotCache = new ArrayList<Long>();
        for (EMConversation conversation : list)
        {
            // Conversations with no messages are skipped, so the list and the sort below never see
            // a null last message from them.
            if (conversation.getAllMessages().size() != 0)
            {
                listnull.add(conversation);
                if (conversation.isGroup()) {
                    //群聊
                    groupNotCahche.add(conversation.getUserName());

                    long userId = Utils.getLong(conversation.getLastMessage().getFrom());
                    Activity activity = getActivity();
                    if(!adapter.isExistsGroupUser(conversation.getUserName(),userId) && activity != null)
                    {
                        //获取最新的群用户Logo
                        activity.runOnUiThread(() -> loadLogo(conversation, userId));
                    }
                } else {
                    //其它用户
                    userInfoNotCache.add(Utils.getLong(conversation.getUserName()));
                }
            }
        }
        // Earlier requests are cancelled first, so observers from an older reload cannot overwrite
        // the maps from this one.
        if(null != groupLogoCommand)
        {
            groupLogoCommand.Cancel();
            groupLogoCommand = null;
        }
        if(null != userInfoCommand)
        {
            userInfoCommand.Cancel();
            userInfoCommand = null;
        }

        //获取最新的group Logo
        groupLogoCommand = GCCoreManager.getInstance().GetEMGroupLogoAllMap(groupLogoObserver,groupNotCahche);
        // Runs even when the group list is empty, unlike the user-info request below, which needs
        // at least one id.
        groupLogoCommand.Execute();
        //获取最新的用户Logo
        if(userInfoNotCache.size() > 0)
        {
            userInfoCommand = GCCoreManager.getInstance().GetBaseUserInfosFriendAllMap(userInfoObserver,userInfoNotCache);
            userInfoCommand.Execute();
        }

        sortConversations(listnull);
        return listnull;
    }

    /**
     * Asks the view model for the sender's logo in the given group; the callback passes the
     * returned user list to applyGroupUserLogos.
     */
    public void loadLogo(final EMConversation conversation, long userId)
    {
        // 显示消息列表时获取最新的群成员或者好友的头像显示
        nicknameViewModel.getLogo(conversation.getUserName(),
        userId,
        newGroupUserList -> applyGroupUserLogos(conversation, newGroupUserList));
    }

    /**
     * Stores the fetched group users under the conversation's group id; does nothing if the
     * adapter is not yet created.
     */
    public void applyGroupUserLogos(final EMConversation conversation, List newGroupUserList)
    {
        if(adapter != null)
        {
            adapter.addGroupUserLogo(conversation.getUserName(), newGroupUserList);
        }
    }

    /**
     * Sorts in place by last-message time, descending. For example, times 200, 100 and 300 become
     * 300, 200, 100; equal times compare as 0, so their relative order is kept.
     */
    private void sortConversations(List<EMConversation> conversationList)
    {
        Collections.sort(conversationList, new Comparator<EMConversation>()
        {
            @Override
            public int compare(final EMConversation con1, final EMConversation con2)
            {
                EMMessage con2LastMessage = con2.getLastMessage();
                EMMessage con1LastMessage = con1.getLastMessage();
                if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime())
                {
                    return 0;
                }
                else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime())
                {
                    return 1;
                }
                else
                {
                    return -1;

                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Lets this fragment receive onCreateOptionsMenu and onOptionsItemSelected calls;
        // shouldIntercept turns this back on after search ends.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Relies on onAttach having already created the receiver; the matching unregister is in
        // onDestroyView.
        Utils.registerAppReceiver(getBaseActivity(), receiver, new IntentFilter(REFRESH_ACTION));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState)
    {
        // layoutResId, rootView and toolbar are fields inherited from BaseFragment, which other
        // base methods read.
        layoutResId = R.layout.frame_with_toolbar_layout;
        rootView    = inflater.inflate(layoutResId, container, false);
        toolbar     = (Toolbar) findViewOrThrow(rootView, R.id.toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // On KitKat and later the toolbar's padding is reset to zero.
            toolbar.setPadding(0, 0, 0, 0);
        }
        Drawable d = getResources().getDrawable(R.color.color_actionbar);
        // Alpha 255 makes the toolbar background fully opaque.
        d.setAlpha(255);
        toolbar.setBackgroundDrawable(d);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        toolbar.setOnMenuItemClickListener(menuItem -> handleMenuItem(menuItem));

        // The conversation layout goes into frame_holder, the same container EmptyLoginFragment is
        // added to when logged out.
        inflater.inflate(R.layout.fragment_conversation_history, (FrameLayout) findViewOrThrow(rootView, R.id.frame_holder));

        // initViews must run before updateLoginState; both read views set up above, and
        // updateLoginState changes the toolbar menu.
        initViews();
        updateLoginState();
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        getBaseActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Created here so the receiver exists before onActivityCreated registers it.
        receiver = new RefreshReceiver();
        nicknameViewModel = new GroupUserNicknameViewModel(this);
    }

    public boolean handleMenuItem(MenuItem item)
    {
        // Routes toolbar menu clicks through onOptionsItemSelected; that method's result is
        // ignored and false is always returned.
        onOptionsItemSelected(item);
        return false;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.text_context_option);
        getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean isSuccess = true;

        if (item.getItemId() == R.id.delete_message)
        {

            // The adapter is expected to put the row position in the menu item's intent; a missing
            // extra gives -1, and the method then returns false without deleting anything.
            int index       = item.getIntent().getIntExtra("index", -1);
            if(index < 0)
            {
                isSuccess       = false;
            }else {
                EMConversation tobeDeleteCons = adapter.getItem(index);

                // Deletion covers the chat history, the stored invite message for that username,
                // and then the visible row.
                EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(),tobeDeleteCons.isGroup());

                InviteMessgeDao dao = new InviteMessgeDao(getActivity());
                dao.deleteMessage(tobeDeleteCons.getUserName());

                adapter.removeItem(tobeDeleteCons);

                // After deletion the tab host is re-initialized, likely so the unread badge
                // reflects the removed conversation.
                adapter.notifyDataSetChanged();

                ((MainActivity) getActivity()).initTabHost();
            }
            return isSuccess;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if(id == R.id.btn_more)
        {
            // The overflow button itself is consumed here; its sub-items arrive as separate
            // selections.
            return true;
        }
        else
        {
            if(id == R.id.action_scan)
            {
                // Scan does not return early, so control falls through to the checks below and
                // finally to super.
                openDecoder();
            }
            if(id == R.id.action_ignore_unread)
            {
                // Unread counts are reset on a worker thread; the list and tab host are then
                // refreshed on the UI thread.
                new Thread(){
                    @Override
                    public void run()
                    {
                        for (EMConversation conversation : adapter.items)
                        {
                            conversation.resetUnreadMsgCount();
                        }

                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                adapter.notifyDataSetChanged();
                                ((MainActivity) getBaseActivity()).initTabHost();
                            }
                        });
                    }
                }.start();
            }
            if(id == R.id.action_add_contact)
            {
                // Opens the add-contact screen with request code 10000.
                openActivityForResult(AddContactActivity.class, 10000);
                return true;
            }
            else if(id == R.id.action_search)
            {
                if (searchActive)
                {
                    // A second search tap while search is open is not consumed.
                    return false;
                }
                else
                {
                    // Adjust-nothing stops the window from resizing or panning when the keyboard
                    // opens for the search field.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    searchView = getLayoutInflater(null).inflate(R.layout.actionbar_search_layout, toolbar, false);
                    toolbar.addView(searchView);
                    searchEdit = (EditText) toolbar.findViewById(R.id.edit_search);
                    searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus)
                        {
                        }
                    });

                    // The search button is hidden and a back arrow shown; the arrow's click closes
                    // the search through onNavigationClick.
                    toolbar.findViewById(R.id.btn_search).setVisibility(View.GONE);
                    toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());

                    searchActive = true;
                    // Options menu callbacks are turned off while searching; shouldIntercept turns
                    // them back on.
                    setHasOptionsMenu(false);

                    searchEdit.addTextChangedListener(new SimpleTextWatcher()
                    {
                        @Override public void onTextChanged(CharSequence text, int start, int before, int count)
                        {
                            // Every keystroke re-filters the adapter with the full current text.
                            adapter.getFilter().filter(text);
                        }
                    });

                    searchEdit.setOnKeyListener(new View.OnKeyListener()
                    {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)
                            {
                                hideKeyboard();
                            }
                            // Enter or search only hides the keyboard; returning false lets the
                            // edit field still handle the key.
                            return false;
                        }
                    });

                    return true;
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // Groups open ChatActivity in group mode keyed by group id; one-to-one chats open it keyed
        // by the peer's username.
        EMConversation conversation = adapter.getItem(position);
        String username = conversation.getUserName();
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        if (conversation.isGroup()) {
            intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
            intent.putExtra("groupId", username);
        } else {
            // it is single chat
            if(username.equals(GridyApp.getInstance().getUserName()))
            {
                // A conversation whose username is the signed-in user's own shows a toast instead
                // of opening a chat.
                showToastIfVisible(R.string.cant_talk_myself);
                return;
            }
            intent.putExtra("chatType", ChatActivity.CHAT_TYPE_SINGLE);
            intent.putExtra("userId", username);
        }

        startActivity(intent);
        ((MainActivity) getActivity()).initTabHost();
    }

    @Override public void onItemLongClick(View view, int position)
    {
        // Shows the menu built in onCreateContextMenu, whose delete action is handled in
        // onContextItemSelected.
        view.showContextMenu();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The title is set on every resume because the toolbar is shared with other screens.
        toolbar.setTitle(R.string.tab_message);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * event handler for login/logout
     */
    @Override
    public void onEventMainThread(UserInfo ev)
    {
        // Called on login or logout to swap between the conversation list and the logged-out
        // placeholder.
        updateLoginState();
    }

    public void onEventMainThread(Boolean value)
    {
        // Redraws the rows without reloading conversations.
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(RefreshEvent event)
    {
        // refresh
        loadConversationsAsync();
    }

    public void onEventMainThread(ChatGroupUserLogoEvent event)
    {
        // Clears the cached logo for that group member so the reload below finds it missing and
        // fetches it again in loadConversations.
        if(null != event && !TextUtils.isEmpty(event.easeGroupId) && event.userId > 0 && adapter != null)
        {
            adapter.removeGroupUser(event.easeGroupId, event.userId);
        }

        // refresh
        loadConversationsAsync();
    }

    private void updateLoginState()
    {
        // login status
        if(GCCoreManager.getInstance().getUserInfo().getUserId() <= 0)
        {
            toolbar.getMenu().clear();

            if(emptyLoginFragment == null)
            {
                emptyLoginFragment = new EmptyLoginFragment();
            }
            FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
            // Adding is skipped if the placeholder is already shown, so repeated logout events do
            // not stack copies.
            if(!emptyLoginFragment.isAdded())
            {
                Bundle arg = new Bundle();
                arg.putInt("KEY_ID", R.string.empty_no_login_from_message);
                emptyLoginFragment.setArguments(arg);
                ft.add(R.id.frame_holder, emptyLoginFragment, EmptyLoginFragment.class.getName());
                // Allowing state loss lets this commit run from event callbacks that may arrive
                // after the state is saved.
                ft.commitAllowingStateLoss();
            }
        }

        // Once logged in, any placeholder is removed and the message menu is inflated again.
        if(GCCoreManager.getInstance().getUserInfo().getUserId() > 0)
        {
            if(emptyLoginFragment != null && emptyLoginFragment.isAdded())
            {
                FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
                ft.remove(emptyLoginFragment);
                ft.commitAllowingStateLoss();
            }

            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.message_menu);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Hiding closes an open search. The else branch also runs when hidden before any search
        // field was created; it then re-registers the back interceptor, reloads and sets the
        // title.
        if (hidden && toolbar != null && searchEdit != null)
        {
            shouldIntercept();
        }
        else
        {
            if(toolbar != null)
            {
                getBaseActivity().addBackInterceptor(ChatAllHistoryFragment.this);
                refresh();
                toolbar.setTitle(R.string.tab_message);
            }
        }
    }

    @Override
    public boolean shouldIntercept()
    {
        if(searchActive)
        {
            hideKeyboard();
            searchEdit.setText("");

            searchActive = false;
            toolbar.setNavigationIcon(null);
            toolbar.removeView(searchView);

            setHasOptionsMenu(true);
            return true;
        }
        return false;
    }
}
