/*
 * Fills one list from the server with incoming friend requests or, when KEY_TYPE is 13, with
 * activity invitations turned into activity entries. Each branch makes a single request and sets a
 * new adapter when the data arrives.
 */
package com.quanofen.main.activity.contact;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyNewFriendEntity;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.message.GroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.adapter.ContactActivityAdapter;
import com.quanofen.main.adapter.NewFriendsAdapter;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;

import rx.Observer;

/**
 * 新朋友: 收到的好友申请, 在列表里同意; 返回时交 RESULT_OK 让联系人列表刷新. KEY_TYPE 13 (新活动) 列出活动的邀请.
 */
public class NewFriendsListActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("新朋友");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final ListView listView = (ListView) findViewOrThrow(R.id.list_items);
        // Set before any loading, so leaving this screen by any path, even after an error, reports
        // RESULT_OK to the caller.
        setResult(RESULT_OK);

        // Only an explicit 13 selects invitations; a missing type defaults to 0 and shows friend
        // requests.
        if (getIntent().getIntExtra("KEY_TYPE", 0) == 13) {
            // 新活动: 邀请我参加的活动(服务器的 450 通知), 在列表里同意
            toolbar.setTitle("新活动");
            GCCoreManager.getInstance().GetEMActivity(new Observer<ArrayList<GroupEntity>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    showToast(getErrorMessage(e));
                }

                @Override
                public void onNext(ArrayList<GroupEntity> invites) {
                    // Each invitation becomes a minimal activity entry holding id, group id, name,
                    // logo and status 1; an empty response gives an empty list.
                    ArrayList<UIActivityEntity> activities = new ArrayList<>();
                    for (GroupEntity invite : invites) {
                        UIActivityEntity activity = new UIActivityEntity();
                        activity.setId(invite.getGroupId());
                        activity.setEaseGroupId(invite.getEaseGroupId());
                        activity.setName(invite.getGroupName());
                        activity.setLogo(invite.getGroupLogo());
                        activity.setMyStatus(1);
                        activities.add(activity);
                    }
                    ContactActivityAdapter adapter = new ContactActivityAdapter(getSelf(), activities);
                    adapter.setEditMode(true);
                    listView.setAdapter(adapter);
                }
            }, 450, 0L).Execute();
            // Returning here stops the friend-request load from also running; this branch shows no
            // progress indicator.
            return;
        }

        // The indicator is cleared on both completion and error.
        setProgressVisible(true);
        GCCoreManager.getInstance().GetMyFriendsNew(new Observer<ArrayList<ActivityMyNewFriendEntity>>() {
            @Override
            public void onCompleted() {
                setProgressVisible(false);
            }

            @Override
            public void onError(Throwable e) {
                setProgressVisible(false);
                showToast(getErrorMessage(e));
            }

            @Override
            public void onNext(ArrayList<ActivityMyNewFriendEntity> friends) {
                // Each response replaces the list content with a new adapter in one step.
                listView.setAdapter(new NewFriendsAdapter(getSelf(), friends));
            }
        }).Execute();
    }
}
