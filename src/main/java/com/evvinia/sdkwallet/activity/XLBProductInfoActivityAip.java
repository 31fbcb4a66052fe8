/*
 * Shows a product's total amount and latest income, then plots its recent history as a line chart.
 * The chart switches between the 7-day annualized rate and the per-ten-thousand income. All inputs
 * come from intent extras set by launch: init reads them, showProductInfo parses the product JSON
 * into two series with padded Y ranges, and drawChart renders whichever series the tab buttons
 * select. The rate series is drawn at load. Tapping a chart point moves a small popup that shows
 * that point's date and value above it.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.ui.chart.LineChartView;
import com.evvinia.sdkwallet.ui.chart.data.ChartEntry;
import com.evvinia.sdkwallet.ui.chart.data.LineData;
import com.evvinia.sdkwallet.ui.chart.data.LineDataSet;
import com.evvinia.sdkwallet.ui.chart.listener.ChartValueSelectedListener;
import com.evvinia.sdkwallet.ui.chart.labels.XAxisLabels;
import com.evvinia.sdkwallet.ui.chart.labels.YAxisLabels;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.NumberFormatUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.util.DensityUtil2;

import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * 理财产品收益详情
 */
public class XLBProductInfoActivityAip extends BaseActivity2 implements
        View.OnClickListener {

    private TextView totalAmountView;// 总金额

    private TextView yesterdayIncomeView;// 昨日收益
    private TextView yesterdayIncomeLabel;// 昨日收益 标题
    private String yesterdayIncome;

    private LineChartView chartView;// 折线图表

    private Button annualRateTabButton;// 近7日年化收益tab按钮
    private Button perUnitIncomeTabButton;// 七日万份收益tab按钮
    private View leftTabLine;// 左侧tab按钮下划线
    private View rightTabLine;// 右侧tab按钮下划线

    // 年化收益率图表Y轴数据集
    private float rateAxisMin = 10;// 最小值
    /**
     * These start values bound the range: before padding, the minimum can never end above 10 and
     * the maximum never below 0, whatever the data.
     */
    private float rateAxisMax = 0;// 最大值
    /**
     * Has 7 slots, or one per point when a series is longer.
     */
    private String[] rateDates = new String[7];// 近7日日期

    private ArrayList<ChartEntry> rateEntries = new ArrayList<ChartEntry>();

    // 万份收益图表Y轴数据集
    private float unitAxisMin = 3;// 最小值
    private float unitAxisMax = 0;// 最大值
    private String[] unitDates = new String[7];// 近7日日期
    private ArrayList<ChartEntry> unitEntries = new ArrayList<ChartEntry>();

    TextView hintTimeView;
    TextView hintRateView;

    private String fromActivity = "";

    private PopupWindow hintPopup = null;
    /**
     * Cached screen rectangle of the chart. It is filled on the first point selection and used to
     * turn a point's Y position into a popup position.
     */
    private Rect chartRect = new Rect();
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_xzb_product_info, FLAG_TITLE_LINEARLAYOUT);
    }

    /**
     * 解析字符串为浮点数字，解析字符串为空时返回默认值0
     * @param text
     * @return
     */
    private float parseFloatOrZero(String text) {
        // Empty text yields 0. Any other text goes to Float.parseFloat, which throws
        // NumberFormatException when the text is not numeric.
        return StringUtils2.isEmpty(text) ? 0 : Float.parseFloat(text);
    }

    @Override
    public void init() {
        // 绑定控件
        totalAmountView = (TextView) findViewById(R.id.tv_zje);
        yesterdayIncomeView = (TextView) findViewById(R.id.tv_zrsy);
        yesterdayIncomeLabel = (TextView) findViewById(R.id.tv_zrsy_text);
        // 区间tab
        annualRateTabButton = (Button) findViewById(R.id.btn_qr);
        perUnitIncomeTabButton = (Button) findViewById(R.id.btn_wf);
        leftTabLine = findViewById(R.id.v_left_line);
        rightTabLine = findViewById(R.id.v_right_line);

        chartView = (LineChartView) findViewById(R.id.lc_data_chart);

        annualRateTabButton.setOnClickListener(this);
        perUnitIncomeTabButton.setOnClickListener(this);

        // 无参数时关闭页面
        if (getIntent().getExtras() == null) {
            // Without extras, the page finishes and returns before the popup is created.
            finish();
            return;
        }

        getTitlebarView().setTitle(getIntent().getStringExtra("title"));

        fromActivity = getIntent().getStringExtra("from");
        // When opened from those two detail screens, the label reads as latest income and the
        // income is not clickable. From any other caller, both the value and its label get click
        // listeners.
        if (LCBFinanceInfoActivityAip.class.getSimpleName().equals(fromActivity)
                || BYBProductDetailActivityAip.class.getSimpleName().equals(fromActivity)) {
            yesterdayIncomeLabel.setText("最新收益"+"（元）");
        } else {
            yesterdayIncomeView.setOnClickListener(this);
            yesterdayIncomeLabel.setOnClickListener(this);
        }
        yesterdayIncome = getIntent().getStringExtra("ZRSY");

        showProductInfo(getIntent().getStringExtra("ZSY"), yesterdayIncome
                , getIntent().getStringExtra("product"));

        initHintPopup();
    }

    /**
     * 初始化互动弹框
     */
    private void initHintPopup() {
        if (hintPopup == null) {
            // Created once. The time and value views are bound here and rewritten on each point
            // selection.
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popu_line_chart_point_hint, null);

            hintTimeView = (TextView) contentView.findViewById(R.id.tv_time);
            hintRateView = (TextView) contentView.findViewById(R.id.tv_syl);

            hintPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hintPopup.setOutsideTouchable(false);
            hintPopup.setFocusable(false);
            hintPopup.update();
        }
    }

    /**
     * Extras: from is the caller's simple class name; ZSY and ZRSY are amounts in cents; product
     * is JSON text holding the WFSY and QTSYL arrays.
     */
    public static void launch(Activity activity,String whichPage,String title,String ZSY,String ZRSY,String productStr) {
        Intent pageIntent =  new Intent(activity,XLBProductInfoActivityAip.class);
        pageIntent.putExtra("from",whichPage);
        pageIntent.putExtra("title",title);
        pageIntent.putExtra("ZSY",ZSY);
        pageIntent.putExtra("ZRSY",ZRSY);
        pageIntent.putExtra("product",productStr);
        activity.startActivity(pageIntent);
    }

    /**
     * 填充展示理财产品信息
     * @param zje 总金额
     * @param zrsy 昨日收益
     * @param product 产品信息，包含万份收益与七日年化收益率
     */
    private void showProductInfo(String zje, String zrsy, String product) {
        // The amounts are shown first, so they appear even when the product text is missing or
        // fails to parse. In those cases no series is built and drawChart is not called.
        totalAmountView.setText(AmountFormat.centsToYuan(zje));
        yesterdayIncomeView.setText(AmountFormat.centsToYuan(zrsy));

        if (StringUtils2.isEmpty(product)) {
            return;
        }

        RequestParams products = null;
        try {
            products = new RequestParams(product);
        } catch (Exception e) {
            return;
        }

        JsonArray wf = products.getJsonArray("WFSY");
        JsonArray qr = products.getJsonArray("QTSYL");
        if (!StringUtils2.isEmpty(wf) && wf.length() > 0) {
            // The last element is taken as the newest value for the tab caption. Its JZFE is
            // divided by 100 and shown at four decimals, so 12345 shows as 123.4500.
            RequestParams lastWf = wf.getItem(wf.length() - 1);
            if (!StringUtils2.isEmpty(lastWf)) {
                perUnitIncomeTabButton.setText("万份收益（元）\n" + NumberFormatUtils.formatNumber(lastWf.getDouble("JZFE", 0.0) / 100.0, "0.0000", 4, RoundingMode.HALF_UP));
            }
            // At least seven slots are allocated. With five points the last two slots stay null;
            // with ten points there are ten slots.
            unitDates = new String[Math.max(7, wf.length())];
            for (int index=0;index < wf.length();++index) {
                RequestParams wfUnit = wf.getItem(index);
                // An eight-character date is cut to month and day, using characters 4–6 and 6–8.
                // Strings of any other length are shown unchanged.
                String str = wfUnit.getString("SYRQ");// yyyyMMdd 截取为 MM-dd
                if (!StringUtils2.isEmpty(str) && str.length() == 8) {
                    str = str.substring(4,6) + "-" + str.substring(6,8);
                }
                unitDates[index] = str;
                // Each point's X index is its position in the array. onValueSelected later uses
                // that index to look up the date label.
                unitEntries.add((new ChartEntry(parseFloatOrZero(AmountFormat.formatYuanPrecise("" + wfUnit.getString("JZFE"))), index)));
                // 查找最小值和最大值
                unitAxisMin = Math.min(unitAxisMin, parseFloatOrZero(AmountFormat.formatYuanPrecise("" + wfUnit.getString("JZFE"))));
                unitAxisMax = Math.max(unitAxisMax, parseFloatOrZero(AmountFormat.formatYuanPrecise("" + wfUnit.getString("JZFE"))));

            }

            // The axis is padded by a fifth of the spread at both ends. For example, values from
            // 1.2 to 1.5 give a spread of 0.3, padding of about 0.06, and a range of about 1.14 to
            // 1.56. Equal extremes would give zero padding, so 0.3 is used instead.
            float subValue = unitAxisMax - unitAxisMin;
            float bufDis = subValue / 5;
            if (0 == bufDis) {// 防止 min==max
                bufDis = 0.3f;
            }
            unitAxisMin = unitAxisMin - bufDis;
            unitAxisMax = unitAxisMax + bufDis;
        }

        // 年化收益率
        if (!StringUtils2.isEmpty(qr) && qr.length() > 0) {
            RequestParams lastQr = qr.getItem(qr.length() - 1);
            if (!StringUtils2.isEmpty(lastQr)) {
                // SYL is multiplied by 100 and shown as a percent at three decimals, so 0.0345
                // becomes 3.450%.
                annualRateTabButton.setText("近7日年化收益" + "\n" + NumberFormatUtils.formatNumber(lastQr.getDouble("SYL", 0.0) * 100.0, "0.000", 3, RoundingMode.HALF_UP) + "%");
            }

            rateDates = new String[Math.max(7, qr.length())];
            for (int index=0;index < qr.length();++index) {
                RequestParams qrUnit = qr.getItem(index);
                String str = qrUnit.getString("SYRQ");// yyyyMMdd 截取为 MM-dd
                if (!StringUtils2.isEmpty(str) && str.length() == 8) {
                    str = str.substring(4,6) + "-" + str.substring(6,8);
                }
                rateDates[index] = str;
                // Points are plotted in percent too, so the chart, the axis range and the popup
                // all use the same units.
                rateEntries.add((new ChartEntry(parseFloatOrZero(qrUnit.getString("SYL")) * 100, index)));
                // 查找最小值和最大值
                rateAxisMin = Math.min(rateAxisMin, parseFloatOrZero(qrUnit.getString("SYL")) * 100);
                rateAxisMax = Math.max(rateAxisMax, parseFloatOrZero(qrUnit.getString("SYL")) * 100);
            }

            // Same padding rule, with a fallback of 0.5. For example, if every rate is 12, the
            // minimum stays at its start value of 10 and the maximum is 12. The spread is 2, the
            // padding 0.4, and the range 9.6 to 12.4.
            float subValue = rateAxisMax - rateAxisMin;
            float bufDis = subValue / 5;
            if (0 == bufDis) {// 防止 min==max
                bufDis = 0.5f;
            }
            rateAxisMin = rateAxisMin - bufDis;
            rateAxisMax = rateAxisMax + bufDis;

            // Only the rate series is drawn on load. If QTSYL is empty, nothing is drawn until the
            // other tab is chosen.
            drawChart(rateDates, rateEntries, rateAxisMin, rateAxisMax);
        }
    }

    /**
     * 绘制图表
     * @param entries 数据集
     */
    private void drawChart(final String[] dates, final ArrayList<ChartEntry> entries, float minAxis, float maxAxis) {
        // The chart is cleared before the checks, so switching to a series without points leaves
        // an empty chart instead of the previous one. Both date arrays always have at least seven
        // slots, so in practice the entries check decides.
        chartView.clear();

        if (StringUtils2.isEmpty(dates) || dates.length <= 0
            ||  StringUtils2.isEmpty(entries) || entries.size() <= 0) {
            return;
        }

        LineDataSet lineSet = new LineDataSet(entries, "");//Data Set包含一组有某些共同性质（单位或者类型等）的Entry坐标集
        lineSet.setLineWidth((float) DensityUtil2.dip2px(mActivity, 1.0f));// 折线线粗
        lineSet.setColor(getResources().getColor(R.color.global_title_bg));// 线颜色
        lineSet.setDrawCircles(true);// 折线点
        lineSet.setFillColor(getResources().getColor(R.color.xzb_line_char_fill_blue));
        lineSet.setFillAlpha(128);// 填充透明度
        lineSet.setCircleColor(getResources().getColor(R.color.global_title_bg));// 折线点颜色
        lineSet.setCircleSize(3.6f);// 点大小
        lineSet.setDrawFilled(true);

        LineData data = new LineData(dates, lineSet);//Data Set(一组Y轴坐标)集合 与X轴坐标 构成完整 折线数据集

        chartView.setDescription("");// 描述内容，即图表名称
        chartView.setBorderColor(getResources().getColor(R.color.text_color_hint));// 表格边框线颜色
        chartView.setDragEnabled(false);// 是否可拖拽
        chartView.setDoubleTapToZoomEnabled(false);//不能双击放大

        chartView.setDrawYValues(false);// 不显示数值
        chartView.setDrawLegend(false);// 隐藏图例
        // *****设置X轴
        chartView.getXLabels().setPosition(XAxisLabels.XAxisLabelPosition.BOTTOM);
        chartView.getXLabels().setTextColor(getResources().getColor(R.color.text_color_hint));// 时间颜色
        // *****
        // *****设置Y轴
        chartView.setDrawYLabels(true);
        chartView.getYLabels().setTextColor(getResources().getColor(R.color.text_color_hint));// 数字颜色
        chartView.getYLabels().setPosition(YAxisLabels.YAxisLabelPosition.LEFT);// Y轴位置 只对左侧坐标生效
        // Fixes the Y range computed in showProductInfo, so a small spread is not stretched across
        // the whole height.
        chartView.setYRange(minAxis,maxAxis,true);//解决Y轴过小时会过度放大的情况
        chartView.getYLabels().setTextSize((float) DensityUtil2.dip2px(mActivity, 1.5f));//解决Y轴数字过大时，坐标数字过度自放大的问题
        chartView.getYLabels().setLabelCount(4);//设置Y轴刻度
        // *****
        chartView.setDrawGridBackground(false);// 去表格背景色
        chartView.setHighlightEnabled(false);//禁止点高亮
        chartView.setDrawVerticalGrid(false);//隐藏竖线
        chartView.setDrawHorizontalGrid(true);//画横线
        chartView.setNoDataText("暂无数据");

        chartView.setData(data);// 赋数据

        // A listener is set on each draw and captures that draw's dates and entries, so the popup
        // reads labels from the series being drawn.
        chartView.setOnChartValueSelectedListener(new ChartValueSelectedListener() {
            @Override
            public void onValueSelected(ChartEntry entry, int dataSetIndex) {
                if (entry == null) {
                    return;
                }
                hintTimeView.setText(dates[entry.getXIndex()]);// 时间
                // Comparing with rateEntries picks the format: a percent at three decimals for the
                // rate series, or four decimals for the per-ten-thousand income.
                if (entries.equals(rateEntries)) {
                    hintRateView.setText(NumberFormatUtils.formatNumber(entry.getVal(), "0.000", 3, RoundingMode.HALF_UP) + "%");// 收益率
                } else {
                    hintRateView.setText(NumberFormatUtils.formatNumber(entry.getVal(), "0.0000", 4, RoundingMode.HALF_UP));// 万份收益
                }
                // 隐藏或展开弹框
                if (hintPopup.isShowing()) {
                    // Dismissing before showing moves the popup to the newly selected point
                    // instead of leaving it at the previous one.
                    hintPopup.dismiss();
                }

                // The chart's screen rectangle is read once, while its top is still zero or less,
                // and reused afterward.
                if (chartRect.top <= 0) {
                    chartView.getGlobalVisibleRect(chartRect);
                }

                // The point's Y pixel is added to the chart's top to give a screen coordinate.
                // Offsets of 15.5 dp left and 30 dp up then place the popup above the point.
                hintPopup.showAtLocation(chartView, Gravity.LEFT | Gravity.TOP, (int) entry.getPixelX() - DensityUtil2.dip2px(mActivity, 15.5f), chartRect.top + (int) entry.getPixelY() - DensityUtil2.dip2px(mActivity, 30.0f));//互动窗口 点的上面展示
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_qr) {// 近7日年化收益
            // Each tab closes any open popup, swaps the highlighted text color and underline, then
            // redraws with its own series and stored Y range.
            hintPopup.dismiss();

            annualRateTabButton.setTextColor(getResources().getColor(
                    R.color.ime_text_color0));
            perUnitIncomeTabButton.setTextColor(getResources().getColor(
                    R.color.alert_line_color));
            leftTabLine.setBackgroundResource(R.color.global_title_bg);
            rightTabLine.setBackgroundResource(R.color.bill_icon_nodata_bg);

            drawChart(rateDates, rateEntries, rateAxisMin, rateAxisMax);

        } else if (vId == R.id.btn_wf) {// 七日万份收益
            hintPopup.dismiss();

            annualRateTabButton.setTextColor(getResources().getColor(
                    R.color.alert_line_color));
            perUnitIncomeTabButton.setTextColor(getResources().getColor(
                    R.color.ime_text_color0));
            leftTabLine.setBackgroundResource(R.color.bill_icon_nodata_bg);
            rightTabLine.setBackgroundResource(R.color.global_title_bg);
            drawChart(unitDates, unitEntries, unitAxisMin, unitAxisMax);
        } else if (vId == R.id.tv_zrsy || vId == R.id.tv_zrsy_text) {
            showShortToast("fix me ");
        }
    }

}
