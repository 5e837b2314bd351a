/*
 * RxJava Action1 that takes each emitted result, casts it to List and hands it, along with the
 * stored conversation, to the fragment's applyGroupUserLogos.
 */
package unnamed;

import com.easemob.chat.EMConversation;
import com.quanofen.main.fragment.ChatAllHistoryFragment;

import java.util.List;

import rx.functions.Action1;

public final class ChatHistoryLoadAction implements Action1 {
    private final ChatAllHistoryFragment fragment;
    private final EMConversation conversation;

    private ChatHistoryLoadAction(ChatAllHistoryFragment fragment, EMConversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    private static Action1 get(ChatAllHistoryFragment fragment, EMConversation conversation) {
        return new ChatHistoryLoadAction(fragment, conversation);
    }

    public static Action1 create(ChatAllHistoryFragment fragment, EMConversation conversation) {
        return new ChatHistoryLoadAction(fragment, conversation);
    }

    @Override
    public void call(Object result) {
        // Because of the raw cast, an emission that is not a List throws ClassCastException here.
        // A null result is passed on as null.
        this.fragment.applyGroupUserLogos(this.conversation, (List) result);
    }
}
