/*
 * Filter panel whose layout depends on an int mode read from its arguments. MODE_NONE hides the
 * time row; MODE_DAY adds a day-range bar and hides the two switch rows; MODE_HIDE_ALL hides the
 * time row and both switch rows. The distance seek bar, the two check boxes and, in day mode, the
 * range bar keep their state in views and fields. Reset restores the defaults. Confirm logs an
 * event, then passes the distance, each check as 1 or 0, and the two day counts to the
 * FilterListener given to setListener. Without a listener, confirm only logs.
 */
package com.quanofen.main.fragment.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.base.TabHostLocationBaseFragment;
import com.quanofen.main.view.RangeSeekBar;

/**
 * 筛选面板
 */
public class FindFilterFragment extends BaseFragment {

    /**
     * Argument key for the mode. A missing key reads as 0, which is MODE_NONE.
     */
    public static final String ARG_MODE_KEY = "KEY_MODE";

    public static final int MODE_NONE = 0;

    public static final int MODE_DAY = 1;

    public static final int MODE_HIDE_ALL = 2;

    /**
     * Progress value that displays as 30. The label and the sent distance both use progress+1, so
     * 29 shows 30 and confirm sends 30000.
     */
    public static final int DEFAULT_PROGRESS = 29;

    private int mode;
    private SeekBar distanceSeekBar;
    private CheckBox transactionCheck;
    private CheckBox commentCheck;
    Button resetButton, confirmButton;
    private TextView timeText;
    private RangeSeekBar<Integer> timeRangeBar;
    /**
     * Days after today, taken from the range bar's maximum; sent as the listener's startDays
     * argument.
     */
    private int laterDays;
    /**
     * Days before today, taken from the range bar's minimum; sent as the endDays argument.
     */
    private int earlierDays;
    private String laterLabel;
    private String earlierLabel;
    /**
     * These three stay empty outside MODE_DAY; onActivityCreated loads them from resources in day
     * mode.
     */
    private String dayUnit = "";
    private String agoText = "";
    private String laterText = "";
    private FilterListener listener;
    private TabHostLocationBaseFragment parentFragment;
    private TextView titleText;

    @Override
    public void initViews() {
        titleText = (TextView) getView().findViewById(R.id.text_filter_title);
        timeText = (TextView) getView().findViewById(R.id.text_filter_time);
        // The two labels are assigned inline and shown in the time text. In MODE_DAY,
        // onActivityCreated writes its own range text.
        timeText.setText(getString(R.string.text_activity_section, laterLabel = "一个月前", earlierLabel = "一个月后"));
        distanceSeekBar = (SeekBar) getView().findViewById(R.id.seekbar);
        transactionCheck = (CheckBox) getView().findViewById(R.id.btn_transaction);
        commentCheck = (CheckBox) getView().findViewById(R.id.btn_comment);
        resetButton = (Button) getView().findViewById(R.id.btn_reset);
        confirmButton = (Button) getView().findViewById(R.id.btn_confirm);
        distanceSeekBar.setProgress(DEFAULT_PROGRESS);
        // Right after setProgress(DEFAULT_PROGRESS) the label reads 30, the same progress+1 value
        // the change listener shows.
        String s = "" + distanceSeekBar.getProgress();
        s = distanceSeekBar.getProgress()==DEFAULT_PROGRESS ? "30" : s;
        titleText.setText(getString(R.string.text_distance_progress, s));
        distanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows progress+1, so progress 0 reads 1.
                String s = "" + (progress + 1);
                titleText.setText(getString(R.string.text_distance_progress, s));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        distanceSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the seek bar still handles drags
                // itself.
                return false;
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores the distance to the default and clears both checks. The day range
                // is reset only when the range bar exists.
                distanceSeekBar.setProgress(DEFAULT_PROGRESS);
                titleText.setText(getString(R.string.text_distance_progress,"30"));
                transactionCheck.setChecked(false);
                commentCheck.setChecked(false);
                if (mode == MODE_DAY && timeRangeBar != null) {
                    // Resets the range to 2 days ago through 7 days later, matching the starting
                    // values in onActivityCreated. laterDays and earlierDays are reset to match.
                    timeRangeBar.setSelectedMinValue(-2);
                    timeRangeBar.setSelectedMaxValue(7);
                    earlierDays = Math.abs(-2);
                    laterDays = 7;
                    timeText.setText(getString(R.string.text_activity_section,
                            Math.abs(-2) + dayUnit + agoText, 7 + dayUnit + laterText));
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.Nearby, "click", true,
                        new Object[]{"过滤 条件过去"});
                // The distance is the shown number times 1000: progress 4 shows 5 and sends 5000,
                // and the default sends 30000.
                int dis = (distanceSeekBar.getProgress()+1)*1000;
                if (listener != null) listener.onFilterChanged(
                        dis,
                        transactionCheck.isChecked() ? 1 : 0,
                        commentCheck.isChecked() ? 1 : 0,
                        laterDays, earlierDays);
            }
        });
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mode must be read before the switch below, which picks the visible rows from it.
        mode = getArguments().getInt(ARG_MODE_KEY);
        parentFragment = (TabHostLocationBaseFragment) getParentFragment();
        LinearLayout timeContainer = (LinearLayout) getView().findViewById(R.id.ll_time);
        View statusContainer = getView().findViewById(R.id.rl_switch_sticky);
        View commentContainer = getView().findViewById(R.id.rl_switch_comment);
        FrameLayout seekBarContainer = (FrameLayout) getView().findViewById(R.id.frame_seekbar);
        switch (mode) {
            case MODE_NONE:
                timeContainer.setVisibility(View.GONE);
                break;

            case MODE_DAY:
                dayUnit = getString(R.string.txt_day);
                agoText = getString(R.string.txt_day_ago);
                laterText = getString(R.string.txt_day_after);
                // Spans -30 to 30 days around today, with negative values before today.
                timeRangeBar = new RangeSeekBar<Integer>(-30, 30, getActivity());
                timeRangeBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                    // Example: a range of -5 to 10 gives earlierDays 5 and laterDays 10, labelled
                    // 5 days ago to 10 days later. A range of 3 to 10 gives earlierDays -3, with
                    // the start labelled 3 days later.
                    public void updateRangeLabels(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                        // earlierDays counts the days before today and laterDays the days after
                        // it, so a minimum after today or a maximum before today is sent negative.
                        // For the label, a positive value means later, zero today, negative ago.
                        if (minValue == -365) {
                            earlierDays = 365;
                            earlierLabel = getString(R.string.text_a_year_ago);
                        } else {
                            earlierDays = -minValue;
                            if (minValue > 0) {
                                earlierLabel = Math.abs(minValue) + dayUnit + laterText;
                            } else if (minValue == 0) {
                                earlierLabel = getString(R.string.text_today);
                            } else {
                                earlierLabel = Math.abs(minValue) + dayUnit + agoText;
                            }
                        }
                        if (maxValue == 365) {
                            laterDays = 365;
                            laterLabel = getString(R.string.text_a_year_later);
                        } else {
                            laterDays = maxValue;
                            if (maxValue > 0) {
                                laterLabel = laterDays + dayUnit + laterText;
                            } else if (maxValue == 0) {
                                laterLabel = getString(R.string.text_today);
                            } else {
                                laterLabel = Math.abs(maxValue) + dayUnit + agoText;
                            }
                        }
                        timeText.setText(getString(R.string.text_activity_section, earlierLabel, laterLabel));
                    }

                    @Override
                    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                        // Both values are cast to Integer, matching the Integer bar built above.
                        updateRangeLabels(bar, (Integer) minValue, (Integer) maxValue);
                    }
                });
                timeRangeBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                // Setting these starting values does not call the listener, so laterDays and
                // earlierDays are set to match here, as the reset button does.
                timeRangeBar.setSelectedMinValue(-2);
                timeRangeBar.setSelectedMaxValue(7);
                earlierDays = Math.abs(-2);
                laterDays = 7;
                // The range bar is built in code and placed in the seek bar frame.
                seekBarContainer.addView(timeRangeBar);
                timeText.setText(getString(R.string.text_activity_section,
                        Math.abs(-2) + dayUnit + agoText, 7 + dayUnit + laterText));
                statusContainer.setVisibility(View.GONE);
                commentContainer.setVisibility(View.GONE);
                break;

            case MODE_HIDE_ALL:
                timeContainer.setVisibility(View.GONE);
                statusContainer.setVisibility(View.GONE);
                commentContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Chooses this panel's layout by setting layoutResId before delegating to the base
        // onCreateView.
        layoutResId = R.layout.fragment_filter_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Receives a confirmed filter: distance as 1000 times the displayed number, each check as 1 or
     * 0, then the days after today and the days before today from the range bar.
     */
    public interface FilterListener {
        void onFilterChanged(int distance, int transactionFilter, int commentFilter,
                             int startDays, int endDays);
    }

}
