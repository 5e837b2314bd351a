/*
 * Shows the signed-in user's friends, groups or activities, picked by the tab name in the fragment
 * arguments, and handles a tap on a row in one of two ways. Normally it builds a card message for
 * the tapped entry and posts it on the event bus. When the host activity was started by an
 * ACTION_SEND intent, it asks the user to confirm, sends the shared text or image to the chosen
 * friend or group, opens that chat and finishes the activity. onActivityCreated reads the tab name
 * and sets share mode. onStart then requests data through one of three observers, each of which
 * installs its own adapter on the list. onItemClick reads the entity stored as the tag on the
 * row's avatar view.
 */
package com.quanofen.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.main.adapter.ContactActivityAdapter;
import com.quanofen.main.adapter.ContactGroupAdapter;
import com.quanofen.main.fragment.base.BaseListFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.view.DialogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observer;

import unnamed.FriendListAdapter;
import unnamed.MessageFactory;
import unnamed.PropertyComparatorFactory;

public class NameCardFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    /**
     * Built in onCreate from the "strKey" property. friendsObserver sorts each delivered friend
     * list with it, in place, before building the adapter.
     */
    public Comparator<ActivityMyFriendEntity> comparator;

    private TextView titleView;
    private ImageView avatarView;

    /**
     * Preview shown inside the share dialog: titleView holds shared text and avatarView holds a
     * shared image, and only one of them is visible at a time.
     */
    private View shareView;
    private String tabName;
    /**
     * Created lazily by the first showShareDialog call and reused for every later share.
     */
    private AlertDialog dialog;
    /**
     * Display name of the last tapped entry, put into the dialog title; it stays empty until a row
     * is tapped in share mode.
     */
    private String selectedName = "";
    // True when the hosting activity was started by an ACTION_SEND share intent
    boolean shareMode;

    /**
     * Only onStart subscribes this observer, and only for the contact tab; the other two observers
     * follow the same pattern for their tabs.
     */
    Observer<ArrayList<ActivityMyFriendEntity>> friendsObserver = new Observer<ArrayList<ActivityMyFriendEntity>>() {

        private List<ActivityMyFriendEntity> friends;

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Errors are reported only as a long toast.
            showLongToast(getErrorMessage(e));
        }

        @Override
        public void onNext(ArrayList<ActivityMyFriendEntity> entities) {
            friends = entities;
            // Loading is cleared even for a null list, which keeps whatever adapter the list
            // already had.
            setLoading(false);
            if (friends != null) {
                Collections.sort(friends, comparator);
                listView.setAdapter(new FriendListAdapter(getActivity(), friends));
            }
        }
    };


    /**
     * Unlike friends, activities are shown in the order they are delivered, with no sorting.
     */
    Observer<ArrayList<UIActivityEntity>> activitiesObserver = new Observer<ArrayList<UIActivityEntity>>() {

        List<UIActivityEntity> activities;

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            showLongToast(getErrorMessage(e));
        }

        @Override
        public void onNext(ArrayList<UIActivityEntity> entities) {
            activities = entities;

            setLoading(false);

            if (activities != null) {
                listView.setAdapter(new ContactActivityAdapter(getActivity(), activities));
            }
        }
    };

    Observer<ArrayList<ActivityGroupEntity>> groupsObserver = new Observer<ArrayList<ActivityGroupEntity>>() {

        List<ActivityGroupEntity> groups;

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            showLongToast(getErrorMessage(e));
        }

        @Override
        public void onNext(ArrayList<ActivityGroupEntity> entities) {

            groups = entities;

            setLoading(false);

            if (groups != null) {
                // Each delivery replaces the adapter outright, so a repeated onStart shows only
                // the newest group list.
                listView.setAdapter(new ContactGroupAdapter(getActivity(), groups));
            }
        }
    };

    @Override
    public void initViews() {
        listView = (ListView) getView().findViewById(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onStart, so the comparator exists before any friend request can
        // deliver data.
        comparator = PropertyComparatorFactory.create(ActivityMyFriendEntity.class, "strKey", false, 1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        listView = (ListView) getView().findViewById(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        setEmptyView(listView, 0, 0, null);

        // The contact tab string is used as the argument key, and its value tells which tab this
        // instance shows. A value matching none of the three tab strings means onStart loads
        // nothing.
        String tabNameKey = getString(R.string.tab_contact);
        tabName = getArguments().getString(tabNameKey);

        // Inflated with no parent because it becomes the content of the share dialog rather than
        // part of this layout.
        shareView = View.inflate(getActivity(), R.layout.fragment_share_to_layout, null);
        titleView = (TextView) shareView.findViewById(R.id.title);
        avatarView = (ImageView) shareView.findViewById(R.id.avatar);

        listView.setOnItemClickListener(this);

        Intent intent = getActivity().getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // This is the same ACTION_SEND-plus-MIME-type test that handleShareIntent repeats before
        // dispatching.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            shareMode = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layoutResId = R.layout.listview;

        // The layout must contain a ListView with id android.R.id.list, which initViews and
        // onActivityCreated look up.
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();


        // With no signed-in user no request is made, and the list keeps its current adapter or
        // empty view.
        if (!GCCoreManager.getInstance().isUserLogin()) {
            return;
        }

        // The tab checks ignore case and are independent ifs; only the one matching tabName fires.
        if (tabName.equalsIgnoreCase(getString(R.string.tab_contact))) {
            GCCoreManager.getInstance().GetMyFriends(friendsObserver).Execute();
        }

        if (tabName.equalsIgnoreCase(getString(R.string.tab_group))) {
            GCCoreManager.getInstance().GetGroupMyEntryGroupList(groupsObserver).Execute();
        }

        if (tabName.equalsIgnoreCase(getString(R.string.tab_activity))) {
            GCCoreManager.getInstance().GetActivityMyEntryGroupList(activitiesObserver).Execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapters store the row's entity as the tag of its avatar view. Each cast below
        // relies on the tab matching the adapter type: friends give ActivityMyFriendEntity, groups
        // give ActivityGroupEntity, and activities give UIActivityEntity.
        Object obj = view.findViewById(R.id.avatar).getTag();
        if (!shareMode) {
            EMMessage message = null;

            if (tabName.equalsIgnoreCase(getString(R.string.tab_contact))) {
                message = MessageFactory.createPersonCardMessage((ActivityMyFriendEntity) obj);
            }
            if (tabName.equalsIgnoreCase(getString(R.string.tab_group))) {
                message = MessageFactory.createGroupCardMessage((ActivityGroupEntity) obj);
            }
            if (tabName.equalsIgnoreCase(getString(R.string.tab_activity))) {
                message = MessageFactory.createActivityCardMessage((UIActivityEntity) obj);
            }


            // If the intent has no extra, single chat is assumed; only the group value changes the
            // message's chat type.
            int chatType = getActivity().getIntent().getIntExtra("chatType", ChatActivity.CHAT_TYPE_SINGLE);

            if (chatType == ChatActivity.CHAT_TYPE_GROUP) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }

            String mId = getActivity().getIntent().getStringExtra("KEY_ID");

            message.setReceipt(mId);

            // The card is handed off through the event bus rather than sent from this fragment.
            EventBusUtil.getInitialize().post(message);
        } else {
            if (tabName.equalsIgnoreCase(getString(R.string.tab_contact))) {
                ActivityMyFriendEntity contact = (ActivityMyFriendEntity) obj;
                selectedName = contact.getShowName();

                // IDs become strings by concatenation. Contacts use the user id with single chat,
                // while groups and activities use their chat-group id with group chat.
                handleShareIntent("" + contact.getUserId(), false);
            }
            if (tabName.equalsIgnoreCase(getString(R.string.tab_group))) {
                ActivityGroupEntity group = (ActivityGroupEntity) obj;
                selectedName = group.getName();

                handleShareIntent("" + group.getEaseGroupId(), true);
            }
            if (tabName.equalsIgnoreCase(getString(R.string.tab_activity))) {
                UIActivityEntity activity = (UIActivityEntity) obj;
                selectedName = activity.getName();

                handleShareIntent("" + activity.getEaseGroupId(), true);
            }
        }
    }

    void handleShareIntent(String receiver, boolean isGroup) {
        Intent intent = getActivity().getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Only the exact type "text/plain" and any "image/" type are handled; other MIME types
        // make a tap do nothing.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleTextShare(intent, receiver, isGroup);
            } else if (type.startsWith("image/")) {
                handleImageShare(intent, receiver, isGroup);
            }
        }
    }

    void handleTextShare(Intent intent, String receiver, boolean isGroup) {
        String content = intent.getStringExtra(Intent.EXTRA_TEXT);
        // Without EXTRA_TEXT nothing is shown or sent.
        if (content != null) {
            titleView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.GONE);

            titleView.setText(content);

            showShareDialog(receiver, content, false, isGroup);
        }
    }

    void handleImageShare(Intent intent, String receiver, boolean isGroup) {
        Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri != null) {
            // The image body needs a File, so the content URI is turned into a file path through
            // the MediaStore DATA column. If that column is missing, columnIndex is negative and
            // the path stays null.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getBaseActivity().getContentResolver().query(uri,
                    filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            cursor.moveToFirst();
            String picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
            // A path inside this app's own data directory is refused, so the share cannot send the
            // app's private files. A missing path is refused as well, since no file can be sent.
            if (picturePath == null || isInAppDataDir(picturePath)) {
                return;
            }

            titleView.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setImageURI(uri);

            showShareDialog(receiver, picturePath, true, isGroup);
        }
    }

    private boolean isInAppDataDir(String path) {
        try {
            // Both paths are made canonical so symlinks or ".." segments cannot hide a file inside
            // the data directory. For example, with dataDir "/data/data/app", the path
            // "/data/data/app/../app/files/a" becomes "/data/data/app/files/a", which starts with
            // "/data/data/app/" and is refused. Appending the separator stops a sibling such as
            // "/data/data/app2/x" from matching.
            String dataDir = new File(getBaseActivity().getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, it is treated as inside the data directory, so
            // the share is refused.
            return true;
        }
    }

    /**
     * The listeners given at creation capture the first call's arguments. To keep later shares
     * going to the current receiver and content, every call re-sets the title and rebinds
     * BUTTON_POSITIVE with this call's values.
     */
    public void showShareDialog(final String receiver, final String content, final boolean isImage, final boolean isGroup) {
        if (dialog == null) {
            dialog = DialogUtil.createDialogView(getActivity(), R.string.dialog_gps_title, shareView, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            }, R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    if (isImage) {
                        sendImageMessage(receiver, content, isGroup);
                    } else {
                        sendTextMessage(receiver, content, isGroup);
                    }

                    if (isGroup) {
                        getBaseActivity().startGroupChat(receiver);
                    } else {
                        getBaseActivity().startChat(receiver);
                    }
                    getBaseActivity().finish();
                }

            }, R.string.btn_confirm);
        }

        dialog.setTitle(getString(R.string.text_send_to, selectedName));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btn_confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (isImage) {
                    sendImageMessage(receiver, content, isGroup);
                } else {
                    sendTextMessage(receiver, content, isGroup);
                }

                if (isGroup) {
                    // After sending, the matching chat screen opens and the share activity
                    // finishes, so going back does not return to this picker.
                    getBaseActivity().startGroupChat(receiver);
                } else {
                    getBaseActivity().startChat(receiver);
                }
                getBaseActivity().finish();
            }


        });
        dialog.show();
    }

    private void sendTextMessage(String toUserName, String content, boolean isGroup) {
        // The group flag only switches the chat type; the receiver id is set the same way for
        // single and group chats.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        TextMessageBody body = new TextMessageBody(content);
        message.addBody(body);

        if (isGroup) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setReceipt(toUserName);

        try {
            EMChatManager.getInstance().sendMessage(message);
        } catch (EaseMobException e) {
        }
    }

    private void sendImageMessage(String toUserName, String imagePath, boolean isGroup) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);

        if (isGroup) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }

        message.setReceipt(toUserName);
        // The body is built from the resolved file path that handleImageShare checked, not from
        // the content URI.
        ImageMessageBody body = new ImageMessageBody(new File(imagePath));

        message.addBody(body);

        try {
            EMChatManager.getInstance().sendMessage(message);
        } catch (EaseMobException e) {
            Log.e("xxx", e.toString());
        }
    }
}
