/*
 * Shows the timeline comments that concern the current user as a white, divided list. The comments
 * are read synchronously from the core timeline cache. Each refresh rebuilds the adapter from that
 * same cache rather than paging. Rows reuse the chat-history row layout. Tapping a row opens the
 * status detail screen and sets a flag, so the next back press clears the cached red-point comment
 * data.
 */
package com.quanofen.main.fragment.status;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.util.DateUtils;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.ChatHistoryAdapter;
import com.quanofen.main.recycler.adapter.RecyclerArrayAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.SmileUtils;

import java.util.Date;
import java.util.List;

/**
 * 查看与我有关的消息
 */
public class AboutMeStatusFragment extends BaseToolbarFragment implements BaseActivity.BackInterceptor {

    /**
     * Pull-to-refresh list. It is assigned in initViews, so loadComments must not run before
     * initViews.
     */
    SuperRecyclerView list;
    /**
     * Set by openStatusDetail. shouldIntercept reads it to decide whether red-point comments are
     * removed when the user goes back.
     */
    private boolean clicked = false;

    @Override
    public void initViews() {
        super.initViews();
        toolbar.setTitle(R.string.title_about_me_comment);
        // Inflates the shared recycler layout into the base fragment's frameLayout. The list id
        // can only be looked up after this.
        getLayoutInflater(null).inflate(R.layout.activity_vertical_recyclerview, frameLayout);
        list = (SuperRecyclerView) getViewOrThrow(R.id.list);
        list.setBackgroundColor(Color.WHITE);
        // A pull-to-refresh calls loadComments, which replaces the adapter with a new one built
        // over the cached list.
        list.setRefreshListener(this::loadComments);
        list.getRecyclerView().setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        list.addItemDecoration(
                HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(),
                        65,
                        1,
                        R.color.color_gray));
        // The first fill uses the same cache call as loadComments, so the first screen and every
        // refresh show the same data.
        List<UITimeLineCommentEntity> statuses = GCCoreManager.getInstance().timeline().aboutMeComment();
        StatusAdapter adapter = new StatusAdapter(statuses);
        list.setAdapter(adapter);
    }

    public void loadComments() {
        List<UITimeLineCommentEntity> statuses = GCCoreManager.getInstance().timeline().aboutMeComment();
        StatusAdapter adapter = new StatusAdapter(statuses);
        list.setAdapter(adapter);
    }

    @Override
    public boolean shouldIntercept() {
        // Always returns false, so back navigation goes on as normal. Its only side effect is to
        // clear the red-point comments once a row has been opened.
        if(clicked){
            //点击过返回后从缓存中如移除之前红点信息
            GCCoreManager.getInstance().timeline().removeRedPointComment();
        }
        return false;
    }

    /**
     * Adapter over UITimeLineCommentEntity items. onCreateViewHolder and onBindViewHolder forward
     * to newViewHolder and bindViewHolder, which use ChatHistoryAdapter.ViewHolder.
     */
    public class StatusAdapter extends RecyclerArrayAdapter {

        public StatusAdapter(List<UITimeLineCommentEntity> list) {
            super();
            addAll(list);
        }

        public Context getContext() {
            return getActivity();
        }

        public ChatHistoryAdapter.ViewHolder newViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_chat_history, parent, false);
            return new ChatHistoryAdapter.ViewHolder(view);
        }

        public void bindViewHolder(ChatHistoryAdapter.ViewHolder holder, int position) {
            UITimeLineCommentEntity item = (UITimeLineCommentEntity) getItem(position);
            LoadImageUtil.Builder().load(item.getLogo_s())
                    .imageOptions(R.drawable.icon_face_default,
                            R.drawable.icon_face_default).displayImage(holder.avatar);
            // Falls back to the numeric user id when the nickname is empty. For example, an empty
            // nickname with userId 7 shows "7".
            holder.name.setText(TextUtils.isEmpty(item.nickname) ? item.userId + "" : item.nickname);
            // Date treats createTime as epoch milliseconds before it is formatted.
            holder.time.setText(DateUtils.getTimestampString(new Date(item.createTime)));
            // A positive replyUserId marks a reply to another user. The text is then the reply
            // label, the replied-to nickname (or its id when the nickname is empty), ": " and the
            // content. For example, id 42 with content "hi" gives the label followed by "42: hi".
            // In both branches the text passes through SmileUtils to turn emoji codes into emoji.
            if (item.replyUserId > 0) {
                String replyContent = getContext().getString(R.string.text_reply) +
                        (TextUtils.isEmpty(item.replyNickname) ? item.replyUserId : item.replyNickname) + ": " +
                        item.content;
                holder.message.setText(SmileUtils.getSmiledText(getActivity(), replyContent));
            } else {
                holder.message.setText(SmileUtils.getSmiledText(getActivity(), item.content));
            }

            //设置红点不显示
            holder.unreadLabel.setVisibility(View.GONE);
            // The lambda captures this row's item, so each click opens the status the row was
            // bound with.
            holder.itemView.setOnClickListener(v -> openStatusDetail(item, v));
        }

        public void openStatusDetail(UITimeLineCommentEntity status, View v) {
            // Records that a detail was opened, so the next back press clears the red-point data.
            clicked = true;
            Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
            // The host activity receives the fragment class to show and the comment's timeline id
            // under these keys.
            intent.putExtra("KEY_FRAGMENT", StatusDetailFragment.class);
            intent.putExtra("KEY_ID",status.timelineId);
            startActivity(intent);
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ChatHistoryAdapter.ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }
    }

}
