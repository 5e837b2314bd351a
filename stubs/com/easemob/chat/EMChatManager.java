// Stand-in for the Easemob chat SDK's EMChatManager: a small chat service in memory on this
// machine. Each user name has its own conversations; a message one user sends is stored in the
// sender's conversation and a copy arrives, unread, in the receiver's (for a group, in each other
// member's conversation with that group, its members being those the app server gave it).
// Arrivals for the logged-in user are announced by the new-message broadcast. The service's own
// command messages (the app server's notices) arrive by the command broadcast, or at the user's
// next login when the user is not logged in.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    /** Conversations of every user, by user name, then by the other party's name or group id. */
    private final Map<String, Hashtable<String, EMConversation>> store = new Hashtable<String, Hashtable<String, EMConversation>>();
    private final List<ConnectionListener> connectionListeners = new ArrayList<ConnectionListener>();
    /** Command messages from the service, by id; those not yet delivered wait under their user. */
    private final Map<String, EMMessage> cmdMessages = new Hashtable<String, EMMessage>();
    private final Map<String, List<EMMessage>> pendingCmds = new Hashtable<String, List<EMMessage>>();
    private EMChatOptions options = new EMChatOptions();
    String currentUser;
    private String accessToken;

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * The password is never checked, unlike the Easemob SDK, which logs in against its server and
     * reports bad credentials through onError; the token is just a random UUID.
     */
    public void login(String username, String password, EMCallBack callBack) {
        currentUser = username;
        accessToken = UUID.randomUUID().toString();
        conversationsOf(username);
        for (ConnectionListener listener : new ArrayList<ConnectionListener>(connectionListeners)) {
            listener.onConnected();
        }
        callBack.onSuccess();
        synchronized (this) {
            List<EMMessage> pending = pendingCmds.remove(username);
            if (pending != null) {
                for (EMMessage message : pending) {
                    deliverCmd(message);
                }
            }
        }
    }

    /** The conversations are kept in memory, so they are already there. */
    public void loadAllConversations() {
        conversationsOf(currentUser);
    }

    public void logout() {
        currentUser = null;
        accessToken = null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void activityResumed() {
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public void setChatOptions(EMChatOptions options) {
        this.options = options;
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Before login the conversations are those of no one (user name ""). */
    private synchronized Hashtable<String, EMConversation> conversationsOf(String user) {
        if (user == null) {
            user = "";
        }
        Hashtable<String, EMConversation> conversations = store.get(user);
        if (conversations == null) {
            conversations = new Hashtable<String, EMConversation>();
            store.put(user, conversations);
        }
        return conversations;
    }

    private synchronized EMConversation conversationOf(String user, String username, boolean group) {
        Hashtable<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username, group);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public EMConversation getConversation(String username) {
        return conversationOf(currentUser, username, false);
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversationsOf(currentUser);
    }

    public boolean deleteConversation(String username) {
        return conversationsOf(currentUser).remove(username) != null;
    }

    public boolean deleteConversation(String username, boolean isGroup) {
        return deleteConversation(username);
    }

    public void clearConversation(String username) {
        EMConversation conversation = conversationsOf(currentUser).get(username);
        if (conversation != null) {
            conversation.clear();
        }
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversationsOf(currentUser).values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public EMMessage getMessage(String msgId) {
        if (cmdMessages.containsKey(msgId)) {
            return cmdMessages.get(msgId);
        }
        for (EMConversation conversation : conversationsOf(currentUser).values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** The message objects are the stored ones, so a changed body is already kept. */
    public boolean updateMessageBody(EMMessage message) {
        return getMessage(message.getMsgId()) != null;
    }

    /**
     * Stores and delivers the message on the caller's thread with no network; a file body is
     * copied into a local folder instead of being uploaded to the Easemob server as the SDK does.
     */
    public void sendMessage(EMMessage message) throws EaseMobException {
        if (currentUser == null) {
            message.status = EMMessage.Status.FAIL;
            throw new EaseMobException("not logged in");
        }
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        message.from = currentUser;
        message.direct = EMMessage.Direct.SEND;
        conversationOf(currentUser, message.to, group).addMessage(message);
        if (message.body instanceof FileMessageBody) {
            FileMessageBody body = (FileMessageBody) message.body;
            try {
                body.remoteUrl = upload(new File(body.localUrl));
            } catch (IOException e) {
                message.status = EMMessage.Status.FAIL;
                throw new EaseMobException(e.getMessage());
            }
        }
        message.status = EMMessage.Status.SUCCESS;
        message.progress = 100;
        if (group) {
            for (String user : EMGroupManager.getInstance().membersOf(message.to)) {
                if (!user.equals(currentUser)) {
                    deliver(user, message.to, message);
                }
            }
        } else {
            deliver(message.to, currentUser, message);
        }
    }

    public void sendMessage(EMMessage message, EMCallBack callBack) {
        try {
            sendMessage(message);
            callBack.onSuccess();
        } catch (EaseMobException e) {
            callBack.onError(-1, e.getMessage());
        }
    }

    private void deliver(String user, String conversationId, EMMessage message) {
        EMMessage copy = message.receivedCopy();
        conversationOf(user, conversationId, message.getChatType() == EMMessage.ChatType.GroupChat).addMessage(copy);
        if (user.equals(currentUser) && EMChat.getInstance().context != null) {
            Intent intent = new Intent(getNewMessageBroadcastAction());
            intent.putExtra("msgid", copy.getMsgId());
            intent.putExtra("from", copy.getFrom());
            intent.putExtra("type", copy.getType().ordinal());
            EMChat.getInstance().context.sendOrderedBroadcast(intent, null);
        }
    }

    /**
     * The service's side: a command message (action and string attributes) from the service's
     * admin account to the user, as the app server sends its notices through the chat service.
     */
    public synchronized void sendCmdMessage(String to, String action, Map<String, String> attributes) {
        EMMessage message = new EMMessage(EMMessage.Type.CMD);
        CmdMessageBody body = new CmdMessageBody();
        body.action = action;
        message.body = body;
        message.from = "admin";
        message.to = to;
        message.attributes.putAll(attributes);
        message.direct = EMMessage.Direct.RECEIVE;
        message.status = EMMessage.Status.SUCCESS;
        cmdMessages.put(message.getMsgId(), message);
        if (to.equals(currentUser)) {
            deliverCmd(message);
        } else {
            List<EMMessage> pending = pendingCmds.get(to);
            if (pending == null) {
                pending = new ArrayList<EMMessage>();
                pendingCmds.put(to, pending);
            }
            pending.add(message);
        }
    }

    private void deliverCmd(EMMessage message) {
        if (EMChat.getInstance().context != null) {
            Intent intent = new Intent(getCmdMessageBroadcastAction());
            intent.putExtra("msgid", message.getMsgId());
            intent.putExtra("message", message);
            EMChat.getInstance().context.sendBroadcast(intent);
        }
    }

    /**
     * Marks the sender's copy of the message as read by the current user; the sender sees it when
     * logged in (on this machine only one user is logged in at a time).
     */
    public void ackMessageRead(String from, String msgId) throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException("not logged in");
        }
        Hashtable<String, EMConversation> conversations = store.get(from);
        EMConversation conversation = conversations == null ? null : conversations.get(currentUser);
        EMMessage message = conversation == null ? null : conversation.getMessage(msgId);
        if (message != null) {
            message.isAcked = true;
        }
    }

    /** Copies a sent file into the chat storage folder; its path there is the remote address. */
    private String upload(File file) throws IOException {
        File dir = new File(EMChatConfig.getInstance().getStorageUrl());
        dir.mkdirs();
        File remote = new File(dir, UUID.randomUUID() + "-" + file.getName());
        copy(file, remote);
        return remote.getAbsolutePath();
    }

    static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private String action(String name) {
        Context context = EMChat.getInstance().context;
        return (context == null ? "chat" : context.getPackageName()) + ".chat." + name;
    }

    public String getNewMessageBroadcastAction() {
        return action("newmsg");
    }

    public String getAckMessageBroadcastAction() {
        return action("ackmsg");
    }

    public String getCmdMessageBroadcastAction() {
        return action("cmdmsg");
    }
}
