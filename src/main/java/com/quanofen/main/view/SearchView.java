package com.quanofen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.view.CollapsibleActionView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanofen.main.R;

/**
 * 工具栏里的搜索框 (输入框 edit_search 加搜索按钮 btn_search); 展开和收起时回调.
 */
public class SearchView extends LinearLayout implements CollapsibleActionView {

    public interface OnExpandCloseListener {
        boolean onExpand();

        boolean onClose();
    }

    private final EditText editText;
    private final Button searchButton;
    private OnExpandCloseListener onExpandCloseListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setId(R.id.edit_search);
        editText.setSingleLine(true);
        editText.setHint("搜索");
        searchButton = new Button(context);
        searchButton.setId(R.id.btn_search);
        searchButton.setText("搜索");
        searchButton.setVisibility(GONE);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSearchBtn(boolean show) {
        searchButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnExpandCloseListener(OnExpandCloseListener listener) {
        this.onExpandCloseListener = listener;
    }

    @Override
    public void onActionViewExpanded() {
        editText.requestFocus();
        if (onExpandCloseListener != null) {
            onExpandCloseListener.onExpand();
        }
    }

    @Override
    public void onActionViewCollapsed() {
        editText.setText("");
        if (onExpandCloseListener != null) {
            onExpandCloseListener.onClose();
        }
    }
}
