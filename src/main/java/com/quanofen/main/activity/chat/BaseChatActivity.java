/*
 * Defines two event types that other screens post to a chat screen. The refresh event is handled
 * on the main thread by refreshing the message adapter of the current chat activity.
 */
package com.quanofen.main.activity.chat;

import com.easemob.chat.EMMessage;
import com.quanofen.main.activity.BaseActivity;

import java.util.Map;

/**
 * 聊天页的基类, 收其他页面(分享到聊天)发来的事件: 刷新消息列表, 追加分享出的消息.
 */
public abstract class BaseChatActivity extends BaseActivity {

    /**
     * 分享发送完成后刷新聊天列表.
     */
    public static class RefreshEvent {
        public final String chatId;

        public RefreshEvent(String chatId) {
            this.chatId = chatId;
        }
    }

    /**
     * 名片等分享到当前聊天的消息, 由 ChatActivity 追加到列表.
     */
    public static class ShareMessagesEvent extends ChatActivity.MessageMapHolder {
        public ShareMessagesEvent(Map<String, EMMessage> messageMap) {
            super(messageMap);
        }
    }

    /**
     * The event bus calls this on the main thread; the receiver is cast to ChatActivity to reach
     * its message adapter.
     */
    public void onEventMainThread(RefreshEvent event) {
        ChatActivity.getMessageAdapter((ChatActivity) this).refresh();
    }
}
