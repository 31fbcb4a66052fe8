/*
 * Shows the user's personal centre: names, safety level, bank-card count and coupon count, plus
 * rows that open other screens. initView binds the views and starts the first load.
 * loadAccountInfo sends the account request, and its "getAccountInfo" reply in onActionCompleted
 * rebuilds accountList, shows the card count and only then starts queryCouponCount, whose
 * "doQueryMyCouponsQuantity" reply fills in the coupon count. Pull-down refresh runs the same
 * chain again. onResume reads static SessionCache fields (dirty, nickName, loginName, safetyLevel)
 * and needs the views bound by initView first.
 */
package com.evvinia.sdkwallet.changephone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.activity.MyCardDetailsActivity;
import com.evvinia.sdkwallet.activity.PersonDataActivity;
import com.evvinia.sdkwallet.activity.TotalAssetsActivity;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.function.FunctionNavigator;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.ui.ListDialog;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.RequestFinishListener;
import com.evvinia.sdkwallet.ui.TlPullToRefreshScrollView;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.util.DensityUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 个人中心
 */
public class CloudFragment extends BaseFragment2 implements View.OnClickListener, ActionCallback, RequestFinishListener {

    /**
     * Log tag for this fragment, taken from the class's simple name.
     */
    private static final String tag = CloudFragment.class.getSimpleName();

    private RelativeLayout verifyLayout = null;

    private TextView nameText; // 姓名
    private TextView safeLevelText; // 安全等级
    private TextView msgSignText;

    private ImageView cloudIcon;

    /**
     * Target of medalAnimation; the animation is restarted on every onResume and by invoke.
     */
    private ImageView medalIcon;
    private TlPullToRefreshScrollView refreshLayout;
    private RelativeLayout settingLayout; // 设置
    private RelativeLayout helpLayout;
    private RelativeLayout feedBackLayout; // 用户反馈
    private RelativeLayout callPhoneLayout; // 联系客服
    private RelativeLayout identityLayout;
    private RelativeLayout totalMoneyLayout; // 总资产
    private RelativeLayout bankCardCountLayout; // 银行卡张数
    private RelativeLayout couponCountLayout; // 优惠券张数
    private TextView couponCountText; // 优惠券张数
    private TextView bankCardCountText; // 银行卡张数
    /**
     * Loaded on the first onResume and reused afterwards; until then it is null, so invoke does
     * nothing.
     */
    private Animation medalAnimation = null;
    /**
     * Card accounts from the last successful account reply, cleared and refilled on each one.
     * Whether it is empty decides whether the bank-card row opens the add-card flow or the card
     * details screen.
     */
    private List<AccountsInfoVo> accountList = Collections.synchronizedList(new ArrayList<AccountsInfoVo>());

    /**
     * Called from initView: binds every view and click listener, wires pull-to-refresh, then ends
     * with the first loadAccountInfo so the reply finds the count views already bound.
     */
    private void showStartButton() {
        Log.i(tag, "initCloud");
        final int sdkVer = Build.VERSION.SDK_INT;
        // Below API 19 the title layout's height is fixed to 115dp converted by DensityUtil2 and
        // its padding is removed; on 19 and up the inflated values stay.
        if (sdkVer < 19) { // Android 4.4
            View titleLayout = findViewById2(R.id.rl_title_layout);
            ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
            int targetHeight = DensityUtil2.dip2px(getActivity(), 115.0F);
            layoutParams.height = targetHeight;
            titleLayout.setPadding(0, 0, 0, 0);
        }
        identityLayout = (RelativeLayout) findViewById2(R.id.SETT0013);
        identityLayout.setOnClickListener(this);

        medalIcon = (ImageView) findViewById2(R.id.iv_medal);
        medalIcon.setOnClickListener(this);

        verifyLayout = (RelativeLayout) findViewById2(R.id.SETT0008);
        verifyLayout.setOnClickListener(this);

        nameText = (TextView) findViewById2(R.id.cloud_tv_name);
        safeLevelText = (TextView) findViewById2(R.id.tv_safe_level);

        cloudIcon = (ImageView) findViewById2(R.id.cloud_iv);

        totalMoneyLayout = (RelativeLayout) findViewById2(R.id.rel_total_money);
        bankCardCountLayout = (RelativeLayout) findViewById2(R.id.rel_bank_card_count);
        couponCountLayout = (RelativeLayout) findViewById2(R.id.rel_coup_count);

        totalMoneyLayout.setOnClickListener(this);
        bankCardCountLayout.setOnClickListener(this);
        couponCountLayout.setOnClickListener(this);

        couponCountText = (TextView) findViewById2(R.id.txt_coup_count);
        bankCardCountText = (TextView) findViewById2(R.id.txt_bank_card_count);

        refreshLayout = (TlPullToRefreshScrollView) findViewById2(R.id.prsv_pull_account_info);
        // Only pull-down starts a refresh; the pull-up callback below is empty.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down reruns the whole account-then-coupon chain; onFinishReq later closes
                // the refresh indicator.
                loadAccountInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                
            }
        });
        // Clears the shared flag before the initial load below, so onResume reloads only if
        // something sets it again later.
        SessionCache.dirty = false;
        // 设置按钮
        settingLayout = (RelativeLayout) findViewById2(R.id.rl_setting);
        helpLayout = (RelativeLayout) findViewById2(R.id.SETT0009);
        feedBackLayout = (RelativeLayout) findViewById2(R.id.rl_user_feed_back);
        callPhoneLayout = (RelativeLayout) findViewById2(R.id.rl_call_phone);
        
        settingLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        callPhoneLayout.setOnClickListener(this);
        findViewById2(R.id.tv_msg_info).setOnClickListener(this);
        
        msgSignText=(TextView) findViewById2(R.id.tv_msg_sign);
        loadAccountInfo();
    }

    /**
     * Shows the loading dialog and sends the account request keyed by SessionCache.accountUserId.
     * The reply comes back tagged "getAccountInfo" to onActionCompleted or onActionFailed, and
     * both dismiss the dialog.
     */
    private void loadAccountInfo() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_11(getActivity(), params, new ActionResponseHandler(this, "getAccountInfo"));
    }

    /**
     * Started only from a successful account reply and shows no dialog of its own. It is keyed by
     * SessionCache.userId rather than accountUserId, with KYZT "1" and DQYM and MYTS both 1; the
     * reply's JLZTS value becomes the coupon count.
     */
    private void queryCouponCount() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("KYZT", "1");
        params.putNumber("DQYM", 1);
        params.putNumber("MYTS", 1);
        WalletApi.invoke1006_0000_61(getActivity(), params, new ActionResponseHandler(this, "doQueryMyCouponsQuantity"));
    }

    @Override
    public void initView() {
        Log.i("FourFragment", "init");
        showStartButton();
    }

    /**
     * Replays the medal animation once onResume has loaded it and the icon is bound; otherwise it
     * does nothing.
     */
    @Override
    public void invoke(Object... args) {
        if (this.medalAnimation != null && this.medalIcon != null)
            this.medalIcon.startAnimation(this.medalAnimation);
    }

    /**
     * Dismisses the loading dialog for both tags, including the coupon reply, which showed no
     * dialog of its own.
     */
    @Override
    public void onActionCompleted(RequestParams params, String tag) {
        dismissLoadingDialog();
        if ("getAccountInfo".equals(tag)) {
            accountList.clear();
            // Cards come from the BANKCARD array inside the ZHXX object. A null or empty array
            // leaves the list empty, so the row shows "(0张)"; three entries give three
            // AccountsInfoVo items of type 0 labelled "银行卡" and "(3张)".
            JsonArray accountInfoList = params.getObject("ZHXX").getArray("BANKCARD");
            if (accountInfoList != null && accountInfoList.size() > 0) {
                for (int i = 0; i < accountInfoList.size(); i++) {
                    RequestParams requestParams = accountInfoList.getObject(i);
                    AccountsInfoVo info = new AccountsInfoVo(0, "银行卡");
                    info.setBankcard(requestParams);
                    accountList.add(info);
                }
            }
            if (accountList != null) {
                bankCardCountText.setText("(" + accountList.size() + "张)");
            }
            // Chained here, so the coupon count refreshes only after a successful account reply.
            queryCouponCount();
        } else if ("doQueryMyCouponsQuantity".equals(tag)) {
            // A reply of 4 shows "(4张)"; when StringUtils2.isEmpty accepts the boxed value, the
            // placeholder "(-张)" is shown instead.
            long pageCount = params.getLong("JLZTS");
            if(!StringUtils2.isEmpty(Long.valueOf(pageCount))){
                couponCountText.setText("(" + pageCount + "张)");
            }else{
                couponCountText.setText("(-张)");
            }
        }
    }

    /**
     * An account failure blanks both counts, because the coupon query is never started; a coupon
     * failure blanks only the coupon count.
     */
    @Override
    public void onActionFailed(RequestParams params, String tag) {
        dismissLoadingDialog();
        if ("getAccountInfo".equals(tag)) {
            bankCardCountText.setText("(-张)");
            couponCountText.setText("(-张)");
        } else if ("doQueryMyCouponsQuantity".equals(tag)) {
            couponCountText.setText("(-张)");
        }
    }

    /**
     * Dispatches on the clicked view's id. Ids without a branch of their own, such as the identity
     * row SETT0013, go to FunctionNavigator.navigateById at the end.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if(id == R.id.iv_medal){
            
        }else if (id == R.id.rl_setting) {
            ((BaseActivity2) getActivity()).toActivity(PersonDataActivity.class);
        } else if (id == R.id.SETT0009 || id == R.id.rl_user_feed_back) {
            
        } else if (id == R.id.rl_call_phone) {
            // Menu items come from a string array resource. Picking index 0 or 1 opens the dialer
            // with a number filled in (ACTION_DIAL does not place the call), and any other index
            // is ignored.
            final String[] items = this.getResources().getStringArray(R.array.contant_MM_item);
            ListDialog.showMenuDialog(getActivity(), null, items, null, new ListDialog.ListItemClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 0:
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12345")));
                            break;
                        case 1:
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567")));
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if (id == R.id.tv_msg_info) {// 消息
            
        } else if (id == R.id.rel_total_money) { // 总资产
            ((BaseActivity2) getActivity()).toActivity(TotalAssetsActivity.class);
        } else if (id == R.id.rel_bank_card_count) { // 银行卡
            
            // The first card decides the target. With no cards,
            // FaceVerificationActivity.pendingQuery is set before AddCardActivity launches.
            // Otherwise the whole list goes to MyCardDetailsActivity. Exceptions thrown while
            // starting either screen are printed, not rethrown.
            AccountsInfoVo info = null;
            try {
                if(accountList==null || accountList.isEmpty()){
                    info = null;
                }else{
                    info = accountList.get(0);
                }
                if(info==null){
                    FaceVerificationActivity.pendingQuery = true;
                    AddCardActivity.launch(getActivity());
                }
                else{
                    MyCardDetailsActivity.start(getActivity(), accountList);
                }
               
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.rel_coup_count) { // 优惠券
            return;
        } else if (id == R.id.SETT0008) {
        } else {
            // Fallback for any id not matched above; the host activity is cast to BaseActivity2.
            new FunctionNavigator((BaseActivity2) getActivity()).navigateById(v.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates activity_main_cloud through the base class's obtainContentView3.
        return obtainContentView3(R.layout.activity_main_cloud, null);
    }

    /**
     * Ends the pull-to-refresh indicator; refreshLayout is bound in showStartButton, so this needs
     * initView to have run.
     */
    @Override
    public void onFinishReq() {
        refreshLayout.onRefreshComplete();
    }

    @Override
    public void onStartReq() {

    }

    @Override
    public void onResume() {
        // Another screen can set this shared flag to force one reload; it is reset before loading
        // so the next resume does not load again.
        if(SessionCache.dirty){
            SessionCache.dirty = false;
            loadAccountInfo();
        }
        // Shows the nickname, or the login name when the nickname is empty.
        String name = SessionCache.nickName;
        if(StringUtils2.isEmpty(name)){
            name = SessionCache.loginName;
        }
        nameText.setText(name);
        // The safety level is shown through AppConfig.safeLevelMap, looked up by
        // SessionCache.safetyLevel.
        String safeLevel=AppConfig.safeLevelMap.get(SessionCache.safetyLevel);
        safeLevelText.setText("安全认证: "+safeLevel);
        super.onResume();
        // Loaded once and reused, then restarted on every resume.
        if (this.medalAnimation == null) {
            this.medalAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.main_cloud_medal);
        }
        this.medalIcon.startAnimation(this.medalAnimation);
    }
}
