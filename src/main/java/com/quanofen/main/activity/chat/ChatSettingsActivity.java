/*
 * Presents a chat's settings as a list built by SettingsAdapter: a do-not-disturb switch, an
 * optional nickname row, a record row and a clear row. onCreate reads the chat id, the chat type
 * and an optional EMEntity from the intent, then creates the two view models that the adapter and
 * the nickname dialog later reach through the activity's fields. Both the nickname save and the
 * switch toggle show progress or disable the control until their callback runs, and a failed
 * toggle flips the switch back.
 */
package com.quanofen.main.activity.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.text.MaterialEditText;
import com.quanofen.viewmodel.group.GroupUserNicknameViewModel;
import com.quanofen.viewmodel.message.MessageManagerViewModel;

import rx.Observable;

/**
 * 聊天设置: 消息免打扰; 群聊里改我在本群(或活动)的昵称; 看聊天记录; 清空聊天记录.
 * 私聊对象是 KEY_ENTITY (用户 id), 群聊另带 EMEntity (联盟或活动).
 */
public class ChatSettingsActivity extends BaseNoToolbarActivity {

    private String chatId;
    private boolean isGroupChat;
    /**
     * Null for private chats, and possibly for group chats opened without EMEntity; the nickname
     * row and group or activity muting both depend on it.
     */
    private UIEMLogoEntity chatEntity;
    private MessageManagerViewModel messageViewModel;
    private GroupUserNicknameViewModel nicknameViewModel;
    private SettingsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        chatId = getIntent().getStringExtra("KEY_ENTITY");
        // A missing chat type means a private chat.
        isGroupChat = getIntent().getIntExtra(ChatActivity.KEY_CHAT_TYPE, ChatActivity.CHAT_TYPE_SINGLE) == ChatActivity.CHAT_TYPE_GROUP;
        chatEntity = getIntent().getParcelableExtra("EMEntity");
        messageViewModel = new MessageManagerViewModel(this);
        nicknameViewModel = new GroupUserNicknameViewModel(this);

        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("聊天设置");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        adapter = new SettingsAdapter(this);
        ListView list = (ListView) findViewOrThrow(R.id.settings_list);
        list.setAdapter(adapter);
        // Clicks are routed to the adapter, which maps the position back to a row kind.
        list.setOnItemClickListener(adapter::onItemClick);
    }

    /**
     * True only when an entity of activity type is present; a group chat without an entity is not
     * an activity chat.
     */
    private boolean isActivityChat() {
        return chatEntity != null && chatEntity.getType() == UIEMLogoEntity.TYPE_ACTIVITY;
    }

    /**
     * The dialog's text is read only when save is pressed; cancel just closes the dialog.
     */
    private void editNickname() {
        final MaterialEditText input = new MaterialEditText(this);
        new AlertDialog.Builder(this)
                .setTitle("我在本群的昵称")
                .setView(input)
                .setNegativeButton("取消", ChatSettingsActivity::dismissDialogQuietly)
                .setPositiveButton("保存", (dialog, which) -> saveNicknameFromDialog(this, input, dialog, which))
                .show();
    }

    /**
     * Closes the dialog first, then wraps the entity type in a one-item Observable and maps it to
     * the nickname type. The result goes to whatever updateUserNickname returns, which is built
     * from the entity id, the trimmed input and the error and success callbacks. The entity is
     * non-null here because the nickname row exists only when chatEntity was present.
     */
    public static void saveNicknameFromDialog(ChatSettingsActivity activity, MaterialEditText input, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setProgressVisible(true);
        Observable.just(activity.chatEntity.getType())
                .map(ChatSettingsActivity::toChatCode)
                .subscribe(activity.nicknameViewModel.updateUserNickname(activity.chatEntity.getId(), input.getText().toString().trim(),
                        e -> showErrorFromActivity(activity, e), () -> applyNicknameEdit(activity, input)));
    }

    /**
     * On success, hides progress, shows a confirmation and sets the result to OK without
     * finishing, so the caller learns of the change when the user leaves.
     */
    public static void applyNicknameEdit(ChatSettingsActivity activity, MaterialEditText input) {
        activity.setProgressVisible(false);
        activity.showToast("已保存");
        activity.setResult(RESULT_OK);
    }

    public static void dismissDialogQuietly(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Error path shared by the nickname save and all three mute requests: hides progress and shows
     * the error message.
     */
    public static void showErrorFromActivity(ChatSettingsActivity activity, Throwable e) {
        activity.setProgressVisible(false);
        activity.showToast(activity.getErrorMessage(e));
    }

    /**
     * 聊天对象的类型换成改昵称要的类型: 活动或联盟.
     */
    public static Integer toChatCode(Integer code) {
        // Any entity type other than activity becomes the group type.
        return code == UIEMLogoEntity.TYPE_ACTIVITY ? GroupUserNicknameViewModel.TYPE_ACTIVITY : GroupUserNicknameViewModel.TYPE_GROUP;
    }

    /**
     * The rows array maps list positions to row kinds, so getItem, getItemId and click handling
     * all go through rows[position] rather than the raw position.
     */
    public static class SettingsAdapter extends BaseAdapter {

        /**
         * These are row kinds, not positions; for example, ROW_RECORD (3) sits at position 1 or 2,
         * depending on the layout.
         */
        private static final int ROW_IGNORE = 0;
        private static final int ROW_NICKNAME = 1;
        private static final int ROW_CLEAR = 2;
        private static final int ROW_RECORD = 3;

        private final ChatSettingsActivity activity;
        private final int[] rows;
        /**
         * Created once and reused on every getView call, so its checked state and listener survive
         * list redraws.
         */
        private Switch ignoreSwitch;

        SettingsAdapter(ChatSettingsActivity activity) {
            this.activity = activity;
            // A group chat with an entity gets four rows, with the nickname at position 1 and
            // clear at position 3; any other chat gets three rows, with record at 1 and clear at
            // 2.
            rows = activity.isGroupChat && activity.chatEntity != null
                    ? new int[]{ROW_IGNORE, ROW_NICKNAME, ROW_RECORD, ROW_CLEAR} : new int[]{ROW_IGNORE, ROW_RECORD, ROW_CLEAR};
        }

        @Override
        public int getCount() {
            return rows.length;
        }

        @Override
        public Object getItem(int position) {
            return rows[position];
        }

        @Override
        public long getItemId(int position) {
            return rows[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (rows[position] == ROW_IGNORE) {
                if (ignoreSwitch == null) {
                    ignoreSwitch = new Switch(activity);
                    ignoreSwitch.setText("消息免打扰");
                    ignoreSwitch.setPadding(32, 32, 32, 32);
                    ignoreSwitch.setOnCheckedChangeListener((button, checked) -> runSetIgnore(this, button, checked));
                }
                return ignoreSwitch;
            }
            // Every non-switch row gets a new TextView on each call; convertView is not reused.
            TextView text = new TextView(activity);
            text.setPadding(32, 32, 32, 32);
            text.setText(rows[position] == ROW_NICKNAME ? "我在本群的昵称" : rows[position] == ROW_RECORD ? "聊天记录" : "清空聊天记录");
            return text;
        }

        /**
         * Tapping the switch row matches no branch, because the switch handles its own toggles.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (rows[position] == ROW_NICKNAME) {
                activity.editNickname();
            } else if (rows[position] == ROW_RECORD) {
                Intent intent = new Intent(activity, ChatRecordActivity.class);
                // Passes the same chat type and id on, so the record screen picks the matching
                // history query.
                intent.putExtra(ChatActivity.KEY_CHAT_TYPE, activity.isGroupChat ? ChatActivity.CHAT_TYPE_GROUP : ChatActivity.CHAT_TYPE_SINGLE);
                intent.putExtra("KEY_ENTITY", activity.chatId);
                activity.startActivity(intent);
            } else if (rows[position] == ROW_CLEAR) {
                new AlertDialog.Builder(activity)
                        .setMessage("清空聊天记录?")
                        .setNegativeButton("取消", ChatSettingsActivity::dismissDialogQuietly)
                        .setPositiveButton("清空", (dialog, which) -> {
                            // Clears the Easemob conversation for this chat id and confirms with a
                            // toast.
                            EMChatManager.getInstance().clearConversation(activity.chatId);
                            activity.showToast("已清空");
                        })
                        .show();
            }
        }

        /**
         * Disables the switch until the request ends, then picks the endpoint. Private chats are
         * muted by the user id parsed from chatId; activity chats and other group chats are muted
         * by the entity id. A group chat without an entity has no endpoint, so the toggle is
         * reverted at once.
         */
        public static void runSetIgnore(SettingsAdapter handler, CompoundButton buttonView, boolean isChecked) {
            ChatSettingsActivity activity = handler.activity;
            buttonView.setEnabled(false);
            if (!activity.isGroupChat) {
                activity.messageViewModel.ignoreUserMessage(Utils.getLong(activity.chatId), isChecked,
                        e -> runUserIgnoreFailed(handler, e), () -> runUserIgnoreDone(handler));
            } else if (activity.isActivityChat()) {
                activity.messageViewModel.ignoreActivityMessage(activity.chatEntity.getId(), isChecked,
                        e -> runActivityIgnoreFailed(handler, e), () -> runActivityIgnoreDone(handler));
            } else if (activity.chatEntity == null) {
                handler.undoSwitch();
            } else {
                activity.messageViewModel.ignoreGroupMessage(activity.chatEntity.getId(), isChecked,
                        e -> runGroupIgnoreFailed(handler, e), () -> runGroupIgnoreDone(handler));
            }
        }

        /**
         * The success callbacks only re-enable the switch; the new checked state stays.
         */
        public static void runUserIgnoreDone(SettingsAdapter handler) {
            handler.ignoreSwitch.setEnabled(true);
        }

        /**
         * The failure callbacks revert the switch before showing the error, so it shows the state
         * from before the toggle.
         */
        public static void runUserIgnoreFailed(SettingsAdapter handler, Throwable e) {
            handler.undoSwitch();
            showErrorFromActivity(handler.activity, e);
        }

        public static void runGroupIgnoreDone(SettingsAdapter handler) {
            handler.ignoreSwitch.setEnabled(true);
        }

        public static void runGroupIgnoreFailed(SettingsAdapter handler, Throwable e) {
            handler.undoSwitch();
            showErrorFromActivity(handler.activity, e);
        }

        public static void runActivityIgnoreDone(SettingsAdapter handler) {
            handler.ignoreSwitch.setEnabled(true);
        }

        public static void runActivityIgnoreFailed(SettingsAdapter handler, Throwable e) {
            handler.undoSwitch();
            showErrorFromActivity(handler.activity, e);
        }

        /**
         * The listener is removed while the switch is flipped back, because otherwise setChecked
         * would fire runSetIgnore and send the opposite request; it is then reattached and the
         * switch is re-enabled.
         */
        private void undoSwitch() {
            ignoreSwitch.setOnCheckedChangeListener(null);
            ignoreSwitch.setChecked(!ignoreSwitch.isChecked());
            ignoreSwitch.setOnCheckedChangeListener((button, checked) -> runSetIgnore(this, button, checked));
            ignoreSwitch.setEnabled(true);
        }
    }
}
