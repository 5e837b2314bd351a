/*
 * Binds recent orders into rows with a logo, service name, label-prefixed address, time,
 * description, id and price, plus a checkbox and a clickable body. The checkbox is tagged with the
 * position and its listener gets the entity, while the row body is tagged with the entity itself.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;

import java.util.List;

import unnamed.CheckedClickListener;
import unnamed.OrderItemClickListener;
import unnamed.OrderRecentViewHolder;

/**
 * List adapter for recent orders; each row has a checkbox whose state is kept by position in
 * checkedStates.
 */
public class OrderRecentAdapter extends ArrayListAdapter<UIOrderEntity> {

	public OrderRecentAdapter(Context context) {
		super(context);
		initCheckedStates();
	}
	
	public OrderRecentAdapter(Context context,List<UIOrderEntity> entities){
	    super(context);
	    // Here initCheckedStates runs after setData, which is the opposite order to the
	    // one-argument constructor.
	    setData(entities);
	    initCheckedStates();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderRecentViewHolder holder=null;
		UIOrderEntity entity=null;
		if(convertView==null)
		{
			holder=new OrderRecentViewHolder(this);
			convertView=View.inflate(getContext(), R.layout.orderitem, null);
			holder.checkBox=(CheckBox) convertView.findViewById(R.id.checkbox);
			holder.logo=(ImageView) convertView.findViewById(R.id.icon);
			holder.name=(TextView) convertView.findViewById(R.id.service_name);
			holder.time=(TextView) convertView.findViewById(R.id.time);
			holder.id=(TextView) convertView.findViewById(R.id.id);
			holder.address=(TextView) convertView.findViewById(R.id.Address);
			holder.description=(TextView) convertView.findViewById(R.id.description);
			holder.price=(TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		}
		else{
			holder=(OrderRecentViewHolder) convertView.getTag();
		}
		
		entity=getItem(position);
		
		LoadImageUtil.Builder().imageOptions(R.drawable.icon_common_icon_tuangou,R.drawable.icon_common_icon_tuangou)
		    .load(entity.getServiceLogo_s())
		    .displayImage(holder.logo);
		
		holder.name.setText(entity.getServiceName());
		// Each text is a localized label followed by the value, e.g. the delivery-address label
		// plus the receiver address.
		holder.address.setText(getBaseActivity().getString(R.string.delivery_address)+entity.getReceiverAddress());
		holder.time.setText(getBaseActivity().getString(R.string.order_time)+Utils.getFormatDateWithHour(entity.getOrderTime()));
		holder.description.setText(getBaseActivity().getString(R.string.tuangou_disc)+entity.getSellerDescription());
		holder.id.setText(getBaseActivity().getString(R.string.service_id)+entity.getId());
		holder.price.setText(getBaseActivity().getString(R.string.price_total_bracket)+Utils.getPrice(entity.getAmount()));
		// The progress view is looked up on every bind rather than cached in the holder, and is
		// always shown.
		convertView.findViewById(R.id.updateProgress).setVisibility(View.VISIBLE);
		
		
		
		// Taking the checked state from checkedStates stops a recycled row from showing the previous
		// row's check.
		holder.checkBox.setChecked(checkedStates.get(position));
		
		// The position tag and a new listener holding this row's entity are set on each bind, so a
		// recycled checkbox acts on the current order.
		holder.checkBox.setTag(position);
		holder.checkBox.setOnClickListener(new CheckedClickListener(this,entity));
		
		// The background is reset on each bind and the entity is stored as the tag, so the item
		// listener can read the tapped order from the view.
		View orderItem = convertView.findViewById(R.id.orderitem);
		orderItem.setBackgroundResource(R.drawable.ordrecentview_gb);
		orderItem.setTag(entity);
		orderItem.setOnClickListener(new OrderItemClickListener(this));
		return convertView;
	}

}
