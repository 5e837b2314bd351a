package com.quanofen.main.fragment.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMChatManager;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.message.GroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.GroupContactAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class GroupListFragment extends BaseFragment {

    GroupContactAdapter groupAdapter;
    @InjectView(R.id.list)
    public SuperRecyclerView superRecyclerView;

    List<ActivityGroupEntity> groups;

    /**
     * Same one-second throttle as the friend list, in milliseconds.
     */
    private long  lastLoadTime = 0;

    Observer<ArrayList<ActivityGroupEntity>> groupsObserver = (new Observer<ArrayList<ActivityGroupEntity>>() {
        @Override
        public void onCompleted() {
            superRecyclerView.refreshComplete();
        }

        @Override
        public void onError(Throwable e) {
            superRecyclerView.refreshComplete();
        }

        @Override
        public void onNext(ArrayList<ActivityGroupEntity> list) {
            groups = list;
            if(groups != null)
                groupAdapter.setList(groups);
        }
    });


    Observer<ArrayList<GroupEntity>> unreadGroupsObserver = (new Observer<ArrayList<GroupEntity>>() {
        @Override
        public void onCompleted() {
            superRecyclerView.refreshComplete();
        }

        @Override
        public void onError(Throwable e) {
            superRecyclerView.refreshComplete();
        }

        @Override
        public void onNext(ArrayList<GroupEntity> list) {
           // Null or empty both give an unread count of zero.
           if(list != null && list.size() > 0)
                groupAdapter.setUnreadTextCount(list.size());
           else
               groupAdapter.setUnreadTextCount(0);
        }
    });


    Observer<Boolean> removeGroupObserver = (new Observer<Boolean>() {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_vertical_recyclerview, container, false);
    }

    private void reloadGroups() {
        // When a reload is throttled the pull-to-refresh spinner is stopped here, because no
        // observer will call refreshComplete for it.
        if((System.currentTimeMillis()-lastLoadTime)>1*1000) {
            GCCoreManager.getInstance().GetGroupMyEntryGroupList(groupsObserver).Execute();
            GCCoreManager.getInstance().GetEMGroup(unreadGroupsObserver, 350, 0l).Execute();
        }else{
            superRecyclerView.refreshComplete();
        }
        lastLoadTime= System.currentTimeMillis();
    }

    public void requestGroupRefresh(){
        reloadGroups();
    }

    @Override
    public void initViews() {
        // Injection runs against getView, so this must happen after onCreateView, as
        // onActivityCreated ensures.
        ButterKnife.inject(this, getView());

        // Keeps the existing adapter when views are rebuilt, so loaded groups survive.
        if(groupAdapter == null)
            groupAdapter = new GroupContactAdapter(getActivity());

        groupAdapter.setManager(true);

        superRecyclerView = (SuperRecyclerView) getViewOrThrow(R.id.list);
        superRecyclerView.setBackgroundColor(Color.WHITE);
        superRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        superRecyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        Paint p = new Paint();
        p.setStrokeWidth(1);
        p.setColor(getResources().getColor(R.color.color_gray));
        p.setAntiAlias(true);
        superRecyclerView.getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).paint(p).margin(Utils.dip2px(getActivity(), 65), 0).build());
        superRecyclerView.setAdapter(groupAdapter);

        // Unlike the friend list, this assumes a parent fragment and throws if there is none.
        FloatingActionButton fab = (FloatingActionButton) getParentFragment().getView().findViewById(R.id.fab);
        fab.setRecyclerView(superRecyclerView.getRecyclerView());

        superRecyclerView.setRefreshListener(() -> requestGroupRefresh());
    }

    public void onEventMainThread(GroupRefreshEvent event) {
        reloadGroups();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public static class GroupRefreshEvent {

    }

    public void confirmGroupAction(final int type, final ActivityGroupEntity group){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Type 106 dissolves a group the user created; 109 quits a joined group. Any other value
        // shows the quit message but sends no request.
        builder.setMessage(type == 106 ? R.string.msg_del_group : R.string.msg_exit_group);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if(type == 106)
                    GCCoreManager.getInstance().GetMyCreateGroupDissolve(removeGroupObserver, group).Execute();
                else if(type == 109)
                    GCCoreManager.getInstance().GetGroupQuit(removeGroupObserver,group.getId()).Execute();


                // Local chat deletion runs for every confirmed type, and any failure is ignored so
                // the tab host still refreshes.
                try {
                    // 删除群和用户的聊天记录
                    EMChatManager.getInstance().deleteConversation(group.getEaseGroupId());
                } catch (Exception e) {

                }

                ((MainActivity) getActivity()).initTabHost();

                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The command is kept in the inherited field rather than just executed.
        command = GCCoreManager.getInstance().GetGroupMyEntryGroupList(groupsObserver);
        command.Execute();

        GCCoreManager.getInstance().GetEMGroup(unreadGroupsObserver, 350, 0l).Execute();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        ActivityGroupEntity entity;
        switch (item.getItemId()) {
            // Menu ids FIRST+6 and FIRST+7 map to dissolve and quit; the entity comes from the
            // action view's tag.
            case Menu.FIRST+6:
                entity = (ActivityGroupEntity) item.getActionView().getTag();

                confirmGroupAction(106,entity);
                break;
            case Menu.FIRST+7:
                entity = (ActivityGroupEntity) item.getActionView().getTag();

                confirmGroupAction(109,entity);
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

}
