package com.fenvirex.android.uncommon.ui.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.facade.WalletVerifyDelegate;
import com.blankj.ALog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.base.EventBusMode;
import com.fenvirex.android.uncommon.base.EventBusType;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.dialog.NotificationDialog;
import com.fenvirex.android.uncommon.dialog.UpdateApkDialog;
import com.fenvirex.android.uncommon.model.ApkUpdateModel;
import com.fenvirex.android.uncommon.model.TLTokenResultBean;
import com.fenvirex.android.uncommon.model.TabEntity;
import com.fenvirex.android.uncommon.model.UserInfoModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.login.CouponDialog;
import com.fenvirex.android.uncommon.ui.login.activity.LoginActivity;
import com.fenvirex.android.uncommon.ui.login.activity.RegisterActivity;
import com.fenvirex.android.uncommon.utils.ActivityUtils;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.NetUtils;
import com.fenvirex.android.uncommon.utils.NotificationUtil;
import com.fenvirex.android.uncommon.utils.StatusUtils;
import com.ricky.utils.view.CustomSystemDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen hosting five tab fragments that are all added once and then switched by show/hide,
 * so each tab keeps its state while hidden. Also acts as the wallet SDK verify delegate.
 */
public class MainActivity extends BaseActivity implements OnTabSelectListener, WalletVerifyDelegate {

    /**
     * 记录当前选中选项卡索引
     */
    private int currentPos = 0;

    private FragmentManager mFragmentManager;
    CommonTabLayout tabLayout;
    TextView tvMessageCirclePoint;

    private ArrayList<Fragment> fragmentList;

    private UserInfoModel userInfoModel;

    private StatusUtils statusUtils;

    private String[] mTitles = {"首页", "分类", "店铺","购物车", "我的"};

    /**
     * Despite the names, mSelect holds the "nor" drawables and mUnSelect the "sel" ones. Both
     * arrays must stay index-aligned with mTitles and with fragmentList.
     */
    private Integer[] mSelect = {R.drawable.ic_zhuye_nor, R.drawable.ic_fenlei_nor, R.drawable.ic_shop_normal,R.drawable.ic_gouwuche_nor, R.drawable.ic_wode_nor};
    private Integer[] mUnSelect = {R.drawable.ic_zhuye_sel, R.drawable.ic_fenlei_sel, R.drawable.ic_shop_select,R.drawable.ic_gouwuche_sel, R.drawable.ic_wode_sel};

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        mFragmentManager = getSupportFragmentManager();
        statusUtils = new StatusUtils();
        statusUtils.setWhiteText(getActivity());
        initPermission();
        setTabLayout();
        showRegisterCoupon();
        apkUpdate();

        //推送功能
        if (!TextUtils.isEmpty(AppData.getToken())) {
            if (!NotificationUtil.isNotificationEnabled(this)) {
                NotificationDialog dialog = new NotificationDialog(this);
                dialog.show();
            }
        }
        // User info is only fetched when both a non-zero user id and a token are stored.
        if (AppData.getUserId() != 0 && !TextUtils.isEmpty(AppData.getToken())) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        HttpClient.requestMyInfo(new ProgressSubscriber<UserInfoModel>(this) {
            @Override
            public void onNext(UserInfoModel userModel) {
                userInfoModel = userModel;
                AppData.setBindSuperior(userModel.getFid(),userModel.getLevel_id());
            }
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }


    /**
     * Runs on every resume. With no token it does nothing. An unread count from the server is
     * broadcast on the EventBus as UPDATE_MESSAGE_READ_COUNT, and failures are ignored.
     */
    public void checkUnreadMessage() {
        if (TextUtils.isEmpty(AppData.getToken())) {
            return;
        }
        HttpClient.checkUnreadMsg(new SimpleCallBack<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                EventBusMode<Integer> mode = new EventBusMode<>(EventBusType.UPDATE_MESSAGE_READ_COUNT);
                mode.setMode(count);
                EventBus.getDefault().post(mode);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void initPermission() {
        final String[] PERMISSIONS = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA
        };
        AndPermission.with(this)
                .runtime()
                .permission(PERMISSIONS)
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The toast only appears when at least one permission was denied with
                        // "don't ask again", not on a plain denial.
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), PERMISSIONS)) {
                            showToasty("权限已被拒绝,这将会导致部分功能不可用！");
                        }
                    }
                })
                .start();
    }

    private void apkUpdate() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        HttpClient.appUpdate2(this, new ProgressSubscriber<ApkUpdateModel>(this, loadingDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onNext(ApkUpdateModel apkUpdateModel) {
                String serviceVerName = apkUpdateModel.getVersion_code();
                String localVerName = AppUtils.getVersionName(MainActivity.this);
                final String url = apkUpdateModel.getDownload_url();
                // Any mismatch shows the update dialog, including a server version older than the
                // local one, because this compares the local version name with the server's
                // version_code as plain strings.
                if (!localVerName.equals(serviceVerName)) {
                    UpdateApkDialog apkDialog = new UpdateApkDialog(MainActivity.this, url, apkUpdateModel.getVersion_code());
                    apkDialog.setTvDescribe(apkUpdateModel.getDesc());
                    // The dialog cannot be dismissed by Back or an outside touch. Whether a cancel
                    // option exists depends only on the server's force flag.
                    apkDialog.setCancelable(false);
                    apkDialog.setCanceledOnTouchOutside(false);
                    apkDialog.setCancel(apkUpdateModel.getForce());
                    apkDialog.setOnClickListener(new UpdateApkDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // An empty or missing download URL only shows a toast. Otherwise the
                            // URL is handed to whatever app handles ACTION_VIEW.
                            if (TextUtils.isEmpty(url)) {
                                ToastUtils.show("未找到应用下载链接");
                                return;
                            }
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    apkDialog.show();
                }
            }
        });

    }

    private void setTabLayout(){
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(new TabEntity(mTitles[i], mSelect[i], mUnSelect[i]));
        }
        fragmentList = new ArrayList<>();
        fragmentList.add(new FragmentOne());
        fragmentList.add(new FragmentTwo());
        fragmentList.add(new FragmentShop());
        fragmentList.add(new FragmentFour());
        fragmentList.add(new FragmentFive());
        // All five fragments are added and only index 0 is shown in a single commit.
        // changeFragment relies on every index 0..4 already being added to fl_container.
        mFragmentManager.beginTransaction()
                .add(R.id.fl_container, fragmentList.get(0))
                .add(R.id.fl_container, fragmentList.get(1))
                .add(R.id.fl_container, fragmentList.get(2))
                .add(R.id.fl_container, fragmentList.get(3))
                .add(R.id.fl_container, fragmentList.get(4))
                .show(fragmentList.get(0))
                .hide(fragmentList.get(1))
                .hide(fragmentList.get(2))
                .hide(fragmentList.get(3))
                .hide(fragmentList.get(4))
                .commit();
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(this);
        // The tab is set directly, without going through onTabSelect, so currentPos stays 0 to
        // match the fragment shown above.
        tabLayout.setCurrentTab(0);
    }

    private void showRegisterCoupon(){
        // The register coupon is offered only to logged-out users while the show-coupon flag
        // allows it. Tapping register calls AppData.setShowCoupon() before the register screen
        // opens.
        if(!AppData.isLogin()){
            if(AppData.isShowCoupon()){
                CouponDialog dialog = new CouponDialog(this, new CouponDialog.OnRegisterListener() {
                    @Override
                    public void onRegister() {
                        AppData.setShowCoupon();
                        startActivity(RegisterActivity.class);
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onTabSelect(int position) {
        switch (position) {
            case 0:
                currentPos = 0;
                changeFragment(0);
                // The status bar text colour is chosen per tab: white on tabs 0, 3 and 4, black on
                // tabs 1 and 2.
                statusUtils.setWhiteText(getActivity());
                break;
            case 1:
                currentPos = 1;
                statusUtils.setBlackText(getActivity());
                changeFragment(1);
                break;
            case 2:
                if (AppData.isLogin()) {
                    currentPos = 2;
                    statusUtils.setBlackText(getActivity());
                    changeFragment(2);
                } else {
                    // Tabs 2 to 4 need a login. Without one, the highlight is snapped back to the
                    // last allowed tab and currentPos is left unchanged, so the visible fragment
                    // and the tab bar stay in agreement.
                    tabLayout.setCurrentTab(currentPos);
                    startActivity(LoginActivity.class);
                }
                break;
            case 3:
                if (AppData.isLogin()) {
                    currentPos = 3;
                    statusUtils.setWhiteText(getActivity());
                    changeFragment(3);
                } else {
                    tabLayout.setCurrentTab(currentPos);
                    startActivity(LoginActivity.class);
                }
                break;
            case 4:
                if (AppData.isLogin()) {
                    currentPos = 4;
                    statusUtils.setWhiteText(getActivity());
                    changeFragment(4);
                } else {
                    tabLayout.setCurrentTab(currentPos);
                    startActivity(LoginActivity.class);
                }
                break;

        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * position must be 0..4, otherwise get() throws. Every fragment is hidden before one is shown,
     * so exactly one stays visible. commitAllowingStateLoss lets this run from onNewIntent after
     * state has been saved, at the cost of possibly losing the change.
     */
    public void changeFragment(int position) {
        mFragmentManager.beginTransaction()
                .hide(fragmentList.get(0))
                .hide(fragmentList.get(1))
                .hide(fragmentList.get(2))
                .hide(fragmentList.get(3))
                .hide(fragmentList.get(4))
                .show(fragmentList.get(position))
                .commitAllowingStateLoss();
    }


    @Override
    protected void onResume() {
        super.onResume();
        inspectNet();
        checkUnreadMessage();
    }

    private void inspectNet(){
        //判断当前网络连接状态
        int netWorkState = NetUtils.getNetWorkState(getActivity());
        // NetUtils state codes as labelled below: 3 is wifi, 2 is mobile data, 1 is no network.
        // Any other value is not logged at all.
        switch (netWorkState) {
            // wifi连接
            case 3:
                ALog.i("网络状况：连接wifi");
                break;
            // 移动数据连接
            case 2:
                ALog.i("网络状况:连接移动数据");
                break;
            // 当前无网络连接
            case 1:
                ALog.e("网络状况:当前没有网络");
                showToasty("当前网络不可用,请检查网络是否连接");
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //tabLayout设置背景颜色
        tabLayout.setBackgroundColor(Configure.getBottomBarColor());

        HttpClient.getStyle(new ProgressSubscriber<StyleBean>(this,getDialog()) {
            @Override
            public void onNext(StyleBean bean) {

            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing "key_tab" opens tab 0. This path skips the login check that onTabSelect
        // applies, and a value outside 0..4 makes changeFragment throw.
        int tab = intent.getIntExtra("key_tab", 0);
        tabLayout.setCurrentTab(tab);
        currentPos = tab;
        changeFragment(tab);
        // back from register or a WeChat log-in: the superior of the user now logged in
        if (AppData.isLogin()) {
            getUserInfo();
        }
    }


    @Override
    public void onBackPressedSupport() {
        if (AppUtils.doubleClickExit()) {
            ActivityUtils.AppExit(getActivity());
        }
    }


    public void goTLWallet(){
        TlWalletSdk.toMyWalletActivity(this);
    }

    /**
     * The wallet SDK asks for a login, so a token is fetched from the server and passed to
     * verifyWallet.
     */
    @Override
    public void onLogin() {
        getTLToken();
    }

    @Override
    public void onSuccess(int code, String message) {

    }

    /**
     * Error code 6 fetches a new token and verifies again. Every other code shows the code and
     * message to the user.
     */
    @Override
    public void onError(int code, String message) {
        // getInstance is called before the static hide/show calls, each time, with this activity.
        CustomSystemDialog.getInstance(this);
        CustomSystemDialog.hideDialog();
        if (code == 6) {
            getTLToken();
        } else {
            showToasty("错误码:"+code+","+message);
        }
    }

    @Override
    public void onStartLoading() {
        // Exceptions from showing the progress dialog are deliberately swallowed here.
        try {
            CustomSystemDialog.getInstance(this);
            CustomSystemDialog.showProgressDialog();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDismissLoading() {
        CustomSystemDialog.getInstance(this);
        CustomSystemDialog.hideDialog();
    }

    /**
     * The phone number, wallet user id and token all come from the server response and go straight
     * to the SDK.
     */
    public void getTLToken() {
        HttpClient.getTLToken(new ProgressSubscriber<TLTokenResultBean>(this) {
            @Override
            public void onNext(TLTokenResultBean tlTokenResultBean) {
                TlWalletSdk.verifyWallet(MainActivity.this, tlTokenResultBean.getPhone(), tlTokenResultBean.getEvvinia_user_id(), tlTokenResultBean.getToken());
            }
        });
    }

    /**
     * Any progress dialog still open is hidden when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomSystemDialog.getInstance(this);
        CustomSystemDialog.hideDialog();
    }

}
