/*
 * Shows one conversation's message history in a RecyclerView. The constructor copies the SDK
 * conversation's messages into the list. getItemViewType turns each message's body type, direction
 * and, for text, a code from MessageFactory into a view type id. createViewByMessage inflates a
 * matching layout and holder, and onBindViewHolder runs bindBaseView for the shared fields and
 * then one handler per type. Sender profiles and the distance prefix are set from outside and
 * trigger a full rebind. Unsent messages are sent during binding, and SDK callbacks post their
 * view changes back through the activity's UI thread, so the context must be a BaseActivity and
 * several paths also need a ChatActivity.
 */
package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.easemob.util.LatLng;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.BaseUserInfo;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.activity.group.GroupDetailActivity;
import com.quanofen.main.activity.shop.ProductDetailActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.util.ImageUtils;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CycleView;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.activity.ShowBigImageActivity;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;

import unnamed.MessageFactory;
import unnamed.JsonConverter;
import unnamed.TypeToken;

/**
 * 聊天记录adapter
 * 
 */
public class MessageAdapter extends RecyclerArrayAdapter<EMMessage, MessageAdapter.BaseHolder> {

    /**
     * Log tag used when an image upload succeeds.
     */
    private static final String TAG = "msg";
    public static final String VOICE_DIR = "chat/audio/";
    public static final String VIDEO_DIR = "chat/video";
    public static final String IMAGE_DIR = "chat/image/";
    // 显示消息的时间 距离
    private String distance = "";
    
    // 会话对象的用户名
    String username;

    /**
     * Same object as activity, kept as a Context for inflation, string lookup and Intent
     * construction.
     */
    Context context;

    /**
     * The constructor casts the given context to BaseActivity, so the adapter can only be built
     * from one. UI-thread posts, toasts, progress display and navigation all go through this
     * reference.
     */
    BaseActivity activity;

    /**
     * Created once from the context and reused for every row inflated in createViewByMessage.
     */
    private LayoutInflater inflater;

    /**
     * Sender id to profile lookup supplied by setMemberHashMap. It stays null until then, and
     * bindBaseView then shows the placeholder avatar and the raw sender id.
     */
    private HashMap<Long, ActivityMyFriendEntity> userInfoHashMap;

    /**
     * View type ids. Each body kind has one id for received and one for sent messages, so the two
     * directions use different layouts while sharing one holder class; getItemViewType can also
     * return -1.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
    private static final int MESSAGE_TYPE_SENT_VOICE = 6;
    private static final int MESSAGE_TYPE_RECV_VOICE = 7;
    
    /**
     * Address, order, card and product ids below are text messages that MessageFactory recognises
     * as structured content rather than plain text.
     */
    private static final int MESSAGE_TYPE_RECV_TXT_ADDRESS = 8;
    private static final int MESSAGE_TYPE_SENT_TXT_ADDRESS = 9;
    
    private static final int MESSAGE_TYPE_RECV_TXT_INIT_ORDER = 10;
    private static final int MESSAGE_TYPE_SENT_TXT_INIT_ORDER = 11;

    private static final int MESSAGE_TYPE_RECV_TXT_CARD = 12;
    private static final int MESSAGE_TYPE_SENT_TXT_CARD = 13;

    private static final int MESSAGE_TYPE_RECV_TXT_PRODUCT = 14;
    private static final int MESSAGE_TYPE_SENT_TXT_PRODUCT = 15;

    /**
     * System notices use a single id whatever their direction.
     */
    private static final int MESSAGE_TYPE_SYSTEM = 16;

    /**
     * Loads every message the SDK conversation for username holds at construction time. The
     * chatType argument is not read.
     */
    public MessageAdapter(Context context, String username, int chatType) {
        this.username = username;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.activity = (BaseActivity) context;
        addAll(EMChatManager.getInstance().getConversation(username).getAllMessages());
    }

    /**
     * Pairs each view type id with a layout resource and the holder subclass whose lookups fit
     * that layout. onBindViewHolder casts holders back using the same ids, so this switch and that
     * one must stay in step. Direction pairs share a holder class but inflate different layouts.
     */
    private BaseHolder createViewByMessage(final int viewType,final ViewGroup parent) {
        BaseHolder holder = null;
        switch (viewType) {
        case MESSAGE_TYPE_RECV_TXT:
            {
                // attachToRoot is false so RecyclerView attaches the row itself, while parent
                // still supplies the layout params.
                final View ret = inflater.inflate(2130968896, parent, false); 
                holder = new TextViewHolder(ret);
                break;
            }
        case MESSAGE_TYPE_SENT_TXT:
            {
                final View ret = inflater.inflate(2130968907, parent, false); 
                holder = new TextViewHolder(ret);
                break;
            }
        case MESSAGE_TYPE_SENT_IMAGE:
            {
                final View ret = inflater.inflate(2130968908, parent, false); 
                holder = new ImageViewHolder(ret);
                break;
            }
        case MESSAGE_TYPE_SENT_LOCATION:
            {
                final View ret = inflater.inflate(2130968906, parent, false); 
                holder = new LocationViewHolder(ret);
                break;
            }
        case MESSAGE_TYPE_RECV_LOCATION:
            {
                final View ret = inflater.inflate(2130968893, parent, false); 
                holder = new LocationViewHolder(ret);
                break;
            }
        case MESSAGE_TYPE_RECV_IMAGE:
            {
                final View ret = inflater.inflate(2130968897, parent, false); 
                holder = new ImageViewHolder(ret);
                break;
            }
        case MESSAGE_TYPE_SENT_VOICE:
            {
                final View ret = inflater.inflate(2130968910, parent, false); 
                holder = new VoiceViewHolder(ret);
                break;
            }
        case MESSAGE_TYPE_RECV_VOICE:
            {
                final View ret = inflater.inflate(2130968899, parent, false); 
                holder = new VoiceViewHolder(ret);
                break;
            }
        case MESSAGE_TYPE_RECV_TXT_ADDRESS:
            {
                final View ret = inflater.inflate(2130968889,parent, false);
                holder = new AddressViewHolder(ret);
                break;
            }
        case MESSAGE_TYPE_SENT_TXT_ADDRESS:
            {
                final View ret = inflater.inflate(2130968902,parent, false);
                holder = new AddressViewHolder(ret);
                break;
            }
        case MESSAGE_TYPE_RECV_TXT_INIT_ORDER:
            {
                final View ret = inflater.inflate(2130968892,parent, false);
                holder = new OrderViewHolder(ret);
                break;
            }

        case MESSAGE_TYPE_SENT_TXT_INIT_ORDER:
            {
                final View ret = inflater.inflate(2130968905,parent, false);
                holder = new OrderViewHolder(ret);
                break;
            }

        case MESSAGE_TYPE_RECV_TXT_CARD:
            {
                final View ret = inflater.inflate(2130968891,parent, false);
                holder = new CardViewHolder(ret);
                break;
            }

        case MESSAGE_TYPE_SENT_TXT_CARD:
            {
                final View ret = inflater.inflate(2130968903,parent, false);
                holder = new CardViewHolder(ret);
                break;
            }

        case MESSAGE_TYPE_RECV_TXT_PRODUCT:
            {
                final View ret = inflater.inflate(2130968898,parent, false);
                holder = new ProductViewHolder(ret);
                break;
            }

        case MESSAGE_TYPE_SENT_TXT_PRODUCT:
            {
                final View ret = inflater.inflate(2130968909,parent, false);
                holder = new ProductViewHolder(ret);
                break;
            }

        case MESSAGE_TYPE_SYSTEM:
            {
                final View ret = inflater.inflate(2130968919,parent, false);
                holder = new SystemViewHolder(ret);
                break;
            }
        default:
            {
                // File, video and command messages (-1) get a bare sent text row.
                final View ret = inflater.inflate(2130968907, parent, false);
                // This is a plain BaseHolder, so onBindViewHolder must not cast -1 rows to any
                // subclass.
                holder = new BaseHolder(ret);
                break;
            }
        }
        return holder;
    }

     @Override
     public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows are inserted or removed above
        // it.
        return position;
     }

     /**
      * 获取item类型
      */
     @Override
     public int getItemViewType(int position) {
         // -1 is returned for body types other than text, image, location and voice;
         // createViewByMessage gives it a bare row that binds only the shared fields.
         int type = -1;
         // Direction picks between each RECEIVE/SEND pair. Only text messages are split further,
         // by the code MessageFactory reads from the message.
         EMMessage message = getItem(position);
         if (message.getType() == EMMessage.Type.TXT) {

             // 根据文字消息携带的卡片类型编码区分
             switch (MessageFactory.getTypeFromMessage(message)) {
                 // Example: a received text message whose code is 102 becomes
                 // MESSAGE_TYPE_RECV_TXT_CARD (12), which inflates the received card layout with a
                 // CardViewHolder and is bound by handleCardMessage.
                 case 102:
                     type = message.direct == EMMessage.Direct.RECEIVE ? 
                             MESSAGE_TYPE_RECV_TXT_CARD : MESSAGE_TYPE_SENT_TXT_CARD;
                     break;

                 // Codes 100 and 106 both resolve to the order ids, so the two kinds share a
                 // layout and onBindViewHolder binds them with the same handleOrderMessage.
                 case 100:
                     type = message.direct == EMMessage.Direct.RECEIVE ? 
                             MESSAGE_TYPE_RECV_TXT_INIT_ORDER : MESSAGE_TYPE_SENT_TXT_INIT_ORDER;
                     break;

                 case 106:
                     type = message.direct == EMMessage.Direct.RECEIVE ? 
                             MESSAGE_TYPE_RECV_TXT_INIT_ORDER : MESSAGE_TYPE_SENT_TXT_INIT_ORDER;
                     break;

                 case 101:
                     type = message.direct == EMMessage.Direct.RECEIVE ? 
                             MESSAGE_TYPE_RECV_TXT_ADDRESS : MESSAGE_TYPE_SENT_TXT_ADDRESS;
                     break;

                 // Code 103 ignores direction and always yields MESSAGE_TYPE_SYSTEM.
                 case 103:
                     type = MESSAGE_TYPE_SYSTEM;
                     break;

                 case 104:
                     type = message.direct == EMMessage.Direct.RECEIVE ? 
                             MESSAGE_TYPE_RECV_TXT_PRODUCT : MESSAGE_TYPE_SENT_TXT_PRODUCT;
                     break;
            
                 // Any other code falls back to a plain text row, choosing the received or sent
                 // layout by direction.
                 default:
                     type = message.direct == EMMessage.Direct.RECEIVE ? 
                             MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
                     break;
             }

        } else if (message.getType() == EMMessage.Type.IMAGE) {
             // Image, location and voice messages are split by direction only. Other body types
             // fall through and keep -1.
             type = message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;

        } else if (message.getType() == EMMessage.Type.LOCATION) {
             type = message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
        } else if (message.getType() == EMMessage.Type.VOICE) {
             type = message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
        }
         return type;
     }

     /**
      * 设置item种类数,消息种类数
      */
    public int getViewTypeCount() {
        return 19;
    }

    

    /**
     * 根据消息id查找消息
     * 
     * @param msgId
     * @return
     */
    public EMMessage getMessage(String msgId) {
        // Scans from the newest end backwards, so recent messages are found after few comparisons.
        // Ids are compared ignoring case. Returns null when nothing matches; for an empty adapter
        // the loop does not run and null is returned at once.
        for(int i=getItemCount()-1;i>=0;i--){
            if(getItem(i).getMsgId().equalsIgnoreCase(msgId)){
                return  getItem(i);
            }
        }
        return null;
    }

    public void refresh() {
        // Full rebind without diffing: every visible row reruns bindBaseView and its type handler,
        // including their send and ack side effects.
        notifyDataSetChanged();
    }

    /**
     * [填充气泡数据 填充时间？]
     * 
     * @param position
     * @param baseHolder
     */
    public void bindBaseView(final int position, final BaseHolder baseHolder) {
        // Fills the fields every row type shares. It also changes the message: it marks it read
        // locally, may send a read ack, and wires the resend tap for sent rows. Binding a row
        // therefore counts as viewing it.
        final EMMessage item = getItem(position);
        // Clearing the unread flag here means scrolling a message into view is enough to mark it
        // read locally.
        item.setUnread(false);
        EMMessage.ChatType chatType = item.getChatType();
        final ActivityMyFriendEntity user; 
        if (userInfoHashMap!=null) {
            // The sender id is parsed from the from field with Utils.getLong. A missing map or
            // missing entry leaves user null, and the later steps fall back to the raw id and the
            // placeholder image.
            user = userInfoHashMap.get(Utils.getLong(item.getFrom()));
        }else{
            user = null;
        }
        
        // 加载头像
        if (baseHolder.avatar!=null) {
            // Tagging the avatar with the message lets avatarClickListener and
            // mOnCreateContextMenuListener recover it later from the view alone.
            baseHolder.avatar.setTag(item);
            if (user!=null) {
                LoadImageUtil.Builder().imageOptions(2130838194, 2130838194)
                    .load(user.getLogo_s()).displayImage(baseHolder.avatar);
            }else{
                // Holders are recycled, so the avatar is loaded on both branches; otherwise a row
                // without a profile would keep the image of whoever used the holder before.
                LoadImageUtil.Builder().imageOptions(2130838194, 2130838194)
                    .load("").displayImage(baseHolder.avatar);
            }
        }

        // Reset on every bind because holders are recycled. Only received group messages show a
        // sender label, using the profile name or else the raw from id.
        baseHolder.useridText.setVisibility(View.GONE);
        if (chatType==EMMessage.ChatType.GroupChat && item.direct== EMMessage.Direct.RECEIVE) {
            baseHolder.useridText.setVisibility(View.VISIBLE);
            if (baseHolder.useridText != null && user!=null) {
                baseHolder.useridText.setText(user.getShowName());
            } else if (baseHolder.useridText != null) {
                baseHolder.useridText.setText(item.getFrom());
            }
        }
   
        if (item.direct == EMMessage.Direct.SEND && chatType != EMMessage.ChatType.GroupChat) {
            // Sent one-to-one rows show the ack label once isAcked is true. INVISIBLE keeps the
            // label's space, so the bubble does not shift when the ack arrives.
            if (baseHolder.ackTextView!=null) {
                if (item.isAcked) {
                    baseHolder.ackTextView.setVisibility(View.VISIBLE);
                } else {
                    baseHolder.ackTextView.setVisibility(View.INVISIBLE);
                }
            }
        }else{
            //如果是接收的消息,如果不是群聊则再这里确认已读
            //语音消息不再这里确认，在item点击的时候确认
            if (!item.isAcked 
                && chatType != EMMessage.ChatType.GroupChat
                && item.getType() != EMMessage.Type.VOICE
                    ) {
                // isAcked is set before the call, so a later rebind does not send a second ack. If
                // ackMessageRead throws, the flag stays true and the exception is only printed.
                // Voice is excluded because its read state drives the unread marker in
                // handleVoiceMessage.
                try {
                    item.isAcked = true;
                    EMChatManager.getInstance().ackMessageRead(item.getFrom(), item.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 如果是发送的消息再下面填充状态 设置状态监听
        if (item.direct== EMMessage.Direct.SEND && baseHolder.statusImageView!=null) {
            // The position is stored on the view at bind time and read back at click time, while
            // item is the message captured by this bind. Each rebind replaces both together.
            baseHolder.statusImageView.setTag(position);
            baseHolder.statusImageView.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                   int position = (Integer) v.getTag();
                   // Each of the four resendable body types passes its own code to
                   // ChatActivity.onResendRequest, so the hosting activity must be a ChatActivity.
                   // Taps on other body types do nothing.
                   if (item.getType() == EMMessage.Type.TXT) {
                       ((ChatActivity) activity).onResendRequest(5, position);
                   } else if (item.getType() == EMMessage.Type.VOICE) {
                       ((ChatActivity) activity).onResendRequest(6, position);
                   } else if (item.getType() == EMMessage.Type.IMAGE) {
                       ((ChatActivity) activity).onResendRequest(7, position);
                   } else if (item.getType() == EMMessage.Type.LOCATION) {
                       ((ChatActivity) activity).onResendRequest(8, position);
                   }
               }

            });
        }

        // 如果是第一条 设置聊天时间
        if (position == 0 && baseHolder.timestamp!=null) {
            // The first row always gets a header: the distance prefix, a space, then the
            // SDK-formatted send time.
            baseHolder.timestamp.setText(distance + " "+ DateUtils.getTimestampString(new Date(item.getMsgTime())));
            baseHolder.timestamp.setVisibility(View.VISIBLE);
            baseHolder.lineView.setVisibility(View.VISIBLE);
        // 不是第一条，根据两条消息之间的时间差来返回是否显示，超过多少分钟显示。
        } else if (baseHolder.timestamp!=null) {


            // Later rows compare their send time with the row above. When Utils.isCloseEnough
            // returns true, both the header and its divider are hidden, so a burst of messages
            // sits under one header.
            if (Utils.isCloseEnough(item.getMsgTime(), getItem(position-1).getMsgTime())) {
                baseHolder.timestamp.setVisibility(View.GONE);
                baseHolder.lineView.setVisibility(View.GONE);

            } else {
                baseHolder.timestamp.setText(distance + " "+ DateUtils.getTimestampString(new Date(item.getMsgTime())));
                baseHolder.timestamp.setVisibility(View.VISIBLE);
                baseHolder.lineView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 填充文字消息
     * 
     * @param position
     * @param holder
     */
    private void handleTextMessage(final EMMessage message, final TextViewHolder holder,final int position) {
        // Renders emoji spans first. If a member attribute parses to a non-empty list,
        // ChatActivity.buildMentionText then rebuilds the text with mentions. Sent rows finally
        // map status to the spinner and failure icon.
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        Spannable span = SmileUtils.getSmiledText(context, txtBody.getMessage());
        // 设置内容
        holder.messageText.setText(span, TextView.BufferType.SPANNABLE);
        //更新内容中的所有@符号
        try {
            // An EaseMobException thrown while reading the attribute lands in the empty catch
            // below, which leaves the emoji text in place. The attribute is a JSON list of friend
            // entities.
            String memberString = message.getStringAttribute("member");
            List<ActivityMyFriendEntity> entityList = 
                    (List<ActivityMyFriendEntity>) new JsonConverter().fromJson(memberString, new TypeToken<List<ActivityMyFriendEntity>>() {
                    }.getType());
            if (entityList != null && entityList.size() > 0) {
                // The text is read back from the view, so mention building works on the characters
                // of the already emoji-rendered string.
                String content = holder.messageText.getText().toString();
                ChatActivity talkActivity = (ChatActivity) activity;
                holder.messageText.setText(talkActivity.buildMentionText(entityList, content)
                        , TextView.BufferType.SPANNABLE);
            }
        } catch (EaseMobException e) {
        }

        //如果是已发送消息，需要显示状态加载
        if (message.direct == EMMessage.Direct.SEND) {
            // SUCCESS, FAIL and INPROGRESS set the spinner and failure icon directly. The spinner
            // uses INVISIBLE rather than GONE so the bubble keeps its position when sending ends.
            switch(message.status) {
                case SUCCESS: // 发送成功
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.statusImageView.setVisibility(View.GONE);
                    break;
                case FAIL: // 发送失败
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.statusImageView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS: // 发送中
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.statusImageView.setVisibility(View.GONE);
                    break;
                default:
                    // Any other status starts the send from inside binding, and
                    // sendMsgInBackground later updates this holder through updateSendedView.
                    sendMsgInBackground(message, holder);
            }
        }
    }

    /**
     * 填充语音消息
     * 
     * @param position
     * @param holder
     */
    private void handleVoiceMessage(final EMMessage message, final VoiceViewHolder holder,final int position) {

        // Shows the clip length and, for received clips, the unread marker and download spinner.
        // Sent clips follow the same status mapping as text, except that INPROGRESS leaves the
        // views untouched.
        VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();

        //设置时长
        int len = voiceBody.getLength();
        // The length is shown followed by a double quote mark, e.g. a length of 12 shows as 12".
        holder.lengthText.setText(len + "\"");

        if (message.direct == EMMessage.Direct.RECEIVE) {
            //判断是否读取过
            if (message.isAcked) {
                // bindBaseView never acks voice messages, so the unread marker stays visible until
                // isAcked is set elsewhere.
                holder.readStatusImageView.setVisibility(View.INVISIBLE);
            } else {
                holder.readStatusImageView.setVisibility(View.VISIBLE);
            }
            System.err.println("it is receive msg");
            // While the attachment is still arriving, a download callback is attached to the body.
            // On success it hides the spinner and rebinds every row, so this row is bound again
            // with the finished status; on error only the spinner is hidden. Both run on the UI
            // thread through the activity.
            if (message.status == EMMessage.Status.INPROGRESS) {
                holder.progressBar.setVisibility(View.VISIBLE);
                System.err.println("!!!! back receive");
                 ((FileMessageBody) message.getBody())
                        .setDownloadCallback(new EMCallBack() {

                            @Override
                            public void onSuccess() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.progressBar.setVisibility(View.INVISIBLE);
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String message) {
                                activity.runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         holder.progressBar.setVisibility(View.INVISIBLE);
                                     }
                                });
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }

                         });
            } else {
                holder.progressBar.setVisibility(View.INVISIBLE);
            }


        } else {
            switch(message.status) {
                case SUCCESS: // 发送成功
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusImageView.setVisibility(View.GONE);
                    break;
                case FAIL: // 发送失败

                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusImageView.setVisibility(View.VISIBLE);

                    break;
                case INPROGRESS: // 发送中

                    break;
                default:
                    // A status other than the three handled above starts the send from binding, as
                    // for text.
                    sendMsgInBackground(message, holder);
            }
        }
    }

    /**
     * 填图片信息
     * 
     * @param position
     * @param holder
     */
    private void handleImageMessage(final EMMessage message, final ImageViewHolder holder,final int position) {
        // Shows a received image's download progress or its stored picture. A sent image shows its
        // local file and tracks the upload: a 500 ms poll while INPROGRESS, or a fresh upload
        // through sendPictureMessage for other statuses.
        holder.progressBar.setTag(position);
        // A recycled holder may still carry the previous row's poll timer. Cancelling it first
        // stops that timer from writing another message's progress into this row.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }

        //判断消息方向 如果是别人发的
        if (message.direct == EMMessage.Direct.RECEIVE) {
            if (message.status == EMMessage.Status.INPROGRESS) {
                showDownloadImageProgress(message, holder);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.percentageText.setVisibility(View.GONE);
                ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
                // Only when the SDK reports a local copy. Both paths come from ImageUtils, built
                // from the remote and thumbnail urls, and showImageView prefers the full-size file
                // when it exists.
                if (imgBody.getLocalUrl() != null) {
                    String filePath = ImageUtils.getImagePath(
                            imgBody.getRemoteUrl());
                    String thumbPath = ImageUtils.getThumbnailImagePath(imgBody.getThumbnailUrl());
                    showImageView(thumbPath, holder.pictureImage, filePath,
                            imgBody.getRemoteUrl(), message);
                }
            }
        } else { //自己发的
            String filePath = ((ImageMessageBody) message.getBody()).getLocalUrl();
            // Sent images use the local file as the full image and derive the thumbnail path from
            // it. A missing file leaves the picture view as it was.
            if (filePath != null && new File(filePath).exists()) {
                String thumbPath = ImageUtils.getThumbnailImagePath(filePath);
                showImageView(thumbPath, holder.pictureImage, filePath,
                    null, message);
            }
            switch (message.status) {
                case SUCCESS:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.percentageText.setVisibility(View.GONE);
                    holder.statusImageView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.percentageText.setVisibility(View.GONE);
                    holder.statusImageView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:

                    //设置计时器
                    final Timer timer = new Timer();
                    // Progress is polled, not delivered by callback: the task runs at once and
                    // then every 500 ms. On the UI thread it copies message.progress into the
                    // label (e.g. 40 shows 40%), and it stops itself once status reaches SUCCESS
                    // or FAIL.
                    holder.timer = timer;
                    timer.schedule(new TimerTask() {
                        
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 更新界面
                                    if (holder.timer != timer) {
                                        // The holder may have been rebound since this tick was
                                        // posted and now hold a newer timer or none. A tick from a
                                        // replaced timer must not touch the views.
                                        return;
                                    }
                                    holder.progressBar.setVisibility(View.VISIBLE);

                                    holder.percentageText.setVisibility(View.VISIBLE);
                                    holder.percentageText.setText(message.progress + "%");

                                    if (message.status == EMMessage.Status.SUCCESS) {
                                        holder.progressBar.setVisibility(View.GONE);
                                        holder.percentageText.setVisibility(View.GONE);
                                        holder.timer = null;
                                        timer.cancel();
                                    } else if (message.status == EMMessage.Status.FAIL) {
                                        holder.progressBar.setVisibility(View.GONE);
                                        holder.percentageText.setVisibility(View.GONE);
                                        holder.statusImageView.setVisibility(View.VISIBLE);
                                        // The toast text is two string resources joined with no
                                        // separator. The same pair is used in sendPictureMessage
                                        // and updateSendedView.
                                        activity.showToast(
                                                activity.getString(2131232095)
                                                        + activity.getString(2131231251)
                                        );
                                        holder.timer = null;
                                        timer.cancel();
                                    }

                                }
                            });
                        }
                    }, 0, 500);
                    break;
                default:
                    // Any other status uploads from binding through sendPictureMessage, which
                    // reports progress through callbacks instead of the timer.
                    sendPictureMessage(message, holder);
            }
        }

    }

    /**
     * 发送图片消息
     * 
     * @param message
     * @param holder
     */
    private void sendPictureMessage(final EMMessage message, final ImageViewHolder holder) {
        // Resets the row to 0% with a visible spinner, then hands the message to the SDK's
        // asynchronous send. Each callback posts to the UI thread to update the percentage, hide
        // the progress views, or show the failure icon and a toast. The catch only prints, so an
        // exception thrown when the send starts leaves the row showing 0%.
        try {
            String to = message.getTo();

            holder.statusImageView.setVisibility(View.GONE);

            holder.progressBar.setVisibility(View.VISIBLE);

            holder.percentageText.setVisibility(View.VISIBLE);
            holder.percentageText.setText("0%");

            // 调用sdk发送异步发送方法
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "send image message successfully");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.percentageText.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.percentageText.setVisibility(View.GONE);
                            holder.statusImageView.setVisibility(View.VISIBLE);
                            activity.showToast(activity.getString(2131232095)
                                    + activity.getString(2131231251));

                        }
                    });
                }

                // progress arrives as a whole percentage, e.g. 75 shows 75%. The value is final so
                // the posted Runnable can capture it.
                @Override
                public void onProgress(final int progress, String status) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.percentageText.setText(progress + "%");
                        }
                    });
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理位置消息
     * 
     * @param message
     * @param holder
     */
    private void handleLocationMessage(final EMMessage message, final LocationViewHolder holder,final int position) {
        // Shows the address text and makes a tap on it open the map at the body's coordinates
        // through MapClickListener. Sent rows follow the same status mapping as text, including
        // starting the send for unsent messages.
        LocationMessageBody locBody = (LocationMessageBody) message.getBody();
        holder.locationText.setText(locBody.getAddress());

        // Coordinates are copied into a LatLng at bind time, so each listener holds its own values
        // rather than reading the body later.
        LatLng loc = new LatLng(locBody.getLatitude(), locBody.getLongitude());

        boolean receiver = message.direct == EMMessage.Direct.RECEIVE;

        holder.locationText.setOnClickListener(new MapClickListener(loc, locBody.getAddress(), receiver));
        if (message.direct != EMMessage.Direct.RECEIVE) {
            switch(message.status) {
                case SUCCESS: // 发送成功
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusImageView.setVisibility(View.GONE);
                    break;
                case FAIL: // 发送失败

                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusImageView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS: // 发送中

                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.statusImageView.setVisibility(View.GONE);
                    break;
                default:
                    sendMsgInBackground(message, holder);
            }
        }
    }

    private void handleAddressMessage(final EMMessage message,
            final AddressViewHolder holder,final int position) {
        // Fills the consignee, phone, location name and a distance from Utils.getDistance, all
        // taken from the Address that MessageFactory parses. The address must come with a
        // location, because every line below reads from it.
        final Address address = MessageFactory.parseAddress(message);
        holder.addressDetailText.setText(address.getLocation().getLocationName());
        holder.addressNameText.setText(address.getConsigneeName());
        holder.addressPhoneText.setText(address.getPhone());
        holder.distanceText.setText(Utils.getDistance(address.getLocation().getLatitude(),address.getLocation().getLongitude()));
        // The tag and listener are both reset on every bind, so a recycled row always opens the
        // location of the message it currently shows.
        holder.itemView.setTag(address.getLocation());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Location location = (Location) v.getTag(); 
                ((BaseActivity)context).openMap(location);
            }
        });
    }

    private void handleOrderMessage(final EMMessage message,
            final OrderViewHolder holder, final int position) {
        // Builds the order card: id plus a suffix string, seller description, service logo,
        // formatted amount, a fixed status string and the receiver address. Tapping goes through
        // the shared OrderClickListener, which reads the message back from the row tag.
        final UIOrderEntity entity = MessageFactory.parseOrderEntity(message);
        // 设置式样
        holder.orderStatusText.setTextColor(activity.getResources().getColor(2131623974));

        holder.orderIdText.setText(entity.getIdString()+context.getString(2131232453));
        holder.orderDescText.setText(entity.getSellerDescription());
        LoadImageUtil.Builder().imageOptions(2130838221, 2130838221)
            .load(entity.getServiceLogo_s()).displayImage(holder.productIcon);
        holder.orderPriceText.setText(PriceUtil.getPrice(entity.getAmount()));
        // The row tag must be the EMMessage, because OrderClickListener casts it back and parses
        // the order from it.
        holder.itemView.setTag(message);
        holder.itemView.setOnClickListener(OrderClickListener);
        holder.orderStatusText.setText(2131232472);
        holder.orderAddressText.setText(entity.getReceiverAddress());
        // The address text and its container are made visible explicitly because OrderViewHolder
        // instances are recycled.
        holder.orderAddressText.setVisibility(View.VISIBLE);
        holder.addressView.setVisibility(View.VISIBLE);
        holder.orderStatusText.setTextColor(activity.getResources().getColor(2131623974));
    }


    private void handleOrderUnConfirmMessage(final EMMessage message,
            final OrderViewHolder holder, final int position) {
        // Variant of the order card with its own status string and color. It hides the address
        // text and container and reuses the same row tag and click listener.
        final UIOrderEntity entity = MessageFactory.parseOrderEntity(message);
        holder.orderStatusText.setText(2131232474);
        holder.orderStatusText.setTextColor(activity.getResources().getColor(2131624016));
        holder.orderIdText.setText(entity.getIdString() + context.getString(2131232453));
        holder.orderAddressText.setVisibility(View.GONE);
        holder.orderDescText.setText(entity.getSellerDescription());
        LoadImageUtil.Builder().imageOptions(2130838221, 2130838221)
                .load(entity.getServiceLogo_s()).displayImage(holder.productIcon);
        holder.orderPriceText.setText(PriceUtil.getPrice(entity.getAmount()));
        holder.addressView.setVisibility(View.GONE);
        holder.itemView.setTag(message);
        holder.itemView.setOnClickListener(OrderClickListener);
    }

    /**
     * 名片消息
     * @param message
     * @param holder
     */
    private void handleCardMessage(final EMMessage message,final CardViewHolder holder, final int position) {
        // The CardType attribute, compared ignoring case, picks PERSON, ACTIVITY or GROUP parsing.
        // Each branch fills the same four views and stores the entity id in the row tag for a
        // click that opens the matching detail screen under KEY_ID. An EaseMobException is printed
        // and binds nothing, and an unrecognised type leaves the holder as it was.
        try {
        String cardType = message.getStringAttribute("CardType");
        if (cardType.equalsIgnoreCase("PERSON")) {
            final ActivityMyFriendEntity entity = MessageFactory.parsePersonEntity(message);
            LoadImageUtil.Builder().imageOptionsWithDisplayer(2130838194,
                    2130838194, Utils.dip2px(context,8.0F))
            .load(entity.getLogo_s()).displayImage(holder.avatar);
            // Person cards have no coordinates, so the distance is cleared to avoid showing a
            // previously recycled card's value.
            holder.distanceText.setText("");
            holder.gridyIdText.setText(context.getString(2131232316)+"："+entity.getUserId());
            holder.nameText.setText(entity.getShowName());
            // The click handler casts the tag back to Long, so the id here has to box to a Long.
            holder.itemView.setTag(entity.getUserId());
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context,ShopDetailActivity.class);
                    i.putExtra("KEY_ID", (Long) v.getTag());
                    ((BaseActivity) context).startActivityForResult(i, 0);
                }
            });
        }
        if (cardType.equalsIgnoreCase("ACTIVITY")) {
            final UIActivityEntity entity = MessageFactory.parseActivityEntity(message);
            LoadImageUtil.Builder().imageOptionsWithDisplayer(2130838130,
                    2130838130, Utils.dip2px(context,8.0F))
            .load(entity.getLogo_s()).displayImage(holder.avatar);
            // Activity and group cards show a distance computed by Utils.getDistance from the
            // entity's latitude and longitude.
            holder.distanceText.setText(Utils.getDistance(entity.getLat(),entity.getLon()));
            holder.gridyIdText.setText(context.getString(2131232192)+"："+entity.getId());
            holder.nameText.setText(entity.getName());
            holder.itemView.setTag(entity.getId());
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context,ActivityDetailActivity.class);
                    i.putExtra("KEY_ID", (Long) v.getTag());
                    ((BaseActivity) context).startActivityForResult(i, 0);
                }
            });
        }
        if (cardType.equalsIgnoreCase("GROUP")) {
            final ActivityGroupEntity entity = MessageFactory.parseGroupEntity(message);

            LoadImageUtil.Builder().imageOptionsWithDisplayer(2130838216,
                    2130838216, Utils.dip2px(context,8.0F))
            .load(entity.getLogo_s()).displayImage(holder.avatar);
            holder.distanceText.setText(Utils.getDistance(entity.getLat(),entity.getLon()));
            holder.gridyIdText.setText(context.getString(2131232330)+"："+entity.getId());
            holder.nameText.setText(entity.getName());
            holder.itemView.setTag(entity.getId());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context,GroupDetailActivity.class);
                    i.putExtra("KEY_ID", (Long) v.getTag());
                    ((BaseActivity) context).startActivityForResult(i, 0);
                }
            });
        }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

    }

    /**
     * 商品消息
     * @param message
     * @param holder
     */
    private void handleProductMessage(final EMMessage message,final ProductViewHolder holder, final int position) {
        // Builds a product card from MessageFactory.parseServiceEntity; the third text line shows
        // the entity's getUnapprovedReason value. The entity itself becomes the row tag and is
        // passed under KEY_ENTITY to ProductDetailActivity, which compiles only because the entity
        // type is Serializable or Parcelable.
        final ActivityMyCommoditieEntity entity = MessageFactory.parseServiceEntity(message);
        holder.productDescText.setText(entity.getDescription());
        holder.productNameText.setText(entity.getName());
        holder.productShopText.setText(entity.getUnapprovedReason());
        LoadImageUtil.Builder().imageOptions(2130838221,2130838221)
            .load(entity.getLogo_s()).displayImage(holder.productIcon);
        holder.itemView.setTag(entity);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context,ProductDetailActivity.class);
                i.putExtra("KEY_ENTITY", (ActivityMyCommoditieEntity) v.getTag());
                activity.startActivityForResult(i, 0);
            }
        });

    }


    private void handleSystemMessage(final EMMessage message,final SystemViewHolder holder, final int position) {
        // System rows show only the text MessageFactory extracts, bound for type 16 whatever the
        // message direction.
        String infoString = MessageFactory.parseSystemInfo(message);
        holder.infoText.setText(infoString);

    }


    /**
     * 显示图片并设置宽高
     *
     * @param info
     * @param view
     * @param message
     */
    final void setPictureLayout(ImageInfo info,final GridyDraweeView view,final EMMessage message){
        // 设置图片
        RelativeLayout.LayoutParams pictureHW = (RelativeLayout.LayoutParams) view.getLayoutParams();

        // getDimension gives pixels as floats. The float values keep the ratio tests fractional,
        // while the int copies go into the layout params.
        float limitHeight = activity.getResources().getDimension(2131296461);
        float limitWidth = activity.getResources().getDimension(2131296459);

        int tempLimitHeight = (int) limitHeight;
        int tempLimitWidth = (int) limitWidth;

        // Landscape example with limits 200 wide by 150 high: a 400x100 image has ratio 4, above
        // 1.33, so it gets 200x150. A 300x250 image has ratio 1.2, so it gets width 200 and height
        // 250*200/300, which is 166.
        float realWidth = info.getWidth();
        float realHeight = info.getHeight();

        //如果是横版
        if (realWidth > realHeight) {
            //如果宽高比例大于限制的最大比例
            if ((realWidth / realHeight) > (limitWidth / limitHeight)) {
                //按最大尺寸显示并裁剪
                pictureHW.width = tempLimitWidth;
                pictureHW.height = tempLimitHeight;
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else {
                //宽度撑满，高度按比例
                pictureHW.width = tempLimitWidth;
                pictureHW.height = (int) ((realHeight * limitWidth) / realWidth);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            view.setLayoutParams(pictureHW);
        } else {
            // Portrait and square images test height/width against limitWidth/limitHeight and put
            // the width limit on height. With limits 200 by 150, a 100x300 image (ratio 3) gets
            // height 200 and width 150, and a 180x200 image gets height 200 and width 180*200/200,
            // which is 180. A square becomes limitWidth on both sides.
            if ((realHeight / realWidth) > (limitWidth / limitHeight)) {
                //按最大尺寸显示并裁剪
                pictureHW.height = tempLimitWidth;
                pictureHW.width = tempLimitHeight;
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(pictureHW);
            } else {
                //高度撑满，宽度按比例
                pictureHW.height = tempLimitWidth;
                pictureHW.width = (int) ((realWidth * limitWidth) / realHeight);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(pictureHW);
            }
        }


        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ShowBigImageActivity.class);
                intent.putExtra("KEY_MESSAGE", message);
                intent.putExtra("KEY_ENTITY", username);
                activity.startActivity(intent);
            }
        });

    }

    
    private  boolean showImageView(final String thumbernailPath,final GridyDraweeView iv,final String localFullSizePath,String remoteDir,final EMMessage message){
        // Builds Fresco requests for the thumbnail path and the full-size path and uses the
        // full-size one when that file exists. The resulting controller sizes the view through
        // setPictureLayout once the final image is set. Failures are ignored, leaving the view at
        // its previous size, and the method returns true on every path.
        boolean result = true;

        Uri tempLocalFile = LoadImageUtil.Builder().load(thumbernailPath).file().getImageLoadUri();
        ImageRequest tempRequest = ImageRequest.fromUri(tempLocalFile);
        
        Uri tempLocalFile1 =  LoadImageUtil.Builder().load(localFullSizePath).file().getImageLoadUri();
        ImageRequest tempRequest1 = ImageRequest.fromUri(tempLocalFile1);

        // 本地原图存在时优先显示原图，否则显示缩略图
        ImageRequest request = new File(localFullSizePath).exists() ?tempRequest1:tempRequest;

        // setOldController hands the view's current controller to the builder so Fresco can reuse
        // it for this recycled view. setAutoPlayAnimations starts animated images as soon as they
        // load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>(){

                @Override
                public void onFailure(String id, Throwable throwable) {
                }

                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    setPictureLayout(imageInfo,iv,message);
                }
            }).setImageRequest(request).setOldController(iv.getController()).build();
            iv.setController(controller);

            return result;
    }
    
    /**
     * 下载图片
     * 
     * @param message
     * @param holder
     */
    private void showDownloadImageProgress(final EMMessage message, final ImageViewHolder holder) { 
        // Attaches a download callback to the image body. Percent progress goes to the label;
        // success hides the progress views and rebinds every row, so handleImageMessage runs again
        // with the finished status and shows the picture. onError changes nothing.
        System.err.println("!!! show download image progress");
         ((FileMessageBody) message.getBody())
                .setDownloadCallback(new EMCallBack() {

                    @Override
                    public void onSuccess() {

                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                 if (message.getType() == EMMessage.Type.IMAGE) {
                                     holder.progressBar.setVisibility(View.GONE);
                                     holder.percentageText.setVisibility(View.GONE);
                                 }

                                // A full rebind is needed because the status-dependent branches of
                                // handleImageMessage only run when a row is bound.
                                notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        
                    }

                    @Override
                    public void onProgress(final int progress, final String status) {
                        if (message.getType() == EMMessage.Type.IMAGE) {
                            activity.runOnUiThread(new Runnable() {
                                 @Override
                                 public void run() {
                                     holder.percentageText.setText(progress + "%");
                                 }
                            });
                        }

                    }
                });

    }
    
    /**
     * 发送消息
     * @param message
     * @param holder
     */
    public void sendMsgInBackground(final EMMessage message, final BaseHolder holder) {
        // Hides the failure icon and shows the spinner when the holder has them, then starts the
        // SDK's asynchronous send. Success and error both call updateSendedView, which decides by
        // the message's final status rather than by which callback fired. Text, voice and location
        // binding call this for messages not yet sent.
        if (holder.statusImageView != null) {
            holder.statusImageView.setVisibility(View.GONE);
        }
        
        if (holder.progressBar!=null) {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        
        // 调用sdk发送异步发送方法
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                updateSendedView(message,holder);
            }

            @Override
            public void onError(int code, String error) {
                updateSendedView(message,holder);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

        });
    }


    /**
     * 更新ui上消息发送状态
     * 
     * @param message
     * @param holder
     */
    final void updateSendedView(final EMMessage message, final BaseHolder holder) {
        // Runs on the UI thread. It maps the final status to spinner and icon state and shows a
        // toast on FAIL; FILE messages differ only in hiding the icon with INVISIBLE instead of
        // GONE on success. It then rebinds every row, and does so even when the status is neither
        // SUCCESS nor FAIL.
        activity.runOnUiThread(new Runnable() {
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

                    activity.showToast(activity.getString(2131232095)
                            + activity.getString(2131231251));
                }
                notifyDataSetChanged();

            }
        });
    }


    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createViewByMessage, so holder creation stays keyed by the same ids
        // getItemViewType returns.
        return createViewByMessage(viewType,parent);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Shared fields are bound first, then the handler for the row's type. Each case casts to
        // the holder class createViewByMessage built for that id, so the two switches must match.
        bindBaseView(position, holder);
        EMMessage message = getItem(position);
        // The type is recomputed here, so text rows run MessageFactory.getTypeFromMessage again on
        // every bind.
        switch (getItemViewType(position)) {
            case MESSAGE_TYPE_RECV_TXT:

            case MESSAGE_TYPE_SENT_TXT:
                handleTextMessage(message, (TextViewHolder) holder, position);
                break;

            case MESSAGE_TYPE_SENT_LOCATION:

            case MESSAGE_TYPE_RECV_LOCATION:

                handleLocationMessage(message, (LocationViewHolder) holder, position);
                break;

            case MESSAGE_TYPE_RECV_IMAGE:

            case MESSAGE_TYPE_SENT_IMAGE:

                handleImageMessage(message, (ImageViewHolder) holder, position);
                break;

            case MESSAGE_TYPE_RECV_VOICE:

            case MESSAGE_TYPE_SENT_VOICE:

                handleVoiceMessage(message, (VoiceViewHolder) holder, position);
                break;
            case MESSAGE_TYPE_RECV_TXT_INIT_ORDER:

            case MESSAGE_TYPE_SENT_TXT_INIT_ORDER:

                handleOrderMessage(message, (OrderViewHolder) holder, position);
                break;

            case MESSAGE_TYPE_RECV_TXT_ADDRESS:

            case MESSAGE_TYPE_SENT_TXT_ADDRESS:

                handleAddressMessage(message, (AddressViewHolder) holder, position);
            	break;
            case MESSAGE_TYPE_RECV_TXT_CARD:

            case MESSAGE_TYPE_SENT_TXT_CARD:

                handleCardMessage(message, (CardViewHolder) holder, position);
                break;
            case MESSAGE_TYPE_RECV_TXT_PRODUCT:

            case MESSAGE_TYPE_SENT_TXT_PRODUCT:

                handleProductMessage(message, (ProductViewHolder) holder, position);
                break;

            case MESSAGE_TYPE_SYSTEM:

                handleSystemMessage(message, (SystemViewHolder) holder, position);
                break;
            // -1 rows were built as a plain BaseHolder, so they get only the shared fields bound
            // above and no cast.
            case -1:
                break;
        default:

            handleTextMessage(message, (TextViewHolder) holder, position);

            break;
        }
    }

    /**
     * 文本消息viewHolder
     */
    class TextViewHolder extends BaseHolder {
        /**
         * Text bubble content, set with spannable text for emoji and mentions by
         * handleTextMessage.
         */
        TextView messageText;
        public TextViewHolder(View itemView) {
            super(itemView);
            messageText = (TextView)itemView.findViewById(2131690235);
        }
    }
    
    class LocationViewHolder extends BaseHolder{
        /**
         * The address label that handleLocationMessage fills and makes tappable.
         */
        TextView locationText;
        public LocationViewHolder(View itemView) {
            super(itemView);
            locationText = (TextView)itemView.findViewById(2131690229);
        }
    } 
    
    class CardViewHolder extends  BaseHolder{
        /**
         * This avatar field hides BaseHolder.avatar. The card image is therefore a separate
         * GridyDraweeView, while bindBaseView fills the sender avatar through the base field.
         */
        GridyDraweeView avatar;
        TextView nameText;
        TextView gridyIdText;
        TextView distanceText;

        public CardViewHolder(View itemView) {
            super(itemView);
             // 初始化设置
            nameText = (TextView) itemView.findViewById(2131689515);
            distanceText = (TextView) itemView.findViewById(2131689521);
            gridyIdText = (TextView) itemView.findViewById(2131689514);
            // Looked up with the design support library's R.id.icon rather than a numeric id.
            avatar = (GridyDraweeView) itemView.findViewById(R.id.icon);
        }
        
    }

    class ProductViewHolder extends  BaseHolder{
        /**
         * Fields for the product card, filled by handleProductMessage from the parsed entity.
         */
        TextView productNameText;
        TextView productDescText;
        TextView productShopText;
        GridyDraweeView productIcon;
        public ProductViewHolder(View itemView) {
            super(itemView);
            productDescText = (TextView) itemView.findViewById(2131689517);
            productIcon = (GridyDraweeView) itemView.findViewById(2131689500);
            productShopText = (TextView) itemView.findViewById(2131689518);
            productNameText = (TextView) itemView.findViewById(2131689867);
            
        }
    }

    class VoiceViewHolder extends BaseHolder{
        /**
         * Duration text and unread marker are set by handleVoiceMessage; the spinner and failure
         * icon come from BaseHolder.
         */
        ImageView voiceImage;
        TextView lengthText;
        ImageView readStatusImageView;

        public VoiceViewHolder(View itemView){
            super(itemView);
            voiceImage = (ImageView)itemView.findViewById(2131690241);
            lengthText = (TextView)itemView.findViewById(2131690242);
            readStatusImageView = (ImageView) itemView.findViewById(2131690243);
        }

    }


    class ImageViewHolder extends BaseHolder{
        GridyDraweeView pictureImage;
        TextView percentageText;
        /**
         * Poll timer for this row's in-progress upload. handleImageMessage cancels and clears it
         * at each bind, and the timer clears it once the status settles.
         */
        Timer timer;
        public ImageViewHolder(View itemView) {
            super(itemView);
            pictureImage = (GridyDraweeView)itemView.findViewById(2131690237);
            percentageText = (TextView) itemView.findViewById(2131690240);
        }
    }

    class OrderViewHolder extends BaseHolder{
        /**
         * Order card views; addressView wraps the address line so both can be hidden together by
         * handleOrderUnConfirmMessage.
         */
        TextView orderIdText;
        TextView orderStatusText;
        TextView orderPriceText;
        TextView orderDescText;
        TextView orderAddressText;
        GridyDraweeView productIcon;
        View addressView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderIdText = (TextView) itemView.findViewById(2131689518);
            orderStatusText = (TextView) itemView.findViewById(2131689520);
            orderPriceText = (TextView) itemView.findViewById(2131689519);
            orderDescText = (TextView) itemView.findViewById(2131689517);
            orderAddressText = (TextView) itemView.findViewById(2131689516);
            productIcon = (GridyDraweeView) itemView.findViewById(2131689500);
            addressView = itemView.findViewById(2131690225);
            
        }
    }

    class AddressViewHolder extends BaseHolder {
        /**
         * Views for the consignee card filled by handleAddressMessage.
         */
        TextView addressNameText;
        TextView addressPhoneText;
        TextView addressDetailText;
        TextView distanceText;
        public AddressViewHolder(View itemView) {
            super(itemView);
            addressNameText = (TextView) itemView.findViewById(2131689515);
            addressPhoneText = (TextView) itemView.findViewById(2131689521);
            addressDetailText = (TextView) itemView.findViewById(2131689514);
            distanceText  =  (TextView) itemView.findViewById(2131689802);
            itemView.findViewById(2131689484);
            
            
        }
    }

    class SystemViewHolder extends BaseHolder {
        /**
         * Single text line for system notices.
         */
        TextView infoText;
        public SystemViewHolder(View itemView) {
            super(itemView);
            infoText = (TextView) itemView.findViewById(2131689803);
        }
    }

    /**
     * 基础holdervie
     */
    public class BaseHolder extends RecyclerView.ViewHolder{
        public CycleView avatar;
        public TextView useridText;
        public ProgressBar progressBar;
        public ImageView statusImageView;
        public TextView ackTextView;
        public View lineView;
        public TextView timestamp;

        public BaseHolder(View itemView) {
            super(itemView);
            // Both listeners are adapter fields set up when the adapter is constructed, before any
            // holder exists, so they are non-null here.
            itemView.setOnCreateContextMenuListener(mOnCreateContextMenuListener);
            avatar = (CycleView)itemView.findViewById(2131690230);
            useridText = (TextView)itemView.findViewById(2131690231);
            progressBar = (ProgressBar)itemView.findViewById(2131690239);
            statusImageView = (ImageView)itemView.findViewById(2131690245);
            ackTextView = (TextView)itemView.findViewById(2131690246);
            lineView = itemView.findViewById(2131690233);
            timestamp = (TextView)itemView.findViewById(2131690234);
            if (avatar!=null){
                avatar.setCornerRadius(2131296464);
                avatar.setOnClickListener(avatarClickListener);
                avatar.setScaleType(ImageView.ScaleType.CENTER);
            }
            
        }
    }


    /**
     * 显示用户头像监听
     */
    View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            EMMessage emMessage  =(EMMessage) v.getTag();
            long id = Utils.getLong(emMessage.getFrom());
            activity.openShopDetail(Long.valueOf(id));
        }
    };
    
    /**
     * 地图点击监听事件
     * 
     */
    class MapClickListener implements View.OnClickListener {

        LatLng location;
        String address;
        boolean isReceive;

        public MapClickListener(LatLng loc, String address, boolean isReceive) {
            location = loc;
            this.address = address;
            this.isReceive = isReceive;
        }

        @Override
        public void onClick(View v) {
            Location maplocation=new Location();
            maplocation.setLatitude(location.latitude);
            maplocation.setLongitude(location.longitude);
            maplocation.setLocationName(address);
            activity.openMap(maplocation);
        }
    }

    /**
     * Replaces the sender lookup that bindBaseView reads and posts a full rebind to the UI thread,
     * so it may be called from another thread. The map is kept by reference, so later changes to
     * it show on the next rebind.
     */
    public void setMemberHashMap(HashMap<Long, ActivityMyFriendEntity> hashMap){
        this.userInfoHashMap = hashMap;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
    public void setBaseInfoLocation(BaseUserInfo baseUserInfo){
        // Changes the timestamp prefix only when latitude and longitude are both positive;
        // otherwise the previous value stays, e.g. a latitude of 0 leaves distance unchanged. Rows
        // are rebound either way.
        if (baseUserInfo.getLat()>0&&baseUserInfo.getLon()>0) {
            distance = Utils.getDistance(baseUserInfo.getLat(),baseUserInfo.getLon());
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
        }

    /**
     * Shows the activity's progress indicator, remembers the tapped message, parses its order id
     * and starts GetOrder with getOrderObserver. The observer hides the indicator again on result
     * or error.
     */
    View.OnClickListener OrderClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            activity.setProgressVisible(true);
            EMMessage emMessage  =(EMMessage) v.getTag();
            orderMessage = emMessage;
            UIOrderEntity entity = MessageFactory.parseOrderEntity(emMessage);
            GCCoreManager.getInstance()
            .GetOrder(getOrderObserver,entity.getId()).Execute();
        }
    };

    

    /**
     * Last order message tapped, overwritten on each tap by OrderClickListener.
     */
    EMMessage orderMessage;
    /**
     * onNext stores the returned order and hides progress. onError hides progress and toasts the
     * activity's error text for the throwable.
     */
    Observer<UIOrderEntity>getOrderObserver = new Observer<UIOrderEntity>() {
        UIOrderEntity entity ;
         @Override
         public void onCompleted() {
         }
    
         @Override
         public void onError(Throwable e) {
             activity.setProgressVisible(false);
             activity.showToast(activity.getErrorMessage(e));
         }
    
         @Override
         public void onNext(UIOrderEntity uiOrderEntity) {
             this.entity = uiOrderEntity;
             activity.setProgressVisible(false);
         }
     };

     /**
      * Builds the long-press menu from the message in the avatar's tag; rows without that avatar
      * view get no items. Item 1 appears only for failed messages, item 3 for all, and item 2 only
      * for text. Each item carries an Intent with the message under KEY_MESSAGE, readable back
      * through getIntent when the item is chosen.
      */
     View.OnCreateContextMenuListener mOnCreateContextMenuListener = new View.OnCreateContextMenuListener() {

         public void onCreateContextMenu(ContextMenu menu, View v,
                 ContextMenu.ContextMenuInfo menuInfo) {
             // v is the itemView this listener was registered on in BaseHolder, so the avatar
             // lookup stays inside the pressed row.
             if (!(v.findViewById(2131690230)==null)) {
                 EMMessage emMessage = (EMMessage) v.findViewById(2131690230).getTag();
                 
                 Intent intent = new Intent();
                 intent.putExtra("KEY_MESSAGE",emMessage);

                 menu.setHeaderTitle(2131232264);
                 if (emMessage.status==EMMessage.Status.FAIL) {
                     menu.add(0, 1, 0, 2131231656);
                     menu.findItem(1).setIntent(intent);
                 }

                 menu.add(0, 3, 0, 2131232271);
                 if(emMessage.getType() == EMMessage.Type.TXT){
                     menu.add(0, 2, 0, 2131232265);
                     menu.findItem(2).setIntent(intent);
                 }

                 // Item 3 gets its intent after the text-only item is added. findItem looks items
                 // up by id, so the order of adding does not matter.
                 menu.findItem(3).setIntent(intent);
             }
         };
     };
}
