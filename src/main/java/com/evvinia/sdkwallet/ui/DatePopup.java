/*
 * Shows a full-screen bottom popup with three wheels for year, month and day and writes the chosen
 * date into the given TextView as year-month-day. It reuses the location-choose layout, so the
 * province, city and district wheels serve as the year, month and day wheels. Each wheel is filled
 * from a string list built in the constructor through a DateWheelAdapter, and this popup listens
 * to every wheel's scrolling. When a wheel stops, onScrollingFinished stores the string at the new
 * index in the matching selected field. The confirm button reads those three fields, clamps the
 * day to the month's length and dismisses.
 */
package com.evvinia.sdkwallet.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.locationchoose.WheelScrollListener;
import com.evvinia.sdkwallet.locationchoose.WheelView;
import com.evvinia.sdkwallet.locationchoose.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @类描述 日期选择控件 Popup
 */
public class DatePopup extends PopupWindow implements WheelScrollListener{

    private Activity activity;
    private View contentView;

    private List<String> years = new ArrayList<>();
    private WheelView yearView;

    private List<String> months = new ArrayList<>();
    private WheelView monthView;

    private List<String> days = new ArrayList<>();
    private WheelView dayView;

    private final int textSize = 14;
    /**
     * The selected values start at index 0 of each list (current year, "01", "01") and change only
     * when a wheel finishes scrolling, so confirming without scrolling gives January 1 of the
     * current year.
     */
    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;
    private DateWheelAdapter yearAdapter;
    private DateWheelAdapter monthAdapter;
    private DateWheelAdapter dayAdapter;

    public DatePopup(Activity activity, final TextView textView) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_locationchoose,null);
        yearView = (WheelView) contentView.findViewById(R.id.provinceView);
        monthView = (WheelView) contentView.findViewById(R.id.cityView);
        dayView = (WheelView) contentView.findViewById(R.id.districtView);
        TextView hintView = (TextView) contentView.findViewById(R.id.btn_myinfo_hint);
        hintView.setText("选择日期");
        TextView sureView = (TextView) contentView.findViewById(R.id.btn_myinfo_sure);
        TextView cancelView = (TextView) contentView.findViewById(R.id.btn_myinfo_cancel);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textView != null){
                    Calendar monthStart = Calendar.getInstance();
                    monthStart.clear();
                    // Calendar months are zero-based, hence the minus one. clear() first drops the
                    // current time fields, so only the year, the month and day 1 are set before
                    // the month's length is read.
                    monthStart.set(Integer.parseInt(selectedYear), Integer.parseInt(selectedMonth) - 1, 1);
                    int maxDay = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // Example: 2023, 02 and 31 give a maxDay of 28, so the text becomes
                    // 2023-02-28. A day within range keeps its zero-padded string.
                    String day = Integer.parseInt(selectedDay) > maxDay ? String.valueOf(maxDay) : selectedDay;
                    textView.setText(selectedYear + "-" + selectedMonth + "-" + day);
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        yearView.setVisibleItems(7);
        monthView.setVisibleItems(7);
        dayView.setVisibleItems(7);
        yearView.addScrollingListener(this);
        monthView.addScrollingListener(this);
        dayView.addScrollingListener(this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // Years run from the current year back 100 years, 101 entries with the newest first, so
        // index 0 is the current year.
        for (int i=year; i>=year-100; i--){
            years.add(i+"");
        }
        for(int i=1; i<13; i++){
            // Months are padded to two digits, so 1 becomes "01", matching the day format in the
            // output text.
            months.add(i<10 ? "0"+i : i+"");
        }
        // Days are always 01 to 31 whatever the month, so dates such as February 31 can be picked
        // on the wheel; confirming clamps the day to the month's length.
        for (int i=1; i<32; i++){
            days.add(i<10 ? "0"+i : i+"");
        }
        selectedYear = years.get(0);
        selectedMonth = months.get(0);
        selectedDay = days.get(0);

        yearAdapter = new DateWheelAdapter(activity, years);
        yearAdapter.setTextSize(textSize);
        yearView.setViewAdapter(yearAdapter);
        monthAdapter = new DateWheelAdapter(activity, months);
        monthAdapter.setTextSize(textSize);
        monthView.setViewAdapter(monthAdapter);
        dayAdapter = new DateWheelAdapter(activity, days);
        dayAdapter.setTextSize(textSize);
        dayView.setViewAdapter(dayAdapter);

        //设置弹出窗体的View
        this.setContentView(contentView);
        //点击外部可关闭
        this.setOutsideTouchable(true);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_locationchoose_bottom);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel, int newValue) {
        // newValue is the wheel's new index and is used directly on the list that backs that
        // wheel's adapter. Only one of the three checks can match a given wheel.
        if (wheel == yearView) {
            selectedYear = years.get(newValue);
        }
        if (wheel == monthView) {
            selectedMonth = months.get(newValue);
        }
        if (wheel == dayView) {
            selectedDay = days.get(newValue);
        }
    }

    /**
     * Text adapter over a list of strings. It keeps the list reference, so its count and item
     * texts follow that list.
     */
    public class DateWheelAdapter extends WheelTextAdapter {

        private List<String> items;

        protected DateWheelAdapter(Context context, List<String> items) {
            super(context);
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }
    }
}
