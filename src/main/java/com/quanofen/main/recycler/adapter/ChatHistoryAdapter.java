/*
 * Shows EMConversation rows with avatar, display name, last text message, time and unread count,
 * and filters them by display name. allItems holds every conversation from setList, while items is
 * what the list shows: a copy of allItems until the Filter publishes a subset. Names and avatars
 * come from groupMap for group conversations and from userInfoHashMap, keyed by the user name
 * through Utils.getLong, for single chats; both maps may be absent, and the raw user name is shown
 * then. groupUsers is a per-group store of GroupLogoEntity objects that callers fill and query,
 * holding at most one entry per userId.
 */
package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.main.R;
import com.quanofen.main.recycler.listener.OnItemClickListener;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.group.GroupLogoEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表: 头像, 名称 (群用群名, 单聊用好友名), 最后一条消息, 时间和未读数. 可按名称过滤.
 */
public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryAdapter.ViewHolder> {

    /**
     * Holds the row views, looked up once for each inflated row_chat_history view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView time;
        public TextView message;
        public TextView unreadLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            message = (TextView) itemView.findViewById(R.id.message);
            unreadLabel = (TextView) itemView.findViewById(R.id.unread_msg_number);
        }
    }

    private final Context context;
    /**
     * The rows on screen; replaced by setList and by filter results.
     */
    public List<EMConversation> items = new ArrayList<>();
    /**
     * The full list the filter always searches, so narrowing and then widening the constraint
     * brings rows back.
     */
    private List<EMConversation> allItems = new ArrayList<>();
    private HashMap<String, UIEMLogoEntity> groupMap;
    private HashMap<Long, ActivityMyFriendEntity> userInfoHashMap;
    /**
     * Entry lists keyed by group id; addGroupUserLogo keeps one entry per userId in each list.
     */
    private final Map<String, List<GroupLogoEntity>> groupUsers = new HashMap<>();
    private OnItemClickListener onItemClickListener;
    private Filter filter;

    public ChatHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setList(List<EMConversation> list) {
        // Both lists are new copies, so later changes to the caller's list do not reach the
        // adapter, and null gives empty lists. Any earlier filter result is dropped.
        allItems = list == null ? new ArrayList<EMConversation>() : new ArrayList<>(list);
        items = new ArrayList<>(allItems);
        notifyDataSetChanged();
    }

    public EMConversation getItem(int position) {
        return items.get(position);
    }

    /**
     * Removes the conversation from both lists, so a later filter pass does not bring it back.
     */
    public void removeItem(EMConversation conversation) {
        items.remove(conversation);
        allItems.remove(conversation);
    }

    /**
     * Every row is redrawn, because names and avatars depend on this map.
     */
    public void setGroupMap(HashMap<String, UIEMLogoEntity> map) {
        groupMap = map;
        notifyDataSetChanged();
    }

    public void setUserInfoHashMap(HashMap<Long, ActivityMyFriendEntity> map) {
        userInfoHashMap = map;
        notifyDataSetChanged();
    }

    /**
     * 清掉已存的群成员头像, 下次显示时重新取.
     */
    public void clearGroupUsers() {
        groupUsers.clear();
    }

    public boolean isExistsGroupUser(String groupId, long userId) {
        return findGroupUser(groupId, userId) != null;
    }

    /**
     * For each incoming user, an entry with the same userId is removed and the new one appended,
     * so replaced users move to the end, and duplicates within the input collapse to the last one.
     * Example: [A(1), B(2)] plus [B'(2), C(3)] gives [A(1), B'(2), C(3)]. A null input changes
     * nothing and redraws nothing.
     */
    public void addGroupUserLogo(String groupId, List<GroupLogoEntity> users) {
        if (users == null) {
            return;
        }
        List<GroupLogoEntity> list = groupUsers.get(groupId);
        if (list == null) {
            list = new ArrayList<>();
            groupUsers.put(groupId, list);
        }
        for (GroupLogoEntity user : users) {
            GroupLogoEntity old = findGroupUser(groupId, user.userId);
            if (old != null) {
                list.remove(old);
            }
            list.add(user);
        }
        notifyDataSetChanged();
    }

    public void removeGroupUser(String groupId, long userId) {
        GroupLogoEntity user = findGroupUser(groupId, userId);
        if (user != null) {
            // get cannot return null here, because findGroupUser only returns a user taken from an
            // existing list.
            groupUsers.get(groupId).remove(user);
            notifyDataSetChanged();
        }
    }

    /**
     * Linear search by userId in the group's list; returns null when the group or the user is not
     * there.
     */
    private GroupLogoEntity findGroupUser(String groupId, long userId) {
        List<GroupLogoEntity> list = groupUsers.get(groupId);
        if (list != null) {
            for (GroupLogoEntity user : list) {
                if (user.userId == userId) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * Used by both the filter and onBindViewHolder, so rows are matched on the same name they
     * show.
     */
    String getShowName(EMConversation conversation) {
        String username = conversation.getUserName();
        if (conversation.getIsGroup()) {
            UIEMLogoEntity group = groupMap == null ? null : groupMap.get(username);
            return group != null ? group.getShowName() : username;
        }
        // When no friend entry matches the parsed key, the raw user name is shown.
        ActivityMyFriendEntity friend = userInfoHashMap == null ? null : userInfoHashMap.get(Utils.getLong(username));
        return friend != null ? friend.getShowName() : username;
    }

    public Filter getFilter() {
        // Built once and reused, so every call returns the same Filter.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<EMConversation> result = new ArrayList<>();
                    for (EMConversation conversation : allItems) {
                        // A null or empty constraint keeps every conversation. Otherwise the test
                        // is a case-sensitive substring match on the shown name, so "ab" matches
                        // "labs" but not "AB".
                        if (constraint == null || constraint.length() == 0
                                || getShowName(conversation).contains(constraint)) {
                            result.add(conversation);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // items becomes the filter's own result list; allItems is left unchanged.
                    items = (List<EMConversation>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EMConversation conversation = getItem(position);
        String username = conversation.getUserName();
        holder.name.setText(getShowName(conversation));
        // Groups and single chats use different default drawables and different maps; a missing
        // entry passes null to load.
        if (conversation.getIsGroup()) {
            UIEMLogoEntity group = groupMap == null ? null : groupMap.get(username);
            LoadImageUtil.Builder().imageOptions(R.drawable.default_image_group, R.drawable.default_image_group)
                    .load(group == null ? null : group.getLogo_s()).displayImage(holder.avatar);
        } else {
            ActivityMyFriendEntity friend = userInfoHashMap == null ? null : userInfoHashMap.get(Utils.getLong(username));
            LoadImageUtil.Builder().imageOptions(R.drawable.defalut_man, R.drawable.defalut_man)
                    .load(friend == null ? null : friend.getLogo_s()).displayImage(holder.avatar);
        }
        // Both branches set visibility because a recycled row may carry another row's state.
        // INVISIBLE instead of GONE keeps the label's space in the row.
        if (conversation.getUnreadMsgCount() > 0) {
            holder.unreadLabel.setText(String.valueOf(conversation.getUnreadMsgCount()));
            holder.unreadLabel.setVisibility(View.VISIBLE);
        } else {
            holder.unreadLabel.setVisibility(View.INVISIBLE);
        }
        // getLastMessage is asked only when the conversation has messages; otherwise the row gets
        // empty text and time, which also clears anything left from a recycled row.
        EMMessage last = conversation.getMsgCount() == 0 ? null : conversation.getLastMessage();
        if (last != null) {
            // Only text bodies are shown; any other body type gives an empty summary but still
            // shows the message time.
            String summary = last.getBody() instanceof TextMessageBody
                    ? ((TextMessageBody) last.getBody()).getMessage() : "";
            holder.message.setText(SmileUtils.getSmiledText(context, summary), TextView.BufferType.SPANNABLE);
            holder.time.setText(DateUtils.getTimestampString(new Date(last.getMsgTime())));
        } else {
            holder.message.setText("");
            holder.time.setText("");
        }
        // Position is read with getAdapterPosition at click time rather than the bound position,
        // so it stays correct after inserts or removals that do not rebind the row. It is
        // NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returns true even with no listener, so a long press is always consumed and no
                // click follows.
                return true;
            }
        });
    }
}
