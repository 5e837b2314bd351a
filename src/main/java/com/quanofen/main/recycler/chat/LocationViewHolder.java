/*
 * Binds a location message to a chat row: it shows the address, reflects the send status of
 * outgoing messages, and opens the map at the stored coordinates when the bubble is tapped. A
 * status other than success, failure or in progress starts sending from the bind.
 */
package com.quanofen.main.recycler.chat;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;

public class LocationViewHolder extends BaseChatHolder{
    public TextView locationText;
    public LocationViewHolder(View view) {
        super(view);
        locationText = (TextView)view.findViewById(R.id.tv_location);
    }

    @Override
    public void handleMessage(final EMMessage message) {
        super.handleMessage(message);
        final LocationMessageBody locBody = (LocationMessageBody) message.getBody();
        locationText.setText(locBody.getAddress());
        // Received messages skip status handling and only get the address and the tap action.
        if (message.direct == EMMessage.Direct.SEND) {

            // Each indicator is null-checked before use, so rows whose layout lacks it can still
            // be bound.
            switch (message.status) {
                case SUCCESS:
                    // 显示发送成功
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (statusImageView != null) {
                        statusImageView.setVisibility(View.GONE);
                    }
                    break;
                case FAIL:
                    // 显示发送失败icon
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (statusImageView != null) {
                        statusImageView.setVisibility(View.VISIBLE);
                    }

                    break;
                case INPROGRESS:
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if (statusImageView != null) {
                        statusImageView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    // A status outside the three above means the message is not sent yet, so
                    // binding the row starts the send.
                    sendMsgInBackground(message , this);
            }
        }

        // Builds a new Location on each tap, copying latitude, longitude and address from the body
        // for the map.
        containerLayout.setOnClickListener(view -> {
            // 打开地图
            Location location = new Location();
            location.setLatitude(locBody.getLatitude());
            location.setLongitude(locBody.getLongitude());
            location.setLocationName(locBody.getAddress());
            activity.openMap(location);
        });

    }

}
