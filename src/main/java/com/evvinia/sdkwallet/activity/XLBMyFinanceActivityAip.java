/*
 * Shows the user's wealth-management holdings: total assets and accumulated income in a header,
 * plus a list of product rows. Loading runs on resume when the static needRefresh flag is set. The
 * finance query's callback rebuilds assetList around two default rows, adds the products grouped
 * under section headers and an insurance row, then chains the risk-assessment query, whose
 * callback fills the risk row. The eye checkbox hides or shows amounts in the header and in each
 * row, and its state is kept in preferences across visits. Row taps route by row type and sector
 * code to detail screens or web pages.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.adapter.FinanceAdapter;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.BillSelectInfoVo;
import com.evvinia.sdkwallet.vo.PersonalAssetsVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的理财
 */
public class XLBMyFinanceActivityAip extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener, ActionCallback {

    private TextView totalAssetView;
    private TextView totalRevenueView;
    private ListView financeList;
    private FinanceAdapter adapter;
    private List<PersonalAssetsVo> assetList = new ArrayList<PersonalAssetsVo>();
    private CheckBox eyeCheckBox;
    /**
     * Public and static, so any class can request a reload. Here init and a tap on the
     * risk-assessment row set it, and onResume clears it before querying.
     */
    public static boolean needRefresh = false;// 是否需要重置刷新数据
    /**
     * Amounts arrive in cents from ZZC and LJZSY. They are kept in fields so the eye toggle can
     * redraw the header without another request.
     */
    private long totalAssets;// 总资产
    private long totalIncome;// 累计收益
    /**
     * Set only after a non-empty product list has been processed. Until then, taps on product rows
     * show a busy message instead of navigating.
     */
    private boolean dataLoaded = false;// 数据是否已加载完成

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_xlb_my_finance, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("我的理财");
        totalAssetView = (TextView) findViewById(R.id.tv_total_asset);
        totalRevenueView = (TextView) findViewById(R.id.tv_total_revenue);
        financeList = (ListView) findViewById(R.id.lv_my_finance);
        Button rightBtn = getTitlebarView().getRightBtn();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("交易明细");
        rightBtn.setOnClickListener(this);
        eyeCheckBox = (CheckBox) findViewById(R.id.iv_eye);
        eyeCheckBox.setOnClickListener(this);

        // 适配器赋值
        adapter = new FinanceAdapter(mActivity, assetList);
        financeList.setAdapter(adapter);

        financeList.setOnItemClickListener(this);
        // 数据在 onResume 中加载
        needRefresh = true;
    }

    @Override
    protected void onResume() {
        if (needRefresh) {
            // The flag is cleared before the request, so a second resume while the query is in
            // flight does not send another one.
            needRefresh = false;
            queryMyFinance();
        }
        super.onResume();
    }

    /**
     * 查询用户的累计收益、总资产、持仓产品
     */
    private void queryMyFinance() {
        RequestParams params = new RequestParams();
        // The query is keyed only by the user id. Its response comes back to onActionCompleted
        // under the tag queryXLBMyFinance.
        params.put("YHBH", SessionCache.userId);
        WalletApi.invoke1007_0003_01(mActivity, params, new ActionResponseHandler(this,
                "queryXLBMyFinance"));
    }

    /**
     * 查询风险测评结果
     */
    private void queryLcfxExamResult() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("SHJ", SessionCache.loginName);
        // Sends both the user id and the login name. The reply arrives as doQueryLCFXExamResult
        // and fills the risk row.
        WalletApi.invoke1007_0001_49(mActivity, params, new ActionResponseHandler(this,
                "doQueryLCFXExamResult"));
    }

    /**
     * 查询风险测评结果后，根据其查询结果显示内容
     * @param riskGrade 风险等级
     * @param endTime 评测有效期至
     * @return 0为风险等级，1为评测时间
     */
    private String[] buildRiskGrade(String riskGrade, String endTime) {
        // Index 0 holds the grade text and index 1 the validity text. Both keep these defaults
        // unless the grade and end time are non-empty, the date parses with the compact format,
        // and the grade has a name in AppConfig.riskLevelNames.
        String[] grades = new String[]{"保守型（默认）","主动评估更准确"};

        if (!StringUtils2.isEmpty(riskGrade) && !StringUtils2.isEmpty(endTime)) {
            Date  localEndTime = DateUtils.parseDate(DateUtils.DATE_COMPACT,endTime);
            if (StringUtils2.isEmpty(localEndTime)) {//配置的日期格式和返回不匹配缺省为保守型
                return grades;
            }

            String preGrade = AppConfig.riskLevelNames.get(riskGrade);
            if (StringUtils2.isEmpty(preGrade)) {//如果风险等级没有缺省为保守型
                return grades;
            }

            String validTimeText = "";
            // The end time is compared with the current time. If it has already passed, index 1
            // becomes the expired prompt; otherwise it reads as valid until the date, reformatted
            // with dashes. In both cases index 0 becomes the mapped grade name.
            if (localEndTime.before(new Date())) {
                validTimeText = "(历史评测已过期) " + "请重新评测";
            } else {
                validTimeText = "有效期至" + DateUtils.formatDate(DateUtils.DATE_FORMAT_DASH,localEndTime) ;
            }

            grades[0] = preGrade;
            grades[1] = validTimeText;
        }
        return grades;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_right) {// 交易明细
            Intent billListIntent = new Intent(XLBMyFinanceActivityAip.this, BillCountActivityAip.class);
            // The filter preselects the finance category (id 9) on the bill list, and fromActivity
            // tells that screen which screen opened it.
            BillSelectInfoVo billSelectInfoVo = new BillSelectInfoVo(9, "理财", "#ffb400");
            billListIntent.putExtra("filter", billSelectInfoVo);
            billListIntent.putExtra("fromActivity", XLBMyFinanceActivityAip.class.getSimpleName());
            startActivity(billListIntent);
        } else if (vId == R.id.iv_eye) {// 隐藏或显示金额
            // The header text is redrawn first. Then each row's moneyHide flag is set to the
            // opposite of the checkbox, since checked means amounts are visible.
            refreshAmountDisplay();
            // 遍历列表，隐藏或显示金额
            if (eyeCheckBox.isChecked()) {
                for (PersonalAssetsVo personalAssetsVo : assetList) {
                    personalAssetsVo.setMoneyHide(false);
                }
            } else {
                for (PersonalAssetsVo personalAssetsVo : assetList) {
                    personalAssetsVo.setMoneyHide(true);
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes assetList directly, so the list order built in onActionCompleted
        // decides which row each tap resolves to.
        PersonalAssetsVo item = assetList.get(position);
        // An external address takes priority over every other rule, unless the row is flagged
        // SFJR.
        if (!item.isSFJR() && !StringUtils2.isEmpty(item.getBJRDZ())) {// 有跳转地址时打开网页
            MerchantWebActivity.openOcr(mContext, item.getBJRDZ());
        } else {// 进入相应理财界面
            if (1 == item.getType()) {
                // Flagged so that returning from the assessment page reloads everything, which
                // reruns the risk query and updates the risk row.
                needRefresh = true;
                AgreementH5Activity.startWithUrl(mActivity, 10010, AppConfig.riskAssessmentUrl + "?userId=" + SessionCache.userId + "&phoneNumber=" + SessionCache.loginName);
            } else {
                if (dataLoaded) {
                    if ("B".equals(item.getLCBK())) {
                        XLBHomeActivityAip.start(mActivity);
                    } else if ("C".equals(item.getLCBK())) {
                        DJSTransListActivityAip.start(mActivity,item);
                    } else if ("F".equals(item.getLCBK())) {// 理财宝
                        // For F rows, only the product matching LCB_PRODUCT_CODE opens the detail
                        // screen with its CPJG, LCSH and CPDM. Other F products open the same
                        // flexible-finance list used by G.
                        if(item.getCPDM().equals(AppConfig.LCB_PRODUCT_CODE)){//产品代码
                            LCBFinanceInfoActivityAip.launch(mActivity, item.getCPJG(), item.getLCSH(),item.getCPDM());
                        }else{
                            toActivity(MyFlexibleFinanceActivityAip.class);
                        }

                    } else if ("G".equals(item.getLCBK())) {
                        toActivity(MyFlexibleFinanceActivityAip.class);
                    }  else if ("Z".equals(item.getLCBK())) {// 保险产品
                        MerchantWebActivity.openWithSysId(mActivity, item.getSysid(), item.getUrl(), "");
                    } else {
                        int flagCode;
                        if ("I".equals(item.getLCBK())) {
                            flagCode = 14;
                        } else if ("M".equals(item.getLCBK())) {
                            flagCode = 12;
                        } else {
                            return;
                        }
                        queryProductFlag(item.getCPJG(), flagCode);
                    }
                } else {
                    DialogHelper.showMessage(mActivity, "系统繁忙，请稍后再试");
                }
            }
        }
    }

    /**
     * 查询产品是否存在
     * @param productCode 机构编号
     * @param flagCode 产品标识
     */
    private void queryProductFlag(String productCode, int flagCode) {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("JGBH", productCode);
        params.putInt("FLAG", flagCode);
        showShortToast("fix me ");

    }

    @Override
    public void onActionCompleted(RequestParams params, String responseMethod) {
        if ("queryXLBMyFinance".equals(responseMethod)) {// 查询我的理财
            // 更新头部信息
            totalAssets = params.getLong("ZZC");
            totalIncome = params.getLong("LJZSY");
            JsonArray jsonArray = params.getJsonArray("CPDM");
            // With no products, only the two default rows are shown. dataLoaded is left as it was,
            // and this path does not send the risk query.
            if (StringUtils2.isEmpty(jsonArray) || jsonArray.length() <= 0) {
                fillDefaultAssets();
                adapter.notifyDataSetChanged();
                return ;
            }

            // Restores the saved visibility choice, defaulting to shown when nothing was saved.
            // This happens before rows are built, so each new row gets the matching hide flag.
            eyeCheckBox.setChecked(PrefUtil.getBoolean("myFinanceIsShow", true));// 默认不隐藏
            refreshAmountDisplay();

            // The list is reset to the two default rows at indices 0 and 1 before anything is
            // appended, so a reload never duplicates rows.
            fillDefaultAssets();
            // 先对列表数据进行逻辑处理
            List<PersonalAssetsVo> iList = new ArrayList<PersonalAssetsVo>();
            List<PersonalAssetsVo> wList = new ArrayList<PersonalAssetsVo>();
            PersonalAssetsVo timeDepositAssets = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each product row is built as type 2, with moneyHide set to the inverse of the
                // checkbox. Products in sector F are held aside, and the last one wins when
                // several arrive. The others are split by BKLX: "0" goes to the finance group,
                // anything else to the online-lending group.
                PersonalAssetsVo item = new PersonalAssetsVo(2, jsonArray.getItem(i), !eyeCheckBox.isChecked());
                if ("F".equals(item.getLCBK())) {// "LCBK", 理财板块（理财宝为F）
                    timeDepositAssets = item;
                } else {
                    if ("0".equals(item.getBKLX())) {// 理财产品
                        iList.add(item);
                    } else {// 网贷产品
                        wList.add(item);
                    }
                }
            }

            // 根据规则将数据放入列表，及部分数据位置修正
            if (timeDepositAssets != null && !assetList.isEmpty()) {
                assetList.remove(0);
                assetList.add(0,timeDepositAssets);
            }
            // A type-3 header row precedes each non-empty group, and empty groups get no header.
            // For example, two finance products and no lending products give: placeholder, risk
            // row, header, two items, then the insurance row.
            if (!iList.isEmpty()) {
                assetList.add(new PersonalAssetsVo(3, "理财产品", "", "", ""));
                assetList.addAll(iList);
            }

            if (!wList.isEmpty()) {
                assetList.add(new PersonalAssetsVo(3, "网贷产品", "", "", ""));
                assetList.addAll(wList);
            }
            // 保险产品
            String yzInfo = AppConfig.insuranceUrl;//保险购买 跳转URL
            String productProjectKey = AppConfig.insuranceProjectKey;//保险产品的projectkey
            // The insurance row is appended on every non-empty load. It carries sector Z plus the
            // configured URL and project key, which the Z branch of onItemClick uses.
            assetList.add(new PersonalAssetsVo(2, "保险产品", "Z", !eyeCheckBox.isChecked(),yzInfo,productProjectKey));
            adapter.notifyDataSetChanged();
            dataLoaded = true;// 数据加载完成

            // Sent only after the list exists, because its callback writes into the type-1 row it
            // searches for.
            queryLcfxExamResult();
        } else if ("doQueryLCFXExamResult".equals(responseMethod)) {
            // An empty list ends handling here. Otherwise only the first type-1 row is updated.
            if (assetList.isEmpty()) {
                return ;
            }

            //产品类型 1 风险承受能力评估产品类型 2为现有产品类型
            for (PersonalAssetsVo vo : assetList) {
                if (1 == vo.getType()) {
                    /**
                     * LCFGLX	理财风格类型
                     * PCYXQZ	评测有效期至
                     */
                    String[] riskInfo = buildRiskGrade(params.getString("LCFGLX"), params.getString("PCYXQZ"));
                    vo.setRiskGrade(riskInfo[0]);
                    vo.setRiskTime(riskInfo[1]);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
        else if ("getTrustLoginParams".equals(responseMethod)) {
            showShortToast("fix me ");
        }

    }

    @Override
    public void onActionFailed(RequestParams params, String responseMethod) {
        if ("queryXLBMyFinance".equals(responseMethod)) {
            // If the finance query fails, the defaults are still shown and the risk query still
            // runs, so the risk row can fill even without holdings. The server message is shown
            // for every failure.
            fillDefaultAssets();
            adapter.notifyDataSetChanged();
            queryLcfxExamResult();
        }
        DialogHelper.showMessage(mActivity, params.getString("message"));
    }

    /**
     * 填充默认数据
     */
    private void fillDefaultAssets() {
        assetList.clear();
        // Index 0 is a sector-F placeholder and index 1 is the risk row with default texts.
        // onActionCompleted relies on this order when it replaces index 0.
        assetList.add(new PersonalAssetsVo(2, "理财宝", "F", "0", ""));
        assetList.add(new PersonalAssetsVo(1,"风险承受能力评估","","保守型（默认）","主动评估更准确"));
    }

    /**
     * 刷新显示金额
     */
    private void refreshAmountDisplay() {

        if (eyeCheckBox.isChecked()) {
            // The totals are in cents and are formatted through centsToYuan. When the box is
            // unchecked, both are masked with four asterisks.
            totalAssetView.setText(AmountFormat.centsToYuan(totalAssets + ""));
            totalRevenueView.setText(AmountFormat.centsToYuan(totalIncome + ""));
        } else {
            totalAssetView.setText("****");
            totalRevenueView.setText("****");
        }

    }

    @Override
    protected void onDestroy() {
        // 记录隐藏或显示状态
        PrefUtil.putBoolean("myFinanceIsShow", eyeCheckBox.isChecked());
        super.onDestroy();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity,XLBMyFinanceActivityAip.class);
        activity.startActivity(intent);
    }

    @Override
    public void onStartReq() {
        // The loading dialog shows for each request started through the handler, and onFinishReq
        // dismisses it.
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

}
