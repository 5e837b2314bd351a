/*
 * Shows one activity's details using ActivityDetailViewModel. onCreate subscribes to four
 * view-model streams and then starts the load with bindActivity. Content arrives through
 * showContent, the map location through bindMapClick, the user's role through updateRegistButton,
 * and failures through handleError. These handlers are static and take the activity explicitly,
 * and they read the loaded entity from the view model rather than from the emitted values.
 */
package com.quanofen.main.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.activity.order.OrderActivityActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.model.entity.activity.ActivityEntity;
import com.quanofen.viewmodel.activity.ActivityDetailViewModel;

/**
 * 活动详情(KEY_ID): 资料、地址、人数; 底部报名(或编辑自己的活动)、看动态.
 */
public class ActivityDetailActivity extends BaseDetailActivity {

    private ActivityDetailViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 when KEY_ID is missing; used for loading, editing, ordering and the timeline.
        entityId = getIntent().getLongExtra("KEY_ID", 0L);
        View.inflate(this, R.layout.activity_entity_detail, frameHolder);
        initToolbar();

        viewModel = new ActivityDetailViewModel(this);
        subscriptions.add(viewModel.getError().subscribe(e -> handleError(this, e)));
        subscriptions.add(viewModel.getLocation().subscribe(l -> bindMapClick(this, l)));
        subscriptions.add(viewModel.getIsUserJoined().subscribe(r -> updateRegistButton(this, r)));
        subscriptions.add(viewModel.getLoadOnComplete().subscribe(o -> showContent(this, o)));

        // Only the second and third buttons are used; updateRegistButton sets up the second one
        // later.
        firstButton.setVisibility(View.GONE);
        thirdButton2.setText("动态");
        thirdButton2.setVisibility(View.VISIBLE);
        thirdButton2.setOnClickListener(v -> {
            Intent intent = new Intent(getSelf(), TimeLineActivityGroupListActivity.class);
            intent.putExtra("KEY_ID", entityId);
            // 13 is the same value ManageMemberListActivity uses for activities.
            intent.putExtra("KEY_TYPE", 13);
            intent.putExtra("KEY_ENTITY", "");
            startActivity(intent);
        });
        // Progress stays on until showContent or handleError clears it.
        setProgressVisible(true);
        viewModel.bindActivity(entityId);
    }

    public static void showContent(ActivityDetailActivity activity, Object item) {
        activity.setProgressVisible(false);
        // The emitted item is unused; the entity is read from the view model.
        ActivityEntity entity = activity.viewModel.getActivityDetailEntity();
        activity.imageUrl = entity.logo;
        LoadImageUtil.Builder().load(entity.logo).displayImage(activity.avatar);
        activity.nameText.setText(entity.name);
        activity.idText.setText("ID:" + entity.id);
        activity.infoText.setText(entity.description);
        // For example, 5 joined out of 20 places shows 已报名 5/20.
        activity.countText.setText("已报名 " + entity.joinedMemberCount + "/" + entity.memberCount);
        // Start and end times are shown as one range in yyyy-MM-dd HH:mm format.
        activity.createTimeText.setText(DateFormat.format("yyyy-MM-dd HH:mm", entity.fromTime) + " - "
                + DateFormat.format("yyyy-MM-dd HH:mm", entity.toTime));
        activity.addressText.setText(entity.address);
        // Cleared first so that a repeated load does not duplicate tag views.
        activity.tagLayout.removeAllViews();
        for (String tag : activity.splitToList(entity.tags)) {
            activity.tagLayout.addView(activity.createTagView(tag));
        }
    }

    public static void bindMapClick(ActivityDetailActivity activity, Location location) {
        // The location is stored as the address view's tag and is replaced on each emission.
        activity.addressView.setTag(location);
    }

    /**
     * 按当前用户与活动的关系设置报名按钮: 未报名可报名, 已报名不可再点, 发起人改为编辑.
     */
    public static void updateRegistButton(ActivityDetailActivity activity, Integer role) {
        // Enabled state and visibility are reset first, because an earlier role may have disabled
        // or hidden the button.
        activity.secondButton.setEnabled(true);
        activity.secondButton.setVisibility(View.VISIBLE);
        if (role == ActivityDetailViewModel.ROLE_CREATOR) {
            activity.secondButton.setText("编辑");
            activity.secondButton.setOnClickListener(v -> {
                Intent intent = new Intent(activity, AddActivityActivity.class);
                intent.putExtra("KEY_BOOLEAN", true);
                intent.putExtra("KEY_ID", activity.entityId);
                activity.startActivity(intent);
            });
        } else if (role == ActivityDetailViewModel.ROLE_JOINED) {
            activity.secondButton.setText("已报名");
            activity.secondButton.setEnabled(false);
        } else {
            activity.secondButton.setText("报名");
            activity.secondButton.setOnClickListener(v -> {
                // Nothing happens here when checkGuest returns true.
                if (!activity.checkGuest()) {
                    // A paid activity goes to the order screen; a free one joins directly, and the
                    // callback reports whether approval is still pending.
                    if (activity.viewModel.getActivityDetailEntity().signUpPrice > 0) {
                        Intent intent = new Intent(activity, OrderActivityActivity.class);
                        intent.putExtra("KEY_ID", activity.entityId);
                        activity.startActivity(intent);
                    } else {
                        activity.setProgressVisible(true);
                        activity.viewModel.applyJoinActivity(needApprove -> {
                            activity.setProgressVisible(false);
                            activity.showToast(needApprove ? "已申请, 等待审核" : "报名成功");
                        });
                    }
                }
            });
        }
    }

    /**
     * 加载失败时提示; 还没有内容可看时, 点名称一栏返回.
     */
    public static void handleError(ActivityDetailActivity activity, Throwable e) {
        // A null error is ignored and leaves the progress indicator as it is.
        if (e == null) {
            return;
        }
        activity.setProgressVisible(false);
        activity.showToast(activity.getErrorMessage(e));
        // A detail whose id is still 0 is treated as never loaded, so the name row becomes the way
        // back.
        if (activity.viewModel.getActivityDetailEntity().id == 0) {
            activity.nameText.setText("加载失败, 点此返回");
            activity.nameText.setOnClickListener(v -> finishOnClick(activity, v));
        }
    }

    public static void finishOnClick(ActivityDetailActivity activity, View v) {
        activity.finish();
    }
}
