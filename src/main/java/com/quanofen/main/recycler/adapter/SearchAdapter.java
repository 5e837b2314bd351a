/*
 * Lists search results of four kinds in one RecyclerView, with a sticky section header for each
 * kind. getItemViewType maps each item to a kind by its class. That same value serves as the view
 * type, the header id and the choice of header label. Each row stores its item as the item view's
 * tag and shares one click listener, which reads the tag back to open the group, activity or shop
 * detail screen with the id under KEY_ID.
 */
package com.quanofen.main.recycler.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.activity.group.GroupDetailActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.ContactViewHolder;
import com.quanofen.main.recycler.holder.GroupContactViewHolder;
import com.quanofen.main.util.Utils;

import unnamed.StickyHeaderAdapter;

public class SearchAdapter extends RecyclerArrayAdapter<Object,BaseViewHolder> implements StickyHeaderAdapter<BaseViewHolder> {
    /**
     * Kind codes shared by view types and header ids; header labels and row layouts depend on
     * these four values staying distinct.
     */
    public int CONTACT = 0;
    public int GROUP = 1;
    public int ACTIVITY = 2;
    public int RECENT = 3;

    @Override
    public long getHeaderId(int position) {
        // Using the kind as the header id means the header changes only where the item kind
        // changes between neighbouring rows.
        return getItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in the order group, activity, conversation. Any other object, such as a friend
        // entity, falls through to CONTACT.
        return getItem(position) instanceof ActivityGroupEntity ? GROUP : getItem(position) instanceof UIActivityEntity ? ACTIVITY : getItem(position) instanceof EMConversation? RECENT : CONTACT;
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.standard_list_group_header, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView.findViewById(R.id.title);
        textView.setTextColor(Color.BLACK);
        // The 10dp left padding, the 16dp right margin and the translucent grey background are
        // reapplied on every bind, because header views are reused.
        textView.setPadding((int)holder.itemView.getResources().getDimension(R.dimen.size_10dp), 0, 0, 0);
        getItem(position);
        String showChar = "";
        if (getItemViewType(position) == RECENT){
            showChar = holder.itemView.getResources().getString(R.string.tab_recent);
        }else if (getItemViewType(position) == CONTACT){
            showChar = holder.itemView.getResources().getString(R.string.tab_contact);
        }else if (getItemViewType(position) == GROUP){
            showChar = holder.itemView.getResources().getString(R.string.tab_group);
        }else if (getItemViewType(position) == ACTIVITY){
            showChar = holder.itemView.getResources().getString(R.string.tab_activity);
        }
        textView.setText(showChar);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.rightMargin = Utils.dip2px(textView.getContext(), 16);
        holder.itemView.setLayoutParams(layoutParams);
        holder.itemView.setBackgroundColor(Color.parseColor("#96f3f3f3"));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Recent conversations and contacts share the contact row layout. Groups and activities
        // share GroupContactViewHolder but use different layouts.
        return viewType == GROUP ?new GroupContactViewHolder(inflater(parent, R.layout.row_group_contact_layout)):
                viewType == ACTIVITY ? new GroupContactViewHolder(inflater(parent, R.layout.row_activity_contact_layout)):
                        viewType == RECENT ? new ContactViewHolder(inflater(parent, R.layout.row_contact_layout)):
                        new ContactViewHolder(inflater(parent, R.layout.row_contact_layout));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The tag set here is what the shared click listener reads back to choose the target
        // screen.
        holder.itemView.setTag(getItem(position));
        holder.itemView.setOnClickListener(onClickListener);
        if (getItemViewType(position) == GROUP){
            GroupContactViewHolder groupHolder = (GroupContactViewHolder) holder;
            ActivityGroupEntity entity = (ActivityGroupEntity) getItem(position);
            groupHolder.bindGroupHolder(groupHolder, entity, false);
            groupHolder.avatar.setTag(entity);
            // Divider lines are hidden for group and contact rows, so search results show no
            // separators.
            groupHolder.line.setVisibility(View.GONE);

        }else if(getItemViewType(position) == ACTIVITY){
            GroupContactViewHolder groupHolder = (GroupContactViewHolder) holder;
            UIActivityEntity activityEntity = (UIActivityEntity) getItem(position);
            groupHolder.bindActivityHolder(groupHolder, activityEntity, false);
            groupHolder.avatar.setTag(activityEntity);
        }else if(getItemViewType(position) == RECENT){
            // recent conversations get no extra binding here
        }else {
            ActivityMyFriendEntity contactEntity = (ActivityMyFriendEntity) getItem(position);
            ContactViewHolder contactHolder = (ContactViewHolder)holder;
            contactHolder.bindHolder(contactHolder, contactEntity);
            contactHolder.avatar.setTag(contactEntity);
            contactHolder.line.setVisibility(View.GONE);
            contactHolder.itemView.findViewById(R.id.line1).setVisibility(View.GONE);
        }
    }

    /**
     * The class of the tag picks the target. A group opens GroupDetailActivity with its id, and an
     * activity opens ActivityDetailActivity. Anything else is read as a friend and opens
     * ShopDetailActivity with its user id.
     */
    View.OnClickListener onClickListener = (view)->{
        Object obj = view.getTag();
        long id = 0;
        Class cls = null;
        if (obj instanceof ActivityGroupEntity){
            id = ((ActivityGroupEntity) obj).getId();
            cls = GroupDetailActivity.class;
        }else if (obj instanceof  UIActivityEntity){
            id = ((UIActivityEntity) obj).getId();
            cls = ActivityDetailActivity.class;
        }else {
            id = ((ActivityMyFriendEntity) obj).getUserId();
            cls = ShopDetailActivity.class;
        }
        Intent intent = new Intent(view.getContext(), cls);
        // The id is sent as a long extra, defaulting to 0 if no branch sets it.
        intent.putExtra("KEY_ID", id);
        view.getContext().startActivity(intent);
    };
}
