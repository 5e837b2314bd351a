/*
 * Binds the buyer's order list. Each row has a service logo, name, order time, description, price,
 * a status badge and up to two action buttons. getView first resets each row to defaults, then
 * applies status checks in a fixed order, where a later match overwrites an earlier one. The
 * contact button and the two action buttons share one click listener and carry their data in tags:
 * the other party's user id for contact, and the order id for the actions.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.entity.UIOrderListEntity;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;

import java.util.List;

import unnamed.ActivityService;
import unnamed.OrderButtonClickListener;
import unnamed.OrderBuyViewHolder;

public class OrderBuyAdapter extends ArrayListAdapter<UIOrderListEntity>
{
	/**
	 * One listener instance is shared by every row's three buttons, so per-row data is passed
	 * through the view tags set in getView.
	 */
	View.OnClickListener clickListener = new OrderButtonClickListener(this);
	public OrderBuyAdapter(Context context)
    {
		super(context);
		// Only this constructor calls initCheckedStates.
		initCheckedStates();
	}; 
	public OrderBuyAdapter(Context context,List<UIOrderListEntity> entities){
	    super(context);
	    setData(entities);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OrderBuyViewHolder holder=null;
		UIOrderListEntity entity=null;
		if(convertView==null)
		{
			holder=new OrderBuyViewHolder(this);
			convertView=View.inflate(getContext(), R.layout.orderbuy_item, null);
			holder.contactButton = (ImageButton) convertView.findViewById(R.id.btn_chat);
			holder.logo=(ImageView) convertView.findViewById(R.id.icon);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.time=(TextView) convertView.findViewById(R.id.time);
			holder.description=(TextView) convertView.findViewById(R.id.description);
			holder.price=(TextView) convertView.findViewById(R.id.price);
			holder.leftButton=(Button) convertView.findViewById(R.id.leftBuuton);
			holder.rightButton=(Button) convertView.findViewById(R.id.rightButton);
			holder.statusText=(TextView) convertView.findViewById(R.id.status);
			
			
			convertView.setTag(holder);
		}
		else{
			holder=(OrderBuyViewHolder) convertView.getTag();
		}
		
		entity=getItem(position);
		
		holder.name.setText(entity.getServiceName());
		holder.time.setText(Utils.getFormatDateWithHour(entity.getOrderTime()));
		holder.description.setText(entity.getSellerDescription());
		
		LoadImageUtil.Builder().imageOptions(R.drawable.icon_common_icon_tuangou,R.drawable.icon_common_icon_tuangou).load(entity.getServiceLogo_s())
		               .displayImage(holder.logo);
		
		holder.price.setText(Utils.getPrice(entity.getAmount()));
		// Picks the other party: when the current user is the seller, the contact button gets the
		// buyer id; otherwise it gets the seller id.
		if(entity.getSellerId()==ActivityService.getInstance().getCurrentUser().getUserId()){
			holder.contactButton.setTag(entity.getBuyerId());
		}else{
			holder.contactButton.setTag(entity.getSellerId());
		}
		holder.leftButton.setTag(entity.getId());
		holder.rightButton.setTag(entity.getId());
		
		// Defaults are reset on every bind because the checks below only set what they match;
		// without this, a recycled row would keep its old badge and buttons.
		holder.rightButton.setText(R.string.activity_order_details);
		holder.rightButton.setVisibility(View.VISIBLE);
		holder.leftButton.setVisibility(View.INVISIBLE);
		holder.name.setVisibility(View.VISIBLE);
		holder.statusText.setText("");
		holder.statusText.setBackgroundResource(0);
		
		// The checks run in this order and later ones win. For example, status 20 with seller
		// score status 20 ends up showing the reviewed badge, and status 10 overrides all of them.
		if(entity.getStatus()==20){
			holder.statusText.setBackgroundResource(R.drawable.g_order_status_wait_shipped);
			holder.statusText.setText(R.string.edit_order_status_wait_shipped);
		}
		
		if(entity.getSellerScoreStatus()==20){
		    holder.statusText.setBackgroundResource(R.drawable.g_order_status_evaluated);
            holder.statusText.setText(R.string.edit_order_reviewed);
		}
		// Buyer score status 10 shows the evaluate badge; the add-explain button stays visible
		// only while the explain status is 0, otherwise it is made invisible.
		if(entity.getBuyerScoreStatus() == 10){
		    holder.statusText.setBackgroundResource(R.drawable.g_order_status_evaluated);
            holder.statusText.setText(R.string.order_status_evaluate);
            holder.rightButton.setText(R.string.add_explan);
            holder.leftButton.setVisibility(View.INVISIBLE);
            holder.rightButton.setVisibility(View.VISIBLE);
            if (entity.getBuyerScoreExplainStatus() == 0){
                holder.rightButton.setVisibility(View.VISIBLE);
                holder.rightButton.setText(R.string.add_explan);
            }else{
                holder.rightButton.setVisibility(View.INVISIBLE);
            }
		}
		// Example: buyer score status 30 with explain status 1 makes the right button invisible,
		// which the final check then turns into GONE.
		if(entity.getBuyerScoreStatus() == 30){
		    holder.statusText.setBackgroundResource(R.drawable.g_order_status_evaluated);
            holder.statusText.setText(R.string.order_status_seller_evaluated);
            if (entity.getBuyerScoreExplainStatus() == 0){
                holder.rightButton.setVisibility(View.VISIBLE);
                holder.rightButton.setText(R.string.add_explan);
            }else{
                holder.rightButton.setVisibility(View.INVISIBLE);
            }
        }
		if(entity.getStatus() == 1){
		    holder.statusText.setBackgroundResource(R.drawable.g_order_status_completed);
            holder.statusText.setText(R.string.order_status_finished);
            holder.leftButton.setVisibility(View.INVISIBLE);
		}
		// Status 10 hides the name and both buttons, whatever the earlier checks set.
		if(entity.getStatus()==10){
			holder.statusText.setBackgroundResource(R.drawable.g_order_status_canceled);
			holder.name.setVisibility(View.GONE);
			holder.statusText.setText(R.string.edit_order_status_cancelled);
			holder.leftButton.setVisibility(View.GONE);
			holder.rightButton.setVisibility(View.GONE);
		}

		// INVISIBLE still takes space, so when no button is visible both are collapsed to GONE.
		// The left button is never made visible here, so in practice this depends only on the
		// right button.
		if(holder.rightButton.getVisibility()!=View.VISIBLE && holder.leftButton.getVisibility()!=View.VISIBLE){
			holder.rightButton.setVisibility(View.GONE);
			holder.leftButton.setVisibility(View.GONE);
		}
		
		holder.contactButton.setOnClickListener(clickListener);
		holder.leftButton.setOnClickListener(clickListener);
		holder.rightButton.setOnClickListener(clickListener);
		return convertView;
	}

}
