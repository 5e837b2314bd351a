/*
 * Displays the messages of one chat conversation in a list. Each message gets a row layout and
 * holder chosen from its body type, its send direction and, for text, a numeric code read by
 * MessageFactory. The constructor loads every message of the conversation for the given user name
 * into the adapter's list. getItemViewType maps each message to a MESSAGE_TYPE constant,
 * onCreateViewHolder turns that constant into a holder wrapped in a left or right container, and
 * onBindViewHolder fills the holder and installs a long-press menu for remove, copy, QR reading or
 * resend. The member map and distance text are shared with every bound holder, and setting either
 * one redraws the whole list on the UI thread.
 */
package com.quanofen.main.recycler.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.common.collect.Lists;
import com.google.zxing.Result;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.BaseUserInfo;
import com.quanofen.main.R;
import com.quanofen.main.activity.DecoderActivity;
import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.main.fragment.image.BaseImageFragment;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;

import java.util.HashMap;
import java.util.List;

import unnamed.MessageFactory;

/**
 * Message Adapter
 */
public class MessageAdapter extends BaseFooterViewAdapter<EMMessage> {
    /**
     * text message
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    /**
     * image message
     */
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
    /**
     * audio message
     */
    private static final int MESSAGE_TYPE_SENT_VOICE = 6;
    private static final int MESSAGE_TYPE_RECV_VOICE = 7;

    /**
     * Values 8 through 23 are text messages whose MessageFactory code selects a special card. Each
     * card has a received and a sent value, except the system value 16, which has only one.
     */
    private static final int MESSAGE_TYPE_RECV_TXT_ADDRESS = 8;//地址
    private static final int MESSAGE_TYPE_SENT_TXT_ADDRESS = 9;

    private static final int MESSAGE_TYPE_RECV_TXT_INIT_ORDER = 10;//锁定钱
    private static final int MESSAGE_TYPE_SENT_TXT_INIT_ORDER = 11;

    private static final int MESSAGE_TYPE_RECV_TXT_CARD = 12;//用户名片
    private static final int MESSAGE_TYPE_SENT_TXT_CARD = 13;

    private static final int MESSAGE_TYPE_RECV_TXT_PRODUCT = 14;//活动信息
    private static final int MESSAGE_TYPE_SENT_TXT_PRODUCT = 15;

    private static final int MESSAGE_TYPE_SYSTEM = 16;//系统通知
    private static final int MESSAGE_TYPE_RECV_TXT_MONEY = 20;
    private static final int MESSAGE_TYPE_SENT_TXT_MONEY = 21;

    private static final int MESSAGE_TYPE_RECV_TXT_COUPON = 18;//抵价券
    private static final int MESSAGE_TYPE_SENT_TXT_COUPON = 19;

    private static final int MESSAGE_TYPE_RECV_TXT_SECKILL = 22;
    private static final int MESSAGE_TYPE_SENT_TXT_SECKILL = 23;

    /**
     * These five public values are notice rows that ignore direction. Each one is inflated
     * directly, without the left or right container.
     */
    public static final int MESSAGE_TYPE_INACTIVE_COUPON = 24;//抵价券不能使用
    public static final int MESSAGE_TYPE_USER_INFO = 25;//详细信息
    public static final int MESSAGE_TYPE_COUPON_INFO = 26;//抵价券信息
    public static final int MESSAGE_TYPE_SIMPLE_INFO = 27;//简单信息
    public static final int MESSAGE_TYPE_ORDER_INFO = 28;//订单生成信息


    /**
     * Conversation for username, fetched once in the constructor. The remove option in the
     * long-press menu changes it as well as the adapter list.
     */
    EMConversation conversation;
    /**
     * The context cast to ChatActivity. It is used for the clipboard, toasts, resend requests,
     * link spans and runOnUiThread.
     */
    ChatActivity activity;

    private String username;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Distance text passed to every holder on bind. It stays empty until setBaseInfoLocation
     * receives two positive coordinates.
     */
    private String distance = "";

    public MessageAdapter(Context context, String username, int chatType) {
        super(context);
        this.username = username;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The cast throws ClassCastException if the adapter is built with any context that is not
        // a ChatActivity.
        this.activity = (ChatActivity) context;

        // 获取当前conversation对象
        this.conversation = EMChatManager.getInstance().getConversation(username);
        // Seeds the adapter with the messages the conversation holds at construction time.
        setList(conversation.getAllMessages());
    }

    /**
     * 获取item类型
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);

        // Text messages are split further by the code from MessageFactory. Most codes give a
        // received or a sent constant depending on message.direct, so one code needs two layouts.
        if (message.getType() == EMMessage.Type.TXT) {
            switch (MessageFactory.getTypeFromMessage(message)){
                case 104:
                    return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT_PRODUCT : MESSAGE_TYPE_SENT_TXT_PRODUCT;
                case 100:
                    return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT_INIT_ORDER : MESSAGE_TYPE_SENT_TXT_INIT_ORDER;
                // Code 106 shares the order rows with code 100. The test is written the other way
                // round but gives the same result: a received message still maps to
                // MESSAGE_TYPE_RECV_TXT_INIT_ORDER.
                case 106:
                    return message.direct != EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_SENT_TXT_INIT_ORDER : MESSAGE_TYPE_RECV_TXT_INIT_ORDER;
                case 101:
                    return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT_ADDRESS : MESSAGE_TYPE_SENT_TXT_ADDRESS;
                case 108:
                    return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT_COUPON : MESSAGE_TYPE_SENT_TXT_COUPON;
                case 109:
                    return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT_MONEY : MESSAGE_TYPE_SENT_TXT_MONEY;
                case 102:
                    return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT_CARD : MESSAGE_TYPE_SENT_TXT_CARD;
                // Codes 103 and 111 through 115 ignore direction and each maps to a single
                // constant.
                case 103:
                    return MESSAGE_TYPE_SYSTEM;
                case 110:
                    return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT_SECKILL : MESSAGE_TYPE_SENT_TXT_SECKILL;
                case 111:
                    return MESSAGE_TYPE_INACTIVE_COUPON;
                case 112:
                    return MESSAGE_TYPE_USER_INFO;
                case 113:
                    return MESSAGE_TYPE_COUPON_INFO;
                case 114:
                    return MESSAGE_TYPE_SIMPLE_INFO;
                case 115:
                    return MESSAGE_TYPE_ORDER_INFO;
                // Any other code, including ordinary chat text, falls back to the plain text row
                // for its direction.
                default:
                    return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
            }
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            // Image, location and voice messages are split by direction only.
            return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;

        } else if (message.getType() == EMMessage.Type.LOCATION) {
            return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;

        } else if (message.getType() == EMMessage.Type.VOICE) {
            return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
        }
        // This is returned for any message type not tested above. createViewByMessage has no case
        // for -1, so such rows get a bare sent row, whose holder reads no text body.
        return -1;// invalid
    }


    /**
     * Scans from the last row backwards, so recent messages are found after few comparisons. Ids
     * are compared without regard to case. Returns null when no row has the id, so callers must
     * check the result.
     */
    public EMMessage getMessage(String msgId) {
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (getItem(i).getMsgId().equalsIgnoreCase(msgId)) {
                return getItem(i);
            }
        }
        return null;
    }


    /**
     * 根据消息创建chatrow
     */
    private BaseChatHolder createViewByMessage(int message_type_user_info, ViewGroup parent) {
        BaseChatHolder holder;
        switch (message_type_user_info) {
            case MESSAGE_TYPE_RECV_TXT:
                holder = new TextViewHolder(createViewGroup(true, parent, R.layout.row_received_message));
                break;
            case MESSAGE_TYPE_SENT_TXT:
                holder = new TextViewHolder(createViewGroup(false, parent, R.layout.row_sent_message));
                break;
            case MESSAGE_TYPE_SENT_IMAGE:
                holder = new ImageViewHolder(createViewGroup(false, parent, R.layout.row_sent_picture));
                break;
            case MESSAGE_TYPE_SENT_LOCATION:
                holder = new LocationViewHolder(createViewGroup(false, parent, R.layout.row_sent_location));
                break;
            case MESSAGE_TYPE_RECV_LOCATION:
                holder = new LocationViewHolder(createViewGroup(true, parent, R.layout.row_received_location));
                break;
            case MESSAGE_TYPE_RECV_IMAGE:
                holder = new ImageViewHolder(createViewGroup(true, parent, R.layout.row_received_picture));
                break;
            case MESSAGE_TYPE_SENT_VOICE:
                holder = new VoiceViewHolder(createViewGroup(false, parent, R.layout.row_sent_voice));
                break;
            case MESSAGE_TYPE_RECV_VOICE:
                holder = new VoiceViewHolder(createViewGroup(true, parent, R.layout.row_received_voice));
                break;
            case MESSAGE_TYPE_RECV_TXT_ADDRESS:
                holder = new AddressViewHolder(createViewGroup(true, parent, R.layout.row_received_message));
                break;
            case MESSAGE_TYPE_SENT_TXT_ADDRESS:
                holder = new AddressViewHolder(createViewGroup(false, parent, R.layout.row_sent_message));
                break;
            case MESSAGE_TYPE_RECV_TXT_INIT_ORDER:
                holder = new OrderViewHolder(createViewGroup(true, parent, R.layout.row_received_init_order));
                break;
            case MESSAGE_TYPE_SENT_TXT_INIT_ORDER:
                holder = new OrderViewHolder(createViewGroup(false, parent, R.layout.row_sent_init_order));
                break;
            case MESSAGE_TYPE_RECV_TXT_CARD:
                holder = new CardViewHolder(createViewGroup(true, parent, R.layout.row_received_card));
                break;
            case MESSAGE_TYPE_SENT_TXT_CARD:
                holder = new CardViewHolder(createViewGroup(false, parent, R.layout.row_send_card));
                break;
            case MESSAGE_TYPE_RECV_TXT_PRODUCT:
                holder = new ProductViewHolder(createViewGroup(true, parent, R.layout.row_received_product));
                break;
            case MESSAGE_TYPE_SENT_TXT_PRODUCT:
                holder = new ProductViewHolder(createViewGroup(false, parent, R.layout.row_sent_product));
                break;
            case MESSAGE_TYPE_SYSTEM:
                // System rows are wrapped in the send-side container even though they have no
                // direction.
                holder = new SystemViewHolder(createViewGroup(false, parent, R.layout.row_system_info));
                break;
            case MESSAGE_TYPE_RECV_TXT_COUPON:
                holder = new CouponViewHolder(createViewGroup(true, parent, R.layout.row_received_coupon));
                break;
            case MESSAGE_TYPE_SENT_TXT_COUPON:
                holder = new CouponViewHolder(createViewGroup(false, parent, R.layout.row_send_coupon));
                break;
            case MESSAGE_TYPE_RECV_TXT_MONEY:
                holder = new MoneyViewHolder(createViewGroup(true, parent, R.layout.row_received_coupon));
                break;
            case MESSAGE_TYPE_SENT_TXT_MONEY:
                holder = new MoneyViewHolder(createViewGroup(false, parent, R.layout.row_send_coupon));
                break;
            case MESSAGE_TYPE_RECV_TXT_SECKILL:
                holder = new SecKillViewHolder(createViewGroup(true, parent, R.layout.row_received_product));
                break;
            case MESSAGE_TYPE_SENT_TXT_SECKILL:
                holder = new SecKillViewHolder(createViewGroup(false, parent, R.layout.row_sent_product));
                break;
            case MESSAGE_TYPE_INACTIVE_COUPON:
                // Notice rows skip createViewGroup and are inflated without a left or right
                // container.
                holder = new NotifyCouponInactiveViewHolder(inflater.inflate(R.layout.row_message_coupon_inactive_layout, parent, false));
                break;
            case MESSAGE_TYPE_USER_INFO:
                holder = new NotifyUserInfoViewHolder(inflater.inflate(R.layout.row_message_user_info_layout, parent, false));
                break;
            case MESSAGE_TYPE_COUPON_INFO:
                holder = new NotifyCouponViewHolder(inflater.inflate(R.layout.row_message_user_info_layout, parent, false));
                break;
            case MESSAGE_TYPE_SIMPLE_INFO:
                holder = new NotifySimpleViewHolder(inflater.inflate(R.layout.row_message_user_info_layout, parent, false));
                break;
            case MESSAGE_TYPE_ORDER_INFO:
                holder = new NotifyOrderInfoViewHolder(inflater.inflate(R.layout.row_message_order_info_layout, parent, false));
                break;
            default:
                // Reached for -1 and any other unmapped value. It uses the generic BaseChatHolder
                // in the sent text layout.
                holder = new BaseChatHolder(createViewGroup(false, parent, R.layout.row_sent_message));
        }
        return holder;
    }

    /**
     * 初始化view组
     */
    private View createViewGroup(boolean isLeft, ViewGroup parent, @LayoutRes int id) {
        View container;
        if (isLeft)
            container = inflater.inflate(R.layout.row_received_main_container, parent, false);
        else
            container = inflater.inflate(R.layout.row_send_main_container, parent, false);

        // Both container layouts must contain a FrameLayout with id container, or the cast or the
        // inflate call below fails.
        FrameLayout frameLayout = (FrameLayout) container.findViewById(R.id.container);
        // The two-argument inflate attaches the inflated layout to frameLayout, so the content
        // becomes a child of the container. The outer container is what the holder receives.
        inflater.inflate(id, frameLayout);
        return container;
    }

    /**
     * Sets the long-click option menu of the item.
     */
    private void setItemLongClick(BaseChatHolder holder, final int position) {
        // Labels are read once per bind. The dialog later matches the chosen entry by comparing
        // label text, not by index, so the same strings must be used for building and for
        // matching.
        final String removeText = holder.getContext().getResources().getString(R.string.text_context_option_remove_);
        final String qrText = holder.getContext().getResources().getString(R.string.dialog_title_read_qr);
        final String copyText = holder.getContext().getResources().getString(R.string.text_context_option_copy);
        final String resendText = holder.getContext().getResources().getString(R.string.resend);

        // Only plain text rows have their URL spans rebuilt. Each span passes through
        // Utils.setLinkClickable before the styled text replaces the old text.
        if (getItemViewType(position) == MESSAGE_TYPE_RECV_TXT || getItemViewType(position) == MESSAGE_TYPE_SENT_TXT) {
            TextViewHolder holder1 = (TextViewHolder) holder;
            if (holder1.messageText.getText() instanceof Spanned) {
                Spanned span = (Spanned) holder1.messageText.getText();
                SpannableStringBuilder style = new SpannableStringBuilder(span);
                for (URLSpan uri : span.getSpans(0, span.length(), URLSpan.class)) {
                    Utils.setLinkClickable(activity, style, uri);
                }
                ((TextViewHolder) holder).messageText.setText(style);
            }
        }

        final EMMessage item = getItem(position);

        // The view that receives the long press: the picture for images, the message text for
        // plain text rows, and the holder's container for every other type.
        final View pictureImage;

        if (item.getType() == EMMessage.Type.IMAGE) {
            pictureImage = ((ImageViewHolder) holder).pictureImage;
            // The drawing cache is enabled here so the QR option can later read the rendered
            // bitmap through getDrawingCache.
            pictureImage.setDrawingCacheEnabled(true);
        } else if (getItemViewType(position) == MESSAGE_TYPE_RECV_TXT || getItemViewType(position) == MESSAGE_TYPE_SENT_TXT) {
            pictureImage = ((TextViewHolder) holder).messageText;
        } else {
            pictureImage = holder.containerLayout;
        }

        pictureImage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(final View view) {
                // The pressed view stays disabled until the dialog is dismissed, so repeated long
                // presses cannot stack several menus.
                view.setEnabled(false);
                // The menu always starts with remove and adds entries by case. For example, a
                // failed sent image lists remove, read QR, resend.
                List<String> seL = Lists.newArrayList();
                seL.add(removeText);

                if (item.getType() == EMMessage.Type.IMAGE) {
                    seL.add(qrText);
                }
                if (getItemViewType(position) == MESSAGE_TYPE_RECV_TXT || getItemViewType(position) == MESSAGE_TYPE_SENT_TXT) {
                    seL.add(copyText);
                }

                // Address rows also offer copy. The contains check keeps the label from appearing
                // twice.
                if (getItemViewType(position) == MESSAGE_TYPE_SENT_TXT_ADDRESS || getItemViewType(position) == MESSAGE_TYPE_RECV_TXT_ADDRESS) {
                    if (!seL.contains(copyText)) {
                        seL.add(copyText);
                    }
                }

                if (item.status == EMMessage.Status.FAIL) {
                    seL.add(resendText);
                }
                // Copied into an array because setItems takes a String array. ss is final so
                // onClick can turn the chosen index back into its label.
                final String[] ss = new String[seL.size()];
                for (int i = 0; i < seL.size(); i++) {
                    ss[i] = seL.get(i);
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(ss, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ss[which].equals(qrText)) {
                            // A null result means no code was decoded. In that case the failure
                            // dialog is shown instead of dispatching the text.
                            Result result = BaseImageFragment.decodeQrBitmap(pictureImage.getDrawingCache());
                            if (result != null) {
                                DecoderActivity.dispatchScanContent(getActivity(), result.getText());
                            } else
                                DialogUtil.createDialogView(getActivity(), R.string.dialog_title_fail_read_qr);
                            dialog.dismiss();
                        } else if (ss[which].equals(copyText)) {
                            // Address rows copy three labelled lines built from the parsed
                            // Address: contact name, phone and location name, separated by
                            // newlines. Every other row copies the raw text body, which only text
                            // messages carry.
                            if (getItemViewType(position) == MESSAGE_TYPE_SENT_TXT_ADDRESS || getItemViewType(position) == MESSAGE_TYPE_RECV_TXT_ADDRESS) {
                                Address address = MessageFactory.parseAddress(item);
                                String addressVal = activity.getString(R.string.tab_contact) + ":" + address.getConsigneeName() + "\n";
                                addressVal = addressVal + activity.getString(R.string.address_contact_tel) + ":" + address.getPhone() + "\n";
                                addressVal = addressVal + activity.getString(R.string.text_address) + ":" + address.getLocation().getLocationName();
                                activity.getClipboard().setText(addressVal);
                            } else
                                //复制消息
                                activity.getClipboard().setText(((TextMessageBody) item.getBody()).getMessage());
                            activity.showToastRes(R.string.toast_copied_msg);
                        } else if (ss[which].equals(removeText)) {
                            //删除此消息
                            conversation.removeMessage(item.getMsgId());
                            conversation.getAllMessages().remove(item);
                            removeItem(item);
                        } else if (ss[which].equals(resendText)) {
                            // 5: resend action
                            activity.onResendRequest(5, position);
                        }
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        view.setEnabled(true);
                    }
                });
                alertDialog.show();
                // Returning true consumes the long press, so it is not also handled as a click.
                return true;
            }
        });
    }

    /**
     * 创建viewholder
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value from getItemViewType, including -1 for message types it does not
        // test.
        return createViewByMessage(viewType, parent);
    }

    /**
     * 设置item显示内容,
     */
    @Override
    public void onBindViewHolder(BaseViewHolder baseholder, final int position) {
        EMMessage message = getItem(position);
        BaseChatHolder holder = (BaseChatHolder) baseholder;
        // Shared state is pushed on every bind, so a new map or distance reaches recycled holders
        // when the list is redrawn.
        holder.setUsername(username);
        holder.setDistance(distance);
        holder.setMemberHashMap(userInfoHashMap);

        // The listener is installed again on each bind because a recycled holder may now show a
        // different message at a different position.
        setItemLongClick(holder, position);

        // setTimestamp receives the message, the one before it (null at position 0) and the
        // position.
        holder.setTimestamp(message, position == 0 ? null : getItem(position - 1), position);

        // handleMessage runs last, after the user name, distance, member map, long-press listener
        // and timestamp have been set on the holder.
        holder.handleMessage(message);
    }


    /**
     * Map from Long keys to friend entities. It is null until setMemberHashMap is called and is
     * handed as is to every holder.
     */
    private HashMap<Long, ActivityMyFriendEntity> userInfoHashMap;

    public void setMemberHashMap(HashMap<Long, ActivityMyFriendEntity> hashMap) {
        this.userInfoHashMap = hashMap;
        // runOnUiThread lets this setter be called from a background thread. The redraw runs on
        // the UI thread, at once if the call is already there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void setBaseInfoLocation(BaseUserInfo baseUserInfo) {
        // The distance is updated only when both coordinates are above zero. Otherwise the earlier
        // text, empty at first, is kept, but the list is still redrawn.
        if (baseUserInfo.lat > 0 && baseUserInfo.lon > 0)
            distance = Utils.getDistance(baseUserInfo.lat, baseUserInfo.lon, true);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes when a row above it is removed.
        return position;
    }

    /**
     * Redraws every row without changing the list. Unlike the setters it does not switch threads,
     * so call it from the UI thread.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
