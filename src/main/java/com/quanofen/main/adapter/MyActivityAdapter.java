/*
 * Binds the user's activities into search-style rows with a logo, name, optional tags, distance,
 * end time, member count and status label. Each row's views are looked up once and kept in a
 * holder stored as the view's tag.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;

import java.util.List;

import unnamed.MyActivityViewHolder;

public class MyActivityAdapter extends ArrayListAdapter<UIActivityEntity> {

	public MyActivityAdapter(Context context) {
		super(context);
	}

	public MyActivityAdapter(Context context, List<UIActivityEntity> entities) {
		super(context);
		setData(entities);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyActivityViewHolder holder = null;
		UIActivityEntity entity = null;
		if (convertView == null) {
			holder = new MyActivityViewHolder(this);

			// Inflating against parent with attachToRoot false gives the row the parent's layout
			// params without adding it to the parent yet.
			convertView = inflater.inflate(R.layout.searchitem, parent, false);

			holder.logo = (ImageView) convertView
					.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.nickname);
			holder.tags = (TextView) convertView.findViewById(R.id.tags);
			holder.endTime = (TextView) convertView.findViewById(R.id.endtime);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			holder.members = (TextView) convertView.findViewById(R.id.members);
			holder.status = (TextView) convertView.findViewById(R.id.status);

			convertView.setTag(holder);
		} else {
			holder = (MyActivityViewHolder) convertView.getTag();
		}

		entity = items.get(position);

		LoadImageUtil.Builder().imageOptions(R.drawable.default_contact_logo,
				R.drawable.default_contact_logo).load(entity.getLogo_s())
				.displayImage(holder.logo);

		holder.name.setText(entity.getName());
		holder.tags.setText(entity.getTags());
		// Tags are set to GONE when empty, so the blank line takes no space.
		holder.tags
				.setVisibility(TextUtils.isEmpty(entity.getTags()) ? View.GONE
						: View.VISIBLE);
		holder.distance.setText(Utils.getDistance(entity.getLat(),
				entity.getLon()));
		holder.endTime.setText(entity.getActivityEndTimeString());
		// The member count is turned into a string before formatting, e.g. 12 becomes "12".
		holder.members.setText(getContext().getResources()
				.getString(R.string.search_members_format1,
						"" + entity.getMemberCount()));

		// The label starts hidden so a recycled row drops its old status. Status 1 or 20 shows
		// running, 5 shows completed and 0 shows failed; any other value leaves it hidden.
		holder.status.setVisibility(View.GONE);
		if (entity.getStatus() == 1
				|| entity.getStatus() == 20) {
			holder.status.setText(R.string.running);
			holder.status.setVisibility(View.VISIBLE);
		}

		if (entity.getStatus() == 5) {
			holder.status.setText(R.string.completed);
			holder.status.setVisibility(View.VISIBLE);
		}

		if (entity.getStatus() == 0) {
			holder.status.setText(R.string.failed);
			holder.status.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
