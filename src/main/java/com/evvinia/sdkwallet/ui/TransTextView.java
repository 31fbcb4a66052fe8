/*
 * Cycles a list of notice strings through a TextSwitcher, sliding each new text in and the old one
 * out. startSwitching runs a Timer that sends message 0 to a Handler every 5 s after a 100 ms
 * delay, and the Handler picks the next string and sets it on the thread that created the view.
 * Detaching cancels the timer and drops pending messages, and reattaching restarts the timer only
 * if switching had been started before.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*****************
 * 公告
 ******************/
public class TransTextView extends TextSwitcher {
    public List<String> texts = null;
    /**
     * Non-null once startSwitching has run; detaching cancels it but keeps the reference, which is
     * how onAttachedToWindow knows to restart.
     */
    private Timer timer = null;
    private int textCount = 0;
    /**
     * Index of the text shown; starting at -1 makes the first tick show index 0.
     */
    public int currentIndex = -1;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (texts == null || texts.size() == 0){
                return;
            }
            textCount = texts.size();
            // With a single text already displayed, the same text is set again and the index is
            // not advanced; on the first tick the current view is still empty, so it falls through
            // and shows index 0.
            if (textCount == 1 && !StringUtils2.isEmpty(((TextView) getCurrentView()).getText())) {
                setText(texts.get(0));
                return;
            }
            currentIndex++;
            // Wraps to 0 past the end, and also when the list has shrunk since the last tick; with
            // 3 texts, index 2 becomes 3 and then 0.
            if (currentIndex >= textCount || currentIndex < 0) {
                currentIndex = 0;
            }
            setText(texts.get(currentIndex));
        }
    };

    public TransTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Each of the switcher's two views is a TextView built with the layout's attributes, so
        // both share its text styling.
        setFactory(new ViewFactory() {
            @SuppressWarnings("deprecation")
            @Override
            public View makeView() {
                TextView textView = new TextView(context, attrs);
                return textView;
            }
        });
        // 传递当前(飞入特效 ) 传递上一个已设置好的view(飞出特效)
        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.anim_down_in);
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.anim_up_out);
        setInAnimation(animationIn);
        setOutAnimation(animationOut);
    }

    public void startSwitching() {
        //控制控件上下滚动
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A new Timer replaces any previous one, so repeated calls do not run two schedules;
        // TimerTask runs on the timer's own thread, hence the hand-off to the Handler.
        timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                       handler.sendEmptyMessage(0);
                    }
                }, 100, 1000 * 5);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer != null) {
            startSwitching();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
        // Drops a tick already queued by the timer, so no text is set after detach.
        handler.removeMessages(0);
    }

    /**
     * 设置公告数据源
     */
    public void setTexts(List<String> texts) {
        // A different list replaces the old one, and the old list object is emptied, which any
        // caller still holding it will see; passing the same list leaves it intact. The new list
        // is read on the next tick.
        if (this.texts != null && this.texts != texts) {
            this.texts.clear();
        }
        this.texts = texts;
    }
}
