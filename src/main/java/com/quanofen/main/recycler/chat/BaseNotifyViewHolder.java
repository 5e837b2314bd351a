/*
 * Base for event-notification rows. It keeps the shared view lookups but turns off message binding
 * and time headers, and gives subclasses a JSON helper and a "json" key constant.
 */
package com.quanofen.main.recycler.chat;

import android.view.View;

import com.easemob.chat.EMMessage;

import unnamed.JsonHelper;

//事件通知View Holder基类
public class BaseNotifyViewHolder extends BaseChatHolder {

    protected static final String JSON = "json";

    protected JsonHelper gson = new JsonHelper();

    public BaseNotifyViewHolder(View itemView) {
        super(itemView);
    }



    @Override
    public void setTimestamp(EMMessage message, EMMessage preMessage, int position) {
        //do nothing
    }

    @Override
    public void handleMessage(EMMessage emMessage) {

    }
}
