/*
 * Lists activity groups in a contact screen and lets the list be narrowed by a text filter.
 * setData keeps a full copy of the groups in allItems beside the displayed list items; GroupFilter
 * searches allItems and publishResults refills items with the matches. getView binds each row, and
 * in edit mode a row shows a join-reply button handled by agreeListener. In manage mode, admins
 * and creators get a member-management button handled by manageClickListener. The join reply
 * reports back through addObserver, which toasts and posts a group refresh event.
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
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.contact.ManageMemberListActivity;
import com.quanofen.main.fragment.contact.GroupListFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CycleView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class ContactGroupAdapter extends ArrayListAdapter<ActivityGroupEntity> {

    /**
     * Set through setManageMode; getView touches the manage button and unread marker only while
     * this is true.
     */
    private boolean manageMode = false;

    public ContactGroupAdapter(Context context) {
        super(context);
    }

    /**
     * Loads the list through setData and then snapshots getItems() as both the unfiltered and
     * filtered lists, so the first filter run searches every group.
     */
    public ContactGroupAdapter(Context context, List<ActivityGroupEntity> items) {
        super(context);
        setData(items);
        allItems = new ArrayList<ActivityGroupEntity>(getItems());
        filteredItems = new ArrayList<ActivityGroupEntity>(getItems());
        filter = new GroupFilter();
    }

    @Override
    public void setData(List<ActivityGroupEntity> items) {
        super.setData(items);
        allItems = new ArrayList<ActivityGroupEntity>(items);
        filteredItems = new ArrayList<ActivityGroupEntity>(items);
        filter = new GroupFilter();
    }

    public void setManageMode(boolean mode) {
        manageMode = mode;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new GroupFilter();
        }
        return filter;
    }

    /**
     * Caches a row's child views on the row through setTag, so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        CycleView avatar;
        TextView nameView;
        TextView descView;
        TextView distanceView;
        TextView peopleCountView;
        View lineView;
        ImageView unreadCountView;
        public Button btnClick;
        public ImageView newPersonButton;

        public View checkedLayout;
        public CheckBox checkbox;

        protected ViewHolder() {
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_group_contact_layout, parent, false);
            holder.avatar = (CycleView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
            holder.peopleCountView = (TextView) convertView.findViewById(R.id.people_count);
            holder.btnClick = (Button) convertView.findViewById(R.id.btn_click);
            holder.unreadCountView = (ImageView) convertView.findViewById(R.id.unread_msg_number);
            holder.newPersonButton = (ImageView) convertView.findViewById(R.id.btn_new_person);
            holder.lineView = convertView.findViewById(R.id.line);
            holder.checkedLayout = convertView.findViewById(R.id.rl_checked);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads from items, the list publishResults fills with matches, so position indexes the
        // current filtered rows and not allItems.
        ActivityGroupEntity entity = items.get(position);
        LoadImageUtil.Builder()
                .imageOptions(R.drawable.icon_group_default, R.drawable.icon_group_default) //drawable默认，drawableFail
                .load(entity.getLogo_s())                           //url
                .displayImage(holder.avatar);
        holder.avatar.setTag(entity);
        holder.nameView.setText(entity.getName());
        holder.descView.setText(entity.getTags());
        holder.descView.setVisibility(View.GONE);
        holder.distanceView.setText(Utils.getDistance(entity.getLat(), entity.getLon(), true));
        holder.btnClick.setTag(entity);
        holder.peopleCountView.setText(getContext().getResources().getString(R.string.text_people_members, "" + entity.getMemberCount()));
        // Padding is reset on every bind because a recycled row may still carry the 40-pixel right
        // padding that edit mode adds below.
        holder.nameView.setPadding(0, 0, 0,0);
        if(isEditMode()){
            // Text color and background are set first because status 2 overrides both; without the
            // reset a recycled status-2 row would keep gray text on a transparent background.
            holder.btnClick.setVisibility(View.VISIBLE);
            holder.btnClick.setTextColor(Color.WHITE);
            holder.btnClick.setBackgroundResource(R.drawable.btn_green_background_selector);
            holder.nameView.setPadding(0, 0, 40,0);
            // myStatus picks the label: 1 shows an enabled agree button, 2 a disabled need-approve
            // label in gray with no background, and 0 a disabled added label.
            if(entity.getMyStatus() == 1){
                holder.btnClick.setText(R.string.btn_agree);
                holder.btnClick.setEnabled(true);
            }
            if(entity.getMyStatus() == 2){
                holder.btnClick.setText(R.string.btn_need_approve);
                holder.btnClick.setEnabled(false);
                holder.btnClick.setTextColor(getContext().getResources().getColor(R.color.color_text_gray));
                holder.btnClick.setBackgroundResource(android.R.color.transparent);
            }
            if(entity.getMyStatus() == 0){
                holder.btnClick.setText(R.string.btn_added);
                holder.btnClick.setEnabled(false);
            }
            // The listener finds its group through the entity stored in btnClick's tag a few lines
            // above.
            holder.btnClick.setOnClickListener(agreeListener);
        }

        //管理员
        if(manageMode){
            // Only admins and creators get the member button. The unread marker shows when
            // GCCoreManager reports a count above zero for this group id; for example, 3 shows it
            // and 0 hides it.
            if(entity.getMyRole() == ActivityGroupEntity.MYROLE_ADMIN || entity.getMyRole() == ActivityGroupEntity.MYROLE_CREATE){
                holder.newPersonButton.setTag(entity);
                int unReadCount = GCCoreManager.getInstance().GetEMMessageGroupCount(entity.getId());

                holder.newPersonButton.setVisibility(View.VISIBLE);
                holder.unreadCountView.setVisibility(unReadCount > 0? View.VISIBLE : View.GONE);
                holder.newPersonButton.setEnabled(true);
                holder.newPersonButton.setOnClickListener(manageClickListener);
            }else{
                holder.newPersonButton.setVisibility(View.GONE);
                holder.unreadCountView.setVisibility(View.GONE);
                holder.newPersonButton.setEnabled(false);
            }
        }

        // Hides the divider under the last row only: with 5 rows, position 4 gives 4 + 1 == 5 ==
        // getCount().
        if((position + 1) == getCount()){
            holder.lineView.setVisibility(View.GONE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Takes the group from the button's tag and calls GetEMGroupRemove for its id, sending errors
     * to the activity's errorOnlyObserver. It then sends a join reply of true whose result goes to
     * addObserver, and removes the row at once without waiting for either call.
     */
    View.OnClickListener agreeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ActivityGroupEntity entity = (ActivityGroupEntity) v.getTag();
            GCCoreManager.getInstance().GetEMGroupRemove(getBaseActivity().errorOnlyObserver,
                    350, entity.getId(), 0).Execute();
            GCCoreManager.getInstance().GetGropuAddUserReplyJoin(addObserver, entity.getId(), true).Execute();
            removeItem(entity);
        }
    };

    /**
     * Opens ManageMemberListActivity for the tapped group, passing its id, the entity, its ease
     * group id and type 12 as extras. Request code 0 routes the result to the base activity's
     * onActivityResult.
     */
    View.OnClickListener manageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ActivityGroupEntity entity = (ActivityGroupEntity) v.getTag();
            Intent intent = new Intent(getBaseActivity(), ManageMemberListActivity.class);
            intent.putExtra("KEY_ID", entity.getId());
            intent.putExtra("KEY_TYPE", 12);
            intent.putExtra("KEY_ENTITY", entity);
            intent.putExtra("KEY_EMGROUPID", entity.getEaseGroupId());
            getBaseActivity().startActivityForResult(intent, 0);
        }
    };

    class GroupFilter extends Filter {

        private GroupFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence fc) {
            // Both the constraint and each name are lowercased, so names match regardless of case.
            // The user id is compared as text, so a filter of "12" matches a group whose user id
            // is 3124.
            fc = fc.toString().toLowerCase();
            final String filterString = fc.toString().toLowerCase();
            FilterResults results = new FilterResults();
            if (filterString != null && filterString.toString().length() > 0) {
                ArrayList<ActivityGroupEntity> filterList = new ArrayList<ActivityGroupEntity>();
                ArrayList<ActivityGroupEntity> tmpList = new ArrayList<ActivityGroupEntity>();
                // Copies allItems under a lock before scanning, so the loop walks its own list.
                synchronized (this) {
                    tmpList.addAll(allItems);
                }
                int count = tmpList.size();
                for (int i = 0; i < count; i++) {
                    ActivityGroupEntity model = tmpList.get(i);
                    // A group whose name is null is skipped even when its user id would match.
                    if (model.getName() != null && (model.getName().toLowerCase().contains(filterString)||(model.getUserId()+"").contains(filterString))) {
                        filterList.add(model);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // An empty constraint returns allItems itself, so every group is shown again.
                synchronized (this) {
                    results.values = allItems;
                    results.count = allItems.size();
                }
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears items and copies the matches into it in order, then notifyDataSetInvalidated
            // makes the list rebuild its rows from them.
            filteredItems = (ArrayList<ActivityGroupEntity>) results.values;
            notifyDataSetChanged();
            items.clear();
            if(filteredItems != null) {
                int count = filteredItems.size();
                for (int i = 0; i < count; i++) {
                    ActivityGroupEntity item = filteredItems.get(i);
                    items.add(item);
                }
            }
            notifyDataSetInvalidated();
        }
    }

    public boolean getManageMode(){
        return manageMode;
    }
    /**
     * Receives the result of the join reply sent from agreeListener.
     */
    Observer<Boolean> addObserver = new Observer<Boolean>() {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Shows the error as a toast using the activity's getErrorMessage text.
            getBaseActivity().showToast(getBaseActivity().getErrorMessage(e));
        }

        @Override
        public void onNext(Boolean s) {
            onAdded(s);
        }

        // Runs for each onNext value, true or false alike. It shows the added toast, posts a
        // GroupListFragment.GroupRefreshEvent on the event bus and redraws the rows.
        public void onAdded(Boolean ret) {
            getBaseActivity().showToastRes(R.string.btn_added);
            EventBusUtil.getInitialize().post(new GroupListFragment.GroupRefreshEvent());
            notifyDataSetChanged();
        }
    };
}
