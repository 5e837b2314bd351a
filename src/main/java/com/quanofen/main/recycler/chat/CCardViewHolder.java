/*
 * Renders a card-style link message. The parsed CardMessage supplies the title, footer, optional
 * picture and a link; tapping the bubble hands the link to DecoderActivity as scanned content.
 */
package com.quanofen.main.recycler.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.quanofen.main.R;
import com.quanofen.main.activity.DecoderActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;

import unnamed.CardMessage;
import unnamed.MessageFactory;

//C卡会话
public class CCardViewHolder extends BaseChatHolder {

    public TextView nameText;

    public TextView infoText;

    public GridyDraweeView pictureImage;


    public CCardViewHolder(View itemView) {
        super(itemView);

        nameText = (TextView) itemView.findViewById(R.id.text_name);
        infoText = (TextView) itemView.findViewById(R.id.text_phone);
        pictureImage = (GridyDraweeView) itemView.findViewById(R.id.icon);
    }

    @Override
    public void handleMessage(EMMessage emMessage) {
        super.handleMessage(emMessage);

        CardMessage cm = MessageFactory.parseLinkInfo(emMessage);

        nameText.setText(cm.context);
        infoText.setText(cm.footer);

        // The picture is shown only for a non-empty image URL and hidden otherwise, so a recycled
        // row does not keep a previous card's picture.
        if(!TextUtils.isEmpty(cm.image)){
            pictureImage.setVisibility(View.VISIBLE);

            LoadImageUtil.Builder()
                    .imageOptions(R.color.background_color)
                    .load(cm.image).displayImage(pictureImage);

        }else{
            pictureImage.setVisibility(View.GONE);
        }


        // The link is stored as the container's tag, so the click handler always reads the link
        // from the latest bind.
        containerLayout.setTag(cm.link);
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DecoderActivity.dispatchScanContent(activity, v.getTag().toString());
            }
        });

    }



}
