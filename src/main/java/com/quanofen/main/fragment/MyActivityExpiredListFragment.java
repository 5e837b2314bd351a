/*
 * Shows the user's activities in a RefreshListView. When the type argument marks the user's own
 * list it loads them with getMyActivities; otherwise it loads expired activities by page with
 * getMyExpiredActivities. Setup happens in onActivityCreated, after onCreateView has inflated the
 * layout. Each onResume clears entities, resets the page to 1 and reloads through one of two
 * observers held as fields. Tapping a row opens its detail screen, and context-menu item 2 asks
 * ActivityService to remove the activity, deletes its chat conversation and drops the row. Static
 * accessors give outside code the page counter and the adapter.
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
import unnamed.ExpiredContextMenuListener;
import unnamed.ExpiredRefreshListener;
import unnamed.ExpiredResultObserver;
import unnamed.ExpiredListObserver;

public class MyActivityExpiredListFragment extends Fragment implements AdapterView.OnItemClickListener {
    public RefreshListView listView;
    public List<UIActivityEntity> entities;

    String argType;

    private MyActivityAdapter adapter;

    private int page = 1;

    public boolean isOwnList = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The same string serves both as the argument key and as the value compared against below.
        String param = getString(R.string.args_type);

        // getArguments returns null when no arguments were set, and this line then throws
        // NullPointerException.
        argType = getArguments().getString(param);

        entities = new ArrayList<>();

        listView = (RefreshListView)getView().findViewById(android.R.id.list);

        Utils.setInsetDrawable(getActivity(), listView, 105);

        // isOwnList is true only when the value stored under the key equals the key text itself,
        // ignoring case. A missing value throws here.
        isOwnList = argType.equalsIgnoreCase(param);

        listView.setOnItemClickListener(this);
        // Both pull gestures start off, and onStart turns pull-load off again each time the
        // fragment starts.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        adapter = new MyActivityAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnCreateContextMenuListener(new ExpiredContextMenuListener(this));

        listView.setRefreshListViewListener(new ExpiredRefreshListener(this));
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

        // The detail screen is started from the activity, not the fragment, so its result goes to
        // the activity's onActivityResult.
        getActivity()
                .startActivityForResult(intent, 0);
        getActivity()
                .overridePendingTransition(
                        R.anim.in_from_right,
                        R.anim.out_to_left
                );
        // The event label names MyActivityListFragment, so these clicks are recorded under that
        // screen's name.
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
            // Context-menu positions run one ahead of adapter indexes: position 3 selects item 2.
            // The removal request goes out first. Then the chat conversation is deleted, with any
            // failure ignored, and the row leaves the adapter. An emptied list gets the activity's
            // default empty view.
            case 2:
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

        // Every resume starts over: entities are cleared and the page returns to 1 before one of
        // the two requests is sent.
        entities.clear();

        page = 1;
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

    public static int getPage(MyActivityExpiredListFragment fragment) {
        return fragment.page;
    }

    public static MyActivityAdapter getAdapterOf(MyActivityExpiredListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns the page before incrementing it: with page at 1 it returns 1 and leaves page at 2.
     */
    public static int incrementPage(MyActivityExpiredListFragment fragment) {
        return fragment.page++;
    }

    /**
     * The observers are field initializers, so they exist before onResume first hands one to a
     * request.
     */
    public Observer<GCGetMyExpiredActivityResult> expiredObserver = new ExpiredResultObserver(this);

    Observer<ArrayList<UIActivityEntity>> listObserver = new ExpiredListObserver(this);

    /**
     * Any exception while reading the error falls back to the network error string from this
     * fragment's resources, which needs an attached activity.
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
