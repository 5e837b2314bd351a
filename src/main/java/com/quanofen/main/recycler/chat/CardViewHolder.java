/*
 * Renders a business-card message for a person or shop, an activity or a group. After the base
 * binding it shows the message text, then reads the CardType attribute. For PERSON, ACTIVITY or
 * GROUP, matched case-insensitively, it parses the matching entity from MessageFactory and fills
 * the name, id or distance and logo. It then makes the bubble open that entity's detail screen.
 * The three branches are separate ifs, so any other type changes only the type label.
 */
package com.quanofen.main.recycler.chat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.activity.group.GroupDetailActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;

import unnamed.MessageFactory;

public class CardViewHolder extends BaseChatHolder {

    public TextView nameText;


    /**
     * Separate from the base avatar: this is the card logo found under R.id.icon. It hides the
     * inherited field within this class, so the base binding still loads the sender face into its
     * own view.
     */
    public GridyDraweeView avatar;

    public TextView cardType;

    public TextView distanceText;
    public TextView gridyIdText;


    public CardViewHolder(View itemView) {
        super(itemView);
        //名片显示消息是两行，文本信息与名片信息
        nameText = (TextView) itemView.findViewById(R.id.text_name);

        // Despite its id, this view shows a group's distance; it is cleared or hidden for the
        // other card types.
        distanceText = (TextView) itemView.findViewById(R.id.text_phone);

        // Shows the person's or group's id with a localized label, or an activity's distance.
        gridyIdText = (TextView) itemView.findViewById(R.id.text_address);

        avatar = (GridyDraweeView) itemView.findViewById(R.id.icon);

        cardType = (TextView)itemView.findViewById(R.id.text1);
    }


    @Override
    public void handleMessage(EMMessage emMessage) {
        super.handleMessage(emMessage);
        try{
            //处理文本信息
            TextMessageBody body = (TextMessageBody) emMessage.getBody();
            // Square brackets are stripped from the body, so "[Card]" becomes "Card". This is the
            // label shown until a matching type branch overwrites it.
            String message = body.getMessage().replace("[", "").replace("]", "");
            cardType.setText(message);

            //处理名片类型
            String cardTypeValue = emMessage.getStringAttribute("CardType");

            if(cardTypeValue.equalsIgnoreCase("PERSON")){

                ActivityMyFriendEntity friendEntity = MessageFactory.parsePersonEntity(emMessage);

                // isShop chooses between the shop and personal labels. The logo is rounded by 8dp
                // converted to pixels.
                cardType.setText(friendEntity.isShop() ? "店铺名片" : "个人名片");

                LoadImageUtil.Builder()
                        .imageOptionsWithDisplayer(R.drawable.icon_face_default, R.drawable.icon_face_default,
                                Utils.dip2px(getContext(), 8.0F))
                        .load(friendEntity.getLogo_s()).displayImage(avatar);

                // Person cards clear this field while activity cards hide it; group cards make it
                // visible again.
                distanceText.setText("");

                gridyIdText.setText(getContext().getString(R.string.text_gridy_id)+"："+friendEntity.getUserId());

                nameText.setText(friendEntity.getShowName());

                // The tag must be a Long because the click handler casts it before starting
                // ShopDetailActivity with KEY_ID. The activity and group branches below use the
                // same pattern.
                containerLayout.setTag(friendEntity.getUserId());
                containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                        intent.putExtra("KEY_ID", (Long)v.getTag());
                        activity.startActivityForResult(intent, 0);
                    }
                });
            }

            if(cardTypeValue.equalsIgnoreCase("ACTIVITY")){

                UIActivityEntity activityEntity = MessageFactory.parseActivityEntity(emMessage);

                cardType.setText("活动名片");

                LoadImageUtil.Builder()
                        .imageOptionsWithDisplayer(R.drawable.icon_activity_default, R.drawable.icon_activity_default,
                                Utils.dip2px(getContext(), 8.0F))
                        .load(activityEntity.getLogo_s()).displayImage(avatar);

                distanceText.setVisibility(View.GONE);
                // For activities, the id line shows the distance computed from the entity's
                // latitude and longitude instead of an id.
                gridyIdText.setText(Utils.getDistance(activityEntity.getLat(), activityEntity.getLon(), true));

                nameText.setText(activityEntity.getName());


                containerLayout.setTag(activityEntity.getId());
                containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ActivityDetailActivity.class);
                        intent.putExtra("KEY_ID",(Long)v.getTag());
                        activity.startActivityForResult(intent, 0);
                    }
                });
            }

            if(cardTypeValue.equalsIgnoreCase("GROUP")){

                ActivityGroupEntity activityGroupEntity = MessageFactory.parseGroupEntity(emMessage);

                cardType.setText("群名片");

                LoadImageUtil.Builder()
                        .imageOptionsWithDisplayer(R.drawable.icon_group_default, R.drawable.icon_group_default,
                                Utils.dip2px(getContext(), 8.0F))
                        .load(activityGroupEntity.getLogo_s()).displayImage(avatar);

                // Group cards show the distance in distanceText and the group id with its label in
                // gridyIdText.
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(Utils.getDistance(activityGroupEntity.getLat(), activityGroupEntity.getLon(), true));
                gridyIdText.setText(getContext().getString(R.string.text_group_id)+"："+activityGroupEntity.getId());

                nameText.setText(activityGroupEntity.getName());


                containerLayout.setTag(activityGroupEntity.getId());
                containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getContext(), GroupDetailActivity.class);
                        intent.putExtra("KEY_ID", (Long)v.getTag());
                        activity.startActivityForResult(intent, 0);
                    }
                });

            }

        }catch (EaseMobException e){
            // A failed attribute read is only logged; views set before it keep their values.
            e.printStackTrace();
        }


    }
}
