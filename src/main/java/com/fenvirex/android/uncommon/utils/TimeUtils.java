package com.fenvirex.android.uncommon.utils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * A moment for a file name, such as 20240102030405.
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * Milliseconds since 1970 as "yyyy-MM-dd HH:mm:ss".
     */
    public static String stampToDate(String stamp) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(Long.parseLong(stamp)));
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time as its date "yyyy.MM.dd"; other text stays as it is.
     */
    public static String timeToDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Counts down on the view the time left of limitHours after createTime ("yyyy-MM-dd HH:mm:ss").
     * Type "1" is an unpaid order, "2" an order waiting for receipt, "3" the payment screen.
     * A later call for the same view stops the countdown of the earlier one; the countdown stops when
     * the view leaves its window (its screen is destroyed) and starts again if the view comes back.
     */
    public static void remainingTime(final TextView textView, final String createTime, final String limitHours, final String type) {
        if (textView.getTag() instanceof View.OnAttachStateChangeListener) {
            View.OnAttachStateChangeListener earlier = (View.OnAttachStateChangeListener) textView.getTag();
            textView.removeOnAttachStateChangeListener(earlier);
            earlier.onViewDetachedFromWindow(textView);
        }
        long end;
        try {
            Date created = new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(createTime);
            end = created.getTime() + (long) (Double.parseDouble(limitHours) * 3600 * 1000);
        } catch (Exception e) {
            textView.setText("");
            return;
        }
        long left = end - System.currentTimeMillis();
        if (left <= 0) {
            textView.setText(over(type));
            return;
        }
        textView.setText(left(left, type));
        final CountDownTimer timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(left(millisUntilFinished, type));
            }

            @Override
            public void onFinish() {
                textView.setText(over(type));
            }
        }.start();
        View.OnAttachStateChangeListener release = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                remainingTime(textView, createTime, limitHours, type);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                timer.cancel();
            }
        };
        textView.addOnAttachStateChangeListener(release);
        textView.setTag(release);
    }

    private static String over(String type) {
        return "2".equals(type) ? "已自动确认收货" : "未完成支付，订单已取消!";
    }

    private static String left(long millis, String type) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        switch (type) {
            case "2":
                return "还剩" + days + "天" + hours + "小时自动确认收货";
            case "3":
                return "请在" + (days * 24 + hours) + "小时" + minutes + "分" + seconds % 60 + "秒内完成支付";
            default:
                return "还剩" + (days * 24 + hours) + "小时" + minutes + "分自动关闭";
        }
    }
}
