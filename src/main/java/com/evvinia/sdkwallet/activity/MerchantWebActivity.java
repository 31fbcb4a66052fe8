/*
 * Hosts a WebView for merchant and service pages that loads the URL passed in the serverUrl extra;
 * the static open helpers put optional extras (sysId, serviceCode, title, params) into the
 * launching intent. The page calls back through a JavaScript object whose getUserInfo returns
 * session and intent data as JSON, but only while the current page shares scheme, host and port
 * with serverUrl. Calling goBack or navigating to the goback marker closes the screen. pageUrl is
 * written on the UI thread at each page start and read by the bridge on its own thread. The public
 * static flags sdkFlag and isExiting let other code see that a merchant page exists and ask it to
 * close on its next resume.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.web.DownloadHandler;
import com.evvinia.sdkwallet.web.WebViewConfigurator;

/**
 * 商户（服务）网页容器：加载 serverUrl，页面经桥接对象 walletapp 取钱包用户与商户参数
 * （getUserInfo）或关闭页面（goBack，或跳转 walletapp://goback.html）。
 * 页面类型 typeKey：9997 理财信任登录，9998 余额说明，1015 商户服务，其余为普通商户页。
 */
public class MerchantWebActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Intent extra key for the page type; getUserInfo reports it as "type", and as 0 when the
     * extra is absent.
     */
    public static final String typeKey = "merchantWebType";
    /** 有商户页打开时为true */
    public static boolean sdkFlag = false;
    /** 商户流程中的下一页要求回到宿主时置true，商户页回到前台即关闭 */
    public static boolean isExiting = false;

    /**
     * Request code that ties the picker started in onShowFileChooser to the result handled in
     * onActivityResult.
     */
    private static final int REQUEST_FILE = 11;

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * The page's pending file-input callback, held until the picker returns and then cleared so it
     * is answered once.
     */
    private ValueCallback<Uri[]> fileCallback;
    /**
     * Volatile because onPageStarted writes it on the UI thread while JavascriptInterface methods
     * read it on the WebView's bridge thread.
     */
    private volatile String pageUrl;

    public static void openWithUrl(Context context, String url) {
        open(context, url, null);
    }

    /** 证件上传页：页面的文件选择交给系统的选择器 */
    public static void openOcr(Context context, String url) {
        // Same launch as openWithUrl; every page's file input already goes to the system picker
        // through onShowFileChooser.
        open(context, url, null);
    }

    public static void openWithSysId(Context context, String sysId, String url, String params) {
        Bundle bundle = new Bundle();
        bundle.putString("sysId", sysId);
        bundle.putString("params", params);
        open(context, url, bundle);
    }

    public static void openWithService(Context context, String serviceCode, String url, String serviceName,
                                       String functionName, String extConfig) {
        Bundle bundle = new Bundle();
        bundle.putString("serviceCode", serviceCode);
        // functionName wins over serviceName; when both are empty the title extra is empty and
        // onReceivedTitle shows the page's own title instead.
        bundle.putString("title", StringUtils2.isEmpty(functionName) ? serviceName : functionName);
        bundle.putString("params", extConfig);
        open(context, url, bundle);
    }

    public static void openMerchant(Context context, String orgNo, String url, String serviceName,
                                    String functionName, String extMap) {
        // orgNo travels as the serviceCode extra, so the page reads it back under that name.
        openWithService(context, orgNo, url, serviceName, functionName, extMap);
    }

    public static void openWithServiceParams(Context context, String orgNo, String url, String serviceName,
                                             String functionName, String params) {
        openWithService(context, orgNo, url, serviceName, functionName, params);
    }

    private static void open(Context context, String url, Bundle extras) {
        Intent intent = new Intent(context, MerchantWebActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Put after the bundle so it overrides any serverUrl key in extras; it is both the load
        // address and the origin reference for isServerOrigin.
        intent.putExtra("serverUrl", url);
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_merchant_web, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        sdkFlag = true;
        // Clears any leftover exit request so this fresh page is not closed by its first onResume.
        isExiting = false;
        webView = (WebView) findViewById(R.id.pwv_merchant_web);
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        WebViewConfigurator.configure(mActivity, webView);
        webView.setDownloadListener(new DownloadHandler(this));
        // Exposed to every page this WebView loads; getUserInfo applies the origin check itself.
        webView.addJavascriptInterface(new Bridge(), "walletapp");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Keeps the current page's URL up to date across redirects and link navigation so
                // the bridge checks the page actually shown.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // contains() matches the marker anywhere in the URL; returning true stops the
                // WebView from trying to load it.
                if (url.contains("walletapp://goback.html")) {
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at exactly 100 and shown for every other value.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is used only when no title extra was given; a null page title
                // becomes an empty string.
                if (StringUtils2.isEmpty(getIntent().getStringExtra("title"))) {
                    getTitlebarView().setTitle(StringUtils2.isEmpty(title) ? "" : title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Returning true tells the WebView the app will answer this callback; a second
                // chooser before the result replaces the held callback.
                fileCallback = callback;
                startActivityForResult(params.createIntent(), REQUEST_FILE);
                return true;
            }
        });
        getTitlebarView().getLeftBtn().setOnClickListener(this);
        Button rightBtn = getTitlebarView().getRightBtn();
        rightBtn.setText("关闭");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        if (!StringUtils2.isEmpty(title)) {
            getTitlebarView().setTitle(title);
        }
        String url = getIntent().getStringExtra("serverUrl");
        // With no address a toast is shown and nothing loads; pageUrl stays null, so getUserInfo
        // returns "{}".
        if (StringUtils2.isEmpty(url)) {
            showShortToast("页面地址为空");
            return;
        }
        // Set before loading so the bridge has a reference even before onPageStarted fires.
        pageUrl = url;
        webView.loadUrl(url);
    }

    /** 网页可调用的钱包方法 */
    class Bridge {
        /**
         * Builds JSON from SessionCache's user id, login name and session id plus the intent's
         * sysId, serviceCode, params and type. When the current page fails the origin check it
         * returns "{}" without reading any of them.
         */
        @JavascriptInterface
        public String getUserInfo() {
            if (!isServerOrigin(pageUrl)) {
                return "{}";
            }
            RequestParams info = new RequestParams();
            info.put("userId", SessionCache.accountUserId);
            info.put("loginName", SessionCache.loginName);
            info.put("sessionId", SessionCache.sessionId);
            info.put("sysId", getIntent().getStringExtra("sysId"));
            info.put("serviceCode", getIntent().getStringExtra("serviceCode"));
            info.put("params", getIntent().getStringExtra("params"));
            info.put("type", getIntent().getIntExtra(typeKey, 0));
            return info.toString();
        }

        /**
         * Closes the whole screen regardless of WebView history.
         */
        @JavascriptInterface
        public void goBack() {
            finish();
        }
    }

    /**
     * Path, query and fragment are ignored. Uri.getPort gives -1 when no port is written, so a
     * page URL spelling out 443 against a serverUrl with no port compares 443 with -1 and is
     * rejected. A null on either side, or a serverUrl without a scheme, also returns false.
     */
    private boolean isServerOrigin(String url) {
        String serverUrl = getIntent().getStringExtra("serverUrl");
        if (url == null || serverUrl == null) {
            return false;
        }
        Uri a = Uri.parse(url);
        Uri b = Uri.parse(serverUrl);
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes pass through untouched; a null callback means no page request is
        // waiting.
        if (requestCode == REQUEST_FILE && fileCallback != null) {
            // parseResult yields the picked Uris, or null when the user cancels; either way the
            // page's request is answered.
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileCallback = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is consumed here, so only the first merchant page to resume after it is set
        // closes itself.
        if (isExiting) {
            isExiting = false;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // sdkFlag is one boolean rather than a count, so destroying any instance clears it.
        sdkFlag = false;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The left button steps back through page history first; the right "关闭" button always
        // closes.
        if (v.getId() == R.id.btn_left) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_right) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigates WebView history while there is any, and leaves the screen only when there
        // is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
