/*
 * Parses the JSON text passed in the intent, then fills a header with the user's level and a plain
 * list with one line per business type's daily limit.
 */
package com.evvinia.sdkwallet.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.BusinessLimit;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有限额信息：当前认证等级与各业务的单日限额（extra "allLevelInfo" 为限额查询结果的 JSON 文本）
 */
public class CheckAllLimitsActivity extends BaseActivity2 {

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_check_all_limits, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("限额说明");
        RequestParams info = new RequestParams(getIntent().getStringExtra("allLevelInfo"));
        // optLong gives a long that boxes to a Long for the lookup; an unknown level leaves the
        // header showing only its label.
        String level = AppConfig.safeLevelMap.get(info.optLong("HYDJ"));
        ((TextView) findViewById(R.id.tv_auth_level)).setText("当前认证等级：" + (level == null ? "" : level));

        List<String> rows = new ArrayList<String>();
        JsonArray limits = info.optArray("XELB");
        // A missing XELB array yields no rows and an empty list.
        for (int i = 0; limits != null && i < limits.length(); i++) {
            BusinessLimit limit = new BusinessLimit(limits.getObject(i));
            // A type missing from tradeTypeNames leaves name null, which string concatenation
            // prints as the word null.
            String name = AppConfig.tradeTypeNames.get(Long.valueOf(limit.getBusinessType()));
            rows.add(name + "  单日限额 " + AmountFormat.centsToYuan(limit.getDailyReceiveLimit() + "") + "元");
        }
        ((ListView) findViewById(R.id.lv_all_limits)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
