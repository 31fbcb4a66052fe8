/*
 * Builds the identity page that must be passed before a wallet balance account is opened. Each
 * onResume shows a loading dialog and sends an authentication query. The reply sets the
 * face-verification label and decides whether the face row can be tapped. It then works out how
 * many more bank cards the user may bind, as 3 minus QDLJ. If any remain, the page shows a
 * description with the masked name and the count in black; if none remain, it sends createAccount,
 * whose success sets SessionCache.dirty and closes the page. onStartReq and onFinishReq are empty,
 * so the loading dialog is opened and closed by hand.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 为开通余额入口做的身份中心页面
 */
public class IdentifyCenterForOpenBalanceActivity extends BaseActivity2
        implements View.OnClickListener, ActionCallback {

    /**
     * Container for the verification routes; init hides the level III row and the explanation
     * views, so only the card-binding row and the face row stay visible.
     */
    private LinearLayout layFinished;
    private LinearLayout levelIVContainer;
    private RelativeLayout levelIVLayout;

    private TextView descText;
    private TextView faceVerifyStateText;
    /**
     * Reused for every authentication reply and emptied at the start of each one, so repeated
     * onResume queries never append the description twice.
     */
    private StringBuilder descBuilder;

    /**
     * The reply is routed back through onActionCompleted by the tag "authenticationQuery", which
     * must match the string checked there.
     */
    private void queryAuthentication() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);

        WalletApi.invoke1006_0004_10(mActivity, params, new ActionResponseHandler(this, "authenticationQuery"));
    }

    /**
     * Sent only from onActionCompleted, when the authentication reply leaves no card slots to
     * bind; ZHLX is fixed to "001".
     */
    private void createAccount() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("TYKH", SessionCache.csrId);
        params.put("ZHLX", "001");

        WalletApi.invoke1006_0003_01(mActivity, params, new ActionResponseHandler(this, "createAccount"));
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("身份认证中心");
        getTitlebarView().getLeftBtn().setOnClickListener(this);

        descText = (TextView) findViewById(R.id.tv_identify_desc);

        // The card-binding row and the face row both send clicks to onClick, where they are told
        // apart by view id.
        layFinished = (LinearLayout) findViewById(R.id.lay_finished);
        layFinished.findViewById(R.id.rl_go_for_level_II).setOnClickListener(this);
        layFinished.findViewById(R.id.rl_go_for_level_III).setVisibility(View.GONE);
        levelIVContainer = (LinearLayout) layFinished.findViewById(R.id.ll_go_for_level_IV);
        levelIVContainer.findViewById(R.id.ll_face_explain).setVisibility(View.GONE);
        levelIVLayout = (RelativeLayout) levelIVContainer.findViewById(R.id.rl_go_for_level_IV);
        levelIVLayout.findViewById(R.id.iv_explain).setVisibility(View.GONE);
        faceVerifyStateText = (TextView) levelIVLayout.findViewById(R.id.tv_face_verify_state);
        levelIVLayout.setOnClickListener(this);

        descBuilder = new StringBuilder();
    }

    @Override
    public void onStartReq() {
    }

    @Override
    public void onFinishReq() {
    }

    @Override
    public void onActionCompleted(RequestParams result, String tag) {
        if ("authenticationQuery".equals(tag)) {
            if (descBuilder != null && descBuilder.length() > 0) {
                descBuilder.delete(0, descBuilder.length());
            }

            // Both "0" and "1" disable the face row, each with its own label; any other value, or
            // an empty one, enables it so face verification can be started.
            String faceVerifyState = result.optString("SBZT");
            if (!StringUtils2.isEmpty(faceVerifyState)) {
                if ("0".equals(faceVerifyState)) {
                    levelIVLayout.setEnabled(false);
                    faceVerifyStateText.setText("已验证");
                } else if ("1".equals(faceVerifyState)) {
                    faceVerifyStateText.setText("待审核");
                    levelIVLayout.setEnabled(false);
                } else
                {
                    faceVerifyStateText.setText("未验证");
                    levelIVLayout.setEnabled(true);
                }
            } else {
                faceVerifyStateText.setText("未验证");
                levelIVLayout.setEnabled(true);
            }

            // Worked example: QDLJ "1" gives remained = 2 and the description is shown; QDLJ "3"
            // gives 0, so createAccount is sent instead.
            int maxBindBankCardLimit = 3;

            int cardNums = Integer.parseInt(result.optString("QDLJ"));
            int remained = maxBindBankCardLimit - cardNums;

            if (remained > 0) {
                // Keeps the first character and masks the rest: a 2-character name becomes one
                // character plus "*" (length 2), and a longer name becomes one character plus "**"
                // (length 3).
                String name = SessionCache.idcardName.substring(0, 1) + (SessionCache.idcardName.length() < 3 ? "*" : "**");
                descBuilder.append("根据监管要求，").append(name).append("名下已开立过支付账户，开立新的账户只需要再绑定").append("" + remained).append("张银行卡或通过人脸识别即可");
                SpannableString descSpannable = new SpannableString(descBuilder.toString());
                ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
                // highlight the masked name and the remaining card count
                descSpannable.setSpan(span, 7, 7+name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The prefix before the name is 7 characters long, and the fixed text between the
                // name and the count is 23 characters, so this span covers only the count digit;
                // remained is 1 to 3 here, so it is a single digit. For a 3-character mask, the
                // name spans 7–10 and the count 33–34.
                descSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 7+name.length()+23, 7+name.length()+24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                descText.setText(descSpannable);
                // The loading dialog from onResume is closed here or after createAccount.
                // A failed request closes it in onActionFailed.
                dismissLoadingDialog();
            } else {
                createAccount();
            }
        } else if ("createAccount".equals(tag)) {
            // Success sets the shared SessionCache.dirty flag before the dialog is dismissed and
            // the page closes.
            showLongToast("钱包余额开通成功");
            SessionCache.dirty = true;
            dismissLoadingDialog();
            finish();
        }
    }

    @Override
    public void onActionFailed(RequestParams result, String tag) {
        // Handles failures of both tags, so the loading dialog from onResume is also closed when a
        // query fails.
        dismissLoadingDialog();
        DialogHelper.showMessage(mActivity, result.optString("message"));
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.tl_activity_identify_center_for_open_balance, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            // Back asks for confirmation: the left button finishes the page, and the right
            // button's listener does nothing.
            new DialogHelper(this).showDoubleDialogWithTitles(null, "确认放弃开立新的账户吗", "确认", "继续验证", new DialogHelper.DoubleButtonListener() {
                        @Override
                        public void onLeftBtnListener() {
                            finish();
                        }

                        @Override
                        public void onRightBtnListener() {}
                    });
        }

        // A disabled row fires no click, so face verification can only be started while the state
        // allows it; when the user returns, onResume runs the query again.
        if (v.getId() == R.id.rl_go_for_level_IV) {
            Intent intent = new Intent(mActivity, FaceVerificationActivity.class);
            startActivity(intent);
        }
        // Binding a card replaces this page rather than stacking on it.
        if (v.getId() == R.id.rl_go_for_level_II) {
            startActivity(new Intent(this, AddCardActivity.class));
            finish();
        }
    }

    /**
     * Querying on every resume, not only once in init, keeps the state current after returning
     * from face verification.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog();
        queryAuthentication();
    }
}
