/*
 * A SwitchCompat that remembers its checked-change listener, so setChecked(checked, false) can
 * change the state without firing that listener.
 */
package com.quanofen.main.view.switchbutton;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class SwitchButton extends SwitchCompat {

    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The listener is kept here because it must be detached and then reattached around silent
        // updates.
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked, boolean notify) {
        if (!notify) {
            // The listener is removed only for the one setChecked call and is restored right after
            // it.
            super.setOnCheckedChangeListener(null);
        }
        setChecked(checked);
        if (!notify) {
            super.setOnCheckedChangeListener(listener);
        }
    }
}
