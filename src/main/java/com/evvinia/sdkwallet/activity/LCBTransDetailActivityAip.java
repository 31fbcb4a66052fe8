/*
 * Shows one 理财宝 transaction that the list screen passes in as a serialized LCBTransListVo under
 * "data". init fills the amount, type, order number, time and remark, then builds a vertical
 * timeline from the VO's time axis entries. Icons and separators go into ll_axis, and the matching
 * texts go into ll_axis_info. The two columns line up only through the fixed dp sizes used by
 * createSeparator, createStatusIcon and createStepText.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.vo.LCBTransListVo;
import com.evvinia.sdkwallet.util.DensityUtil2;

/**
 * <pre>
 * 理财宝交易详细信息页
 * 根据传递过来的数据动态展示时间轴
 * </pre>
 */
public class LCBTransDetailActivityAip extends BaseActivity2 {

    //列表详细传递数据VO
    private LCBTransListVo transVo;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_lcb_trans_detail, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("详情");
        // The branch is entered only when the extras hold an LCBTransListVo under "data",
        // so transVo is never null and the cast is safe.
        if (getIntent().getExtras() != null && getIntent().getSerializableExtra("data") instanceof LCBTransListVo) {
            transVo = (LCBTransListVo) getIntent().getSerializableExtra("data");
            ((TextView) findViewById(R.id.tv_trans_money)).setText(AmountFormat.centsToYuan(transVo.getJYJE()));
            ((TextView) findViewById(R.id.tv_trans_type)).setText(transVo.getTransTypeName(transVo.getJYLX()));
            ((TextView) findViewById(R.id.tv_order_no)).setText(transVo.getDDBH());
            ((TextView) findViewById(R.id.tv_trans_time)).setText(DateUtils.reformatDateFrom(DateUtils.DATETIME_COMPACT, DateUtils.DATETIME_FORMAT, transVo.getJYSJ()));
            ((TextView) findViewById(R.id.tv_remarks)).setText(transVo.getJEBZ());
            // With no time axis, only the basic fields are filled and both timeline containers
            // stay empty.
            if (transVo.getTimeAxis() == null || transVo.getTimeAxis().isEmpty())
                return;
            LinearLayout axisInfoLayout = (LinearLayout) findViewById(R.id.ll_axis);
            LinearLayout axisTextInfoLayout = (LinearLayout) findViewById(R.id.ll_axis_info);
            TextView textView;
            // The first step adds just its icon; every later step adds a separator above its icon.
            // In the text column, step n then sits below step n−1 with a 33 dp gap.
            for (int i = 0; i < transVo.getTimeAxis().size(); i++) {
                // getTimeAxis elements are cast to TimeAxis, so a list holding any other type
                // throws here.
                LCBTransListVo.TimeAxis timeAxis = (LCBTransListVo.TimeAxis) transVo.getTimeAxis().get(i);
                if (i == 0) {
                    axisInfoLayout.addView(createStatusIcon(timeAxis.SFWC));
                    // Each step's title SJBT and content SJNR are joined by a newline into one
                    // text, which createStepText limits to two lines.
                    textView = createStepText(true, timeAxis.SFWC, timeAxis.SJBT + "\n" + timeAxis.SJNR);
                } else {
                    axisInfoLayout.addView(createSeparator());
                    axisInfoLayout.addView(createStatusIcon(timeAxis.SFWC));
                    textView = createStepText(false, timeAxis.SFWC, timeAxis.SJBT + "\n" + timeAxis.SJNR);
                }
                axisTextInfoLayout.addView(textView);
            }
        }
    }

    /**
     * 方法描述：动态创建时间轴连接器
     *
     * @return View
     */
    private View createSeparator() {
        View separator = new View(mActivity);
        // 1.5 dp wide and 40 dp tall; changing the height shifts the icons below it against their
        // texts.
        int width = DensityUtil2.dip2px(mActivity, 1.5f);
        int height = DensityUtil2.dip2px(mActivity, 40);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        separator.setLayoutParams(params);
        separator.setBackgroundResource(R.color.ime_text_color_transparent);
        return separator;
    }

    /**
     * 方法描述：动态创建步骤图形
     *
     * @return ImageView
     */
    private ImageView createStatusIcon(boolean isStep) {
        ImageView status = new ImageView(mActivity);
        // Every icon is 30 dp square, and FIT_CENTER with adjusted bounds keeps the drawable's
        // proportions inside it.
        int width = DensityUtil2.dip2px(mActivity, 30);
        int height = DensityUtil2.dip2px(mActivity, 30);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        status.setLayoutParams(params);
        status.setAdjustViewBounds(true);
        status.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // SFWC true shows the completed icon; false shows the in progress icon.
        int resImgID = isStep ? R.drawable.hlc_icon_tracecomplete : R.drawable.hlc_icon_tracing;
        status.setImageResource(resImgID);
        return status;
    }

    /**
     * 方法描述：动态文字信息
     *
     * @param fristItem, isStep, text
     * @return TextView
     */
    private TextView createStepText(boolean fristItem, boolean isStep, String text) {
        TextView textStatus = new TextView(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only later steps get the 33 dp top margin, which spaces them down beside the 40 dp
        // separator and 30 dp icon added for each later step.
        if (!fristItem)
            params.setMargins(0, DensityUtil2.dip2px(mActivity, 33), 0, 0);
        textStatus.setLayoutParams(params);
        // Two lines hold the title line and one content line; longer content is cut off.
        int maxLines = 2;
        textStatus.setMaxLines(maxLines);
        textStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.ime_text_color));
        textStatus.setTextSize(14);
        textStatus.setText(text);
        return textStatus;
    }

    /**
     * Stores the VO under "data", the key init reads; the VO must be Serializable for putExtra to
     * take it.
     */
    public static void launch(Activity activity, LCBTransListVo transVo) {
        Intent intent = new Intent(activity, LCBTransDetailActivityAip.class);
        intent.putExtra("data", transVo);
        activity.startActivity(intent);
    }

}
