/*
 * Turns the search list into a multi-select picker for sharing, where each row shows a checkbox
 * whose state is read from a shared checkedMap keyed by a string id. After the base binding runs,
 * this adapter replaces the row tag and click listener, fills in recent conversations from the
 * group and user lookup maps, and toggles the selection on tap. setCheckedMap must be called
 * before any row is bound, because checkedMap is read without a null check; the two lookup maps
 * may stay null. Each toggle redraws the list and posts both the adapter and a SelectionEvent on
 * the event bus.
 */
package com.quanofen.main.recycler.adapter;

import android.view.View;

import com.easemob.chat.EMConversation;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.main.R;
import com.quanofen.main.fragment.share.ShareCardMainFragment;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.ContactViewHolder;
import com.quanofen.main.recycler.holder.GroupContactViewHolder;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;

import java.util.HashMap;

public class SearchShareAdapter extends SearchAdapter{

    /**
     * Lookup maps for recent conversations: user info keyed by numeric user id, and group logos
     * keyed by conversation name.
     */
    private HashMap<Long, ActivityMyFriendEntity> userInfoHashMap;
    private HashMap<String, UIEMLogoEntity> groupMap;
    /**
     * Selection state keyed by the conversation user name, the ease group id, or the user id as a
     * decimal string. A missing key counts as unchecked.
     */
    private HashMap<String, Boolean> checkedMap;

    private void bindRecentItem(BaseViewHolder holder, int position){
        ContactViewHolder itemHolder = (ContactViewHolder) holder;
        EMConversation conversation = (EMConversation) getItem(position);
        String uNmae = conversation.getUserName();
        // Group conversations take their name, logo and tag from groupMap. If the group is absent,
        // only the default group icon is set.
        if (conversation.getIsGroup()){
            if (groupMap!=null && groupMap.get(uNmae)!=null){
                LoadImageUtil.Builder().imageOptions(R.drawable.icon_group_default, R.drawable.icon_group_default)
                        .load(groupMap.get(uNmae).getLogo_s())
                        .displayImage(itemHolder.avatar);
                itemHolder.nameText.setText(groupMap.get(uNmae).getShowName());
                itemHolder.itemView.setTag(groupMap.get(uNmae));
            }else{
                itemHolder.avatar.setImageResource(R.drawable.icon_group_default);
            }

        }else{
            itemHolder.nameText.setText(uNmae);
            // Single chats parse the conversation name as a long to find the user. When found, the
            // user's display name replaces the raw name set just above.
            long userid = Utils.getLong(uNmae);
            if (userInfoHashMap!=null && userInfoHashMap.get(userid)!=null) {
                LoadImageUtil.Builder().imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                        .load(userInfoHashMap.get(userid).getLogo_s())
                        .displayImage(itemHolder.avatar);
                itemHolder.nameText.setText(userInfoHashMap.get(userid).getShowName());
                itemHolder.itemView.setTag(userInfoHashMap.get(userid));
            }else{
                itemHolder.avatar.setImageResource(R.drawable.icon_face_default);
            }

            // The admin account always gets the note icon, overriding any avatar loaded above.
            if (uNmae.equalsIgnoreCase("admin")){
                itemHolder.avatar.setImageResource(R.drawable.icon_note_default);
            }
        }
        itemHolder.line.setVisibility(View.GONE);
        itemHolder.line1.setVisibility(View.GONE);
        String name = itemHolder.nameText.getText().toString();

        itemHolder.descText.setVisibility(View.GONE);

        //选择初始状态
        itemHolder.checkLayout.setVisibility(View.VISIBLE);
        // The checkbox is not clickable, so taps reach the row listener and its state comes only
        // from checkedMap.
        itemHolder.checkBox.setClickable(false);
        itemHolder.agreeBtn.setVisibility(View.GONE);

        // The checkbox tag carries the selection key that the row click reads back.
        itemHolder.checkBox.setTag(uNmae);

        if(checkedMap.get(uNmae) != null && checkedMap.get(uNmae)) {
            itemHolder.checkBox.setChecked(true);
        } else {
            itemHolder.checkBox.setChecked(false);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs first; the tags and click listener set below replace the ones it
        // set.
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) == RECENT){
            bindRecentItem(holder, position);
        }else if(getItemViewType(position) == ACTIVITY){
            GroupContactViewHolder groupHolder = (GroupContactViewHolder) holder;
            groupHolder.checkBox.setClickable(false);
            groupHolder.checkView.setVisibility(View.VISIBLE);
            UIActivityEntity activityEntity = (UIActivityEntity) getItem(position);
            groupHolder.itemView.setTag(activityEntity);
            String easeGroupId = activityEntity.getEaseGroupId();
            groupHolder.checkBox.setTag(easeGroupId);
            if(checkedMap.get(easeGroupId) != null && checkedMap.get(easeGroupId)) {
                groupHolder.checkBox.setChecked(true);
            } else {
                groupHolder.checkBox.setChecked(false);
            }
        }
        else if (getItemViewType(position) == GROUP){
            GroupContactViewHolder groupHolder = (GroupContactViewHolder) holder;
            groupHolder.checkBox.setClickable(false);
            groupHolder.checkView.setVisibility(View.VISIBLE);
            ActivityGroupEntity entity = (ActivityGroupEntity) getItem(position);
            groupHolder.itemView.setTag(entity);
            String easeGroupId = entity.getEaseGroupId();
            groupHolder.checkBox.setTag(easeGroupId);
            if(checkedMap.get(easeGroupId) != null && checkedMap.get(easeGroupId)) {
                groupHolder.checkBox.setChecked(true);
            } else {
                groupHolder.checkBox.setChecked(false);
            }
        }else{
            ActivityMyFriendEntity entity = (ActivityMyFriendEntity) getItem(position);
            ContactViewHolder viewHolder = (ContactViewHolder) holder;
            viewHolder.checkBox.setClickable(false);
            viewHolder.checkLayout.setVisibility(View.VISIBLE);
            viewHolder.itemView.setTag(entity);
            // The user id becomes a string so contacts share the String-keyed map with group ids;
            // for example, 1024 becomes "1024".
            String userId = "" + entity.getUserId();
            viewHolder.checkBox.setTag(userId);
            if(checkedMap.get(userId) != null && checkedMap.get(userId)) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }
        // Clearing the context menu listener stops long-press menus on share rows.
        holder.itemView.setOnCreateContextMenuListener(null);
        holder.itemView.setOnClickListener((view) -> {
            String eid = (String) view.findViewById(R.id.checkbox).getTag();
            Object obj = view.getTag();
            // The first tap on an unseen key stores true, and later taps flip it: null, then true,
            // false, true.
            checkedMap.put(eid, checkedMap.get(eid) == null ? true : !checkedMap.get(eid));

            // The whole list redraws, which also updates any other row that uses the same key.
            notifyDataSetChanged();

            // Posts the adapter itself first, then an event carrying the key, its new state and
            // the row's tagged object.
            EventBusUtil.getInitialize().post(this);
            EventBusUtil.getInitialize().post(new ShareCardMainFragment.SelectionEvent(eid, checkedMap.get(eid),obj));
        });
    }
    /**
     * Keeps the caller's map itself rather than a copy, so toggles made here are visible to the
     * caller; every row is then redrawn.
     */
    public void setCheckedMap(HashMap<String, Boolean> checkedMap){
        this.checkedMap = checkedMap;
        notifyDataSetChanged();
    }

    public void setGroupMap(HashMap<String, UIEMLogoEntity> groupMap){
        this.groupMap = groupMap;
        notifyDataSetChanged();
    }

    public void setUserInfoHashMap(HashMap<Long, ActivityMyFriendEntity> userInfoHashMap){
        this.userInfoHashMap = userInfoHashMap;
        notifyDataSetChanged();
    }
}
