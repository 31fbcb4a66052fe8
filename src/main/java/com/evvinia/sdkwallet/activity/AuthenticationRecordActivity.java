/*
 * Shows a list of change records, each with old and new levels, a time and a memo. init connects a
 * ListView to a RecordAdapter that shares the records list, then loadRecords sends one request
 * with the account user id. The callbacks show and hide a loading dialog, turn each "dataList"
 * item into a Record appended to the shared list, and refresh the adapter. Failures show the
 * server message in a dialog.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationRecordActivity extends BaseActivity2 implements ActionCallback{

    private ListView listView;
    /**
     * The adapter holds this same list object, so items added here appear after
     * notifyDataSetChanged; assigning a new list would leave the adapter on the old one.
     */
    private List<Record> records = new ArrayList<>();
    private RecordAdapter adapter;

    private void loadRecords(){
        RequestParams params = new RequestParams();
        params.put("userId", SessionCache.accountUserId);

        // The response comes back to this activity's ActionCallback methods through the handler
        // built with this.
        WalletApi.invoke1006_0004_45(mActivity,params,new ActionResponseHandler(this,"getSafeLevleChangeLog"));
    }

    @Override
    public void init() {
        getTitlebarView().setTitleResId(R.string.authentic_history);

        this.listView = (ListView) findViewById(R.id.ptrlv_record);
        this.adapter = new RecordAdapter(mActivity,records);
        listView.setAdapter(adapter);

        // The request is sent only after the adapter is attached, so the parsed records have a
        // list to show in.
        loadRecords();

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_authentication_record, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        JsonArray array = params.getJsonArray("dataList");
        // A missing or empty dataList shows the "no records" toast and leaves the list as it was.
        if (StringUtils2.isEmpty(array)){
            showShortToast("暂无记录");
            return;
        }

        // Records are appended without clearing first; loadRecords is called only from init, so
        // each screen fills the list once.
        for (int i = 0; i < array.length(); i++){
            RequestParams param = array.getObject(i);
            Record record = new Record(param);

            this.records.add(record);
        }

        if (!records.isEmpty()){
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {

        // The failure dialog shows the message field of the response parameters.
        DialogHelper.showMessage(mActivity,params.getString("message"));
    }


    /**
     * getSafeLevleChangeLog 安全等级变更记录
     */
    public class Record {

        public String userId; // 修改用户编号
        public long oldLevel; // 原安全等级
        public long newLevel; // 修改后安全等级
        public String addTime; // 修改时间
        public String memo; // 修改备注
        public long operationType; // 修改类别

        public Record(RequestParams param) {
            // With empty input the fields keep their defaults: null strings and zero levels.
            if (StringUtils2.isEmpty(param))
                return;

             userId = param.getString("userId");
             oldLevel = param.getLong("oldLevel");
             newLevel = param.getLong("newLevel");
             addTime = param.getString("addTime");
             memo = param.getString("memo");
             operationType = param.getLong("operationType");
        }
    }

    /**
     * 安全等级变更记录列表
     */
    public class RecordAdapter extends BaseAdapter {
        private Context context;
        private List<Record> records;

        public RecordAdapter(Context context, List<Record> list) {
            this.context = context;
            this.records = list;
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, since records carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when there is none to recycle; recycled rows reuse the
            // ViewHolder stored in their tag.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_authenication_record, null);
                holder.levelText = (TextView) convertView.findViewById(R.id.tv_level);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Record item = records.get(position);
            holder.levelText.setText(item.memo);
            // Only the first 10 characters of addTime are shown, so a 19-character value shows 10
            // of them, while empty or shorter values show blank.
            holder.timeText.setText(StringUtils2.isEmpty(item.addTime)|| item.addTime.length() < 10 ? "" :item.addTime.substring(0,10));
            return convertView;
        }

        /**
         * 控件缓存
         */
        class ViewHolder {
            /**
             * Holds the two TextViews so recycled rows skip findViewById.
             */
            public TextView levelText, timeText;
        }
    }

}
