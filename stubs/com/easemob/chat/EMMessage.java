// Stand-in for the Easemob chat SDK's EMMessage: one chat message with its body and attributes.
// It travels in Intents by id and is looked up again in the in-memory chat service.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Parcelable {
    public enum Type {TXT, IMAGE, VIDEO, VOICE, LOCATION, FILE, CMD}

    public enum ChatType {Chat, GroupChat}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    public Direct direct;
    public Status status = Status.CREATE;
    public int progress;
    public boolean isAcked;
    boolean unread;
    String msgId = UUID.randomUUID().toString();
    long msgTime = System.currentTimeMillis();
    String from;
    String to;
    Type type;
    ChatType chatType = ChatType.Chat;
    MessageBody body;
    final Map<String, Object> attributes = new HashMap<String, Object>();

    EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.SEND;
        message.from = EMChatManager.getInstance().currentUser;
        return message;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (!(value instanceof String)) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        return (String) value;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** The copy that arrives in the other party's conversation. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type);
        copy.msgId = msgId;
        copy.msgTime = msgTime;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.body = body;
        copy.attributes.putAll(attributes);
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id goes into the parcel, unlike the Easemob SDK's EMMessage, which writes its
        // fields; createFromParcel here rebuilds nothing and asks EMChatManager for the message
        // with that id.
        dest.writeString(msgId);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return EMChatManager.getInstance().getMessage(source.readString());
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
