/*
 * Lists the user's activities in a RefreshListView, choosing from the type argument between
 * getMyActivities and the paged getMyExpiredActivities. onActivityCreated wires the list, adapter,
 * context menu and refresh listener once onCreateView has inflated the layout. onResume clears
 * entities and sends one request, whose result comes back to the matching observer field. A row
 * tap opens the detail screen through the hosting activity. Context-menu item 1 removes the
 * activity through ActivityService, drops its chat conversation and deletes the row. Static
 * helpers let outside code read the page, read the adapter and advance the page.
 */
package com.quanofen.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.easemob.chat.EMChatManager;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.result.GCGetMyExpiredActivityResult;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.adapter.MyActivityAdapter;
import com.quanofen.main.refreshview.RefreshListView;
import com.quanofen.main.util.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

import unnamed.Analytics;
import unnamed.EventCategory;
import unnamed.ActivityService;
import unnamed.ActivityContextMenuListener;
import unnamed.ActivityRefreshListener;
import unnamed.ActivityResultObserver;
import unnamed.ActivityListObserver;

public class MyActivityListFragment extends Fragment implements AdapterView.OnItemClickListener {
    public RefreshListView listView;
    public List<UIActivityEntity> entities;

    String argType;

    private MyActivityAdapter adapter;

    private int page = 1;

    public boolean isOwnList = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String param = getString(R.string.args_type);

        // This throws NullPointerException when the fragment was created without arguments.
        argType = getArguments().getString(param);

        entities = new ArrayList<>();

        listView = (RefreshListView)getView().findViewById(android.R.id.list);

        Utils.setInsetDrawable(getActivity(), listView, 105);

        // The flag is set only when the argument's value matches the key string itself, case
        // ignored; a missing value throws.
        isOwnList = argType.equalsIgnoreCase(param);

        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(false);
        // Pull-to-refresh and pull-load both start disabled, and onStart disables pull-load again
        // on every start.
        listView.setPullLoadEnable(false);

        adapter = new MyActivityAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnCreateContextMenuListener(new ActivityContextMenuListener(this));

        listView.setRefreshListViewListener(new ActivityRefreshListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myaccount_activitylist, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIActivityEntity entity = adapter.getItem((int) id);
        Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
        intent.putExtra("KEY_ADD", false);
        intent.putExtra("KEY_BOOLEAN", true);
        intent.putExtra("KEY_ID", entity.getId());

        // Started through the activity, so the detail result is delivered to the activity rather
        // than to this fragment.
        getActivity()
                .startActivityForResult(intent, 0);
        getActivity()
                .overridePendingTransition(
                        R.anim.in_from_right,
                        R.anim.out_to_left
                );
        Analytics.onEvent(getActivity(),
                EventCategory.My,"click",
                new Object[]{"MyActivityListFragment","onItemClick"});
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        BaseActivity activity = (BaseActivity) getActivity();
        switch (item.getItemId()) {
            // The menu position is one higher than the adapter index, so position 1 removes item
            // 0. The remove request is sent, the conversation deletion swallows any exception, and
            // the row is removed locally. The last removal installs the activity's default empty
            // view.
            case 1:
                ActivityService.getInstance().removeActivity(activity.errorOnlyObserver, getAdapter().getItem(
                        info.position - 1)).execute();
                try {
                    EMChatManager.getInstance().deleteConversation(getAdapter().getItem(
                            info.position - 1).getEaseGroupId());
                }catch (Exception e){}
                getAdapter().removeItemAt(
                        info.position - 1);
                if (getAdapter().getCount() == 0) {
                    activity.setEmptyView(listView, 0, 0, null);
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(getActivity(), getClass());
    }

    @Override
    public void onResume() {
        super.onResume();

        entities.clear();

        // page keeps its value between resumes, so the expired request sends whatever
        // incrementPage last left, 1 at first.
        if(isOwnList)
            ActivityService.getInstance().getMyActivities(listObserver).execute();
        else
            ActivityService.getInstance().getMyExpiredActivities(expiredObserver, page).execute();

        Analytics.onResume(getActivity(), getClass());
    }

    @Override
    public void onStart() {
        super.onStart();
        listView.setPullLoadEnable(false);
    }

    public MyActivityAdapter getAdapter() {
        return adapter;
    }

    public static int getPage(MyActivityListFragment fragment) {
        return fragment.page;
    }

    public static MyActivityAdapter getAdapterOf(MyActivityListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Post-increment: the old page is returned, so a page of 2 yields 2 and becomes 3.
     */
    public static int incrementPage(MyActivityListFragment fragment) {
        return fragment.page++;
    }

    /**
     * Both observers are created with the fragment, ahead of every lifecycle callback that uses
     * them.
     */
    public Observer<GCGetMyExpiredActivityResult> expiredObserver = new ActivityResultObserver(this);

    Observer<ArrayList<UIActivityEntity>> listObserver = new ActivityListObserver(this);

    /**
     * A failure to read the error text yields the network error string from this fragment's
     * resources, which requires it to be attached.
     */
    public String getErrorMessage(Throwable exception) {
        String message = "";
        try {
            message = ResultError.getError(exception);
        } catch (Exception ex) {
            message = getResources().getString(R.string.network_error);
        }
        return message;
    }

    public void showToast(String toastMessage) {
        Utils.showToastAtPositon(getActivity(), toastMessage, 400);
    }
}
