/*
 * Shows the available filter options in a grid and returns the tapped one to the caller. init
 * reads a BillSummary from the selectData extra, lists its filter options and appends the default
 * option with code -1. A tap puts the chosen BillSelectInfoVo under the same selectData key with
 * RESULT_OK and closes the screen.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.BillSelectAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.BillSummary;
import com.evvinia.sdkwallet.vo.BillSelectInfoVo;

import java.util.ArrayList;
import java.util.List;

public class BillCountSelectActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private BillSelectAdapter adapter;
    private List<BillSelectInfoVo> selectList = new ArrayList<BillSelectInfoVo>();

    @Override
    public void init() {
        getTitlebarView().setTitle("\u7b5b\u9009");
        gridView = (GridView) findViewById(R.id.gv_select);

        Intent data = getIntent();
        // Without an intent the screen shows a toast and closes before the grid gets an adapter.
        if (data == null) {
            showShortToast("选择数据为空");
            finish();
            return;
        }
        BillSummary result = (BillSummary) data.getSerializableExtra("selectData");
        selectList.clear();
        selectList.addAll(result.getFilterOptions());
        // The default option is always placed last, after the summary's own options.
        selectList.add(new BillSelectInfoVo(-1, "\u5168\u90e8", "#333333"));
        adapter = new BillSelectAdapter(mActivity, selectList);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The position indexes selectList directly because the adapter shows that same list.
        data.putExtra("selectData", selectList.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_bill_count_select, FLAG_TITLE_LINEARLAYOUT);
    }

}
