package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.contact.ManageMemberListActivity;
import com.quanofen.main.activity.group.AddGroupActivity;
import com.quanofen.main.activity.group.GroupDetailActivity;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.GroupContactViewHolder;
import com.quanofen.main.recycler.holder.TagViewHolder;

import unnamed.SharedElementPair;
import unnamed.TransitionCompat;

/**
 * Group contact list with a fixed "add group" header at position 0, followed by the groups.
 */
public class GroupContactAdapter extends BaseAdapter<ActivityGroupEntity, BaseViewHolder>{


    /**
     * Header view type. It must not clash with the types returned by the super implementation.
     */
    int HEADER = 2;
    private boolean isHeader = true;
    private boolean isManager;

    public void setUnreadTextCount(int count) {
        notifyDataSetChanged();
    }

    public GroupContactAdapter(Context context) {
        super(context);
    }

    public GroupContactAdapter(Context context, boolean manager) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == HEADER)
            return new TagViewHolder(inflater(parent,R.layout.row_new_contact_layout));
        return new GroupContactViewHolder(inflater(parent, R.layout.row_group_contact_layout));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder,int position) {

        if(getItemViewType(position) == HEADER){

            TagViewHolder holder1 = (TagViewHolder) holder;
            holder1.unreadText.setVisibility(View.GONE);
            holder1.bindViewHolder(holder1, v->{
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddGroupActivity.class);
                holder1.avatar.getContext().startActivity(intent);
            }, R.drawable.icon_new_group,R.string.title_add_group);
        }else {
            GroupContactViewHolder holder1 = (GroupContactViewHolder) holder;

            // Items are shifted by one because of the header at position 0.
            ActivityGroupEntity item = getItem(position - (isHeader ? 1 : 0));
            holder1.itemView.setOnCreateContextMenuListener(mOnCreateContextMenuListener);
            // The tag carries the item so the shared context-menu listener can find which group
            // was pressed.
            holder1.itemView.setTag(item);

            holder1.bindGroupHolder(holder1, item,false);
            holder1.itemView.setOnClickListener(v->{
                Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
                intent.putExtra("KEY_ID", item.getId());
                // A role of 2 is passed as the boolean extra.
                intent.putExtra("KEY_BOOLEAN", item.getMyRole() == ActivityGroupEntity.MYROLE_CREATE);
                // The row avatar is shared with the detail screen under the transition name
                // "avatar".
                TransitionCompat transitionCompat = TransitionCompat
                        .makeSceneTransitionPairs(getActivity(),
                                SharedElementPair.create(v.findViewById(R.id.avatar), "avatar"));
                ActivityCompat.startActivity(getActivity(), intent, transitionCompat.toBundle());
            });
            // Outside manager mode the new-member button state is left untouched, so a recycled
            // row keeps whatever state it had from its last bind.
            if(isManager){
                // Only roles 1 and 2 get the new-member button.
                if ((item.getMyRole() == ActivityGroupEntity.MYROLE_ADMIN || item.getMyRole() == ActivityGroupEntity.MYROLE_CREATE)) {
                    holder1.newBtn.setTag(item);
                    int count = GCCoreManager.getInstance().GetEMMessageGroupCount(item.getId());
                    holder1.newBtn.setVisibility(View.VISIBLE);
                    // The unread badge shows only when the group's message count is positive.
                    holder1.unreadText.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
                    holder1.newBtn.setEnabled(true);
                    holder1.newBtn.setOnClickListener(mNewOnClickListener);
                } else {
                    holder1.newBtn.setVisibility(View.GONE);
                    holder1.newBtn.setEnabled(false);
                }
            }
        }
    }

    // One extra item for the header row.
    @Override
    public int getItemCount() {
        // getCount() counts groups only; one extra item is added for the header.
        return getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER : super.getItemViewType(position);
    }

    View.OnCreateContextMenuListener mOnCreateContextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            ActivityGroupEntity entity = (ActivityGroupEntity) v.getTag();
            menu.setHeaderTitle(R.string.text_context_option);

            // Roles above 1 get the delete-group option and others get the exit-group option. The
            // item ids 7 and 8 must match whatever handles the menu selection.
            if (entity.getMyRole() > 1) {
                // The row view is attached so the selection handler can read its tag.
                menu.add(0, 7, 0, R.string.btn_delete_group).setActionView(v);
            } else {
                menu.add(0, 8, 0, R.string.btn_exit_group).setActionView(v);
            }
        }
    };

    View.OnClickListener mNewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActivityGroupEntity entity = (ActivityGroupEntity) v.getTag();
            Intent sendIntent = new Intent(getActivity(), ManageMemberListActivity.class);
            sendIntent.putExtra("KEY_ID", entity.getId());
            // Type 12 is passed through to ManageMemberListActivity.
            sendIntent.putExtra("KEY_TYPE", 12);
            sendIntent.putExtra("KEY_ENTITY", entity);
            sendIntent.putExtra("KEY_EMGROUPID", entity.getEaseGroupId());
            // Request code 0 is used, so the result returns to the hosting activity's
            // onActivityResult.
            getActivity().startActivityForResult(sendIntent, 0);
        }
    };

    public void setManager(boolean manager) {
        isManager = manager;
    }
}
