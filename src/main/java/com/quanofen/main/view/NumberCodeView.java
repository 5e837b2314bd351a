package com.quanofen.main.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六位数字密码输入: 一排六格显示圆点, 输满六位即交给回调; 下方有 "忘记密码" 按钮 (默认隐藏).
 */
public class NumberCodeView extends LinearLayout {

    public static final int CODE_LENGTH = 6;

    public interface NumberCodeCallback {
        void onNumberCode(String code);
    }

    public interface OnInputNumberCodeCallback {
        void onResult(String result);
    }

    private final EditText input;
    private final TextView[] cells = new TextView[CODE_LENGTH];
    private final Button btnForget;
    private NumberCodeCallback numberCodeCallback;
    private OnInputNumberCodeCallback inputCallback;

    public NumberCodeView(Context context) {
        this(context, null);
    }

    public NumberCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setBackgroundResource(android.R.drawable.edit_text);
            row.addView(cell, new LayoutParams(0, (int) (48 * density), 1));
            cells[i] = cell;
        }
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setAlpha(0f);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    cells[i].setText(i < s.length() ? "●" : "");
                }
                if (s.length() == CODE_LENGTH) {
                    String code = s.toString();
                    if (numberCodeCallback != null) {
                        numberCodeCallback.onNumberCode(code);
                    }
                    if (inputCallback != null) {
                        inputCallback.onResult(code);
                    }
                }
            }
        });
        btnForget = new Button(context);
        btnForget.setText("忘记密码?");
        btnForget.setVisibility(GONE);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(btnForget, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setNumberCodeCallback(NumberCodeCallback callback) {
        this.numberCodeCallback = callback;
    }

    public void setNumberCodeCallback(OnInputNumberCodeCallback callback) {
        this.inputCallback = callback;
    }

    public Button getBtnForget() {
        return btnForget;
    }

    /**
     * 清空已输入的数字.
     */
    public void restoreViews() {
        input.setText("");
    }
}
