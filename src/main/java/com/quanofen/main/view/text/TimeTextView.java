/*
 * Shows a live countdown as HTML-styled text, with the view re-posting itself as a Runnable once a
 * second. setBeginTimes and setEndTimes each build a TimeEntity that splits a millisecond gap into
 * days, hours, minutes and seconds. Each run() ticks both entities down one second and shows the
 * begin countdown until it has ended, then the end countdown. The loop starts with the first call
 * to run(), which also sets the run flag that onAttachedToWindow checks before resuming.
 */
package com.quanofen.main.view.text;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quanofen.lib.common.LogConfig;

public class TimeTextView extends TextView implements Runnable {

    /**
     * Countdown labelled 开始; shown until its isEnd() turns true, after which the end countdown
     * takes over.
     */
    private TimeEntity timeBeginEntity;
    private TimeEntity timeEndEntity;

    /**
     * Set by run() or setRun; onAttachedToWindow restarts the loop only when it is true.
     */
    private boolean run = false;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
    }


    Paint mPaint;

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    @Override
    public void run() {
        run = true;
        if (timeBeginEntity != null) {
            timeBeginEntity.ComputeTime();
        }

        if (timeEndEntity != null) {
            timeEndEntity.ComputeTime();
        }

        // With both set, a begin 5s away and an end 65s away show 0天0小时1分钟0秒 结束 on the fifth tick,
        // once the begin entity reaches all zeros.
        if ((timeBeginEntity != null && timeEndEntity == null)) {
            setText(timeBeginEntity.formatText());
        }else if ((timeBeginEntity != null && timeEndEntity != null)){
            if (timeBeginEntity.isEnd()) {
                setText(timeEndEntity.formatText());
            }
            else{
                setText(timeBeginEntity.formatText());
            }
        }
        else if(timeEndEntity != null) {
            setText(timeEndEntity.formatText());
        }
        else{
            // Neither entity set: the text is cleared, but the loop keeps ticking.
            setText("");

        }

        // Reschedules itself every second while attached, so each call to run() ticks both
        // countdowns down by one second.
        postDelayed(this, 1*1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A running countdown stopped by onDetachedFromWindow ticks on once the view is back.
        if (run) {
            removeCallbacks(this);
            postDelayed(this, 1*1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Off screen the loop stops, so it holds neither this view nor its screen.
        removeCallbacks(this);
    }

    public void setBeginTimes(long currentTime, long endTime){
        // Calling this again replaces the entity, restarting that countdown from the new gap.
        timeBeginEntity = TimeEntity.build(currentTime,endTime,true);
    }

    public void setEndTimes(long currentTime, long endTime){
        timeEndEntity = TimeEntity.build(currentTime,endTime,false);
    }


    public static class TimeEntity {
        public long day;
        public long hour;
        public long min;
        public long second;
        /**
         * Picks the 开始 label in formatText; otherwise the label is 结束.
         */
        public boolean isBegin;

        /**
         * 倒计时减一秒
         */
        private void ComputeTime() {
            // Borrows down the chain: 1 day 0:0:0 becomes 0 days 23:59:59, while 0:0:0:0 leaves
            // day at -1, which formatText shows as empty text.
            second = second - 1;
            if (second < 0) {
                second = 59;
                min = min - 1;
                if (min < 0) {
                    min = 59;
                    hour = hour - 1;
                    if (hour < 0) {
                        hour = 23;
                        day = day - 1;
                    }
                }
            }
        }

        public static TimeEntity build(long currentTime,long endTime,boolean isBegin){
            TimeEntity entity = new TimeEntity();
            entity.initTime(currentTime, endTime);
            entity.isBegin = isBegin;
            return entity;
        }

        public Spanned formatText() {
            // Any negative field, such as day after the last borrow in ComputeTime, yields empty
            // text.
            if (day >= 0 && hour >= 0 && min >= 0 && second >= 0) {
                String textContent =" <font color='blue' > "+day+" </font> <pre>  天</pre >"+
                        " <font color='blue'> "+hour+" </font > <pre > 小时 </pre >"+
                        " <font color='blue' > "+min+"</font> <pre > 分钟 </pre >"+
                        " <font color='blue' > "+second+" </font > <pre > 秒 结束";
                if (isBegin) {
                    textContent =" <font color='blue' > "+day+" </font> <pre>  天</pre >"+
                            " <font color='blue'> "+hour+" </font > <pre > 小时 </pre >"+
                            " <font color='blue' > "+min+"</font> <pre > 分钟 </pre >"+
                            " <font color='blue' > "+second+" </font > <pre > 秒 开始";
                }
                return Html.fromHtml(textContent);

            }
            else{
                return Html.fromHtml("");
            }

        }

        public void initTime(long currentTime,long endTime) {
            // A positive gap of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second through
            // the modulo chain below.
            long mss = endTime - currentTime;

            day = mss / (24 * 60 * 60 * 1000);
            // Java's integer division truncates toward zero, so only a gap of a day or more in the
            // past gets here; the field is clamped to zero and a day is added back before the
            // smaller units.
            if (day < 0) {
                day = 0;
                mss += (24 * 60 * 60 * 1000);
            }

            hour = (mss % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
            // The same clamp and carry for hours: -3,700,000 ms gives hour -1, clamped to 0,
            // leaving -100,000 ms for the minutes.
            if (hour < 0) {
                hour = 0;
                mss += (60 * 60 * 1000);
            }

            min = ((mss % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
            if (min < 0) {
                min  = 0;
                mss += (60 * 1000);
            }

            second = (((mss % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000;
            // The last unit has nothing left to carry into, so it is only clamped; -1,500 ms ends
            // as all zeros.
            if (second < 0) {
                second = 0;
            }
            LogConfig.setLog("时间相差："+day+"天"+hour+"小时"+min+"分钟"+second+"秒。");
        }

        /**
         * 判断时间是否结束
         */
        public boolean isEnd(){
            // Zero or negative counts as finished, so an all-zero entity is already ended; a day
            // below zero, as ComputeTime leaves it once past zero, is ended whatever the rest say.
            return day < 0 || day <= 0 && hour <= 0 && min <= 0 && second <= 0;
        }
    }

}
