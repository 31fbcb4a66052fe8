/*
 * Reads a BillSummary from its intent, shows the first month's income and expense totals, and
 * lists that month's expense categories as bars. There are two ways out: tapping a category, or
 * picking a filter on BillCountSelectActivity. Both end in finishWith, which returns a
 * BillSelectInfoVo to the caller under selectData and closes the page.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.BillBarAdapter;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.BillSummary;
import com.evvinia.sdkwallet.vo.BillCountDataBarVo;
import com.evvinia.sdkwallet.vo.BillCountDataPieVo;
import com.evvinia.sdkwallet.vo.BillCountDataVo;
import com.evvinia.sdkwallet.vo.BillSelectInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 云账单：最近一个月的收支合计和支出分类条形图。点一个分类，或在筛选页选一个条件，把它作为
 * "selectData" 交回账单页。
 */
public class CloudBillActivityAip extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code that identifies the filter page's result in onActivityResult.
     */
    private static final int REQUEST_SELECT = 0x3eb;
    private BillSummary summary;
    /**
     * Holds the categories in the same order as the bars given to the adapter, so a list position
     * indexes straight into it.
     */
    private List<BillCountDataPieVo> categories = new ArrayList<BillCountDataPieVo>();

    public static void start(Activity activity, BillSummary summary, int requestCode) {
        Intent intent = new Intent(activity, CloudBillActivityAip.class);
        intent.putExtra("summary", summary);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_cloud_bill, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("云账单");
        // The summary extra and both of its count lists must be non-null; start supplies the
        // extra.
        summary = (BillSummary) getIntent().getSerializableExtra("summary");
        Button filterButton = (Button) findViewById(R.id.btn_cloud_filter);
        filterButton.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.lv_cloud_category);
        listView.setOnItemClickListener(this);

        List<BillCountDataBarVo> bars = new ArrayList<BillCountDataBarVo>();
        long income = 0;
        long max = 0;
        // Only the first entry of each list is used; an empty income list leaves income at 0 and
        // the month label untouched.
        BillCountDataVo month = summary.getIncomeCounts().isEmpty() ? null : summary.getIncomeCounts().get(0);
        if (month != null) {
            income = month.getIncome();
            ((TextView) findViewById(R.id.tv_cloud_month)).setText(month.getDate());
        }
        BillCountDataVo expense = summary.getExpenseCounts().isEmpty() ? null : summary.getExpenseCounts().get(0);
        if (expense != null) {
            ((TextView) findViewById(R.id.tv_cloud_expense)).setText("支出 " + AmountFormat.centsToYuan(expense.getOutpay() + ""));
            for (BillCountDataPieVo pie : expense.getCountList()) {
                categories.add(pie);
                BillCountDataBarVo bar = new BillCountDataBarVo(pie.getName(), pie.getMoney());
                bar.setColor(pie.getColor());
                bars.add(bar);
                // Tracks the largest category amount as the adapter's scale: amounts 300, 1200 and
                // 500 give max 1200, and with no categories it stays 0.
                max = Math.max(max, pie.getMoney());
            }
        }
        ((TextView) findViewById(R.id.tv_cloud_income)).setText("收入 " + AmountFormat.centsToYuan(income + ""));
        BillBarAdapter adapter = new BillBarAdapter(mActivity, bars);
        adapter.setColor(Color.parseColor("#F5A623"));
        adapter.setMaxValue(max);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BillCountDataPieVo pie = categories.get(position);
        finishWith(new BillSelectInfoVo(pie.getFilterCode(), pie.getName(), pie.getColor()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cloud_filter) {
            Intent intent = new Intent(mActivity, BillCountSelectActivity.class);
            // The filter page receives the whole summary under the same key that later carries its
            // BillSelectInfoVo back.
            intent.putExtra("selectData", summary);
            startActivityForResult(intent, REQUEST_SELECT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter page, or one that returns no data, leaves this page open.
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK && data != null) {
            finishWith((BillSelectInfoVo) data.getSerializableExtra("selectData"));
        }
    }

    private void finishWith(BillSelectInfoVo selectInfo) {
        Intent data = new Intent();
        data.putExtra("selectData", selectInfo);
        // The caller receives this result under the requestCode it passed to start.
        setResult(RESULT_OK, data);
        finish();
    }
}
