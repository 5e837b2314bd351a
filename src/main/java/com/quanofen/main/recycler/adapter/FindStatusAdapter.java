/*
 * Adapter that shows timeline posts as recycler rows, each with an avatar, a name, expandable text
 * with emoji and links, a picture grid, comments and praise/comment/delete buttons. Lists passed
 * to setList and addList are filtered against mDeleteStatus, so posts the user has deleted locally
 * stay hidden even if a later load returns them. Praise updates the entity first and then sends a
 * request; ObserverPraise writes the server count back, or restores the earlier count if the
 * request fails. Deletion is confirmed in a dialog, recorded in mDeleteStatus, sent to an endpoint
 * chosen by the post's target type, and DelObserver removes the row when the request completes.
 */
package com.quanofen.main.recycler.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.activity.shop.ShopReportActivity;
import com.quanofen.main.fragment.status.BaseStatusFragment;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.FindViewHolder;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.AutoLinearLayout;
import com.quanofen.main.view.GridyDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;

import unnamed.TimeLineCommentView;
import unnamed.TransitionCompat;

public class FindStatusAdapter extends BaseFooterViewAdapter<UITimeLineEntity> implements AdapterView.OnItemClickListener {
    /**
     * Host fragment, set through setFragment; the comment button, the copy toast, report launching
     * and comment views all go through it, so it must be set before rows are bound or clicked.
     */
    private BaseStatusFragment fragment;

    /**
     * Used by the copy option of the long-press dialog.
     */
    ClipboardManager clipboardManager;

    public FindStatusAdapter(Context context, List<UITimeLineEntity> list) {
        super(context);
        // Filters the initial list through setList, which also calls notifyDataSetChanged.
        setList(list);
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public FindStatusAdapter(Context context) {
        super(context);
        // Only this constructor creates the collapse-state map that the expandable text reads by
        // position.
        mCollapsedStatus = new SparseBooleanArray();
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * When true, each row shows the "from" line naming the post's target.
     */
    private boolean isTab = false;

    public void setIsTab(boolean isTab) {
        this.isTab = isTab;
    }

    private SparseBooleanArray mCollapsedStatus;

    /**
     * Guest flag: the shared click listener shows the guest dialog instead of acting, and comment
     * views receive this value.
     */
    private boolean isGuest = false;

    public boolean isGuest() {
        return isGuest;
    }

    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    /**
     * Post id mapped to the time its delete was confirmed; it stays null until the first delete,
     * and entries are never removed here.
     */
    private HashMap<Long, Long> mDeleteStatus;

    @Override
    public void addList(List<UITimeLineEntity> t) {
        List<UITimeLineEntity> list = null;
        if (t == null || t.size() == 0)
            return;
        list = new ArrayList<UITimeLineEntity>();
        for (UITimeLineEntity entity : t) {
            // While no delete has happened the map is null, the lookup throws, and the catch keeps
            // the entity, so nothing is filtered.
            try {
                Long l = mDeleteStatus.get(entity.id);
                // A positive timestamp means the post was deleted in this adapter; only those
                // entries are dropped.
                if (l == null || l <= 0) {
                    list.add(entity);
                }
            } catch (Exception e) {
                list.add(entity);
            }
        }
        super.addList(list);
    }

    @Override
    public void setList(List<UITimeLineEntity> t) {
        List<UITimeLineEntity> list = null;
        if (t == null || t.size() == 0)
            return;
        list = new ArrayList<UITimeLineEntity>();
        for (UITimeLineEntity entity : t) {
            try {
                Long l = mDeleteStatus.get(entity.id);
                if (l == null || l <= 0) {
                    list.add(entity);
                }
            } catch (Exception e) {
                list.add(entity);
            }
        }
        super.setList(list);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_status_layout, parent, false);
        return new FindViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final FindViewHolder viewHolder = (FindViewHolder) holder;

        final UITimeLineEntity entity = mList.get(position);
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                createDeleteDialog(entity);
                // Returning false leaves the long click unconsumed after the dialog is shown.
                return false;
            }
        };
        viewHolder.itemView.setOnLongClickListener(onLongClickListener);
        viewHolder.desc.setOnLongClickListener(onLongClickListener);
        // The row's tag holds the entity so code given only the view can find its post.
        viewHolder.itemView.setTag(entity);

        LoadImageUtil.Builder().imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default).load(entity.getLogo_s()).displayImage(viewHolder.avatar);
        String nickName = "";
        // With no nickname the numeric user id is shown instead, made into text by concatenating
        // it onto the empty string.
        if (TextUtils.isEmpty(entity.nickname)) {
            nickName += entity.userId;
        } else {
            nickName = entity.nickname;
        }
        viewHolder.name.setText(nickName);
        viewHolder.name.setTag(position);
        int linePadding = Utils.dip2px(viewHolder.itemView.getContext(), 10);
        viewHolder.expandableTextView.setPadding(0, linePadding, 0, linePadding);
        viewHolder.desc.setPadding(0, 0, 0, 0);
        Spannable span = SmileUtils.getSmiledText(getActivity(), entity.content);

        // 设置内容
        viewHolder.from.setVisibility(isTab ? View.VISIBLE : View.GONE);
        viewHolder.from.setText(getActivity().getString(R.string.text_from_group, entity.targetName));
        viewHolder.distance.setText(Utils.getDistanceAndTime(entity.lat, entity.lon, true, entity.sendTime));
        viewHolder.autoLinearLayout.setTag(entity);
        // Old thumbnails are removed because the layout is recycled; the grid is rebuilt below.
        viewHolder.autoLinearLayout.removeAllViews();
        // The grid is hidden only when pics is set and the parsed list is empty; when pics is null
        // it stays visible but holds no images.
        if (entity.pics != null && entity.getPics_s().size() == 0) {
            viewHolder.autoLinearLayout.setVisibility(View.GONE);
        } else {
            viewHolder.autoLinearLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(entity.pics)) {
            addDraweeView(viewHolder.autoLinearLayout, entity.getPics_s());
        }

        // Hidden by default and shown below only for the post's author or an admin/creator role.
        viewHolder.del.setVisibility(View.GONE);
        viewHolder.commentBtn.setTag(entity);
        viewHolder.goodBtn.setTag(entity);

        viewHolder.goodBtn.setSelected(entity.isPraise);

        viewHolder.goodBtn.setOnClickListener(mOnClickListener);
        viewHolder.commentBtn.setOnClickListener(mOnClickListener);

        if (entity.userId == GCCoreManager.getInstance().getUserInfo().getUserId() || entity.role == UITimeLineEntity.ROLE_ADMIN || entity.role == UITimeLineEntity.ROLE_CREATE) {
            viewHolder.del.setTag(entity.id);
            viewHolder.del.setVisibility(View.VISIBLE);
            viewHolder.del.setOnClickListener(view -> {
                // The id is read back from the tag, and the position captured at bind time is
                // passed to the delete dialog.
                createDialog(position, (Long) view.getTag());
            });
        }

        viewHolder.avatar.setOnClickListener(v -> {
            // The entity is looked up again at click time using the position captured at bind
            // time.
            getActivity().openShopDetail(Long.valueOf(mList.get(position).userId));
        });

        // Comment views from a recycled row are cleared before new ones are built.
        viewHolder.commentLayout.removeAllViews();

        List<UITimeLineCommentEntity> commentEntities = mList.get(position).comments;
        if (commentEntities != null && commentEntities.size() > 0) {
            viewHolder.arrow.setVisibility(View.VISIBLE);
            viewHolder.commentLayout.setVisibility(View.VISIBLE);
            // The comment view is built around commentLayout and fills it with this post's
            // comments.
            TimeLineCommentView timeLineCommentView = new TimeLineCommentView(viewHolder.commentLayout, commentEntities, fragment, entity);
            timeLineCommentView.setCommentsEnabled(FindStatusAdapter.this.isGuest());
            timeLineCommentView.setTimelineEntity(entity);
            timeLineCommentView.setFragment(fragment);
            viewHolder.comment.setText(viewHolder.itemView.getResources().getString(R.string.text_comment_count, ""));
        } else {
            viewHolder.arrow.setVisibility(View.GONE);
            viewHolder.commentLayout.setVisibility(View.GONE);
            viewHolder.comment.setText(viewHolder.itemView.getResources().getString(R.string.text_comment_count, ""));
        }

        viewHolder.good.setText(viewHolder.itemView.getResources().getString(R.string.text_good_count, entity.praiseCount));
        // The collapse-state map keyed by position keeps each post's expanded or collapsed state
        // when rows are recycled.
        viewHolder.expandableTextView.setText(span, mCollapsedStatus, position);

        // 移除span 重新设置自己的span
        Spanned sp = (Spanned) viewHolder.expandableTextView.getText();
        // A copy of the displayed text is made so its URL spans can be replaced with the app's own
        // clickable handling before the text is set again.
        SpannableStringBuilder builder = new SpannableStringBuilder(sp);
        URLSpan[] urlSpans = sp.getSpans(0, sp.length(), URLSpan.class);
        for (URLSpan span1 : urlSpans) {
            Utils.setLinkClickable(mContext, builder, span1);
        }

        viewHolder.expandableTextView.setText(builder);
    }

    /**
     * Adds one thumbnail per URL and sizes the container to a grid of at most three columns.
     */
    private void addDraweeView(ViewGroup view, final List<String> entitys) {
        int len = entitys.size();

        // Each cell is 60% of the screen width divided by three; on a 1080px wide screen that is
        // 216px.
        int width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.6f / 3);

        int tmp = Utils.dip2px(getActivity(), 100);

        if (len == 1) {
            // A single image gets a fixed 100dp square instead.
            width = tmp;
        }

        // Cell width plus the 2dp margin on each side gives the space one cell takes in the grid.
        int w = width + Utils.dip2px(getActivity(), 4);

        for (int i = 0; i < len; i++) {
            GridyDraweeView draweeView = getDraweeView(i, width, entitys.get(i));
            view.addView(draweeView);
        }

        int count;
        if (len == 4) {
            // Four images are laid out as a 2x2 square rather than three across.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w * 2, w * 2);
            view.setLayoutParams(param);
        } else {
            // Rows: more than six images gives 3, five or six gives 2 (four is handled above),
            // fewer gives 1; for example 5 images on a 216px cell make a container of 3w by 2w.
            count = len > 6 ? 3 : len >= 4 && len < 7 ? 2 : 1;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w * 3, count * w);
            view.setLayoutParams(param);
        }
    }

    /**
     * Builds one square thumbnail with 2dp margins on all sides; i is its index in the post's
     * picture list.
     */
    private GridyDraweeView getDraweeView(final int i, int width, final String url) {
        GridyDraweeView draweeView = new GridyDraweeView(getActivity());
        int margin = Utils.dip2px(getActivity(), 2);
        AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(width, width);
        params.leftMargin = margin;
        params.bottomMargin = margin;
        params.topMargin = margin;
        params.rightMargin = margin;
        draweeView.setLayoutParams(params);
        draweeView.setPressedStateOverlayId(R.color.color_transparent_half);
        LoadImageUtil.Builder().load(url).displayImage(draweeView);

        draweeView.setOnClickListener(v -> {
            // The post is read from the parent's tag, set in onBindViewHolder, so the click always
            // uses the entity currently bound to that row.
            UITimeLineEntity timeLineEntity = (UITimeLineEntity) ((ViewGroup) v.getParent()).getTag();
            List<String> list = timeLineEntity.getPicsList();
            Intent intent = new Intent(getActivity(), GalleryUrlActivity.class);
            intent.putExtra("KEY_ID", timeLineEntity.id);
            intent.putExtra("KEY_USER_ID", timeLineEntity.userId);
            intent.putExtra("KEY_TYPE", 6);
            intent.putExtra("KEY_ENTITY", list.toArray());
            // Opens the gallery at the tapped image.
            intent.putExtra("index", i);
            v.setDrawingCacheEnabled(true);
            // The thumbnail's cached drawing is the start frame of the scale-up transition,
            // anchored at half the view's x and y.
            TransitionCompat compat = TransitionCompat.makeThumbnailScaleUpAnimation(v, v.getDrawingCache(), (int) v.getX() / 2, (int) v.getY() / 2);
            ActivityCompat.startActivity(getActivity(), intent, compat.toBundle());
        });

        return draweeView;
    }

    /**
     * Shared handler for the comment and praise buttons of every row; the entity comes from the
     * button's tag.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both guest checks run before any action; either one stops the click.
            if (getActivity().checkGuest()) {
                return;
            }

            if (isGuest()) {
                getActivity().showGuestDialog();
                return;
            }

            if (v.getId() == R.id.btn_comment) {
                // 评论

                UITimeLineEntity entity = (UITimeLineEntity) v.getTag();
                // The fragment holds the target post and input mode, and is then posted on the
                // event bus so whichever subscriber handles it opens comment input for that post.
                fragment.currentStatus = entity;
                fragment.mode = BaseStatusFragment.InputMode.Comment;
                EventBusUtil.getInitialize().post(fragment);

            } else if (v.getId() == R.id.btn_good) {
                // The button is disabled at once and enabled again after one second to limit
                // repeated taps.
                v.post(() -> v.setEnabled(false));
                v.postDelayed(() -> v.setEnabled(true), 1000);

                getActivity().setViewDisableDelay(v);

                UITimeLineEntity entity = (UITimeLineEntity) v.getTag();
                // Optimistic toggle: state and count change locally before the request is sent.
                entity.isPraise = !entity.isPraise;
                v.setSelected(entity.isPraise);

                // The count before the change is kept so ObserverPraise can restore it if the
                // request fails.
                final long currentPraiseCount = entity.praiseCount;
                if (entity.isPraise) {
                    v.postDelayed(() -> v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale_up_anim)), 100);
                    entity.praiseCount++;
                } else {
                    entity.praiseCount--;
                    // Unpraising never drops the count below zero.
                    entity.praiseCount = entity.praiseCount < 0 ? 0 : entity.praiseCount;
                }

                // The new selected state tells the request whether to praise or unpraise; the
                // observer replaces the count with the server's reply.
                GCCoreManager.getInstance().timeline().Praise(new ObserverPraise(entity, currentPraiseCount), entity.id, v.isSelected()).Execute();
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Long-press dialog for a post offering copy and report; index 0 copies, index 1 reports.
     */
    void createDeleteDialog(UITimeLineEntity timeLineEntity) {
        final UITimeLineEntity entity = timeLineEntity;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.text_context_option);

        builder.setItems(new String[]{getActivity().getResources().getString(R.string
                .text_context_option_copy), getActivity().getResources().getString(R.string
                .text_context_option_report)}, (dialog, which) -> {
            // ACTION_COPY
            if (which == 0) {
                String content = entity.content;
                // Empty text is not copied and no toast is shown.
                if (!TextUtils.isEmpty(content)) {
                    clipboardManager.setText(content);
                    fragment.showToastIfVisible(R.string.toast_copied_msg);
                }
            } else if (which == 1) {
                Intent intent = new Intent(getActivity(), ShopReportActivity.class);
                intent.putExtra("KEY_TYPE", 6);
                intent.putExtra("KEY_ID", entity.id);
                intent.putExtra("KEY_USER_ID", entity.userId);
                // The report screen is started from the fragment with request code 0 and receives
                // the post's type, id and author.
                fragment.startActivityForResult(intent, 0);
            }
            dialog.dismiss();
        });

        builder.setCancelable(true);

        builder.create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UITimeLineEntity timeLineEntity = (UITimeLineEntity) parent.getTag();
        List<String> list = timeLineEntity.getPicsList();
        Intent intent = new Intent(getActivity(), GalleryUrlActivity.class);
        intent.putExtra("KEY_ID", timeLineEntity.id);
        intent.putExtra("KEY_USER_ID", timeLineEntity.userId);
        intent.putExtra("KEY_TYPE", 6);
        intent.putExtra("KEY_ENTITY", list.toArray());
        intent.putExtra("index", position);
        view.setDrawingCacheEnabled(true);
        TransitionCompat compat = TransitionCompat.makeThumbnailScaleUpAnimation(view, view.getDrawingCache(), (int) view.getX() / 2, (int) view.getY() / 2);
        ActivityCompat.startActivity(getActivity(), intent, compat.toBundle());
    }

    /**
     * Confirms deletion of the post with the given id; position identifies the row used to pick
     * the endpoint and to remove it afterwards.
     */
    public void createDialog(int position, long id) {

        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setMessage(R.string.msg_delete_timeline);

        build.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        build.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().setProgressVisible(true);
                if (mDeleteStatus == null) {
                    mDeleteStatus = new HashMap<>();
                }
                // The id is recorded before the request is sent, so later loads filter the post
                // out.
                mDeleteStatus.put(id, System.currentTimeMillis());
                // The target type picks the endpoint: 3 a group, 4 an activity, 1 a shop; any
                // other type sends no request.
                switch (getItem(position).targetType) {
                    case 3:// 群组
                        GCCoreManager.getInstance().GetTimeLineGroupRemove(new DelObserver(position), getItem(position).targetId, id).Execute();
                        break;
                    case 4:// 活动
                        GCCoreManager.getInstance().GetTimeLineActivityRemove(new DelObserver(position), getItem(position).targetId, id).Execute();
                        break;
                    case 1:// 商家
                        GCCoreManager.getInstance().GetTimeLineShopRemove(new DelObserver(position), id).Execute();
                        break;
                }
                dialog.dismiss();
            }
        });
        build.create().show();
    }

    @Override
    public UITimeLineEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public void removeItem(int position) {
        // Removes by index from the backing list; callers must call notifyDataSetChanged
        // themselves.
        mList.remove(position);
    }

    @Override
    public void removeItem(UITimeLineEntity item) {
        mList.remove(item);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public void setFragment(BaseStatusFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Receives the server's praise count for one post.
     */
    class ObserverPraise implements Observer<Integer> {

        /**
         * Count held before the optimistic change; for example 5 stays 5 even after the tap shows
         * 6.
         */
        private long defaultCount = 0;
        public UITimeLineEntity entity;

        public ObserverPraise(UITimeLineEntity entity, long l) {
            this.entity = entity;
            this.defaultCount = l;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // On failure the count goes back to the saved value, e.g. from 6 back to 5; isPraise
            // is left as toggled.
            entity.praiseCount = defaultCount;
            notifyDataSetChanged();
        }

        @Override
        public void onNext(Integer t) {
            // The server's count replaces the local guess.
            entity.praiseCount = t;
            notifyDataSetChanged();
        }
    }

    /**
     * Completes a delete request for the row at the captured position.
     */
    class DelObserver implements Observer<Boolean> {

        private int position;

        public DelObserver(int position) {
            this.position = position;
        }

        @Override
        public void onCompleted() {
            // The row is removed only once the request completes; the index is the one captured
            // when the dialog was opened.
            removeItem(position);
            notifyDataSetChanged();
            getActivity().setProgressVisible(false);
        }

        @Override
        public void onError(Throwable e) {
            // On error the row stays and the error message is shown, but the id remains in
            // mDeleteStatus.
            getActivity().setProgressVisible(false);
            getActivity().showToast(getActivity().getErrorMessage(e));
        }

        @Override
        public void onNext(Boolean t) {

        }
    }
}
