/*
 * Countdown widget that inflates view_count_down and shows the remaining time as a day count and
 * an hh:mm:ss group. startCountDown or startCountDownRange stores the remaining milliseconds and
 * the tick interval, renders them once, then starts a CountDownTimer. Each tick subtracts the
 * interval from the stored remainder and re-renders it, and ticks and finish are forwarded to an
 * optional CountDownListener. At most one timer runs, because starting again cancels the previous
 * one. cancelTimer stops it without resetting the display.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;

import java.util.Date;

/**
 * 倒计时布局
 */
public class CountDownView extends LinearLayout {
    
    
    private LinearLayout llDay;
    private LinearLayout llTime;
    private TextView tvDay;
    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;
    private TextView tvName;

    /**
     * The running timer, or null once it has finished or been cancelled.
     */
    private CountDownTimer timer;
    private CountDownListener mCountDownListener;
    //剩余时间
    private long remainingMills;
    //每次倒数减去的间隔
    private long delayMills;
    
    /**
     * 86,400,000 ms per day fits in an int, and dividing a long by these constants promotes them
     * to long.
     */
    private final int dayPerMills = 24 * 3600 * 1000;
    private final int hourPerMills = 3600 * 1000;
    private final int minutePerMills = 60 * 1000;
    private final int secondPerMills = 1000;

    /**
     * This constructor inflates the same layout as the attribute constructor.
     */
    public CountDownView(Context context) {
        this(context, null);
        timer = null;
        mCountDownListener = null;
        //剩余的mill
        remainingMills = 0;
        //间隔的mill
        delayMills = 0;
    }
    
    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    
        timer = null;
        mCountDownListener = null;
        //剩余的mill
        remainingMills = 0;
        //间隔的mill
        delayMills = 0;
    
        // The layout is inflated into this view, so the ids looked up below must exist in
        // view_count_down or the later setText calls fail.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_count_down, this);
    
        tvName = (TextView) findViewById(R.id.tv_name);
    
        llDay = (LinearLayout) findViewById(R.id.ll_day);
        tvDay = (TextView) findViewById(R.id.tv_dd);
    
        llTime = (LinearLayout) findViewById(R.id.ll_time);
        tvHour = (TextView) findViewById(R.id.tv_hh);
        tvMinute = (TextView) findViewById(R.id.tv_mm);
        tvSecond = (TextView) findViewById(R.id.tv_ss);
        
    
    }
    
    /**
     * 开始计时
     */
    private void startTimer(long timeMills, long intervalMills) {
        // A second start while a timer runs stops that timer, so the new remaining time is used.
        if (timer != null) {
            timer.cancel();
        }
        // 开始倒计时
        timer = new CountDownTimer(timeMills, intervalMills) {
            // 倒计时进行中
            @Override
            public void onTick(long millisUntilFinished) {
                // The display is driven by the count of ticks times the interval, while the
                // listener gets the timer's own millisUntilFinished. CountDownTimer fires its
                // first tick right after start, so a 10,500 ms countdown rendered as 10 s drops to
                // 9 s almost at once.
                remainingMills = remainingMills - delayMills;
                setDataToView(remainingMills);
                if (mCountDownListener != null) {
                    mCountDownListener.onTick2(millisUntilFinished);
                }
            }
            
            // 倒计时完成
            @Override
            public void onFinish() {
                // Clearing the field makes a later cancelTimer a no-op; the last rendered time
                // stays on screen.
                timer.cancel();
                timer = null;
                if (mCountDownListener != null) {
                    mCountDownListener.onFinish2();
                }
            }
        };
        timer.start();
    }
    
    /**
     * 重置时间
     */
    private void resetViews() {
        // Zero state: the day group is hidden and the time group shows 00:00:00.
        llDay.setVisibility(GONE);
        llTime.setVisibility(VISIBLE);
        tvDay.setText("00");
        tvHour.setText("00");
        tvMinute.setText("00");
        tvSecond.setText("00");
    }
    
    /**
     * 把时间换算到天，时，分，秒，设置到对应的tv上
     *
     * @param remainingMills 剩余时间
     */
    private void setDataToView(long remainingMills) {
        if (remainingMills <= 0) {
            // 如果都不满足，那么时间布局全部填0
            resetViews();
            
        } else {
            // For 90,061,000 ms this yields 1 day, 1 hour, 1 minute and 1 second, shown as "1" and
            // "01:01:01"; the time group is always visible in this branch.
            llTime.setVisibility(VISIBLE);
            // 剩余天
            long day = remainingMills / dayPerMills;
            // 剩余小时
            long hour = (remainingMills % dayPerMills) / hourPerMills;
            // 剩余分钟
            long minute = ((remainingMills % dayPerMills) % hourPerMills) / minutePerMills;
            // 剩余秒数
            long second = ((remainingMills % dayPerMills) % hourPerMills % minutePerMills) / secondPerMills;
            //天，大于0显示，等于0隐藏
            if (day > 0) {
                // The day group appears only when at least one whole day remains.
                llDay.setVisibility(VISIBLE);
            } else {
                llDay.setVisibility(GONE);
            }
            // 显示剩余天
            tvDay.setText(day + "");
            // 显示剩余小时,如果小于10，前面一个0
            tvHour.setText((hour < 10 ? ("0" + hour) : hour + ""));
            // 显示剩余分钟,如果小于10，前面一个0
            tvMinute.setText((minute < 10 ? ("0" + minute) : (minute + "")));
            // 显示剩余秒数,如果小于10，前面一个0
            tvSecond.setText((second < 10 ? ("0" + second) : (second + "")));
            
        }
    }

    /**
     * 把时间换算到天，时，分，秒，设置到对应的tv上
     *
     * @param remainingMills 剩余时间
     */
    private void setDataToViewShowDay(long remainingMills) {
        if (remainingMills <= 0) {
            // 如果都不满足，那么时间布局全部填0
            resetViews();

        } else {

            // 剩余天
            long day = remainingMills / dayPerMills;
            // 剩余小时
            long hour = (remainingMills % dayPerMills) / hourPerMills;
            // 剩余分钟
            long minute = ((remainingMills % dayPerMills) % hourPerMills) / minutePerMills;
            // 剩余秒数
            long second = ((remainingMills % dayPerMills) % hourPerMills % minutePerMills) / secondPerMills;
            //天，大于0显示，等于0隐藏
            if (day > 0) {
                // When a day or more remains, only the day count is shown and updated, and the
                // hidden hour, minute and second texts keep their old values.
                llDay.setVisibility(VISIBLE);
                llTime.setVisibility(GONE);
                //当有天数的时候，就屏蔽掉分钟,和时钟
                tvDay.setText(day + "");
            }else {
                llDay.setVisibility(GONE);
                llTime.setVisibility(VISIBLE);
                // 显示剩余小时,如果小于10，前面一个0
                tvHour.setText((hour < 10 ? ("0" + hour) : hour + ""));
                // 显示剩余分钟,如果小于10，前面一个0
                tvMinute.setText((minute < 10 ? ("0" + minute) : (minute + "")));
                // 显示剩余秒数,如果小于10，前面一个0
                tvSecond.setText((second < 10 ? ("0" + second) : (second + "")));
            }

        }
    }

    /**
     * 终止计时器
     */
    public void cancelTimer() {
        // Cancelling does not call onFinish2 and leaves the last rendered time in place.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    
    /**
     * 开始倒计时
     */
    public boolean startCountDown(Date endTime) {
        // Counts down from the current moment with one tick per second.
        return startCountDownRange(new Date(), endTime, 1000L);
    }
    
    /**
     * 开始倒计时
     *
     * @return boolean
     */
    public boolean startCountDownRange(Date startTime, Date endTime, long everyTime) {
        
        // Equal start and end times are accepted: the remainder is 0, the zero state is shown, and
        // a 0 ms CountDownTimer finishes inside start(), so onFinish2 fires immediately.
        if (startTime == null || endTime == null
                || startTime.after(endTime)) {
            return false;
        }
        // The difference in epoch milliseconds becomes both the displayed remainder and the
        // timer's duration.
        remainingMills = endTime.getTime() - startTime.getTime();
        delayMills = everyTime;
        setDataToView(remainingMills);
        startTimer(remainingMills, everyTime);
        return true;
    }

    public LinearLayout getLl_day() {
        return llDay;
    }

    /**
     * Views replaced through these setters are the ones later ticks update.
     */
    public void setLl_day(LinearLayout llDay) {
        this.llDay = llDay;
    }

    public LinearLayout getLl_time() {
        return llTime;
    }

    public void setLl_time(LinearLayout llTime) {
        this.llTime = llTime;
    }

    public TextView getTv_dd() {
        return tvDay;
    }

    public void setTv_dd(TextView tvDay) {
        this.tvDay = tvDay;
    }

    public TextView getTv_hh() {
        return tvHour;
    }

    public void setTv_hh(TextView tvHour) {
        this.tvHour = tvHour;
    }

    public TextView getTv_mm() {
        return tvMinute;
    }

    public void setTv_mm(TextView tvMinute) {
        this.tvMinute = tvMinute;
    }
    
    public TextView getTv_ss() {
        return tvSecond;
    }
    
    public void setTv_ss(TextView tvSecond) {
        this.tvSecond = tvSecond;
    }
    
    public CountDownListener getmCountDownListener() {
        return mCountDownListener;
    }
    
    /**
     * The listener is read on every tick and at finish, so it can be set before or after the
     * countdown starts.
     */
    public void setmCountDownListener(CountDownListener mCountDownListener) {
        this.mCountDownListener = mCountDownListener;
    }
    
    public TextView getTv_name() {
        return tvName;
    }
    
    public void setTv_name(TextView tvName) {
        this.tvName = tvName;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
    }
    
    /**
     * 倒计时监听接口
     */
    public interface CountDownListener {
        /**
         * Receives the timer's millisUntilFinished, not the displayed remainder.
         */
        void onTick2(long millisUntilFinished);
        
        void onFinish2();
    }
}
