/*
 * Builds outgoing chat messages for the app's special message kinds and reads them back into
 * entities. Most create methods make a text message whose body is a short bracketed label. They
 * store the payload as string attributes, with a Type attribute that getTypeCode maps to a numeric
 * code. The matching parse methods read the same attribute names back. Each parse method catches
 * any exception and returns whatever it filled so far. Every method is static and no state is kept
 * between calls; sendMessage hands a built message to the chat manager.
 */
package unnamed;

import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.lib.entity.UIShopDetailInfo;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.model.entity.shop.ShopDetailEntity;

import java.io.File;

public class MessageFactory {
    /**
     * The instance has no fields of its own; all work goes through the static methods, so
     * getInstance only gives callers an object to hold.
     */
    private static MessageFactory instance = new MessageFactory();

    /**
     * Reads the Type attribute and converts it with getTypeCode. When that read throws
     * EaseMobException the result is 0, the same value getTypeCode gives for an unknown name.
     */
    public static int getTypeFromMessage(EMMessage msg) {
        try {
            String messageType = msg.getStringAttribute("Type");
            return getTypeCode(messageType);
        } catch (EaseMobException e) {
            return 0;
        }
    }

    /** Maps a message type name to its numeric code; 0 when the name is unknown. */
    public static int getTypeCode(String messageTypeString) {
        // Comparisons ignore case and run top to bottom, so "seckill" gives 110 and "ORDER" gives
        // 100. The codes do not follow the check order: DISTANCE is 105 and SERVICE is 104. A null
        // name throws NullPointerException at the first comparison.
        return messageTypeString.equalsIgnoreCase("ORDER") ? 100
                : messageTypeString.equalsIgnoreCase("ADDRESS") ? 101
                : messageTypeString.equalsIgnoreCase("CARD") ? 102
                : messageTypeString.equalsIgnoreCase("DISTANCE") ? 105
                : messageTypeString.equalsIgnoreCase("SERVICE") ? 104
                : messageTypeString.equalsIgnoreCase("SYSTEM") ? 103
                : messageTypeString.equalsIgnoreCase("UNCONFIRM_ORDER") ? 106
                : messageTypeString.equalsIgnoreCase("C_CARD") ? 107
                : messageTypeString.equalsIgnoreCase("COUPON") ? 108
                : messageTypeString.equalsIgnoreCase("MONEY") ? 109
                : messageTypeString.equalsIgnoreCase("SECKILL") ? 110
                : messageTypeString.equalsIgnoreCase("UnactivatedVoucher") ? 111
                : messageTypeString.equalsIgnoreCase("VoucherMsg") ? 113
                : messageTypeString.equalsIgnoreCase("UserMsg") ? 112
                : messageTypeString.equalsIgnoreCase("SimpleMsg") ? 114
                : messageTypeString.equalsIgnoreCase("OrderMsg") ? 115
                : 0;
    }

    public static MessageFactory getInstance() {
        return instance;
    }

    /**
     * The body is the red packet label followed by the greeting, and the same greeting goes into
     * Regard. A null or empty message falls back to the text_money_regard string resource in both
     * places. Ids and type are sent as decimal strings, so redPacketId 42 becomes "42". FromId is
     * the signed-in user's id. Status starts at "0", the same value parseRedPacketInfo assumes
     * when Status is absent.
     */
    public static EMMessage createMoneyMessage(int type, String message, long redPacketId) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("[方块红包]" + (TextUtils.isEmpty(message) ? GridyApp.getInstance().getString(R.string.text_money_regard) : message)));
        msg.setAttribute("Type", "MONEY");
        msg.setAttribute("Id", redPacketId + "");
        msg.setAttribute("MoneyType", type + "");
        msg.setAttribute("Regard", TextUtils.isEmpty(message) ? GridyApp.getInstance().getString(R.string.text_money_regard) : message);

        String fromId = GCCoreManager.getInstance().getUserInfo().getUserId() + "";
        msg.setAttribute("FromId", fromId);
        msg.setAttribute("Status", "0");
        return msg;
    }

    /**
     * Ids travel as decimal strings; parseCouponInfo reads CouponId, ShopId and ShopName back
     * without converting them.
     */
    public static EMMessage createCouponMessage(long couponId, long shopId, String shopName) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("[优惠券]"));
        msg.setAttribute("CouponId", couponId + "");
        msg.setAttribute("ShopId", shopId + "");
        msg.setAttribute("ShopName", shopName);
        msg.setAttribute("Type", "COUPON");
        return msg;
    }

    public static EMMessage createMessageFromInfo(BaseMessage msgInfo) {
        switch (getTypeCode(msgInfo.messageType)) {
            default:
                break;
        }
        return null;
    }

    /**
     * Copies the five string fields onto an existing message under the RedPacketMessageInfo key
     * names, which are the names createMoneyMessage writes. Any exception stops the remaining
     * writes without notice, and the same message object is returned either way.
     */
    public static EMMessage fillRedPacketAttributes(EMMessage msg, RedPacketMessageInfo info) {
        try {
            msg.setAttribute(RedPacketMessageInfo.KEY_ID, info.redPacketId);
            msg.setAttribute(RedPacketMessageInfo.KEY_FROM_ID, info.senderId);
            msg.setAttribute(RedPacketMessageInfo.KEY_MONEY_TYPE, info.moneyType);
            msg.setAttribute(RedPacketMessageInfo.KEY_REGARD, info.regard);
            msg.setAttribute(RedPacketMessageInfo.KEY_STATUS, info.status);
        } catch (Exception e) {
        }
        return msg;
    }

    /**
     * Group card with CardType GROUP plus id, logo, coordinates and name, all as strings.
     * parseGroupEntity reads CardId, Image, Name, Latitude and Longitude back, turning id and
     * coordinates into numbers.
     */
    public static EMMessage createGroupCardMessage(ActivityGroupEntity entity) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("[群名片]"));
        msg.setAttribute("CardType", "GROUP");
        msg.setAttribute("CardId", entity.getId() + "");
        msg.setAttribute("Image", entity.getLogo());
        msg.setAttribute("Latitude", entity.getLat() + "");
        msg.setAttribute("Longitude", entity.getLon() + "");
        msg.setAttribute("Name", entity.getName());
        msg.setAttribute("Type", "CARD");
        return msg;
    }

    /**
     * Service card stored under Type SERVICE. The unapproved-reason field is sent as ShopName, and
     * parseServiceEntity puts ShopName back into that same field, so the value round-trips.
     * Concatenating with "" turns a null name, logo, description or price into the text "null".
     */
    public static EMMessage createServiceMessage(ActivityMyCommoditieEntity entity) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("[商品]"));
        msg.setAttribute("ServiceID", entity.getId() + "");
        msg.setAttribute("Name", entity.getName() + "");
        msg.setAttribute("Type", "SERVICE");
        msg.setAttribute("Image", entity.getLogo() + "");
        msg.setAttribute("Desc", entity.getDescription() + "");
        msg.setAttribute("Price", entity.price + "");
        msg.setAttribute("ShopName", entity.getUnapprovedReason());
        return msg;
    }

    /**
     * Coordinates are always "0". Name falls back to the user id when the nickname is null or
     * empty, so id 7 with no nickname gives Name "7". The body label and PersonType both follow
     * isShop, and parsePersonEntity turns PersonType "SHOP" (any case) back into isShop true.
     */
    public static EMMessage createPersonCardMessage(ActivityMyFriendEntity entity) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody(entity.isShop() ? "[店铺名片]" : "[个人名片]"));
        msg.setAttribute("CardType", "PERSON");
        msg.setAttribute("CardId", entity.getUserId() + "");
        msg.setAttribute("Image", entity.getLogo());
        msg.setAttribute("Latitude", 0 + "");
        msg.setAttribute("Longitude", 0 + "");
        msg.setAttribute("Name", TextUtils.isEmpty(entity.getNickname()) ? entity.getUserId() + "" : entity.getNickname());
        msg.setAttribute("Type", "CARD");
        msg.setAttribute("PersonType", entity.isShop() ? "SHOP" : "PERSON");
        return msg;
    }

    /**
     * The address must hold a non-null Location, because its name and coordinates are read from
     * it. parseAddress reads these keys back, and parseLocation reads Address, Latitude and
     * Longitude from the same message.
     */
    public static EMMessage createLocationMessage(Address address) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("[位置]"));
        msg.setAttribute("Address", address.getLocation().getLocationName());
        msg.setAttribute("Contact", address.getConsigneeName());
        msg.setAttribute("Phone", address.getPhone());
        msg.setAttribute("Type", "ADDRESS");
        msg.setAttribute("Latitude", address.getLocation().getLatitude() + "");
        msg.setAttribute("Longitude", address.getLocation().getLongitude() + "");
        return msg;
    }

    /**
     * IsAck is stored as a boolean attribute rather than a string, unlike the other values here.
     * Latitude and Longitude are decimal strings.
     */
    public static EMMessage createDistanceMessage(Location location, boolean isAck) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("[距离]"));
        msg.setAttribute("Type", "DISTANCE");
        msg.setAttribute("Latitude", location.getLatitude() + "");
        msg.setAttribute("Longitude", location.getLongitude() + "");
        msg.setAttribute("IsAck", isAck);
        return msg;
    }

    /**
     * Same attribute layout as the group card but with CardType ACTIVITY; parseActivityEntity
     * reads it back.
     */
    public static EMMessage createActivityCardMessage(UIActivityEntity entity) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("[活动名片]"));
        msg.setAttribute("CardType", "ACTIVITY");
        msg.setAttribute("CardId", entity.getId() + "");
        msg.setAttribute("Image", entity.getLogo());
        msg.setAttribute("Latitude", entity.getLat() + "");
        msg.setAttribute("Longitude", entity.getLon() + "");
        msg.setAttribute("Name", entity.getName());
        msg.setAttribute("Type", "CARD");
        return msg;
    }

    /**
     * Like createOrderMessage, but Type is UNCONFIRM_ORDER and Address is fixed to "-". The writes
     * run inside a catch-all block, so a getter that throws skips the later attributes. A throw
     * before the Type write leaves a message with no Type attribute at all.
     */
    public static EMMessage createUnconfirmOrderMessage(UIOrderEntity entity) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("[未确认订单]"));

        try {
            msg.setAttribute("OrderID", entity.getId() + "");
            msg.setAttribute("Name", entity.getServiceName());
            msg.setAttribute("Type", "UNCONFIRM_ORDER");
            msg.setAttribute("Image", entity.getServiceLogo());
            msg.setAttribute("Price", entity.getAmount() + "");
            msg.setAttribute("Description", entity.getSellerDescription());
            msg.setAttribute("Address", "-");
            msg.setAttribute("ValidateTime", entity.getOrderTime() + "");
        } catch (Exception e) {
        }
        return msg;
    }

    /**
     * Same layout as createPersonCardMessage, taken from shop detail info; Name falls back to the
     * id when the nickname is empty.
     */
    public static EMMessage createShopCardMessage(UIShopDetailInfo entity) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody(entity.isShop() ? "[店铺名片]" : "[个人名片]"));
        msg.setAttribute("CardType", "PERSON");
        msg.setAttribute("CardId", entity.getId() + "");
        msg.setAttribute("Image", entity.getLogo());
        msg.setAttribute("Latitude", 0 + "");
        msg.setAttribute("Longitude", 0 + "");
        msg.setAttribute("Name", TextUtils.isEmpty(entity.getNickname()) ? entity.getId() + "" : entity.getNickname());
        msg.setAttribute("Type", "CARD");
        msg.setAttribute("PersonType", entity.isShop() ? "SHOP" : "PERSON");
        return msg;
    }

    /**
     * Written as Type SERVICE with the keys of createServiceMessage, except that no Price is
     * written. ShopName carries the shop id as text, so shopId 15 becomes "15". A null or empty
     * description is sent as "".
     */
    public static EMMessage createProductMessage(ProductEntity entity) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("[商品]"));
        msg.setAttribute("ServiceID", entity.id + "");
        msg.setAttribute("Name", entity.name);
        msg.setAttribute("Type", "SERVICE");
        msg.setAttribute("Image", entity.logo);
        msg.setAttribute("Desc", (TextUtils.isEmpty(entity.description) ? "" : entity.description));
        msg.setAttribute("ShopName", "" + entity.shopId);
        return msg;
    }

    /**
     * Prices are written in their string form under DiscountPrice and Price, and
     * parseSecKillEntity reads them back through Utils.getLong.
     */
    public static EMMessage createSecKillMessage(SecKillEntity entity) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("[秒杀]"));
        msg.setAttribute("Type", "SECKILL");
        msg.setAttribute("Id", entity.id + "");
        msg.setAttribute("Name", entity.name + "");
        msg.setAttribute("Image", entity.pic + "");
        msg.setAttribute("DiscountPrice", entity.seckillPrice + "");
        msg.setAttribute("Price", entity.originalPrice + "");

        // ShopName comes from the signed-in user's shop. If any step of that chain throws,
        // including a NullPointerException when the user or shop is null, it stays "" and the
        // message is still built.
        String name = "";
        try {
            name = GCCoreManager.getInstance().getUserInfo().getShop().getName();
        } catch (Exception e) {
        }
        msg.setAttribute("ShopName", name);
        return msg;
    }

    /**
     * Generic card with CardType PERSON but no PersonType attribute. parsePersonEntity therefore
     * fills id, logo and name, then stops at the PersonType read and leaves isShop as constructed.
     */
    public static EMMessage createCardMessage(ShopDetailEntity entity) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("[名片]"));
        msg.setAttribute("CardType", "PERSON");
        msg.setAttribute("CardId", entity.id + "");
        msg.setAttribute("Image", entity.logo);
        msg.setAttribute("Latitude", 0 + "");
        msg.setAttribute("Longitude", 0 + "");
        msg.setAttribute("Name", TextUtils.isEmpty(entity.name) ? entity.id + "" : entity.name);
        msg.setAttribute("Type", "CARD");
        return msg;
    }

    /**
     * Order card with Type ORDER; the keys match parseOrderEntity and the KEY_ constants in
     * OrderMessageInfo. As in createUnconfirmOrderMessage, a getter that throws silently drops the
     * remaining attributes.
     */
    public static EMMessage createOrderMessage(UIOrderEntity entity) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("[订单]"));
        try {
            msg.setAttribute("OrderID", entity.getId() + "");
            msg.setAttribute("Name", entity.getServiceName());
            msg.setAttribute("Type", "ORDER");
            msg.setAttribute("Image", entity.getServiceLogo());
            msg.setAttribute("Price", entity.getAmount() + "");
            msg.setAttribute("Description", entity.getSellerDescription());
            msg.setAttribute("Address", entity.getReceiverAddress());
            msg.setAttribute("ValidateTime", entity.getOrderTime() + "");
        } catch (Exception e) {
        }
        return msg;
    }

    /**
     * Plain text with no Type attribute, so getTypeFromMessage yields 0 for it.
     */
    public static EMMessage createTextMessage(String text) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody(text));
        return msg;
    }

    /**
     * Every read has a default, so a missing attribute gives "0" or "" instead of throwing. Ids
     * and prices go through Utils.getLong.
     */
    public static SecKillEntity parseSecKillEntity(EMMessage msg) {
        SecKillEntity entity = new SecKillEntity();
        try {
            entity.id = Utils.getLong(msg.getStringAttribute("Id", "0"));
            entity.shopName = msg.getStringAttribute("ShopName", "");
            entity.name = msg.getStringAttribute("Name", "");
            entity.pic = msg.getStringAttribute("Image", "");
            entity.originalPrice = Utils.getLong(msg.getStringAttribute("Price", "0"));
            entity.seckillPrice = Utils.getLong(msg.getStringAttribute("DiscountPrice", "0"));
        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * The body is only the label; the notice text goes into Info, which parseSystemInfo returns.
     */
    public static EMMessage createSystemMessage(String info) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new TextMessageBody("[系统信息]"));
        msg.setAttribute("Type", "SYSTEM");
        msg.setAttribute("Info", info);
        return msg;
    }

    /**
     * ServiceID is read first and without a default, so a message lacking it leaves every field as
     * constructed.
     */
    public static ActivityMyCommoditieEntity parseServiceEntity(EMMessage msg) {
        ActivityMyCommoditieEntity entity = new ActivityMyCommoditieEntity();
        try {
            entity.setId(Utils.getLong(msg.getStringAttribute("ServiceID")));
            entity.setUnapprovedReason(msg.getStringAttribute("ShopName"));
            entity.setName(msg.getStringAttribute("Name"));
            entity.setLogo(msg.getStringAttribute("Image"));
            entity.price = msg.getStringAttribute("Price", "");
            // A price that Utils.getLong reads as 0 is kept as the raw text, so "0" stays "0". Any
            // other value is replaced by PriceUtil.toPriceString of that number: a price read as
            // 1500 becomes toPriceString(1500).
            entity.price = Utils.getLong(entity.price) == 0 ? entity.price : PriceUtil.toPriceString(Utils.getLong(entity.price));
            entity.setDescription(msg.getStringAttribute("Desc"));
        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * The body wraps the file at imagePath; no Type attribute is set.
     */
    public static EMMessage createImageMessage(String imagePath) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        msg.addBody(new ImageMessageBody(new File(imagePath)));
        return msg;
    }

    /**
     * The card's Name goes into remarkname. PersonType is read last and without a default, so a
     * message from createCardMessage stops there with isShop unchanged.
     */
    public static ActivityMyFriendEntity parsePersonEntity(EMMessage msg) {
        ActivityMyFriendEntity entity = new ActivityMyFriendEntity();
        try {
            entity.setUserId(Utils.getLong(msg.getStringAttribute("CardId")));
            entity.setLogo(msg.getStringAttribute("Image"));
            entity.setRemarkname(msg.getStringAttribute("Name"));
            entity.setShop(msg.getStringAttribute("PersonType").equalsIgnoreCase("SHOP"));
        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * Values stay as strings. A missing key leaves that field and the ones after it as
     * constructed.
     */
    public static CouponMessage parseCouponInfo(EMMessage msg) {
        CouponMessage couponMessage = new CouponMessage();
        try {
            couponMessage.couponId = msg.getStringAttribute("CouponId");
            couponMessage.shopId = msg.getStringAttribute("ShopId");
            couponMessage.shopName = msg.getStringAttribute("ShopName");
        } catch (Exception e) {
        }
        return couponMessage;
    }

    /**
     * Only Status has a default ("0"). A missing Id, FromId, MoneyType or Regard stops the
     * remaining reads.
     */
    public static RedPacketMessageInfo parseRedPacketInfo(EMMessage msg) {
        RedPacketMessageInfo info = new RedPacketMessageInfo();
        try {
            info.redPacketId = msg.getStringAttribute(RedPacketMessageInfo.KEY_ID);
            info.senderId = msg.getStringAttribute(RedPacketMessageInfo.KEY_FROM_ID);
            info.moneyType = msg.getStringAttribute(RedPacketMessageInfo.KEY_MONEY_TYPE);
            info.regard = msg.getStringAttribute(RedPacketMessageInfo.KEY_REGARD);
            info.status = msg.getStringAttribute(RedPacketMessageInfo.KEY_STATUS, "0");
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * Mirrors parseGroupEntity for activity cards; coordinates go through Utils.getDouble.
     */
    public static UIActivityEntity parseActivityEntity(EMMessage msg) {
        UIActivityEntity entity = new UIActivityEntity();
        try {
            entity.setId(Utils.getLong(msg.getStringAttribute("CardId")));
            entity.setLogo(msg.getStringAttribute("Image"));
            entity.setName(msg.getStringAttribute("Name"));
            entity.setLat(Utils.getDouble(msg.getStringAttribute("Latitude")));
            entity.setLon(Utils.getDouble(msg.getStringAttribute("Longitude")));
        } catch (Exception e) {
        }
        return entity;
    }

    public static ActivityGroupEntity parseGroupEntity(EMMessage msg) {
        ActivityGroupEntity entity = new ActivityGroupEntity();
        try {
            entity.setId(Utils.getLong(msg.getStringAttribute("CardId")));
            entity.setLogo(msg.getStringAttribute("Image"));
            entity.setName(msg.getStringAttribute("Name"));
            entity.setLat(Utils.getDouble(msg.getStringAttribute("Latitude")));
            entity.setLon(Utils.getDouble(msg.getStringAttribute("Longitude")));
        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * Reads Footer, Context, Link and Image, keys that no create method in this class writes.
     */
    public static CardMessage parseLinkInfo(EMMessage msg) {
        CardMessage entity = new CardMessage();
        try {
            entity.footer = msg.getStringAttribute("Footer");
            entity.context = msg.getStringAttribute("Context");
            entity.link = msg.getStringAttribute("Link");
            entity.image = msg.getStringAttribute("Image");
        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * Returns "" when Info cannot be read. A message from createSystemMessage holds the notice
     * text there.
     */
    public static String parseSystemInfo(EMMessage msg) {
        String info = "";
        try {
            info = msg.getStringAttribute("Info");
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * OrderID goes through Long.parseLong, which throws NumberFormatException for non-numeric text
     * such as "-"; the catch then leaves every other field unset. Price is read through
     * Utils.getFloat and the time through Utils.getLong.
     */
    public static UIOrderEntity parseOrderEntity(EMMessage msg) {
        UIOrderEntity entity = new UIOrderEntity();
        try {
            entity.setId(Long.parseLong(msg.getStringAttribute("OrderID")));
            entity.setAmount(Utils.getFloat(msg.getStringAttribute("Price")));
            entity.setSellerDescription(msg.getStringAttribute("Description"));
            entity.setServiceName(msg.getStringAttribute("Name"));
            entity.setServiceLogo(msg.getStringAttribute("Image"));
            entity.setReceiverAddress(msg.getStringAttribute("Address"));
            entity.setOrderTime(Utils.getLong(msg.getStringAttribute("ValidateTime")));
        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * The location is attached only after its name and both coordinates are read. A failure in
     * those reads returns an address without this message's location, contact or phone.
     */
    public static Address parseAddress(EMMessage msg) {
        Address add = new Address();
        Location location = new Location();
        try {
            location.setLocationName(msg.getStringAttribute("Address"));
            location.setLatitude(Utils.getDouble(msg.getStringAttribute("Latitude")));
            location.setLongitude(Utils.getDouble(msg.getStringAttribute("Longitude")));
            add.setLocation(location);
            add.setConsigneeName(msg.getStringAttribute("Contact"));
            add.setPhone(msg.getStringAttribute("Phone"));
        } catch (Exception e) {
        }
        return add;
    }

    /**
     * Latitude uses Utils.getDouble but longitude uses Double.parseDouble, which throws on
     * non-numeric text; the catch then leaves longitude as constructed.
     */
    public static Location parseLocation(EMMessage msg) {
        Location location = new Location();
        try {
            location.setLocationName(msg.getStringAttribute("Address"));
            location.setLatitude(Utils.getDouble(msg.getStringAttribute("Latitude")));
            location.setLongitude(Double.parseDouble(msg.getStringAttribute("Longitude")));
        } catch (Exception e) {
        }
        return location;
    }

    /**
     * Returns true whenever the chat manager's sendMessage raises no EaseMobException; other
     * exception types are not caught here.
     */
    public static boolean sendMessage(EMMessage msg) {
        try {
            // A send failure is told to the caller as false.
            EMChatManager.getInstance().sendMessage(msg);
        } catch (EaseMobException e) {
            return false;
        }
        return true;
    }
}
