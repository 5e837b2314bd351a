/*
 * Lists chat history records, with a row layout chosen per message. getItemViewType maps each
 * record to a view type. For text records it parses the JSON attrs into a BaseMessage, whose
 * messageType code selects an order, address, name-card, forward or product row; audio, location
 * and image records map directly. getView inflates the layout for that type, fills in the sender
 * name and send time, and calls bindItemView, which parses attrs again into a type-specific object
 * and stores it in the title view's tag. handleItemClick reads that tag back to open a map or a
 * detail screen, or to fetch an order.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.BaseUserInfo;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.lib.message.MessageHistory;
import com.quanofen.main.R;
import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.activity.group.GroupDetailActivity;
import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.main.activity.shop.ProductDetailActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;

import unnamed.AddressMessage;
import unnamed.BaseMessage;
import unnamed.InfoEntity;
import unnamed.JsonHelper;
import unnamed.LocationMessage;
import unnamed.MessageFactory;
import unnamed.OrderMessageInfo;
import unnamed.ProductMessageInfo;
import unnamed.ShareCardMessage;
import unnamed.VoicePlayer;

public class MessageRecordAdapter extends ArrayListAdapter<MessageHistory> {

    /**
     * The values 0 to 16 stay below the 17 returned by getViewTypeCount, as ListView needs for its
     * recycle bins.
     */
    private static final int VIEW_TYPE_TEXT = 0;
    private static final int VIEW_TYPE_1 = 1;
    private static final int VIEW_TYPE_2 = 2;
    private static final int VIEW_TYPE_3 = 3;
    private static final int VIEW_TYPE_LOCATION = 4;
    private static final int VIEW_TYPE_IMAGE = 5;
    private static final int VIEW_TYPE_6 = 6;
    private static final int VIEW_TYPE_VOICE = 7;
    private static final int VIEW_TYPE_ADDRESS = 8;
    private static final int VIEW_TYPE_9 = 9;
    private static final int VIEW_TYPE_ORDER = 10;
    private static final int VIEW_TYPE_11 = 11;
    private static final int VIEW_TYPE_NAME_CARD = 12;
    private static final int VIEW_TYPE_13 = 13;
    private static final int VIEW_TYPE_PRODUCT = 14;
    private static final int VIEW_TYPE_15 = 15;
    private static final int VIEW_TYPE_FORWARD = 16;

    /**
     * Compared case-insensitively against each record's msgType.
     */
    private final static String TYPE_TEXT = "txt";
    private final static String TYPE_IMAGE = "img";
    private final static String TYPE_LOCATION = "loc";
    private final static String TYPE_AUDIO = "audio";

    /**
     * One parser is shared by all rows and reused on every getItemViewType and bind call.
     */
    private JsonHelper attrParser = new JsonHelper();

    private String searchKeyword;
    /**
     * Maps a sender id to a friend. When this map is null, names of other senders are not written.
     */
    private HashMap<Long, ActivityMyFriendEntity> friendsById;
    private int highlightColor;

    /**
     * The highlight color is resolved once here, so setHighlightedText does not look it up for
     * every row.
     */
    public MessageRecordAdapter(Context context) {
        super(context);
        highlightColor = context.getResources().getColor(R.color.color_yellow);
    }

    public void setSearchKeyword(String keyword) {
        searchKeyword = keyword;
    }

    /**
     * Redraws so visible rows pick up the new names.
     */
    public void setFriendsById(HashMap<Long, ActivityMyFriendEntity> friendsById) {

        this.friendsById = friendsById;

        notifyDataSetChanged();
    }

    @Override
    public void setData(List<MessageHistory> objects) {
        super.setData(objects);
    }

    /**
     * Only triggers a redraw; the own nickname is read again from GCCoreManager in getView.
     */
    public void onUserInfoUpdated(BaseUserInfo info) {
        info.getNickname();
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        int type;

        final MessageHistory item = getItem(position);


        if(item.getMsgType().equalsIgnoreCase(TYPE_TEXT)) {
            BaseMessage baseMessage = null;
            try{
                // If parsing fails or attrs yields nothing, the record is shown as a plain text
                // row.
                baseMessage  = attrParser.fromJson(getItem(position).attrs, BaseMessage.class);
            } catch (Exception e){
                baseMessage = null;
            }

            if(baseMessage == null)
                return VIEW_TYPE_TEXT;


            // Guarantees that getTypeCode never receives null.
            if(baseMessage.messageType == null)
                baseMessage.messageType = "";

            // map the attribute message type code to a row layout type
            switch (MessageFactory.getTypeCode(baseMessage.messageType)) {
                case 100:
                    type = VIEW_TYPE_ORDER;
                    break;

                case 101:
                    type = VIEW_TYPE_ADDRESS;
                    break;

                case 102:
                    type = VIEW_TYPE_NAME_CARD;
                    break;

                case 103:
                    type = VIEW_TYPE_FORWARD;
                    break;

                case 104:
                    type = VIEW_TYPE_PRODUCT;
                    break;

                // Codes 100 and 106 both use the order row.
                case 106:
                    type = VIEW_TYPE_ORDER;
                    break;
                default:
                    type = VIEW_TYPE_TEXT;
                    break;
            }
        } else {
            // Non-text records map by msgType alone. Any other value gets -1, which Android treats
            // as IGNORE_ITEM_VIEW_TYPE, so those rows are not recycled, and createItemView gives
            // them the text layout.
            if(item.getMsgType().equalsIgnoreCase(TYPE_AUDIO)) {
                type = VIEW_TYPE_VOICE;
            } else if(item.getMsgType().equalsIgnoreCase(TYPE_LOCATION)) {
                type = VIEW_TYPE_LOCATION;
            } else if(item.getMsgType().equalsIgnoreCase(TYPE_IMAGE)) {
                type = VIEW_TYPE_IMAGE;
            } else
                type = -1;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // One more than the highest view type constant, 16.
        return 17;
    }


    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        int type = getItemViewType(position);
        View convertView = contentView;
        ViewHolder holder;
        // ListView passes back only a view of the same type, so the holder always matches its
        // layout. Views that a layout lacks come back null from findViewById; for example,
        // buttonLayout is null in rows that have no btn_layout.
        if (convertView == null) {
            convertView = createItemView(type, position, convertView, parent);

            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.timeText = (TextView) convertView.findViewById(R.id.text_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.text1);
            holder.titleText = (TextView) convertView.findViewById(R.id.text_title);
            holder.typeText = (TextView) convertView.findViewById(R.id.text_type);
            holder.image = (GridyDraweeView) convertView.findViewById(R.id.image);
            holder.voiceImage = (ImageView) convertView.findViewById(R.id.image_voice);
            holder.buttonLayout = convertView.findViewById(R.id.btn_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 获取message对象
        MessageHistory message = getItem(position);

        // 如果是自己发的消息
        if (Utils.getLong(message.getFrom()) == GCCoreManager.getInstance().getUserInfo().getUserId()) {
            holder.nameText.setText(GCCoreManager.getInstance().getUserInfo().getNotNullNickName());

        } else {
                // A known friend shows the friend's display name; an unknown sender id shows the
                // raw from value.
                if(friendsById != null) {

                    if(friendsById.get(Utils.getLong(message.getFrom())) != null) {
                        holder.nameText.setText(friendsById.get(Utils.getLong(message.getFrom())).getShowName());
                    } else {
                        holder.nameText.setText(message.getFrom()+"");
                    }
                }
        }

        holder.timeText.setText("("+Utils.getFormatDateWithHour(message.getSendTime())+")");

        if(holder.buttonLayout != null) {

            // The position is read from the tag at click time, and it is re-set on every bind so a
            // recycled row reports its current position.
            holder.buttonLayout.setTag(position);
            holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer)v.getTag();
                    handleItemClick(v, position);
                }
            });
        }

        // Runs after the shared fields, so type-specific binding, such as the voice listener, can
        // override what was set above.
        bindItemView(type, holder, position, convertView, parent);

        return convertView;
    }


    /**
     * The location, address, order, name-card and product rows share one layout that provides the
     * type, title and content views.
     */
    private View createItemView(int type, int position, View convertView, ViewGroup parent) {
        switch (type) {
            case VIEW_TYPE_TEXT:
            case VIEW_TYPE_FORWARD:
                return inflater.inflate(R.layout.row_message_record_text_layout, parent, false);

            case VIEW_TYPE_IMAGE:
                return inflater.inflate(R.layout.row_message_record_image_layout, parent, false);

            case VIEW_TYPE_LOCATION:
            case VIEW_TYPE_ADDRESS:
            case VIEW_TYPE_ORDER:
            case VIEW_TYPE_NAME_CARD:
            case VIEW_TYPE_PRODUCT:
                return inflater.inflate(R.layout.row_message_record_custom_layout, parent, false);

            case VIEW_TYPE_VOICE:
                return inflater.inflate(R.layout.row_message_record_voice_layout, parent, false);

            default:
                return inflater.inflate(R.layout.row_message_record_text_layout, parent, false);
        }
    }

    private void bindItemView(int type, ViewHolder holder, int position, View convertView, ViewGroup parent) {
        final MessageHistory message = getItem(position);
        switch (type) {
            case VIEW_TYPE_FORWARD: {

                // When attrs parses, its text is appended to the content. For example, content "hi
                // " with text "there" shows "hi there".
                InfoEntity infoEntity = attrParser.fromJson(getItem(position).attrs, InfoEntity.class);

                String content = infoEntity != null?getItem(position).getContent() + infoEntity.text:getItem(position).getContent();
                setHighlightedText(holder.contentText, content);
                break;
            }
            case VIEW_TYPE_TEXT: {
                setHighlightedText(holder.contentText, getItem(position).getContent());
                break;
            }

            case VIEW_TYPE_IMAGE:
                LoadImageUtil.Builder()
                        .imageOptions(R.drawable.icon_image_default_59, R.drawable.icon_image_default_59)
                        .load(ImageStringToList.ImageToS(getItem(position).getContent()))
                        .displayImage(holder.image);

                break;

            // Replacing the listener set in getView makes voice rows play the recording instead of
            // going through handleItemClick.
            case VIEW_TYPE_VOICE:
                holder.voiceImage.setTag(getItem(position));
                holder.buttonLayout.setOnClickListener(new VoicePlayer(getItem(position), holder.voiceImage,
                        getBaseActivity(), message.content));
                break;

            // The title is hidden, but the parsed object is still stored in its tag like the other
            // custom rows.
            case VIEW_TYPE_LOCATION: {
                holder.typeText.setText("位置>");

                LocationMessage locationMessage = attrParser.fromJson(message.attrs, LocationMessage.class);

                holder.contentText.setText(locationMessage != null && locationMessage.address != null?locationMessage.address:"");
                holder.titleText.setVisibility(View.GONE);
                holder.titleText.setTag(locationMessage);
                break;
            }

            case VIEW_TYPE_ORDER: {
                holder.typeText.setText("订单>");
                // The parsed order is kept in the title tag so handleItemClick can read orderId
                // without parsing again.
                OrderMessageInfo orderMessage =  attrParser.fromJson(message.attrs, OrderMessageInfo.class);
                holder.titleText.setText(getContext().getString(R.string.text_order_id)+": "+orderMessage.orderId);
                holder.contentText.setText(orderMessage.address);
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setTag(orderMessage);
                break;

            }

            case VIEW_TYPE_ADDRESS: {
                holder.typeText.setText("地址>");
                // The tag carries the latitude, longitude and address used by handleItemClick to
                // open the map.
                AddressMessage addressMessage =  attrParser.fromJson(message.attrs, AddressMessage.class);
                holder.contentText.setText(addressMessage.address);
                holder.titleText.setText(addressMessage.contact+" "+addressMessage.phone);
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setTag(addressMessage);
                break;

            }

            case VIEW_TYPE_NAME_CARD: {
                holder.typeText.setText("名片>");
                // The tag carries personType and cardId, which handleItemClick uses to pick and
                // open a detail screen.
                ShareCardMessage shareCard =  attrParser.fromJson(message.attrs, ShareCardMessage.class);
                holder.titleText.setText(getContext().getString(R.string.text_gridy_id)+": "+shareCard.cardId);
                holder.contentText.setText(shareCard.latitude);
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setTag(shareCard);
                break;

            }

            case VIEW_TYPE_PRODUCT: {
                holder.typeText.setText("商品>");
                // The tag carries productId for opening the product detail screen.
                ProductMessageInfo productMessage =  attrParser.fromJson(message.attrs, ProductMessageInfo.class);
                holder.titleText.setText(productMessage.productDesc);
                holder.contentText.setText(productMessage.productName+" "+productMessage.productImage);
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setTag(productMessage);
                break;

            }

            default:
                break;
        }
    }

    /**
     * Pattern.quote makes the keyword match literally, including regex characters, and every
     * non-overlapping, case-sensitive match is colored. For example, the keyword "ab" in "abcab"
     * colors [0,2) and [3,5).
     */
    public void setHighlightedText(TextView textView, String fullText) {
        SpannableString spannableText = new SpannableString(fullText);

        if(!TextUtils.isEmpty(searchKeyword)) {
            Pattern patternKewWord = Pattern.compile(Pattern.quote(searchKeyword));
            Matcher mathMatcher = patternKewWord.matcher(spannableText);
            while(mathMatcher.find()) {
                int matchStart = mathMatcher.start();
                int matchEnd = mathMatcher.end();
                spannableText.setSpan(new ForegroundColorSpan (highlightColor), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        // The spanned text goes through SmileUtils and is set as SPANNABLE text.
        textView.setText(SmileUtils.getSmiledText(getBaseActivity(), spannableText),
                TextView.BufferType.SPANNABLE);
    }

    /**
     * A field stays null when the row's layout lacks that view.
     */
    class ViewHolder {
        GridyDraweeView image;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView titleText;
        TextView typeText;

        ImageView voiceImage;
        View buttonLayout;
    }

    /**
     * v is the row's btn_layout, so the tag-based cases need text_title to sit inside that view
     * for findViewById to reach it.
     */
    private void handleItemClick(View v, int position) {
        int type = getItemViewType(position);

        String message = getItem(position).getContent();
        View textView = v.findViewById(R.id.text_title);

        Class cls = null;
        switch (type) {
            case VIEW_TYPE_LOCATION: {
                // The content is read as "x,y" and split. With "120.1,30.2", the Location is built
                // from 30.2 first and then 120.1. Content with no comma does nothing.
                String[] location = message.split(",");

                if(location.length > 1) {
                    getBaseActivity().openMap(new Location(Utils.getDouble(location[1]), Utils.getDouble(location[0]), ""));
                }
                break;
            }

            case VIEW_TYPE_ADDRESS: {
                AddressMessage addressMessage = (AddressMessage) textView.getTag();

                getBaseActivity().openMap(new Location(Utils.getDouble(addressMessage.latitude), Utils.getDouble(addressMessage.longitude), addressMessage.address));
                break;
            }

            case VIEW_TYPE_NAME_CARD: {
                ShareCardMessage shareCard = (ShareCardMessage) textView.getTag();
                // Each check can overwrite the previous one, and a personType matching none of the
                // three leaves cls null, so nothing opens. Long.valueOf throws
                // NumberFormatException on a non-numeric cardId.
                cls = "PERSON".equalsIgnoreCase(shareCard.personType) ? ShopDetailActivity.class:cls;
                cls = "GROUP".equalsIgnoreCase(shareCard.personType) ? GroupDetailActivity.class:cls;
                cls = "ACTIVITY".equalsIgnoreCase(shareCard.personType) ? ActivityDetailActivity.class:cls;

                if(cls == null)
                    break;

                Intent intent = new Intent(getBaseActivity(), cls);
                intent.putExtra("KEY_ID", Long.valueOf(shareCard.cardId));
                getBaseActivity().startActivityForResult(intent, 0);
            }
            break;

            case VIEW_TYPE_IMAGE: {
                if(!TextUtils.isEmpty(message)) {
                    // The raw content string is passed to the gallery as a one-element array.
                    String[] imagesUrl = new String[]{message};
                    Intent intent = new Intent(getBaseActivity(), GalleryUrlActivity.class);
                    intent.putExtra("KEY_ENTITY", imagesUrl);
                    intent.putExtra("KEY_ID", 0);
                    getBaseActivity().startActivityForResult(intent, 0);
                }
            }
            break;

            case VIEW_TYPE_PRODUCT: {
                ProductMessageInfo productMessage = (ProductMessageInfo) textView.getTag();

                Intent intent = new Intent(getBaseActivity(), ProductDetailActivity.class);
                intent.putExtra("KEY_ID", Utils.getLong(productMessage.productId));
                getBaseActivity().startActivityForResult(intent, 0);
            }
            break;

            case VIEW_TYPE_ORDER: {
                OrderMessageInfo orderMessage = (OrderMessageInfo) textView.getTag();
                // The order is fetched asynchronously, and orderObserver opens the detail screen
                // when the fetch completes.
                GCCoreManager.getInstance().GetOrder(orderObserver, Utils.getLong(orderMessage.orderId)).Execute();
            }
            break;

        }
    }


    /**
     * onNext stores the order and hides the progress indicator, and onCompleted then opens the
     * detail screen with that stored order. onCompleted therefore relies on onNext having stored
     * an order first. The order field is shared by every fetch.
     */
    Observer<UIOrderEntity> orderObserver = new Observer() {

        UIOrderEntity order;

        public void setOrder(UIOrderEntity entity) {
            order = entity;
            getBaseActivity().setProgressVisible(false);
        }

        @Override
        public void onCompleted() {
            Intent intent = new Intent(getBaseActivity(), OrderDetailActivity.class);
            intent.putExtra("KEY_ID", order.getId());
            getBaseActivity().startActivity(intent);
            getBaseActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }

        @Override
        public void onError(Throwable e) {
            // On failure, the progress indicator is hidden and the error text is shown as a toast.
            getBaseActivity().setProgressVisible(false);
            getBaseActivity().showToast(getBaseActivity().getErrorMessage(e));
        }

        @Override
        public void onNext(Object orderEntity) {
            setOrder((UIOrderEntity)orderEntity);
        }
    };
}
