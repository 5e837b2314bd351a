/*
 * Shows one row per sale order and reuses recycled rows through a view holder kept in each row's
 * tag. On every getView call the row's status label, buttons and divider go back to defaults. A
 * series of status checks then runs in a fixed order, so a later match overrides what an earlier
 * one set. The contact button and the second button share one click listener built with this
 * adapter. That listener tells rows apart only by the tags written here: a buyer id on the contact
 * button and the row position on the buttons.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.entity.UIOrderListEntity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrderSaleClickListener;
import unnamed.OrderSaleViewHolder;

public class OrderSaleAdapter extends ArrayListAdapter<UIOrderListEntity> {

    /**
     * A single instance serves every row; it receives this adapter and has no per-row state of its
     * own, so any row data it needs must come from view tags.
     */
    View.OnClickListener clickListener = new OrderSaleClickListener(this);

    public OrderSaleAdapter(Context context) {
        super(context);
        // Starting with an empty list lets the list view ask for counts and items before real data
        // is supplied.
        setData(new ArrayList<UIOrderListEntity>());
    }

    public OrderSaleAdapter(Context context, List<UIOrderListEntity> list) {
        super(context);
        setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderSaleViewHolder viewHolder;
        // Only a freshly inflated row looks up its child views. A recycled row reuses the holder
        // from its tag, which is why every view field below is reassigned on every call.
        if (convertView == null) {
            viewHolder = new OrderSaleViewHolder(this);
            convertView = View.inflate(getContext(), 2130903244, null);
            viewHolder.logoView = (ImageView) convertView.findViewById(2131427348);
            viewHolder.receiverView = (TextView) convertView.findViewById(2131427362);
            viewHolder.dateView = (TextView) convertView.findViewById(2131427765);
            viewHolder.idView = (TextView) convertView.findViewById(2131427465);
            viewHolder.descriptionView = (TextView) convertView.findViewById(2131427360);
            viewHolder.serviceNameView = (TextView) convertView.findViewById(2131427369);
            viewHolder.priceView = (TextView) convertView.findViewById(2131427590);
            viewHolder.firstButton = (Button) convertView.findViewById(2131427558);
            viewHolder.secondButton = (Button) convertView.findViewById(2131427595);
            viewHolder.statusView = (TextView) convertView.findViewById(2131427459);
            viewHolder.contactButton = (ImageButton) convertView.findViewById(2131427697);
            viewHolder.divider = convertView.findViewById(2131427802);
            // Storing the holder in the tag is what lets the else branch recover it when the list
            // view passes this row back in as convertView.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderSaleViewHolder) convertView.getTag();
        }

        UIOrderListEntity I = getItem(position);


        // Only the visibility depends on the name. The text is set on every call, so a recycled
        // row never shows the previous order's receiver once it becomes visible again.
        if (TextUtils.isEmpty(I.getReceiverName())) {
            viewHolder.receiverView.setVisibility(View.GONE);
        } else {
            viewHolder.receiverView.setVisibility(View.VISIBLE);
        }
        viewHolder.receiverView.setText(I.getReceiverName() + "," + I.getReceiverAddress());
        viewHolder.dateView.setText(Utils.getFormatDateWithHour(I.getOrderTime()));
        viewHolder.idView.setText(I.getIdString());

        LoadImageUtil.Builder().imageOptions(2130837995, 2130837995)
                .load(I.getServiceLogo_s()).displayImage(viewHolder.logoView);

        viewHolder.priceView.setTextColor(Color.RED);
        viewHolder.priceView.setText(Utils.getPrice(I.getAmount()));
        viewHolder.serviceNameView.setText(I.getServiceName());
        viewHolder.descriptionView.setText(I.getSellerDescription());


        // The contact button's tag holds the buyer id as a Long, and both buttons hold the row
        // position as an Integer, so the shared listener can work out which order was clicked.
        viewHolder.contactButton.setTag(Long.valueOf(I.getBuyerId()));
        viewHolder.firstButton.setTag(Integer.valueOf(position));
        viewHolder.secondButton.setTag(Integer.valueOf(position));

        // These defaults reset a recycled row: second button visible with its default label, first
        // button invisible, divider shown and status cleared. Without the reset, an order with no
        // matching status would keep the previous order's label and buttons.
        viewHolder.secondButton.setText(2131558661);
        viewHolder.secondButton.setVisibility(View.VISIBLE);
        viewHolder.firstButton.setVisibility(View.INVISIBLE);
        viewHolder.divider.setVisibility(View.VISIBLE);
        viewHolder.statusView.setText("");
        // Background resource 0 removes any background left from the previous order shown in this
        // row.
        viewHolder.statusView.setBackgroundResource(0);

        // Status label and button visibility depend on the order status and score states
        if (I.getStatus() == 20) {
            viewHolder.statusView.setBackgroundResource(2130838155);
            viewHolder.statusView.setText(2131559475);
        }
        
        // These checks are independent ifs, not else-ifs, so several can match. For example, an
        // order with status 20 and seller score status 30 ends up with the seller-score label,
        // because that check runs later.
        if(I.getBuyerScoreStatus()==10){
        	viewHolder.statusView.setBackgroundResource(2130838177);
            viewHolder.statusView.setText(2131559562);
        	viewHolder.firstButton.setVisibility(View.INVISIBLE);
        	viewHolder.secondButton.setVisibility(View.VISIBLE);
        }
        
        // The second button is relabelled, then shown only when the explain status is 0. Otherwise
        // it becomes INVISIBLE and keeps its space until the collapsing check below.
        if (I.getSellerScoreStatus() == 20) {
            viewHolder.statusView.setBackgroundResource(2130838177);
            viewHolder.statusView.setText(2131559564);
            viewHolder.secondButton.setText(2131558662);
            viewHolder.firstButton.setVisibility(View.INVISIBLE);
            viewHolder.secondButton.setVisibility(View.VISIBLE);
            if(I.getSellerScoreExplainStatus()== 0){
            	viewHolder.secondButton.setVisibility(View.VISIBLE);
            	viewHolder.secondButton.setText(2131558662);
            }else{
            	viewHolder.secondButton.setVisibility(View.INVISIBLE);
            }
            
        }
        
        // The same explain-status rule as above applies, but the first button's visibility is left
        // as earlier steps set it.
        if (I.getSellerScoreStatus() == 30) {
            viewHolder.statusView.setBackgroundResource(2130838177);
            viewHolder.statusView.setText(2131559563);
            if(I.getSellerScoreExplainStatus()== 0){
            	viewHolder.secondButton.setVisibility(View.VISIBLE);
            	viewHolder.secondButton.setText(2131558662);
            }else{
            	viewHolder.secondButton.setVisibility(View.INVISIBLE);
            }
        }
        // Status 1 is checked after the score checks, so its label and background replace theirs.
        if (I.getStatus() == 1) {
            viewHolder.statusView.setBackgroundResource(2130838176);
            viewHolder.statusView.setText(2131559560);
            viewHolder.firstButton.setVisibility(View.INVISIBLE);

        }
        // Status 10 is the last status check. It removes both buttons and the divider with GONE,
        // and no later step shows them again.
        if (I.getStatus() == 10) {
            viewHolder.statusView.setBackgroundResource(2130838184);
            viewHolder.statusView.setText(2131559477);

            viewHolder.divider.setVisibility(View.GONE);

            viewHolder.firstButton.setVisibility(View.GONE);
            viewHolder.secondButton.setVisibility(View.GONE);

        }

        // When neither button is visible, both collapse to GONE so the row frees their space. For
        // example, seller score status 30 with a nonzero explain status leaves both INVISIBLE, and
        // this step turns both GONE.
        if (viewHolder.secondButton.getVisibility() != View.VISIBLE && viewHolder.firstButton.getVisibility() != View.VISIBLE) {
            viewHolder.secondButton.setVisibility(View.GONE);
            viewHolder.firstButton.setVisibility(View.GONE);
        }


        // Only the contact and second buttons get the listener; the first button gets none here.
        viewHolder.contactButton.setOnClickListener(clickListener);
        viewHolder.secondButton.setOnClickListener(clickListener);

        return convertView;
    }

}
