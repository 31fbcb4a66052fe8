/*
 * Tracks a request to change the bank card bound to a 理财宝 account and offers ways to continue or
 * give it up. launch packs the org id, merchant code and asset JSON into the intent; init unpacks
 * them, builds userAsset from the JSON and asks the server for the change status. The reply is
 * kept in fields by onActionCompleted and passed to showCardStatus, which switches among four step
 * layouts using the SQZT code. Buttons either move on to LCBChangeCardSecondActivity2 or send a
 * cancel carrying the stored serial number, and the screen closes once the cancel succeeds.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.LCBUserAssetVo;

/**
 * 理财宝 更换绑定的银行卡验签阶段
 */
public class LCBChangeCardStartActivityAip extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    private String orgId;// 机构ID
    private String merchantCode;// 商户编号
    private String assetJson;// 理财宝资产数据

    private String statusCode;// 更换银行卡申请状态码
    private String serialNo;// 流水号
    private String cardNumber;// 卡号
    private String bankCode;// 新卡银行代码
    private String bankName;// 新卡银行名称
    private String cardType;// 新卡卡类型
    private String failReason;// 失败原因

    private Button goChangeButton;// 我去更换按钮
    private Button cancelVerifyButton;// 取消验签按钮
    private Button retryUploadButton;// 重新上传按钮
    private Button cancelOperationButton;// 取消此次操作按钮
    private Button uploadCancelButton;// 上传被取消 返回 按钮
    private Button uploadKnownButton;// 上传被取消 我知道了

    private LinearLayout stepOneLayout;// 主布局
    private LinearLayout stepTwoLayout;// 验签中布局
    private LinearLayout stepThreeLayout;// 验签失败布局
    private LinearLayout stepFourLayout;// 上传被取消布局

    private ImageView bankIconView;// 验签失败界面银行图标
    private TextView bankNameView;// 验签失败界面银行名称
    private TextView bankTypeView;// 验签失败界面卡类型
    private TextView bankAccountView;// 验签失败界面卡号
    private TextView failReasonView;//失败原因
    private TextView callCenterView;// 点击拨打客服电话
    private WebView changeCardWebView;// 加载网页

    private LCBUserAssetVo userAsset;

    /**
     * The extras JGID, SHBH and LCBUserAsset written here are read back under the same keys in
     * init. The two places must stay in step.
     */
    public static void launch(Activity activity, String orgId, String merchantCode, String assetJson) {
        Intent intent = new Intent(activity, LCBChangeCardStartActivityAip.class);
        intent.putExtra("JGID", orgId);
        intent.putExtra("SHBH", merchantCode);
        intent.putExtra("LCBUserAsset", assetJson);
        activity.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_lcb_change_card_start, FLAG_TITLE_LINEARLAYOUT);
    }

    /**
     * All views are looked up and given listeners first. The intent checks that follow can return
     * early, and when they do, the status query is never sent.
     */
    @Override
    public void init() {

        getTitlebarView().setTitle("更换绑定银行卡");

        stepOneLayout = (LinearLayout) findViewById(R.id.ll_change_card_layout_01);

        stepTwoLayout = (LinearLayout) findViewById(R.id.ll_change_card_layout_02);

        stepThreeLayout = (LinearLayout) findViewById(R.id.ll_change_card_layout_03);

        stepFourLayout = (LinearLayout) findViewById(R.id.ll_change_card_layout_04);

        bankIconView = (ImageView) findViewById(R.id.iv_verify_bank_icon);
        bankNameView = (TextView) findViewById(R.id.tv_verify_bank_name);
        bankTypeView = (TextView) findViewById(R.id.tv_verify_bank_type);
        bankAccountView = (TextView) findViewById(R.id.tv_verify_bank_account);
        failReasonView = (TextView) findViewById(R.id.tv_verify_failed_reason);
        callCenterView = (TextView) findViewById(R.id.tv_call_center);
        callCenterView.setOnClickListener(this);
        changeCardWebView = (WebView) findViewById(R.id.web_change_card);
        changeCardWebView.setWebViewClient(webViewClient);

        goChangeButton = (Button) findViewById(R.id.btn_go_change);
        goChangeButton.setOnClickListener(this);
        cancelVerifyButton = (Button) findViewById(R.id.btn_cancel_verify);
        cancelVerifyButton.setOnClickListener(this);
        retryUploadButton = (Button) findViewById(R.id.btn_retry_upload);
        retryUploadButton.setOnClickListener(this);
        cancelOperationButton = (Button) findViewById(R.id.btn_cancel_operation);
        cancelOperationButton.setOnClickListener(this);
        uploadCancelButton = (Button) findViewById(R.id.btn_upload_cancel);
        uploadCancelButton.setOnClickListener(this);
        uploadKnownButton = (Button) findViewById(R.id.btn_upload_known);
        uploadKnownButton.setOnClickListener(this);

        // An intent without extras, or one whose asset JSON is empty, ends init before any
        // request, leaving the layouts in their XML state.
        if (getIntent().getExtras() == null) {
            return;
        }

        orgId = getIntent().getStringExtra("JGID");
        merchantCode = getIntent().getStringExtra("SHBH");
        assetJson = getIntent().getStringExtra("LCBUserAsset");

        if (StringUtils2.isEmpty(assetJson)) {
            return;
        }

        // If the JSON cannot be parsed, the user only sees a toast and the status query still goes
        // out.
        try {
            userAsset = new LCBUserAssetVo(new RequestParams(assetJson));
        } catch (JsonParseException e) {
            showShortToast("解析数据有误");
        }

        queryChangeCardResult();

    }

    /**
     * Puts the title of each page the WebView finishes into the title bar. Titles over 10
     * characters, such as a 15-character one, set the title text size to 14 first, and that size
     * is not restored afterwards. A null or empty title is shown as an empty string.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (view.getTitle() != null && view.getTitle().length() > 10) {
                getTitlebarView().getTitleView().setTextSize(14f);
            }
            getTitlebarView().setTitle(StringUtils2.isEmpty(view.getTitle()) ? "" : view.getTitle());
        }
    };

    /**
     * Ids not listed below are ignored. Go-change and retry-upload open
     * LCBChangeCardSecondActivity2 with the received merchant code, org id and asset JSON and then
     * close this screen. The three cancel ids send one cancel request, and btn_upload_known simply
     * closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call_center:// 电话联系客服
                DensityUtil3.showCustomerCallPopup(mActivity, callCenterView);
                break;
            case R.id.btn_go_change:// 去更换
            case R.id.btn_retry_upload:// 重新上传
                LCBChangeCardSecondActivity2.launch(mActivity, merchantCode, orgId, assetJson);
                finish();
                break;

            case R.id.btn_cancel_verify:// 取消验签
            case R.id.btn_cancel_operation:// 取消此次操作
            case R.id.btn_upload_cancel:
                // 上传被取消 返回
                cancelChangeCard();
                break;
            case R.id.btn_upload_known:// 上传被取消  我知道了
                finish();
                break;
        }
    }

    /**
     * 显示卡弹验签过程
     *
     * @param statusCode
     */
    private void showCardStatus(String statusCode) {
        // The code is the reply's SQZT string parsed as an int; for example "5" shows only the
        // fourth layout with the failure reason. Other numbers leave every layout as it was.
        switch (Integer.parseInt(statusCode)) {
            // Codes 1 and 4 lead to the same view: only the first, main layout is visible.
            case 1:// 重上传中
                stepOneLayout.setVisibility(View.VISIBLE);
                stepTwoLayout.setVisibility(View.GONE);
                stepThreeLayout.setVisibility(View.GONE);
                stepFourLayout.setVisibility(View.GONE);
                break;
            case 2:// 验签中
                stepOneLayout.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.VISIBLE);
                // Entering the verifying state loads AppConfig.CHANGE_CARD_PAGE_URL. When that
                // page finishes, the WebView client copies its title into the title bar.
                changeCardWebView.loadUrl(AppConfig.CHANGE_CARD_PAGE_URL);
                stepThreeLayout.setVisibility(View.GONE);
                stepFourLayout.setVisibility(View.GONE);
                break;
            case 3:// 验签失败
                stepOneLayout.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.GONE);
                stepThreeLayout.setVisibility(View.VISIBLE);
                stepFourLayout.setVisibility(View.GONE);
                //显示银行卡图标
                if (!StringUtils2.isEmpty(userAsset.getYHID()) &&
                        !StringUtils2.isEmpty(AppConfig.bankIcons.get(userAsset.getYHID()))) {
                    // The icon is replaced only if the bank id is non-empty and
                    // AppConfig.bankIcons has a non-empty entry for it. Otherwise the layout keeps
                    // its own image.
                    bankIconView.setImageResource(AppConfig.bankIcons.get(userAsset.getYHID()));
                }
                // Bank name, card type and card number are taken from userAsset, built from the
                // intent's asset JSON, not from the reply's card fields. AppConfig.getCardTypeName
                // maps the type code to its display text.
                bankNameView.setText(userAsset.getYHMC());
                bankTypeView.setText(AppConfig.getCardTypeName(userAsset.getYHLX()));
                bankAccountView.setText(userAsset.getYHKH());
                break;
            case 4:// 用户拦截
                stepOneLayout.setVisibility(View.VISIBLE);
                stepTwoLayout.setVisibility(View.GONE);
                stepThreeLayout.setVisibility(View.GONE);
                stepFourLayout.setVisibility(View.GONE);
                break;
            case 5:// 提交失败
                stepOneLayout.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.GONE);
                stepThreeLayout.setVisibility(View.GONE);
                stepFourLayout.setVisibility(View.VISIBLE);
                // failReason was set from the reply's ZTMS field just before showCardStatus was
                // called, and is shown behind the prefix 换卡失败原因：.
                failReasonView.setText("换卡失败原因：" + failReason);
                break;
            default:
                break;
        }
    }

    /**
     * 查询更换银行卡结果
     */
    private void queryChangeCardResult() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("JGBH", orgId);
        // The tag doLCBChangeCardResult lets the two result callbacks tell this reply apart from
        // the cancel reply.
        WalletApi.invoke1007_0001_37(mActivity, params, new ActionResponseHandler(this, "doLCBChangeCardResult"));
    }

    /**
     * 取消更换银行卡申请
     */
    protected void cancelChangeCard() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("JGBH", orgId);
        // serialNo holds the SLLS field of the most recent status reply, which identifies the
        // application being cancelled.
        params.put("SLLS", serialNo);
        WalletApi.invoke1007_0001_36(mActivity, params, new ActionResponseHandler(this, "doLCBCancelChangeCard"));
    }

    /**
     * Every request made here opens the loading dialog on start, and onFinishReq closes it.
     */
    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    /**
     * Chooses the branch by the handler tag. Status fields are saved before showCardStatus is
     * called, since the failure view needs failReason and a later cancel needs serialNo. A
     * finished cancel closes the screen.
     */
    @Override
    public void onActionCompleted(RequestParams response, String method) {
        if ("doLCBChangeCardResult".equals(method)) {
            statusCode = response.optString("SQZT");
            failReason = response.optString("ZTMS");
            serialNo = response.optString("SLLS");
            cardNumber = response.optString("XKKH");
            bankCode = response.optString("YHDM");
            bankName = response.optString("YHMC");
            cardType = response.optString("KALX");
            // 显示对应的换卡状态
            showCardStatus(statusCode);
        } else if ("doLCBCancelChangeCard".equals(method)) {
            finish();
        }
    }

    /**
     * If the status query fails the screen closes, since no layout can be chosen without a code.
     * Other failures, such as the cancel, show the message field in a dialog and the screen stays
     * open.
     */
    @Override
    public void onActionFailed(RequestParams error, String method) {
        if ("doLCBChangeCardResult".equals(method)) {
            finish();
            return;
        }
        DialogHelper.showMessage(mActivity, error.optString("message"));
    }
}
