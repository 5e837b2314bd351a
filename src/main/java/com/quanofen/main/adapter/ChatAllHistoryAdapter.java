package com.quanofen.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ConversationFilter;
import unnamed.ConversationHolder;

/**
 * 显示所有聊天记录adpater
 *
 */
public class ChatAllHistoryAdapter extends ArrayListAdapter<EMConversation> {
    /**新会话列表**/
    public List<EMConversation> conversations;
    //原会话列表（备份）
    public List<EMConversation> originalConversations;
    /**
     * Conversation list. conversations and originalConversations are copies of the list passed in,
     * used by ConversationFilter.
     */
    private LayoutInflater inflater;
    /** 会话列表过滤器 **/
    private Filter filter;
    /** 会话昵称列表 **/
    public List<String> names ;
    private HashMap<Long, ActivityMyFriendEntity> friendMap;
    private List<String> pendingNames ;
    private HashMap<String, UIEMLogoEntity> logoMap;


    public ChatAllHistoryAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public ChatAllHistoryAdapter(Context context, List<EMConversation> list) {
        super(context);
        setData(list);
        inflater = LayoutInflater.from(context);
        // This constructor does not create names; it is created only in setList.
        conversations = new ArrayList<EMConversation>(list.size());
        originalConversations = new ArrayList<EMConversation>(list.size());
        originalConversations.addAll(list);
        conversations.addAll(list);
        filter = new ConversationFilter(this, null);
    }

    /**
     * 获取最后一条消息的提示
     */
    private String getMessageSummary(EMMessage message, Context context) {
        String ctrStr = "";
        switch (message.getType()) {
            case LOCATION: // 位置消息
                // Received locations format the sender id into the string; sent ones use a fixed
                // prefix.
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    ctrStr = getResString(context, R.string.location_recv);
                    ctrStr = String.format(ctrStr, message.getFrom());
                    break;
                } else {
                    ctrStr = getResString(context, R.string.location_prefix);
                }
                break;
            case IMAGE: // 图片消息
                ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                ctrStr = getResString(context, R.string.picture);
                break;
            case VOICE:// 语音消息
                ctrStr = getResString(context, R.string.voice);
                break;
            case VIDEO: // 视频消息
                ctrStr = getResString(context, R.string.video);
                break;
            case TXT: // 文本消息
                TextMessageBody txtBody = (TextMessageBody) message.getBody();
                ctrStr = txtBody.getMessage();
                break;
            case FILE: //普通文件消息
                ctrStr = getResString(context, R.string.file);
                break;
            // Unknown types show an empty summary rather than failing.
            default:
                System.err.println("error, unknow type");
                ctrStr = "";
                break;
        }

        return ctrStr;
    }

    String getResString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    public void setLogoMap(HashMap<String, UIEMLogoEntity> map){
        logoMap = map;
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<EMConversation> list) {
        super.setData(list);
        // Every new list rebuilds the copies, clears names and builds a new filter, so older
        // filter state is dropped.
        conversations = new ArrayList<EMConversation>(list.size());
        originalConversations = new ArrayList<EMConversation>(list.size());
        names = new ArrayList<String>(list.size());
        originalConversations.addAll(list);
        conversations.addAll(list);
        filter = new ConversationFilter(this, null);
    }

    public Filter getFilter(){
        if (filter == null) {
            filter = new ConversationFilter(this, null);
        }

        return filter;
    }

    public void setFriendMap(HashMap<Long, ActivityMyFriendEntity> map){
        friendMap = map;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_history, parent, false);
        }

        // The holder is created the first time an inflated view is seen and reused after that.
        ConversationHolder unitConverstion = (ConversationHolder)convertView.getTag();

        if (unitConverstion == null){
            unitConverstion = new ConversationHolder(null);
            unitConverstion.nameText = ((TextView) convertView.findViewById(R.id.name));
            unitConverstion.unreadText =((TextView) convertView.findViewById(R.id.unread_msg_number));
            unitConverstion.messageText = ((TextView) convertView.findViewById(R.id.message));
            unitConverstion.timeText = ((TextView) convertView.findViewById(R.id.time));
            unitConverstion.avatarImage = ((ImageView) convertView.findViewById(R.id.avatar));
            unitConverstion.stateView = (convertView.findViewById(R.id.msg_state));
            unitConverstion.headerLayout =
            (RelativeLayout)convertView.findViewById(R.id.goup_head);
            unitConverstion.senderText = ((TextView) convertView.findViewById(R.id.list_item_text));
            convertView.setTag(unitConverstion);
        }
        // Hidden first because recycled rows may still show the sender label of a group row.
        unitConverstion.senderText.setVisibility(View.GONE);
        // 获取与此用户/群组的会话
        EMConversation conversation = getItem(position);
        // 获取用户username或者群组groupid
        String username = conversation.getUserName();
        if (conversation.getIsGroup()) {
            // 群聊消息，显示群聊头像
            Long showName = com.quanofen.main.util.Utils.getLong(conversation.getLastMessage().getFrom());
            if(friendMap != null && friendMap.get(showName) != null) {
                unitConverstion.senderText.setVisibility(View.VISIBLE);
                unitConverstion.senderText.setText("["+friendMap.get(showName).getShowName()+"]");
            }

            // Group name and logo come from logoMap keyed by group id. If there is no entry, only
            // the default avatar is set, and the name keeps whatever text the view had.
            if (logoMap != null && logoMap.get(username) != null){
                LoadImageUtil.Builder()
                        .imageOptions(com.quanofen.main.R.drawable.default_image_group, com.quanofen.main.R.drawable.default_image_group)
                        .load(logoMap.get(username).getLogo_s())
                        .displayImage(unitConverstion.avatarImage);
                unitConverstion.nameText.setText(logoMap.get(username).getShowName());
            }else
            unitConverstion.avatarImage.setImageResource(R.drawable.default_image_group);
        }else{
            //单聊消息
            unitConverstion.nameText.setText(username);
            Long showName = com.quanofen.main.util.Utils.getLong(username);
            if (friendMap!= null && friendMap.get(showName) != null){
                LoadImageUtil.Builder()
                        .imageOptions(R.drawable.defalut_man, R.drawable.defalut_man)
                        .load(friendMap.get(showName).getLogo_s())
                        .displayImage(unitConverstion.avatarImage);
                unitConverstion.nameText.setText(friendMap.get(showName).getShowName());
            }else{
                unitConverstion.avatarImage.setImageResource(R.drawable.defalut_man);
            }

            // The "admin" account always gets its own icon, whatever friendMap holds.
            if (username.equalsIgnoreCase("admin")) {
                unitConverstion.avatarImage.setImageResource(R.drawable.ai_ico);

            }
        }
        // names collects each shown display name once, as rows are drawn.
        if(!names.contains(unitConverstion.nameText.getText().toString())){
            names.add(unitConverstion.nameText.getText().toString());
        }

        if (conversation.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
            unitConverstion.unreadText.setText(String.valueOf(conversation.getUnreadMsgCount()));
            unitConverstion.unreadText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the row layout does not shift when the count clears.
            unitConverstion.unreadText.setVisibility(View.INVISIBLE);
        }

        // Empty conversations leave the message, time and state views as the recycled row had
        // them.
        if (conversation.getMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = conversation.getLastMessage();
            unitConverstion.messageText.setText(SmileUtils.getSmiledText(getContext(), getMessageSummary(lastMessage, getContext())),
                    TextView.BufferType.SPANNABLE);

            unitConverstion.timeText.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // The failure marker shows only for outgoing messages that failed to send.
            if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
                unitConverstion.stateView.setVisibility(View.VISIBLE);
            } else {
                unitConverstion.stateView.setVisibility(View.GONE);
            }

        }
        return convertView;
    }
}
