/*
 * Lists activities in contact-style rows, with an optional edit mode and an optional admin mode.
 * Edit mode adds a join-reply button to each row; admin mode adds a member-management button and
 * an unread marker for activities the user runs. setData keeps a full copy in allItems next to the
 * displayed items, and ActivityFilter searches allItems and writes the matches back into items, so
 * clearing a search restores every row. Button taps go through two shared listeners that read the
 * entity from the view tag set in getView. joinObserver receives the join reply's result, reports
 * it to the host BaseActivity and posts a refresh event for the activity list.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.contact.ManageMemberListActivity;
import com.quanofen.main.fragment.contact.ActivityListFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class ContactActivityAdapter extends ArrayListAdapter<UIActivityEntity> {
    public class ActivityContactViewHolder
    {
        GridyDraweeView avatarView;
        TextView nameView;
        TextView distanceView;
        TextView timeView;
        TextView descView;
        TextView peopleCountView;
        ImageView unreadMsgView;
        View lineView;
        public Button joinButton;
        public ImageView newPersonButton;
        public View checkedLayout;
        public CheckBox checkBox;

        protected ActivityContactViewHolder()
        {

        }
    }

    /**
     * Off by default. It must be set before rows are bound, since setAdminMode does not refresh
     * the list.
     */
    private boolean adminMode = false;

    public ContactActivityAdapter(Context context)
    {
        super(context);
    }

    public ContactActivityAdapter(Context context,List<UIActivityEntity> entities)
    {
        super(context);
        setData(entities);
        // allItems and filteredItems get their own copies here, so the filter never shares a list
        // object with items.
        allItems = new ArrayList<UIActivityEntity>(getItems());
        filteredItems = new ArrayList<UIActivityEntity>(getItems());
        filter = new ActivityFilter();
    }

    @Override
    public void setData(List<UIActivityEntity> list) {
        super.setData(list);
        // allItems is a copy separate from items, which the filter clears and refills. Without it
        // the unfiltered data would be lost on the first search.
        allItems = new ArrayList<UIActivityEntity>(list);
        filteredItems = new ArrayList<UIActivityEntity>(list);
        filter = new ActivityFilter();
    }

    public void setAdminMode(boolean admin)
    {
        this.adminMode = admin;
    }

    public boolean isAdminMode()
    {
        return adminMode;
    }

    @Override
    public Filter getFilter() {
        // Builds the filter on demand for adapters whose setData has not run yet.
        if (filter == null) {
            filter = new ActivityFilter();
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ActivityContactViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ActivityContactViewHolder();
            convertView = inflater.inflate(R.layout.row_activity_contact_layout, viewGroup, false);
            viewHolder.avatarView = (GridyDraweeView) convertView.findViewById(R.id.avatar);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.desc);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.distanceView = (TextView) convertView.findViewById(R.id.distance);
            viewHolder.peopleCountView = (TextView) convertView.findViewById(R.id.people_count);
            viewHolder.joinButton = (Button) convertView.findViewById(R.id.btn_click);
            viewHolder.unreadMsgView = (ImageView) convertView.findViewById(R.id.unread_msg_number);
            viewHolder.newPersonButton = (ImageView) convertView.findViewById(R.id.btn_new_person);
            convertView.findViewById(R.id.arrow).setVisibility(View.GONE);
            viewHolder.lineView = convertView.findViewById(R.id.line);
            viewHolder.checkedLayout = convertView.findViewById(R.id.rl_checked);
            viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ActivityContactViewHolder) convertView.getTag();
        }

        UIActivityEntity entity = items.get(position);
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_activity_default,R.drawable.icon_activity_default).load(entity.getLogo_s()).displayImage(viewHolder.avatarView);

        viewHolder.nameView.setText(entity.getName());
        viewHolder.descView.setText(entity.getTags());
        viewHolder.descView.setVisibility(View.GONE);
        viewHolder.distanceView.setText(Utils.getDistance(entity.getLat(),entity.getLon(),true));
        viewHolder.avatarView.setTag(entity);
        viewHolder.timeView.setText(entity.getActivityEndTimeString());
        viewHolder.peopleCountView.setText(getContext().getResources().getString(R.string.text_people_join,""+entity.getMemberCount()));

        // The tag lets the shared click listener find this row's entity without knowing its
        // position.
        viewHolder.joinButton.setTag(entity);
        int avatarSizeLittle = (int)getContext().getResources().getDimension(R.dimen.size_avatar_little);

        // Padding is reset on every bind, so a reused row last drawn in edit mode does not keep
        // the extra right padding.
        viewHolder.nameView.setPadding(0, 0, 0, 0);
        viewHolder.timeView.setPadding(0, 0, 0, 0);
        if(isEditMode())
        {
            viewHolder.joinButton.setVisibility(View.VISIBLE);
            viewHolder.joinButton.setTextColor(Color.WHITE);
            viewHolder.joinButton.setBackgroundResource(R.drawable.btn_green_background_selector);
            // The right padding leaves room for the button: one small-avatar width beside the name
            // and two beside the time.
            viewHolder.nameView.setPadding(0, 0, avatarSizeLittle, 0);
            viewHolder.timeView.setPadding(0, 0, avatarSizeLittle*2, 0);
            // myStatus 1 gives an enabled agree button. 2 gives a disabled gray label on a
            // transparent background, and 0 gives a disabled added label. Any other value keeps
            // the text and state from the reused row's last bind.
            if (entity.getMyStatus() == 1)  {
                viewHolder.joinButton.setText(R.string.btn_agree);
                viewHolder.joinButton.setEnabled(true);
            }
            if (entity.getMyStatus() == 2) {
                viewHolder.joinButton.setText(R.string.btn_need_approve);
                viewHolder.joinButton.setEnabled(false);
                viewHolder.joinButton.setTextColor(getContext().getResources().getColor(R.color.color_text_gray));
                viewHolder.joinButton.setBackgroundResource(android.R.color.transparent);
            }
            if (entity.getMyStatus() == 0) {
                viewHolder.joinButton.setText(R.string.btn_added);
                viewHolder.joinButton.setEnabled(false);
            }
            viewHolder.joinButton.setOnClickListener(removeClickListener);
        }

        // The management controls are only changed in admin mode. Outside it, their visibility
        // stays as the layout or the last bind left it.
        if(adminMode)
        {
            if(entity.getMyRole() == UIActivityEntity.MYROLE_ADMIN || entity.getMyRole() == UIActivityEntity.MYROLE_CREATE)
            {
                viewHolder.newPersonButton.setTag(entity);
                // The unread count for the activity group comes from GCCoreManager, and any count
                // above zero shows the marker.
                int unreadCount = GCCoreManager.getInstance().GetEMMessageActivityGroupCount(entity.getId());
                viewHolder.newPersonButton.setVisibility(View.VISIBLE);

                viewHolder.unreadMsgView.setVisibility(unreadCount > 0?View.VISIBLE:View.GONE);
                viewHolder.newPersonButton.setOnClickListener(manageMemberClickListener);
            }
            else
            {
                viewHolder.newPersonButton.setVisibility(View.GONE);
                viewHolder.unreadMsgView.setVisibility(View.GONE);
            }
        }

        // The divider is hidden only under the last row. With 5 rows, position 4 gives 4 + 1 == 5.
        if(position + 1 == getCount())
        {
            viewHolder.lineView.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Every row in edit mode shares this listener. It sends the remove request and the join reply,
     * then drops the row locally without waiting for either result.
     */
    View.OnClickListener removeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final UIActivityEntity entity = (UIActivityEntity)view.getTag();
            GCCoreManager.getInstance().GetEMActivityRemove(getBaseActivity().finishOnCompleteObserver,450,entity.getId(),0L).Execute();
            GCCoreManager.getInstance().GetActivityAddUserReplyJoin(joinObserver,entity.getId(),(true)).Execute();
            removeItem(entity);
        }
    };

    /**
     * Opens member management for the tapped activity, passing its id, a type of 13 and its chat
     * group id. The result returns to the host activity, not to the adapter.
     */
    View.OnClickListener manageMemberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final UIActivityEntity activity = (UIActivityEntity)view.getTag();
            Intent intent = new Intent(getBaseActivity(), ManageMemberListActivity.class);
            intent.putExtra("KEY_ID",activity.getId());
            intent.putExtra("KEY_TYPE",13);
            intent.putExtra("KEY_EMGROUPID",activity.getEaseGroupId());
            getBaseActivity().startActivityForResult(intent,0);
        }
    };

    /**
     * 添加成功
     */
    Observer<Boolean> joinObserver = new Observer<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Failures show the host activity's error message as a toast, and the row removed
            // earlier is not put back.
            getBaseActivity().showToast(getBaseActivity().getErrorMessage(e));
        }

        @Override
        public void onNext(Boolean aBoolean) {
            // On success the user sees a toast, the activity list is told to reload through the
            // event bus, and this list is redrawn.
            getBaseActivity().showToastRes(R.string.btn_added);
            //发送更新现在活动列表通知
            EventBusUtil.getInitialize().post(new ActivityListFragment.RefreshEvent());
            notifyDataSetChanged();
        }
    };

    /**
     * Runs the search in performFiltering, off the main thread, and applies the matches in
     * publishResults on the main thread, as Filter does.
     */
    class ActivityFilter extends Filter {
        private ActivityFilter() {}

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // An empty query returns allItems itself, which restores the full list.
            if (filterString == null || filterString.toString().length() <= 0) {
                synchronized (this) {
                    results.values = allItems;
                    results.count = allItems.size();
                }
                return results;
            }

            final ArrayList<UIActivityEntity> filterResultsData = new ArrayList<UIActivityEntity>();
            final ArrayList<UIActivityEntity> list = new ArrayList<UIActivityEntity>();
            // allItems is copied under the lock, so the loop works on a snapshot.
            synchronized (this) {
                list.addAll(allItems);
            }

            int count = list.size();
            for (int i = 0; i < count; i++) {
                UIActivityEntity contact = list.get(i);
                // Entities without a name are skipped, even when their user ID would match.
                if (contact.getName() == null) {
                    continue;
                }

                // Matches the lowercased name, or any substring of the decimal user ID. The query
                // "Run" becomes "run" and matches "Morning Run", and "02" matches user ID 1024.
                boolean matched = contact.getName().toLowerCase().contains(filterString);
                matched = matched || ("" + contact.getUserId()).contains(filterString);
                if (matched) {
                    filterResultsData.add(contact);
                }
            }

            results.count = filterResultsData.size();
            results.values = filterResultsData;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // items is cleared and refilled in place from the matches, which leaves allItems
            // untouched for the next search. The list is then invalidated.
            filteredItems = (ArrayList<UIActivityEntity>) results.values;
            notifyDataSetChanged();
            items.clear();
            if (filteredItems != null) {
                int count = filteredItems.size();
                for (int i = 0; i < count; i++) {
                    items.add(filteredItems.get(i));
                }
            }

            notifyDataSetInvalidated();
        }
    }
}
