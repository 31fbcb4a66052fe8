/*
 * Shows an HTML page in a WebView under the app title bar, chosen by an integer type that callers
 * put in the Intent through start or startWithUrl. init configures the WebView and title bar
 * buttons, then resolves the type with getAgreementUrl and loads the result, or shows a toast when
 * it is null. A WebViewClient logs page starts, cancels loads that hit SSL errors and intercepts
 * two kinds of link, while a WebChromeClient drives the progress bar and copies the page title
 * into the title bar. The left button and the back key both step back through WebView history
 * before closing the screen.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.AdjustResizer;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.web.DownloadHandler;
import com.evvinia.sdkwallet.web.WebViewConfigurator;

/**
 * h5页面
 */
public class AgreementH5Activity extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    /**
     * Log tag for the page-start, SSL and link-interception messages written by the WebView
     * callbacks.
     */
    private static final String TAG = AgreementH5Activity.class.getSimpleName();

    /**
     * Assigned in init; onClick and onBackPressed read it to decide between going back in history
     * and finishing.
     */
    private WebView webView;
    /**
     * Shown and updated by the WebChromeClient while a page loads, hidden when progress reaches
     * 100.
     */
    private ProgressBar progressBar;


    /**
     * Puts only the type in the Intent, so types 10010, 10022 and 10023, which read the "url"
     * extra, resolve to null and end in the error toast.
     */
    public static void start(Context activity,int agreementType) {

        Intent intent = new Intent(activity, AgreementH5Activity.class);
        intent.putExtra("agreementType", agreementType);
        activity.startActivity(intent);
    }

    /**
     * The "url" extra is read only for types 10010, 10022 and 10023; every other type ignores it
     * and uses its own fixed address.
     */
    public static void startWithUrl(Context activity,int agreementType,String url) {

        Intent intent = new Intent(activity, AgreementH5Activity.class);
        intent.putExtra("agreementType", agreementType);
        intent.putExtra("url", url);

        activity.startActivity(intent);
    }

    @Override
    public void setLayout() {
        // Inflates the layout with the title flag; init later finds the WebView, the progress bar
        // and the title bar buttons in this layout.
        setContentView(R.layout.activity_merchant_web, FLAG_TITLE_LINEARLAYOUT);
    }

    // 根据协议类型返回页面地址，测试环境下部分类型使用内网地址
    private String getAgreementUrl(){
        // When the extra is missing the default 99999 matches no case, so the method falls through
        // to the default branch and returns null.
        int agreementType = getIntent().getIntExtra("agreementType",99999);

        // The initial empty string is returned unchanged only when a case below leaves url
        // unassigned.
        String url = "";
        switch (agreementType){
            case 10002:
                // AppConfig.environment.testMode chooses the test host or the production host;
                // most cases below follow this same two-branch pattern.
                if (AppConfig.environment.testMode){
                    url = "http://192.168.103.67/ets/html/payment/agreement/tlwallet/tranbankAgree.html";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/tranbankAgree.html";
                }
                break;
            case 10003:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.103.67/ets/html/payment/agreement/tlwallet/payAgree.html";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/payAgree.html";
                }
                break;
            case 10004:
                if (AppConfig.environment.testMode){
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/serviceAgree.html";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/serviceAgree.html";
                }
                break;
            case 10005:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.11.147/ets/html/tlwallet/tlqb.html";
                }else {
                    url = "https://checkout.example/ets/html/tlwallet/tlqb.html";
                }
                break;

            case 10006:
                // Types 10006 and 10007 use one fixed address whatever the environment.
                url = "https://wallet.example/huodong/ljhb.html";
                break;

            case 10007:
                url = "https://wallet.example/invite/rule.html";
                break;

            case 10008:
                if (AppConfig.environment.testMode){
                    // The session's user id and login name are appended as the recommendUuid and
                    // name query parameters as they are, with no encoding step in this code.
                    url = "http://203.0.113.10:23603/service/gateway/api/happyYearStep1.jsp?recommendUuid=" + SessionCache.userId + "&name=" + SessionCache.userLoginName;
                }else {
                    url = "https://wallet.example/service/gateway/api/happyYearStep1.jsp?recommendUuid=" + SessionCache.userId + "&name=" + SessionCache.userLoginName;
                }
                break;
            case 10009:
                if (AppConfig.environment.testMode){
                    url = "http://203.0.113.10:23603/service/gateway/api/base/allbusAgree.jsp";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/allbusAgree.html";
                }
                break;
            case 10010:
            // These three types share one branch that returns the caller's "url" extra, which is
            // null when the activity was started without it.
            case 10022:
            case 10023:
                url = getIntent().getStringExtra("url");
                break;
            case 10011:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.103.67/ets/html/payment/agreement/tlwallet/paycodeusebook.html";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/paycodeusebook.html";
                }
                break;
            case 10012:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.103.67/ets/html/payment/agreement/tlwallet/bank/constructionBankAgreement.html";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/bank/constructionBankAgreement.html";
                }
                break;
            case 10013:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.103.67/ets/html/payment/agreement/tlwallet/kpxy.html";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/kpxy.html";
                }
                break;
            case 10014:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.103.67/ets/html/payment/agreement/tlwallet/bank/merchantsBankAgreement.html";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/bank/merchantsBankAgreement.html";
                }
                break;
            case 10015:
                // Loads a page bundled in the APK's assets folder, so this type needs no network
                // host.
                url = "file:///android_asset/oil_recharge_error_hint.html";
                break;
            case 10016:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.103.67/ets/html/payment/agreement/tlwallet/bank/chinaBankAgreement.html";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/bank/chinaBankAgreement.html";
                }
                break;
            case 10017:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.103.67/ets/html/payment/agreement/tlwallet/bank/agriculturalBankAgreement.html";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/bank/agriculturalBankAgreement.html";
                }
                break;
            case 10018:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.14.25:9194/AllH5/xlb/helpCenterQ.html";
                }else {
                    url = "https://promo.example/AllH5/xlb/helpCenterQ.html";
                }
                break;

            case 10019:
                if (AppConfig.environment.testMode){
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/bank/xinlibaoAgreement.html";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/bank/xinlibaoAgreement.html";
                }
                break;
            case 10020:
                if (AppConfig.environment.testMode){
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/bank/shanghaiBankAgreement.html";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/bank/shanghaiBankAgreement.html";
                }
                break;
            case 10021:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.103.67/ets/html/payment/agreement/tlwallet/bank/huaxiaBankAgreement.html";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/bank/huaxiaBankAgreement.html";
                }
                break;
            case 10024:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.11.147/ets/html/payment/agreement/tlwallet/bank/licaibaoAgreement.html";
                }else {
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/bank/licaibaoAgreement.html";
                }
                break;
            case 10025:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.12.121/ets/html/tlwallet/lcb/20170928FAQ1.html";
                }else {
                    url = "https://wallet.example/ets/html/tlwallet/lcb/20170928FAQ1.html";
                }
                break;
            case 10026:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.12.121/ets/html/tlwallet/lcb/20170928FAQ2.html";
                }else {
                    url = "https://wallet.example/ets/html/tlwallet/lcb/20170928FAQ2.html";
                }
                break;
            case 10027:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.12.121/ets/html/tlwallet/lcb/share1.html";
                }else {
                    url = "https://wallet.example/ets/html/tlwallet/lcb/share1.html";
                }
                break;
            case 10028:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.12.121/ets/html/tlwallet/lcb/share2.html";
                }else {
                    url = "https://wallet.example/ets/html/tlwallet/lcb/share2.html";
                }
                break;
            case 10029:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.12.121/ets/html/tlwallet/lcb/share3.html";
                }else {
                    url = "https://wallet.example/ets/html/tlwallet/lcb/share3.html";
                }
                break;
            case 10030:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.12.121/ets/html/tlwallet/lccptg/productDes.html";
                }else {
                    url = "https:/wallet.example/ets/html/tlwallet/lccptg/productDes.html";
                }
                break;
            case 10031:
                if (AppConfig.environment.testMode){
                    url = "http://192.168.12.121/ets/html/tlwallet/lccptg/fljf.html";
                }else {
                    url = "https://wallet.example/ets/html/tlwallet/lccptg/fljf.html";
                }
                break;
            case 10032:
                if (AppConfig.environment.testMode){
                    url = "http://staging.example/ets/html/payment/agreement/tlwallet/repayAgreement.html";
                }else {
                    url = "https://wallet.example/ets/html/payment/agreement/tlwallet/repayAgreement.html";
                }
                break;
            case 10033:
                if (AppConfig.environment.testMode){
                    url = "http://staging.example/ets/html/tlwallet/question/question.html ";
                }else {
                    url = "https://wallet.example/ets/html/tlwallet/question/question.html";
                }
                break;
            // In test mode this type keeps the initial empty string rather than null, so init
            // still calls loadUrl instead of showing the error toast.
            case 10034:
                // 测试环境下不设置地址
                if (!AppConfig.environment.testMode){
                    url = "https://wallet.example/ets/out/TLwallet/20180823/xieyi.html";
                }
                break;
            // Works like 10034: outside test mode it sets the address, and in test mode it returns
            // the empty string.
            case 10037:
                // 测试环境下不设置地址
                if (!AppConfig.environment.testMode){
                    url = "https://checkout.example/ets/html/payment/agreement/tlwallet/paycodeusebook2.html";
                }
                break;
            case 10038:
                if (AppConfig.environment.testMode){
                    url = "http://staging.example/ets/html/tlwallet/unionpay/index.html";
                }else {
                    url = "https://wallet.example/ets/html/tlwallet/unionpay/index.html";
                }
                break;
            case 10039:
                // Fixed address whatever the environment.
                url = "https://wallet.example/ets/html/payment/agreement/tlwallet/payServiceAgreeback.html";
                break;
            default:
                // Any type not listed yields null, which init reports with a toast instead of
                // loading anything.
                url = null;
                break;
        }

        return url;
    }

    @Override
    public void init() {

        // With no Intent there is no type to resolve, so the screen closes and returns before any
        // view lookup or WebView setup.
        if(getIntent()==null){
            showShortToast("获取数据为空");
            finish();
            return;
        }

        AdjustResizer.assistActivity(this);

        webView = (WebView)findViewById(R.id.pwv_merchant_web);
        progressBar = (ProgressBar)findViewById(R.id.pb_web);

        // The shared configurator runs first, so the user agent read on the next line already
        // holds its settings and the app id suffix is appended to that value.
        WebViewConfigurator.configure(mActivity,webView);
        String agent = webView.getSettings().getUserAgentString();
        // 设置自定义的appId
        webView.getSettings().setUserAgentString(agent + "/appId/com.evvinia.tonglianqianbao");
        // JavaScript is enabled here after the shared configuration, so the loaded pages can run
        // scripts whatever the configurator set.
        webView.getSettings().setJavaScriptEnabled(true);


        // Download links the WebView cannot show are handed to DownloadHandler, which receives
        // this activity.
        webView.setDownloadListener(new DownloadHandler(this));



        // The left button shares onClick, which goes back in WebView history before finishing.
        getTitlebarView().getLeftBtn().setOnClickListener(this);

        Button rightBtn = getTitlebarView().getRightBtn();
        // The cast assumes the title bar's right button sits in a RelativeLayout; any other parent
        // type would throw ClassCastException here.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) rightBtn.getLayoutParams();

        params.height=RelativeLayout.LayoutParams.MATCH_PARENT;
        params.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
        rightBtn.setLayoutParams(params);
        // The right button is turned into a visible close button that finishes the screen at once,
        // whatever the history.
        rightBtn.setText("关闭");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        // A null URL means the type was unknown or a URL-based type came without its extra; the
        // page stays blank and only a toast is shown.
        String url = getAgreementUrl();
        if(url!=null){
            webView.loadUrl(url);//加载url
        }else{
            showShortToast("获取页面协议错误");
        }

        // Custom client that cancels loads with SSL errors and intercepts two URL patterns before
        // the WebView navigates.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                Log.i(TAG, "==================webview url ---> "+url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling stops the load on any certificate error, so pages with a bad
				// certificate are never shown.
				handler.cancel();
				Log.i(TAG, "https证书校验失败");
			}

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "shouldOverrideUrlLoading--->url = " + url);


                // Any URL containing this marker closes the screen; returning true stops the
                // WebView from trying to load the custom scheme itself.
                if(url.contains("walletapp://goback.html")){//返回上一层页面
                    finish();
                    return true;

                }else if(url.contains("http://portal.example/")){
                    // Links to this portal host are consumed by returning true, so the WebView
                    // stays on the current page.
                    Uri uri = Uri.parse(url);

                    String payerName = SessionCache.userId;

                    String securityKey = uri.getQueryParameter("context");
                    String backUrl = uri.getQueryParameter("name");

                    return true;
                }else{
                    // All other URLs keep the default WebViewClient behaviour.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        // The progress callbacks toggle the progress bar, and the title callback copies the page
        // title into the title bar.
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //当进度变化为100 隐藏progressBar
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    // A bar hidden after an earlier page reached 100 is shown again when a new
                    // load starts, for example when a link click reports 10.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.i(TAG, "h5 title is --->"+title);
                if (title != null) {
                    // Titles over 10 characters shrink the title text to size 14; nothing here
                    // restores the size for a later, shorter title.
                    if (title.length() > 10) {
                        getTitlebarView().getTitleView().setTextSize(14);
                    }
                }

                // A null or empty page title clears the title bar text instead of leaving the
                // previous title.
                getTitlebarView().setTitle(StringUtils2.isEmpty(title) ? "" : title);
            }
        });


    }


    @Override
    public void onClick(View v) {
        // The left button steps back one history entry while there is one and closes only on the
        // first page; the right button always closes.
        int id = v.getId();
        if (id == R.id.btn_left) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.btn_right) {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // The hardware back key mirrors the left button: go back in WebView history if possible,
        // else finish.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onStartReq() {

    }

    @Override
    public void onActionCompleted(RequestParams requestParams, String action) {

    }

    @Override
    public void onActionFailed(RequestParams requestParams, String action) {
        if("doRecordShareInfo".equals(action)){
        }
    }

    @Override
    public void onFinishReq() {

    }
}
