/*
 * Lists quick-reply texts and, in edit mode, shows an edit button on each row that opens
 * AddReplyQuickActivity for that reply. Toggling edit mode redraws all rows so the buttons appear
 * or disappear.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quanofen.lib.entity.UIMyReplyEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.order.AddReplyQuickActivity;

import java.util.List;

public class ReplyQuickAdapter extends ArrayListAdapter<UIMyReplyEntity> {

    private boolean editMode = false;

    public ReplyQuickAdapter(Context context){
        super(context);
    }

    public ReplyQuickAdapter(Context context, List<UIMyReplyEntity> items){
        super(context);
        setData(items);
    }

    @Override
    public void setEditMode(boolean mode) {
        this.editMode = mode;
        // Redraws visible rows so getView applies the new mode.
        notifyDataSetChanged();
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }
    View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the row position set in getView, which picks the reply; KEY_ADD is
            // sent as false with the reply itself, and the screen is opened for result with
            // request code 0.
            int position = (int) view.getTag();
            Intent it = new Intent(getBaseActivity(),AddReplyQuickActivity.class);
            it.putExtra("KEY_ADD",false);
            it.putExtra("KEY_ENTITY",getItem(position));
            getBaseActivity().startActivityForResult(it,0);
            getBaseActivity().overridePendingTransition(R.anim.right_in,R.anim.left_out);
        }
    };

    class ReplyViewHolder {
        TextView  titleView;
        ImageButton editButton;
    }

    @Override
    public View getView(int position, View _v, ViewGroup parent) {

        ReplyViewHolder viewHolder;
        if (_v == null) {
            viewHolder = new ReplyViewHolder();
            // Inflated without a parent, so the root's layout params from XML are not applied.
            _v = View.inflate(getContext(), R.layout.row_reply_quick_layout, null);
            viewHolder.titleView = (TextView) _v.findViewById(R.id.title);
            viewHolder.editButton = (ImageButton) _v.findViewById(R.id.btn_edit);

            _v.setTag(viewHolder);
        } else {
            viewHolder = (ReplyViewHolder) _v.getTag();
        }

        viewHolder.titleView.setText(getItem(position).getContent());
        if(editMode) {
            viewHolder.editButton.setVisibility(View.VISIBLE);
            // The position tag is refreshed on every bind because a recycled row may now show
            // another item.
            viewHolder.editButton.setTag(position);
            viewHolder.editButton.setOnClickListener(editClickListener);
        }else {
            viewHolder.editButton.setVisibility(View.GONE);
        }
        return _v;
    }

}
