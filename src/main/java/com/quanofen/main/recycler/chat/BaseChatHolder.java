/*
 * Base holder for one chat message row. It finds the shared bubble views and binds the sender
 * avatar, nickname, read receipt and send status from an EMMessage. It also sends messages through
 * the chat SDK. Callers set shared state with setDistance, setUsername and setMemberHashMap, then
 * call handleMessage and setTimestamp on each bind. The other holders shown call
 * super.handleMessage first, except BaseNotifyViewHolder, which skips it. Every send result goes
 * through updateSendedView, which applies its view changes on the activity's UI thread.
 */
package com.quanofen.main.recycler.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CycleView;

import java.util.Date;
import java.util.HashMap;

public class BaseChatHolder extends BaseViewHolder{

    /**
     * Prefix for the timestamp text. It is empty by default, so the shown text then starts with a
     * single space.
     */
    private String distance = "";
    /**
     * Cast from the item view's context in the constructor, so rows must be inflated with a
     * ChatActivity context or construction throws ClassCastException.
     */
    protected ChatActivity activity;

    protected String username;

    //每条消息外框
    public View containerLayout;

    // 用户头像
    public CycleView avatar;
    // 用户id
    public TextView useridText;
    // 发送状态progressBar
    public ProgressBar progressBar;
    // 发送状态
    public ImageView statusImageView;
    // 是否已读标识
    public TextView ackTextView;
    // 时间戳前的线
    public View lineView;
    // 时间戳textview
    public TextView timestamp;

    /**
     * Member lookup keyed by the sender id parsed with Utils.getLong. When no entry is found, the
     * avatar gets an empty URL and the nickname shows the raw sender id.
     */
    private HashMap<Long, ActivityMyFriendEntity> memberHashMap;

    public BaseChatHolder(View itemView) {
        super(itemView);

        activity = (ChatActivity) itemView.getContext();

        containerLayout = itemView.findViewById(R.id.container);

        avatar = (CycleView) itemView.findViewById(R.id.iv_userhead);
        useridText = (TextView) itemView.findViewById(R.id.tv_username);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        statusImageView = (ImageView) itemView.findViewById(R.id.msg_status);
        ackTextView = (TextView) itemView.findViewById(R.id.tv_ack);
        lineView = itemView.findViewById(R.id.ll_timestamp);
        timestamp = (TextView) itemView.findViewById(R.id.timestamp);

        if(avatar != null) {
            // 设置ciycleView样式
            avatar.setCornerRadius(R.dimen.size_4dp);
            avatar.setScaleType(ImageView.ScaleType.CENTER);
            // The click handler reads the EMMessage that handleMessage stores as the avatar's tag.
            // It opens the shop detail for the sender id parsed as a long.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    EMMessage emm = (EMMessage)view.getTag();

                    long shopId = Utils.getLong(emm.getFrom());

                    activity.openShopDetail(shopId);
                }
            });
        }
    }


    public Context getContext(){

        return itemView.getContext();
    }

    /**
     * 设置此条消息在recyclerView中的显示样式
     * @param emMessage
     */
    public void handleMessage(EMMessage emMessage){
        EMMessage.ChatType chatType = emMessage.getChatType();
        // Member entry for the sender, or null when no map is set or the sender is not in it.
        ActivityMyFriendEntity entity = null;
        if (memberHashMap != null)
            entity = memberHashMap.get(Utils.getLong(emMessage.getFrom()));

        if(avatar != null) {
            // 设置ciycleView样式
            avatar.setCornerRadius(R.dimen.size_4dp);
            avatar.setTag(emMessage);
            avatar.setScaleType(ImageView.ScaleType.CENTER);

            // Without a member entry, an empty URL is loaded with the default face icon as
            // placeholder and failure image.
            if(entity != null)
                LoadImageUtil.Builder()
                        .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                        .load(entity.getLogo_s()).displayImage(avatar);
            else
                LoadImageUtil.Builder()
                        .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                        .load("").displayImage(avatar);
        }

        //set nickname
        if(useridText != null)
            useridText.setVisibility(View.GONE);
        // The nickname is hidden first so recycled rows reset. It is then shown only for received
        // group-chat messages, using the member's display name or the raw sender id.
        if (useridText != null &&
                chatType == EMMessage.ChatType.GroupChat && emMessage.direct == EMMessage.Direct.RECEIVE) {// 如果是群聊信息, 显示信息的发送人名称

            useridText.setVisibility(View.VISIBLE);

            if(useridText != null && entity != null)
                useridText.setText(entity.getShowName());
            else if(useridText != null)
                useridText.setText(emMessage.getFrom());

        }

        // Outgoing one-to-one messages only display their read receipt. Everything else goes to
        // the branch that may acknowledge reading.
        if (emMessage.direct == EMMessage.Direct.SEND && chatType != EMMessage.ChatType.GroupChat) { //获取消息状态

            if (ackTextView != null) {

                if (emMessage.isAcked) {
                    ackTextView.setVisibility(View.VISIBLE);
                } else {
                    ackTextView.setVisibility(View.INVISIBLE);
                }
            }


        } else {

            // For a received one-to-one message that is not yet acked and not voice, binding the
            // row counts as reading it. The local flags are set before the read ack is sent, and
            // any SDK exception is only logged.
            if (!emMessage.isAcked && chatType != EMMessage.ChatType.GroupChat && emMessage.getType() != EMMessage.Type.VOICE) {
                try {
                    emMessage.isAcked = true;
                    emMessage.setUnread(false);

                    EMChatManager.getInstance().ackMessageRead(emMessage.getFrom(), emMessage.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only outgoing text messages get status handling here. Layouts for sent text must contain
        // both progressBar and statusImageView.
        if (emMessage.direct == EMMessage.Direct.SEND) {
            if (emMessage.getType() == EMMessage.Type.TXT) {

                switch (emMessage.status) {

                    case SUCCESS:
                        progressBar.setVisibility(View.INVISIBLE);
                        statusImageView.setVisibility(View.GONE);

                        break;
                    case FAIL:
                        progressBar.setVisibility(View.INVISIBLE);
                        statusImageView.setVisibility(View.VISIBLE);

                        break;
                    case INPROGRESS:
                        progressBar.setVisibility(View.VISIBLE);
                        statusImageView.setVisibility(View.GONE);

                        break;
                    default:

                        // Any other status, such as a newly created message, starts an actual send
                        // from this bind.
                        sendMsgInBackground(emMessage, this);   //如果状态不对，直接发送消息

                        break;
                }
            }
        }
    }


    /**
     * Switches the row to its sending look and hands the message to the SDK. Success and error
     * both call updateSendedView, which decides from message.status. Progress callbacks are
     * ignored.
     */
    public void sendMsgInBackground(EMMessage message, final BaseChatHolder holder) {

        if(holder.statusImageView != null)
            holder.statusImageView.setVisibility(View.GONE);

        if (holder.progressBar != null)
            holder.progressBar.setVisibility(View.VISIBLE);

        EMCallBack callBack = new EMCallBack() {
            @Override
            public void onSuccess() {

                updateSendedView(message, holder);
            }

            @Override
            public void onError(int i, String s) {

                updateSendedView(message, holder);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        };

        EMChatManager.getInstance().sendMessage(message, callBack);
    }




    public void setDistance(String distance){
        this.distance = distance;
    }

    public void setUsername(String username){
        this.username = username;
    }

    public void setMemberHashMap(HashMap<Long, ActivityMyFriendEntity> memberHashMap){
        this.memberHashMap = memberHashMap;
    }


    /**
     * Tags the status views with the adapter position and decides whether this row shows a time
     * header relative to the previous message.
     */
    public void setTimestamp(final EMMessage message, EMMessage preMessage, int position){

        if (progressBar != null)
            progressBar.setTag(position);

        if (message.direct == EMMessage.Direct.SEND && statusImageView != null) {
            statusImageView.setTag(position);
            // Tapping the failure icon asks the activity to resend, passing a code per message
            // type (TXT 5, VOICE 6, IMAGE 7, LOCATION 8); other types do nothing. The position is
            // read from the tag, so the latest bind's value is used.
            statusImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重发消息
                    int position = (Integer) v.getTag();

                    if (message.getType() == EMMessage.Type.TXT)
                        activity.onResendRequest(5, position);
                    else if (message.getType() == EMMessage.Type.VOICE)

                        activity.onResendRequest(6, position);
                    else if (message.getType() == EMMessage.Type.IMAGE)
                        activity.onResendRequest(7, position);
                    else if (message.getType() == EMMessage.Type.LOCATION)
                        activity.onResendRequest(8, position);

                }
            });
        }

        // The first row always shows its header. Later rows hide it when
        // Utils.isCloseEnough(current, previous) is true and show it otherwise. With no previous
        // message, their visibility is left as it was.
        if (position == 0 && timestamp != null) {

            // The text is the distance, a space and the SDK-formatted message time. lineView is
            // toggled together with timestamp, so layouts with a timestamp need it too.
            timestamp.setText(distance + " " + DateUtils.getTimestampString(new Date(message.getMsgTime())));
            timestamp.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else if (timestamp != null && preMessage != null) {
            if (Utils.isCloseEnough(message.getMsgTime(), preMessage.getMsgTime())) {

                timestamp.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            } else {


                timestamp.setText(distance + " " + DateUtils.getTimestampString(new Date(message.getMsgTime())));

                timestamp.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Posts to the activity's UI thread, so it can be called from SDK callbacks. SUCCESS hides the
     * progress bar and status icon (INVISIBLE for FILE, GONE otherwise). FAIL hides the progress
     * bar, shows the retry icon and shows a toast. Any other status leaves the views unchanged.
     */
    public void updateSendedView(final EMMessage message, final BaseChatHolder holder){

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (message.status == EMMessage.Status.SUCCESS) {
                    if (message.getType() == EMMessage.Type.FILE) {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.statusImageView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.statusImageView.setVisibility(View.GONE);
                    }

                } else if (message.status == EMMessage.Status.FAIL) {

                    if (message.getType() == EMMessage.Type.FILE) {
                        holder.progressBar.setVisibility(View.INVISIBLE);

                    } else {
                        holder.progressBar.setVisibility(View.INVISIBLE);

                    }

                    holder.statusImageView.setVisibility(View.VISIBLE);
                    activity.showToast(activity.getString(R.string.send_fail) + activity.getString(R.string.connect_failuer_toast));
                }
            }
        });
    }


}
