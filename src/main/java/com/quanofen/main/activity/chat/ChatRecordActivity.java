/*
 * Loads the message history of one chat into a MessageRecordAdapter list. The chat-type extra
 * chooses the form of GetMessageHistory: for group chats it is keyed by the chat id string, and
 * for single chats by the user's own id and the other user's id parsed to a long. The progress
 * indicator stays on until the observer completes or errors.
 */
package com.quanofen.main.activity.chat;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.message.MessageHistory;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.adapter.MessageRecordAdapter;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;

import rx.Observer;

/**
 * 聊天记录: 与 KEY_ENTITY (用户 id 或群聊 id, 按 chatType) 的历史消息.
 */
public class ChatRecordActivity extends BaseNoToolbarActivity {

    /**
     * 正在播放的语音消息 id, 语音播放器据此判断再点一下是停止.
     */
    public String key;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("聊天记录");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        final MessageRecordAdapter adapter = new MessageRecordAdapter(this);
        ((ListView) findViewOrThrow(R.id.list_items)).setAdapter(adapter);

        Observer<ArrayList<MessageHistory>> observer = new Observer<ArrayList<MessageHistory>>() {
            @Override
            public void onCompleted() {
                setProgressVisible(false);
            }

            @Override
            public void onError(Throwable e) {
                setProgressVisible(false);
                showToast(getErrorMessage(e));
            }

            @Override
            public void onNext(ArrayList<MessageHistory> messages) {
                // Each emitted list replaces the adapter's data.
                adapter.setData(messages);
            }
        };
        String chatId = getIntent().getStringExtra("KEY_ENTITY");
        long myId = GCCoreManager.getInstance().getUserInfo().getUserId();
        setProgressVisible(true);
        // A missing chat type defaults to single chat.
        if (getIntent().getIntExtra(ChatActivity.KEY_CHAT_TYPE, ChatActivity.CHAT_TYPE_SINGLE) == ChatActivity.CHAT_TYPE_GROUP) {
            GCCoreManager.getInstance().GetMessageHistory(observer, chatId, myId, "").Execute();
        } else {
            // Utils.getLong turns the KEY_ENTITY string into the other user's numeric id.
            GCCoreManager.getInstance().GetMessageHistory(observer, myId, Utils.getLong(chatId), "").Execute();
        }
    }
}
