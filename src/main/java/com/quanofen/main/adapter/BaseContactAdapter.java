/*
 * Inflates row_contact_layout and caches its child views in a BaseContactViewHolder stored as the
 * view tag. getView only builds the row and binds no item data, so subclasses must fill the holder
 * fields themselves.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

import java.util.List;

public class BaseContactAdapter<T> extends ArrayListAdapter<T> {
    public BaseContactAdapter(Context context) {
        super(context);
    }

    public BaseContactAdapter(Context context, List<T> list) {
        super(context);
        setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            BaseContactViewHolder viewHolder = new BaseContactViewHolder();
            // With a null parent, the row layout's root layout parameters are not applied at
            // inflation.
            convertView= inflater.inflate(R.layout.row_contact_layout,null);
            viewHolder.avatarView = (GridyDraweeView)convertView.findViewById(R.id.avatar);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.name);
            viewHolder.descView = (TextView)convertView.findViewById(R.id.desc);
            viewHolder.lineView = convertView.findViewById(R.id.line);
            viewHolder.bottomLineView = convertView.findViewById(R.id.line1);
            viewHolder.checkedLayout = convertView.findViewById(R.id.rl_checked);
            viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
            // New rows start with the top line hidden and the action button shown. Reused rows are
            // returned as they are.
            viewHolder.lineView.setVisibility(View.GONE);
            viewHolder.actionButton = (Button)convertView.findViewById(R.id.btn_click);
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.timeView = (TextView)convertView.findViewById(R.id.text_time);
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so binding code can reach them through getTag without repeated
     * findViewById lookups.
     */
    public class BaseContactViewHolder
    {
        public GridyDraweeView avatarView;
        public TextView nameView;
        public TextView descView;
        public View lineView;
        public View bottomLineView;
        public View checkedLayout;
        public CheckBox checkBox;
        public Button actionButton;
        public TextView timeView;
    }
}
