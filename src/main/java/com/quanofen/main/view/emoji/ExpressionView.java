/*
 * Builds a seven-column grid of the People emoji that adds itself to a container and, on tap,
 * writes the chosen emoji into an attached EditText at the cursor. The adapter and the click
 * handler both index People.DATA by position, so grid positions and array indices stay in step.
 * Taps do nothing until setEditTextContent has been called.
 */
package com.quanofen.main.view.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.quanofen.main.view.emoji.emoji.Emojicon;
import com.quanofen.main.view.emoji.emoji.People;

/**
 * 表情面板: 放进容器的一格格表情, 点一个就插到输入框光标处.
 */
public class ExpressionView extends GridView implements AdapterView.OnItemClickListener {

    private EditText editText;

    public ExpressionView(Context context, View container) {
        super(context);
        setNumColumns(7);
        setAdapter(new ArrayAdapter<Emojicon>(context, 0, People.DATA) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused only when it is a TextView; otherwise a new one is
                // made, so each cell is one centered 24sp glyph.
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                view.setText(getItem(position).getEmoji());
                return view;
            }
        });
        setOnItemClickListener(this);
        // A container that is not a ViewGroup is ignored, and the grid is then left unattached for
        // the caller to place.
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setEditTextContent(EditText editText) {
        this.editText = editText;
    }

    /**
     * 选表情时打开面板的按钮; 面板自身不再改它.
     */
    public void setBtnSetModeKeyboard(View btnSetModeKeyboard) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editText != null) {
            String emoji = People.DATA[position].getEmoji();
            // Selection ends are -1 when there is no cursor, so they are clamped to 0. Ordering
            // them with min and max covers a caret (a plain insert) and a backward selection: for
            // example, start 5 and end 2 replace chars 2 to 5.
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
        }
    }
}
