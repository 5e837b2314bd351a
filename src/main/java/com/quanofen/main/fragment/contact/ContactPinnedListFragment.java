/*
 * Shows the user's friends in a pinned-section list, with three header rows (search box, new
 * friends, tags) above the contacts and a letter sidebar. setupContentView builds the headers and
 * the adapter. It then either starts a friend load through ActivityService with friendsObserver
 * when nothing is cached, or runs FriendListLoader on the cached list. Later reloads come from the
 * refresh broadcast receiver, the EventBus FriendsRefreshEvent and any activity result equal to
 * RESULT_OK. The receiver is created in onAttach, registered in onActivityCreated and unregistered
 * in onDestroy, so it exists before it is registered.
 */
package com.quanofen.main.fragment.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.message.FriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.contact.AddTagActivity;
import com.quanofen.main.activity.contact.NewFriendsListActivity;
import com.quanofen.main.activity.contact.RemarkNameActivity;
import com.quanofen.main.activity.contact.TagListActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.adapter.PinnedContactAdapter;
import com.quanofen.main.fragment.BaseFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.PinnedSectionListView;
import com.quanofen.main.view.Sidebar;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

import unnamed.Analytics;
import unnamed.EventCategory;
import unnamed.ActivityService;
import unnamed.PicStringUtil;
import unnamed.SidebarTouchListener;
import unnamed.ContextMenuListener;
import unnamed.ContactSearchTextWatcher;
import unnamed.FriendListObserver;
import unnamed.FriendListLoader;
import unnamed.FriendEntityObserver;
import unnamed.CancelClickListener;
import unnamed.DeleteClickListener;
import unnamed.BooleanObserver;
import unnamed.RefreshReceiver;
import unnamed.ContactItem;

public class ContactPinnedListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public PinnedSectionListView listView;

    //headerview的显示加人数
    public TextView headerCountView;

    /**
     * Handed to the sidebar in setupContentView as the view that shows the letter being touched.
     */
    public TextView overlayText;

    /** 搜索输入框 */
    protected EditText searchEdit;

    private PinnedContactAdapter adapter;

    private List<ActivityMyFriendEntity> friends;

    private Sidebar sidebar;

    private RefreshReceiver refreshReceiver;

    private long savedUserId = 0;

    /**
     * These listeners and observers each take this fragment at field initialisation;
     * ActivityService calls deliver their results to the observers.
     */
    View.OnCreateContextMenuListener       contextMenuListener    = new ContextMenuListener(this);
    public  Observer<ArrayList<ActivityMyFriendEntity>> friendsObserver     = new FriendListObserver(this);
    public  Observer<ArrayList<FriendEntity>>           friendEntityObserver = new FriendEntityObserver(this);
    public  Observer<Boolean>                           booleanObserver      = new BooleanObserver(this);

    /**
     * Inflates the search row and keeps its EditText in searchEdit; every text change goes to
     * ContactSearchTextWatcher.
     */
    public  View createSearchHeader(){
        View searchHeader = View.inflate(getActivity(), R.layout.item_listview_search,null);

        searchEdit = (EditText) searchHeader.findViewById(R.id.et_search);

        searchEdit.addTextChangedListener(new ContactSearchTextWatcher(this));
        return searchHeader;
    }

    /**
     * Builds one entry header row from an icon and a title resource; the count view is looked up
     * only for the header that asks for it.
     */
    public View createHeaderView(int imgres,int titleRes,boolean isShowCount){
        View headerView = View.inflate(getActivity(), R.layout.item_listview_headview,null);
        ImageView headerIcon  = (ImageView) headerView.findViewById(R.id.im_itemlistview_head_icon);
        TextView  headerTitle = (TextView ) headerView.findViewById(R.id.tv_myfriend_list_title);
        if(isShowCount){
            // headerCountView stays null unless a header was built with isShowCount true, and it
            // starts hidden.
            headerCountView = (TextView ) headerView.findViewById(R.id.tv_headview_new_friends_count);
            headerCountView.setVisibility(View.GONE);
        }
        headerIcon.setImageResource(imgres);
        headerTitle.setText(titleRes);
        return  headerView;
    }

    @Override
    public void initViews() {

        setupContentView(getView());

    }

    public void setupContentView(View parenView){

        listView = (PinnedSectionListView) findView(parenView,android.R.id.list);
        listView.setShadowVisible(false);

        //加多3个header
        View headerSearch = createSearchHeader();
        // Only the new-friends header passes true, so headerCountView belongs to this row.
        View headerFriends = createHeaderView(R.drawable.shape_listview_head_newfriends_bg,R.string.title_new_friends_list_activity,true);
        View headerTags    = createHeaderView(R.drawable.shape_listview_head_tags_bg,R.string.title_tags_list_activity,false);

        // Keeps an existing adapter when the view is rebuilt, so rows already loaded survive.
        if (adapter == null)
            adapter = new PinnedContactAdapter(getActivity());


        listView.setOnCreateContextMenuListener(contextMenuListener);
        // The order of these three calls fixes list positions 0, 1 and 2 (search, new friends,
        // tags); onItemClick and onContextItemSelected depend on it.
        listView.addHeaderView(headerSearch);
        listView.addHeaderView(headerFriends);
        listView.addHeaderView(headerTags);

        listView.setHeaderDividersEnabled(false);

        listView.setDividerHeight(0);

        listView.setFastScrollEnabled(false);


        listView.setOnItemClickListener(this);

        sidebar = (Sidebar) findView(parenView,R.id.sidrbar);
        overlayText = (TextView) findView(parenView,R.id.fragment_contact_list_dialog);

        sidebar.setTextView(overlayText);

        listView.setAdapter(adapter);
        // The sidebar starts hidden.
        sidebar.setVisibility(View.GONE);
        sidebar.setOnTouchingLetterChangedListener(new SidebarTouchListener(this));

        //先取缓存的好友列表，没有缓存时再去加载
        friends = ActivityService.getInstance().getCachedFriends();

        // A null cache triggers a fresh load whose result arrives in friendsObserver; a cached
        // list goes straight to FriendListLoader.
        if (friends == null) {
            ActivityService.getInstance().loadFriends(friendsObserver).execute();
        } else {
            loadFriendsAsync();
        }
    }

    public void loadFriendsAsync(){
        // Does nothing while friends is null, so the loader only ever runs on a list that exists.
        if (friends != null)
            new FriendListLoader(this).start();
    }

    public void showDeleteDialog(Long friendId,final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.delete_contact);
        builder.setNegativeButton(R.string.alert_dialog_cancel,new CancelClickListener(this));
        builder.setNeutralButton(R.string.alert_dialog_ok,new DeleteClickListener(this, friendId));
        final AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver was created in onAttach and listens only for the "ACTION_REFRESH_CONTACT"
        // action.
        Utils.registerAppReceiver(getBaseActivity(), refreshReceiver, new IntentFilter("ACTION_REFRESH_CONTACT"));
        EventBusUtil.getInitialize().register(this);

        // Results arrive in friendEntityObserver; the same request is repeated by
        // onEventMainThread.
        ActivityService.getInstance().loadFriendEntities(friendEntityObserver, 210).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so a successful result from any request code (0, 1004 or 10000
        // here) reloads the friends.
        if (-1 == resultCode)
            ActivityService.getInstance().loadFriends(friendsObserver).execute();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        refreshReceiver = new RefreshReceiver(this);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent = new Intent();
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // 列表前有3个header
        switch (item.getItemId()) {

            case 1:
                intent.setClass(getActivity(), RemarkNameActivity.class);

                // info.position counts the three headers, so subtracting 3 gives the adapter
                // index: position 5 maps to item 2, and header positions 0–2 give a negative index
                // and are ignored.
                if ((info.position-3) >= 0) {
                    ActivityMyFriendEntity user = adapter.getItems().get(info.position-3).entity;
                    if(user!=null) {
                        intent.putExtra("KEY_ENTITY", user);
                        startActivityForResult(intent, 0);
                    }
                }

                return true;

            case 2:
                intent.setClass(getActivity(), RemarkNameActivity.class);

                if ((info.position-3) >= 0) {
                    ActivityMyFriendEntity user = adapter.getItems().get(info.position-3).entity;
                    Intent intent1 = new Intent(getActivity(), AddTagActivity.class);
                    intent1.putExtra("KEY_ENTITY", user);
                    // The user's tag string is turned into a list by PicStringUtil.toList and sent
                    // along with type 10 and the user id.
                    intent1.putStringArrayListExtra("KEY_TAG", new ArrayList<String>(PicStringUtil.toList(user.getTags())));
                    intent1.putExtra("KEY_TYPE", 10);
                    intent1.putExtra("KEY_ID", user.getUserId());
                    startActivityForResult(intent1, 1004);
                }
                return true;

            case 3:

                if ((info.position-3) >= 0) {
                    ActivityMyFriendEntity user = adapter.getItems().get(info.position-3).entity;
                    // Uses the same position-minus-three mapping as the cases above before asking
                    // for confirmation.
                    showDeleteDialog(user.getUserId(),(info.position-3));
                }
                return true;

            default:

                // Menu ids other than 1, 2 and 3 fall back to the default handling.
                return super.onContextItemSelected(item);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_contact_pinned_list, container, false);
        initViews();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated.
        getBaseActivity().unregisterReceiver(refreshReceiver);
        EventBusUtil.getInitialize().unregister(this);
    }

    /**
     * The app's friend notices (an application agreed, a friend added or removed) ask the contact
     * list to reload, as ContactListFragment does: the friends and the count of new applications.
     */
    public void onEventMainThread(ContactListFragment.FriendsRefreshEvent event) {
        ActivityService.getInstance().loadFriends(friendsObserver).execute();
        ActivityService.getInstance().loadFriendEntities(friendEntityObserver, 210).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view,final int position, long arg3) {
        // Only positions above 3 open a shop detail. The user is read from the tag on the row's
        // name view, and when that tag is null no detail opens, although the click is still
        // logged.
        if (position > 3){

            ActivityMyFriendEntity user = (ActivityMyFriendEntity) view.findViewById(R.id.tv_name).getTag();
            if (user != null) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("KEY_ID", user.getUserId());
                startActivity(intent);
            }
            Analytics.logEvent(getBaseActivity(), EventCategory.Find, "click", new Object[]{"ContactPinnedListFragment",position});
        }

        // Positions 1 and 2 are the new-friends and tags headers. Both use request code 10000, so
        // a RESULT_OK return reloads the friends through onActivityResult.
        if(position == 1){
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewFriendsListActivity.class);
            startActivityForResult(intent, 10000);
            Analytics.logEvent(getBaseActivity(), EventCategory.Find, "click", new Object[]{"ContactPinnedListFragment","NewFriendsListActivity"});
        }

        if(position == 2){
            Intent intent = new Intent();
            intent.setClass(getActivity(), TagListActivity.class);
            startActivityForResult(intent, 10000);
            Analytics.logEvent(getBaseActivity(), EventCategory.Find, "click", new Object[]{"ContactPinnedListFragment","TagListActivity"});
        }
    }
}
