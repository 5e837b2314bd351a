/*
 * Shows contacts behind one fixed row at position 0 that opens the tag list, so every contact
 * position is shifted by HEAD_COUNT. Contacts are grouped under sticky headers keyed by the first
 * character of each entry's strKey, and a divider shows only between entries with the same key.
 * ContactFilter matches by display name or user id. It filters a snapshot of the list taken when
 * getFilter first creates it, then replaces the adapter's list with the result. Contact rows open
 * the shop detail screen on click and offer a three-item context menu.
 */
package com.quanofen.main.recycler.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.contact.TagListActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.ContactViewHolder;
import com.quanofen.main.recycler.holder.TagViewHolder;
import com.quanofen.main.util.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.StickyHeaderAdapter;

public class ContactHeadersAdapter extends RecyclerArrayAdapter<ActivityMyFriendEntity, BaseViewHolder> implements StickyHeaderAdapter<BaseViewHolder> {
    /**
     * Checked state by index. getCheckedMembers reads it, and unmarked indices count as unchecked.
     */
    public SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

    /**
     * Rows placed before the first contact: adapter position p shows item p - HEAD_COUNT.
     */
    public int HEAD_COUNT = 1;
    private int unreadCount = 0;

    protected Filter filter;
    /**
     * View-type values. TAG is returned for position 0 and selects the tag row's layout.
     */
    public int NEWER = 1;
    public int TAG = 2;

    /**
     * Collects each entry whose index is marked true, passing the index to getItem unchanged. With
     * no backing list it returns an empty list.
     */
    public ArrayList<ActivityMyFriendEntity> getCheckedMembers() {
        ArrayList<ActivityMyFriendEntity> c = new ArrayList<ActivityMyFriendEntity>();
        if (getList() != null) {
            for (int i = 0; i < getItemCount(); i++) {
                Boolean isCheck = sparseBooleanArray.get(i, false);
                if (isCheck) {
                    c.add(getItem(i));
                }
            }
        }
        return c;
    }

    /**
     * The filter is created once and cached, so the snapshot taken in ContactFilter's constructor
     * stays the source for every later filter call.
     */
    public Filter getFilter() {
        if (filter == null)
            filter = new ContactFilter();
        return filter;
    }


    class ContactFilter extends Filter {
        public List<ActivityMyFriendEntity> filtered;

        /**
         * Copies the list as it is now. Filtering always starts from this copy, not from the
         * adapter's list, which publishResults overwrites.
         */
        public ContactFilter() {
            filtered = new ArrayList<ActivityMyFriendEntity>();
            if (filtered.size() == 0) {
                filtered.addAll(getList());
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Name matching ignores case, so "LI" matches "Alice". The user id is matched as a
            // plain substring, so "02" matches 1024.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // An empty constraint returns the whole snapshot, restoring the unfiltered list.
            if (filterString.toString().length() > 0) {
                ArrayList<ActivityMyFriendEntity> filt_ = new ArrayList<ActivityMyFriendEntity>();
                ArrayList<ActivityMyFriendEntity> unfilt_ = new ArrayList<ActivityMyFriendEntity>();
                // Copies the snapshot under the filter's lock and iterates the copy.
                synchronized (this) {
                    unfilt_.addAll(filtered);
                }
                int countSize = unfilt_.size();
                for (int i = 0; i < countSize; i++) {
                    ActivityMyFriendEntity entity = unfilt_.get(i);
                    if (entity.getShowName().toLowerCase().contains(filterString) || (entity.getUserId() + "").contains(filterString)) {
                        filt_.add(entity);
                    }
                }
                results.count = filt_.size();
                results.values = filt_;
            } else {
                synchronized (this) {
                    results.values = filtered;
                    results.count = filtered.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The adapter's list is cleared and refilled with the results, so the displayed list
            // always becomes the filter output.
            ArrayList<ActivityMyFriendEntity> listFil = (ArrayList<ActivityMyFriendEntity>) results.values;
            if (getList() != null && listFil != null) {
                getList().clear();
                addAll(listFil);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the tag row ahead of the contacts.
        return super.getItemCount() + HEAD_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the tag row. Other positions take the base type.
        return position == 0 ? TAG : super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == TAG) {
            view = inflater.inflate(R.layout.row_new_contact_layout, parent, false);
            viewHolder = new TagViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.row_contact_layout, parent, false);
            view.findViewById(R.id.line).setVisibility(View.GONE);
            view.findViewById(R.id.line1).setVisibility(View.GONE);
            viewHolder = new ContactViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Contact rows are bound when the base type is 0. The position is then converted to an
        // item index before any getItem call.
        if (getItemViewType(position) == 0) {
            holder.itemView.setOnClickListener(onClickListener);
            holder.itemView.setOnCreateContextMenuListener(mOnCreateContextMenuListener);
            position -= HEAD_COUNT;
            ContactViewHolder viewHolder = (ContactViewHolder) holder;
            viewHolder.bindHolder(viewHolder, getItem(position));
            // The divider is hidden when the next entry's key differs, ignoring case, or when this
            // is the last entry. For keys "A", "a", "B", only the first entry shows its line.
            if ((position + 1 < super.getItemCount()) && !getItem(position + 1).strKey.equalsIgnoreCase(getItem(position).strKey) || position + 1 == super.getItemCount()) {
                viewHolder.line.setVisibility(View.GONE);
            } else {
                viewHolder.line.setVisibility(View.VISIBLE);
            }
        } else if (getItemViewType(position) == TAG) {
            TagViewHolder viewHolder = (TagViewHolder) holder;
            // The click casts the context to an Activity and starts the tag list for a result with
            // request code 10000.
            viewHolder.bindViewHolder(viewHolder, v -> {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), TagListActivity.class);
                ((Activity) v.getContext()).startActivityForResult(intent, 10000);
            }, R.drawable.icon_tag, R.string.text_tag);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The tag row gets -1. Contacts share a header id when their keys start with the same
        // character, widened to long: "Bob" and "Ben" both give 'B' (66).
        return position == 0 ? -1 : getItem(position - HEAD_COUNT).strKey.charAt(0);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.standard_list_group_header, parent, false);
        BaseViewHolder vh = new BaseViewHolder(view) {
        };
        return vh;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        // The header shows the first character of the entry's key, with a 10dp left padding.
        TextView headerText = (TextView) holder.itemView.findViewById(R.id.title);
        headerText.setTextColor(Color.BLACK);
        headerText.setPadding((int) holder.itemView.getResources().getDimension(R.dimen.size_10dp), 0, 0, 0);
        headerText.setText(String.valueOf(getItem(position - HEAD_COUNT).strKey.charAt(0)));

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // A 16dp right margin, converted to pixels, is set on the header's existing RecyclerView
        // layout params.
        layoutParams.rightMargin = Utils.dip2px(headerText.getContext(), 16f);
        holder.itemView.setLayoutParams(layoutParams);

        holder.itemView.setBackgroundColor(Color.parseColor("#96f3f3f3"));
    }


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the row's tag to hold its ActivityMyFriendEntity and opens the shop detail
            // screen for that user id.
            ActivityMyFriendEntity entity = (ActivityMyFriendEntity) v.getTag();
            Intent intent = new Intent(v.getContext(), ShopDetailActivity.class);
            intent.putExtra("KEY_ID", entity.getUserId());
            v.getContext().startActivity(intent);
        }
    };

    /**
     * Adds items with ids 1 to 3, each carrying the pressed row view as its action view.
     */
    View.OnCreateContextMenuListener mOnCreateContextMenuListener = (menu, v, menuInfo) -> {
        menu.setHeaderTitle(R.string.text_context_option);
        menu.add(0, 1, 0, R.string.title_marker_name).setActionView(v);
        menu.add(0, 2, 0, R.string.title_add_tag).setActionView(v);
        menu.add(0, 3, 0, R.string.btn_del_contact).setActionView(v);
    };

    /**
     * Stores the count and redraws every row.
     */
    public void setUnreadTextCount(int unreadCount) {
        this.unreadCount = unreadCount;
        notifyDataSetChanged();
    }
}
