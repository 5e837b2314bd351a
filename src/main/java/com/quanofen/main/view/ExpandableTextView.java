package com.quanofen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.main.R;

/**
 * 长文字先收起为几行, 点一下展开, 再点收起. 文字在子视图 expandable_text 里.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 5;

    private TextView textView;
    private boolean collapsed = true;
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private TextView textView() {
        if (textView == null) {
            textView = (TextView) findViewById(R.id.expandable_text);
            if (textView == null) {
                textView = new TextView(getContext());
                textView.setId(R.id.expandable_text);
                addView(textView);
            }
            textView.setOnClickListener(this);
        }
        return textView;
    }

    public void setText(CharSequence text) {
        setText(text, TextView.BufferType.NORMAL);
    }

    public void setText(CharSequence text, TextView.BufferType type) {
        collapsed = true;
        textView().setMaxLines(COLLAPSED_LINES);
        textView().setText(text, type);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * 列表里用: 展开/收起状态按位置记在 collapsedStatus 里, 行复用时恢复.
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        setText(text);
        collapsed = collapsedStatus.get(position, true);
        textView().setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }

    public CharSequence getText() {
        return textView().getText();
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            collapsedStatus.put(position, collapsed);
        }
        textView().setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
