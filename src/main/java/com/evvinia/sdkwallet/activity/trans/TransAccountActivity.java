/*
 * Transfer entry screen: it lists past transfer contacts and offers two buttons, one for
 * transferring to an account and one for picking a phone contact. Each resume reloads the history
 * list, marking entries whose "accountType|userNo" string appears in the notification keys stored
 * for the logged-in user. Tapping a type 2 entry starts a chain of a server time query, a 7:00 to
 * 23:30 opening-hours check and an authentication query, and only a sign path of 3 or more leads
 * on to a transfer screen. Other entries open their history screen at once. Taps and button clicks
 * all first require SessionCache.safetyLevel of at least 3. A picked phone contact is passed on as
 * a phone number to the to-account screen.
 */
package com.evvinia.sdkwallet.activity.trans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.adapter.TransHistoryAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.AccountInfo;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.OptionItem;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.PrefUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransAccountActivity extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener, ActionCallback {

    private RelativeLayout                  transAccountLayout;
    private RelativeLayout                  locationContactLayout;
    private ListView                        historyList;
    private TransHistoryAdapter             adapter;

    /**
     * Shared with the adapter, which redraws from it on notifyDataSetChanged.
     */
    private List<AccountInfo>               historyItems = new ArrayList<AccountInfo>();
    /**
     * Request code for the contact picker; onActivityResult accepts only results carrying it.
     */
    private final int                               requestCode  = 1001;
    /**
     * Set only by taps on type 2 entries and never cleared in this class; when the authentication
     * check passes, a non-null value opens its history screen, otherwise the to-card screen opens.
     */
    private AccountInfo                     selectedItem = null;

    @Override
    public void init() {

        getTitlebarView().setTitleResId(R.string.trans_title);

        transAccountLayout = (RelativeLayout) findViewById(R.id.rl_trans_account);
        locationContactLayout = (RelativeLayout) findViewById(R.id.rl_location_contact);
        historyList = (ListView) findViewById(R.id.lv_history_info);
        historyList.setOnItemClickListener(this);
        transAccountLayout.setOnClickListener(this);
        locationContactLayout.setOnClickListener(this);

        adapter = new TransHistoryAdapter(mActivity, historyItems);
        historyList.setAdapter(adapter);

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_trans_account, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    /**
     * Plain launch, not for a result, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TransAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * 转账历史查询
     */
    private void queryContractList() {
        // Answered under "getContractList"; both integers are fixed, so every resume asks for the
        // same page.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.putInt("DQYM", 1);
        params.putInt("MYTS", 20);
        WalletApi.invoke1006_0005_11(mActivity, params, new ActionResponseHandler(this, "getContractList"));
    }

    private void queryServerTime() {
        // Sent with no parameters; the reply carries the server time under "HTSJ".
        RequestParams parm = new RequestParams();
        WalletApi.invoke1006_0004_37(mActivity, parm, new ActionResponseHandler(this, "getServerTime"));
    }

    /**
     * 查询认证信息
     */
    private void checkAuthentication() {
        RequestParams params = new RequestParams();

        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_10(mActivity, params, new ActionResponseHandler(this, "authenticationQuery"));
    }

    @Override
    public void onActionCompleted(RequestParams result, String action) {
        if ("getContractList".equals(action)) {
            // Keys are stored per login name; an entry is marked when the stored array's text
            // contains its "accountType|userNo" string.
            JsonArray notiArray = PrefUtil.getJsonArray("notifiTransMoneyKeys" + SessionCache.userLoginName);
            JsonArray uu_list = result.getJsonArray("LXRLB");
            // If the reply has no list, the previous entries stay on screen.
            if (uu_list != null) {
                historyItems.clear();
                for (int i = 0; i < uu_list.length(); i++) {
                    AccountInfo info = new AccountInfo();
                    info.loadFrom(uu_list.getJsonObject(i));
                    info.setSelected(notiArray == null ? false : notiArray.toString().contains(info.getAccountType() + "|" + info.getUserNo()));
                    historyItems.add(info);
                }
                adapter.notifyDataSetChanged();
            }
        } else if ("getServerTime".equals(action)) {
            // 根据服务器时间判断是否在转账开放时间内
            String time = result.getString("HTSJ");
            // The full server timestamp is formatted to HH:mm and parsed again, so only hours and
            // minutes are compared with the two bounds.
            Date serverTime = DateUtils.parseDate("HH:mm", DateUtils.formatDate("HH:mm", DateUtils.parseDate(DateUtils.DATETIME_FORMAT, time)));
            Date testStartTime = DateUtils.parseDate("HH:mm", "7:00");
            Date testEndTime = DateUtils.parseDate("HH:mm", "23:30");
            // 不在开放时间内，不允许转账
            if (serverTime.before(testStartTime) || serverTime.after(testEndTime)) {
                // before and after are strict, so 7:00 and 23:30 themselves count as open, while
                // 6:59 or 23:31 shows this notice and the chain stops here.
                new DialogHelper(mActivity).showOnlyButtonDialog("", "", "试运营阶段转账\n开放时间\n7:00-23:30", "知道了", new DialogHelper.OkListener() {

                    @Override
                    public void onOkListener() {

                    }

                });
            } else {
                // Inside the window the chain goes on to the authentication query.
                checkAuthentication();
            }

        } else if ("authenticationQuery".equals(action)) {
            SessionCache.deviceInfo = new DeviceInfo(result);

            // A sign path of 3 or more continues to a transfer screen; lower values offer a dialog
            // leading to authentication instead.
            if (SessionCache.deviceInfo.getSignPath() >= 3L) {
                if (selectedItem != null) {
                    TransAccountHistoryActivity.start(this, selectedItem);
                } else {
                    toActivity(TransToCardActivity.class);
                }
            } else {
                DialogHelper dialog = new DialogHelper(mActivity);
                dialog.showDoubleDialogWithTwoTitles("", "", "账户尚未达到实名认证要求，请完成高级安全认证后使用钱包余额", "取消", "去认证", new DialogHelper.DoubleButtonListener() {

                    @Override
                    public void onLeftBtnListener() {

                    }

                    @Override
                    public void onRightBtnListener() {
                        toActivity(MyAuthenticationRevisionActivity.class);
                    }
                });
            }

        }
    }

    @Override
    public void onActionFailed(RequestParams result, String action) {
        // If any of the three queries fails, the server message is shown and that chain ends.
        DialogHelper.showMessage(mActivity, result.getString("message"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Every tap first needs a safety level of at least 3; below that the dialog is shown and
        // the entry's marker is not cleared.
        if (SessionCache.safetyLevel < 3) {
            showAuthDialog();
            return;
        }
        // Type 2 entries go through the server time and authentication chain; any other type opens
        // its history screen at once.
        if (historyItems.get(position).getAccountType() == 2) {
            selectedItem = historyItems.get(position);
            queryServerTime();
        } else {
            TransAccountHistoryActivity.start(this, historyItems.get(position));
        }

        // 下面代码实现提示消失
        if (historyItems.get(position).isSelected()) {
            historyItems.get(position).setSelected(false);
            adapter.notifyDataSetChanged();
            try {
                JsonArray keys = PrefUtil.getJsonArray("notifiTransMoneyKeys" + SessionCache.userLoginName);
                if (keys != null && keys.length() > 0) {
                    // The array is rebuilt without any exact copy of this entry's key and written
                    // back; the other keys keep their order.
                    JsonArray keys2 = new JsonArray();
                    String fk = historyItems.get(position).getAccountType() + "|" + historyItems.get(position).getUserNo();
                    for (int i = 0; i < keys.length(); i++) {
                        if (fk == null || fk.equals(keys.getString(i))) {
                            continue;
                        }
                        keys2.put(keys.getString(i));
                    }
                    PrefUtil.putJsonArray("notifiTransMoneyKeys" + SessionCache.userLoginName, keys2);
                }
            } catch (Exception e) {
                // On any failure the stored list for this user is replaced with an empty one,
                // which clears every marker at the next reload.
                Log.i("TransAccountActivity", e.getMessage());
                PrefUtil.putJsonArray("notifiTransMoneyKeys" + SessionCache.userLoginName, new JsonArray());
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the history after returning from a transfer screen.
        queryContractList();
    }

    @Override
    public void onClick(View v) {

        // Both buttons share the same safety level gate as history taps.
        if (SessionCache.safetyLevel < 3) {
            showAuthDialog();
            return;
        }

        int id = v.getId();
        if (id == R.id.rl_trans_account) {
            toActivity(TransToAccountActivity.class);
        } else if (id == R.id.rl_location_contact) {
            Intent intent = new Intent(this, ContactPersonActivity.class);
            // The picked contact comes back through onActivityResult under requestCode.
            startActivityForResult(intent, requestCode);
        }

    }

    private void showAuthDialog() {
        DialogHelper dialog = new DialogHelper(mActivity);
        dialog.showDoubleDialogWithTwoTitles("", "", "转账功能仅向中级以上认证用户开放 请提升您的认证等级", "取消", "去认证", new DialogHelper.DoubleButtonListener() {

            @Override
            public void onLeftBtnListener() {

            }

            @Override
            public void onRightBtnListener() {
                toActivity(MyAuthenticationRevisionActivity.class);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with this request code and data is handled; cancelling the
        // picker does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode && data != null) {
                // 添加通讯录联系人处理逻辑
                OptionItem serializable = (OptionItem) data.getSerializableExtra("contactPersonData");
                if (serializable != null) {
                    Bundle bundle = new Bundle();
                    // The hint holds the phone number set by the contact picker; it goes through
                    // DateUtil.getRealMobile and is passed on as "phoneNum" to the to-account
                    // screen.
                    String real_mobileNumber = DateUtil.getRealMobile(serializable.getHint());
                    bundle.putString("phoneNum", real_mobileNumber);
                    toActivity(TransToAccountActivity.class, bundle, false);
                }
            }
        }
    }

}
