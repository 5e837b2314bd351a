/*
 * Lets the user pick people from a list of friends or of group or activity members, and returns
 * the picks. onCreate sets up the action bar, a search header, a hidden letter sidebar and a
 * disabled confirm button. It then chooses a request from KEY_TYPE: group users for 12, activity
 * users for 13, and friends for any other value. Results arrive in GroupUserObserver or
 * FriendObserver. The static accessors let outside code read and set the private list, adapter,
 * friends and sidebar. markMembers flags friends found in the KEY_ENTITY list, and
 * getSelectedFriends collects the entities whose role and status mark them as picked.
 */
package com.quanofen.main.activity.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.adapter.PinnedContactMemberAdapter;
import com.quanofen.main.view.PinnedSectionListView;
import com.quanofen.main.view.Sidebar;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

import unnamed.ActivityService;
import unnamed.ConfirmClickListener;
import unnamed.ContactItem;
import unnamed.FriendObserver;
import unnamed.GroupUserObserver;
import unnamed.ListSorter;
import unnamed.SearchTextWatcher;
import unnamed.SidebarLetterListener;

/**
 * 选择成员页
 */
public class ContactMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    /**
     * Set by createHeaderView and null until then.
     */
    protected EditText searchEdit;
    private ListView listView;
    public TextView hintView;
    private Sidebar sidebar;
    /**
     * Taken from KEY_TYPE in onCreate, where 0 (the default) means a plain friend list.
     */
    public int type = 0;

    private PinnedContactMemberAdapter adapter;
    /**
     * Assigned only through the static setFriends.
     */
    private List<ActivityMyFriendEntity> friends;

    Observer<ArrayList<UIGroupUserEntity>> groupUserObserver = new GroupUserObserver(this);
    Observer<ArrayList<ActivityMyFriendEntity>> friendObserver = new FriendObserver(this);

    /**
     * Returns an empty list when the adapter or its items are null. Items without an entity are
     * skipped, and an entity is kept only when its role is ROLE_USER and its status is
     * STATUS_NOT_USER.
     */
    public ArrayList<ActivityMyFriendEntity> getSelectedFriends()
    {
        ArrayList<ActivityMyFriendEntity> selectedFriends = new ArrayList<ActivityMyFriendEntity>();
        if(adapter != null && adapter.getItems() != null)
            for (ContactItem item : adapter.getItems())
            {
                if (item.entity != null && item.entity.getRole() == ActivityMyFriendEntity.ROLE_USER && item.entity.getStatus() == ActivityMyFriendEntity.STATUS_NOT_USER)
                {
                    selectedFriends.add(item.entity);
                }
            }
        return selectedFriends;
    }

    public View createHeaderView()
    {
        // Inflated without a parent, because the list adopts it through addHeaderView.
        View  headerView = View.inflate(getActivity(),R.layout.search_bar_with_padding,null);
        searchEdit = (EditText) headerView.findViewById(R.id.query);
        searchEdit.setHint(R.string.Search);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        return headerView;
    }

    //标记组队成员
    public void markMembers()
    {
        // The sorter is asked to order friends by "getOrder", ascending, before the marking pass.
        ListSorter<ActivityMyFriendEntity> sorter = new ListSorter<ActivityMyFriendEntity>();
        sorter.sort(friends,"getOrder", "asc");

        // markMembers needs friends to have been set and KEY_ENTITY to be present, because both
        // loops dereference them.
        ArrayList<ActivityMyFriendEntity> actPartners = getIntent().getParcelableArrayListExtra("KEY_ENTITY");

        // Each friend is reset to ROLE_NOT_USER and STATUS_NOT_USER, then raised to ROLE_USER if
        // any partner has the same user id. A repeat call therefore leaves no stale marks.
        // InviteMemberActivity passes an empty list, so nobody is marked.
        for(ActivityMyFriendEntity friend: friends)
        {
            friend.setRole(ActivityMyFriendEntity.ROLE_NOT_USER);
            friend.setStatus(ActivityMyFriendEntity.STATUS_NOT_USER);
            for(ActivityMyFriendEntity partner: actPartners)
            {
                if(partner.getUserId() == (friend.getUserId()))
                {
                    friend.setRole(ActivityMyFriendEntity.ROLE_USER);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first: setContentView builds the action bar again, with a new title and button.
        setContentView(R.layout.contact_activity_type_1);

        // The title and the confirm button are the action bar's custom view.
        actionBar.setDisplayShowCustomEnabled(true);
        clickButton.setVisibility(View.VISIBLE);
        //右侧按钮文字
        clickButton.setText(R.string.Ok);
        titleView.setText(R.string.company_group_selected_member);

        // InviteMemberActivity starts this screen without KEY_TYPE, so it gets 0 and takes the
        // final branch.
        type = getIntent().getIntExtra("KEY_TYPE",0);

        // The layout must hold a PinnedSectionListView with the id android.R.id.list, or this cast
        // fails.
        listView = (PinnedSectionListView) findViewById(android.R.id.list);
        //创建头部搜索部件
        View headerView = createHeaderView();
        listView.addHeaderView(headerView);

        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setFastScrollEnabled(false);
        // The list itself is not clickable, but row clicks still reach onItemClick through the
        // listener set below.
        listView.setClickable(false);
        listView.setOnItemClickListener(this);

        sidebar = (Sidebar) findViewById(R.id.sidebar);
        hintView = (TextView) findViewById(R.id.floating_header);
        // The sidebar starts hidden, and the letter listener is attached to it while it is hidden.
        sidebar.setVisibility(View.GONE);

        //定义字母序侧边栏
        sidebar.setOnTouchingLetterChangedListener(new SidebarLetterListener(this));

        // Confirm stays disabled until the list is shown (GroupUserObserver.showMembers enables
        // it), so it is disabled before the load, which may answer at once from the cache.
        clickButton.setEnabled(false);
        clickButton.setOnClickListener(new ConfirmClickListener(this));

        Long id = getIntent().getLongExtra("KEY_ID",0L);
        // 12 loads the users of a group and 13 the users of an activity. Both feed
        // groupUserObserver with the same id.
        if(12 == type /*群组详情*/)
        {
            ActivityService.getInstance().getGroupUsers(groupUserObserver, id.longValue()).execute();
        }
        else if(13 == type /*活动组详情*/)
        {
            ActivityService.getInstance().getActivityUsers(groupUserObserver, id.longValue()).execute();

        }
        else if(type == 20)
        {
            //改标题
            ActivityService.getInstance().getFriends(friendObserver).execute();
            // Type 20 loads friends like the default branch but sets a different title, given here
            // as a raw resource id.
            titleView.setText(2131559600);

        }
        else
        {
            ActivityService.getInstance().getFriends(friendObserver).execute();
            titleView.setText(R.string.title_choose_contact);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A row click is forwarded to that row's checkbox, so the whole row toggles it. Rows
        // without a checkbox, such as the search header, do nothing.
        if(view.findViewById(R.id.checkbox) != null)
            view.findViewById(R.id.checkbox).performClick();
    }

    /**
     * Raw List types are accepted, so the caller is responsible for passing ActivityMyFriendEntity
     * elements.
     */
    public static List setFriends(ContactMemberActivity activity, List friends)
    {
        activity.friends = friends;
        return friends;
    }

    public static PinnedContactMemberAdapter setAdapter(ContactMemberActivity activity, PinnedContactMemberAdapter adapter)
    {
        activity.adapter = adapter;
        return adapter;
    }

    public static PinnedContactMemberAdapter getAdapter(ContactMemberActivity activity) {
        return activity.adapter;
    }

    public static List getFriends(ContactMemberActivity activity)
    {
        return activity.friends;
    }

    public static ListView getListView(ContactMemberActivity activity)
    {
        return activity.listView;
    }

    public static Sidebar getSidebar(ContactMemberActivity activity)
    {
        return activity.sidebar;
    }

    /**
     * getConfirmButton and getActionButton both return the same clickButton.
     */
    public static Button getConfirmButton(ContactMemberActivity activity)
    {
        return activity.clickButton;
    }

    public static Button getActionButton(ContactMemberActivity activity)
    {
        return activity.clickButton;
    }
}
