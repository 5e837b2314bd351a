/*
 * Turns the messages of one chat conversation into ListView rows and keeps their send, download
 * and read state on screen. getView inflates a row once through inflateRow: an outer container
 * chosen by direction, with an inner layout chosen by SDK type or by the custom type code from
 * MessageFactory. bindViews then looks up that layout's child views into a MessageViewHolder kept
 * as the row's tag. Each later getView call rebinds the avatar, sender name, read receipt, the
 * type-specific content, the resend icon, the timestamp and the long-click menu. inflateRow,
 * bindViews/bindMessageViews and getItemViewType must agree on which code maps to which layout, or
 * a recycled row is bound against views it lacks. The adapter shares chatActivity, conversation,
 * friendsById and distanceText with its callers. SDK send and download callbacks post their view
 * changes back with runOnUiThread.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.easemob.util.LatLng;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.BaseUserInfo;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.DecoderActivity;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.ShowBigImageActivity;
import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.activity.group.GroupDetailActivity;
import com.quanofen.main.activity.shop.ProductDetailActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.coupon.CouponDetailFragment;
import com.quanofen.main.fragment.coupon.CouponReceivedDetailFragment;
import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;
import com.quanofen.main.util.ImageUtils;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CycleView;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.drawable.VectorDrawable;
import com.quanofen.model.entity.wallet.LuckMoneyDetailEntity;
import com.quanofen.rxutil.RxUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Observable;

/**
 * 聊天消息Adapter
 */
public class ChatMessageAdapter extends ArrayListAdapter<EMMessage>{
    /**
     * Cast from the constructor's context, so the adapter can only be built inside a ChatActivity.
     * It supplies strings, toasts, UI-thread posting and every navigation call.
     */
    ChatActivity chatActivity;
    /**
     * SDK conversation whose message list feeds the adapter. DialogActionHandler removes deleted
     * messages from it directly.
     */
    EMConversation conversation;
    /**
     * Passed on to ShowBigImageActivity and PlaybackHandle so they can find the same conversation.
     */
    private String conversationId;
    private static final String LOG_TAG = "msg";
    /**
     * Row view types 0 to 22. Each value must be unique and below getViewTypeCount.
     * DialogActionHandler compares against the raw numbers 0, 1, 8 and 9, so renumbering the TEXT
     * or ADDRESS types needs the same change there.
     */
    private static final int VIEW_TYPE_RECEIVED_TEXT = 0;
    private static final int VIEW_TYPE_SENT_TEXT = 1;
    private static final int VIEW_TYPE_SENT_IMAGE = 2;
    private static final int VIEW_TYPE_SENT_LOCATION = 3;
    private static final int VIEW_TYPE_RECEIVED_LOCATION = 4;
    private static final int VIEW_TYPE_RECEIVED_IMAGE = 5;
    private static final int VIEW_TYPE_SENT_VOICE = 6;
    private static final int VIEW_TYPE_RECEIVED_VOICE = 7;
    private static final int VIEW_TYPE_RECEIVED_ADDRESS = 8;
    private static final int VIEW_TYPE_SENT_ADDRESS = 9;
    private static final int VIEW_TYPE_RECEIVED_ORDER = 10;
    private static final int VIEW_TYPE_SENT_ORDER = 11;
    private static final int VIEW_TYPE_RECEIVED_CONTACT_CARD = 12;
    private static final int VIEW_TYPE_SENT_CONTACT_CARD = 13;
    private static final int VIEW_TYPE_RECEIVED_PRODUCT = 14;
    private static final int VIEW_TYPE_SENT_PRODUCT = 15;
    private static final int VIEW_TYPE_SYSTEM = 16;
    private static final int VIEW_TYPE_C_CARD = 17;
    private static final int VIEW_TYPE_RECEIVED_COUPON = 18;
    private static final int VIEW_TYPE_SENT_COUPON = 19;
    private static final int VIEW_TYPE_RECEIVED_MONEY = 20;
    private static final int VIEW_TYPE_SENT_MONEY = 21;
    private static final int VIEW_TYPE_SENT_C_CARD = 22;
    /**
     * Prefix for every shown timestamp. It stays empty until updateUserInfo receives positive
     * coordinates.
     */
    private String distanceText = "";
    /**
     * Member lookup keyed by the sender id parsed from message.getFrom(). It is null until
     * setMemberMap is called, and then it supplies avatars and display names.
     */
    private HashMap<Long, ActivityMyFriendEntity> friendsById;


    /**
     * Fills the adapter with conversation.getAllMessages() for the given id at construction. A
     * context that is not a ChatActivity fails with ClassCastException at the cast below.
     */
    public ChatMessageAdapter(Context context,String conversationId, int list_itemColor) {
        super(context);
        this.conversationId = conversationId;
        chatActivity = (ChatActivity) context;
        conversation = EMChatManager.getInstance().getConversation(conversationId);
        setData(conversation.getAllMessages());
    }

    /**
     * Builds a new row in two steps: the outer send or receive container, then a type layout
     * attached into its R.id.container frame. Codes 101, 105 and 110 and any unknown code fall
     * through to the plain text layout. So address rows reuse that layout, and bindAddress writes
     * into its tv_chatcontent. Codes 103 and 107 ignore direction and always use one layout.
     */
    private View inflateRow(EMMessage message, int position, ViewGroup parent) {
        View v = null;
        if (message.direct == EMMessage.Direct.RECEIVE) {
            v = inflater.inflate(R.layout.row_received_main_container, parent,false);
        } else {
            v = inflater.inflate(R.layout.row_send_main_container, parent,false);
        }

        // Inner layouts are inflated with this frame as root, so they are attached to it, and the
        // whole row is what gets returned.
        FrameLayout container = (FrameLayout)v.findViewById(R.id.container);
        Type messageType = message.getType();
        // Only IMAGE, LOCATION and VOICE are chosen by SDK type. TXT and any other SDK type are
        // chosen by the custom type code below.
        switch (messageType) {
            case LOCATION:
                if (message.direct == Direct.RECEIVE) {
                    inflater.inflate(R.layout.row_received_location,container);
                } else {
                    inflater.inflate(R.layout.row_sent_location,container);
                }
                break;

            case IMAGE:
                if (message.direct == Direct.RECEIVE) {
                    inflater.inflate(R.layout.row_received_picture, container);
                }else{
                    inflater.inflate(R.layout.row_sent_picture,container);
                }
                break;
            case VOICE:
                if (message.direct == Direct.RECEIVE) {
                    inflater.inflate(R.layout.row_received_voice, container);
                } else{
                    inflater.inflate(R.layout.row_sent_voice, container);
                }
                break;
            default :
                // Codes 100 and 106 share the order layouts, and bindOrder and bindPendingOrder
                // differ only in what they show inside them.
                switch (MessageFactory.getTypeFromMessage(message)){
                    case 106:
                        if (message.direct == Direct.RECEIVE) {
                            inflater.inflate(R.layout.row_received_init_order, container);
                        }else{
                            inflater.inflate(R.layout.row_sent_init_order, container);
                        }
                        break;
                    case 100:
                        if (message.direct == Direct.RECEIVE) {
                            inflater.inflate(R.layout.row_received_init_order, container);
                        }else{
                            inflater.inflate(R.layout.row_sent_init_order, container);
                        }
                        break;
                    case 102:
                        if (message.direct == Direct.RECEIVE) {
                            inflater.inflate(R.layout.row_received_card, container);
                        }else{
                            inflater.inflate(R.layout.row_send_card, container);
                        }
                        break;
                    case 104:
                        if (message.direct == Direct.RECEIVE) {
                            inflater.inflate(R.layout.row_received_product, container);
                        }else{
                            inflater.inflate(R.layout.row_sent_product, container);
                        }
                        break;
                    case 103:
                        inflater.inflate(R.layout.row_system_info, container);
                        break;
                    case 107:
                        // Used for both directions, even though getItemViewType gives sent code
                        // 107 messages their own view type.
                        inflater.inflate(R.layout.row_received_c_card, container);
                        break;
                    case 108:
                        if (message.direct == Direct.RECEIVE) {
                            inflater.inflate(R.layout.row_received_coupon, container);
                        } else {
                            inflater.inflate(R.layout.row_send_coupon, container);
                        }
                        break;
                    case 109:
                        // Red packets reuse the coupon layouts.
                        if (message.direct == Direct.RECEIVE) {
                            inflater.inflate(R.layout.row_received_coupon, container);
                        } else {
                            inflater.inflate(R.layout.row_send_coupon, container);
                        }
                        break;
                    // Text messages with no special code, plus codes 101, 105 and 110, land here.
                    default:
                        if (message.direct == Direct.RECEIVE) {
                            inflater.inflate(R.layout.row_received_message, container);
                        }else{
                            inflater.inflate(R.layout.row_sent_message, container);
                        }
                        break;
                }

                break;
        }
        return v;
    }

    /**
     * Runs on every getView so the handler holds the current position. For text rows it first
     * rebuilds the shown text with each URLSpan made clickable through Utils.setLinkClickable. It
     * then picks the long-press target: the picture for images, the text for text rows, and the
     * whole container for everything else.
     */
    private void bindLongClick(final MessageViewHolder holder, final int position){
        final String removeLabel = getContext().getResources().getString(R.string.text_context_option_remove_);
        final String readQrLabel = getContext().getResources().getString(R.string.dialog_title_read_qr);
        final String copyLabel= getContext().getResources().getString(R.string.text_context_option_copy);
        final String resendLabel= getContext().getResources().getString(R.string.resend);
        if (getItemViewType(position) == VIEW_TYPE_RECEIVED_TEXT || getItemViewType(position) == VIEW_TYPE_SENT_TEXT) {
            // The cast relies on bindMessageContent's default branch having set the text with
            // BufferType.SPANNABLE. bindLongClick therefore has to run after content binding, as
            // getView does.
            Spanned s = (Spanned) holder.content.getText();
            SpannableStringBuilder span = new SpannableStringBuilder(s);
            URLSpan[] urls = s.getSpans(0, s.length(), URLSpan.class);
            for (URLSpan url : urls) {
                Utils.setLinkClickable(chatActivity, span, url);
            }
            holder.content.setText(span);
        }

        final EMMessage message = getItem(position);
        View clickView;
        if (message.getType() == Type.IMAGE) {
            clickView = holder.image;
            // Enabling the drawing cache is what lets DialogActionHandler read this view's bitmap
            // when the user asks to scan a QR code.
            clickView.setDrawingCacheEnabled(true);
        } else {
            if (getItemViewType(position) == VIEW_TYPE_RECEIVED_TEXT || getItemViewType(position) == VIEW_TYPE_SENT_TEXT) {
                clickView = holder.content;
            } else {
                clickView = holder.container;
            }
        }

        clickView.setOnLongClickListener(new DialogActionHandler(this, removeLabel, message, readQrLabel, position, copyLabel, resendLabel, clickView));
    }

    /**
     * Looks up the picture row's views. Here content is the percentage label that
     * showDownloadProgress and bindImage use for progress text.
     */
    private void bindImageViews(MessageViewHolder holder, View convertView) {
        try {
            holder.image = (GridyDraweeView)convertView.findViewById(R.id.iv_sendPicture);
            holder.avatar = (CycleView)convertView.findViewById(R.id.iv_userhead);
            holder.content = (TextView)convertView.findViewById(R.id.percentage);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.pb_sending);
            holder.statusView = (ImageView)convertView.findViewById(R.id.msg_status);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_username);
        } catch (Exception e) {
        }
    }

    /**
     * Builds three "label:value" lines from the parsed address. For example, consignee "Ann",
     * phone "555" and location "Park" give "<contact>:Ann", "<tel>:555" and "<address>:Park"
     * joined by newlines. DialogActionHandler's copy branch builds the same text, so the two
     * should change together.
     */
    private void bindAddress(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        Address address = MessageFactory.parseAddress(message);

        String addressText = chatActivity.getString(R.string.tab_contact) + ":" + address.getConsigneeName() + "\n";
        addressText += chatActivity.getString(R.string.address_contact_tel) +":"+ address.getPhone() +"\n";
        addressText += chatActivity.getString(R.string.text_address) +":"+ address.getLocation().getLocationName();
        holder.content.setText(addressText);
    }

    /**
     * Lookups for TXT rows. The status, avatar and name views are shared by every layout, and then
     * the type-specific views are found by code. Code 108 only needs titleText, and code 105 needs
     * nothing extra. Codes 101, 110 and unknown codes bind content to tv_chatcontent, which
     * bindMessageContent's default and address branches write to.
     */
    private void bindMessageViews(EMMessage message, MessageViewHolder holder, View convertView) {
        try {
            int type = MessageFactory.getTypeFromMessage(message);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.pb_sending);
            holder.statusView = (ImageView)convertView.findViewById(R.id.msg_status);
            holder.avatar = (CycleView)convertView.findViewById(R.id.iv_userhead);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_username);
            switch (type){
                case 106:
                    bindOrderViews(holder, convertView);
                    break;
                case 100:
                    bindOrderViews(holder, convertView);
                    break;
                case 102:
                    bindContactViews(holder,convertView);
                    break;
                case 105:
                    bindSpacerViews(holder, convertView);
                    break;
                case 103:
                    holder.infoText = (TextView)convertView.findViewById(R.id.text_info);
                    break;
                case 104:
                    bindProductViews(holder,convertView);
                    break;
                case 107:
                    bindPersonCardViews(holder,convertView);
                    break;
                case 108:
                    holder.titleText = (TextView) convertView.findViewById(R.id.text_name);
                    break;
                case 109:
                    bindMoneyViews(holder, convertView);
                    break;
                default:
                    holder.content = (TextView)convertView.findViewById(R.id.tv_chatcontent);
                    break;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Sizes the picture view once the decoded size is known, within a box whose sides come from
     * size_35dp and size_120dp (in pixels). In the worked numbers below, those are taken as 35 and
     * 120, a long-to-short ratio near 3.43. A 400×200 image (ratio 2) becomes 120 wide and
     * 200*120/400 = 60 high. An 800×100 image (ratio 8) is clamped to 120×35 and center-cropped.
     * Portrait and square images take the second branch with the sides swapped, so a square
     * becomes 120×120.
     */
    private void resizeImage(ImageInfo imageInfo, GridyDraweeView tv_photo, final EMMessage message) {
        RelativeLayout.LayoutParams imageLayoutParams =
                (RelativeLayout.LayoutParams) tv_photo.getLayoutParams();

        float widthF = chatActivity.getResources().getDimension(R.dimen.size_35dp);
        float heightF = chatActivity.getResources().getDimension(R.dimen.size_120dp);
        int width = (int) widthF;
        int height = (int) heightF;
        float widthT = imageInfo.getWidth();
        float heightT = imageInfo.getHeight();
        if (widthT > heightT) {
            if (widthT / heightT > heightF / widthF) {
                imageLayoutParams.width = height;
                imageLayoutParams.height = width;
                tv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageLayoutParams.width = height;
                imageLayoutParams.height = (int) (heightT * heightF / widthT);
                tv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            tv_photo.setLayoutParams(imageLayoutParams);
        } else {
            if (heightT / widthT > heightF / widthF) {
                imageLayoutParams.height = height;
                imageLayoutParams.width = width;
                tv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

                tv_photo.setLayoutParams(imageLayoutParams);
            } else {
                imageLayoutParams.height = height;
                imageLayoutParams.width = (int) (widthT * heightF / heightT);
                tv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

                tv_photo.setLayoutParams(imageLayoutParams);
            }
        }

        // The full-size viewer gets the message and the conversation id. This listener is set
        // again after every final image, so it tracks the row's current message.
        tv_photo.setClickable(true);
        tv_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(chatActivity, ShowBigImageActivity.class);
                intent.putExtra("KEY_MESSAGE", message);
                intent.putExtra("KEY_ENTITY",conversationId);
                chatActivity.startActivity(intent);
            }
        });
    }

    /**
     * remotePath is not read. The full image at localPath is preferred and decoded at 160dp square.
     * When the file at localPath is missing, the thumbnail request
     * is used instead. Always returns true.
     */
    private boolean loadImage(String thumbnailPath, final GridyDraweeView tv_photo, String localPath, String remotePath, final EMMessage message) {
        // Request for the thumbnail file. Both requests decode down to 160dp square and
        // auto-rotate by the image's orientation data.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(LoadImageUtil.Builder().load(thumbnailPath).file().getImageLoadUri())
                .setResizeOptions(new ResizeOptions(Utils.dip2px(getContext(),160),Utils.dip2px(getContext(),160)))
                .setAutoRotateEnabled(true)
                .build();
        ImageRequest imageRequest2 = ImageRequestBuilder.newBuilderWithSource(LoadImageUtil.Builder().load(localPath).file().getImageLoadUri())
                .setResizeOptions(new ResizeOptions(Utils.dip2px(getContext(),160),Utils.dip2px(getContext(),160)))
                .setAutoRotateEnabled(true)
                .build();
        // Also taken when localPath is null, since new File(null) throws in that case.
        if (!new File(localPath).exists())
            imageRequest2 = imageRequest;

        // The chained builder sets autoplay for animated images and then a listener. Once the
        // image is final, that listener resizes the view to the real aspect through resizeImage.
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder1 = pipelineDraweeControllerBuilder.setAutoPlayAnimations(true);
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder2 = pipelineDraweeControllerBuilder1.setControllerListener(new BaseControllerListener() {
            // A failed load leaves the view and its layout size as they were.
            @Override
            public void onFailure(String id, Throwable throwable) { }

            public void onFinalImage(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);

                resizeImage(imageInfo, tv_photo,  message);
            }

            // Fresco reports the final image as Object, so it is cast to ImageInfo and handed to
            // onFinalImage.
            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                onFinalImage(id,(ImageInfo)imageInfo, animatable);
            }
        });
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder3 = pipelineDraweeControllerBuilder2.setImageRequest(imageRequest2);
        // Passing the view's current controller lets Fresco reuse it when a recycled row loads a
        // new image.
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder4 = pipelineDraweeControllerBuilder3.setOldController(tv_photo.getController());

        DraweeController draweeController =  pipelineDraweeControllerBuilder4.build();
        tv_photo.setController(draweeController);

        return true;
    }

    /**
     * Code 105 rows need no views beyond the common status, avatar and name views.
     */
    private void bindSpacerViews(MessageViewHolder holder, View convertView) {

    }

    private void bindLocationViews(MessageViewHolder holder, View convertView) {
        holder.nameText =(TextView) convertView.findViewById(R.id.text_name);
        holder.phoneText =(TextView) convertView.findViewById(R.id.text_phone);
        holder.addressText =(TextView) convertView.findViewById(R.id.text_address);
        holder.distanceLabel =(TextView) convertView.findViewById(R.id.text_distance);
        holder.locationButton = (ImageButton) convertView.findViewById(R.id.btn_location);
    }

    /**
     * Binds a code 107 row. The title and footer come from the parsed card. The picture shows only
     * when there is a URL, and it is set to GONE otherwise so a recycled row does not keep an old
     * picture. The link is stored as the container's tag, and a tap sends it through
     * DecoderActivity.dispatchScanContent, the same path a scanned code takes.
     */
    private void bindCard(EMMessage message, MessageViewHolder holder) {
        CardMessage cardMessage = MessageFactory.parseLinkInfo(message);
        holder.titleText.setText(cardMessage.context);
        holder.infoText.setText(cardMessage.footer);
        if (!TextUtils.isEmpty(cardMessage.image)) {
            holder.image.setVisibility(View.VISIBLE);
            LoadImageUtil.Builder().imageOptions(R.color.background_color).load(cardMessage.image).displayImage(holder.image);
        }else{
            holder.image.setVisibility(View.GONE);
        }
        holder.container.setTag(cardMessage.link);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DecoderActivity.dispatchScanContent(chatActivity, v.getTag().toString());
            }
        });
    }

    /**
     * The money row's icons and red background are the same for every red packet, so they are set
     * once when the row is made.
     */
    private void bindMoneyViews(MessageViewHolder holder, View convertView) {
        // For red packet rows titleText holds the greeting and subtitleText holds the opened or
        // unopened prompt.
        holder.titleText = (TextView) convertView.findViewById(R.id.text_name);
        holder.subtitleText = (TextView) convertView.findViewById(R.id.text_phone);
        ((ImageView) convertView.findViewById(R.id.icon1)).setImageResource(R.drawable.ic_money_218);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_money_110x89);
        convertView.findViewById(R.id.ll_chatcontent).setBackgroundColor(Color.parseColor("#fd5e50"));
    }

    /**
     * Red packet (type 109): the greeting and whether it was opened. A tap takes the packet, or
     * opens its detail log when it is opened already or is the user's own packet that is not a pin
     * packet. The chat holds no group id of the app's, so the packet goes without one.
     */
    private void bindMoney(final EMMessage message, final MessageViewHolder holder) {
        RedPacketMessageInfo info = MessageFactory.parseRedPacketInfo(message);
        holder.titleText.setText(info.regard);
        // Status "1" means already opened. Any other value shows the prompt to open.
        holder.subtitleText.setText("1".equals(info.status) ? R.string.text_clicked_money : R.string.text_click_money);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsed again at tap time because a finished take writes the new status back into
                // the message body. A second tap then reads "1" and goes straight to the detail
                // page.
                final RedPacketMessageInfo info1 = MessageFactory.parseRedPacketInfo(message);
                long id = Utils.getLong(info1.senderId);
                // Opens the detail instead of taking when the packet is already opened, or when
                // the packet is not type "2" and was sent by the current user (sender id above 0).
                // For example, sender "42" equals user 42 with type "1", so the detail opens; with
                // type "2" the user may take it.
                if ("1".equals(info1.status) || (!"2".equals(info1.moneyType) && id > 0 && id == GCCoreManager.getInstance().getUserInfo().getUserId())) {
                    openMoneyDetail(Utils.getLong(info1.redPacketId));
                    return;
                }
                // The progress indicator is hidden again in both the result and the error
                // callback.
                chatActivity.setProgressVisible(true);
                // Only completion marks the packet opened and saves that to the stored message; an
                // error leaves it to be tapped again.
                ChatActivity.getNicknameViewModel(chatActivity).robLuckMoney(Utils.getLong(info1.redPacketId), 0L,
                        result -> {
                            // The result callback only shows the outcome dialog. Marking the
                            // packet opened is left to the completion callback.
                            chatActivity.setProgressVisible(false);
                            showMoneyDialog(result);
                        },
                        e -> {
                            chatActivity.setProgressVisible(false);
                            if (e != null)
                                DialogUtil.createDialogView(chatActivity, chatActivity.getErrorMessage(e));
                        }, () -> {
                            info1.status = "1";
                            EMChatManager.getInstance().updateMessageBody(MessageFactory.fillRedPacketAttributes(message, info1));
                            holder.subtitleText.setText(R.string.text_clicked_money);
                        });
            }
        });
    }

    /**
     * Opens the detail log for a red packet id. It hosts MoneyLogDetailFragment inside
     * FragmentParentToolbarActivity, passed by class under KEY_FRAGMENT, with the id under KEY_ID.
     */
    private void openMoneyDetail(long id) {
        Intent intent = new Intent(chatActivity, FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", MoneyLogDetailFragment.class);
        intent.putExtra("KEY_ID", id);
        chatActivity.startActivity(intent);
    }

    /**
     * Shows the result of a take. If the packet was taken with an amount of 0, it goes straight to
     * the detail log with no dialog. Otherwise it fills a dialog with the sender's avatar, name
     * and greeting, and either the amount taken or a status line.
     */
    private void showMoneyDialog(final LuckMoneyDetailEntity entity) {
        if (entity.isTook && entity.tookAmount == 0) {
            openMoneyDetail(entity.id);
            return;
        }
        View dlgView = View.inflate(chatActivity, R.layout.fragment_money_dialog_layout, null);
        ((View) dlgView.findViewById(R.id.layout).getParent()).setBackgroundDrawable(new VectorDrawable(chatActivity.getResources(), R.raw.ic_money_dialog_700));
        // Type 2 is the pin packet.
        TextView textPin = (TextView) dlgView.findViewById(R.id.text_pin);
        // A circular outline in the lucky-yellow color behind the pin label.
        textPin.setBackgroundDrawable(DrawableHelper.createCycleShapeWithStrokeDrawable(0, chatActivity.getResources().getColor(R.color.color_lucky_yellow), 10));
        textPin.setVisibility(entity.type == 2 ? View.VISIBLE : View.GONE);
        GridyDraweeView avatar = (GridyDraweeView) dlgView.findViewById(R.id.avatar);
        avatar.setRoundAsCircle(true);
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_face_default).load(entity.lordAvatar).displayImage(avatar);
        ((TextView) dlgView.findViewById(R.id.text_name)).setText(entity.lordName == null ? "" : entity.lordName);
        ((TextView) dlgView.findViewById(R.id.text_regard)).setText(entity.description == null ? "" : entity.description);
        TextView textStatus = (TextView) dlgView.findViewById(R.id.text_status);
        if (entity.isTook) {
            dlgView.findViewById(R.id.view_price).setVisibility(View.VISIBLE);
            // The amount is pushed through RxUtil.textIntegerRMB, which writes the formatted money
            // text into the price view.
            Observable.just(entity.tookAmount).subscribe(RxUtil.textIntegerRMB((TextView) dlgView.findViewById(R.id.text_price)));
            textStatus.setText(R.string.text_luckmoney_save_wallet);
        } else {
            // INVISIBLE keeps the price row's space, so the dialog height does not change.
            dlgView.findViewById(R.id.view_price).setVisibility(View.INVISIBLE);
            // Status 5 is all taken; any other status is invalid.
            textStatus.setText(entity.status == 5 ? R.string.text_luckmoney_complete : R.string.text_luckmoney_invalid);
        }
        // Both buttons dismiss the dialog. The detail button then also opens the detail log for
        // the same packet id.
        final Dialog dialog = new Dialog(chatActivity, R.style.seckill_dialog);
        dialog.setContentView(dlgView);
        dlgView.findViewById(R.id.text_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openMoneyDetail(entity.id);
            }
        });
        dlgView.findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The transparent window background lets the vector drawable set on the layout's parent
        // give the dialog its shape.
        dialog.getWindow().setWindowAnimations(R.style.Dialog_Scale);
        dialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);
        dialog.show();
    }

    private void bindLocationViewsPlaceholder(MessageViewHolder holder, View convertView) {

    }

    /**
     * Runs once per newly inflated row. It picks the lookup method by SDK type and stores the
     * holder as the view's tag, so recycled views skip the findViewById calls. Rows of other SDK
     * types get no lookups and keep null fields, which is why getView and sendMessage check for
     * null.
     */
    private void bindViews(EMMessage message, MessageViewHolder holder, View convertView) {
        if (message.getType() == Type.IMAGE) {
            bindImageViews(holder, convertView);
        } else if(message.getType() == Type.TXT) {
            bindMessageViews(message,holder,convertView);
        }else{
            if(message.getType() == Type.VOICE){
                bindVoiceViews(holder,convertView);
            }else{
                if (message.getType() == Type.LOCATION) {
                    bindLocationViewsHelper(holder,convertView);
                }
            }
        }
        convertView.setTag(holder);
    }

    /**
     * Lookups for code 107 rows, used by bindCard: the title, the footer line (text_phone) and the
     * picture (icon).
     */
    private void bindPersonCardViews(MessageViewHolder holder, View convertView) {
        holder.titleText = (TextView) convertView.findViewById(R.id.text_name);
        holder.infoText = (TextView) convertView.findViewById(R.id.text_phone);
        holder.image = (GridyDraweeView) convertView.findViewById(R.id.icon);
    }

    /**
     * Binds a code 108 row. The title is the shop name, or a generic coupon string when that is
     * empty. The background color depends on whether shopId parses to 0. The parsed coupon is
     * stored as the tag, and a tap opens the sent or received coupon detail with that coupon's
     * shopId and couponId.
     */
    private void bindCoupon(final EMMessage message, MessageViewHolder holder) {
        final CouponMessage couponMessage = MessageFactory.parseCouponInfo(message);
        if (!TextUtils.isEmpty(couponMessage.shopName)) {
            holder.titleText.setText(couponMessage.shopName);
        } else {
            holder.titleText.setText(R.string.text_coupon_message);
        }
        holder.container.findViewById(R.id.ll_chatcontent).setBackgroundResource((Utils.getLong(couponMessage.shopId) == 0l)?R.color.color_actionbar:R.color.color_pink_pressed);
        holder.container.setTag(couponMessage);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponMessage msg = (CouponMessage) v.getTag();
                Intent intent = new Intent(getBaseActivity(), FragmentParentToolbarActivity.class);
                if (message.direct == Direct.SEND) {
                    intent.putExtra("KEY_FRAGMENT", CouponDetailFragment.class);
                } else {
                    intent.putExtra("KEY_FRAGMENT", CouponReceivedDetailFragment.class);
                }
                intent.putExtra("KEY_USER_ID", msg.shopId);
                intent.putExtra("KEY_ID", msg.couponId);
                chatActivity.startActivity(intent);
            }
        });
    }

    /**
     * Binds a code 100 order. Codes 100 and 106 share view types and layouts, so each binder sets
     * every field the other changes. This one sets the confirmed status text in blue and shows the
     * address text and the address block that bindPendingOrder hides. The id line is the order's
     * id string followed by a suffix string.
     */
    private void bindOrder(EMMessage message, MessageViewHolder holder, final int position, View convertView){
        UIOrderEntity order = MessageFactory.parseOrderEntity(message);
        holder.orderStatusText.setTextColor(chatActivity.getResources().getColor(R.color.color_btn_blue));
        holder.orderIdText.setText(order.getIdString() + context.getString(R.string.text_order_id_desc));
        holder.orderDescText.setText(order.getSellerDescription());
        LoadImageUtil.Builder()
                .imageOptions(R.drawable.icon_image_default_59, R.drawable.icon_image_default_59)
                .load(order.getServiceLogo_s()).displayImage(holder.iconView);
        holder.orderPriceText.setText(PriceUtil.getPrice(order.getAmount()));
        holder.container.setTag(message);
        holder.orderStatusText.setText(R.string.text_order_status_confirm);
        holder.orderAddressText.setText(order.getReceiverAddress());
        holder.orderAddressText.setVisibility(View.VISIBLE);
        holder.addressLayout.setVisibility(View.VISIBLE);
        holder.orderStatusText.setTextColor(chatActivity.getResources().getColor(R.color.color_btn_blue));
    }

    /**
     * Binds a code 106 order: the unconfirmed status in yellow, and the address text and its
     * layout hidden. The message is kept as the container's tag as in bindOrder.
     */
    private void bindPendingOrder(EMMessage message, MessageViewHolder holder, final int position, View convertView){
        UIOrderEntity order = MessageFactory.parseOrderEntity(message);
        holder.orderStatusText.setText(R.string.text_order_status_unconfirm);
        holder.orderStatusText.setTextColor(chatActivity.getResources().getColor(R.color.color_yellow));
        holder.orderIdText.setText(order.getIdString() +  context.getString(R.string.text_order_id_desc));
        holder.orderAddressText.setVisibility(View.GONE);
        holder.orderDescText.setText(order.getSellerDescription());
        LoadImageUtil.Builder()
                .imageOptions(R.drawable.icon_image_default_59, R.drawable.icon_image_default_59)
                .load(order.getServiceLogo_s()).displayImage(holder.iconView);
        holder.orderPriceText.setText(PriceUtil.getPrice(order.getAmount()));
        holder.addressLayout.setVisibility(View.GONE);
        holder.container.setTag(message);

    }

    /**
     * Lookups for order rows of codes 100 and 106. bindOrder and bindPendingOrder depend on every
     * field found here.
     */
    private void bindOrderViews(MessageViewHolder holder, View convertView) {
        holder.orderIdText =(TextView) convertView.findViewById(R.id.text_order_id);
        holder.orderStatusText =(TextView) convertView.findViewById(R.id.text_order_status);
        holder.orderPriceText =(TextView) convertView.findViewById(R.id.text_order_price);
        holder.orderDescText =(TextView) convertView.findViewById(R.id.text_order_desc);
        holder.orderAddressText =(TextView) convertView.findViewById(R.id.text_order_address);
        holder.iconView =(GridyDraweeView) convertView.findViewById(R.id.image_order_icon);
        holder.resendOrderButton = (Button) convertView.findViewById(R.id.btn_resend_order);
        holder.addressLayout = convertView.findViewById(R.id.rl_address);
        holder.container.setOnClickListener(null);
    }

    /**
     * Called for received images that are still downloading. It registers a download callback on
     * the body. Progress posts "N%" into the percentage label, and success hides the label and
     * spinner and refreshes the whole list so the row is bound again with the loaded file. Errors
     * change nothing.
     */
    private void showDownloadProgress(final EMMessage message, final MessageViewHolder holder) {
        System.err.println("!!! show download image progress");
        ((FileMessageBody)message.getBody()).setDownloadCallback(new EMCallBack() {

            @Override
            public void onSuccess() {

                chatActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message.getType() == Type.IMAGE) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.content.setVisibility(View.GONE);
                        }
                        notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(final int progress,String status) {
                if (message.getType() == Type.IMAGE) {
                    chatActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.content.setText(progress + "%");
                        }
                    });
                }
            }

        });
    }

    /**
     * Binds a code 104 product row. The description line shows the price when one is set,
     * otherwise the description. The id line shows getUnapprovedReason. The product id is kept as
     * the tag, and a tap opens ProductDetailActivity with it as KEY_ID.
     */
    private void bindProduct(EMMessage message, MessageViewHolder holder, final int position, View convertView){
        ActivityMyCommoditieEntity activityMyCommoditieEntity = MessageFactory.parseServiceEntity(message);
        holder.productDescText.setText((TextUtils.isEmpty(activityMyCommoditieEntity.price)) ? activityMyCommoditieEntity.getDescription() : activityMyCommoditieEntity.price);
        holder.productNameText.setText( activityMyCommoditieEntity.getName() );
        holder.productIdText.setText( activityMyCommoditieEntity.getUnapprovedReason() );
        LoadImageUtil.Builder()
                .imageOptions(R.drawable.icon_image_default_59, R.drawable.icon_image_default_59)
                .load(activityMyCommoditieEntity.getLogo_s()).displayImage(holder.iconView);
        holder.container.setTag(activityMyCommoditieEntity.getId());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ProductDetailActivity.class);
                // The tag was set from getId above, so it unboxes as a Long.
                intent.putExtra("KEY_ID",((Long) v.getTag()).longValue());
                chatActivity.startActivity(intent);
            }
        });
    }

    /**
     * Lookups for code 104 product rows, used by bindProduct.
     */
    private void bindProductViews(MessageViewHolder holder, View convertView){
        holder.productDescText =(TextView) convertView.findViewById(R.id.text_order_desc);
        holder.productIdText =(TextView) convertView.findViewById(R.id.text_order_id);
        holder.productNameText =(TextView) convertView.findViewById(R.id.text_order_name);
        holder.iconView =(GridyDraweeView) convertView.findViewById(R.id.image_order_icon);
        holder.container.setOnClickListener(null);
    }
    /**
     * Sends a sent image whose status is none of SUCCESS, FAIL or INPROGRESS. It starts the label
     * at "0%" with the spinner showing. Progress updates the percentage. Success hides the spinner
     * and label, and an error also shows the failure icon and a toast. Every view change is posted
     * to the UI thread.
     */
    private void resendMessage(EMMessage message, final MessageViewHolder holder) {
        try {
            message.getTo();
            holder.statusView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText("0%");
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.d(LOG_TAG, "send image message successfully");
                    chatActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.content.setVisibility(View.GONE);
                        }
                    });

                }
                @Override
                public void onProgress(final int progress, String status) {
                     chatActivity.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             holder.content.setText(progress + "%");
                         }
                     });

                }
                @Override
                public void onError(int code, String message) {
                    chatActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.content.setVisibility(View.GONE);
                            holder.statusView.setVisibility(View.VISIBLE);
                            chatActivity.showToast(chatActivity.getString(R.string.send_fail) + chatActivity.getString(R.string.connect_failuer_toast));
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Binds a code 102 share card. The body with its square brackets removed is shown first, then
     * replaced by a card label once CardType (compared case-insensitively) is PERSON, ACTIVITY or
     * GROUP. Each kind sets the icon, the distance, an id line of "label：id", the title, and a tap
     * that opens the matching detail screen through startActivityForResult with request code 0. An
     * EaseMobException stops binding and leaves whatever was already set.
     */
    private void bindShareCard(EMMessage message,MessageViewHolder holder, final int position, View convertView){
        try {
            String bodyText = ((TextMessageBody) message.getBody()).getMessage();
            // Only the bracket characters are removed. For example, "[Card]" becomes "Card".
            bodyText = bodyText.replace("[", "").replace("]", "");
            holder.content.setText(bodyText);
            String type = message.getStringAttribute("CardType");
            if(type.equalsIgnoreCase("PERSON")){
                ActivityMyFriendEntity activityEntity = MessageFactory.parsePersonEntity(message);
                // Person cards have no location, so the distance is cleared to stop a recycled row
                // from showing an old value.
                holder.content.setText(activityEntity.isShop()?"店铺名片":"个人名片");
                LoadImageUtil.Builder().imageOptionsWithDisplayer(R.drawable.icon_face_default, R.drawable.icon_face_default, Utils.dip2px(context, 8)).load(activityEntity.getLogo_s()).displayImage(holder.iconView);
                holder.distanceLabel.setText("");
                holder.subtitleText.setText(context.getString(R.string.text_gridy_id)+ "："+ activityEntity.getUserId());
                holder.titleText.setText(activityEntity.getShowName());
                holder.container.setTag(activityEntity.getUserId());
                holder.container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,ShopDetailActivity.class);
                        intent.putExtra("KEY_ID", (Long) v.getTag());

                        BaseActivity baseActivity = (BaseActivity)context;
                        baseActivity.startActivityForResult(intent, 0);
                    }
                });

            }
            if(type.equalsIgnoreCase("ACTIVITY")){
                UIActivityEntity activityEntity = MessageFactory.parseActivityEntity(message);
                holder.content.setText("活动名片");
                LoadImageUtil.Builder().imageOptionsWithDisplayer(R.drawable.icon_activity_default, R.drawable.icon_activity_default, Utils.dip2px(context, 8)).load(activityEntity.getLogo_s()).displayImage(holder.iconView);
                // The distance comes from the card's latitude and longitude through
                // Utils.getDistance.
                holder.distanceLabel.setText(Utils.getDistance(activityEntity.getLat(), activityEntity.getLon(), true));
                holder.subtitleText.setText(context.getString(R.string.text_activity_id)+ "："+ activityEntity.getId());
                holder.titleText.setText(activityEntity.getName());
                holder.container.setTag(activityEntity.getId());
                holder.container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,ActivityDetailActivity.class);
                        intent.putExtra("KEY_ID", (Long) v.getTag());
                        BaseActivity baseActivity = (BaseActivity)context;
                        baseActivity.startActivityForResult(intent, 0);
                    }
                });
            }
            if(type.equalsIgnoreCase("GROUP")){
                ActivityGroupEntity activityEntity = MessageFactory.parseGroupEntity(message);
                holder.content.setText("群名片");
                LoadImageUtil.Builder().imageOptionsWithDisplayer(R.drawable.icon_group_default, R.drawable.icon_group_default, Utils.dip2px(context, 8)).load(activityEntity.getLogo_s()).displayImage(holder.iconView);
                holder.distanceLabel.setText(Utils.getDistance(activityEntity.getLat(), activityEntity.getLon(), true));
                holder.subtitleText.setText(context.getString(R.string.text_group_id)+ "："+ activityEntity.getId());
                holder.titleText.setText(activityEntity.getName());
                holder.container.setTag(activityEntity.getId());
                holder.container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,GroupDetailActivity.class);
                        intent.putExtra("KEY_ID", (Long) v.getTag());

                        BaseActivity baseActivity = (BaseActivity)context;
                        baseActivity.startActivityForResult(intent, 0);
                    }
                });
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新ui上消息发送状态
     *
     * @param message
     * @param holder
     */
    private void updateSendStatus(final EMMessage message, final MessageViewHolder holder) {
        // The status views are changed on the UI thread, because this is reached from SDK send
        // callbacks.
        chatActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Video rows have their content view hidden whatever the status.
                if (message.getType() == Type.VIDEO)
                    holder.content.setVisibility(View.GONE);
                // On success FILE rows keep the status icon's space (INVISIBLE), while other rows
                // remove it (GONE). The spinner keeps its space in both.
                if (message.status == EMMessage.Status.SUCCESS) {
                    if (message.getType() == Type.FILE) {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.statusView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.statusView.setVisibility(View.GONE);
                    }

                } else if (message.status == EMMessage.Status.FAIL) {
                    if (message.getType() == Type.FILE) {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    }
                    // On failure the status icon shows so it can be tapped to resend, and a toast
                    // reports the failure.
                    holder.statusView.setVisibility(View.VISIBLE);
                    chatActivity.showToast(chatActivity.getString(R.string.send_fail) + chatActivity.getString(R.string.connect_failuer_toast));

                }

            }
        });
    }
    /**
     * Binds a code 103 system notice into its info text. bindMessageContent returns right after,
     * so these rows get no send-status handling.
     */
    private void bindSystem(EMMessage message, MessageViewHolder holder, final int position, View convertView) {
        String info = MessageFactory.parseSystemInfo(message);
        holder.infoText.setText(info);
    }

    /**
     * Lookups for code 102 share cards. Note the mapping: distanceLabel is the text_phone view,
     * subtitleText is text_address, and content is text1, which bindShareCard overwrites with the
     * card kind.
     */
    private void bindContactViews(MessageViewHolder holder, View convertView) {
        holder.titleText =(TextView) convertView.findViewById(R.id.text_name);
        holder.distanceLabel =(TextView) convertView.findViewById(R.id.text_phone);
        holder.subtitleText =(TextView) convertView.findViewById(R.id.text_address);
        holder.iconView =(GridyDraweeView) convertView.findViewById(R.id.icon);
        holder.content =(TextView) convertView.findViewById(R.id.text1);
        holder.container.setOnClickListener(null);
    }

    /**
     * Binds TXT rows by custom code. Codes 103, 107, 109 and 110 return early and skip the
     * send-status block. Every other code then, for sent messages, sets the spinner and status
     * icon from message.status. Any status other than SUCCESS, FAIL or INPROGRESS starts
     * sendMessage, so binding a newly created outgoing text row is what sends it.
     */
    private void bindMessageContent(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        switch (MessageFactory.getTypeFromMessage(message)){
            case 101:
                bindAddress(message,holder,position,convertView);
                break;
            case 102:
                bindShareCard(message,holder,position,convertView);
                break;
            case 100:
                bindOrder(message,holder,position,convertView);
                break;
            case 104:
                bindProduct(message,holder,position,convertView);
                break;
            case 103:
                bindSystem(message,holder,position,convertView);
                return;
            case 107:
                bindCard(message, holder);
                return;
            case 106:
                bindPendingOrder(message,holder,position,convertView);
                break;
            case 108:
                bindCoupon(message,holder);
                break;
            // Code 110 rows show a fixed string instead of the body.
            case 110:
                holder.content.setText(R.string.text_seckill_message);
                return;
            case 109:
                bindMoney(message, holder);
                return;
            default:
                //无法识别消息类型，展示为文本消息
                TextMessageBody txtBody2 = (TextMessageBody) message.getBody();
                Spannable span2 = SmileUtils.getSmiledText(context, txtBody2.getMessage());
                holder.content.setText(span2, BufferType.SPANNABLE);
                break;
        }
        if (message.direct == Direct.SEND) {
            switch (message.status) {
                case SUCCESS: // 发送成功
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.statusView.setVisibility(View.GONE);
                    break;
                case FAIL: // 发送失败
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS: // 发送中
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.statusView.setVisibility(View.GONE);
                    break;
                default:
                    // 发送消息
                    sendMessage(message, holder);
            }
        }
    }
    /**
     * Lookups for location rows. Here content is the tv_location address label.
     */
    private void bindLocationViewsHelper(MessageViewHolder holder, View convertView) {
        try {
            holder.avatar = (CycleView) convertView.findViewById(R.id.iv_userhead);
            holder.content = (TextView) convertView.findViewById(R.id.tv_location);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
            holder.statusView = (ImageView) convertView.findViewById(R.id.msg_status);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_username);
        } catch (Exception e) {
        }
    }

    /**
     * The spinner is tagged with the row position. Received images still downloading get a
     * download callback. Otherwise the image loads from the file path derived from the remote URL,
     * with the thumbnail path as the fallback, and only when the body has a local URL. Sent images
     * load from their local file when it exists. The status switch then sets the views, and unsent
     * images go to resendMessage.
     */
    private void bindImage(EMMessage message, final MessageViewHolder holder, int position, View convertView) {
        holder.progressBar.setTag(position);
        if (message.direct == Direct.RECEIVE) {
            // 接收的消息
            if (message.status == EMMessage.Status.INPROGRESS) {
                showDownloadProgress(message, holder);
            } else {
                // 如果是接收的消息，则需要自己主动下载缩略图和大图
                holder.progressBar.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
                ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
                if(imgBody.getLocalUrl() != null){
                    //存在大图
                    String localPath = ImageUtils.getImagePath(imgBody.getRemoteUrl());
                    String remotePath = imgBody.getRemoteUrl();
                    String smallPath = ImageUtils.getThumbnailImagePath(imgBody.getThumbnailUrl());
                    loadImage(smallPath,holder.image,localPath,remotePath,message);
                }


            }
            return;
        }

        // until here deal with send message
        String filePath = ((ImageMessageBody) message.getBody()).getLocalUrl();
        if (filePath != null) {
            File file = new File(filePath);
            if(!file.exists()){
                // 不存在大图发送之前的原图
            }else{
                // 存在则加载发送之前选择的图片
                String path = ImageUtils.getThumbnailImagePath(filePath);

                loadImage(path, holder.image, filePath, null, message);
            }
        }

        switch (message.status) {
            case SUCCESS:
                // 发送成功
                holder.progressBar.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
                break;
            case FAIL:
                // 发送失败
                holder.progressBar.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                // 发送中
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                // message.progress is shown as a percentage, for example 40 becomes "40%".
                holder.content.setText(message.progress+ "%");

                if (message.status == EMMessage.Status.SUCCESS) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.content.setVisibility(View.GONE);
                } else if (message.status == EMMessage.Status.FAIL) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.content.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    chatActivity.showToast(chatActivity.getString(R.string.send_fail) + chatActivity.getString(R.string.connect_failuer_toast));
                }
                break;
            default:
                // 发送消息
                resendMessage(message, holder);
        }
    }

    /**
     * Lookups for voice rows. Here content is the length label and unreadVoiceView is the unread
     * dot.
     */
    private void bindVoiceViews(MessageViewHolder holder, View convertView) {
        try {
            holder.voiceView = (ImageView) convertView.findViewById(R.id.iv_voice);
            holder.avatar = (CycleView)convertView.findViewById(R.id.iv_userhead);
            holder.content = (TextView) convertView.findViewById(R.id.tv_length);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.pb_sending);
            holder.statusView = (ImageView)convertView.findViewById(R.id.msg_status);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_username);
            holder.unreadVoiceView = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the length followed by a double quote, so 5 becomes 5". The icon and the bubble each
     * get their own PlaybackHandle for this message. Received messages show the unread dot until
     * isAcked, and getView never acks voice messages itself. While a received clip downloads, the
     * spinner shows until the callback hides it, and success also refreshes the list. Sent clips
     * follow the usual status switch.
     */
    private void bindVoice(EMMessage message, final MessageViewHolder holder, int p, View convertView){
        VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
        holder.content.setText(voiceBody.getLength() + "\"");
        holder.voiceView.setOnClickListener(new PlaybackHandle(message,holder.voiceView,holder.unreadVoiceView,this,chatActivity,conversationId));
        convertView.findViewById(R.id.ll_chatcontent).setOnClickListener(new PlaybackHandle(message,holder.voiceView,holder.unreadVoiceView,this,chatActivity,conversationId));

        if (message.direct == Direct.RECEIVE) {
            if (message.isAcked) {
                holder.unreadVoiceView.setVisibility(View.INVISIBLE);
            } else {
                holder.unreadVoiceView.setVisibility(View.VISIBLE);
            }
            System.err.println("it is receive msg");
            if (message.status == EMMessage.Status.INPROGRESS) {
                holder.progressBar.setVisibility(View.VISIBLE);
                System.err.println("!!!! back receive");
                ((FileMessageBody) message.getBody()).setDownloadCallback(new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        chatActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.progressBar.setVisibility(View.INVISIBLE);
                                notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        chatActivity.runOnUiThread(new Runnable() {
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

            return;
        }
        // until here deson't deal with receive voice msg

        switch (message.status) {
            case SUCCESS:
                holder.progressBar.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
                break;
            case FAIL:
                holder.progressBar.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                break;
            // A sent clip already in progress keeps its current views.
            case INPROGRESS:
                break;
            // A sent clip with no result yet is sent now.
            default:
                sendMessage(message, holder);
        }
    }

    /**
     * Shows the address and opens the map for these coordinates when its parent is tapped. Only
     * sent messages get status handling: unsent ones are sent from here, and received ones return
     * with nothing more to do.
     */
    private void bindLocation(EMMessage message, MessageViewHolder holder, int p, View convertView){
        TextView locationView = ((TextView) convertView.findViewById(R.id.tv_location));
        LocationMessageBody locBody = (LocationMessageBody) message.getBody();
        locationView.setText(locBody.getAddress());
        LatLng loc = new LatLng(locBody.getLatitude(), locBody.getLongitude());
        boolean isReceived = (message.direct == Direct.RECEIVE);
        ((View) locationView.getParent()).setOnClickListener(new LocationClickListener(loc,locBody.getAddress(),isReceived));
        if (message.direct != Direct.RECEIVE) {
            switch (message.status) {
                case SUCCESS:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.statusView.setVisibility(View.GONE);
                    break;
                default:
                    sendMessage(message, holder);
            }
            return;
        }
    }

    /**
     * Searches from the newest message backwards and compares ids case-insensitively. Returns null
     * when no message matches.
     */
    public EMMessage findMessageById(String id) {
        for(int i = getCount()-1;i>=0 ;i--){
            if(getItem(i).getMsgId().equalsIgnoreCase(id)){
                return getItem(i);
            }
        }
        return null;
    }

    /**
     * Shows the spinner and hides the failure icon. Both are null-checked because some rows have
     * neither. It then sends through the SDK, and success and error both go to updateSendStatus,
     * which reads message.status to pick the views. Progress reports are ignored.
     */
    public void sendMessage(final EMMessage message, final MessageViewHolder holder){
        if (holder.statusView != null)
            holder.statusView.setVisibility(View.GONE);
        if (holder.progressBar != null)
            holder.progressBar.setVisibility(View.VISIBLE);

        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                updateSendStatus(message, holder);
            }

            @Override
            public void onError(int code, String error) {
                updateSendStatus(message, holder);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

        });
    }
    /**
     * getView sets the message as each avatar's tag. A tap opens the shop detail for the sender id
     * parsed from getFrom().
     */
    OnClickListener avatarClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            EMMessage msg = (EMMessage) v.getTag();
            long userId = Utils.getLong(msg.getFrom());
            chatActivity.openShopDetail(userId);
        }

    };

    /**
     * The distance text changes only when both latitude and longitude are above 0. Otherwise the
     * previous text, empty at first, is kept. The refresh is posted to the UI thread, so this can
     * be called from any thread.
     */
    public void updateUserInfo(BaseUserInfo userInfo){
        if(userInfo.lat >0 && userInfo.lon> 0)
            distanceText = Utils.getDistance(userInfo.lat, userInfo.lon,true);
        chatActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores the map itself and refreshes on the UI thread, so rows pick up member avatars and
     * names on the next bind.
     */
    public void setMemberMap(HashMap<Long, ActivityMyFriendEntity> ms) {
        this.friendsById = ms;
        chatActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Unlike the two methods above, this calls notifyDataSetChanged on the caller's thread, so it
     * must be called from the UI thread.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own item list from getItems.
     */
    public ArrayList<EMMessage> getMessages() {
        return getItems();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row type for the recycler: each direction of each message kind gets its own type so a
     * recycled view is only reused with a layout built for the same kind. These numbers must stay
     * below getViewTypeCount() (23). An unhandled message type returns -1, which is outside that
     * range.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (message.getType() == EMMessage.Type.TXT) {
            // The default case is written first but is still taken only when no code below
            // matches. Codes 100 and 106 share a type, which is why their two binders each reset
            // what the other changes.
            switch (MessageFactory.getTypeFromMessage(message)) {
                default:
                    return message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_TEXT : VIEW_TYPE_SENT_TEXT;
                case 101:
                    return  message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_ADDRESS : VIEW_TYPE_SENT_ADDRESS;
                case 102:
                    return  message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_CONTACT_CARD : VIEW_TYPE_SENT_CONTACT_CARD;
                case 100:
                    return  message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_ORDER : VIEW_TYPE_SENT_ORDER;
                case 104:
                    return  message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_PRODUCT : VIEW_TYPE_SENT_PRODUCT;
                case 103:
                    return   VIEW_TYPE_SYSTEM;
                case 106:
                    return   message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_ORDER : VIEW_TYPE_SENT_ORDER;
                case 107:
                    return message.direct == Direct.RECEIVE ? VIEW_TYPE_C_CARD : VIEW_TYPE_SENT_C_CARD;
                case 108:
                    return   message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_COUPON : VIEW_TYPE_SENT_COUPON;
                case 109:
                    return   message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_MONEY : VIEW_TYPE_SENT_MONEY;
            }
        }
        if (message.getType() == Type.IMAGE) {
            return message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_IMAGE : VIEW_TYPE_SENT_IMAGE;

        }
        if (message.getType() == Type.LOCATION) {
            return message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_LOCATION : VIEW_TYPE_SENT_LOCATION;
        }
        if (message.getType() == Type.VOICE) {
            return message.direct == Direct.RECEIVE ? VIEW_TYPE_RECEIVED_VOICE : VIEW_TYPE_SENT_VOICE;
        }
        // Any SDK type other than TXT, IMAGE, LOCATION and VOICE ends here.
        return -1;// invalid
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than every value getItemViewType returns (0..22 are used). Lowering it
        // below 23 would let ListView index past its recycler pools.
        return 23;
    }

    /**
     * A new row is inflated and its lookups are done once. A recycled row reuses the holder from
     * its tag. After that, every call rebinds the row completely from the message at this
     * position, because a recycled row still shows the values of the message it last displayed.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final EMMessage message = getItem(position);
        ChatType chatType = message.getChatType();
        final MessageViewHolder viewHolder;
        if(view == null){
            viewHolder = new MessageViewHolder();
            view = inflateRow(message,position,parent);
            bindViews(message, viewHolder, view);
        }else{
            viewHolder = (MessageViewHolder) view.getTag();
        }
        // The container is looked up again on every call, because bindCard, bindCoupon,
        // bindProduct and bindShareCard set click listeners and tags on it.
        viewHolder.container = view.findViewById(R.id.container);
        // Clears any row-level click left over from earlier use.
        view.setOnClickListener(null);
        ActivityMyFriendEntity entity = null;
        if (friendsById != null) {
            entity = friendsById.get(Utils.getLong(message.getFrom()));
        }

        // The image always loads, either the member's logo or an empty path. That way an unknown
        // sender shows the default face instead of the previous row's avatar.
        if (viewHolder.avatar != null) {
            viewHolder.avatar.setCornerRadius(R.dimen.size_4dp);
            viewHolder.avatar.setTag(message);
            viewHolder.avatar.setOnClickListener(avatarClickListener);
            viewHolder.avatar.setScaleType(ScaleType.CENTER);
            if (entity != null) {
                LoadImageUtil.Builder().imageOptions(R.drawable.icon_face_default,R.drawable.icon_face_default).load(entity.getLogo_s()).displayImage(viewHolder.avatar);
            }else {
                LoadImageUtil.Builder().imageOptions(R.drawable.icon_face_default,R.drawable.icon_face_default).load("").displayImage(viewHolder.avatar);
            }
        }

        // The name is hidden first and shown again only for received group messages, so recycled
        // rows do not keep a stale name. If the sender is not in friendsById, the raw sender id is
        // shown.
        if (viewHolder.userName != null)
            viewHolder.userName.setVisibility(View.GONE);
        if (viewHolder.userName != null  && chatType == ChatType.GroupChat
                && message.direct == EMMessage.Direct.RECEIVE) {
            viewHolder.userName.setVisibility(View.VISIBLE);
            if (viewHolder.userName != null && entity != null) {
                viewHolder.userName.setText(entity.getShowName());
            }else {
                if (viewHolder.userName != null)
                    viewHolder.userName.setText(message.getFrom());
            }
        }

        // For sent one-to-one messages, the read label is visible once acked and INVISIBLE
        // otherwise, which keeps the row height steady.
        if (message.direct == Direct.SEND && chatType != ChatType.GroupChat) {// 群聊不显示已读未读
            viewHolder.ackView = (TextView) view.findViewById(R.id.tv_ack);
            if (viewHolder.ackView != null) {
                if (message.isAcked) {
                    viewHolder.ackView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ackView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Only received one-to-one messages reach this branch, since sent group messages fail
            // the chat-type test. Showing such a message marks it acked and read locally and sends
            // a read ack to its sender. Voice messages are skipped here.
            if (!message.isAcked && chatType != ChatType.GroupChat && message.getType() != Type.VOICE) {
                try {
                    message.isAcked = true;
                    message.setUnread(false);


                    EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Type messageType = message.getType();
        switch (messageType) {
            case LOCATION: //位置消息
                bindLocation(message, viewHolder,position,view);
                break;
            case IMAGE: //图片消息
                bindImage(message, viewHolder,position,view);
                break;
            case VOICE: //语音消息
                bindVoice(message, viewHolder,position,view);
                break;
            case TXT: {                //文本消息
                bindMessageContent(message, viewHolder,position,view);
                break;
            }
            default:
                break;
        }

        // The failure icon on sent rows resends by position. The request code depends on the SDK
        // type: 5 for TXT, 6 for VOICE, 7 for IMAGE and 8 for LOCATION. Other types do nothing.
        if (message.direct == Direct.SEND) {// 点击发送状态图标，重发消息
            View statusView = view.findViewById(R.id.msg_status);
            statusView.setTag(position);
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    if (message.getType() == Type.TXT) {
                        chatActivity.onResendRequest(5,position);
                    } else if (message.getType() == Type.VOICE) {
                        chatActivity.onResendRequest(6,position);
                    } else if (message.getType() == Type.IMAGE) {
                        chatActivity.onResendRequest(7,position);
                    } else if (message.getType() == Type.LOCATION) {
                        chatActivity.onResendRequest(8,position);
                    }
                }
            });
        }

        // The first row always shows its time. Later rows show it only when Utils.isCloseEnough
        // says the time is not close to the previous message's. The text is distanceText, a space,
        // then the formatted time, so with no distance it starts with a space.
        View timestampLayout = view.findViewById(R.id.ll_timestamp);
        TextView timestamp = (TextView) view.findViewById(R.id.timestamp);
        if (position == 0) {
            String text = distanceText + " " + DateUtils.getTimestampString(new Date(message.getMsgTime()));
            timestamp.setText(text);
            timestamp.setVisibility(View.VISIBLE);
            timestampLayout.setVisibility(View.VISIBLE);
        } else {
            EMMessage prevMessage = getItem(position - 1);
            if (Utils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                timestamp.setVisibility(View.GONE);
                timestampLayout.setVisibility(View.GONE);
            } else {
                String text = distanceText + " " + DateUtils.getTimestampString(new Date(message.getMsgTime()));
                timestamp.setText(text);
                timestamp.setVisibility(View.VISIBLE);
                timestampLayout.setVisibility(View.VISIBLE);
            }
        }
        // Bound last so the link-span rebuild in bindLongClick sees the text that content binding
        // just set.
        bindLongClick(viewHolder, position);
        return view;
    }

    /**
     * View references found once per inflated row. Which fields are set depends on the row kind,
     * and the rest stay null. container is the one field refreshed on every getView.
     */
    public static class MessageViewHolder {
        GridyDraweeView image;
        TextView content;
        ProgressBar progressBar;
        ImageView statusView;
        ImageView voiceView;
        CycleView avatar;
        TextView userName;
        View container;
        ImageView unreadVoiceView;
        TextView ackView;

        TextView nameText,phoneText,addressText,distanceLabel,orderIdText,orderStatusText,orderDescText,orderAddressText,orderPriceText,productNameText,productDescText,productIdText,titleText,subtitleText,infoText;
        ImageButton locationButton;
        GridyDraweeView iconView;
        Button resendOrderButton;
        View addressLayout;
    }

    /**
     * Built per location row. A tap copies the coordinates and address into the app's Location and
     * asks chatActivity to open the map.
     */
    class LocationClickListener implements View.OnClickListener {
        LatLng latLng;

        String address;
        boolean isReceived;

        public LocationClickListener(LatLng latLng, String address,
                                     boolean isReceived) {
            this.latLng = latLng;

            this.address = address;
            this.isReceived = isReceived;
        }

        @Override
        public void onClick(View v) {

            Location location = new Location();
            location.setLatitude(latLng.latitude);
            location.setLongitude(latLng.longitude);
            location.setLocationName(address);
            chatActivity.openMap(location);
        }
    }

}
