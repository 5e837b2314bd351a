/*
 * Lists the user's activities with an optional header row and a footer row that is always present.
 * The header shows a new-activity entry with an unread badge. Each middle row shows one activity
 * with a detail link, a context menu and, in manager mode, a member-list button. The footer button
 * opens the expired activity list. getItemCount, getItemViewType and onBindViewHolder share one
 * position scheme in which an enabled header shifts every entity down by one; setManager and
 * setUnreadTextCount change the shared flags, and only the latter rebinds right away.
 */
package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.contact.ManageMemberListActivity;
import com.quanofen.main.activity.contact.NewFriendsListActivity;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.activity.group.ActivityExpiredListActivity;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.GroupContactViewHolder;
import com.quanofen.main.recycler.holder.TagViewHolder;

public class ActivityContactAdapter extends BaseAdapter<UIActivityEntity, BaseViewHolder> {

    /**
     * View-type codes for the extra rows; they must stay distinct from each other and from the
     * type the superclass returns for entity rows, or rows would be bound with the wrong holder.
     */
    public int HEADER = 1;
    public int FOOTER = 2;
    private boolean isManager;
    private boolean isHeader = true;
    private int unreadCount = 0;

    public ActivityContactAdapter(Context context) {
        super(context);
    }

    public ActivityContactAdapter(Context context, boolean isHeader) {
        super(context);
        this.isHeader = isHeader;
    }

    @Override
    public int getItemCount() {
        // Counts the entities plus the footer, plus the header when it is enabled: 3 entities with
        // a header give 5 rows.
        return getCount() + (isHeader ? 2 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && isHeader) {
            return HEADER;
        }else if((position) == getCount() + (isHeader ? 1 : 0)) {
            return FOOTER;
        }else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == HEADER) {
            TagViewHolder holder1 = (TagViewHolder) holder;

            if(unreadCount >0){
                holder1.unreadText.setText(""+unreadCount);
                holder1.unreadText.setVisibility(View.VISIBLE);
            }else{
                holder1.unreadText.setVisibility(View.GONE);
            }


            holder1.bindViewHolder(holder1, (v)->{
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewFriendsListActivity.class);
                intent.putExtra("KEY_TYPE", 13);
                // The result comes back to the host activity's onActivityResult with request code
                // 10000.
                getActivity().startActivityForResult(intent, 1000 * 10);
            }, R.drawable.icon_new_activity, R.string.text_new_activity);
        }else if (getItemViewType(position) != FOOTER) {
            GroupContactViewHolder viewHolder = (GroupContactViewHolder) holder;
            // Subtracts the header slot to turn the adapter position into a list index; with a
            // header, position 1 reads entity 0.
            UIActivityEntity entity = getItem(position - (isHeader ? 1 : 0));
            // The tag carries the entity to mOnCreateContextMenuListener, which reads it back from
            // the view.
            viewHolder.itemView.setTag(entity);
            viewHolder.itemView.setOnCreateContextMenuListener(mOnCreateContextMenuListener);
            viewHolder.bindActivityHolder(viewHolder, entity, false);
            viewHolder.itemView.setOnClickListener((v) -> {
                Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                // KEY_BOOLEAN is true only when the user's role is MYROLE_CREATE.
                intent.putExtra("KEY_BOOLEAN", entity.getMyRole() == UIActivityEntity.MYROLE_CREATE);
                intent.putExtra("KEY_ID", entity.getId());
                getActivity().startActivityForResult(intent, 0);
            });

            // When manager mode is off, newBtn's visibility is not touched here, so it keeps
            // whatever the layout or an earlier bind set.
            if(isManager){
                if (entity.getMyRole() == UIActivityEntity.MYROLE_ADMIN || entity.getMyRole() == UIActivityEntity.MYROLE_CREATE) {
                    viewHolder.newBtn.setTag(entity);
                    // The unread indicator depends on a message count that is looked up by entity
                    // id from GCCoreManager on every bind; only a count above zero shows it.
                    int count = GCCoreManager.getInstance().GetEMMessageActivityGroupCount(entity.getId());
                    viewHolder.newBtn.setVisibility(View.VISIBLE);
                    viewHolder.unreadText.setVisibility(count>0?View.VISIBLE:View.GONE);
                    viewHolder.newBtn.setOnClickListener(mNewOnClickListener);
                }else {
                    viewHolder.newBtn.setVisibility(View.GONE);
                }
            }
        }

    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            return new TagViewHolder(inflater(parent, R.layout.row_new_contact_layout));
        }else if (viewType == FOOTER) {
            // The footer is built in code from the generic button layout and wrapped in a plain
            // BaseViewHolder, because onBindViewHolder does nothing for footer positions.
            View footer = inflater(parent,R.layout.button);
            footer.setBackgroundResource(R.color.color_white);
            Button btnExpired = (Button)footer.findViewById(R.id.btn_click);
            btnExpired.setBackgroundResource(R.drawable.shape_btn_edit_tranparent_selector);
            btnExpired.setTextColor(parent.getResources().getColor(R.color.color_text_bbb));
            btnExpired.setText(R.string.btn_expired_activity);
            btnExpired.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ActivityExpiredListActivity.class);
                    getActivity().startActivityForResult(intent,0);
                }
            });
            return new BaseViewHolder(footer);
        }else{
            return new GroupContactViewHolder(inflater(parent,R.layout.row_activity_contact_layout));
        }

    }


    View.OnCreateContextMenuListener mOnCreateContextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            UIActivityEntity entity = (UIActivityEntity) v.getTag();
            menu.setHeaderTitle(R.string.text_context_option);

            // The exit option, with item id 6, is added only when the role value is 1 or less;
            // otherwise the menu shows just the header title.
            if(entity.getMyRole() <= 1 )menu.add(0, 6, 0, R.string.btn_exit_activity).setActionView(v);
        }
    };

    //查看成员列表
    View.OnClickListener mNewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the entity placed in newBtn's tag during bind, then passes its id, the whole
            // entity and its group id to ManageMemberListActivity, with KEY_TYPE 13 as in the
            // header's intent.
            UIActivityEntity entity = (UIActivityEntity) v.getTag();
            Intent intent = new Intent(getActivity(), ManageMemberListActivity.class);

            intent.putExtra("KEY_ID", entity.getId());
            intent.putExtra("KEY_TYPE", 13);
            intent.putExtra("KEY_ENTITY", entity);
            intent.putExtra("KEY_EMGROUPID",entity.getEaseGroupId());
            getActivity().startActivityForResult(intent, 0);
        }
    };

    public void setManager(boolean manager) {
        isManager = manager;
    }

    public void setUnreadTextCount(int count)
    {
        // Stores the header badge count and rebinds every row; a count of 0 or less hides the
        // badge.
        unreadCount = count;
        notifyDataSetChanged();
    }
}
