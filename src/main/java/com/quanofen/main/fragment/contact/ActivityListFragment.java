/*
 * Lists the activities the user has entered, with an unread count, in a RecyclerView. Two
 * GCCoreManager commands, one for the activity list and one for unread entries, deliver results to
 * observer fields that push them into ActivityContactAdapter; errors are ignored. A RefreshEvent
 * reruns both commands through a one-second throttle. The context menu lets the user quit an
 * activity group after confirming.
 */
package com.quanofen.main.fragment.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.message.GroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.adapter.ActivityContactAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class ActivityListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    List<UIActivityEntity> activityList;
    ActivityContactAdapter adapter;

    /**
     * Time of the last loadActivities call, whether it loaded or was skipped; the starting value 0
     * lets the first call through.
     */
    private long lastLoadTime = 0;

    Observer<ArrayList<UIActivityEntity>> activityListObserver = new Observer<ArrayList<UIActivityEntity>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(ArrayList<UIActivityEntity> entityArrayList) {
            // A null result replaces the field but leaves the adapter showing its previous list.
            activityList = entityArrayList;
            if(activityList!=null)
            {
                adapter.setList(activityList);
            }
        }
    };

    Observer<ArrayList<GroupEntity>> unreadObserver = new Observer<ArrayList<GroupEntity>>(){
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(ArrayList<GroupEntity> unreadList) {
            // The adapter receives the number of unread entries, or 0 for a null or empty list.
            if(unreadList!=null&&unreadList.size()>0){
                adapter.setUnreadTextCount(unreadList.size());
            }else{
                adapter.setUnreadTextCount(0);
            }
        }
    };

    /**
     * Quit results are ignored; nothing in this observer reloads the list.
     */
    Observer<Boolean> deleteObserver = new Observer<Boolean>(){
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Boolean flag) {
        }
    };

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Menu item 6 reads the entity from the tag of the item's action view and asks to quit
            // with action 109.
            case 6:
                showConfirmDialog(109, (UIActivityEntity)item.getActionView().getTag());
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views and adapter must exist before the commands run, because their observers write
        // to the adapter.
        this.initViews();

        // The list command is kept in the inherited command field; the unread command is not kept.
        command = GCCoreManager.getInstance().GetActivityMyEntryGroupList(activityListObserver);
        command.Execute();

        GCCoreManager.getInstance().GetEMActivity(unreadObserver, 450, 0L).Execute();
    }

    private void loadActivities(){
        // Loads only if more than 1000 ms have passed since the previous call, and every call
        // moves the mark. For example, events at 0 ms, 500 ms and 1200 ms load only at 0, since
        // each later gap from the previous call is under a second.
        if(System.currentTimeMillis()-lastLoadTime>1000) {
            GCCoreManager.getInstance().GetActivityMyEntryGroupList(activityListObserver).Execute();
            GCCoreManager.getInstance().GetEMActivity(unreadObserver, 450, 0L).Execute();
        }
        lastLoadTime = System.currentTimeMillis();
    }

    @Override
    public void initViews(){
        recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // One-pixel gray anti-aliased dividers, built with margins of 70 dp and 0.
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(R.color.color_gray));
        paint.setAntiAlias(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .paint(paint)
                .margin(Utils.dip2px(getActivity(), 70),0)
                .build());

        // The adapter outlives view recreation, so a new view reuses its loaded list.
        if (adapter == null)
            adapter = new ActivityContactAdapter(getActivity());

        adapter.setManager(true);
        recyclerView.setAdapter(adapter);

        // Requires a parent fragment whose view holds R.id.fab; that button is given this
        // RecyclerView.
        FloatingActionButton mFloatingActionButton = (FloatingActionButton) getParentFragment().getView().findViewById(R.id.fab);
        mFloatingActionButton.setRecyclerView(recyclerView);
    }

    public void showConfirmDialog(final int action, final UIActivityEntity entity) {
        if(action != 106) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(action == 106 ? R.string.msg_del_activity : R.string.msg_exit_activity);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Action 109 quits the group by the entity's id, with the command's result
                    // going to deleteObserver.
                    if (action == 106) {
                        GCCoreManager.getInstance().GetMyCreateActivityDissolve(deleteObserver, entity).Execute();
                    } else if (action == 109) {
                        GCCoreManager.getInstance().GetGroupQuit(deleteObserver, entity.getId()).Execute();
                    }
                    // The group's chat conversation is deleted, and any exception from that is
                    // ignored so the steps after it still run. The host activity, which must be
                    // MainActivity, then rebuilds its tabs.
                    try {
                        EMChatManager.getInstance().deleteConversation(entity.getEaseGroupId());
                    } catch (Exception e) {
                    }
                    ((MainActivity) getActivity()).initTabHost();
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_recyclerview, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty marker event; receiving it reloads the list through loadActivities.
     */
    public static class RefreshEvent{
    }

    public void onEventMainThread(RefreshEvent event){
        loadActivities();
    }
}
