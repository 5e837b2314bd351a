/*
 * Binds a list of friend entities to contact rows that show the name, the avatar, an optional tag
 * line and a gender sign beside the name. Each row's child views are cached in a ViewHolder kept
 * in the row's tag, so recycled rows skip the lookups.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;

import java.util.List;

public class FriendListAdapter extends ArrayListAdapter<ActivityMyFriendEntity> {

	public FriendListAdapter(Context context, List<ActivityMyFriendEntity> entitys) {
		super(context);
		this.setData(entitys);
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			// Passing the parent with attachToRoot false applies the parent's layout params
			// without adding the row to it a second time.
			convertView = inflater.inflate(R.layout.row_contact_layout, arg2, false);

			holder.avatar = (GridyDraweeView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.line = convertView.findViewById(R.id.line1);
			// The divider is hidden once, at creation, and nothing in this adapter shows it again.
			holder.line.setVisibility(View.GONE);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActivityMyFriendEntity tempEntity = getItem(position);
		if (tempEntity != null) {
			holder.name.setText(tempEntity.getShowName());
			LoadImageUtil.Builder()
					.imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
					.load(tempEntity.getLogo_s())
					.displayImage(holder.avatar);
			holder.avatar.setTag(tempEntity);

			// A null or empty tag string hides the description line; otherwise the line is filled
			// and made visible again, because a recycled row may have hidden it.
			if (TextUtils.isEmpty(tempEntity.getShopTags())) {
				holder.desc.setVisibility(View.GONE);
			} else {
				holder.desc.setText(tempEntity.getShopTags());
				holder.desc.setVisibility(View.VISIBLE);
			}

			// Gender 1 gets the boy sign, 2 the girl sign and 0 the white colour resource.
			if (tempEntity.getGender() == 1) {
				setRightDrawable(holder.name, R.drawable.icon_boy_sign);
			}

			if (tempEntity.getGender() == 2) {
				setRightDrawable(holder.name, R.drawable.icon_girl_sign);
			}

			if (tempEntity.getGender() == 0) {
				setRightDrawable(holder.name, R.color.color_white);
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		GridyDraweeView	avatar;
		TextView	name;
		TextView	desc;
		View	line;
	}
}
