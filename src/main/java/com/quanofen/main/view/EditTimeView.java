/*
 * An EditText that the user taps instead of typing into, which opens date and time pickers. The
 * selected value is stored in milliseconds and shown using the pattern of the current Type. The
 * DAY type runs a date dialog and then a time dialog on one Calendar. Every confirmed choice goes
 * through confirm, which updates the text and then notifies the listener.
 */
package com.quanofen.main.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.quanofen.main.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 点击选时间的输入框. Type 决定选什么: YEARS 年月日, YEARS_1 年月, DAY 日期加时分, HOUR 时分.
 * 时间为毫秒, 未选时为 -1.
 */
public class EditTimeView extends EditText implements View.OnClickListener {

    /**
     * Each type carries the SimpleDateFormat pattern that setDate applies.
     */
    public enum Type {
        YEARS("yyyy-MM-dd"),
        YEARS_1("yyyy-MM"),
        DAY("yyyy-MM-dd HH:mm"),
        HOUR("HH:mm");

        final String pattern;

        Type(String pattern) {
            this.pattern = pattern;
        }
    }

    public interface OnConfirmViewClickListener {
        void onClick(long date);
    }

    private Type type = Type.DAY;
    /**
     * -1 means nothing has been chosen; onClick then opens the pickers at the current time.
     */
    private long time = -1;
    private int titleId;
    private OnConfirmViewClickListener onConfirmViewClickListener;

    public EditTimeView(Context context) {
        super(context);
        init();
    }

    public EditTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Being unfocusable keeps the soft keyboard away, so taps reach onClick and open a picker.
        setFocusable(false);
        setOnClickListener(this);
    }

    /**
     * The text is formatted only in setDate, so the type should be set before a date; changing it
     * later does not reformat the current text.
     */
    public void setType(Type type) {
        this.type = type;
    }

    public void setTitle(int titleId) {
        this.titleId = titleId;
    }

    public long getTime() {
        return time;
    }

    public CharSequence getHisText() {
        return getText();
    }

    public void setOnConfirmViewClickListener(OnConfirmViewClickListener listener) {
        this.onConfirmViewClickListener = listener;
    }

    public void setDate(long time) {
        this.time = time;
        setText(new SimpleDateFormat(type.pattern, Locale.CHINA).format(new Date(time)));
    }

    /**
     * 显示一天中的分钟数(如 540 为 09:00); 时间记为今天该时刻的毫秒, 与选出的时间同一单位.
     */
    public void setMinuteTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, (int) (time / 60));
        calendar.set(Calendar.MINUTE, (int) (time % 60));
        this.time = time < 0 ? time : calendar.getTimeInMillis();
        setText(TimeUtil.formatHourTime(time));
    }

    /**
     * The text is updated before the listener is called, and the listener receives the same stored
     * time.
     */
    private void confirm(Calendar calendar) {
        setDate(calendar.getTimeInMillis());
        if (onConfirmViewClickListener != null) {
            onConfirmViewClickListener.onClick(time);
        }
    }

    @Override
    public void onClick(View v) {
        final Calendar calendar = Calendar.getInstance();
        if (time >= 0) {
            calendar.setTimeInMillis(time);
        }
        // Seconds and milliseconds are cleared, so a chosen time is always a whole minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (type == Type.HOUR) {
            showTimePicker(calendar);
            return;
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, as Calendar's is. YEARS_1 forces the first day
                // of the month.
                calendar.set(year, month, type == Type.YEARS_1 ? 1 : dayOfMonth);
                // DAY passes the same Calendar to the time picker, so the date chosen here is kept
                // when the time is set.
                if (type == Type.DAY) {
                    showTimePicker(calendar);
                } else {
                    // The date-only types are stored at midnight of the chosen day.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    confirm(calendar);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (titleId != 0) {
            dialog.setTitle(titleId);
        }
        dialog.show();
    }

    private void showTimePicker(final Calendar calendar) {
        TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                confirm(calendar);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        if (titleId != 0) {
            dialog.setTitle(titleId);
        }
        dialog.show();
    }
}
