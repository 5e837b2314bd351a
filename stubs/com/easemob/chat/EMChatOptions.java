// Stand-in for the Easemob chat SDK's EMChatOptions: the chat settings the app makes; the
// notifier (EMNotifier) reads the notification ones.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatOptions {
    boolean acceptInvitationAlways = true;
    boolean showNotificationInBackgroud;
    boolean autoConversatonsLoaded;
    boolean useRoster;
    int numberOfMessagesLoaded;
    boolean notificationEnable = true;
    boolean noticeBySound = true;
    boolean noticedByVibrate = true;
    boolean useSpeaker = true;
    OnMessageNotifyListener notifyListener;
    OnNotificationClickListener notificationClickListener;
    List<String> usersOfNotificationDisabled = new ArrayList<String>();
    List<String> groupsOfNotificationDisabled = new ArrayList<String>();

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setShowNotificationInBackgroud(boolean value) {
        showNotificationInBackgroud = value;
    }

    public void setAutoConversatonsLoaded(boolean value) {
        autoConversatonsLoaded = value;
    }

    public void setUseRoster(boolean value) {
        useRoster = value;
    }

    public void setNumberOfMessagesLoaded(int value) {
        numberOfMessagesLoaded = value;
    }

    public void setNotificationEnable(boolean value) {
        notificationEnable = value;
    }

    public void setNoticeBySound(boolean value) {
        noticeBySound = value;
    }

    public void setNoticedByVibrate(boolean value) {
        noticedByVibrate = value;
    }

    public void setUseSpeaker(boolean value) {
        useSpeaker = value;
    }

    public boolean getUseSpeaker() {
        return useSpeaker;
    }

    public void setNotifyText(OnMessageNotifyListener listener) {
        notifyListener = listener;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        notificationClickListener = listener;
    }

    public void setUsersOfNotificationDisabled(List<String> users) {
        usersOfNotificationDisabled = users;
    }

    public void setGroupsOfNotificationDisabled(List<String> groups) {
        groupsOfNotificationDisabled = groups;
    }
}
