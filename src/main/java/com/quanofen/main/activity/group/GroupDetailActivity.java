/*
 * Shows one group's detail, identified by the long KEY_ID extra, inside the detail layout that
 * BaseDetailActivity provides. onCreate connects the view model's complete and error streams, sets
 * up the three bottom buttons and then calls loadGroup. loadGroup fetches the group through
 * GCCoreManager, and showGroup fills the views and caches the entity in group. A successful join
 * request calls loadGroup again, so the screen is redrawn from fresh data. The chat button does
 * nothing until the first load has set group.
 */
package com.quanofen.main.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.result.GCGetGroupResult;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.viewmodel.group.GroupViewModel;

import rx.Observer;
import unnamed.GroupDetailClickListener;

/**
 * 联盟详情(KEY_ID): 资料、标签、地址; 底部进群聊、申请加入、看动态.
 */
public class GroupDetailActivity extends BaseDetailActivity {

    /**
     * The last loaded group; it stays null until the first onNext, which is why the chat button
     * checks it.
     */
    private ActivityGroupEntity group;
    private GroupViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, and that value is still used for both the load and the join
        // request.
        entityId = getIntent().getLongExtra("KEY_ID", 0L);
        View.inflate(this, R.layout.activity_entity_detail, frameHolder);
        initToolbar();
        statusView.setOnClickListener(GroupDetailClickListener.create(this));

        viewModel = new GroupViewModel(this);
        // A completed join hides the progress, shows a confirmation toast and reloads the group so
        // the views reflect the new state.
        subscriptions.add(viewModel.getComplete().subscribe(o -> {
            setProgressVisible(false);
            showToast("已申请加入");
            loadGroup();
        }));
        subscriptions.add(viewModel.getError().subscribe(e -> {
            setProgressVisible(false);
            showToast(getErrorMessage(e));
        }));

        firstButton.setText("群聊");
        firstButton.setVisibility(View.VISIBLE);
        firstButton.setOnClickListener(v -> {
            if (group != null) {
                startGroupChat(group.getEaseGroupId());
            }
        });
        secondButton.setText("加入");
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setOnClickListener(v -> {
            // The join request is sent only when checkGuest returns false; progress then stays
            // visible until the complete or error stream fires.
            if (!checkGuest()) {
                setProgressVisible(true);
                viewModel.joinGroup().call(entityId);
            }
        });
        thirdButton2.setText("动态");
        thirdButton2.setVisibility(View.VISIBLE);
        // Opens the group's timeline through the same static handler, onStatusViewClick.
        thirdButton2.setOnClickListener(v -> onStatusViewClick(this, v));
        loadGroup();
    }

    /**
     * Progress is shown here and hidden by whichever of onCompleted or onError arrives; onNext
     * renders the result before onCompleted runs.
     */
    private void loadGroup() {
        setProgressVisible(true);
        GCCoreManager.getInstance().GetGroupByGroupId(new Observer<GCGetGroupResult>() {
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
            public void onNext(GCGetGroupResult result) {
                showGroup(result.getGroup());
            }
        }, entityId).Execute();
    }

    private void showGroup(ActivityGroupEntity group) {
        this.group = group;
        // imageUrl keeps the full logo, while the avatar view loads the small logo from getLogo_s;
        // the group default icon is passed for both image options.
        imageUrl = group.getLogo();
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_group_default, R.drawable.icon_group_default)
                .load(group.getLogo_s()).displayImage(avatar);
        nameText.setText(group.getName());
        idText.setText("ID:" + group.getId());
        infoText.setText(group.getDescription());
        countText.setText("成员 " + group.getMemberCount());
        createTimeText.setText(DateFormat.format("yyyy-MM-dd", group.getCreateTime()));
        // Without a location, the address text and tag keep whatever values they held before.
        if (group.getLocation() != null) {
            addressText.setText(group.getLocation().getLocationName());
            addressView.setTag(group.getLocation());
        }
        // Old tag views are cleared first, so a reload after joining does not append a second set.
        tagLayout.removeAllViews();
        for (String tag : splitToList(group.getTags())) {
            tagLayout.addView(createTagView(tag));
        }
    }

    /**
     * Opens the timeline list for this group: KEY_TYPE 12 marks a group rather than an activity,
     * and KEY_ID carries entityId.
     */
    public static void onStatusViewClick(GroupDetailActivity activity, View view) {
        Intent intent = new Intent(activity, TimeLineActivityGroupListActivity.class);
        intent.putExtra("KEY_ID", activity.entityId);
        intent.putExtra("KEY_TYPE", 12);
        intent.putExtra("KEY_ENTITY", "");
        activity.startActivity(intent);
    }
}
