/*
 * Lists phone-book contacts sorted by MobilePinyinComparator, each with a button that adds an app
 * user as a friend or invites a non-user by SMS. The items constructor keeps allItems as a full
 * copy of the sorted list; ContactFilter searches that copy and publishResults rewrites the
 * visible items list with the matches. The row itself comes from BaseContactAdapter, and the
 * button's own label decides, on click, which action runs.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIMoblieEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.contact.ApplyJoinActivity;
import com.quanofen.main.util.SmsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.MobilePinyinComparator;

public class PhoneContactAdapter extends BaseContactAdapter<UIMoblieEntity> {

    public PhoneContactAdapter(Context context) {
        super(context);
    }

    public PhoneContactAdapter(Context context, List<UIMoblieEntity> items) {
        super(context);
        setData(items);
        // Taken after setData, so both copies are already sorted; allItems stays the unfiltered
        // source every search starts from.
        allItems = new ArrayList<UIMoblieEntity>(getItems());
        filteredItems = new ArrayList<UIMoblieEntity>(getItems());
        filter = new ContactFilter();
    }

    @Override
    public void setData(List<UIMoblieEntity> items) {
        // Sorts the caller's list in place before handing it to the base class.
        Collections.sort(items, new MobilePinyinComparator());
        super.setData(items);
    }

    @Override
    public Filter getFilter() {
        // Created on first use if no filter exists yet.
        if (filter == null) {
            filter = new ContactFilter();
        }
        return filter;
    }

    @Override
    public View getView(int position, View _v, ViewGroup parent) {

        _v = super.getView(position, _v, parent);

        BaseContactViewHolder baseHolder = (BaseContactViewHolder) _v.getTag();

        UIMoblieEntity entity = getItem(position);

        String uid = entity.getUserId() + "";

        String nickName = entity.getMobileName();
        String name = nickName;
        baseHolder.nameView.setText(name);

        // Phone contacts show only the name and the action button; avatar and description are
        // hidden and the gender mark is replaced by a white color.
        baseHolder.avatarView.setVisibility(View.GONE);
        baseHolder.descView.setVisibility(View.GONE);
        baseHolder.actionButton.setVisibility(View.VISIBLE);
        baseHolder.actionButton.setTag(entity);
        baseHolder.actionButton.setOnClickListener(itemClickListener);

        setRightDrawable(baseHolder.nameView, R.color.color_white);

        // FREND rows get a gray, disabled button with no label set here; NOT_APP gets an invite
        // button and NOT_FREND an add button.
        if(entity.getType() == UIMoblieEntity.FREND){
            baseHolder.actionButton.setBackgroundResource(android.R.color.transparent);
            baseHolder.actionButton.setTextColor(Color.GRAY);
            baseHolder.actionButton.setEnabled(false);
        }
        if(entity.getType() == UIMoblieEntity.NOT_APP){
            baseHolder.actionButton.setBackgroundResource(R.drawable.btn_green_background_selector);
            baseHolder.actionButton.setTextColor(Color.WHITE);
            baseHolder.actionButton.setText(R.string.btn_invite);
            baseHolder.actionButton.setEnabled(true);
        }
        if(entity.getType() == UIMoblieEntity.NOT_FREND){
            baseHolder.actionButton.setBackgroundResource(R.drawable.btn_blue_background_selector);
            baseHolder.actionButton.setTextColor(Color.WHITE);
            baseHolder.actionButton.setText(R.string.btn_add);
            baseHolder.actionButton.setEnabled(true);
        }


        return _v;
    }

    View.OnClickListener itemClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            UIMoblieEntity entity = (UIMoblieEntity) v.getTag();
            // the button label decides between adding a friend and sending an invitation
            if(textView.getText().toString().equalsIgnoreCase(getBaseActivity().getString(R.string.btn_add))){
                Intent it = new Intent(getBaseActivity(), ApplyJoinActivity.class);
                it.putExtra("KEY_ENTITY", entity);
                getBaseActivity().startActivityForResult(it,0);
            }else {
                SmsUtil.doSendSMSTo(getBaseActivity(), entity.getMobile(), getBaseActivity().getString(R.string.invite_sms_content, entity.getMobileName(), GCCoreManager.getInstance().getUserInfo().getUserId()));
            }
        }
    };


    class ContactFilter extends Filter {
        private ContactFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // performFiltering runs off the main thread, so matching uses a lowercased constraint
            // against a copy of allItems taken under this filter's lock.
            constraint = constraint != null ? constraint.toString().toLowerCase() : null;
            FilterResults result = new FilterResults();
            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<UIMoblieEntity> filtItems = new ArrayList<UIMoblieEntity>();
                ArrayList<UIMoblieEntity> ultimateItems= new ArrayList<UIMoblieEntity>();
                synchronized (this) {
                    ultimateItems.addAll(allItems);
                }
                int contactCount = ultimateItems.size();
                for (int i = 0; i < contactCount; i++) {
                    UIMoblieEntity m = ultimateItems.get(i);
                    // Case-insensitive substring match: constraint Li becomes li and matches Lily
                    // or Ali; contacts with a null name never match.
                    if (m.getMobileName() != null
                            && m.getMobileName().toLowerCase()
                            .contains(constraint)) {
                        filtItems.add(m);
                    }
                }
                result.count = filtItems.size();
                result.values = filtItems;
            } else {
                synchronized (this) {
                    // An empty or null constraint returns the allItems list itself, not a copy.
                    result.values = allItems;
                    result.count = allItems.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the main thread; the visible items list is emptied and refilled from the
            // results in order, then the list is invalidated so rows redraw.
            filteredItems= (ArrayList<UIMoblieEntity>) results.values;
            notifyDataSetChanged();
            if (items != null && filteredItems != null) {
                items.clear();
                for (int i = 0, l = filteredItems.size(); i < l; i++)
                    items.add(filteredItems.get(i));
                notifyDataSetInvalidated();
            }
        }

    }



}
