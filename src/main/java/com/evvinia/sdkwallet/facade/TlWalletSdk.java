/*
 * Static facade an Android host app uses to open wallet screens and payment flows. Each public
 * entry method records the target screen in ACTION_CODE, stores the host's WalletVerifyDelegate
 * and calls onLogin; the host then calls verifyWallet with the phone, merchant user id and token.
 * verifyWallet reuses a cached session and jumps straight to toActivity, or starts a chain of
 * requests whose replies come back through onActionCompleted and onActionFailed, keyed by flag
 * strings: doGetToken, then doCheckUser, doGetLoginInfo and doQueryFree, and finally toActivity.
 * All flow state lives in static fields, so initialize must run first, and only one entry, verify
 * and callback sequence can be in progress at a time.
 */
package com.evvinia.sdkwallet.facade;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.MerchantWebActivity;
import com.evvinia.sdkwallet.activity.PayPasswordActivity;
import com.evvinia.sdkwallet.activity.RechargeActivityNew;
import com.evvinia.sdkwallet.activity.SetPayPasswordActivity;
import com.evvinia.sdkwallet.activity.TlRegisterActivity;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.activity.paycodenew.PayCodeActivity;
import com.evvinia.sdkwallet.activity.trans.TransToAccountActivity;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.model2.Environment2;
import com.evvinia.sdkwallet.crypto.ServerConfig;
import okhttp3.OkHttpClient;
import com.evvinia.sdkwallet.image.core.ImageLoader;
import com.evvinia.sdkwallet.imageloader.core.ImageLoaderConfig;
import com.evvinia.sdkwallet.imageloader.core.download.ImageDownloaderFactory;
import com.evvinia.sdkwallet.imageloader.support.assist.size.ImageSizeCalculator;
import com.evvinia.sdkwallet.imageloader.support.cache.disk.ImageDiskCache;
import com.evvinia.sdkwallet.imageloader.support.cache.memory.ImageMemoryCache;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.SecureHttpClient;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.ok3utils.HttpsUtils;
import com.evvinia.sdkwallet.ok3utils.OkHttp3Utils;
import com.evvinia.sdkwallet.pay.StateActivity;
import com.evvinia.sdkwallet.function.WalletHomePresenter;
import com.evvinia.sdkwallet.ui.TitlebarView;
import com.evvinia.sdkwallet.util.CacheDirUtils;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.ManifestUtils;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.SdkInitializer;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.util.DensityUtil2;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The single instance exists only to serve as the ActionCallback handed to every
 * ActionResponseHandler; everything else is static, so replies from any request land in the same
 * onActionCompleted and onActionFailed.
 */
public class TlWalletSdk implements ActionCallback {
    private static final String TAG = TlWalletSdk.class.getSimpleName();
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * object to other threads.
     */
    private static volatile TlWalletSdk instance;
    /**
     * Application context set by initialize; logoutUser and the Toast in handleCheckUserResult use
     * it, so both need initialize to have run.
     */
    private static Context mContext;
    /**
     * Set only by verifyWallet, and every Intent and startActivity in this class goes through it,
     * so calling toActivity or handleCombinationPayResult before verifyWallet dereferences null.
     */
    private static Activity mActivity;
    //验证回调
    public static WalletVerifyDelegate verifyDelegate;

    /**
     * Mutable pending target, read by verifyWallet and the doQueryFree reply to pick the screen;
     * toQrCodeActivity leaves it as is, relying on QrCodeVerification or an earlier entry call to
     * have set it.
     */
    public static int ACTION_CODE = 513;//跳转钱包首页 VISIT_MY_WALLET
    /**
     * Target codes compared in toActivity; ACTION_CODE_GETORDERPARAMS opens no screen and instead
     * returns a built string through onSuccess.
     */
    public static final int ACTION_CODE_WALLET = 513;//跳转钱包首页 VISIT_MY_WALLET
    public static final int ACTION_CODE_RECHARGE = 514;//跳转充值首页
    public static final int ACTION_CODE_PAYMENT_CODE = 515;//跳转付款码页面
    public static final int ACTION_CODE_QR_MERCHANT = 516;//扫描二维码付款-跳转商家二维码页面
    public static final int ACTION_CODE_COMBINATION_PAY = 517;//跳转聚合支付
    public static final int ACTION_CODE_QR_TRANSFER = 518;//扫描二维码付款-跳转转账页面
    public static final int ACTION_CODE_GETORDERPARAMS = 519;//获取订单参数
    public static final int ACTION_CODE_WALLET_B = 520;//跳转钱包主页B
    public static final int ACTION_CODE_WALLET_TLK = 521;//跳转钱包主页Tlk
    public static final int ACTION_CODE_WALLET_C = 528;//跳转自定义功能
    public static final int ACTION_CODE_WALLET_POINTS = 529;//积分首页

    /**
     * Written only when QrCodeVerification accepts an address, and read by toActivity for the
     * merchant and transfer codes.
     */
    private static String mQrAddress;//二维码地址

    /**
     * Phone and merchant user id are kept here because the asynchronous replies carry only a
     * result and a flag, and checkUser and the doQueryFree handling still need them.
     */
    private static String mPhoneNum;
    private static String mMerchanUserId;
    /**
     * Order for the combination-pay flow, read by createOrderNoWithSign and again in the
     * onCreateOrderNoWithSign reply to fill the cashier bundle.
     */
    private static OrderParams mOrderParams;
    /**
     * Order for the getOrderReqParams flow; handleData reads it once verification completes.
     */
    private static OrderParams outOrderParams;
    /**
     * Written only by handleData, and also sent by createOrderNoWithSign as TJSJ, so that request
     * carries whatever handleData last stored, or the empty string if it never ran in this
     * process.
     */
    private static String outTimeStamp = "";

    /**
     * Both codes come from toCustomActivity and are passed to WalletHomePresenter when
     * ACTION_CODE_WALLET_C is reached.
     */
    private static String mFunctionCode;
    private static String mSubFunctionCode;

    private TlWalletSdk(){
        Logger.info(TAG, "Singleton has loaded");
    }

    /**
     * 双重效验方式获取TlWalletSdk单例
     * @return
     */
    public static TlWalletSdk getInstance() {
        // The check outside the lock avoids synchronizing on every call once the instance exists;
        // the repeated check inside stops two threads that both saw null from each building an
        // instance.
        if (instance == null) {
            synchronized (TlWalletSdk.class) {
                if (instance == null) {
                    instance = new TlWalletSdk();
                }
            }
        }
        return instance;
    }

    /**
     * 设置调试模式
     *
     * @param debug : true, 调试模式
     */
    public static void setDebugMode(boolean debug) {
        // ServerConfig.enabled is tied to the debug flag, so turning debug off also turns that
        // setting off.
        AppConfig.debugMode = debug;
        ServerConfig.enabled = AppConfig.debugMode;
    }


    /**
     * 设置域名地址
     *
     * @param test : true, 使用测试环境
     */
    public static void setEnvironmentTest(boolean test) {
        // Passing false does not switch back to a non-test environment; it only reapplies whatever
        // AppConfig.environment already holds.
        if (test) {
            AppConfig.environment = Environment2.TEST;
        }
        // initialize makes the same configure call, so a test environment chosen before initialize
        // carries through, and one chosen after it reconfigures ServerConfig at once.
        ServerConfig.configure(AppConfig.environment.testMode, AppConfig.environment.serverIndex, false);
    }


    /**
     * 生成定单的接口
     * @param orderParams
     * @param verifyDelegate
     */
    public static void getOrderReqParams(OrderParams orderParams, WalletVerifyDelegate verifyDelegate){
        // The spinner started here is dismissed by toActivity once verification succeeds, or by
        // the error paths in the callbacks.
        verifyDelegate.onStartLoading();
        ACTION_CODE = ACTION_CODE_GETORDERPARAMS;
        outOrderParams = orderParams;
        initVerifyConfig(verifyDelegate);//初始化验证配置
    }

    /**
     * 使用聚合支付参数生成订单而跳转到聚合支付页面
     * @param orderParams
     * @param verifyDelegate
     */
    public static void toCombinationPayActivity(OrderParams orderParams, WalletVerifyDelegate verifyDelegate){
        // ACTION_CODE is changed before the checks, so a call rejected below still leaves the
        // combination-pay code pending for a later verifyWallet.
        ACTION_CODE = ACTION_CODE_COMBINATION_PAY;
        // The amount is later passed through Long.parseLong in createOrderNoWithSign and in the
        // cashier bundle, so beyond being non-empty it must be a plain integer string; "12.50"
        // would throw NumberFormatException there.
        if (StringUtils2.isEmpty(orderParams.getAmount())){
            verifyDelegate.onError(ERROR_CODE_CLIENT,"付款金额不可为空");
            return;
        }
        // A sign is required only when the host supplies tokens itself; with openToken true the
        // order may go out with a null or empty SIGN.
        if (!AppConfig.openToken){
            if (StringUtils2.isEmpty(orderParams.getSign())){
                verifyDelegate.onError(ERROR_CODE_CLIENT,"sign不可为空");
                return;
            }
        }
        mOrderParams = orderParams;
        initVerifyConfig(verifyDelegate);//初始化验证配置
    }

    /**
     * 登录我的钱包
     *
     * @param verifyDelegate
     */
    public static void toMyWalletActivity(WalletVerifyDelegate verifyDelegate) {
        ACTION_CODE = ACTION_CODE_WALLET;
        initVerifyConfig(verifyDelegate);//初始化验证配置
    }

     /**
     * 登录我的钱包（B版）
     *
     * @param verifyDelegate
     */
    public static void toMyWalletBActivity(WalletVerifyDelegate verifyDelegate) {
        ACTION_CODE = ACTION_CODE_WALLET_B;
        initVerifyConfig(verifyDelegate);//初始化验证配置
    }

    /**
     * 跳转积分钱包首页
     * @param verifyDelegate
     */
    public static void toMyPointsWalletActivity(WalletVerifyDelegate verifyDelegate){
        ACTION_CODE = ACTION_CODE_WALLET_POINTS;
        initVerifyConfig(verifyDelegate);//初始化验证配置
    }

    /**
     * 跳转Tlk钱包主页
     * @param verifyDelegate
     */
    public static void toMyTlkWalletActivity(WalletVerifyDelegate verifyDelegate){
        ACTION_CODE = ACTION_CODE_WALLET_TLK;
        initVerifyConfig(verifyDelegate);//初始化验证配置
    }
    /**
     * 登录充值首页
     *
     * @param verifyDelegate
     */
    public static void toRechargeActivity(WalletVerifyDelegate verifyDelegate) {
        ACTION_CODE = ACTION_CODE_RECHARGE;
        initVerifyConfig(verifyDelegate);//初始化验证配置
    }

    /**
     * 登录二维码页面
     *
     * @param verifyDelegate
     */
    public static void toQrCodeActivity(WalletVerifyDelegate verifyDelegate) {
        // No ACTION_CODE is set here, so the QR target must already be stored, normally by calling
        // QrCodeVerification with the scanned address first.
        initVerifyConfig(verifyDelegate);//初始化验证配置
    }

    /**
     * 登录付款码页面
     *
     * @param verifyDelegate
     */
    public static void toPayMentCodeActivity(WalletVerifyDelegate verifyDelegate) {
        ACTION_CODE = ACTION_CODE_PAYMENT_CODE;
        initVerifyConfig(verifyDelegate);//初始化验证配置
    }

    /**
     * 初始化sdk
     * <p>应用程序Application初始化时使用
     *
     * @param application
     */
    public void initialize( Application application) {
        // The application context is kept instead of any Activity so the static field does not
        // hold a screen alive.
        mContext = application.getApplicationContext();
        // Applies the environment chosen so far, so setEnvironmentTest(true) should be called
        // before initialize or again after it.
        ServerConfig.configure(AppConfig.environment.testMode, AppConfig.environment.serverIndex, false);
        initNetWork(mContext);// 初始化网络框架
        SdkInitializer.init(mContext);
        configTitlebarView(mContext);
        initImageLoader(mContext);// 初始化图片加载框架
        initParams();
    }

    //初始化网络基本配置
    private void initNetWork(Context context) {
        //初始化Okhttp
        HttpsUtils.SSLParams sslSocketFactory = HttpsUtils.getSslSocketFactory(null, null, null);
        // One shared client is built with these timeouts and TLS parameters and registered with
        // OkHttp3Utils so later requests use it.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10000L, TimeUnit.SECONDS)
                .readTimeout(10000L, TimeUnit.SECONDS)
                .sslSocketFactory(sslSocketFactory.sSLSocketFactory, sslSocketFactory.trustManager)
                .build();
        OkHttp3Utils.initClient(okHttpClient);
    }

    //读取应用配置参数
    private void initParams() {
        // Any failure reading the manifest meta-data is logged and swallowed, leaving appId,
        // appKey and secretKey at their earlier values, so the SDK still starts but later requests
        // carry those values.
        try {
            AppConfig.appId = ManifestUtils.getMetaData("TLWALLET_APPID", mContext);
            AppConfig.appKey = ManifestUtils.getMetaData("TLWALLET_APPKEY", mContext);
            // The meta-data value is passed through ManifestUtils.decode before it is stored, so
            // the manifest holds the encoded form.
            AppConfig.secretKey = ManifestUtils.decode(ManifestUtils.getMetaData("TLWALLET_SECERTKEY", mContext));
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * 配置标题栏
     *
     * @param context
     */
    public void configTitlebarView(Context context) {
        // The layout and view ids are paired with these setters as written; keep that pairing when
        // editing activity_title_bar, because TitlebarView reads the ids back through this config.
        TitlebarView.TitlebarConfig config = new TitlebarView.TitlebarConfig();
        config.setLayoutId(R.layout.activity_title_bar);// title layout
        config.setBackgroundResId(R.id.ll_titlebar);
        config.setTextColorResId(R.id.btn_left);// back button id
        config.setTextSize(R.id.btn_right);// right button id
        config.setBackDrawableId(R.id.tv_name);// content name id
        // 50 dp is converted to pixels for the device, for example 150 px at density 3, so the bar
        // keeps the same physical height across screens.
        int height = DensityUtil2.dip2px(context, 50);
        config.setTitleHeight(height);
        TitlebarView.setConfig(config);
    }

    /**
     * 配置ImageLoader
     */
    protected void initImageLoader(Context context) {
        // The cache directory name is built from AppConfig.appId, so apps with different ids keep
        // separate image caches.
        File cacheDir = CacheDirUtils.getCacheDirectory(context, AppConfig.appId + "paysdk/imageCache");
        // The memory cache size below works out to 52,428,800 bytes, and the downloader receives
        // the two timeout values 5000 and 30000.
        ImageLoaderConfig config = new ImageLoaderConfig.Builder(context)
                // 并发加载数量
                .threadPoolSize(3)
                // 同时显示数量
                .displayThreadCount(3)
                .maxImageCount(5000000)
                // 图片尺寸计算规则
                .sizeCalculator(new ImageSizeCalculator())
                .keepAspectRatio()
                // 最大内存缓存 50M
                .memoryCacheSize(1024 * 1024 * 50)
                // 内存缓存策略
                .memoryCache(new ImageMemoryCache())
                .diskCacheLimit(100)
                // 磁盘缓存路径
                .diskCache(new ImageDiskCache(cacheDir))
                // 图片下载处理
                .imageDownloader(new ImageDownloaderFactory(context,5000, 30000))
                .build();

        // The loader is a process-wide singleton, so this config applies to every image load in
        // the SDK.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 设置支付方式参数
     *
     * @param rechargeOrder
     */
    public static void setPayTypeParams(PayTypeParams rechargeOrder) {
        // Stored globally in AppConfig for later screens; the facade itself does not read it.
        AppConfig.payTypeParams = rechargeOrder;
    }

    /**
     * 设置是否由SDK获取token
     *
     * @param openToken
     */
    public static void setOpenToken(boolean openToken) {
        // With openToken true, verifyWallet asks the server for a token instead of requiring one,
        // and the sign and token checks are skipped.
        AppConfig.openToken = openToken;
    }

    // The request code used when starting the combination pay activity.
    public static final int PAY_CODE_RESULT = 5;

    public static final int FUNCTION_CODE_PAY_SUCCESS = 0x103;
    /**
     * Passed as the first argument of onSuccess by handleData, so a host can tell an
     * order-parameter string from the plain SUCCESS_CODE_CLIENT callbacks.
     */
    public static final int FUNCTION_CODE_ORDER_PARAMS = 0x104;

    /**
     * 处理聚合支付返回结果
     */
    public static void handleCombinationPayResult(int requestCode, int resultCode, Intent result,
                                   WalletVerifyDelegate walletVerifyDelegate){
        // A cancelled result or a missing Intent is reported as a client error, while an OK result
        // with any requestCode other than PAY_CODE_RESULT is ignored without a callback.
        if (resultCode == Activity.RESULT_OK && result != null) {
            switch (requestCode) {
                case PAY_CODE_RESULT: // 收银台界面返回结果
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "10007");
                    // payAmount is read as a long with default 0 and turned into text, so a result
                    // carrying 1250 puts "1250" in the bundle and a missing extra puts "0".
                    bundle.putString("amount", result.getLongExtra("payAmount",0)+"");
                    String resultCode01 = result.getStringExtra("code");
                    // Only the exact code "0000" opens the state screen; any other value,
                    // including a missing code, goes to onError.
                    if ("0000".equals(resultCode01)) {
                        bundle.putString("state", "1");
                        // The state screen is started from mActivity, the activity given to
                        // verifyWallet, not necessarily the one receiving this result.
                        Intent intent = new Intent(mActivity, StateActivity.class);
                        intent.putExtras(bundle);
                        // 支付成功，跳转到支付成功页面
                       mActivity.startActivity(intent);
                    }else {
                            walletVerifyDelegate.onError(ERROR_CODE_CLIENT,"支付失败");
                    }
                    break;
            }
        }else{
            walletVerifyDelegate.onError(ERROR_CODE_CLIENT,"数据不可为空");
        }
    }

    /**
     * 初始化钱包验证
     * @param verityDelegate
     */
    private static void initVerifyConfig(WalletVerifyDelegate verityDelegate) {
        // Replaces any earlier delegate, so starting a second flow before the first finishes sends
        // the first flow's remaining callbacks to the new delegate.
        verifyDelegate = verityDelegate;
        // onLogin is the host's signal to call verifyWallet; nothing further happens until it
        // does.
        verityDelegate.onLogin();
    }

    /**
     * 验证钱包
     *
     * @param context
     * @param phoneNum：手机号
     * @param userId：商户用户id
     * @param token：口令
     */
    public static void verifyWallet(Activity context, String phoneNum, String userId,String token) {
        // Stored before validation so the asynchronous replies can use them, which means a
        // rejected call still overwrites the previous phone and user id.
        mActivity = context;
        mPhoneNum = phoneNum;
        mMerchanUserId = userId;
        if (StringUtils2.isEmpty(phoneNum)) {
            verifyDelegate.onError(ERROR_CODE_CLIENT, "电话不可为空");
            return;
        }
        if (StringUtils2.isEmpty(userId)) {
            verifyDelegate.onError(ERROR_CODE_CLIENT, "userId不可为空");
            return;
        }
        if (!AppConfig.openToken){
            if (StringUtils2.isEmpty(token)) {
                verifyDelegate.onError(ERROR_CODE_CLIENT, "token不可为空");
                return;
            }
        }
        //判断session是否存在，是否为同一个号码
        try {
            // If restoring fails the exception is only printed, and the check below runs on
            // whatever SessionCache holds.
            SessionCache.restoreSession();
            SecureHttpClient.getInstance().setSessionId(SessionCache.sessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cached session is reused only for the same phone with a non-empty sessionId;
        // userLoginName is dereferenced, so it must be non-null after restoreSession.
        if (!SessionCache.userLoginName.equals(phoneNum) || StringUtils2.isEmpty(SessionCache.sessionId)) {
            // The old session is cleared before any request so a login for a different phone never
            // carries the previous user's data.
            SessionCache.resetSession();
            verifyDelegate.onStartLoading();
            // In token mode the token request goes out first and its doGetToken reply calls
            // checkUser with the returned TOKE; otherwise the host's token is sent straight away.
            if (AppConfig.openToken) {
                //先获取一个token
                RequestParams requestParams = new RequestParams();
                requestParams.put("SHHYID", userId);
                requestParams.put("SHBH", AppConfig.appId);
                WalletApi.invoke1006_0004_04(mActivity, requestParams, new ActionResponseHandler(TlWalletSdk.getInstance(),"doGetToken"));
            } else {
                checkUser(context, token, phoneNum, userId);//执行登录操作
            }
        } else {
            //检测支付密码是否设置
            if (!SessionCache.payPasswordSet && !AppConfig.skipPayPasswordCheck) {
                Intent intent = new Intent(mActivity, SetPayPasswordActivity.class);
                mActivity.startActivity(intent);
            } else {
                //跳转
               toActivity(ACTION_CODE);
            }
        }
    }

    /**
     * 执行登录操作
     *
     * @param context
     * @param token
     * @param phoneNum
     * @param userId
     */
    private static void checkUser(Activity context, String token, String phoneNum, String userId) {
        // verifyWallet already checks both values, but this guard also covers the doGetToken path,
        // which calls in with the stored fields.
        if (!StringUtils2.isEmpty(phoneNum) && !StringUtils2.isEmpty(userId)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("SJHM", phoneNum);
            requestParams.put("TOKE", token);
            requestParams.put("SHHYID", userId);
            // The reply arrives in onActionCompleted under doCheckUser and is interpreted by
            // handleCheckUserResult.
            WalletApi.invoke1006_0004_01(context, requestParams, new ActionResponseHandler(TlWalletSdk.getInstance(),"doCheckUser"));
        } else {
            verifyDelegate.onError(ERROR_CODE_CLIENT, "用户身份验证失败，请重试");
        }

    }

    /**
     * 注销用户
     *
     * @param verifyDelegate
     */
    public static final void logoutUser(WalletVerifyDelegate verifyDelegate) {
        // The local session, the client's session id and the preferences are cleared before the
        // server call, so the user is signed out locally even if the logout request fails; such a
        // failure reaches onActionFailed as ERROR_CODE_SERVER.
        TlWalletSdk.verifyDelegate = verifyDelegate;
        SessionCache.resetSession();
        SecureHttpClient.getInstance().setSessionId("");
        PrefUtil.clear();
        WalletApi.logout(mContext, new ActionResponseHandler(TlWalletSdk.getInstance(),"logout"));
    }

    /**
     * 根据二维码地址判断二维码类型
     */
    public static boolean QrCodeVerification(String address){
        // Errors go through the stored delegate, so a flow must have set verifyDelegate before
        // this is called with an empty address.
        if (StringUtils2.isEmpty(address)) {
            verifyDelegate.onError(ERROR_CODE_CLIENT, "二维码不能为空！");
            return false;
        }
        boolean qrResult = false;
        Uri qrUri = Uri.parse(address);
        String qrScheme = qrUri.getScheme();
        String qrHost = qrUri.getHost();
        String qrPath = qrUri.getEncodedPath();
        // The scheme is compared without regard to case, so "HTTPS" and "https" are treated alike.
        boolean isHttp = "http".equalsIgnoreCase(qrScheme);
        boolean isHttps = "https".equalsIgnoreCase(qrScheme);
        // The first branch accepts only the listed merchant hosts, each with its own allowed
        // scheme, and selects the merchant page.
        if ((isHttp && "merchant-a.example".equalsIgnoreCase(qrHost))
                || (isHttps && "merchant-b.example".equalsIgnoreCase(qrHost))
                || ((isHttp || isHttps) && "merchant-test.example".equalsIgnoreCase(qrHost))) {
            //商家二维码
            ACTION_CODE = ACTION_CODE_QR_MERCHANT;
            qrResult = true;
        } else if (address.startsWith(AppConfig.qrBaseUrl+"/cqr/")
                || address.startsWith("http://transfer-test.example/cqr/")
                || ((isHttp || isHttps) && qrPath != null && qrPath.startsWith("/cqr/")
                    && (isQrHost(qrHost, "wallet.example") || isQrHost(qrHost, "cashier.example")))) {
            //个人二维码
            ACTION_CODE = ACTION_CODE_QR_TRANSFER;
            // The second branch accepts addresses under the configured QR base path, the listed
            // fixed prefix, or any host or subdomain of the two domains whose path starts with
            // /cqr/.
            qrResult = true;
        }
        // The address is stored only on a match; an unrecognised address returns false with no
        // delegate call and leaves both the earlier mQrAddress and ACTION_CODE in place.
        if (qrResult) {
            mQrAddress = address;
        }
        return qrResult;
    }

    /**
     * A host matches when it equals the domain or ends with a dot followed by the domain, after
     * lowercasing with Locale.US; a host that merely ends with the domain's letters, without the
     * dot, does not match.
     */
    private static boolean isQrHost(String host, String domain) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        return h.equals(domain) || h.endsWith("." + domain);
    }

    //请求成功回调
    @Override
    public void onActionCompleted(RequestParams result, String flag) {
        // Each flag is the string given to the ActionResponseHandler when the request was built; a
        // flag not listed here is ignored.
        if ("onCreateOrderNoWithSign".equals(flag)) {
            verifyDelegate.onDismissLoading();
            // Success is reported before the cashier opens, and the outcome of the payment itself
            // arrives later through handleCombinationPayResult.
            verifyDelegate.onSuccess(SUCCESS_CODE_CLIENT, "createOrderNo success");
            //跳转聚合支付页面
            Intent bundleIntent = new Intent(mActivity,CombinationPayActivity.class);
            Bundle bundle = new Bundle();
            // The order number, name and goods number come from the server reply; the amount and
            // order types come from the stored mOrderParams.
            String orderCode = result.getString("DDBH");
            bundle.putString("bundleKeyPayType",mOrderParams.getOrderType());
            bundle.putString("orderNo",orderCode);
            bundle.putString("orderName",result.getString("DDMC"));
            bundle.putString("tradeType",mOrderParams.getBusinessType());
            bundle.putString("subTrageType",mOrderParams.getSubBusinessType());
            bundle.putLong("payAmount",Long.parseLong(mOrderParams.getAmount()));
            bundle.putString("outSysid",AppConfig.merchantId);
            bundle.putString("goodsNo", result.getString("SPBH"));
            bundle.putInt("reqType",0);
            bundle.putBoolean("reqCode", true);
            bundleIntent.putExtras(bundle);
            // PAY_CODE_RESULT is the request code, so the host's onActivityResult should pass its
            // arguments to handleCombinationPayResult.
            mActivity.startActivityForResult(bundleIntent, PAY_CODE_RESULT);
        } else if ("doQueryFree".equals(flag)) {
            verifyDelegate.onSuccess(SUCCESS_CODE_CLIENT, "getAccountInfo success");
            //存储用户信息
            SessionCache.saveSecurityInfo(true, result);
            SessionCache.userLoginName = mPhoneNum;
            DensityUtil3.saveString(mActivity, "username", mPhoneNum);

            //检测支付密码是否设置
            if (!SessionCache.payPasswordSet) {
                Intent intent = new Intent(mActivity, SetPayPasswordActivity.class);
                mActivity.startActivity(intent);
            } else {
                //跳转页面
                toActivity(ACTION_CODE);
            }
        } else if("logout".equals(flag)){
            verifyDelegate.onSuccess(SUCCESS_CODE_CLIENT, "logout success");
        }else if ("doGetLoginInfo".equals(flag) ){
            // The session is reset and then saved again with the client's current session id added
            // to the reply, so stale fields from an earlier user do not remain.
            SessionCache.resetSession();
            result.put("sessionId", SecureHttpClient.getInstance().getSessionId());
            SessionCache.saveUserInfo(true, result);
            //填充用户数据
            doQueryFree();
        } else if ("doCheckUser".equals(flag)){
            // The stored phone and user id are used because the reply carries only the result and
            // the flag.
            handleCheckUserResult(mActivity,result,mPhoneNum,mMerchanUserId);
        } else if ("doGetToken".equals(flag)){
            boolean testMode = AppConfig.environment.testMode;
            String token;
                // The token arrives under TOKE and is passed to checkUser, continuing the chain
                // started in verifyWallet.
                token = result.getString("TOKE");
            //填充用户数据
            checkUser(mActivity,token,mPhoneNum,mMerchanUserId);
        }
    }

    /**
     * These lifecycle hooks are kept as empty overrides; all handling happens in onActionCompleted
     * and onActionFailed.
     */
    @Override
    @Deprecated
    public void onStartReq() {
    }

    @Override
    @Deprecated
    public void onFinishReq() {
    }

    @Deprecated
    public void onActionCancel(String flag) {
    }

    //请求失败回调
    @Override
    public void onActionFailed(RequestParams result, String flag) {
        // Every failure dismisses the loading state; flags without their own branch, such as
        // doCheckUser, doGetToken, doGetLoginInfo and logout, are reported as server errors with
        // the result's text, which is "null" when the result is null.
        if ("onCreateOrderNoWithSign".equals(flag)) {
            verifyDelegate.onDismissLoading();
            verifyDelegate.onError(ERROR_CODE_CLIENT,"生成订单失败");
        } else if ("doQueryFree".equals(flag)) {
            verifyDelegate.onDismissLoading();
            verifyDelegate.onError(ERROR_CODE_CLIENT,"获取用户信息失败");
        }else {
            verifyDelegate.onDismissLoading();
            verifyDelegate.onError(ERROR_CODE_SERVER,result + "");
        }
    }

    /**
     * 是否需要联系客服
     */
    public static void setContactServiceOpen(boolean openContact){
        AppConfig.contactServiceOpen = openContact;
    }

    /**
     * Stored in AppConfig for later screens; the facade does not read it.
     */
    public static void setMapCityName(String name){
        AppConfig.mapCityName = name;
    }

    /**
     * 是否显示CPP购买卡片
     */
    public static void setCppShow(boolean cppShow){
        AppConfig.cppShow = cppShow;
    }

    /**
     * Uses the userId that handleCheckUserResult has just stored; the reply continues at
     * doGetLoginInfo.
     */
    private static void getLoginInfo(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", SessionCache.userId);
        WalletApi.queryLoggedUserInfo(mActivity, requestParams, new ActionResponseHandler(TlWalletSdk.getInstance(),"doGetLoginInfo"));
    }

    //查询用户信息
    private static void doQueryFree() {
        // Sends the stored user id and first-login flag under YHBH and SFSC; the reply continues
        // at doQueryFree.
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.userId);
        requestParams.put("SFSC", SessionCache.isFirstLogin);
        WalletApi.invoke1006_0004_11(mActivity, requestParams, new ActionResponseHandler(TlWalletSdk.getInstance(),"doQueryFree"));
    }

    /**
     * 检测用户身份
     *
     * @param activity
     * @param result
     * @param phoneNum
     * @param userId
     */
    private static void handleCheckUserResult(Activity activity, RequestParams result, String phoneNum, String userId) {
        // In test mode only YZDXM decides the branch; otherwise JYJG is checked first and YZDXM
        // only inside its "5406" case.
        boolean testMode = AppConfig.environment.testMode;
        //联调模式
        if (testMode) {
            //注册用户
            if ("1".equals(result.getString("YZDXM"))) {
                SessionCache.isRegisteredUser = false;
                //支付密码是否设置
                String zFMM = result.getString("ZFMM");
                if (!StringUtils2.isEmpty(zFMM)) {
                    if (zFMM.equals("0")) {
                        //未设置支付密码
                        SessionCache.payPasswordSet = false;
                    } else if (zFMM.equals("1")) {
                        //设置支付密码
                        SessionCache.payPasswordSet = true;
                    }
                } else {
                    // A missing ZFMM counts as a password being set; a value other than "0" or "1"
                    // leaves the previous flag unchanged, and so does a missing or unknown SFYZ.
                    SessionCache.payPasswordSet = true;
                }
                //实名信息
                String sFYZ = result.getString("SFYZ");
                if (!StringUtils2.isEmpty(sFYZ)) {
                    if ("1".equals(sFYZ)) {
                        SessionCache.authenticated = true;
                    } else if ("0".equals(sFYZ)) {
                        SessionCache.authenticated = false;
                    }
                }
                //跳转到注册页面
                verifyDelegate.onDismissLoading();
                TlRegisterActivity.start(activity, phoneNum, userId);
                return;
            } else if ("0".equals(result.getString("YZDXM"))) {
                //登录用户
                SessionCache.isRegisteredUser = true;
                //持久化Session信息
                if (!StringUtils2.isEmpty(result.getString("YHBH"))) {
                    SessionCache.userId = result.getString("YHBH");
                    result.put("sessionId", SecureHttpClient.getInstance().getSessionId());
                    SessionCache.saveUserInfo(true, result);
                }
                //支付密码是否设置
                String zFMM = result.getString("ZFMM");
                if (!StringUtils2.isEmpty(zFMM)) {
                    if (zFMM.equals("0")) {
                        //未设置支付密码
                        SessionCache.payPasswordSet = false;
                    } else if (zFMM.equals("1")) {
                        //设置支付密码
                        SessionCache.payPasswordSet = true;
                    }
                } else {
                    SessionCache.payPasswordSet = true;
                }
                //实名信息
                String sFYZ = result.getString("SFYZ");
                if (!StringUtils2.isEmpty(sFYZ)) {
                    if ("1".equals(sFYZ)) {
                        SessionCache.authenticated = true;
                    } else if ("0".equals(sFYZ)) {
                        SessionCache.authenticated = false;
                    }
                }
                if (SessionCache.payPasswordSet) {
                    boolean verified = SessionCache.authenticated;
                }
                // userId is overwritten with YHBH even when that value is empty, unlike the
                // guarded save above it.
                SessionCache.userId = result.getString("YHBH");
            } else {
                // Any other YZDXM value leaves the flow with no delegate callback and no further
                // request.
                return;
            }
        } else {
            // This JYJG value shows a toast and also reports the same message through onError.
            if ("cp5006".equals(result.getString("JYJG"))) {
                Toast.makeText(mContext, "账号绑定关系异常，请联系客服", Toast.LENGTH_SHORT).show();
                verifyDelegate.onDismissLoading();
                verifyDelegate.onError(ERROR_CODE_SERVER, "账号绑定关系异常，请联系客服");
                return;
            }
            // Same handling as test mode, except that an existing user is accepted only when a pay
            // password is set and authenticated is true.
            if ("5406".equals(result.getString("JYJG"))) {
                //注册用户
                if ("1".equals(result.getString("YZDXM"))) {
                    SessionCache.isRegisteredUser = false;
                    //支付密码是否设置
                    String zFMM = result.getString("ZFMM");
                    if (!StringUtils2.isEmpty(zFMM)) {
                        if (zFMM.equals("0")) {
                            //未设置支付密码
                            SessionCache.payPasswordSet = false;
                        } else if (zFMM.equals("1")) {
                            //设置支付密码
                            SessionCache.payPasswordSet = true;
                        }
                    } else {
                        SessionCache.payPasswordSet = true;
                    }
                    //实名信息
                    String sFYZ = result.getString("SFYZ");
                    if (!StringUtils2.isEmpty(sFYZ)) {
                        if ("1".equals(sFYZ)) {
                            SessionCache.authenticated = true;
                        } else if ("0".equals(sFYZ)) {
                            SessionCache.authenticated = false;
                        }
                    }
                    //跳转到注册页面
                    verifyDelegate.onDismissLoading();
                    TlRegisterActivity.start(activity, phoneNum, userId);
                    return;
                } else if ("0".equals(result.getString("YZDXM"))) {
                    //登录用户
                    SessionCache.isRegisteredUser = true;
                    //持久化Session信息
                    if (!StringUtils2.isEmpty(result.getString("YHBH"))) {
                        SessionCache.userId = result.getString("YHBH");
                        result.put("sessionId", SecureHttpClient.getInstance().getSessionId());
                        SessionCache.saveUserInfo(true, result);
                    }
                    //支付密码是否设置
                    String zFMM = result.getString("ZFMM");
                    if (!StringUtils2.isEmpty(zFMM)) {
                        if (zFMM.equals("0")) {
                            //未设置支付密码
                            SessionCache.payPasswordSet = false;
                        } else if (zFMM.equals("1")) {
                            //设置支付密码
                            SessionCache.payPasswordSet = true;
                        }
                    } else {
                        SessionCache.payPasswordSet = true;
                    }
                    //实名信息
                    String sFYZ = result.getString("SFYZ");
                    if (!StringUtils2.isEmpty(sFYZ)) {
                        if ("1".equals(sFYZ)) {
                            SessionCache.authenticated = true;
                        } else if ("0".equals(sFYZ)) {
                            SessionCache.authenticated = false;
                        }
                    }
                    //校验失败
                    if (!SessionCache.payPasswordSet || !SessionCache.authenticated) {
                        verifyDelegate.onDismissLoading();
                        verifyDelegate.onError(ERROR_CODE_CLIENT,"用户身份验证失败，请重试");
                        return;
                    }
                    SessionCache.userId = result.getString("YHBH");
                } else {
                    return;
                }
            } else if ("0000".equals(result.getString("JYJG"))) {
                SessionCache.userId = result.getString("YHBH");
                SessionCache.isRegisteredUser = true;
                //支付密码是否设置
                String zFMM = result.getString("ZFMM");
                if (!StringUtils2.isEmpty(zFMM)) {
                    if (zFMM.equals("0")) {
                        //未设置支付密码
                        SessionCache.payPasswordSet = false;
                    } else if (zFMM.equals("1")) {
                        //设置支付密码
                        SessionCache.payPasswordSet = true;
                    }
                } else {
                    SessionCache.payPasswordSet = true;
                }
                SessionCache.authenticated = false;
                if (!SessionCache.payPasswordSet) {
                    verifyDelegate.onDismissLoading();
                    Intent intent2 = new Intent(activity, SetPayPasswordActivity.class);
                    activity.startActivity(intent2);//校验失败
                    return;
                }
            } else {
                // Any other JYJG is passed to onError as a server error with the result's text.
                verifyDelegate.onDismissLoading();
                verifyDelegate.onError(ERROR_CODE_SERVER, result + "");
                return;
            }
        }
        //查询用户信息
        getLoginInfo();// 需要登录，先填充用户数据
    }

    /**
     * Builds the text for getOrderReqParams with no request: with appId "A1", order id "O1",
     * loginName "N", merchant "M", amount "0100" and timestamp "T" it starts
     * "A1SHDD=O1&SJHM=N&SHBH=M&DDJE=100&TJSJ=T", then adds the types and optional fields, and ends
     * with "T" again; the amount goes through Long.parseLong, which drops the leading zero.
     */
    private static void handleData(OrderParams orderParams) {
        outTimeStamp = orderParams.getTimestamp();
        StringBuilder params = new StringBuilder();
        params.append(AppConfig.appId);
        // The merchant id is stored globally here and later used by createOrderNoWithSign and as
        // outSysid in the cashier bundle.
        AppConfig.merchantId = orderParams.getMerchantId();
        if (!StringUtils2.isEmpty(orderParams.getOrderId())){
            params.append("SHDD="+orderParams.getOrderId());
        }
        params.append("&SJHM="+SessionCache.loginName+"&SHBH="+ AppConfig.merchantId+ "&DDJE="+Long.parseLong(orderParams.getAmount())+
                "&TJSJ="+outTimeStamp);
        if (!StringUtils2.isEmpty(orderParams.getRemarks())){
            params.append("&JYBZ="+orderParams.getRemarks());
        }
        params.append("&DDLX="+ orderParams.getOrderType() +"&YWLX="+ orderParams.getBusinessType() +
                "&YWZL="+orderParams.getSubBusinessType());
        if (!StringUtils2.isEmpty(orderParams.getProductName())){
            params.append("&CPMS="+orderParams.getProductName());
        }
        if (!StringUtils2.isEmpty(orderParams.getClientCallBackAddress())){
            params.append("&QTDZ="+orderParams.getClientCallBackAddress());
        }
        if (!StringUtils2.isEmpty(orderParams.getSeverCallBackAddress())){
            params.append("&HTDZ="+orderParams.getSeverCallBackAddress());
        }
        params.append(outTimeStamp);
        // The built string goes back through onSuccess with FUNCTION_CODE_ORDER_PARAMS rather than
        // a success code.
        verifyDelegate.onSuccess(FUNCTION_CODE_ORDER_PARAMS,params+"");
    }

    /**
     * 生成订单
     */
    public static void createOrderNoWithSign() {
        // Reads mOrderParams, so toCombinationPayActivity must have stored it; the merchant id and
        // timestamp come from AppConfig and outTimeStamp.
        verifyDelegate.onStartLoading();
            //进行网络请求
            RequestParams requestParams = new RequestParams();
            if (!StringUtils2.isEmpty(mOrderParams.getOrderId())){
                requestParams.put("SHDD", mOrderParams.getOrderId());
            }
            requestParams.put("SJHM", SessionCache.loginName);
            requestParams.put("SHBH", AppConfig.merchantId);
            // Same parse as in the reply handler: a non-integer amount throws here before any
            // request is sent.
            requestParams.putLong("DDJE", Long.parseLong(mOrderParams.getAmount()));
            requestParams.put("TJSJ", outTimeStamp);
            // QDLB is added only when a server push version is given; its value is fixed
            // regardless of that version.
            if (!StringUtils2.isEmpty(mOrderParams.getServerPushVersion())){
                requestParams.put("QDLB", "08");
            }
            if (!StringUtils2.isEmpty(mOrderParams.getRemarks())){
                requestParams.put("JYBZ", mOrderParams.getRemarks());
            }
            requestParams.put("DDLX", mOrderParams.getOrderType());
            requestParams.put("YWLX", mOrderParams.getBusinessType());
            requestParams.put("YWZL", mOrderParams.getSubBusinessType());
            if (!StringUtils2.isEmpty(mOrderParams.getProductName())){
                requestParams.put("CPMS", mOrderParams.getProductName());
            }
            if (!StringUtils2.isEmpty(mOrderParams.getClientCallBackAddress())){
                requestParams.put("QTDZ", mOrderParams.getClientCallBackAddress());
            }
            if (!StringUtils2.isEmpty(mOrderParams.getSeverCallBackAddress())){
                requestParams.put("HTDZ", mOrderParams.getSeverCallBackAddress());
            }
            requestParams.put("SIGN", mOrderParams.getSign());
            // The reply continues at onCreateOrderNoWithSign, which opens the cashier, or at
            // onActionFailed with "生成订单失败".
            WalletApi.invoke1006_0001_10(mActivity, requestParams, new ActionResponseHandler(TlWalletSdk.getInstance(),"onCreateOrderNoWithSign"));
    }

    /**
     * 注册微信支付参数
     * @param sdkWXPayParams
     */
    public void registerWxPay(TlWxPayParams sdkWXPayParams){
        // Stored in AppConfig; the facade does not read it.
        AppConfig.wxPayParams = sdkWXPayParams;
    }

    /**
     * 设置公用button样式
     */
    public void setCommonBtnBg(Button button, Context context){
        // 0 stands for "not set", so only a non-zero background id or text size is applied and the
        // button keeps its own style otherwise.
        if (AppConfig.resourceParams != null){
            if (AppConfig.resourceParams.getCommonBtnBgId() != 0){
                button.setBackground(context.getResources().getDrawable(AppConfig.resourceParams.getCommonBtnBgId()));
            }
            if (AppConfig.resourceParams.getCommonBtnTextSize() != 0){
                button.setTextSize(AppConfig.resourceParams.getCommonBtnTextUnit(),AppConfig.resourceParams.getCommonBtnTextSize());
            }
        }
    }
    /**
     * 设置资源参数
     * @param resourceParams
     */
    public void setResourceParams(ResourceParams resourceParams){
        // Read by setCommonBtnBg; passing null turns that styling off.
        AppConfig.resourceParams = resourceParams;
    }

    /**
     * These codes are the first argument of onError and onSuccess, letting the host tell local
     * validation failures from server-reported ones.
     */
    public static final int ERROR_CODE_CLIENT = 0X001;
    public static final int ERROR_CODE_SERVER = 0X002;
    public static final int SUCCESS_CODE_SERVER = 0X003;
    public static final int SUCCESS_CODE_CLIENT = 0X004;
    public static final int ERROR_TOKEN_INVAILED_CODE = 0X006;
    public static final String MSG_TOKEN_INVAILED = "token失效";

    /**
     * 跳转页面
     */
    public static void toActivity(int code){
        // toActivity is public and may be called before any flow has set a delegate, hence the
        // null check.
        if (verifyDelegate!=null){
            verifyDelegate.onDismissLoading();
        }
        //跳转钱包首页
        if (code == ACTION_CODE_WALLET){
            Intent intent = new Intent(mActivity, MyWalletActivity.class);
            mActivity.startActivity(intent);
        } else if (code == ACTION_CODE_WALLET_B) {
            Intent intent2 = new Intent(mActivity, MyWalletBActivity.class);
            mActivity.startActivity(intent2);
        } else if (code == ACTION_CODE_WALLET_TLK) {
            Intent intent2 = new Intent(mActivity, MyTlkWalletActivity.class);
            mActivity.startActivity(intent2);
        } else if (code == ACTION_CODE_WALLET_POINTS){
            Intent intent = new Intent(mActivity,MyPointsWalletActivity.class);
            mActivity.startActivity(intent);
        }
        else if (code == ACTION_CODE_RECHARGE) {
            //跳转充值首页（输入充值金额）
            Intent intent2 = new Intent(mActivity, RechargeActivityNew.class);
            mActivity.startActivity(intent2);
        }
        else if (code == ACTION_CODE_PAYMENT_CODE) {
            // Both the stored preference and the in-memory flag are cleared, undoing the union-pay
            // style that toCustomActivity sets for LIFE0017.
            PrefUtil.putBoolean("PAYCODE_CHOOSE_UNIONPAY_STYLE",false);
            AppConfig.unionPayStyle = false;
            //跳转付款码首页
            if ((SessionCache.loginPasswordSet && PrefUtil.getBoolean("paycodeFirstAndFree", true))
                    || (!SessionCache.loginPasswordSet && PrefUtil.getBoolean("paycodeFirstAndNofree" + SessionCache.userLoginName, true))) {
                PayPasswordActivity.start(mActivity);
            } else {
                PayCodeActivity.start(mActivity);
            }
        }
        else if (code == ACTION_CODE_QR_MERCHANT) {
            //商户二维码
            MerchantWebActivity.openWithSysId(mActivity, AppConfig.merchantSysId, mQrAddress, "");
        }
        else if (code == ACTION_CODE_COMBINATION_PAY) {
            //生成订单后跳转聚合支付
            createOrderNoWithSign();
        }
        else if (code == ACTION_CODE_QR_TRANSFER) {

            // QrCodeVerification picks this code only for addresses containing "/cqr/", so the
            // uuid is everything after its first occurrence; for example, an address ending in
            // "/cqr/abc123" yields "abc123".
            String uuid = mQrAddress.substring(mQrAddress.indexOf("/cqr/") + 5);
            Bundle bundle = new Bundle();
            bundle.putString("uuid", uuid);
            Intent intent = new Intent(mActivity, TransToAccountActivity.class);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }else if (code == ACTION_CODE_GETORDERPARAMS){
            // No screen opens here; the built order string is returned through the delegate.
            handleData(outOrderParams);
        } else if (code == ACTION_CODE_WALLET_C){
            // Only the presenter's constructor runs here; no reference to it is kept.
            new WalletHomePresenter(mActivity,verifyDelegate,mFunctionCode,mSubFunctionCode);
        }

    }

    /**
     * 跳转到了自定义界面
     */
    public static void toCustomActivity(String functionCode, String subFunctionCode, WalletVerifyDelegate verifyDelegate){
        // The codes are stored before validation, so a rejected call still replaces the earlier
        // values.
        mFunctionCode = functionCode;
        mSubFunctionCode = subFunctionCode;
        if (StringUtils2.isEmpty(functionCode)){
            verifyDelegate.onError(ERROR_CODE_CLIENT,"功能代码不可为空");
            return;
        }
        if (StringUtils2.isEmpty(mSubFunctionCode)){
            verifyDelegate.onError(ERROR_CODE_CLIENT,"子功能代码不可为空");
            return;
        }
        // Only this exact function code switches on union-pay style and hides the CPP card.
        if (functionCode.equals("LIFE0017")){
            AppConfig.unionPayStyle = true;
            AppConfig.cppShow = false;
        }
        // The custom target is set only after both codes pass, so a rejected call leaves the
        // earlier ACTION_CODE in place.
        ACTION_CODE = ACTION_CODE_WALLET_C;
        initVerifyConfig(verifyDelegate);
    }
}
