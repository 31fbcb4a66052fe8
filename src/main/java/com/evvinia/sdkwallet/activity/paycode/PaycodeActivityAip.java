/*
 * Shows a payment barcode and QR code for the signed-in wallet user in one of two panels: the
 * shouyinbao panel, driven by currentAccount, and the unionpay panel, driven by unionpayAccount. A
 * repeating timer keeps the code fresh. Loading is a chain of server calls whose tagged replies
 * arrive in onActionCompleted: the yun-quick status query (only when not already enabled) leads to
 * the authentication query, then the pay-order query, then queryUnionpayTradeRule when yun-quick
 * is enabled, and in every case queryTradeRule, whose reply requests the code string once it has
 * an account. BitmapLoader draws that string into two bitmaps, which onSuccess shows. A local
 * broadcast receiver handles reverse-sweep pushes by asking for an SMS code, payment password or
 * risk check and posting the answer back, while brightness is forced to maximum in front and
 * restored on pause and destroy.
 */
package com.evvinia.sdkwallet.activity.paycode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.AddAccountActivity;
import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.activity.AgreementH5Activity;
import com.evvinia.sdkwallet.activity.ChangeAccountPauseStateActivity;
import com.evvinia.sdkwallet.activity.CoupHuiDetailActivity;
import com.evvinia.sdkwallet.activity.IDOCRCollectActivity;
import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.activity.PayCodeSettingActivity;
import com.evvinia.sdkwallet.activity.PayReverseSweepStateActivity;
import com.evvinia.sdkwallet.activity.conbinationpayorder.PayOrderItem;
import com.evvinia.sdkwallet.adapter.BankCardAdapter;
import com.evvinia.sdkwallet.adapter.PayStyleAdapter;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.FunctionNavigator;
import com.evvinia.sdkwallet.common.BitmapLoader;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.crypto.PinBlockCrypto;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.dialog.PayStylePopupWindow;
import com.evvinia.sdkwallet.model.CardBinRange;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.pay.RiskCallback;
import com.evvinia.sdkwallet.pay.RiskInfo;
import com.evvinia.sdkwallet.pay.RiskVerifyController;
import com.evvinia.sdkwallet.util.StatusBarUtil;
import com.evvinia.sdkwallet.push.OrderQueryTask;
import com.evvinia.sdkwallet.push.ReverseSweepHandler;
import com.evvinia.sdkwallet.push.TaskRegistry;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.DialogUtil2;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.PayPopup;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.vo.CoupMerchantStoreVo;
import com.evvinia.sdkwallet.vo.CoupPromotionVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides handling clicks, the class receives BitmapLoader results through onSuccess and onFailure
 * and server replies through onActionCompleted and onActionFailed. The string tag given to each
 * ActionResponseHandler selects the branch, so a new request must use a tag that one of those
 * branches checks. Fields are declared between the methods. Most of them are written by one reply
 * handler and read by the next request, so the order of the chain matters.
 */
public class PaycodeActivityAip extends BaseActivity2 implements View.OnClickListener, BitmapLoader.LoaderCallback, ActionCallback {

    /**
     * 返回本页面时是否需要刷新付款码
     */
    public static boolean needRefresh;
    /**
     * Static flag set when the user is sent to OpenYunQuickAccountActivityAip. onResume clears it
     * and queries the yun-quick status again, but only when yunQuickPayEnabled is also true. Being
     * static, it is shared by every instance of this screen.
     */
    private static boolean openedYunQuickAccount;
    /**
     * Mirror of the "IS_OPEN_YUN_QUICK_PAY" preference: init reads it, and both the success and
     * the failure reply of the status query overwrite it. It decides whether the pay-order reply
     * goes on to queryUnionpayTradeRule or queryTradeRule. It also decides whether a tap on the
     * yun-quick tab shows the unionpay code or opens the account-opening screen.
     */
    public static boolean yunQuickPayEnabled;

    /**
     * Started once in init on the shared thread-pool executor with the current session id;
     * onDestroy disconnects TaskRegistry for the same session id.
     */
    private OrderQueryTask orderQueryTask;
    /**
     * Re-read from the "IS_GOTO_PAY_ORDER_SETTING" flag on every onResume. When it and the
     * "IS_OPEN_WALLET_PAY_STHLE_ORDER" preference are both set, the pay order is queried again.
     */
    private boolean gotoOrderSetting = false;

    /**
     * Wraps a content view in a full-width bottom popup. The window is dimmed to half alpha as
     * soon as the popup is built, not when it is shown, and only the dismiss listener sets it back
     * to 1. A caller should therefore show every popup it builds here and let it be dismissed, or
     * the screen stays dimmed.
     */
    private PopupWindow createPopupWindow(View popView) {
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A width of -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup spans the screen
        // width while its height wraps the content.
        PopupWindow popupWindow = new PopupWindow(popView, -1, layoutHeight);
        // A non-null background together with setOutsideTouchable lets a tap outside close the
        // popup, which fires the dismiss listener that restores the alpha.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);
        popupWindow.update();
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        return popupWindow;
    }

    /**
     * 根据账户类型填充支付方式参数
     *
     * @param params 数据参数
     * @return 填充后的参数
     */
    private RequestParams fillPayParams(RequestParams params, int aType) {
        // Switches on the aType argument to set ZFFS. The types 3, 4, 5, 7 and 8 also carry the
        // account number as ZFKH, read from currentAccount, so the argument and currentAccount
        // must describe the same account, as requestQrCode ensures. Any type not listed falls to
        // 17. Example: aType 7 yields ZFFS 97 plus the account number, while aType 12 yields ZFFS
        // 94 and nothing more.
        switch (aType) {
            case 2:
                params.putInt("ZFFS", 18);
                break;
            case 3:
                params.putInt("ZFFS", 96);
                params.put("ZFKH", currentAccount.getAccountNo());
                break;
            case 4:
                params.putInt("ZFFS", 12);
                params.put("ZFKH", currentAccount.getAccountNo());
                break;
            case 5:
                params.putInt("ZFFS", 99);
                params.put("ZFKH", currentAccount.getAccountNo());
                break;
            case 7:
                params.putInt("ZFFS", 97);
                params.put("ZFKH", currentAccount.getAccountNo());
                break;
            case 8:
                params.putInt("ZFFS", 98);
                params.put("ZFKH", currentAccount.getAccountNo());
                break;
            case 12:
                params.putInt("ZFFS", 94);
                break;
            case 13:
                params.putInt("ZFFS", 91);
                break;
            default:
                params.putInt("ZFFS", 17);
                break;
        }
        return params;
    }

    /**
     * Runs once when the screen is set up. It reads the optional promotion extras, marks the
     * window secure, saves the current brightness and binds every view and click listener. It then
     * registers the reverse-sweep receiver, starts the order query task and decides the starting
     * panel. No code is shown until the server chain it starts (status query or authentication
     * query) reaches a code request.
     */
    @Override
    public void init() {
        // Start of the debug timing that generateQrImage later turns into elapsed milliseconds.
        startTime = System.currentTimeMillis();
        titleText = (TextView) findViewById(R.id.tv_pay_code_title);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.white), false);
        // A non-empty "promotion_id" extra switches the screen into promotion mode: the store name
        // becomes the title, the promotion details are queried, and promotionId is later sent as
        // XYID with every code request. accountNoParam, when set, forces the matching bank card to
        // become currentAccount in the getTradeRule reply.
        if (getIntent().getExtras() != null && !StringUtils2.isEmpty(getIntent().getExtras().getString("promotion_id"))) {
            promotionId = getIntent().getExtras().getString("promotion_id");
            promotionType = getIntent().getExtras().getInt("aType", 0);
            storeName = getIntent().getExtras().getString("store_name");
            accountNoParam = getIntent().getExtras().getString("accountNo");
            queryPromotionDetail();
            titleText.setText(storeName);
        } else {
            titleText.setText(R.string.paycode_title);
        }
        // FLAG_SECURE stops screenshots and screen recording of the window that shows the payment
        // code.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The base title bar is hidden, and closeButton and rightButton in this layout take its
        // place. getTitlebarView is still used as the anchor for the pay-style popup.
        this.getTitlebarView().setVisibility(View.GONE);
        // initRightMenu must run before setPayStyleMenuVisibility below, because that method
        // changes items inside the menu popup built there.
        initRightMenu();
        // Captured before onResume raises brightness to 255, so onPause and onDestroy can put the
        // previous level back.
        savedBrightness = DensityUtil3.getScreenBrightness(this);

        this.barcodeImage = (ImageView) findViewById(R.id.pay_barcode_iv);
        this.qrcodeImage = (ImageView) findViewById(R.id.pay_qrcode_iv);
        this.codeImage1 = (ImageView) findViewById(R.id.pay_code_iv_001);
        this.codeImage2 = (ImageView) findViewById(R.id.pay_code_iv_002);

        this.codeLayout1 = (LinearLayout) findViewById(R.id.pay_code_ll_001);
        this.codeLayout2 = (LinearLayout) findViewById(R.id.pay_code_ll_002);
        this.codeLayout3 = (LinearLayout) findViewById(R.id.pay_code_ll_003);
        this.codeLayout4 = (LinearLayout) findViewById(R.id.pay_code_ll_004);
        //大礼包优惠层
        couponLayout = (LinearLayout) findViewById(R.id.ll_bottom_coup);
        // The coupon layer stays hidden until showCouponInfo runs after the promotion detail
        // reply; a tap on it opens the coupon detail screen.
        couponLayout.setOnClickListener(this);

        // Tapping the small barcode or QR code opens its full-screen view; tapping codeImage1 or
        // codeImage2 in those views goes back.
        this.barcodeImage.setOnClickListener(this);
        this.qrcodeImage.setOnClickListener(this);
        this.codeImage1.setOnClickListener(this);
        this.codeImage2.setOnClickListener(this);
        this.qrcodeLabel = (TextView) findViewById(R.id.pay_qrcode_tv);
        this.qrcodeLabel.setOnClickListener(this);
        this.codeLabel3 = (TextView) findViewById(R.id.pay_code_label_003);
        this.codeLabel3.setOnClickListener(this);
        this.codeLabel2 = (TextView) findViewById(R.id.pay_code_label_002);
        // These are the three tab layouts. The isSelected state of shouyinbaoLayout and
        // yunQuickPayLayout is what later handlers check to know which panel is active, so the two
        // are always toggled as a pair.
        shouyinbaoLayout = (LinearLayout) findViewById(R.id.shouyinbao_layout);
        scanCodeLayout = (LinearLayout) findViewById(R.id.scan_code_layout);
        yunQuickPayLayout = (LinearLayout) findViewById(R.id.yun_quick_pay_layout);
        shouyinbaoLayout.setOnClickListener(this);
        scanCodeLayout.setOnClickListener(this);
        yunQuickPayLayout.setOnClickListener(this);
        payCodeChooseLayout = (LinearLayout) findViewById(R.id.pay_code_choose_layout);
        yunQuickDescLayout = (LinearLayout) findViewById(R.id.yun_quick_desc_layout);
        checkedPayStyleLayout = (LinearLayout) findViewById(R.id.checked_pay_style_layout);
        checkedPayStyleLayout.setOnClickListener(this);
        chosenPayStyleText = (TextView) findViewById(R.id.tv_choose_pay_style);
        payNumberCodeText = (TextView) findViewById(R.id.tv_show_pay_number_code);
        payNumberCodeText.setOnClickListener(this);
        bankCardIcon = (ImageView) findViewById(R.id.img_bank_card_icon);

        // The unionpay panel mirrors the shouyinbao panel view for view and is shown instead of it
        // when the yun-quick tab is selected.
        payCodeUnionpayLayout = (LinearLayout) findViewById(R.id.pay_code_ll_for_unionpay);
        barcodeUnionpayView = (ImageView) findViewById(R.id.pay_barcode_iv_unionpay);
        payNumberCodeUnionpayText = (TextView) findViewById(R.id.tv_show_pay_number_code_unionpay);
        qrcodeUnionpayView = (ImageView) findViewById(R.id.pay_qrcode_iv_unionpay);
        qrcodeUnionpayText = (TextView) findViewById(R.id.pay_qrcode_tv_unionpay);
        checkedPayStyleUnionpayLayout = (LinearLayout) findViewById(R.id.checked_pay_style_layout_unionpay);
        bankCardIconUnionpay = (ImageView) findViewById(R.id.img_bank_card_icon_unionpay);
        choosePayStyleUnionpayText = (TextView) findViewById(R.id.tv_choose_pay_style_unionpay);

        payCodeContainer = (RelativeLayout) findViewById(R.id.pay_code_container_layout);
        guidePageView = (ImageView) findViewById(R.id.img_guide_page);
        closeButton = (ImageView) findViewById(R.id.img_back_close_page);
        rightButton = (ImageView) findViewById(R.id.img_pay_code_right_btn);
        codeContentText = (TextView) findViewById(R.id.tv_show_code_content);
        divideLineShouyinbao = findViewById(R.id.divide_line_shouyinbao_qr);
        divideLineYunQuick = findViewById(R.id.divide_line_yunquickpay_qr);

        // Placeholders shown by setCodeViewsVisible(false) while no bitmap is ready.
        emptyLayoutShouyinbao = (LinearLayout) findViewById(R.id.pay_code_empty_layout_for_shouyinbao);
        emptyLayoutUnionpay = (LinearLayout) findViewById(R.id.pay_code_empty_layout_unionpay);

        barcodeUnionpayView.setOnClickListener(this);
        payNumberCodeUnionpayText.setOnClickListener(this);
        qrcodeUnionpayView.setOnClickListener(this);
        qrcodeUnionpayText.setOnClickListener(this);
        checkedPayStyleUnionpayLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        guidePageView.setOnClickListener(this);
        // The guide image starts hidden. The request methods show the loading dialog only while
        // the guide is not visible, so the spinner never covers it.
        guidePageView.setVisibility(View.GONE);
        payCodeContainer.setVisibility(View.VISIBLE);

        // The loading dialog is closed by onSuccess, onFailure, onActionFailed or one of the "no
        // account" branches.
        showLoadingDialog();
        // Cleared so that a flag left set before this screen opened does not cause an extra
        // refresh in the first onResume.
        PaycodeActivityAip.needRefresh = false;

        // The receiver listens only through LocalBroadcastManager, so only in-app broadcasts with
        // this exact action reach it; onDestroy unregisters it.
        this.reverseSweepReceiver = new ReverseSweepReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SEND_PAY_REVERSE_SWEEP_BORADCASE");
        LocalBroadcastManager.getInstance(this).registerReceiver(reverseSweepReceiver, filter);
        orderQueryTask = new OrderQueryTask(this, SessionCache.sessionId, this.mActivity.getApplication());
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks
        // instead of queuing it on the default serial executor.
        orderQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Defaults to true, so the open-account dialog in onSuccess appears after the first
        // successful code and the preference is then written false.
        firstJumpIn = PrefUtil.getBoolean("PAY_CODE_IS_FIRST_JUMP_IN", true);

        // When yun-quick is not known to be enabled, the status query runs first, and its reply,
        // success or failure, continues to queryAuthentication. Otherwise the authentication query
        // starts at once, and the last chosen panel is restored from
        // "PAYCODE_CHOOSE_UNIONPAY_STYLE". requestQuickQrCode writes that key true and
        // requestQrCode writes it false.
        yunQuickPayEnabled = PrefUtil.getBoolean("IS_OPEN_YUN_QUICK_PAY", false);
        if (yunQuickPayEnabled == false) {
            queryYunQuickStatus();
            unionpayStyleChosen = false;
            yunQuickPayLayout.setSelected(false);
            shouyinbaoLayout.setSelected(true);
        } else {
            queryAuthentication();
            unionpayStyleChosen = PrefUtil.getFlag("PAYCODE_CHOOSE_UNIONPAY_STYLE");
            if (unionpayStyleChosen) {
                qrcodeLabel.setText(R.string.tl_paycode_label2);
                yunQuickPayLayout.setSelected(true);
                shouyinbaoLayout.setSelected(false);
            } else {
                qrcodeLabel.setText(R.string.paycode_label);
                yunQuickPayLayout.setSelected(false);
                shouyinbaoLayout.setSelected(true);
                yunQuickDescLayout.setVisibility(View.GONE);
            }
        }

        // Shows the panel matching the tab chosen above and sets the right-menu items for that
        // mode.
        if (shouyinbaoLayout.isSelected()) {
            codeLayout1.setVisibility(View.VISIBLE);
            payCodeUnionpayLayout.setVisibility(View.GONE);
            setPayStyleMenuVisibility(true);
        } else {
            codeLayout1.setVisibility(View.GONE);
            payCodeUnionpayLayout.setVisibility(View.VISIBLE);
            yunQuickDescLayout.setVisibility(View.VISIBLE);
            setPayStyleMenuVisibility(false);
        }
        // AppConfig.showYunQuickPay only hides the tab; it does not change which tab is selected.
        if (AppConfig.showYunQuickPay) {
            yunQuickPayLayout.setVisibility(View.VISIBLE);
        } else {
            yunQuickPayLayout.setVisibility(View.GONE);
        }

        // Hides the code text and labels and shows the empty placeholders until onSuccess reveals
        // them.
        setCodeViewsVisible(false);

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_pay_code_new, FLAG_TITLE_LINEARLAYOUT);

    }

    /**
     * The receiver is unregistered and the timer cancelled first, so no push or timer tick reaches
     * the screen during teardown. Then brightness is restored, both bitmaps are recycled and
     * dropped, the task registry is disconnected, and the base class runs last.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reverseSweepReceiver);
        // Cancelling ends the timer thread; otherwise it would keep sending refresh messages to
        // messageHandler after the screen is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // Both the window brightness and the screen brightness are set back, matching the pair set
        // to 255 in onResume.
        DensityUtil3.setWindowBrightness(savedBrightness, mActivity);
        DensityUtil3.setScreenBrightness(savedBrightness, mActivity);
        // recycle frees the pixel memory at once, and the fields are then nulled so nothing later
        // draws a recycled bitmap.
        if (barcodeBitmap != null && barcodeBitmap.isRecycled() == false) {
            barcodeBitmap.recycle();
            Logger.info(TAG, "free bitmap001");
        }
        if (qrcodeBitmap != null && qrcodeBitmap.isRecycled() == false) {
            qrcodeBitmap.recycle();
            Logger.info(TAG, "free bitmap002");
        }
        barcodeBitmap = null;
        qrcodeBitmap = null;
        System.gc();
        TaskRegistry.getInstance(this).disconnect(SessionCache.sessionId);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Puts brightness back whenever the screen leaves the front, so only this screen runs at
        // full brightness.
        DensityUtil3.setWindowBrightness(savedBrightness, mActivity);
        DensityUtil3.setScreenBrightness(savedBrightness, mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 255 is the top of the brightness range, which makes the code easier to scan.
        DensityUtil3.setWindowBrightness(255, mActivity);
        DensityUtil3.setScreenBrightness(255, mActivity);
        // needRefresh is public and static, so another screen can ask for a new code on return. It
        // is reset before refreshing so the request runs only once.
        if (PaycodeActivityAip.needRefresh) {
            needRefresh = false;
            this.refreshPayCode();
        }
        // When both the order-setting flag and "IS_OPEN_WALLET_PAY_STHLE_ORDER" are set, the flag
        // is cleared and queryPayOrder restarts the chain at the pay-order step. That ends in
        // fresh account lists and a new code.
        gotoOrderSetting = PrefUtil.getFlag("IS_GOTO_PAY_ORDER_SETTING");
        if (gotoOrderSetting && PrefUtil.getBoolean("IS_OPEN_WALLET_PAY_STHLE_ORDER", false)) {
            PrefUtil.putBoolean("IS_GOTO_PAY_ORDER_SETTING", false);
            queryPayOrder();
        }
        // After a return from the account-opening screen with yun-quick now enabled, the status
        // query restarts the whole chain and the shouyinbao tab is selected again.
        if (openedYunQuickAccount && yunQuickPayEnabled) {
            openedYunQuickAccount = false;
            queryYunQuickStatus();
            unionpayStyleChosen = false;
            yunQuickPayLayout.setSelected(false);
            shouyinbaoLayout.setSelected(true);
        }
    }

    /**
     * Handles the return from ChangeAccountPauseStateActivity, which checkAccountAndGo starts for
     * result. A result code of 100 re-runs that check with the account remembered in
     * selectedAccount. The request code is not compared, so any screen that returns 100 triggers
     * it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            checkAccountAndGo(YUNQUICK_PAY_REQUEST, selectedAccount);
        }
    }

    /**
     * Filled from the promotion detail reply and read by showCouponInfo.
     */
    private CoupPromotionVo couponPromotion;
    private LinearLayout couponLayout;
    private LinearLayout shouyinbaoLayout;
    private LinearLayout scanCodeLayout;
    private LinearLayout yunQuickPayLayout;
    private TextView chosenPayStyleText;
    private TextView payNumberCodeText;
    /**
     * Views of the unionpay panel, parallel to the shouyinbao views bound in init.
     */
    private LinearLayout payCodeUnionpayLayout;
    private ImageView barcodeUnionpayView;
    private TextView payNumberCodeUnionpayText;
    private ImageView qrcodeUnionpayView;
    private TextView qrcodeUnionpayText;
    private LinearLayout checkedPayStyleUnionpayLayout;
    private ImageView bankCardIconUnionpay;
    private TextView choosePayStyleUnionpayText;
    private ImageView bankCardIcon;
    private RelativeLayout payCodeContainer;
    private ImageView guidePageView;
    private TextView codeContentText;
    private ImageView closeButton;
    private ImageView rightButton;
    /**
     * Divider lines whose visibility setCodeViewsVisible toggles together with the labels.
     */
    private View divideLineShouyinbao;
    private View divideLineYunQuick;
    private LinearLayout emptyLayoutShouyinbao;
    private LinearLayout emptyLayoutUnionpay;

    /**
     * Shared icon resource id for both panels. Every branch that shows an icon overwrites it just
     * before setImageResource, so no branch relies on its old value.
     */
    private int bankIconRes = R.drawable.tl_logo;

    /**
     * 对账账号（钱包账户）
     */
    private String defaultAccountNo;

    /**
     * Brightness level read in init and restored in onPause and onDestroy.
     */
    private int savedBrightness;
    /**
     * Empty means no promotion. When set, requestQrCode and requestQuickQrCode add it as XYID, and
     * the gainqrcode reply re-checks the coupon against the card bin rules.
     */
    private String promotionId = "";
    private String storeName = "";
    /**
     * Taken from the "aType" extra. Zero greys out and disables the coupon layer in
     * showCouponInfo. It is also written as the aType of the card matching accountNoParam, which
     * changes that card's ZFFS in fillPayParams and its history key.
     */
    private int promotionType = 0;
    /**
     * Card number from the "accountNo" extra. In the getTradeRule reply, a bank card with this
     * number becomes currentAccount, and no history match on that card can replace it.
     */
    private String accountNoParam = "";
    /**
     * Holds the init timestamp; in debug mode generateQrImage replaces it with the milliseconds
     * elapsed since init.
     */
    private long startTime;

    /**
     * Account used for the shouyinbao code. It is chosen in the getTradeRule reply, by
     * selectAccountsFromOrders and by the pay-style dialog. It must be non-null before
     * requestQrCode, which reads it without a check.
     */
    private AccountsInfoVo currentAccount;

    /**
     * barcodeImage and qrcodeImage show the shouyinbao code; codeImage1 and codeImage2 are the
     * enlarged copies in the full-screen layouts.
     */
    private ImageView qrcodeImage = null;
    private ImageView barcodeImage = null;
    private ImageView codeImage1 = null;
    private ImageView codeImage2 = null;

    /**
     * 当前条码字符内容，非编码
     */
    private String currentCode = null;

    /**
     * codeLayout1 is the shouyinbao panel, codeLayout2 the full-screen rotated barcode and
     * codeLayout3 the full-screen QR code. Every code reply shows codeLayout1 and codeLayout4 and
     * hides the two full-screen layouts.
     */
    private LinearLayout codeLayout1 = null;
    private LinearLayout codeLayout2 = null;
    private LinearLayout codeLayout3 = null;
    private LinearLayout codeLayout4 = null;

    /**
     * Index 0 and index 1 of the loader result. The same pair backs whichever panel is active as
     * well as the full-screen views.
     */
    private Bitmap barcodeBitmap = null;
    private Bitmap qrcodeBitmap = null;

    private TextView qrcodeLabel = null;
    private TextView codeLabel3 = null;
    private TextView codeLabel2 = null;
    private TextView titleText;

    /**
     * Only one timer is kept, because both schedule methods cancel the previous one before
     * creating a new one.
     */
    private Timer refreshTimer = null;

    /**
     * Choices for the shouyinbao panel, rebuilt on each getTradeRule reply and then reversed.
     * showPayStyleDialog indexes into it by adapter position, so the adapter must show it in the
     * same order.
     */
    private List<AccountsInfoVo> accountList = new ArrayList<AccountsInfoVo>();
    /**
     * Bank cards from the getTradeRule reply whose isSmsPayVerify is false.
     */
    private List<AccountsInfoVo> nonSmsAccounts = new ArrayList<AccountsInfoVo>();

    /**
     * Null until the pay-order reply, which adds the "ZHLB" entries from last to first. The
     * getTradeRule reply sorts the list before selectAccountsFromOrders reads index 0.
     */
    List<PayOrderItem> payOrderList;

    /**
     * Result of the authentication query. getSignPath must be above 3 for the wallet balance
     * account to be chosen automatically, and a value below 3 makes checkAccountAndGo ask for
     * further verification.
     */
    private DeviceInfo authInfo = null;

    /**
     * Promotion card rules read by isCardInRange: cardBinType picks the rule, bankIdFilter and
     * bankCardTypeFilter serve rule 1, and cardBinRanges serves rule 2.
     */
    private List<CardBinRange> cardBinRanges = new ArrayList<CardBinRange>();
    private String bankIdFilter = "";
    private String bankCardTypeFilter = "";
    private int cardBinType = 0;

    private ReverseSweepReceiver reverseSweepReceiver = null;

    /**
     * Items of the right-hand menu popup whose visibility setPayStyleMenuVisibility sets for each
     * mode.
     */
    private LinearLayout supportShopItem;
    private LinearLayout payStyleItem;
    private LinearLayout useInstructionItem;
    private PopupWindow rightMenuWindow2;

    private int payStyleState = 0;

    /**
     * 二维码刷新间隔毫秒数，固定为60秒
     */
    private Long refreshInterval = 60000L;
    /**
     * Field initializers run in textual order, so refreshInterval is already 60000 here and both
     * intervals start equal; scheduleQuickRefresh uses this one.
     */
    private Long quickRefreshInterval = refreshInterval;

    /**
     * 初始化头部菜单
     */
    private void initRightMenu() {
        // Builds the right-hand menu popup once per screen. The popup wraps its content and drops
        // down from the right button in onClick, and its three buttons route back to onClick by
        // id.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        View popView = LayoutInflater.from(mActivity).inflate(R.layout.popup_paycode_right_menu_new, null);
        rightMenuWindow2 = new PopupWindow(popView, layoutWidth, layoutHeight);
        rightMenuWindow2.setOutsideTouchable(true);
        rightMenuWindow2.setBackgroundDrawable(dw);
        rightMenuWindow2.setFocusable(true);
        rightMenuWindow2.update();
        this.supportShopItem = (LinearLayout) popView.findViewById(R.id.ll_support_shop_item_layout);
        this.payStyleItem = (LinearLayout) popView.findViewById(R.id.ll_pay_style_item_layout);
        this.useInstructionItem = (LinearLayout) popView.findViewById(R.id.ll_use_instruction_item_layout);
        View settingButton = popView.findViewById(R.id.btn_setting);
        View useBookButton = popView.findViewById(R.id.btn_use_book);
        View merchantButton = popView.findViewById(R.id.btn_merchant_info);
        settingButton.setOnClickListener(this);
        useBookButton.setOnClickListener(this);
        merchantButton.setOnClickListener(this);
    }


    /**
     * 当前选择的钱包余额账户，认证返回后再次校验
     */
    AccountsInfoVo selectedAccount = null;
    /**
     * Choices for the unionpay panel, rebuilt by the getUnionpayTradeRule or the
     * getDefaultPayStyle reply. In the first, index 0 is the add-card entry and index 1 the
     * combined wallet entry; in the second, index 0 is the combined wallet entry. The
     * queryEvviniaCard reply adds its balance to index 0.
     */
    private List<AccountsInfoVo> defaultAccounts = new ArrayList<AccountsInfoVo>();
    /**
     * Account used for the unionpay code. When it is null, requestQuickQrCode stops with a message
     * and refreshPayCode skips the unionpay refresh.
     */
    private AccountsInfoVo unionpayAccount;
    /**
     * Chooses which request the getTradeRule reply sends and which timer a tap on the QR label
     * restarts; init restores it from preferences.
     */
    private boolean unionpayStyleChosen = false;
    private boolean firstJumpIn = true;
    /**
     * requestQrCode sets it false, and requestQuickQrCode sets it false for aType 4 and true for
     * other unionpay accounts. onSuccess shows the first-time dialog only when this flag and
     * firstJumpIn are both true.
     */
    private boolean showCode = true;
    /**
     * When true, a tap on the guide swaps in the second guide image and records this in
     * preferences. When false, the tap hides the guide and shows the code container.
     */
    private boolean showGuide = false;

    /**
     * Request code for the ChangeAccountPauseStateActivity that checkAccountAndGo starts.
     */
    public final int YUNQUICK_PAY_REQUEST = 3;

    /**
     * 刷新二维码
     */
    final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PaycodeActivityAip.this.refreshPayCode();
                    break;
                case 2:
                    requestQuickQrCode(false);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private LinearLayout checkedPayStyleLayout;
    private LinearLayout yunQuickDescLayout;
    private LinearLayout payCodeChooseLayout;

    /**
     * Called when BitmapLoader cannot draw the code; the loading dialog is closed and a message is
     * shown.
     */
    @Override
    public void onFailure() {
        this.dismissLoadingDialog();
        DialogHelper.showMessage(mActivity, "二维码生成失败");
    }

    /**
     * Changes the alpha of the whole activity window; createPopupWindow sets 0.5 while a popup is
     * up and 1 on dismiss.
     */
    public void setWindowAlpha(float alpha) {
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    private Matrix transformMatrix = new Matrix();

    /**
     * Receives the drawn codes, index 0 the barcode and index 1 the QR code, and puts them in the
     * shouyinbao or unionpay views according to the selected tab. The code views are made visible
     * first, so the placeholders disappear even when the result is empty.
     */
    @Override
    public void onSuccess(android.graphics.Bitmap[] bpMaps) {
        this.dismissLoadingDialog();
        setCodeViewsVisible(true);
        if (bpMaps == null || bpMaps.length <= 0) {
            Toast.makeText(mActivity, "付款码生成异常，请刷新重试", Toast.LENGTH_SHORT).show();
        } else {
            this.barcodeBitmap = bpMaps[0];
            this.qrcodeBitmap = bpMaps[1];
            if (this.barcodeBitmap == null || this.qrcodeBitmap == null) {
                Toast.makeText(mActivity, "付款码生成异常，请刷新重试", Toast.LENGTH_SHORT).show();
            } else {
                if (shouyinbaoLayout.isSelected()) {
                    this.barcodeImage.setImageBitmap(this.barcodeBitmap);
                    this.qrcodeImage.setImageBitmap(this.qrcodeBitmap);
                } else {
                    this.barcodeUnionpayView.setImageBitmap(this.barcodeBitmap);
                    this.qrcodeUnionpayView.setImageBitmap(this.qrcodeBitmap);
                }
                // Clearing the array slots leaves the two fields as the only references held here,
                // and those are what generateQrImage and onDestroy recycle.
                bpMaps[0] = null;
                bpMaps[1] = null;
                // The first-time dialog is shown at most once, because firstJumpIn is cleared here
                // and persisted as false.
                if (firstJumpIn && showCode) {
                    DialogUtil2.showOpenAccountDialog(mActivity, new DialogUtil2.SureListener() {
                        @Override
                        public void onSureClick() {
                            toActivity(PayCodeSettingActivity.class);
                        }
                    });
                    firstJumpIn = false;
                    PrefUtil.putBoolean("PAY_CODE_IS_FIRST_JUMP_IN", false);
                }
            }
        }
    }

    /**
     * Sends the user id to fetch recent pay orders. The "queryPayOrder" reply builds payOrderList
     * and continues the chain with a trade-rule query.
     */
    public void queryPayOrder() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0001_36(mContext, params, new ActionResponseHandler(this, "queryPayOrder"));
    }

    /**
     * 重新获取当前模式下的付款码
     */
    private void refreshPayCode() {
        // Called from the timer handler, from onResume and from the RS3 push. The selected tab
        // decides which request runs; each request needs its account, and a missing account simply
        // skips the refresh. Exceptions are caught, so a timer tick cannot crash the screen.
        try {
            if (yunQuickPayLayout.isSelected()) {
                if (unionpayAccount != null) {
                    requestQuickQrCode(false);
                }
            } else if (currentAccount != null) {
                // Type 2 asks for the QR code only and replies under "gainqrcode", which redraws
                // the images without resetting the labels or the timer.
                requestQrCode(2);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 请求构造方法（条码支付）
     *
     * @param type 1：条码/二维码同时生成	2：只生成二维码
     */
    private void requestQrCode(int type) {
        // Clears both images to white and drops the old bitmap references, so the previous code is
        // not shown while the new one loads.
        if (guidePageView.getVisibility() != View.VISIBLE) {
            showLoadingDialog();
        }
        payNumberCodeText.setText(mActivity.getResources().getString(R.string.tl_pay_code_show_code_number));
        barcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        qrcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        if (this.barcodeBitmap != null) {
            this.barcodeBitmap = null;
        }
        if (this.qrcodeBitmap != null) {
            this.qrcodeBitmap = null;
        }
        // Every requestQrCode call turns the first-time dialog off for this code.
        showCode = false;
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        // SCFS carries the type argument: 1 for barcode and QR code, 2 for QR only, as the javadoc
        // says.
        params.putInt("SCFS", type);

        params.put("DDLX", "2");// 订单类型
        params.put("YWLX", "05");// 业务类型
        params.put("YWZL", "0527");// 业务种类

        params.put("ZFKH", currentAccount.getAccountNo());// 支付卡号
        params.putInt("SMFS", 2);
        // XYID is sent only in promotion mode.
        if (!StringUtils2.isEmpty(promotionId)) {
            params.put("XYID", promotionId);
        }

        // fillPayParams then overrides ZFFS, and ZFKH for some types, from currentAccount's aType.
        // Type 1 replies under "generateQrcode", which also sets the labels and icon and restarts
        // the 60-second timer; any other type replies under "gainqrcode".
        WalletApi.invoke1013_0000_01(mActivity, fillPayParams(params, currentAccount.getaType()), new ActionResponseHandler(this, type == 1 ? "generateQrcode" : "gainqrcode"));
        // The history key is the aType followed directly by the account number; for example, aType
        // 4 and account "12345678" give "412345678". The getTradeRule reply builds the same
        // concatenation to restore this account next time.
        PrefUtil.putString("paycodeHistoryAccount", "" + currentAccount.getaType() + currentAccount.getAccountNo());
        // Records the shouyinbao panel as the last used mode for the next init.
        PrefUtil.putBoolean("PAYCODE_CHOOSE_UNIONPAY_STYLE", false);
    }

    private void checkAccountAndGo(int requestCode, AccountsInfoVo account) {

        // Only shows prompts and returns nothing, so its caller carries on afterwards. A
        // timeoutEnd of 3, taken from the wallet's "ZHZT" value, opens
        // ChangeAccountPauseStateActivity for result, and a result code of 100 brings control back
        // here through onActivityResult. Next, an account that does not exist gets a message, and
        // a known sign path below 3 offers the verification screen. When authInfo is null, the
        // level check is skipped.
        if (SessionCache.timeoutEnd == 3) {
            Intent intents = new Intent(this, ChangeAccountPauseStateActivity.class);
            this.startActivityForResult(intents, requestCode);
            return;
        }

        if (!account.isExits()) {

            DialogHelper.showMessage(mActivity, "钱包余额 尚未开通");
            return;
        } else {
            if (this.authInfo != null) {// 当前用户实名认证等级
                if (this.authInfo.getSignPath() < 3) {
                    new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "",
                            "账户未达到实名认证要求，请完成高级认证后使用钱包余额", "取消", "去认证", new DialogHelper.DoubleButtonListener() {
                                @Override
                                public void onRightBtnListener() {
                                    PaycodeActivityAip.this.toActivity(MyAuthenticationRevisionActivity.class, true);
                                }

                                @Override
                                public void onLeftBtnListener() {

                                }
                            });
                    return;
                }
            }
        }
    }

    /**
     * 提交反扫
     */
    private void submitReverseSweep(int command, String tradeNumber, String verifyCode) {
        // CZLX tells the server which step is answered, and verifyCode is sent under the key for
        // that step. For command 2 the password is encrypted first and the returned sign key is
        // passed to callSignWithKey; for other commands the key stays null. Commands other than 1,
        // 2 and 4 send no verification value, and every reply uses the "reverse_sweep_check" tag.
        RequestParams params = new RequestParams();
        params.put("TLDD", tradeNumber);
        params.putInt("CZLX", command);// 1：短信验证 2：支付密码 4：验证结果
        // DXMA： 短信验证码
        // ZFMM： 支付密码
        // YZJG： 验证结果（S:验证成功）
        String keyName = null;
        String signKey = null;
        switch (command) {
            case 1:
                keyName = "DXMA";
                break;
            case 2:
                // 支付密码加密后按 _CKB2_ 格式拼接
                try {
                    // PinBlockCrypto.encrypt returns the sign key at index 0 and the encrypted
                    // password at index 1.
                    String[] result = PinBlockCrypto.encrypt(verifyCode, "0000000000000000");
                    signKey = result[0];
                    verifyCode = result[1];
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // The encrypted value is wrapped between the fixed prefix and suffix before being
                // sent as ZFMM.
                verifyCode = "_CKB2_" + verifyCode + "_0000000000000000";
                keyName = "ZFMM";
                break;
            case 4:
                keyName = "YZJG";
                break;
        }
        if (!StringUtils2.isEmpty(keyName)) {
            params.put(keyName, verifyCode);
        }
        WalletApi.callSignWithKey(mActivity, signKey, params, new ActionResponseHandler(this, "reverse_sweep_check"));
    }

    private void submitReverseSweepSms(int command, String tradeNumber, String smsCode, String smsSeq) {
        // SMS answers for a reverse sweep go through this path, with the "seq" value from the push
        // sent as FSLS and no sign key.
        RequestParams params = new RequestParams();
        params.put("TLDD", tradeNumber);
        params.putInt("CZLX", command);// 1：短信验证
        params.put("DXMA", smsCode);
        params.put("FSLS", smsSeq);
        WalletApi.callSignWithKey(mActivity, null, params, new ActionResponseHandler(this, "reverse_sweep_check"));
    }

    /**
     * Parses the JSON in the "result" extra and branches on "nt". RS1 asks the user for an SMS
     * code ("ct" 1) or a payment password ("ct" 2), RS2 runs a risk check, and RS3 refreshes the
     * code and opens the reverse-sweep state screen. Each answer is posted back with the trade
     * order number from "to", and a JSON parse error is only logged.
     */
    class ReverseSweepReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Only the action registered in init is handled.
            if (!"标准sdk中因为没有导入极光推送宝，暂时注销相关引用".equals(intent.getAction())
                    && intent.getAction().equals("SEND_PAY_REVERSE_SWEEP_BORADCASE")) {
                String resultString = bundle.getString("result");
                if (!StringUtils2.isEmpty(resultString)) {
                    try {
                        RequestParams params = new RequestParams(resultString);
                        final String event = params.getString("nt");
                        if (!StringUtils2.isEmpty(event)) {
                            if (event.equals("RS1")) {
                                String command = params.getString("ct");
                                final String tradeOrderNo = params.getString("to");
                                if (!StringUtils2.isEmpty(command)) {
                                    if (command.equals("1")) {
                                        String extend = params.getString("mb");
                                        final String seq = params.getString("seq");
                                        // Without an "mb" value, no SMS prompt is shown.
                                        if (StringUtils2.isEmpty(extend)) return;
                                        // PayPopup takes a BaseActivity2, hence the cast of
                                        // mActivity.
                                        PayPopup.showVerifyCodePopup((BaseActivity2) mActivity, extend, new PayPopup.InputCallback() {
                                            @Override
                                            public void onInput(String verifyCode) {
                                                submitReverseSweepSms(1, tradeOrderNo, verifyCode, seq);
                                            }
                                        }, new PayPopup.ResendListener() {
                                            @Override
                                            public void onResend() {

                                            }
                                        });
                                    } else if (command.equals("2")) {
                                        String extend = params.getString("amt");
                                        PayPopup payPopup = new PayPopup((BaseActivity2) mActivity);
                                        // A missing amount is shown as "0" in the password prompt.
                                        payPopup.showPasswordPopup(StringUtils2.isEmpty(extend) ? "0" : extend, new PayPopup.InputCallback() {
                                            @Override
                                            public void onInput(String payPassword) {
                                                submitReverseSweep(2, tradeOrderNo, payPassword);
                                            }
                                        });
                                    }
                                }
                            } else if (event.equals("RS2")) {
                                String cardType = params.getString("ct");
                                String riskLevel = params.getString("rl");
                                String yyyCountStr = params.getString("vn");
                                String rlyCountStr = params.getString("fn");
                                final String tradeOrderNo = params.getString("to");
                                // A passed risk check answers with command 4 and the value "S"; a
                                // rejection sends nothing.
                                RiskVerifyController riskVerifyController = new RiskVerifyController(mActivity, new RiskCallback() {
                                    @Override
                                    public void onVerifySuccess() {
                                        submitReverseSweep(4, tradeOrderNo, "S");
                                    }

                                    @Override
                                    public void onRiskRejected() {

                                    }

                                });
                                // The "vn" and "fn" counts are parsed as long values before
                                // RiskInfo is built.
                                riskVerifyController.handleRiskInfo(new RiskInfo(cardType, riskLevel, Long.parseLong(yyyCountStr), Long.parseLong(rlyCountStr)));
                            } else if (event.equals("RS3")) {
                                // RS3 refreshes the code of the active panel before opening the
                                // state screen.
                                refreshPayCode();
                                PayReverseSweepStateActivity.start(mActivity);
                            }
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 设置付款码相关控件的可见性
     *
     * @param visible
     */
    private void setCodeViewsVisible(boolean visible) {
        // location holds the visibility constant applied to all the labels below: 0 is
        // View.VISIBLE and 4 is View.INVISIBLE. INVISIBLE keeps each view's space, so the layout
        // does not jump when the code arrives.
        int location = 0;
        if (visible) {
            emptyLayoutShouyinbao.setVisibility(View.GONE);
            emptyLayoutUnionpay.setVisibility(View.GONE);
            payNumberCodeText.setVisibility(View.VISIBLE);
        } else {
            emptyLayoutShouyinbao.setVisibility(View.VISIBLE);
            emptyLayoutUnionpay.setVisibility(View.VISIBLE);
            payNumberCodeText.setVisibility(View.INVISIBLE);
            location = 4;
        }
        qrcodeLabel.setVisibility(location);
        checkedPayStyleLayout.setVisibility(location);
        divideLineShouyinbao.setVisibility(location);
        divideLineYunQuick.setVisibility(location);
        checkedPayStyleUnionpayLayout.setVisibility(location);
        qrcodeUnionpayText.setVisibility(location);
        payNumberCodeUnionpayText.setVisibility(location);
    }

    /**
     * 设置右上角的支付方式菜单（条码/银联模式时）
     *
     * @param visible
     */
    private void setPayStyleMenuVisibility(Boolean visible) {
        // In both modes the support-shop item is hidden and the pay-style item is shown. Only the
        // usage-instruction item differs: it is visible for the shouyinbao panel and hidden for
        // the unionpay panel.
        if (visible) {
            supportShopItem.setVisibility(View.GONE);
            payStyleItem.setVisibility(View.VISIBLE);
            useInstructionItem.setVisibility(View.VISIBLE);
        } else {
            supportShopItem.setVisibility(View.GONE);
            payStyleItem.setVisibility(View.VISIBLE);
            useInstructionItem.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts the shouyinbao refresh cycle. The first tick comes after startDelay milliseconds,
     * then one every refreshInterval (60000), so scheduleRefresh(10) refreshes almost at once and
     * again every 60 seconds.
     */
    private void scheduleRefresh(Long startDelay) {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer(true);
        refreshTimer.schedule(new TimerTask() {

            public void run() {
                // The tick runs on the timer thread, so it only posts a message, and the handler
                // does the UI work.
                Message msg = new Message();
                msg.what = 1;
                messageHandler.sendMessage(msg);
            }
        }, startDelay, refreshInterval);
    }

    private void generateQrImage(String qrcode) {
        // An empty code string returns at once.
        if (StringUtils2.isEmpty(qrcode)) {
            return;
        }
        if (guidePageView.getVisibility() != View.VISIBLE) {
            showLoadingDialog();
        }
        // Recycles any bitmaps the fields still hold before new ones are drawn.
        if (this.barcodeBitmap != null && barcodeBitmap.isRecycled() == false) {
            this.barcodeBitmap.recycle();
            Logger.info(TAG, "free bitmap001");
        }
        if (this.qrcodeBitmap != null && qrcodeBitmap.isRecycled() == false) {
            this.qrcodeBitmap.recycle();
            Logger.info(TAG, "free bitmap002");
        }
        this.barcodeBitmap = null;
        this.qrcodeBitmap = null;
        System.gc();
        // BitmapLoader draws the string and reports through onSuccess or onFailure, both
        // implemented here.
        BitmapLoader loader = new BitmapLoader(this);
        loader.setCallback(this);
        loader.load(qrcode, this);
        // In debug mode, the time from init to this point is logged.
        if (AppConfig.debugMode) {
            startTime = System.currentTimeMillis() - startTime;
            Logger.debug("systemTime", "进入到开始创建二维码图片的时间（初始化以及网络请求的时间）:" + startTime + "毫秒");
        }
    }

    /**
     * 根据最近的订单情况，从已查询出来的账户中选出上次使用的账户
     */
    private void selectAccountsFromOrders(List<PayOrderItem> payOrderList) {
        // Uses the newest pay order to choose currentAccount from accountList and unionpayAccount
        // from defaultAccounts. payOrderList must be non-empty, which the caller checks. Previous
        // selections are unmarked first.
        if (currentAccount != null) {// 被选取的账户标记为false
            currentAccount.setSelected(false);
        }
        if (this.unionpayAccount != null) {
            this.unionpayAccount.setSelected(false);
        }
        PayOrderItem latestOrder = payOrderList.get(0);// 最新的订单
        if (accountList.size() > 0) {
            for (AccountsInfoVo account : this.accountList) {
                // Matching on accountList does not stop at the first hit, so the last account that
                // passes wins. Types 1, 2, 5, 12 and 13 match on type alone, and types 3, 7 and 8
                // need the account number to contain the order's number. Type 4 needs an equal
                // contract number.
                if (latestOrder.getType() == account.getaType()) {// 为上次选择的选项
                    switch (latestOrder.getType()) {
                        case 1:
                        case 2:
                            currentAccount = account;
                            break;
                        case 3:
                            if ((account.getAccountNo().contains(latestOrder.getAccountNo()))) {// 通联卡片
                                currentAccount = account;
                            }
                            break;
                        case 4:
                            if ((account.getContractNo().equals(latestOrder.getContractNo()))) {// 签约号
                                currentAccount = account;
                            }
                            break;
                        case 5:
                            currentAccount = account;
                            break;
                        case 7:
                        case 8:
                            if ((account.getAccountNo().contains(latestOrder.getAccountNo()))) {
                                currentAccount = account;
                            }
                            break;
                        case 12:
                        case 13:
                            currentAccount = account;
                            break;
                        default:
                            break;
                    }
                } else {
                    continue;
                }
            }
        }

        if (defaultAccounts.size() > 0) {
            // On the unionpay side, a newest order of type 1 or 2 picks index 0. Otherwise the
            // first order of type 4, 1 or 2 is looked up, and the first default account of that
            // type wins, with type 4 also needing an equal contract number. If no order has one of
            // those types, the newest order is used as it is. Example: orders sorted as [type 3,
            // type 4 with contract C1] lead to a type-4 search for C1.
            if (latestOrder.getType() == 1 || latestOrder.getType() == 2) {
                this.unionpayAccount = defaultAccounts.get(0);
            } else {
                for (PayOrderItem orderItem : payOrderList) {
                    if (orderItem.getType() == 4 || orderItem.getType() == 1 || orderItem.getType() == 2) {
                        latestOrder = orderItem;
                        break;
                    }
                }
                for (AccountsInfoVo account : defaultAccounts) {// 为上次选择的选项
                    if (account.getaType() == latestOrder.getType()) {
                        if (latestOrder.getType() == 4) {
                            if ((account.getContractNo().equals(latestOrder.getContractNo()))) {// 签约号
                                this.unionpayAccount = account;
                                return;
                            }
                        } else if (latestOrder.getType() == 1 || latestOrder.getType() == 2) {
                            this.unionpayAccount = account;
                            return;
                        }
                    } else {
                        continue;
                    }
                }

            }
        }
    }

    private void showPayStyleDialog(final int index) {
        // Shows accountList as a stack of overlapping cards in a bottom popup and lets the user
        // pick a shouyinbao account. index is the position of currentAccount and is used to scroll
        // the list.
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.tl_popupwindow_for_pay_code_choose_shouyinbao_style, null);
        rootView.findViewById(R.id.pay_style_bottom_layout).setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.pay_style_rv);
        recyclerView.setLayoutManager(layoutManager);
        final PayStyleAdapter adapter = new PayStyleAdapter(mActivity, accountList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the last gets a negative bottom offset of 30dp, so each card
                // overlaps the next one.
                if (parent.getChildLayoutPosition(view) != state.getItemCount() - 1) {
                    outRect.bottom = -DensityUtil2.dip2px(mContext, 30);
                }
            }
        });
        //获取当前position
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Gives the visible cards falling elevations, so earlier cards sit above later
                // ones. Each CardView found gets the current value, starting at 50 and dropping by
                // 5. Example: first visible 2 and last visible 4 give layoutCount 2, so the loop
                // visits positions 1 to 5, and if all five exist they get 50, 45, 40, 35 and 30.
                int layoutStart = linearLayoutManager.findFirstVisibleItemPosition();
                final int layoutCount = linearLayoutManager.findLastVisibleItemPosition() - layoutStart;
                int elevation = 50;
                for (int i = layoutStart - 1; i <= layoutStart + layoutCount + 1; i++) {
                    View childView = linearLayoutManager.findViewByPosition(i);
                    if (childView != null && childView instanceof CardView) {
                        ((CardView) childView).setCardElevation(elevation);
                        elevation -= 5;
                    }
                }
            }
        });
        // Building the popup already dims the window.
        final PopupWindow popupWindow = createPopupWindow(rootView);
        adapter.setListener(new PayStyleAdapter.OnPayStyleClickListener() {
            @Override
            public void onItemClick(AccountsInfoVo account, int position) {
                // The item rules run in order. An already selected item is ignored. aType 1 is
                // remembered in selectedAccount and run through checkAccountAndGo, whose prompts
                // do not stop the selection below. An unavailable item, or a type-4 item that
                // needs SMS verification, is ignored, and a vType 2 item opens AddCardActivity
                // instead.
                if (account.isSelected()) {
                    return;
                }
                if (1 == account.getaType()) {
                    selectedAccount = account;
                    PaycodeActivityAip.this.checkAccountAndGo(YUNQUICK_PAY_REQUEST, account);
                } else if (account.isAvailableState() == false) {
                    return;
                } else {
                    if (4 == account.getaType() && account.isSmsPayVerify()) {
                        return;
                    }
                }
                if (2 == account.getvType()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SHBH", SessionCache.walletShNo);
                    toActivity(AddCardActivity.class, bundle, false);
                    return;
                }
                // Exactly one entry ends up selected, and it becomes currentAccount.
                int size = accountList.size();
                for (int j = 0; j < size; j++) {
                    accountList.get(j).setSelected(false);
                }
                accountList.get(position).setSelected(true);
                currentAccount = accountList.get(position);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
                // Types other than 1, 2 and 5 show their last four digits after the label, for
                // example "Label (1234)".
                String lable = currentAccount.getaType() != 1 && currentAccount.getaType() != 2 && currentAccount.getaType() != 5 ? currentAccount.getLable() + " (" + CardNumberFormat.lastFourDigits(currentAccount.getAccountNo()) + ")" : currentAccount.getLable();
                chosenPayStyleText.setText(lable);
                if (currentAccount.getaType() == 4) {
                    bankIconRes = BankCardAdapter.getBankStyle(currentAccount.getBankCode()).iconRes;
                } else if (currentAccount.getaType() == 1) {
                    bankIconRes = R.drawable.me_zzc_icon_walletbalance;
                } else if (currentAccount.getaType() == 2) {
                    bankIconRes = R.drawable.me_zzc_icon_integral;
                } else if (currentAccount.getaType() == 12) {
                    bankIconRes = R.drawable.me_icon_fljf;
                } else if (currentAccount.getvType() == 2) {
                    bankIconRes = R.drawable.tl_pay_compay_icon_addbankcard;
                } else {
                    bankIconRes = R.drawable.tl_logo;
                }
                bankCardIcon.setImageResource(bankIconRes);
                // A 10 ms start makes the timer fetch a QR code for the new account almost at
                // once, then every 60 seconds.
                scheduleRefresh(Long.valueOf(10));
            }
        });
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 50 ms the adapter is set to reverse order when index is 5 or more. The
                // list then scrolls one past the current item, unless that item is the last one.
                if (index >= 5) {
                    adapter.setReverseOrder(true);
                } else {
                    adapter.setReverseOrder(false);
                }
                if (index != accountList.size() - 1) {
                    recyclerView.smoothScrollToPosition(index + 1);
                } else {
                    recyclerView.smoothScrollToPosition(index);
                }
            }
        }, 50);
        // The popup is shown at the bottom of the screen; the hidden title bar view serves only as
        // the window anchor.
        popupWindow.showAtLocation(getTitlebarView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same as scheduleRefresh but with quickRefreshInterval as the period. It also sends what 1,
     * so the handler still chooses the request by the selected tab.
     */
    private void scheduleQuickRefresh(Long startDelay) {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer(true);
        refreshTimer.schedule(new TimerTask() {

            public void run() {
                Message msg = new Message();
                msg.what = 1;
                messageHandler.sendMessage(msg);
            }
        }, startDelay, quickRefreshInterval);
    }

    /**
     * Requests a code for unionpayAccount, and showDialog picks the reply tag. true gives
     * "getQuickQrCode", which also sets the label and icon and restarts the timer; false gives
     * "getQuickQrcode2", which only redraws. With no account, the loading dialog closes and a
     * message is shown.
     */
    private void requestQuickQrCode(boolean showDialog) {
        // 获取银联二维码
        if (guidePageView.getVisibility() != View.VISIBLE) {
            showLoadingDialog();
        }
        payNumberCodeUnionpayText.setText(mActivity.getResources().getString(R.string.tl_pay_code_show_code_number));
        barcodeUnionpayView.setImageDrawable(new ColorDrawable(Color.WHITE));
        qrcodeUnionpayView.setImageDrawable(new ColorDrawable(Color.WHITE));
        if (this.barcodeBitmap != null) {
            this.barcodeBitmap = null;
        }
        if (this.qrcodeBitmap != null) {
            this.qrcodeBitmap = null;
        }
        RequestParams params = new RequestParams();
        String scfs = "0";
        // showCode is set before the account check and turned off again only for bank cards.
        showCode = true;
        if (unionpayAccount == null) {
            dismissLoadingDialog();
            DialogHelper.showMessage(mActivity, "无可用账户");
            return;
        } else {
            // Maps the account's aType to the ZFFS string. The combined wallet entry adds 100 for
            // available cash and 200 for available bonus. So cash alone gives 100 and "17", bonus
            // alone 200 and "18", and both 300 and the default "0". 400 gives "96", a bank card's
            // 4 gives "12", and any other type keeps "0".
            if (unionpayAccount.getaType() == 100) {// 钱包余额
                scfs = "17";
            } else if (unionpayAccount.getaType() == 200) {// 钱包积分
                scfs = "18";
            } else if (unionpayAccount.getaType() == 300) {// 钱包余额和钱包积分

            } else if (unionpayAccount.getaType() == 400) {
                scfs = "96";
            } else if (unionpayAccount.getaType() == 4) {// 银行卡
                scfs = "12";
                showCode = false;
            }
        }
        params.put("YHBH", SessionCache.accountUserId);
        params.put("ZFFS", scfs);
        params.put("DDLX", "2"); // 订单类型
        params.put("YWLX", "05");// 业务类型
        params.put("YWZL", "0528"); // 业务种类
        params.put("ZFKH", unionpayAccount.getAccountNo());

        if (!StringUtils2.isEmpty(promotionId)) {
            params.put("XYID", promotionId);
        }

        WalletApi.invoke1013_0000_02(mActivity, params, new ActionResponseHandler(this, showDialog ? "getQuickQrCode" : "getQuickQrcode2"));
        // The mode and the account number are saved, so the next load can restore this panel and,
        // in the trade-rule replies, this account.
        PrefUtil.putBoolean("PAYCODE_CHOOSE_UNIONPAY_STYLE", true);
        PrefUtil.putString("PAYCODE_UNIONPAY_STYLE", unionpayAccount.getAccountNo());

    }

    private void queryPromotionDetail() {
        // The reply tag is the same text string that onActionCompleted checks; the detail reply
        // then requests the card bin list.
        RequestParams parms = new RequestParams();
        parms.put("promotion_id", promotionId);
        WalletApi.getPromotion(mActivity, parms, new ActionResponseHandler(this, "查询优惠活动详情"));
    }

    private void queryPromotionCardBins() {
        // Its reply fills the card bin rules used by isCardInRange.
        RequestParams parms = new RequestParams();
        parms.put("promotion_id", promotionId);
        WalletApi.getPromotionCardBinList(mActivity, parms, new ActionResponseHandler(this, "查询优惠活动支持的cardBin列表"));
    }

    private void queryTradeRule() {
        // Lists the accounts usable for the shouyinbao code with YWZL 0527; the reply builds
        // accountList and requests the code. The merchant number comes from the session when the
        // environment config says so, and is a fixed value otherwise. A failure shows the server
        // message and closes the screen.
        if (guidePageView.getVisibility() != View.VISIBLE) {
            showLoadingDialog();
        }
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "05");// 业务类型
        params.put("YWZL", "0527");// 业务种类
        params.put("SHBH", AppConfig.environment.useConfiguredMerchant ? SessionCache.walletShNo : "008310141310007");// 商户编号
        params.put("DDLX", "2");// 订单类型

        WalletApi.invoke1006_0001_11(mActivity, params, new ActionResponseHandler(this, "getTradeRule"));
    }

    private void queryUnionpayTradeRule() {
        // Same service as queryTradeRule, but with YWZL 0528 and the session merchant number. The
        // reply builds defaultAccounts and then always calls queryTradeRule, while a failure only
        // closes the loading dialog.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "05");// 业务类型
        params.put("YWZL", "0528");// 业务种类
        params.put("SHBH", SessionCache.walletShNo);// 商户编号
        params.put("DDLX", "2");// 订单类型
        WalletApi.invoke1006_0001_11(mActivity, params, new ActionResponseHandler(this, "getUnionpayTradeRule"));
    }

    private void queryDefaultPayStyle() {
        // Same service with the configured default merchant number. It runs when the yun-quick tab
        // is tapped with no unionpay account, and its reply switches to that tab when an account
        // is found.
        if (guidePageView.getVisibility() != View.VISIBLE) {
            showLoadingDialog();
        }
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "05");// 业务类型
        params.put("YWZL", "0528");// 业务种类
        params.put("SHBH", AppConfig.defaultMerchantNo);// 商户编号
        params.put("DDLX", "2");// 订单类型

        WalletApi.invoke1006_0001_11(mActivity, params, new ActionResponseHandler(this, "getDefaultPayStyle"));
    }

    private void queryAuthentication() {
        // The reply stores the user's verification level and continues with queryPayOrder; a
        // failure closes the screen after the message.
        if (guidePageView.getVisibility() != View.VISIBLE) {
            showLoadingDialog();
        }
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_10(mActivity, params, new ActionResponseHandler(this, "authenticationQuery"));
    }

    private void queryYunQuickStatus() {
        // Success and failure both continue with queryAuthentication, so the chain goes on even
        // when the status cannot be read.
        if (guidePageView.getVisibility() != View.VISIBLE) {
            showLoadingDialog();
        }
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1013_0000_04(mActivity, params, new ActionResponseHandler(this, "getYunQuickStatus"));
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        // Closes the loading dialog for every failed request before branching on the tag.
        this.dismissLoadingDialog();
        // For these two tags, the server message is shown with a single button that closes the
        // screen.
        if ("authenticationQuery".equals(action) || "getTradeRule".equals(action)) {
            new DialogHelper(mActivity).showOnlyButtonDialog("", "", params.getString("message"), "确认", new DialogHelper.OkListener() {
                @Override
                public void onOkListener() {
                    finish();
                }
            });
        } else if ("reverse_sweep_check".equals(action)) {
            // Only these two error codes release the reverse-sweep handler; other failures of a
            // reverse-sweep answer only close the dialog.
            if ("MB1A".equals(params.getString("errorCode")) || "MB13".equals(params.getString("errorCode"))) {
                showLongToast(params.getString("message"));
                ReverseSweepHandler.getInstance(null).release();
            }
        } else if ("getYunQuickStatus".equals(action)) {
            // A failed status query is treated as not opened and stored as such.
            yunQuickPayEnabled = false;
            PrefUtil.putBoolean("IS_OPEN_YUN_QUICK_PAY", false);
            queryAuthentication();
        } else if ("getQuickQrCode".equals(action) | "getQuickQrcode2".equals(action)) {
            // Error code 5416 clears the number text and offers the ID capture screen; other code
            // failures only close the dialog.
            if ("5416".equals(params.getString("errorCode"))) {
                payNumberCodeUnionpayText.setText("");
                String title = params.getString("message");
                new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "", title, "返回", "去认证", new DialogHelper.DoubleButtonListener() {
                    @Override
                    public void onRightBtnListener() {
                        IDOCRCollectActivity.start(mActivity, true);
                    }

                    @Override
                    public void onLeftBtnListener() {

                    }
                });
            }
        }
    }

    @Override
    public void onFinishReq() {

    }

    @Override
    public void onStartReq() {

    }

    /**
     * Dispatches every successful reply by its tag. The loading chain runs authenticationQuery,
     * then queryPayOrder, then getUnionpayTradeRule when yun-quick is enabled, then getTradeRule,
     * whose branch requests a code. Code replies hand the string to generateQrImage.
     */
    @Override
    public void onActionCompleted(RequestParams params, String action) {

        if ("authenticationQuery".equals(action)) {
            // The level is stored both here and in SessionCache, and BankCardAdapter's style map
            // is built before any getBankStyle lookup in later replies.
            this.authInfo = new DeviceInfo(params);
            SessionCache.deviceInfo = authInfo;
            BankCardAdapter.initStyleMap();
            queryPayOrder();
        } else if ("getUnionpayTradeRule".equals(action)) {
            // Rebuilds defaultAccounts. Index 0 is the add-card entry, index 1 a combined wallet
            // entry whose aType and amount grow with the cash and bonus accounts, then one entry
            // follows per bank card. Example: available cash with a limit of 5000 and an available
            // bonus of 300 turn the wallet entry into aType 300 with amount 5300.
            defaultAccounts.clear();
            AccountsInfoVo sdefaultAccount = new AccountsInfoVo(2, "添加银行卡");
            sdefaultAccount.setAvailableState(true);
            defaultAccounts.add(sdefaultAccount);
            AccountsInfoVo walletAccount = new AccountsInfoVo(0, getResources().getString(R.string.tl_tonghua_xiaodai_name));
            walletAccount.setaType(0);
            walletAccount.setAmount(0L);
            walletAccount.setSelected(false);
            walletAccount.setAccountNo(params.getString("DZZH"));// 对账账号，钱包账户
            defaultAccounts.add(walletAccount);
            String savedAccountNo = PrefUtil.getString("PAYCODE_UNIONPAY_STYLE", "");
            RequestParams accountsParams = params.getObject("ZHXX");

            // unionpayStyleChosen is cleared so the getTradeRule reply requests a shouyinbao code,
            // and the chain continues.
            if (StringUtils2.isEmpty(accountsParams)) {// 没有银联账户
                unionpayStyleChosen = false;
                queryTradeRule();
                return;
            }
            JsonArray bankcardsArry = accountsParams.getArray("BANKCARD");
            if (bankcardsArry != null && bankcardsArry.length() > 0) {
                for (int i = 0; i < bankcardsArry.length(); i++) {
                    RequestParams bankcard = bankcardsArry.getObject(i);
                    AccountsInfoVo account = new AccountsInfoVo(0, bankcard.getString("YHMC"));
                    account.setBankcard(bankcard);
                    defaultAccounts.add(account);
                    // A saved bank card is restored only if it is available and needs no SMS
                    // verification.
                    if (savedAccountNo.equals(account.getAccountNo())
                            && account.isAvailableState() == true
                            && account.isSmsPayVerify() == false) {
                        unionpayAccount = account;
                    }
                }
            }

            RequestParams walletJson = accountsParams.getObject("CASH");
            if (StringUtils2.isEmpty(walletJson) == false) {
                AccountsInfoVo walletAccont = new AccountsInfoVo(0, "钱包余额");
                walletAccont.setCash(walletJson);
                // timeoutEnd comes from the wallet's "ZHZT" value and is compared with 3 by
                // checkAccountAndGo and by the unionpay pay-style popup.
                SessionCache.timeoutEnd = walletJson.getLong("ZHZT");
                if (walletAccont.isAvailableState()) {
                    walletAccount.setAvailableState(true);
                    walletAccount.setaType(walletAccount.getaType() + 100);
                    walletAccount.setAmount(walletAccount.getAmount() + walletAccont.getAvailableLimit());
                }
            }

            RequestParams bonousJson = accountsParams.getObject("BONUS");
            if (StringUtils2.isEmpty(bonousJson) == false) {
                AccountsInfoVo bonousAccont = new AccountsInfoVo(0, "通联积分");
                bonousAccont.setBonus(bonousJson);
                if (bonousAccont.isAvailableState()) {
                    walletAccount.setAvailableState(true);
                    walletAccount.setaType(walletAccount.getaType() + 200);
                    walletAccount.setAmount(walletAccount.getAmount() + bonousAccont.getAmount());
                }
            }

            defaultAccountNo = params.getString("DZZH");
            // A saved number equal to "DZZH" picks the wallet entry, even over a card matched
            // above.
            if (savedAccountNo.equals(defaultAccountNo)) {
                unionpayAccount = walletAccount;
            }

            if (unionpayAccount == null) {
                // When no account was restored, the list is scanned from the end and the first
                // available entry wins, skipping type-4 entries that need SMS verification.
                // Example: [add card, wallet unavailable, card A available] picks card A.
                for (int i = defaultAccounts.size() - 1; i >= 0; i--) {
                    AccountsInfoVo accountsInfoVo = defaultAccounts.get(i);
                    if (accountsInfoVo.isAvailableState() == true) {
                        if (4 == accountsInfoVo.getaType() && accountsInfoVo.isSmsPayVerify()) {
                            continue;
                        } else {
                            unionpayAccount = accountsInfoVo;
                            break;
                        }
                    }
                }
            }

            // If nothing is found on the unionpay tab, a message is shown; on the shouyinbao tab,
            // index 0 is used so the unionpay panel still has an account.
            if (unionpayAccount == null) {
                if (yunQuickPayLayout.isSelected()) {
                    dismissLoadingDialog();
                    DialogHelper.showMessage(mActivity, "无可用账户");
                } else {
                    unionpayAccount = defaultAccounts.get(0);
                    unionpayAccount.setSelected(true);
                }
            } else {
                unionpayAccount.setSelected(true);
            }
            // The chain continues to the shouyinbao account list in every case.
            queryTradeRule();

        } else if ("getTradeRule".equals(action)) {
            // Rebuilds accountList in the order bank cards, the other cards, wallet cash, bonus,
            // then the add-card entry, each group only when AppConfig.payTypeParams enables it.
            // Within each group, the first usable entry becomes currentAccount if none is set yet,
            // and any match with the saved history key replaces it. currentAccount is not reset,
            // so on a repeat call the earlier choice stays unless a match replaces it.
            this.accountList.clear();
            this.nonSmsAccounts.clear();
            RequestParams accountsParams = params.getObject("ZHXX");
            // With no account data at all, the only button opens AddAccountActivity.
            if (StringUtils2.isEmpty(accountsParams)) {// 没有账户
                new DialogHelper(mActivity).showOnlyButtonDialog("", "", "无可用账户或银行卡，请添加", "确定", new DialogHelper.OkListener() {
                    @Override
                    public void onOkListener() {
                        PaycodeActivityAip.this.toActivity(AddAccountActivity.class, true);
                    }
                });
                return;
            }
            String paycodeHistoryAccount = PrefUtil.getString("paycodeHistoryAccount", "");// 账户类型+账号
            if (AppConfig.payTypeParams.isPayTypeBank()) {
                JsonArray bankcardsArry = accountsParams.getArray("BANKCARD");
                if (bankcardsArry != null && bankcardsArry.length() > 0) {
                    for (int i = 0; i < bankcardsArry.length(); i++) {
                        RequestParams bankcard = bankcardsArry.getObject(i);
                        AccountsInfoVo account = new AccountsInfoVo(0, bankcard.getString("YHMC"));
                        account.setBankcard(bankcard);
                        this.accountList.add(account);
                        if (account.isSmsPayVerify() == false) {
                            nonSmsAccounts.add(account);
                        }
                        if (currentAccount == null) {
                            if (account.isAvailableState() == true && account.isSmsPayVerify() == false) {
                                currentAccount = account;
                            }
                        }
                        // A card matching accountNoParam becomes currentAccount and takes
                        // promotionType as its aType. The continue skips the history check for
                        // this card.
                        if (StringUtils2.isEmpty(accountNoParam) == false && accountNoParam.equals(account.getAccountNo())) {
                            currentAccount = account;
                            account.setaType(promotionType);
                            continue;
                        }
                        if (paycodeHistoryAccount.equals(account.getaType() + account.getAccountNo())) {
                            if (account.isAvailableState() == true && account.isSmsPayVerify() == false) {
                                currentAccount = account;
                            }
                        }
                    }
                }
            }

            if (AppConfig.payTypeParams.isPayTypeACard()) {
                JsonArray evviniaCardArry = accountsParams.getArray("ALLINPAYCARD");
                if (evviniaCardArry != null && evviniaCardArry.length() > 0) {
                    for (int i = 0; i < evviniaCardArry.length(); i++) {
                        RequestParams evviniaCard = evviniaCardArry.getObject(i);
                        AccountsInfoVo account = new AccountsInfoVo(0, "通联卡");
                        account.setAllinpaycard(evviniaCard);
                        this.accountList.add(account);
                        if (currentAccount == null) {

                            if (account.isAvailableState() == true) {
                                currentAccount = account;
                            }
                        }
                        if (paycodeHistoryAccount.equals(account.getaType() + account.getAccountNo())) {
                            if (account.isAvailableState() == true) {
                                currentAccount = account;
                            }
                        }
                    }
                }
            }

            if (AppConfig.payTypeParams.isPayTypeAmount()) {
                RequestParams walletJson = accountsParams.getObject("CASH");
                if (StringUtils2.isEmpty(walletJson) == false) {
                    AccountsInfoVo walletAccount = new AccountsInfoVo(0, "钱包余额");
                    walletAccount.setCash(walletJson);
                    SessionCache.timeoutEnd = walletJson.getLong("ZHZT");
                    this.accountList.add(walletAccount);
                    if (currentAccount == null) {
                        // The wallet balance is chosen only when it exists and is available, and
                        // the verification level is above 3.
                        if (walletAccount.isAvailableState() == true && walletAccount.isExits() == true) {
                            if (this.authInfo != null && this.authInfo.getSignPath() > 3) {
                                currentAccount = walletAccount;
                            }
                        }
                    }
                    if (paycodeHistoryAccount.equals(walletAccount.getaType() + walletAccount.getAccountNo())) {
                        if (walletAccount.isAvailableState() == true && walletAccount.isExits() == true) {
                            if (this.authInfo != null && this.authInfo.getSignPath() > 3) {
                                currentAccount = walletAccount;
                            }
                        }
                    }
                }
            }

            if (AppConfig.payTypeParams.isPayTypeBonus()) {
                RequestParams bonousJson = accountsParams.getObject("BONUS");
                if (StringUtils2.isEmpty(bonousJson) == false) {
                    AccountsInfoVo bonousAccont = new AccountsInfoVo(0, "通联积分");
                    bonousAccont.setBonus(bonousJson);
                    this.accountList.add(bonousAccont);
                    if (currentAccount == null) {
                        if (bonousAccont.isAvailableState() == true) {
                            currentAccount = bonousAccont;
                        }
                    }
                    if (paycodeHistoryAccount.equals(bonousAccont.getaType() + bonousAccont.getAccountNo())) {
                        if (bonousAccont.isAvailableState() == true) {
                            currentAccount = bonousAccont;
                        }
                    }
                }
            }

            if (AppConfig.payTypeParams.isPayTypeBank()) {
                AccountsInfoVo bankCardAccount = new AccountsInfoVo(2, "添加银行卡");
                bankCardAccount.setAvailableState(true);
                this.accountList.add(bankCardAccount);
            }

            // When there is no account, the message appears only on the shouyinbao tab.
            if (currentAccount == null) {
                if (yunQuickPayLayout.isSelected() == false) {
                    dismissLoadingDialog();
                    DialogHelper.showMessage(mActivity, "无可用账户");
                }
            } else {
                // Reversing puts the add-card entry first and the bank cards last, which is the
                // order showPayStyleDialog displays.
                Collections.reverse(this.accountList);
                if (payOrderList != null && payOrderList.size() > 0) {
                    // Sorting uses PayOrderItem's own ordering. selectAccountsFromOrders then
                    // treats index 0 as the newest order, and its choice overrides the picks made
                    // above.
                    Collections.sort(payOrderList);
                    selectAccountsFromOrders(payOrderList);
                }
                // unionpayStyleChosen, restored in init, decides whether the first code is a
                // unionpay code or a full shouyinbao barcode and QR code.
                if (unionpayStyleChosen) {
                    requestQuickQrCode(true);
                } else {
                    requestQrCode(1);
                }
            }
        } else if ("queryEvviniaCard".equals(action)) {
            // Adds the "YE" value of every "WBKLB" entry to index 0 of defaultAccounts; for
            // example, entries of 1200 and 800 add 2000.
            JsonArray cardList = params.getArray("WBKLB");
            if (!StringUtils2.isEmpty(cardList)) {
                long totalBalance = 0L;
                for (int i = 0; i < cardList.length(); i++) {
                    RequestParams card = cardList.getObject(i);
                    totalBalance = totalBalance + card.getLong("YE");
                }
                defaultAccounts.get(0).setAmount(defaultAccounts.get(0).getAmount() + totalBalance);
            }
        } else if ("generateQrcode".equals(action)) {// 生成条码和二维码

            // First full code for the shouyinbao account. The label, selection mark, 60-second
            // timer, images, panel layouts and icon are all set here, while later "gainqrcode"
            // replies only redraw.
            String lable = currentAccount.getaType() != 1 && currentAccount.getaType() != 2 && currentAccount.getaType() != 5 ? currentAccount.getLable() + " (" + CardNumberFormat.lastFourDigits(currentAccount.getAccountNo()) + ")" : currentAccount.getLable();
            currentAccount.setSelected(true);
            this.codeLabel2.setText(lable);
            scheduleRefresh(this.refreshInterval);

            currentCode = params.getString("EWMA");
            generateQrImage(currentCode);
            this.codeLayout1.setVisibility(View.VISIBLE);
            this.codeLayout2.setVisibility(View.GONE);
            this.codeLayout3.setVisibility(View.GONE);
            this.codeLayout4.setVisibility(View.VISIBLE);

            chosenPayStyleText.setText(lable);
            if (currentAccount.getaType() == 4) {
                bankIconRes = BankCardAdapter.getBankStyle(currentAccount.getBankCode()).iconRes;
            } else if (currentAccount.getaType() == 1) {
                bankIconRes = R.drawable.me_zzc_icon_walletbalance;
            } else if (currentAccount.getaType() == 2) {
                bankIconRes = R.drawable.me_zzc_icon_integral;
            } else if (currentAccount.getaType() == 12) {
                bankIconRes = R.drawable.me_icon_fljf;
            } else {
                bankIconRes = R.drawable.tl_logo;
            }
            bankCardIcon.setImageResource(bankIconRes);

        } else if ("gainqrcode".equals(action)) {
            // In promotion mode, the coupon layer is re-checked for the current card. It turns
            // white and clickable when the card fits the rules, and semi-transparent black and not
            // clickable otherwise.
            if (!StringUtils2.isEmpty(promotionId)) {
                if (isCardInRange()) {//再次判断是否在优惠活动的cardBin范围内
                    couponLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    couponLayout.setClickable(true);
                } else {
                    couponLayout.setBackgroundColor(Color.parseColor("#20000000"));
                    couponLayout.setClickable(false);
                }
            }
            currentCode = params.getString("EWMA");
            generateQrImage(currentCode);
            this.codeLayout1.setVisibility(View.VISIBLE);
            this.codeLayout2.setVisibility(View.GONE);
            this.codeLayout3.setVisibility(View.GONE);
            this.codeLayout4.setVisibility(View.VISIBLE);
        } else if ("查询优惠活动详情".equals(action)) {
            // An empty reply leaves the coupon layer hidden, and the card bin list is not
            // requested.
            if (StringUtils2.isEmpty(params)) {
                showShortToast("查询活动库存为空");
                return;
            }
            couponPromotion = new CoupPromotionVo(params);
            showCouponInfo();
            queryPromotionCardBins();

        } else if ("查询优惠活动支持的cardBin列表".equals(action)) {
            if (StringUtils2.isEmpty(params)) {
                return;
            }
            // Rule 2 with no "CardBinList" returns early and keeps the previous rule; otherwise
            // cardBinRanges is replaced before cardBinType is set to 2.
            int binType = params.getInt("card_bin_type");
            switch (binType) {
                case 0://不限制
                    cardBinType = 0;
                    break;
                case 1://银行卡类型限制
                    cardBinType = 1;
                    bankIdFilter = params.getString("BankID");
                    bankCardTypeFilter = params.getString("BankCardType");
                    break;
                case 2://卡bin范围限制
                    JsonArray cardBinList = params.getArray("CardBinList");
                    if (cardBinList == null) {
                        return;
                    }
                    cardBinRanges.clear();
                    for (int i = 0; i < cardBinList.length(); i++) {
                        RequestParams cardBinJson = cardBinList.getObject(i);
                        CardBinRange binRange = new CardBinRange(cardBinJson);
                        cardBinRanges.add(binRange);
                    }
                    cardBinType = 2;
                    break;
            }
        } else if ("getQuickQrCode".equals(action)) {
            // Bank cards (aType 4) show their last four digits, other entries only the label. The
            // quick timer is restarted, with the first refresh 60 seconds from now.
            String lable = unionpayAccount.getaType() != 4 ? unionpayAccount.getLable() : unionpayAccount.getLable() + " (" + CardNumberFormat.lastFourDigits(unionpayAccount.getAccountNo()) + ")";
            unionpayAccount.setSelected(true);
            scheduleQuickRefresh(this.quickRefreshInterval);
            currentCode = params.getString("EWMA");
            generateQrImage(currentCode);
            this.codeLayout1.setVisibility(View.VISIBLE);
            this.codeLayout2.setVisibility(View.GONE);
            this.codeLayout3.setVisibility(View.GONE);
            this.codeLayout4.setVisibility(View.VISIBLE);
            choosePayStyleUnionpayText.setText(lable);
            if (unionpayAccount.getaType() == 4) {
                bankIconRes = BankCardAdapter.getBankStyle(unionpayAccount.getBankCode()).iconRes;
            } else {
                bankIconRes = R.drawable.tl_offline_icon_xdlogo;
            }
            bankCardIconUnionpay.setImageResource(bankIconRes);
        } else if ("getQuickQrcode2".equals(action)) {
            // Timer ticks land here, and only the code string and images are renewed.
            currentCode = params.getString("EWMA");
            generateQrImage(currentCode);
            this.codeLayout1.setVisibility(View.VISIBLE);
            this.codeLayout2.setVisibility(View.GONE);
            this.codeLayout3.setVisibility(View.GONE);
            this.codeLayout4.setVisibility(View.VISIBLE);
        } else if ("getYunQuickStatus".equals(action)) {
            // Only "1" in "SFKH" counts as opened; the result is stored and the chain continues.
            yunQuickPayEnabled = "1".equals(params.getString("SFKH")) ? true : false;
            PrefUtil.putBoolean("IS_OPEN_YUN_QUICK_PAY", yunQuickPayEnabled);
            queryAuthentication();
        } else if ("getDefaultPayStyle".equals(action)) {
            // Works like the getUnionpayTradeRule branch but without an add-card entry, so index 0
            // is the combined wallet entry. When an account is found, the screen switches straight
            // to the unionpay tab with a full code request.
            defaultAccounts.clear();
            AccountsInfoVo sdefaultAccount = new AccountsInfoVo(0, getResources().getString(R.string.tl_tonghua_xiaodai_name));
            sdefaultAccount.setaType(0);
            sdefaultAccount.setAmount(0L);
            sdefaultAccount.setSelected(false);
            sdefaultAccount.setAccountNo(params.getString("DZZH"));// 对账账号，钱包账户
            defaultAccounts.add(sdefaultAccount);
            String savedAccountNo = PrefUtil.getString("PAYCODE_UNIONPAY_STYLE", "");
            RequestParams accountsParams = params.getObject("ZHXX");
            if (StringUtils2.isEmpty(accountsParams)) {// 没有银联账户
                unionpayStyleChosen = false;
                queryTradeRule();
                return;
            }

            JsonArray bankcardsArry = accountsParams.getArray("BANKCARD");
            if (bankcardsArry != null && bankcardsArry.length() > 0) {
                for (int i = 0; i < bankcardsArry.length(); i++) {
                    RequestParams bankcard = bankcardsArry.getObject(i);
                    AccountsInfoVo account = new AccountsInfoVo(0, bankcard.getString("YHMC"));
                    account.setBankcard(bankcard);
                    defaultAccounts.add(account);
                    if (savedAccountNo.equals(account.getAccountNo())
                            && account.isAvailableState() == true
                            && account.isSmsPayVerify() == false) {
                        unionpayAccount = account;
                    }
                }
            }

            RequestParams walletJson = accountsParams.getObject("CASH");
            if (StringUtils2.isEmpty(walletJson) == false) {
                AccountsInfoVo walletAccont = new AccountsInfoVo(0, "钱包余额");
                walletAccont.setCash(walletJson);
                if (walletAccont.isAvailableState()) {
                    sdefaultAccount.setAvailableState(true);
                    sdefaultAccount.setaType(sdefaultAccount.getaType() + 100);
                    sdefaultAccount.setAmount(sdefaultAccount.getAmount() + walletAccont.getAvailableLimit());
                }
            }

            RequestParams bonousJson = accountsParams.getObject("BONUS");
            if (StringUtils2.isEmpty(bonousJson) == false) {
                AccountsInfoVo bonousAccont = new AccountsInfoVo(0, "通联积分");
                bonousAccont.setBonus(bonousJson);
                if (bonousAccont.isAvailableState()) {
                    sdefaultAccount.setAvailableState(true);
                    sdefaultAccount.setaType(sdefaultAccount.getaType() + 200);
                    sdefaultAccount.setAmount(sdefaultAccount.getAmount() + bonousAccont.getAmount());
                }
            }

            // A saved number equal to "DZZH" selects the wallet entry.
            if (savedAccountNo.equals(params.getString("DZZH"))) {
                unionpayAccount = defaultAccounts.get(0);
            }

            if (unionpayAccount == null) {
                for (int i = defaultAccounts.size() - 1; i >= 0; i--) {
                    AccountsInfoVo accountsInfoVo = defaultAccounts.get(i);
                    if (accountsInfoVo.isAvailableState() == true) {
                        if (4 == accountsInfoVo.getaType() && accountsInfoVo.isSmsPayVerify()) {
                            continue;
                        } else {
                            unionpayAccount = accountsInfoVo;
                            break;
                        }
                    }
                }
            }
            if (unionpayAccount == null) {
                dismissLoadingDialog();
                DialogHelper.showMessage(mActivity, "无可用账户");
            } else {
                requestQuickQrCode(true);
                yunQuickPayLayout.setSelected(true);
                shouyinbaoLayout.setSelected(false);
                yunQuickDescLayout.setVisibility(View.VISIBLE);
            }
        } else if ("queryPayOrder".equals(action)) {
            // The "ZHLB" entries are added from last to first, and an empty list still leaves
            // payOrderList non-null. Either way, the chain continues with the trade-rule query for
            // the current mode.
            JsonArray orderList = params.getArray("ZHLB");
            if (StringUtils2.isEmpty(orderList)) {
                payOrderList = new ArrayList<PayOrderItem>();
                if (yunQuickPayEnabled) {
                    queryUnionpayTradeRule();
                } else {
                    queryTradeRule();
                }
                return;
            }
            payOrderList = new ArrayList<PayOrderItem>();
            PayOrderItem item;
            for (int i = orderList.length() - 1; i >= 0; i--) {
                RequestParams orderItem = orderList.getObject(i);
                item = new PayOrderItem(orderItem);
                payOrderList.add(item);
            }
            if (yunQuickPayEnabled) {
                queryUnionpayTradeRule();
            } else {
                queryTradeRule();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Several branches share one sequence: after the warning dialog,
        // the barcode is shown full screen in codeLayout2, sized to the screen height and width
        // and turned 90 degrees. A change to that sequence has to be made in each copy.
        if (v.getId() == R.id.pay_barcode_iv) {
            new DialogHelper(this).showOnlyButtonDialog("", "", "付款码数字仅用于支付时向收银员展示，请勿发送给他人，以防诈骗", "我知道了", new DialogHelper.OkListener() {
                @Override
                public void onOkListener() {
                    codeContentText.setText(currentCode);
                    payCodeContainer.setVisibility(View.GONE);
                    codeImage1.setImageBitmap(barcodeBitmap);
                    codeLayout2.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) codeLayout2.getLayoutParams();
                    layoutParams.height = DensityUtil2.getScreenHeight(mActivity);
                    layoutParams.width = DensityUtil2.getScreenWidth(mActivity);
                    layoutParams.gravity = Gravity.CENTER;
                    codeLayout2.setLayoutParams(layoutParams);
                    codeLayout2.requestLayout();
                    codeLayout2.setRotation(90);
                }
            });
        } else if (v.getId() == R.id.pay_barcode_iv_unionpay) {
            new DialogHelper(this).showOnlyButtonDialog("", "", "付款码数字仅用于支付时想收银员展示，请勿发送给他人，以防诈骗", "我知道了", new DialogHelper.OkListener() {
                @Override
                public void onOkListener() {
                    codeContentText.setText(currentCode);
                    payCodeContainer.setVisibility(View.GONE);
                    codeImage1.setImageBitmap(barcodeBitmap);
                    codeLayout2.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) codeLayout2.getLayoutParams();
                    layoutParams.height = DensityUtil2.getScreenHeight(mActivity);
                    layoutParams.width = DensityUtil2.getScreenWidth(mActivity);
                    layoutParams.gravity = Gravity.CENTER;
                    codeLayout2.setLayoutParams(layoutParams);
                    codeLayout2.requestLayout();
                    codeLayout2.setRotation(90);
                }
            });
        } else if (v.getId() == R.id.pay_qrcode_iv || v.getId() == R.id.pay_qrcode_iv_unionpay) {
            payCodeContainer.setVisibility(View.GONE);
            this.codeImage2.setImageBitmap(qrcodeBitmap);
            this.codeLayout3.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.pay_code_iv_001 || v.getId() == R.id.pay_code_iv_002 || v.getId() == R.id.tv_show_code_content) {
            payCodeContainer.setVisibility(View.VISIBLE);
            this.codeLayout2.setVisibility(View.GONE);
            this.codeLayout3.setVisibility(View.GONE);
        } else if (v.getId() == R.id.pay_qrcode_tv) {
            // Tapping the QR label asks for a new code in 10 ms through the timer of the active
            // mode.
            if (!unionpayStyleChosen) {
                scheduleRefresh(Long.valueOf(10));
            } else {
                scheduleQuickRefresh(Long.valueOf(10));
            }
        } else if (v.getId() == R.id.pay_qrcode_tv_unionpay) {
            scheduleQuickRefresh(Long.valueOf(10));
        } else if (v.getId() == R.id.btn_right || v.getId() == R.id.img_pay_code_right_btn) {
            // The menu drops down from the tapped button, shifted 41dp left and 1dp up.
            this.rightMenuWindow2.showAsDropDown(v, DensityUtil2.dip2px(mActivity, -41f), DensityUtil2.dip2px(mActivity, -1f));
        } else if (v.getId() == R.id.btn_setting) {
            rightMenuWindow2.dismiss();
            toActivity(PayCodeSettingActivity.class);
        } else if (v.getId() == R.id.btn_use_book) {
            rightMenuWindow2.dismiss();
            AgreementH5Activity.start(mActivity, 10011);
        } else if (v.getId() == R.id.btn_merchant_info) {
            rightMenuWindow2.dismiss();
            Toast.makeText(getApplicationContext(), "待确认是否需要", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.ll_bottom_coup) {
            // The coupon detail screen receives the promotion id and an otherwise empty store
            // object that carries only the store name.
            CoupMerchantStoreVo merchantStore = new CoupMerchantStoreVo(new RequestParams());
            merchantStore.setStore_name(storeName);
            CoupHuiDetailActivity.start(mActivity, promotionId, merchantStore);
        } else if (v.getId() == R.id.shouyinbao_layout) {
            // Ignored until an account exists, and tapping the active tab asks for a QR code only.
            // Otherwise the panel is switched: labels and icon are set, a full code is requested,
            // and the shouyinbao panel slides in from the left while the unionpay panel slides out
            // to the right.
            if (currentAccount == null) {
                return;
            }
            if (shouyinbaoLayout.isSelected()) {
                requestQrCode(2);
            } else {
                setPayStyleMenuVisibility(true);
                setCodeViewsVisible(false);
                String lable = currentAccount.getaType() != 1 && currentAccount.getaType() != 2 && currentAccount.getaType() != 5 ? currentAccount.getLable() + " (" + CardNumberFormat.lastFourDigits(currentAccount.getAccountNo()) + ")" : currentAccount.getLable();
                chosenPayStyleText.setText(lable);
                yunQuickPayLayout.setSelected(false);
                shouyinbaoLayout.setSelected(true);
                yunQuickDescLayout.setVisibility(View.GONE);
                requestQrCode(1);

                qrcodeLabel.setText(R.string.paycode_label);
                if (currentAccount.getaType() == 4) {
                    bankIconRes = BankCardAdapter.getBankStyle(currentAccount.getBankCode()).iconRes;
                } else if (currentAccount.getaType() == 1) {
                    bankIconRes = R.drawable.me_zzc_icon_walletbalance;
                } else if (currentAccount.getaType() == 2) {
                    bankIconRes = R.drawable.me_zzc_icon_integral;
                } else if (currentAccount.getaType() == 12) {
                    bankIconRes = R.drawable.me_icon_fljf;
                } else {
                    bankIconRes = R.drawable.tl_logo;
                }
                bankCardIcon.setImageResource(bankIconRes);

                codeLayout1.setVisibility(View.VISIBLE);
                int width = payCodeUnionpayLayout.getMeasuredWidth();
                // Example: a measured width of 1000 px slides codeLayout1 from -1020 to 0 and the
                // unionpay panel from 0 to 1020.
                ObjectAnimator obShowCodeTranslationView = ObjectAnimator.ofFloat(codeLayout1, "translationX", -width - 20, 0);
                ObjectAnimator obUnionpayLayoutTranslationView = ObjectAnimator.ofFloat(payCodeUnionpayLayout, "translationX", 0, width + 20);
                ObjectAnimator obUnionpayLayoutTransAlpha = ObjectAnimator.ofFloat(payCodeUnionpayLayout, "alpha", 1f, 0f);
                ObjectAnimator obShowLayoutTransAlpha = ObjectAnimator.ofFloat(codeLayout1, "alpha", 0f, 1f);
                ObjectAnimator obEmptyLayoutShouyinbaoTranslationView = ObjectAnimator.ofFloat(emptyLayoutShouyinbao, "translationX", -width - 20, 0);
                ObjectAnimator obEmptyLayoutShouyinbaoTranslationAlpha = ObjectAnimator.ofFloat(emptyLayoutShouyinbao, "alpha", 0f, 1);

                ObjectAnimator obEmptyLayoutUnionTranslationView = ObjectAnimator.ofFloat(emptyLayoutUnionpay, "translationX", 0, width + 20);
                ObjectAnimator obEmptyLayoutUnionTranslationAlpha = ObjectAnimator.ofFloat(emptyLayoutUnionpay, "alpha", 1f, 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(obShowCodeTranslationView, obUnionpayLayoutTranslationView, obUnionpayLayoutTransAlpha, obShowLayoutTransAlpha,
                        obEmptyLayoutShouyinbaoTranslationView, obEmptyLayoutShouyinbaoTranslationAlpha, obEmptyLayoutUnionTranslationView, obEmptyLayoutUnionTranslationAlpha);
                animatorSet.setDuration(500);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The outgoing panel is hidden only when the 500 ms animation ends, so it
                        // stays visible while sliding out.
                        payCodeUnionpayLayout.setVisibility(View.GONE);
                    }
                });
                animatorSet.start();

            }
        } else if (v.getId() == R.id.scan_code_layout) {
            new FunctionNavigator(this).navigateById(R.id.LIFE0014);
        } else if (v.getId() == R.id.yun_quick_pay_layout) {
            // With yun-quick enabled, tapping the active tab refreshes. With no unionpay account,
            // the default pay style is queried and its reply switches tabs; otherwise the panels
            // swap in the mirror animation. With yun-quick not enabled, the account-opening screen
            // opens, and onResume later checks the flag set here.
            if (yunQuickPayEnabled) {
                if (yunQuickPayLayout.isSelected()) {
                    requestQuickQrCode(false);
                } else {
                    if (unionpayAccount == null) {//没有支持银联的账户
                        queryDefaultPayStyle();
                        return;
                    }
                    setPayStyleMenuVisibility(false);
                    setCodeViewsVisible(false);
                    String lable = unionpayAccount.getaType() != 3 ? unionpayAccount.getLable() : unionpayAccount.getLable() + " (" + CardNumberFormat.lastFourDigits(unionpayAccount.getAccountNo()) + ")";
                    choosePayStyleUnionpayText.setText(lable);
                    yunQuickPayLayout.setSelected(true);
                    shouyinbaoLayout.setSelected(false);
                    requestQuickQrCode(true);
                    qrcodeUnionpayText.setText(R.string.tl_paycode_label2);
                    if (unionpayAccount.getaType() == 4) {
                        bankIconRes = BankCardAdapter.getBankStyle(unionpayAccount.getBankCode()).iconRes;
                    } else {
                        bankIconRes = R.drawable.tl_offline_icon_xdlogo;
                    }
                    bankCardIconUnionpay.setImageResource(bankIconRes);
                    payCodeUnionpayLayout.setVisibility(View.VISIBLE);
                    int width = codeLayout1.getMeasuredWidth();
                    ObjectAnimator obShowLayoutTranslationView = ObjectAnimator.ofFloat(codeLayout1, "translationX", 0, -width - 20);
                    ObjectAnimator obUnionpayLayoutTranslationView = ObjectAnimator.ofFloat(payCodeUnionpayLayout, "translationX", width + 20, 0);
                    ObjectAnimator obShowLayoutTransAlpha = ObjectAnimator.ofFloat(codeLayout1, "alpha", 1f, 0f);
                    ObjectAnimator obUnionTransAlpha = ObjectAnimator.ofFloat(payCodeUnionpayLayout, "alpha", 0f, 1f);
                    ObjectAnimator obEmptyLayoutShouyinbaoTranslationView = ObjectAnimator.ofFloat(emptyLayoutShouyinbao, "translationX", 0, -width - 20);
                    ObjectAnimator obEmptyLayoutShouyinbaoTranslationAlpha = ObjectAnimator.ofFloat(emptyLayoutShouyinbao, "alpha", 1f, 0f);
                    ObjectAnimator obEmptyLayoutUnionTranslationView = ObjectAnimator.ofFloat(emptyLayoutUnionpay, "translationX", width + 20, 0);
                    ObjectAnimator obEmptyLayoutUnionTranslationAlpha = ObjectAnimator.ofFloat(emptyLayoutUnionpay, "alpha", 0f, 1f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(obShowLayoutTranslationView, obUnionpayLayoutTranslationView, obShowLayoutTransAlpha, obUnionTransAlpha,
                            obEmptyLayoutShouyinbaoTranslationView, obEmptyLayoutShouyinbaoTranslationAlpha, obEmptyLayoutUnionTranslationView, obEmptyLayoutUnionTranslationAlpha);
                    animatorSet.setDuration(500);
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // At the end, the shouyinbao panel is hidden and the yun-quick
                            // description is shown.
                            codeLayout1.setVisibility(View.GONE);
                            yunQuickDescLayout.setVisibility(View.VISIBLE);
                        }
                    });
                    animatorSet.start();
                }
            } else {
                Intent intent = new Intent(this, OpenYunQuickAccountActivityAip.class);
                startActivity(intent);
                openedYunQuickAccount = true;
            }
        } else if (v.getId() == R.id.checked_pay_style_layout) {
            // The pay-style list applies only to the shouyinbao panel. The current account is
            // found by reference in accountList, and index 0 is used if it is missing.
            if (yunQuickPayLayout.isSelected()) {
                return;
            }
            if (accountList.size() > 0) {
                int i = 0;
                if (currentAccount != null) {
                    for (int j = 0; j < accountList.size(); j++) {
                        if (currentAccount == accountList.get(j)) {
                            i = j;
                            break;
                        }
                    }
                }
                showPayStyleDialog(i);
            }
        } else if (v.getId() == R.id.checked_pay_style_layout_unionpay) {
            // Lets the user pick a unionpay account. The add-card entry opens AddCardActivity, and
            // any other choice becomes unionpayAccount before the paused-wallet check, so a payway
            // 1 choice with timeoutEnd 3 is kept even though the pause screen opens. payway 0
            // shows the plain label, other payways add the last four digits, and the code
            // refreshes in 10 ms.
            PayStylePopupWindow popup = new PayStylePopupWindow(this, defaultAccountNo, defaultAccounts, new DialogUtil2.OnStyleSelectedListener() {
                @Override
                public void onAccountSelected(AccountsInfoVo accountsInfoVo, int payway) {
                    if (2 == accountsInfoVo.getvType()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("SHBH", SessionCache.walletShNo);
                        toActivity(AddCardActivity.class, bundle, false);
                        return;
                    }
                    unionpayAccount = accountsInfoVo;
                    if (payway == 1 && SessionCache.timeoutEnd == 3) {
                        Intent intents = new Intent(PaycodeActivityAip.this, ChangeAccountPauseStateActivity.class);
                        PaycodeActivityAip.this.startActivity(intents);
                        return;
                    }
                    String lable = payway == 0 ? unionpayAccount.getLable() : unionpayAccount.getLable() + " (" + CardNumberFormat.lastFourDigits(unionpayAccount.getAccountNo()) + ")";
                    choosePayStyleUnionpayText.setText(lable);
                    if (unionpayAccount.getaType() == 4) {
                        bankIconRes = BankCardAdapter.getBankStyle(unionpayAccount.getBankCode()).iconRes;
                    } else {
                        bankIconRes = R.drawable.tl_offline_icon_xdlogo;
                    }
                    bankCardIconUnionpay.setImageResource(bankIconRes);
                    scheduleQuickRefresh(Long.valueOf(10));
                }

            });
            // The popup is shown only when there are accounts to list.
            if (defaultAccounts.size() > 0) {
                popup.show();
            }
        } else if (v.getId() == R.id.tv_show_pay_number_code) {
            if (StringUtils2.isEmpty(currentCode)) return;
            // The number text works as a toggle. When it already shows the code, it returns to the
            // placeholder; otherwise the warning dialog leads to the full-screen barcode.
            if (TextUtils.isEmpty(payNumberCodeText.getText())) {
                return;
            }
            if (currentCode.equals(payNumberCodeText.getText().toString())) {
                payNumberCodeText.setText(mActivity.getResources().getString(R.string.tl_pay_code_show_code_number));
                return;
            }
            new DialogHelper(this).showOnlyButtonDialog("", "", "付款码数字仅用于支付时想收银员展示，请勿发送给他人，以防诈骗", "我知道了", new DialogHelper.OkListener() {
                @Override
                public void onOkListener() {
                    codeContentText.setText(currentCode);
                    payCodeContainer.setVisibility(View.GONE);
                    codeImage1.setImageBitmap(barcodeBitmap);
                    codeLayout2.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) codeLayout2.getLayoutParams();
                    layoutParams.height = DensityUtil2.getScreenHeight(mActivity);
                    layoutParams.width = DensityUtil2.getScreenWidth(mActivity);
                    layoutParams.gravity = Gravity.CENTER;
                    codeLayout2.setLayoutParams(layoutParams);
                    codeLayout2.requestLayout();
                    codeLayout2.setRotation(90);
                }
            });
        } else if (v.getId() == R.id.tv_show_pay_number_code_unionpay) {
            if (StringUtils2.isEmpty(currentCode)) return;
            if (TextUtils.isEmpty(payNumberCodeUnionpayText.getText())) {
                return;
            }
            if (currentCode.equals(payNumberCodeUnionpayText.getText().toString())) {
                payNumberCodeUnionpayText.setText(mActivity.getResources().getString(R.string.tl_pay_code_show_code_number));
                return;
            }
            new DialogHelper(this).showOnlyButtonDialog("", "", "付款码数字仅用于支付时想收银员展示，请勿发送给他人，以防诈骗", "我知道了", new DialogHelper.OkListener() {
                @Override
                public void onOkListener() {
                    codeContentText.setText(currentCode);
                    payCodeContainer.setVisibility(View.GONE);
                    codeImage1.setImageBitmap(barcodeBitmap);
                    codeLayout2.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) codeLayout2.getLayoutParams();
                    layoutParams.height = DensityUtil2.getScreenHeight(mActivity);
                    layoutParams.width = DensityUtil2.getScreenWidth(mActivity);
                    layoutParams.gravity = Gravity.CENTER;
                    codeLayout2.setLayoutParams(layoutParams);
                    codeLayout2.requestLayout();
                    codeLayout2.setRotation(90);
                }
            });
        } else if (v.getId() == R.id.img_back_close_page) {
            // Closing the screen leads to onDestroy, which restores brightness and stops the
            // timer.
            finish();
        } else if (v.getId() == R.id.img_guide_page) {
            // The guide has two steps: the first tap swaps in the second image and stores that the
            // guide was seen, and the next tap hides it.
            if (showGuide) {
                guidePageView.setImageResource(R.drawable.tl_offline_masklayer_unionpay);
                showGuide = false;
                PrefUtil.putBoolean("PAY_CODE_NEED_GUIDE_PAGE_FIRST_IN", false);
            } else {
                guidePageView.setVisibility(View.GONE);
                payCodeContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isCardInRange() {
        // Decides whether currentAccount fits the promotion's card rule. Rule 0 accepts any
        // account. Rule 1 needs a bank card (aType 4) with the required bank code and a matching
        // card type, where an empty filter or "*" accepts any type. Rule 2 needs a bank card whose
        // first six digits fall inside any range, bounds included, and any other rule or no match
        // gives false.
        switch (cardBinType) {
            case 0:
                return true;
            case 1:
                if (currentAccount.getaType() != 4) {
                    return false;
                }
                if (currentAccount.getBankCode().equals(bankIdFilter)) {
                    if (currentAccount.getCardType().equals(bankCardTypeFilter)
                            || "".equals(bankCardTypeFilter)
                            || "*".equals(bankCardTypeFilter)) {
                        return true;
                    }
                }
                break;
            case 2:
                if (currentAccount.getaType() != 4) {
                    return false;
                }
                String bindBankCardNo;
                String cardBinBegin;
                String cardBinEnd;
                for (int one = 0; one < cardBinRanges.size(); one++) {
                    cardBinBegin = cardBinRanges.get(one).getBinBegin();
                    cardBinEnd = cardBinRanges.get(one).getBinEnd();
                    // Only the first six digits of each bound and of the card are compared, as
                    // numbers. Example: a range from "123400..." to "123499..." and a card
                    // starting "123456" give 123400 ≤ 123456 ≤ 123499, so the card fits.
                    cardBinBegin = cardBinBegin.substring(0, 6);
                    cardBinEnd = cardBinEnd.substring(0, 6);
                    bindBankCardNo = currentAccount.getAccountNo();
                    bindBankCardNo = bindBankCardNo.substring(0, 6);
                    long cardBinBeginLong = Long.parseLong(cardBinBegin);
                    long cardBinEndLong = Long.parseLong(cardBinEnd);
                    long bindCardBinLong = Long.parseLong(bindBankCardNo);
                    if (bindCardBinLong >= cardBinBeginLong && bindCardBinLong <= cardBinEndLong) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void showCouponInfo() {
        // Fills the coupon layer from couponPromotion. A promotionType of 0 shows it greyed and
        // not clickable, and any other type shows it white and clickable. The gainqrcode reply
        // later re-evaluates this against the card rules.
        couponLayout.setVisibility(View.VISIBLE);
        TextView titleText = (TextView) findViewById(R.id.tv_hui_name);
        TextView storeNameText = (TextView) findViewById(R.id.tv_hui_store_name);
        TextView couponCountText = (TextView) findViewById(R.id.tv_hui_amount);
        titleText.setText(couponPromotion.getPromotion_name());
        couponCountText.setText("还剩" + couponPromotion.getInventory() + "份");
        storeNameText.setText(storeName);
        if (promotionType == 0) {
            couponLayout.setBackgroundColor(Color.parseColor("#20000000"));
            couponLayout.setClickable(false);
        } else {
            couponLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            couponLayout.setClickable(true);
        }
    }
}
