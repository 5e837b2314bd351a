/*
 * Shows a system notice row. After the base binding, the single info text is set to whatever
 * MessageFactory.parseSystemInfo extracts from the message.
 */
package com.quanofen.main.recycler.chat;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.quanofen.main.R;

import unnamed.MessageFactory;

public class SystemViewHolder extends BaseChatHolder {
    public TextView infoText;

    public SystemViewHolder(View itemView) {
        super(itemView);
        infoText = (TextView)itemView.findViewById(R.id.text_info);
    }
    @Override
    public void handleMessage(EMMessage message) {
        super.handleMessage(message);
        infoText.setText(MessageFactory.parseSystemInfo(message));
    }
}
