/*
 * Lists the stored search suggestion strings beneath a single header row that offers a clear-all
 * action, and lets each entry be deleted on its own. History is read from GCCoreManager's search
 * suggestion store. setData prepends an empty placeholder, so item 0 lines up with the header at
 * position 0. getView builds either the header (view type 0) or an entry row (view type 1). Both
 * delete paths update the store first, then the adapter's own list, then call
 * notifyDataSetChanged.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupHistoryAdapter extends ArrayListAdapter<String> {


    /**
     * Loads the stored suggestions once, at construction time.
     */
    public SearchGroupHistoryAdapter(Context context) {
        super(context);
        setData(getSearchHistory());
    }

    public SearchGroupHistoryAdapter(Context context, List<String> items) {
        super(context);
        setData(items);
    }

    // Position 0 is reserved for the header row, so an empty placeholder is prepended.
    @Override
    public void setData(List<String> items) {
        List<String> temp = new ArrayList<String>();
        // A null or empty list yields no rows at all, not a lone header. For example ["a", "b"]
        // becomes ["", "a", "b"], which is three rows with "a" at position 1.
        if(items != null && !items.isEmpty()){
            temp.add("");
            temp.addAll(items);
        }
        super.setData(temp);
    }

    @Override
    public void setData(String[] items){
        super.setData(items);
    }

    public List<String> getSearchHistory() {
        return GCCoreManager.getInstance().getSearchSuggestText().get();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0)
            return 0;
        return 1;
    }



    @Override
    public boolean isEnabled(int position) {
        // Makes the header row unclickable, so list item clicks only fire for history entries.
        return !(position == 0);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;
        // A recycled convertView is reused with its stored holder. Header holders keep null
        // fields, and only type 1 rows read them below.
        if (view == null) {
            holder = new ViewHolder();

            if (getItemViewType(position) == 0) {
                view = inflater.inflate(R.layout.row_user_help, parent,false);

                TextView title = (TextView) view.findViewById(R.id.title);
                TextView title1 = (TextView) view.findViewById(R.id.title1);
                title1.setCompoundDrawables(null,null,null,null);
                title1.setTextColor(getContext().getResources().getColorStateList(R.color.color_clear_selector));
                title.setText(R.string.text_search_history);
                title.setTextColor(Color.GRAY);
                title1.setText(R.string.btn_clear_all);
                title1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the local list also drops the placeholder, so the count falls
                        // to zero and the header disappears with the entries.
                        GCCoreManager.getInstance().getSearchSuggestText().clear();
                        getItems().clear();
                        notifyDataSetChanged();
                    }
                });
            } else {

                view = inflater.inflate(R.layout.row_search_history_layout, parent, false);

                holder.clearButton = (ImageView) view
                        .findViewById(R.id.btn_clear);

                holder.title = (TextView) view
                        .findViewById(R.id.title);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Entry rows are rebound on every call, recycled or new, so text, icon and tag match the
        // current position.
        if(getItemViewType(position) == 1){
            holder.title.setText(getItem(position));
            holder.title.setCompoundDrawables(loadDrawable(R.drawable.icon_search_history),null,null,null);
            holder.title.setCompoundDrawablePadding(Utils.dip2px(getContext(),5f));
            holder.clearButton.setVisibility(View.VISIBLE);
            // The entry text rides on the button's tag, so the click handler knows which string to
            // remove from both the store and the list.
            holder.clearButton.setTag(getItem(position));
            holder.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    GCCoreManager.getInstance().getSearchSuggestText().remove(tag);
                    // The placeholder is not touched here, so removing the last entry leaves the
                    // header row on its own.
                    removeItem(tag);
                    notifyDataSetChanged();
                }
            });
        }


        return view;
    }

    class ViewHolder {
        ImageView clearButton;
        TextView title;
    }

}
