/*
 * Shows incoming friend requests on top of BaseContactAdapter's row, which super.getView creates
 * and tags with a BaseContactViewHolder. Each bind sets name, avatar, apply text and gender mark,
 * then styles the action button by request status. Tapping the button sends an add-friend request
 * and a removal call and drops the row at once; the two observers post a FriendsRefreshEvent when
 * their calls report a value.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyNewFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.contact.ContactListFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;

import java.util.List;

import rx.Observer;

public class NewFriendsAdapter extends BaseContactAdapter<ActivityMyNewFriendEntity> {

    private String lastRequestUserId;

    public NewFriendsAdapter(Context context) {
        super(context);
    }

    public NewFriendsAdapter(Context context, List<ActivityMyNewFriendEntity> items) {
        super(context);
        setData(items);
    }

    @Override
    public View getView(int position, View _v, ViewGroup parent) {

        // The base row is built first; this method only restyles the views taken from its holder.
        _v = super.getView(position, _v, parent);

        BaseContactViewHolder baseHolder = (BaseContactViewHolder) _v.getTag();

        ActivityMyNewFriendEntity entity = getItem(position);

        String uid = entity.getUserId() + "";

        String nickName = entity.getNickname();
        // Falls back to the numeric user id when the nickname is null or empty.
        String name = !TextUtils.isEmpty(nickName) ? nickName : uid;

        baseHolder.nameView.setText(name);
        baseHolder.nameView.setTextColor(getContext().getResources().getColor(R.color.color_text_999));

        baseHolder.descView.setTextColor(getContext().getResources().getColor(R.color.color_text_333));
        LoadImageUtil
                .Builder()
                .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                .load(entity.getLogo_s())
                .displayImage(baseHolder.avatarView);

        baseHolder.avatarView.setTag(entity);
        baseHolder.descView.setVisibility(View.VISIBLE);
        // The click listener reads the entity from this tag, so it is set on every bind.
        baseHolder.actionButton.setTag(entity);
        baseHolder.actionButton.setOnClickListener(addClickListener);

        // An empty or missing apply message hides the description line entirely.
        if (!TextUtils.isEmpty(entity.getApplyContent())) {
            baseHolder.descView.setVisibility(View.VISIBLE);
            baseHolder.descView.setText(getContext().getResources().getString(R.string.text_apply) + entity.getApplyContent());
        } else {
            baseHolder.descView.setVisibility(View.GONE);
        }


        if (entity.getGender() == 1) {
            setRightDrawable(baseHolder.nameView, R.drawable.icon_boy_sign);
        }
        if (entity.getGender() == 2) {
            setRightDrawable(baseHolder.nameView, R.drawable.icon_girl_sign);
        }
        if (entity.getGender() == 0) {
            setRightDrawable(baseHolder.nameView, R.color.color_white);
        }
        // White text and the green background are reset on every bind, so a recycled row that
        // showed status 2 does not keep its gray, transparent look; status 2 then overrides them.
        baseHolder.actionButton.setTextColor(Color.WHITE);
        baseHolder.actionButton.setBackgroundResource(R.drawable.btn_green_background_selector);
        baseHolder.descView.setPadding(0, 0, Utils.dip2px(getContext(), 80), 0);
        baseHolder.descView.setSingleLine(false);
        baseHolder.descView.setMaxLines(2);
        // Status 1 is the only one that leaves the button enabled; 2 and 0 disable it.
        if(entity.getStatus() == 1) {//待申请
            baseHolder.actionButton.setText(R.string.btn_agree);
            baseHolder.actionButton.setEnabled(true);
        }
        if(entity.getStatus() == 2) {//待审批
            baseHolder.actionButton.setText(R.string.btn_need_approve);
            baseHolder.actionButton.setEnabled(false);
            baseHolder.actionButton.setTextColor(getContext().getResources().getColor(R.color.color_text_gray));
            baseHolder.actionButton.setBackgroundResource(android.R.color.transparent);
        }
        if(entity.getStatus() == 0) {//已添加
            baseHolder.actionButton.setText(R.string.btn_added);
            baseHolder.actionButton.setEnabled(false);

        }

        return _v;
    }

    View.OnClickListener addClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            ActivityMyNewFriendEntity entity = (ActivityMyNewFriendEntity) v.getTag();

            // Records the id of the user being added before the calls start.
            lastRequestUserId = entity.getUserId() + "";
            // Both calls are started without waiting for each other, and the row is removed right
            // away rather than after addObserver reports success.
            GCCoreManager.getInstance()
                    .GetFriendAddTo(addObserver,
                            entity.getUserId(),
                            true,
                            true).Execute();
            GCCoreManager.getInstance()
                    .GetEMFriendRemove(refreshObserver,210,entity.getUserId()).Execute();
            removeItem(entity);
        }
    };

    Observer<Boolean> addObserver = new Observer<Boolean>() {
        @Override
        public void onCompleted() {

        }

        // Shows the error text through the context cast to BaseActivity, so the adapter must be
        // built with a BaseActivity context.
        @Override
        public void onError(Throwable e) {
            ((BaseActivity)context).showToast(((BaseActivity)context).getErrorMessage(e));
        }

        // On success shows the added message, asks contact lists to refresh and redraws this list.
        public void onAdded(Boolean value)
        {
            getBaseActivity().showToastRes(R.string.btn_added);
            EventBusUtil.getInitialize().post(new ContactListFragment.FriendsRefreshEvent());
            notifyDataSetChanged();

        }

        @Override
        public void onNext(Boolean aBoolean) {
            onAdded(aBoolean);
        }
    };

    Observer<Boolean> refreshObserver = new Observer<Boolean>() {
        @Override
        public void onCompleted() {

        }

        // Errors from the removal call are ignored; only a delivered value posts the refresh
        // event.
        @Override
        public void onError(Throwable e) {
        }

        public void onRefreshed(Boolean value) {
            EventBusUtil.getInitialize().post(new ContactListFragment.FriendsRefreshEvent());

        }

        @Override
        public void onNext(Boolean aBoolean) {
            onRefreshed(aBoolean);
        }
    };

}
