/*
 * Shows a text chat message with emoticons and clickable links. handleMessage converts the body
 * through SmileUtils into a Spannable and sets it. It then reads the TextView's text back, so any
 * URLSpans in it can be reworked by Utils.setLinkClickable on a copy. That copy becomes the final
 * text.
 */
package com.quanofen.main.recycler.chat;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.quanofen.main.R;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;

public class TextViewHolder extends BaseChatHolder {
    public TextView messageText;

    public TextViewHolder(View itemView) {
        super(itemView);
        messageText = (TextView)itemView.findViewById(R.id.tv_chatcontent);
    }
    @Override
    public void handleMessage(EMMessage message) {
        super.handleMessage(message);
        // The cast requires that this holder is only bound to messages with a text body.
        TextMessageBody body = (TextMessageBody)message.getBody();
        Spannable span = SmileUtils.getSmiledText(getContext(), body.getMessage());
        messageText.setText(span, TextView.BufferType.SPANNABLE);
        // Reading the text back returns what the TextView actually stores. With
        // BufferType.SPANNABLE that is a Spanned, so the cast holds.
        Spanned spanned = (Spanned) messageText.getText();

        // Links are changed on a copy, so the URLSpan array taken from spanned stays valid while
        // linkInfo is modified.
        SpannableStringBuilder linkInfo = new SpannableStringBuilder(spanned);
        URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan urlSpan: urlSpans){
            Utils.setLinkClickable(activity, linkInfo, urlSpan);
        }
        messageText.setText(linkInfo);
    }
}
