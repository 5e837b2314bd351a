/*
 * Sends the shared message to each ticked recipient off the UI thread, then hands completion back
 * to the UI thread. run walks the fragment's checkedItems and builds one message per true entry
 * through ShareMainFragment.createMessageFor. It also records whether any send failed. finishSend,
 * reachable through finishSendFor, uses that flag to pick the toast before closing the activity.
 */
package com.quanofen.main.fragment.share;

import com.easemob.chat.EMMessage;
import com.quanofen.main.R;
import com.quanofen.main.activity.chat.BaseChatActivity;
import com.quanofen.main.fragment.ChatAllHistoryFragment;
import com.quanofen.main.util.EventBusUtil;

import android.app.Activity;

import java.util.Iterator;

import unnamed.MessageFactory;
import unnamed.ShareMainRetryTask;

public class ShareMainSendThread extends Thread {
    final ShareMainFragment fragment;
    /**
     * Combined with |=, so one failed send keeps it true for the rest of the batch.
     */
    private boolean failed;

    ShareMainSendThread(ShareMainFragment shareMainFragment) {
        super();
        fragment = shareMainFragment;
    }

    private void finishSend() {
        fragment.setLoading(false);
        fragment.showToastIfVisible(failed ? R.string.toast_send_error : R.string.toast_send_success);
        // Refresh events go out to the chat history list and chat screens before the share
        // activity closes.
        EventBusUtil.getInitialize().post(new ChatAllHistoryFragment.RefreshEvent());
        EventBusUtil.getInitialize().post(new BaseChatActivity.RefreshEvent(null));
        fragment.getActivity().finish();
    }

    public static void finishSendFor(ShareMainSendThread task) {
        task.finishSend();
    }

    @Override
    public void run() {
        // Only keys whose value is true are sent to.
        Iterator<String> iterator = fragment.checkedItems.keySet().iterator();

        while(iterator.hasNext()) {
            String userName = iterator.next();
            if(!Boolean.TRUE.equals(fragment.checkedItems.get(userName))) {
                continue;
            }
            EMMessage message = ShareMainFragment.createMessageFor(fragment, fragment.shareType);
            // ids longer than 12 characters are sent as group chats
            if(userName.length() > 12) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }

            message.setReceipt(userName);
            failed |= !MessageFactory.sendMessage(message);
        }

        Activity activity = fragment.getActivity();
        // If the fragment is already detached, no UI step is posted, so loading, the toast and
        // finishing are then not run.
        if(activity != null) {
            activity.runOnUiThread(ShareMainRetryTask.create(this));
        }
    }
}
