/*
 * Shows one transaction handed over by BudgetDetailActivity: launch packs an AccountItem into the
 * intent, and init unpacks it into five text views for amount, name, text, date and time, and
 * category.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model.AccountItem;
import com.evvinia.sdkwallet.util.DateUtils;

/**
 * 消费券详情
 */
public class BonusDetailActivity extends BaseActivity2 {

    private TextView amountView;
    private TextView typeView;
    private TextView numberView;
    private TextView timeView;
    private TextView remarksView;

    /**
     * The item travels as a serializable extra under the key "bonusDetail", which init reads back
     * with the same key.
     */
    public static void launch(Context context, AccountItem item) {
        Intent mIntent = new Intent(context, BonusDetailActivity.class);
        mIntent.putExtra("bonusDetail", item);
        context.startActivity(mIntent);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("交易详情");
        amountView = (TextView) findViewById(R.id.tv_trans_money);
        typeView = (TextView) findViewById(R.id.tv_trans_type);
        numberView = (TextView) findViewById(R.id.tv_trans_no);
        timeView = (TextView) findViewById(R.id.tv_trans_time);
        remarksView = (TextView) findViewById(R.id.tv_trans_remarks);
        if (getIntent() == null) {
            finish();
            return;
        }
        // The list screen stores the amount in extra, the full date in code and the time in
        // remark.
        AccountItem item = (AccountItem) getIntent().getSerializableExtra("bonusDetail");
        amountView.setText(AmountFormat.centsToYuan(item.getExtra() + "") + "元");
        typeView.setText(item.getName());
        numberView.setText(item.getText());
        // Date and time arrive as separate compact strings, so each is reformatted on its own and
        // then joined with a space.
        String year = DateUtils.reformatDateFrom(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, item.getCode());
        String time = DateUtils.reformatDateFrom(DateUtils.TIME_COMPACT, DateUtils.TIME_FORMAT, item.getRemark());
        timeView.setText(year + " " + time);
        remarksView.setText(item.getCategory());
    }

    @Override
    public void setLayout() {
        this.setContentView(R.layout.activity_bonus_detail, FLAG_TITLE_LINEARLAYOUT);
    }
}
