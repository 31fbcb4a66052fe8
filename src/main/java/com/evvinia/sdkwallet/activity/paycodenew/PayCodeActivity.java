/*
 * Shows a payment barcode and QR code on one of two tabs: the shouyinbao tab, backed by `accounts`
 * and `selectedAccount`, and the yunQuickPay tab, backed by `unionpayAccounts` and
 * `unionpayAccount`. init creates the presenter, wires the views, registers with EventBus and a
 * local broadcast receiver, starts an OrderQueryTask and asks the presenter to refresh. Results
 * come back through the PayCodeView callbacks: showPayOrders picks the tab, updateAccounts and
 * showAccountList pick an account per tab, and showQrCode paints the bitmaps. Clicks and popups
 * send the chosen account back to the presenter for a new code. Static flags outlive the instance
 * and are consumed in onResume, and screen brightness is raised on resume and restored on pause
 * and destroy.
 */
package com.evvinia.sdkwallet.activity.paycodenew;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.activity.AgreementH5Activity;
import com.evvinia.sdkwallet.activity.ChangeAccountPauseStateActivity;
import com.evvinia.sdkwallet.activity.PayCodeSettingActivity;
import com.evvinia.sdkwallet.activity.PayReverseSweepStateActivity;
import com.evvinia.sdkwallet.activity.conbinationpayorder.PayOrderItem;
import com.evvinia.sdkwallet.activity.paycode.OpenYunQuickAccountActivityAip;
import com.evvinia.sdkwallet.adapter.BankCardAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.FunctionNavigator;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.CardBinRange;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.pay.RiskCallback;
import com.evvinia.sdkwallet.pay.RiskInfo;
import com.evvinia.sdkwallet.pay.RiskVerifyController;
import com.evvinia.sdkwallet.push.OrderQueryTask;
import com.evvinia.sdkwallet.push.TaskRegistry;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.DialogUtil2;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.PayPasswordPopup;
import com.evvinia.sdkwallet.util.PayPopup;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.vo.CoupPromotionVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the click listener for every view and popup button, with one onClick dispatching by
 * view id, and as the contract view the presenter calls back into.
 */
public class PayCodeActivity extends BaseActivity2 implements View.OnClickListener, PayCodeContract.PayCodeView {
    /**
     * 页头上的返回按钮
     */
    private ImageView backCloseImage;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 是否选中云闪付付款码
     */
    private boolean chooseUnionpayStyle = false;
    /**
     * 右上角的按钮
     */
    private ImageView rightBtnImage;
    private ImageView qrcodeImage = null;
    private ImageView barcodeImage = null;
    private ImageView fullScreenBarcodeImage = null;
    private ImageView fullScreenQrcodeImage = null;
    /**
     * Pay number delivered with the last pair of bitmaps in showQrCode; the number-text click
     * handlers compare the label against it and showBarcodeTip displays it.
     */
    private String payNumberCode = null;
    private LinearLayout fullScreenBarcodePanel = null;
    private LinearLayout fullScreenQrPanel = null;
    /**
     * The activity owns these two bitmaps: each is shown in both an inline and a full-screen
     * image, recycled before showQrCode replaces it, and recycled again in onDestroy.
     */
    private Bitmap barcodeBitmap = null;
    private Bitmap qrcodeBitmap = null;
    private TextView qrcodeLabel = null;
    private TextView numberLabel = null;
    private TextView shouyinbaoLabel = null;
    /**
     * Built once in initPopupMenu; setMenuItemsVisible swaps which of its rows are visible
     * depending on the active tab.
     */
    private PopupWindow rightMenu;
    /**
     * Shouyinbao accounts, refilled by updateAccounts and reversed there once a selection exists,
     * so the account popup and the index search in onClick both see the reversed order.
     */
    private List<AccountsInfoVo> accounts = new ArrayList<AccountsInfoVo>();
    private DeviceInfo deviceInfo = null;
    // 原有的亮度
    private int originalBrightness = 0;
    /**
     * Shouyinbao account currently in use; null until a usable one is found, and showQrCode
     * dereferences it whenever the shouyinbao tab is active.
     */
    private AccountsInfoVo selectedAccount = null;
    /**
     * Registered in init for the reverse-sweep action and unregistered in onDestroy.
     */
    private PayReverseSweepReceiver reverseSweepReceiver = null;
    /**
     * 商户活动--码
     */
    private CoupPromotionVo promotionVo;
    /**
     * Promotion extras from start(Activity, ...); they keep these defaults when the screen is
     * opened without a promotion_id.
     */
    private String promotionId = "";
    private String storeName = "";
    private int promotionAType = 0;
    private String accountNo = "";
    /**
     * Assigned only in init, before initViews runs, because initViews already calls it for
     * promotion launches.
     */
    private PayCodeContract.PayCodeListener presenter;
    private LinearLayout bottomCouponLayout;
    private List<AccountsInfoVo> selectableAccounts = new ArrayList<AccountsInfoVo>();
    /**
     * Filled by handleError: cardBinType 1 uses bankId and bankCardType, 2 uses cardBinList, 0
     * uses neither.
     */
    private List<CardBinRange> cardBinList = new ArrayList<CardBinRange>();
    private String bankId = "";
    private String bankCardType = "";
    private int cardBinType = 0;
    /**
     * 当前渠道
     */
    private String currentChannel;
    //收钱宝 相关控件
    private LinearLayout shouyinbaoLayout;
    private LinearLayout scanCodeLayout;
    private LinearLayout yunQuickPayLayout;
    private LinearLayout checkedPayStyleLayout;
    private LinearLayout yunQuickDescLayout;
    private LinearLayout payCodeChooseLayout;
    private TextView showPayNumberText;
    private ImageView bankCardIcon;
    private TextView choosePayStyleText;
    //云闪付 相关控件
    private LinearLayout unionpayPayCodeLayout;
    private ImageView unionpayBarcodeImage;
    private TextView showPayNumberUnionpayText;
    private ImageView unionpayQrcodeImage;
    private TextView qrcodeUnionpayText;
    private LinearLayout checkedPayStyleUnionpayLayout;
    private ImageView bankCardIconUnionpay;
    private TextView choosePayStyleUnionpayText;
    /**
     * 收钱宝-刷码的布局
     */
    private LinearLayout shouyinbaoPanel = null;
    /**
     * 付款码容器
     */
    private RelativeLayout payCodeContainerLayout;
    private ImageView guidePageImage;

    private TextView showCodeContentText;
    private View shouyinbaoDivider;
    private View yunQuickPayDivider;
    private LinearLayout emptyLayoutShouyinbao;
    /**
     * 云闪付空的界面
     */
    private LinearLayout emptyLayoutUnionpay;
    /**
     * Priority order received in showPayOrders; in combination mode selectCombinationAccount and
     * selectUnionpayAccount walk it front to back.
     */
    private List<PayOrderItem> combinationPayItems = new ArrayList<PayOrderItem>();
    /**
     * Account in use on the yunQuickPay tab; showUnionpayCode dereferences it, so every caller
     * sets it first.
     */
    private AccountsInfoVo unionpayAccount;
    /**
     * 收钱宝-最底层的背景
     */
    private ImageView paycodeBgImage;
    /**
     * 云闪付---主界面--最底层的背景
     */
    private ImageView yunshanfuBgImage;
    /**
     * Static, so the last value passed to showPayOrders is still seen by a later instance until
     * the next showPayOrders overwrites it.
     */
    private static boolean combinationOrderMode = false;
    /**
     * Set when the open-account screen is launched from switchToYunQuickPay; onResume consumes it
     * only after yunQuickPayEnabled has become true.
     */
    private static boolean openedYunQuickAccount = false;
    /**
     * 是否开通了银联快捷支付
     */
    public static boolean yunQuickPayEnabled = false;
    private LinearLayout yunPayDescLayout;
    private LinearLayout yunPayOrderLayout;
    /**
     * Icon resource for the chosen account, recomputed in showUnionpayCode and showQrCode.
     */
    private int payIconRes = R.drawable.tl_logo;
    /**
     * Card to prefer over saved or default choices; it comes from intent extras, an EventBus
     * status-4 event or setCardNo, and is matched against accounts by type and number or contract.
     */
    private QrCodeHolder.QrItem recognizedCard;
    /**
     * True only when the intent carried recognizeCardNo; showPayOrders then forces the shouyinbao
     * tab regardless of the saved tab flag.
     */
    private boolean hasRecognizedCard;
    /**
     * While true, refreshAccounts and clearView leave the loading dialog alone and init covers the
     * code container with the guide image.
     */
    private boolean showGuide;
    /**
     * Set when the no-account dialog opens, so the next onResume reloads accounts after the user
     * returns from the add-card screen.
     */
    private boolean needBindOnResume = false;
    /**
     * Public and static so an event can flag it; onResume clears it and asks the presenter to
     * regenerate via onDismiss.
     */
    public static boolean pendingRefresh = false;
    /**
     * Set by an EventBus status-2 event; onResume clears it only when the wallet pay-order
     * preference is on, otherwise it stays pending.
     */
    private boolean pendingOrderRefresh = false;


    private String reverseSweepPageName = "反扫界面";
    /**
     * SMS verification popup kept between showTitle calls so repeated calls do not stack popups;
     * setCardNo dismisses it.
     */
    private PayPasswordPopup verifyDialog;
    /**
     * Yunquickpay account with bindState 2 picked in the account popup; the SMS resend callback in
     * showTitle sends the same account to the presenter again.
     */
    private AccountsInfoVo pendingBindAccount;


    /**
     * Called by the base class to inflate the layout; FLAG_TITLE_LINEARLAYOUT is passed through
     * unchanged.
     */
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_pay_code_n, FLAG_TITLE_LINEARLAYOUT);
    }

    /**
     * Started in init on the thread-pool executor; the shown code never reads it again.
     */
    private OrderQueryTask loadTask;

    private LinearLayout unionpayScenesLayout;


    /**
     * Packs the promotion extras that initViews reads; a non-empty promotionId switches the title
     * to storeName and triggers the promotion lookup.
     */
    public static final void start(Activity activity, String promotionId, String storeName, int aType, String accountNo) {
        Intent intent = new Intent(activity, PayCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("promotion_id", promotionId);
        bundle.putString("store_name", storeName);
        bundle.putInt("aType", aType);
        bundle.putString("accountNo", accountNo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Starts without extras, so initViews shows the normal pay-code title and no recognized card.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PayCodeActivity.class));
    }


    /*********************************************************
     * 界面相关初始化工作
     *********************************************************/
    private void initViews() {
        // Extras are read twice below: once for promotion mode and once for a recognized card;
        // both blocks tolerate a launch with no extras.
        titleText = (TextView) findViewById(R.id.tv_pay_code_title);
        /**
         * 商户活动---码
         */
        if (getIntent().getExtras() == null || StringUtils2.isEmpty(getIntent().getExtras().getString("promotion_id"))) {
            //正常付款码
            titleText.setText(R.string.paycode_title);
        } else {
            // getInt defaults aType to 0 when absent, which handleResult later treats as a
            // non-clickable promotion bar.
            promotionId = getIntent().getExtras().getString("promotion_id");
            promotionAType = getIntent().getExtras().getInt("aType", 0);
            storeName = getIntent().getExtras().getString("store_name");
            accountNo = getIntent().getExtras().getString("accountNo");

            // Needs the presenter already set; init creates it just before calling initViews.
            this.presenter.onBankCardSelected(promotionId);

            //商户码
            titleText.setText(storeName);
        }

        // A non-empty recognizeCardNo becomes a QrItem whose type defaults to 0 when cardType is
        // missing.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                if (!StringUtils2.isEmpty(bundle.getString("recognizeCardNo"))) {
                    recognizedCard = new QrCodeHolder.QrItem(bundle.getString("recognizeCardNo"), bundle.getInt("cardType"));
                    hasRecognizedCard = true;
                }

            }
        }

        // 禁止截图
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // 去掉页头
        this.getTitlebarView().setVisibility(View.GONE);
        // Must run before any setMenuItemsVisible call, because it is what assigns the menu row
        // layouts that method toggles.
        this.initPopupMenu();
        // 记录原有亮度
        this.originalBrightness = DensityUtil3.getScreenBrightness(this);

        /*******************************************************************************/
        // 控件初始化
        this.barcodeImage = (ImageView) this.findViewById(R.id.pay_barcode_iv);
        this.qrcodeImage = (ImageView) this.findViewById(R.id.pay_qrcode_iv);
        this.fullScreenBarcodeImage = (ImageView) this.findViewById(R.id.pay_code_iv_001);
        this.fullScreenQrcodeImage = (ImageView) this.findViewById(R.id.pay_code_iv_002);
        this.shouyinbaoPanel = (LinearLayout) this.findViewById(R.id.pay_code_ll_001);
        this.fullScreenBarcodePanel = (LinearLayout) this.findViewById(R.id.pay_code_ll_002);
        this.fullScreenQrPanel = (LinearLayout) this.findViewById(R.id.pay_code_ll_003);
        // fullScreenPanel and the popup row fields are declared further down the class; Java field
        // order does not matter for these assignments.
        this.fullScreenPanel = (LinearLayout) this.findViewById(R.id.pay_code_ll_004);
        bottomCouponLayout = (LinearLayout) this.findViewById(R.id.ll_bottom_coup);
        // Every view below routes its taps to onClick, which tells them apart by id.
        bottomCouponLayout.setOnClickListener(this);
        this.barcodeImage.setOnClickListener(this);
        this.qrcodeImage.setOnClickListener(this);
        this.fullScreenBarcodeImage.setOnClickListener(this);
        this.fullScreenQrcodeImage.setOnClickListener(this);
        this.qrcodeLabel = (TextView) this.findViewById(R.id.pay_qrcode_tv);
        this.qrcodeLabel.setOnClickListener(this);
        this.numberLabel = (TextView) this.findViewById(R.id.pay_code_label_003);
        this.numberLabel.setOnClickListener(this);
        this.shouyinbaoLabel = (TextView) this.findViewById(R.id.pay_code_label_002);
        shouyinbaoLayout = (LinearLayout) this.findViewById(R.id.shouyinbao_layout);
        scanCodeLayout = (LinearLayout) this.findViewById(R.id.scan_code_layout);
        yunQuickPayLayout = (LinearLayout) this.findViewById(R.id.yun_quick_pay_layout);
        shouyinbaoLayout.setOnClickListener(this);
        scanCodeLayout.setOnClickListener(this);
        yunQuickPayLayout.setOnClickListener(this);
        payCodeChooseLayout = (LinearLayout) this.findViewById(R.id.pay_code_choose_layout);
        yunQuickDescLayout = (LinearLayout) this.findViewById(R.id.yun_quick_desc_layout);
        checkedPayStyleLayout = (LinearLayout) this.findViewById(R.id.checked_pay_style_layout);
        checkedPayStyleLayout.setOnClickListener(this);
        choosePayStyleText = (TextView) findViewById(R.id.tv_choose_pay_style);
        showPayNumberText = (TextView) this.findViewById(R.id.tv_show_pay_number_code);
        showPayNumberText.setOnClickListener(this);
        bankCardIcon = (ImageView) findViewById(R.id.img_bank_card_icon);
        unionpayPayCodeLayout = (LinearLayout) findViewById(R.id.pay_code_ll_for_unionpay);
        unionpayBarcodeImage = (ImageView) findViewById(R.id.pay_barcode_iv_unionpay);
        showPayNumberUnionpayText = (TextView) findViewById(R.id.tv_show_pay_number_code_unionpay);
        unionpayQrcodeImage = (ImageView) findViewById(R.id.pay_qrcode_iv_unionpay);
        qrcodeUnionpayText = (TextView) findViewById(R.id.pay_qrcode_tv_unionpay);
        checkedPayStyleUnionpayLayout = (LinearLayout) findViewById(R.id.checked_pay_style_layout_unionpay);
        bankCardIconUnionpay = (ImageView) findViewById(R.id.img_bank_card_icon_unionpay);
        choosePayStyleUnionpayText = (TextView) findViewById(R.id.tv_choose_pay_style_unionpay);
        payCodeContainerLayout = (RelativeLayout) findViewById(R.id.pay_code_container_layout);
        guidePageImage = (ImageView) findViewById(R.id.img_guide_page);

        backCloseImage = (ImageView) findViewById(R.id.img_back_close_page);
        rightBtnImage = (ImageView) findViewById(R.id.img_pay_code_right_btn);

        showCodeContentText = (TextView) findViewById(R.id.tv_show_code_content);
        shouyinbaoDivider = findViewById(R.id.divide_line_shouyinbao_qr);
        yunQuickPayDivider = findViewById(R.id.divide_line_yunquickpay_qr);

        emptyLayoutShouyinbao = (LinearLayout) findViewById(R.id.pay_code_empty_layout_for_shouyinbao);
        emptyLayoutUnionpay = (LinearLayout) findViewById(R.id.pay_code_empty_layout_unionpay);

        paycodeBgImage = (ImageView) findViewById(R.id.img_paycode_bg);
        yunshanfuBgImage = (ImageView) findViewById(R.id.img_yunshanfu_bg);

        unionpayScenesLayout = (LinearLayout) findViewById(R.id.unionpay_pay_scenes_layout);

        this.unionpayBarcodeImage.setOnClickListener(this);
        this.showPayNumberUnionpayText.setOnClickListener(this);
        this.unionpayQrcodeImage.setOnClickListener(this);
        this.qrcodeUnionpayText.setOnClickListener(this);
        this.checkedPayStyleUnionpayLayout.setOnClickListener(this);
        this.backCloseImage.setOnClickListener(this);
        this.rightBtnImage.setOnClickListener(this);
        this.guidePageImage.setOnClickListener(this);


        // Number text, QR label and account chooser stay invisible until the first code arrives,
        // when showQrCode or showUnionpayCode reveals them.
        this.showPayNumberText.setVisibility(View.INVISIBLE);
        this.qrcodeLabel.setVisibility(View.INVISIBLE);
        this.checkedPayStyleLayout.setVisibility(View.INVISIBLE);
        this.showPayNumberUnionpayText.setVisibility(View.INVISIBLE);
        this.qrcodeUnionpayText.setVisibility(View.INVISIBLE);
        this.checkedPayStyleUnionpayLayout.setVisibility(View.INVISIBLE);

    }

    /**
     * Builds the top-right menu once; later code only shows, dismisses or toggles its rows.
     */
    private void initPopupMenu() {
        // A transparent background together with setOutsideTouchable and setFocusable lets a tap
        // outside the popup close it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        View view = LayoutInflater.from(this.mActivity).inflate(R.layout.popup_paycode_right_menu_new, null);
        this.rightMenu = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.rightMenu.setOutsideTouchable(true);
        this.rightMenu.setBackgroundDrawable(dw);
        this.rightMenu.setFocusable(true);
        this.rightMenu.update();

        supportShopItemLayout = (LinearLayout) view.findViewById(R.id.ll_support_shop_item_layout);
        payStyleItemLayout = (LinearLayout) view.findViewById(R.id.ll_pay_style_item_layout);
        useInstructionItemLayout = (LinearLayout) view.findViewById(R.id.ll_use_instruction_item_layout);

        yunPayOrderLayout = (LinearLayout) view.findViewById(R.id.ll_yun_pay_style_order_layout);
        yunPayDescLayout = (LinearLayout) view.findViewById(R.id.ll_yun_pay_style_desc_layout);

        // Each of these menu buttons is handled in onClick, and the branches there dismiss
        // rightMenu before doing anything else except showing a toast.
        view.findViewById(R.id.btn_setting).setOnClickListener(this);
        view.findViewById(R.id.btn_use_book).setOnClickListener(this);
        view.findViewById(R.id.btn_merchant_info).setOnClickListener(this);
        view.findViewById(R.id.btn_yun_pay_order_setting).setOnClickListener(this);
        view.findViewById(R.id.btn_yun_pay_desc).setOnClickListener(this);

    }

    private LinearLayout fullScreenPanel = null;
    private LinearLayout supportShopItemLayout;
    private LinearLayout payStyleItemLayout;
    private LinearLayout useInstructionItemLayout;

    private List<AccountsInfoVo> unionpayAccounts = new ArrayList<>();


    /**
     * 弹出收钱宝的账户选择框
     */
    private void showAccountSelector(int selectIndex) {
        // Popup callback rules: vType 2 opens add-card with the wallet merchant number; aType 1
        // needs isExits and is redirected to the pause screen when timeoutEnd is 3; other types
        // need isAvailableState, and type 4 is refused while isSmsPayVerify. Only a passing item
        // becomes selectedAccount.
        new ShouyinbaoPayStylePopup(this, accounts, new DialogUtil2.OnStyleSelectedListener() {
            @Override
            public void onAccountSelected(AccountsInfoVo item, int index) {
                // Tapping the account already shown does nothing, so no second code request is
                // sent.
                if (item.isSelected()) {
                    return;
                }
                if (2 == item.getvType()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SHBH", SessionCache.walletShNo);
                    PayCodeActivity.this.toActivity(AddCardActivity.class, bundle, false);
                    return;
                }
                if (1 == item.getaType()) {
                    if (!item.isExits()) {
                        DialogHelper.showMessage(PayCodeActivity.this.mActivity, "钱包余额 尚未开通");
                        return;
                    }
                    // A paused balance account is never selected; the user is sent to the
                    // pause-state screen instead.
                    if (SessionCache.timeoutEnd == 3L) {
                        PayCodeActivity.this.startActivity(new Intent(PayCodeActivity.this,
                                ChangeAccountPauseStateActivity.class));
                        return;
                    }
                } else {
                    if (!item.isAvailableState()) {
                        return;
                    }
                    if (4 == item.getaType() && item.isSmsPayVerify()) {
                        return;
                    }
                }
                // Clears every selected flag first; showQrCode later sets the flag on the new
                // account once its code arrives, so exactly one entry is marked.
                int size = PayCodeActivity.this.accounts.size();
                for (int i = 0; i < size; i++) {
                    PayCodeActivity.this.accounts.get(i).setSelected(false);
                }
                PayCodeActivity.this.selectedAccount = item;
                // Shows the empty placeholder until showQrCode replaces it with the new codes;
                // mode 1 is passed to the presenter here, while re-tapping the shouyinbao tab uses
                // 2.
                PayCodeActivity.this.toggleEmptyLayout(true);
                PayCodeActivity.this.presenter.onAccountItemClick(PayCodeActivity.this.selectedAccount, 1);
            }
        }).show();
    }

    /**
     * 还没有选中账户时，选中可用的账户
     */
    private void selectDefaultAccount(AccountsInfoVo item) {
        // Usability: type 4 must be available and not need SMS verify; types 1, 2 and 12 must be
        // available and exist; anything else only needs to be available.
        boolean usable;
        if (item.getaType() == 4) {
            usable = item.isAvailableState() && !item.isSmsPayVerify();
        } else if (item.getaType() == 1 || item.getaType() == 2 || item.getaType() == 12) {
            usable = item.isAvailableState() && item.isExits();
        } else {
            usable = item.isAvailableState();
        }
        // Keeps the first usable item: with [type 4 needing SMS verify, available and existing
        // type 1], the type 1 entry is chosen and later calls change nothing.
        if (this.selectedAccount == null && usable) {
            this.selectedAccount = item;
        }
    }

    /**
     * Touches only the active tab, judged by shouyinbaoLayout.isSelected(), so callers must update
     * the tab selection flags before calling it.
     */
    private void toggleEmptyLayout(boolean showEmpty) {
        TextView label;
        if (showEmpty) {
            // showEmpty true shows the placeholder and hides the number text and QR label; false
            // does the reverse.
            if (shouyinbaoLayout.isSelected()) {
                emptyLayoutShouyinbao.setVisibility(View.VISIBLE);
                showPayNumberText.setVisibility(View.INVISIBLE);
                label = this.qrcodeLabel;
            } else {
                emptyLayoutUnionpay.setVisibility(View.VISIBLE);
                showPayNumberUnionpayText.setVisibility(View.INVISIBLE);
                label = qrcodeUnionpayText;
            }
            label.setVisibility(View.INVISIBLE);
        } else {
            if (shouyinbaoLayout.isSelected()) {
                emptyLayoutShouyinbao.setVisibility(View.GONE);
                showPayNumberText.setVisibility(View.VISIBLE);
                label = this.qrcodeLabel;
            } else {
                emptyLayoutUnionpay.setVisibility(View.GONE);
                showPayNumberUnionpayText.setVisibility(View.VISIBLE);
                label = qrcodeUnionpayText;
            }
            label.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Three outcomes: re-request the code for the current account, switch tabs with an animation,
     * or open the account-opening screen when yunQuickPay is not enabled.
     */
    private void switchToYunQuickPay() {
        if (yunQuickPayEnabled) {
            if (yunQuickPayLayout.isSelected()) {
                if (this.unionpayAccount == null) {
                    return;
                }
                // Already on this tab: asks for a fresh code for the same account, or does nothing
                // if none has been chosen.
                presenter.onAccountSelected(unionpayAccount);
            } else {
                // Switch path: menu rows, presenter cancel, tab flags, blank shouyinbao images and
                // placeholder happen before the slide animation starts.
                setMenuItemsVisible(false);
                presenter.onPayCancel();
                // Selection flags change before toggleEmptyLayout, which reads them; reversing the
                // order would show the placeholder on the tab being left.
                yunQuickPayLayout.setSelected(true);
                shouyinbaoLayout.setSelected(false);
                barcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
                qrcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
                toggleEmptyLayout(true);
                animateToUnionpay();
            }
        } else {
            // openedYunQuickAccount lets onResume reset the tabs once an event or showPayOrders
            // reports yunQuickPayEnabled.
            startActivity(new Intent(this, OpenYunQuickAccountActivityAip.class));
            openedYunQuickAccount = true;
        }
    }


    /**
     * shbh is the merchant number for the tab that found no account: the wallet number for
     * shouyinbao, the unionpay merchant number for yunQuickPay.
     */
    private void showNoAccountDialog(final String shbh) {
        // Set before the dialog, so accounts reload on the next resume whichever button is
        // pressed.
        this.needBindOnResume = true;
        new DialogHelper(this.mActivity).showDoubleDialogWithTwoTitles("", "", getResources().getString(R.string.tl_no_pay_account_desc), "返回", "去绑卡", new DialogHelper.DoubleButtonListener() {
            @Override
            public void onLeftBtnListener() {

            }

            @Override
            public void onRightBtnListener() {
                Bundle bundle = new Bundle();
                bundle.putString("SHBH", shbh);
                toActivity(AddCardActivity.class, bundle, false);
            }
        });
    }


    /**
     * Prepares the yunQuickPay panel for unionpayAccount, which must be non-null; it blanks the
     * code images, so bitmaps must be set after this call.
     */
    private void showUnionpayCode() {
        this.showPayNumberUnionpayText.setVisibility(View.VISIBLE);
        this.qrcodeUnionpayText.setVisibility(View.VISIBLE);
        this.checkedPayStyleUnionpayLayout.setVisibility(View.VISIBLE);
        this.showPayNumberUnionpayText.setText(mActivity.getResources().getString(R.string.tl_pay_code_show_code_number));
        this.unionpayBarcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        this.unionpayQrcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        String selectedLabel = "";
        // Non-card accounts show their label alone; a type 4 card also shows the last four digits
        // of its account number in brackets.
        if (unionpayAccount.getaType() != 4) {
            selectedLabel = this.unionpayAccount.getLable();
        } else {
            selectedLabel = this.unionpayAccount.getLable() + " (" + CardNumberFormat.lastFourDigits(this.unionpayAccount.getAccountNo()) + ")";
        }
        // Marks the account selected so the UnionPayStylePopup can highlight it; showQrCode clears
        // the flag on the other entries.
        unionpayAccount.setSelected(true);
        this.shouyinbaoPanel.setVisibility(View.VISIBLE);
        this.fullScreenBarcodePanel.setVisibility(View.GONE);
        this.fullScreenQrPanel.setVisibility(View.GONE);
        this.fullScreenPanel.setVisibility(View.VISIBLE);
        /**
         * 选择后的条形码界面
         */
        this.choosePayStyleUnionpayText.setText(selectedLabel);
        this.choosePayStyleUnionpayText.setTextColor(getResources().getColor(R.color.ime_text_color));
        // Type 4 cards use the icon of their bank code; every other type uses one fixed icon.
        payIconRes = unionpayAccount.getaType() == 4 ? BankCardAdapter.getBankStyle(unionpayAccount.getBankCode()).iconRes : R.drawable.tl_offline_icon_xdlogo;
        this.bankCardIconUnionpay.setImageResource(payIconRes);
    }

    /**
     * 优先选中上次使用的账户，否则选中第一个可用的账户
     */
    private void restoreHistoryAccount() {
        // The saved history key is aType followed by accountNo, so type 4 with accountNo "6222" is
        // stored as "46222".
        String history = PrefUtil.getString("paycodeHistoryAccount", "");
        // Non-matching items feed selectDefaultAccount, so the first usable item becomes a
        // fallback; a usable matching item then overwrites it and stops the loop. Example: history
        // matches the third item and the first is usable, so the first is picked, then replaced by
        // the third.
        for (AccountsInfoVo item : accounts) {
            // Also taken when no history is saved, so every item just goes through the default
            // rule.
            if (StringUtils2.isEmpty(history) || !history.equals(item.getaType() + item.getAccountNo())) {
                selectDefaultAccount(item);
                continue;
            }
            // Here only type 1 needs isExits, while selectDefaultAccount also requires it for
            // types 2 and 12.
            boolean usable;
            if (item.getaType() == 4) {
                usable = item.isAvailableState() && !item.isSmsPayVerify();
            } else if (item.getaType() == 1) {
                usable = item.isAvailableState() && item.isExits();
            } else {
                usable = item.isAvailableState();
            }
            // A matching but unusable item is skipped entirely, neither selected nor offered as a
            // fallback.
            if (usable) {
                selectedAccount = item;
                break;
            }
        }
    }

    /**
     * 按保存的云闪付付款方式选中账户，没有时选中第一个可用的账户
     */
    private void restoreUnionpayStyle() {
        // The saved style holds either the current channel string or a type 4 account number; an
        // empty value skips the first loop.
        String style = PrefUtil.getString("PAYCODE_UNIONPAY_STYLE", "");
        // Walks from the end; a saved style equal to currentChannel selects the entry at index 1
        // and stops.
        for (int i = unionpayAccounts.size() - 1; i >= 0; i--) {
            AccountsInfoVo item = unionpayAccounts.get(i);
            if (!StringUtils2.isEmpty(style)) {
                // Type 4 rule: an exact account-number match that is not in bindState 2, is
                // available and needs no SMS verify wins and ends the loop; any other such card is
                // kept as a fallback, and walking backwards leaves the lowest-indexed one.
                if (style.equals(currentChannel)) {
                    unionpayAccount = unionpayAccounts.get(1);
                    break;
                }
                if (item.getaType() == 4) {
                    if (style.equals(item.getAccountNo())) {
                        if (item.getBindState().longValue() != 2L && item.isAvailableState() && !item.isSmsPayVerify()) {
                            unionpayAccount = item;
                            break;
                        }
                    } else if (item.getBindState().longValue() != 2L && item.isAvailableState() && !item.isSmsPayVerify()) {
                        unionpayAccount = item;
                    }
                }
            }
        }
        // unionpayAccount is not cleared by this method or by showAccountList, so this forward
        // fallback runs only while it is still null; it takes the first usable entry in list
        // order.
        if (unionpayAccount == null) {
            for (AccountsInfoVo item : unionpayAccounts) {
                boolean usable;
                if (item.getaType() == 4) {
                    usable = item.isAvailableState() && !item.isSmsPayVerify() && item.getBindState().longValue() != 2L;
                } else {
                    usable = item.isAvailableState();
                }
                if (usable) {
                    unionpayAccount = item;
                    return;
                }
            }
        }
    }

    /**
     * 按组合支付顺序选中收钱宝账户
     */
    private void selectCombinationAccount() {
        // Drops the previous choice and its selected flag, so the result depends only on the order
        // list.
        if (this.selectedAccount != null) {
            this.selectedAccount.setSelected(false);
            this.selectedAccount = null;
        }
        // Order items are tried in priority order; the first one that matches any account decides
        // the selection.
        for (PayOrderItem orderItem : combinationPayItems) {
            // With no accounts every order item is skipped and selectedAccount stays null.
            if (accounts.size() <= 0) {
                continue;
            }
            for (AccountsInfoVo item : accounts) {
                // Only accounts of the same aType as the order item are compared.
                if (orderItem.getType() != item.getaType()) {
                    continue;
                }
                int type = orderItem.getType();
                boolean matched;
                // Types 1, 2, 5, 12 and 13 match on type alone; type 4 compares contract numbers,
                // and types 3, 7 and 8 need the account number to contain the order item's number.
                if (type == 1 || type == 2 || type == 5 || type == 12 || type == 13) {
                    matched = true;
                } else if (type == 4) {
                    matched = item.getContractNo().equals(orderItem.getContractNo());
                } else if (type == 3 || type == 7 || type == 8) {
                    matched = item.getAccountNo().contains(orderItem.getAccountNo());
                } else {
                    matched = false;
                }
                // There is no inner break, so when several accounts match one order item the last
                // one in the list wins.
                if (matched) {
                    this.selectedAccount = item;
                }
            }
            // Example: order [type 4 with contract C, type 1] and accounts holding both, so the
            // type 4 account with contract C is chosen and type 1 is never tried.
            if (this.selectedAccount != null) {
                break;
            }
        }
    }

    /**
     * 按组合支付顺序选中云闪付账户
     */
    private void selectUnionpayAccount() {
        // Same reset as selectCombinationAccount, for the yunQuickPay side.
        if (unionpayAccount != null) {
            unionpayAccount.setSelected(false);
            unionpayAccount = null;
        }
        // An empty account list leaves unionpayAccount null for every order item.
        for (PayOrderItem orderItem : combinationPayItems) {
            if (unionpayAccounts.size() <= 0) {
                continue;
            }
            // An order item of type 1 or 2 selects the entry at index 1.
            if (orderItem.getType() == 1 || orderItem.getType() == 2) {
                unionpayAccount = unionpayAccounts.get(1);
                break;
            }
            // Type 4 order items select the account of that type with an equal contract number;
            // other types are ignored.
            if (orderItem.getType() == 4) {
                for (AccountsInfoVo item : unionpayAccounts) {
                    if (item.getaType() == orderItem.getType() && item.getContractNo().equals(orderItem.getContractNo())) {
                        unionpayAccount = item;
                        break;
                    }
                }
            }
            // Stops at the first order item that produced a selection.
            if (unionpayAccount != null) {
                break;
            }
        }
    }

    /**
     * 是否有待绑定的可用银行卡
     */
    private boolean hasBoundAccount() {
        // Looks for available type 4 cards in bindState 2, the same state that routes a picker tap
        // to onAccountRemoved.
        boolean found = false;
        for (AccountsInfoVo item : unionpayAccounts) {
            // Side effect: the last such card becomes unionpayAccount, which showAccountList needs
            // before calling showUnionpayCode.
            if (item.getaType() == 4 && item.getBindState().longValue() == 2L && item.isAvailableState()) {
                found = true;
                unionpayAccount = item;
            }
        }
        // True when at least one card qualified; unionpayAccount is left untouched when none did.
        return found;
    }

    /**
     * 提示后横屏全屏显示条形码
     */
    private void showBarcodeTip() {
        // After the user confirms, shows the current barcode bitmap full screen, with the pay
        // number as text below it.
        new DialogHelper(this).showOnlyButtonDialog("", "", getString(R.string.tl_app_show_pay_bar_code_desc), "我知道了", new DialogHelper.OkListener() {
            @Override
            public void onOkListener() {
                // Tapping the full-screen image or this text runs the onClick branch that brings
                // the normal container back.
                PayCodeActivity.this.showCodeContentText.setText(PayCodeActivity.this.payNumberCode);
                PayCodeActivity.this.payCodeContainerLayout.setVisibility(View.GONE);
                PayCodeActivity.this.fullScreenBarcodeImage.setImageBitmap(PayCodeActivity.this.barcodeBitmap);
                PayCodeActivity.this.fullScreenBarcodePanel.setVisibility(View.VISIBLE);
                // Width and height are swapped and the panel is rotated 90 degrees, so a 1080x1920
                // screen gets a 1920x1080 panel turned to fill the portrait window sideways.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) PayCodeActivity.this.fullScreenBarcodePanel.getLayoutParams();
                layoutParams.height = DensityUtil2.getScreenWidth(PayCodeActivity.this.mActivity);
                layoutParams.width = DensityUtil2.getScreenHeight(PayCodeActivity.this.mActivity);
                // Gravity value 17 is Gravity.CENTER, keeping the rotated panel centred in its
                // FrameLayout parent.
                layoutParams.gravity = 17;
                PayCodeActivity.this.fullScreenBarcodePanel.setLayoutParams(layoutParams);
                PayCodeActivity.this.fullScreenBarcodePanel.requestLayout();
                PayCodeActivity.this.fullScreenBarcodePanel.setRotation(90.0F);
            }
        });
    }

    /**
     * Slides the shouyinbao panel, its placeholder and background in from the left while the
     * yunQuickPay views slide out to the right, over 500 ms.
     */
    private void animateToShouyinbao() {
        this.shouyinbaoPanel.setVisibility(View.VISIBLE);
        // Offsets use the outgoing panel's measured width plus 20 px: at 1000 px the shouyinbao
        // panel moves from -1020 to 0 and the other panel from 0 to 1020; before layout the width
        // is 0, so the shift is only 20 px.
        int measuredWidth = unionpayPayCodeLayout.getMeasuredWidth();
        float hiddenOffset = -measuredWidth - 20;
        float shiftOffset = measuredWidth + 20;
        ObjectAnimator panelMove = ObjectAnimator.ofFloat(this.shouyinbaoPanel, "translationX", new float[]{hiddenOffset, 0.0F});
        ObjectAnimator unionpayMove = ObjectAnimator.ofFloat(unionpayPayCodeLayout, "translationX", new float[]{0.0F, shiftOffset});
        ObjectAnimator unionpayAlpha = ObjectAnimator.ofFloat(unionpayPayCodeLayout, "alpha", new float[]{1.0F, 0.0F});
        ObjectAnimator panelAlpha = ObjectAnimator.ofFloat(this.shouyinbaoPanel, "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator emptyShouyinbaoMove = ObjectAnimator.ofFloat(emptyLayoutShouyinbao, "translationX", new float[]{hiddenOffset, 0.0F});
        ObjectAnimator emptyShouyinbaoAlpha = ObjectAnimator.ofFloat(emptyLayoutShouyinbao, "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator emptyUnionpayMove = ObjectAnimator.ofFloat(emptyLayoutUnionpay, "translationX", new float[]{0.0F, shiftOffset});
        ObjectAnimator emptyUnionpayAlpha = ObjectAnimator.ofFloat(emptyLayoutUnionpay, "alpha", new float[]{1.0F, 0.0F});
        // Made visible before the set starts so the incoming background is drawn while it slides;
        // the two backgrounds move a full screen width.
        paycodeBgImage.setVisibility(View.VISIBLE);
        ObjectAnimator paycodeBgMove = ObjectAnimator.ofFloat(paycodeBgImage, "translationX", new float[]{-DensityUtil2.getScreenWidth(this), 0.0F});
        ObjectAnimator yunshanfuBgMove = ObjectAnimator.ofFloat(yunshanfuBgImage, "translationX", new float[]{0.0F, DensityUtil2.getScreenWidth(this)});
        ObjectAnimator.ofFloat(unionpayScenesLayout, "translationX", new float[]{0.0F, shiftOffset});
        ObjectAnimator.ofFloat(unionpayScenesLayout, "alpha", new float[]{1.0F, 0.0F});
        // All animators run together and share one duration; only those passed to playTogether are
        // started.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(panelMove, unionpayMove, unionpayAlpha, panelAlpha, emptyShouyinbaoMove, emptyShouyinbaoAlpha,
                emptyUnionpayMove, emptyUnionpayAlpha, paycodeBgMove, yunshanfuBgMove);
        set.setDuration(500L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The outgoing views are hidden only after the slide ends, so they stay visible
                // during the animation and afterwards take no touches.
                PayCodeActivity.this.unionpayPayCodeLayout.setVisibility(View.GONE);
                PayCodeActivity.this.yunshanfuBgImage.setVisibility(View.GONE);
                PayCodeActivity.this.unionpayScenesLayout.setVisibility(View.INVISIBLE);
            }
        });
        set.start();
    }

    /**
     * Mirror of animateToShouyinbao: the yunQuickPay views slide in from the right and the
     * shouyinbao views leave to the left.
     */
    private void animateToUnionpay() {
        unionpayPayCodeLayout.setVisibility(View.VISIBLE);
        unionpayScenesLayout.setVisibility(View.VISIBLE);
        // Uses the shouyinbao panel width for the offsets, with the same 20 px margin as the
        // reverse animation.
        int measuredWidth = this.shouyinbaoPanel.getMeasuredWidth();
        float hiddenOffset = -measuredWidth - 20;
        float shiftOffset = measuredWidth + 20;
        ObjectAnimator panelMove = ObjectAnimator.ofFloat(this.shouyinbaoPanel, "translationX", new float[]{0.0F, hiddenOffset});
        ObjectAnimator unionpayMove = ObjectAnimator.ofFloat(unionpayPayCodeLayout, "translationX", new float[]{shiftOffset, 0.0F});
        ObjectAnimator unionpayAlpha = ObjectAnimator.ofFloat(unionpayPayCodeLayout, "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator panelAlpha = ObjectAnimator.ofFloat(this.shouyinbaoPanel, "alpha", new float[]{1.0F, 0.0F});
        ObjectAnimator emptyShouyinbaoMove = ObjectAnimator.ofFloat(emptyLayoutShouyinbao, "translationX", new float[]{0.0F, hiddenOffset});
        ObjectAnimator emptyShouyinbaoAlpha = ObjectAnimator.ofFloat(emptyLayoutShouyinbao, "alpha", new float[]{1.0F, 0.0F});
        ObjectAnimator emptyUnionpayMove = ObjectAnimator.ofFloat(emptyLayoutUnionpay, "translationX", new float[]{shiftOffset, 0.0F});
        ObjectAnimator emptyUnionpayAlpha = ObjectAnimator.ofFloat(emptyLayoutUnionpay, "alpha", new float[]{0.0F, 1.0F});
        // The yunshanfu background is shown before sliding in from one screen width to the right.
        yunshanfuBgImage.setVisibility(View.VISIBLE);
        ObjectAnimator paycodeBgMove = ObjectAnimator.ofFloat(paycodeBgImage, "translationX", new float[]{0.0F, -DensityUtil2.getScreenWidth(this)});
        ObjectAnimator yunshanfuBgMove = ObjectAnimator.ofFloat(yunshanfuBgImage, "translationX", new float[]{DensityUtil2.getScreenWidth(this), 0.0F});
        ObjectAnimator.ofFloat(unionpayScenesLayout, "translationX", new float[]{shiftOffset, 0.0F});
        ObjectAnimator.ofFloat(unionpayScenesLayout, "alpha", new float[]{0.0F, 1.0F});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(panelMove, unionpayMove, unionpayAlpha, panelAlpha, emptyShouyinbaoMove, emptyShouyinbaoAlpha,
                emptyUnionpayMove, emptyUnionpayAlpha, paycodeBgMove, yunshanfuBgMove);
        set.setDuration(500L);
        // At the end the shouyinbao panel and its background are removed and the yunQuickPay
        // description row appears.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                PayCodeActivity.this.shouyinbaoPanel.setVisibility(View.GONE);
                PayCodeActivity.this.yunQuickDescLayout.setVisibility(View.VISIBLE);
                PayCodeActivity.this.paycodeBgImage.setVisibility(View.GONE);
            }
        });
        set.start();
    }



    /**
     * Shows the loading dialog unless the guide page is up; showTitle also calls this when an SMS
     * code is entered.
     */
    @Override
    public void refreshAccounts() {
        if (!this.showGuide) {
            this.showLoadingDialog();
        }
    }

    @Override
    public void setPresenter(PayCodeContract.PayCodeListener presenter) {

    }

    /**
     * Fills the bottom promotion bar from the inventory response; an empty response shows a toast
     * and leaves the bar hidden.
     */
    @Override
    public void handleResult(RequestParams resultJo) {
        if (StringUtils2.isEmpty(resultJo)) {
            showShortToast("查询活动库存为空");
            return;
        }
        promotionVo = new CoupPromotionVo(resultJo);
        /**
         * 商户码活动
         */
        bottomCouponLayout.setVisibility(View.VISIBLE);
        TextView tv_hui_name = (TextView) findViewById(R.id.tv_hui_name);
        TextView tv_hui_store_name = (TextView) findViewById(R.id.tv_hui_store_name);
        TextView tv_hui_amount = (TextView) findViewById(R.id.tv_hui_amount);

        tv_hui_name.setText(promotionVo.getPromotion_name());
        tv_hui_amount.setText("还剩" + promotionVo.getInventory() + "份");
        tv_hui_store_name.setText(storeName);

        // aType 0 gives a translucent, non-clickable bar; any other value makes it white and
        // clickable.
        if (promotionAType == 0) {
            bottomCouponLayout.setBackgroundColor(Color.parseColor("#20000000"));
            bottomCouponLayout.setClickable(false);
        } else {
            bottomCouponLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            bottomCouponLayout.setClickable(true);
        }
    }

    /**
     * Single-button dialog whose confirmation closes the activity.
     */
    @Override
    public void showMessage(final String message) {
        DialogHelper dialogHelper = new DialogHelper(PayCodeActivity.this);
        dialogHelper.showOnlyButtonDialog("", "", message, "确认", new DialogHelper.OkListener() {
            @Override
            public void onOkListener() {
                PayCodeActivity.this.finish();
            }
        });
    }


    @Override
    public void notifyState(final String errorCode, final String message, final Object... args) {
        // Each code expects its own args: "1" needs a prompt and an extra value passed back, "2" a
        // prompt string, "RS2" a RiskInfo; a missing or wrong arg fails at the cast or index.
        if ("1".equals(errorCode)) {
            // The entered SMS code and args[1] go back to the presenter together with the original
            // code and message.
            PayPopup.showVerifyCodePopup(this, (String) args[0], new PayPopup.InputCallback() {
                @Override
                public void onInput(String input) {
                    PayCodeActivity.this.presenter.onPaymentResult(errorCode, message, input, (String) args[1]);
                }
            }, null);
        } else if ("2".equals(errorCode)) {
            // The password goes back without the extra argument.
            new PayPasswordPopup(this).showPwdDialog((String) args[0], new PayPopup.InputCallback() {
                @Override
                public void onInput(String input) {
                    PayCodeActivity.this.presenter.onPaymentResult(errorCode, message, input, null);
                }
            });
        } else if ("RS2".equals(errorCode)) {
            new RiskVerifyController(this, new RiskCallback() {
                @Override
                public void onRiskRejected() {

                }

                @Override
                public void onVerifySuccess() {
                    // After a successful risk check the presenter receives "S" in place of user
                    // input.
                    PayCodeActivity.this.presenter.onPaymentResult(errorCode, message, "S", null);
                }
            }).handleRiskInfoWithOrder((RiskInfo) args[0], message);
        } else if ("RS3".equals(errorCode)) {
            // Marks the session cache as stale before leaving for the reverse-sweep state screen.
            SessionCache.dirty = true;
            presenter.onDismiss();
            PayReverseSweepStateActivity.start(mActivity);
        } else if ("RS4".equals(errorCode)) {
            showShortToast("fix 20190904");
        }


    }


    /**
     * Receives the yunQuickPay account list and the channel type, selects an account, and requests
     * a code only while the yunQuickPay tab is active.
     */
    @Override
    public void showAccountList(String type, List<AccountsInfoVo> result) {
        // Stored for restoreUnionpayStyle and for the UnionPayStylePopup opened from onClick.
        currentChannel = type;
        this.unionpayAccounts.clear();
        unionpayAccounts.addAll(result);
        // Combination mode follows the pay-order priority; otherwise the saved style or first
        // usable account is used.
        if (!combinationOrderMode) {
            restoreUnionpayStyle();
        } else {
            selectUnionpayAccount();
        }
        // A recognized type 4 card overrides that choice when it is available, needs no SMS verify
        // and its contract number equals the recognized text.
        if (this.yunQuickPayLayout.isSelected() && recognizedCard != null) {
            for (AccountsInfoVo item : this.unionpayAccounts) {
                if (item.getaType() == recognizedCard.type && item.getaType() == 4 && item.getContractNo().equals(recognizedCard.text) && item.isAvailableState() && !item.isSmsPayVerify()) {
                    unionpayAccount = item;
                    break;
                }
            }
        }
        // Nothing usable: only the active yunQuickPay tab reacts, either by showing a card
        // awaiting binding or by the no-account dialog.
        if (unionpayAccount == null) {
            if (this.yunQuickPayLayout.isSelected()) {
                dismissLoadingDialog();
                // Shows the bindState 2 card deselected in hint colour, with blank images and
                // without number or QR labels: showUnionpayCode reveals them and the lines after
                // it hide them again.
                if (hasBoundAccount()) {
                    clearView();
                    showUnionpayCode();
                    this.unionpayAccount.setSelected(false);
                    this.choosePayStyleUnionpayText.setTextColor(getResources().getColor(R.color.text_color_hint));
                    toggleEmptyLayout(false);
                    this.showPayNumberUnionpayText.setVisibility(View.INVISIBLE);
                    this.qrcodeUnionpayText.setVisibility(View.INVISIBLE);
                    this.unionpayBarcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
                    this.unionpayQrcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
                } else {
                    // Uses the unionpay merchant number so the add-card screen binds to this side.
                    this.showNoAccountDialog(AppConfig.unionpayMerchantNo);
                }
            }
        } else {
            if (this.yunQuickPayLayout.isSelected()) {
                // When the chosen account has the same type as the entry at index 1 and timeoutEnd
                // is 3, the pause screen opens, but the code is still requested below.
                if (this.unionpayAccounts.get(1).getaType() == this.unionpayAccount.getaType()) {
                    if (SessionCache.timeoutEnd == 3L) {
                        startActivity(new Intent(this, ChangeAccountPauseStateActivity.class));
                    }
                }
                presenter.onAccountSelected(this.unionpayAccount);
            }
        }
    }



    /**
     * Receives the shouyinbao accounts, selects one, and requests its code only while the
     * shouyinbao tab is active.
     */
    @Override
    public void updateAccounts(List<AccountsInfoVo> result) {
        // Replacing the contents rather than the list keeps the same list object that the account
        // popup was given.
        accounts.clear();
        accounts.addAll(result);
        // Combination mode follows the pay-order priority; otherwise the saved history or first
        // usable account is used.
        if (!combinationOrderMode) {
            restoreHistoryAccount();
        } else {
            selectCombinationAccount();
        }
        // A recognized card wins on the shouyinbao tab: type 4 by contract number and no SMS
        // verify, type 3 by equal account number, both only when available.
        if (!this.yunQuickPayLayout.isSelected() && recognizedCard != null) {
            for (AccountsInfoVo item : this.accounts) {
                if (recognizedCard.type == item.getaType() && ((item.getaType() == 4 && item.getContractNo().equals(recognizedCard.text) && item.isAvailableState() && !item.isSmsPayVerify()) || (item.getaType() == 3 && item.getAccountNo().equals(recognizedCard.text) && item.isAvailableState()))) {
                    this.selectedAccount = item;
                    break;
                }
            }
        }
        // The no-account dialog appears only when the shouyinbao tab is active; otherwise the null
        // selection is left for later.
        if (this.selectedAccount == null) {
            if (!this.yunQuickPayLayout.isSelected()) {
                this.dismissLoadingDialog();
                this.showNoAccountDialog(SessionCache.walletShNo);
            }
        } else {
            // Reverses the freshly filled list, not an earlier one, so display order is the
            // reverse of what the presenter sent.
            Collections.reverse(accounts);
            if (!this.yunQuickPayLayout.isSelected()) {
                // A balance account during a pause opens the pause screen, and the code request
                // still follows.
                if (this.selectedAccount.getaType() == 1) {
                    if (SessionCache.timeoutEnd == 3L) {
                        startActivity(new Intent(this, ChangeAccountPauseStateActivity.class));
                    }
                }
                presenter.onAccountItemClick(selectedAccount, 1);
            }
        }
    }

    /**
     * Stores the statics, device info and order list, picks the starting tab, and shows its panels
     * without animation.
     */
    @Override
    public void showPayOrders(List<PayOrderItem> items, DeviceInfo deviceInfo, boolean yunQuickPayEnabled, boolean combinationOrderMode) {
        // Static fields, so these values also steer later instances until the next call.
        PayCodeActivity.combinationOrderMode = combinationOrderMode;
        PayCodeActivity.yunQuickPayEnabled = yunQuickPayEnabled;
        this.deviceInfo = deviceInfo;
        this.combinationPayItems.clear();
        this.combinationPayItems.addAll(items);
        // The yunQuickPay tab starts only when it is enabled, no card came in the intent and the
        // saved flag is set; every other case starts on shouyinbao.
        if (PayCodeActivity.yunQuickPayEnabled) {
            if (!hasRecognizedCard) {
                chooseUnionpayStyle = PrefUtil.getFlag("PAYCODE_CHOOSE_UNIONPAY_STYLE");
                if (chooseUnionpayStyle) {
                    qrcodeLabel.setText(R.string.tl_paycode_label2);
                    this.yunQuickPayLayout.setSelected(true);
                    this.shouyinbaoLayout.setSelected(false);
                } else {
                    qrcodeLabel.setText(R.string.paycode_label);
                    this.yunQuickPayLayout.setSelected(false);
                    this.shouyinbaoLayout.setSelected(true);
                    yunQuickDescLayout.setVisibility(View.GONE);
                }
            } else {
                qrcodeLabel.setText(R.string.paycode_label);
                this.yunQuickPayLayout.setSelected(false);
                this.shouyinbaoLayout.setSelected(true);
                yunQuickDescLayout.setVisibility(View.GONE);
            }
        } else {
            qrcodeLabel.setText(R.string.paycode_label);
            this.yunQuickPayLayout.setSelected(false);
            this.shouyinbaoLayout.setSelected(true);
            yunQuickDescLayout.setVisibility(View.GONE);
        }
        // Panels and backgrounds are switched directly here; the animated switch happens only on
        // user taps.
        if (this.shouyinbaoLayout.isSelected()) {
            shouyinbaoPanel.setVisibility(View.VISIBLE);
            unionpayPayCodeLayout.setVisibility(View.GONE);
            setMenuItemsVisible(true);
            yunshanfuBgImage.setVisibility(View.GONE);
            paycodeBgImage.setVisibility(View.VISIBLE);
            unionpayScenesLayout.setVisibility(View.INVISIBLE);
        } else {
            shouyinbaoPanel.setVisibility(View.GONE);
            unionpayPayCodeLayout.setVisibility(View.VISIBLE);
            yunQuickDescLayout.setVisibility(View.VISIBLE);
            setMenuItemsVisible(false);
            yunshanfuBgImage.setVisibility(View.VISIBLE);
            paycodeBgImage.setVisibility(View.GONE);
            unionpayScenesLayout.setVisibility(View.VISIBLE);
        }
        // The placeholder stays until showQrCode delivers the first codes.
        toggleEmptyLayout(true);
    }


    /**
     * true shows the shouyinbao menu rows, false the yunQuickPay rows; supportShopItemLayout is
     * hidden in both cases.
     */
    private void setMenuItemsVisible(Boolean isShowShouyinbao) {
        if (isShowShouyinbao) {
            supportShopItemLayout.setVisibility(View.GONE);
            payStyleItemLayout.setVisibility(View.VISIBLE);
            useInstructionItemLayout.setVisibility(View.VISIBLE);
            yunPayOrderLayout.setVisibility(View.GONE);
            yunPayDescLayout.setVisibility(View.GONE);
        } else {
            supportShopItemLayout.setVisibility(View.GONE);
            payStyleItemLayout.setVisibility(View.GONE);
            useInstructionItemLayout.setVisibility(View.GONE);
            yunPayOrderLayout.setVisibility(View.VISIBLE);
            yunPayDescLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 刷新二维码界面
     */
    @Override
    public void showQrCode(Bitmap[] codes, String payNumber) {
        // When AppConfig.unionPayStyle is set, the bitmaps are not painted; the call only switches
        // to or refreshes the yunQuickPay tab.
        if (AppConfig.unionPayStyle) {
            switchToYunQuickPay();
            return;
        }
        // Saved before the array is checked, so the number-text handlers compare against it even
        // when the bitmaps turn out invalid.
        this.payNumberCode = payNumber;
        // 先清除
        this.barcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        // All six image views drop their bitmaps before recycle(), since drawing a recycled bitmap
        // throws; this also leaves blank images if the new codes are invalid.
        this.qrcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        this.unionpayBarcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        this.unionpayQrcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        this.fullScreenBarcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        this.fullScreenQrcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        // The isRecycled checks keep this pair safe when onDestroy or an earlier call already
        // recycled them.
        if (this.barcodeBitmap != null && !this.barcodeBitmap.isRecycled()) {
            this.barcodeBitmap.recycle();
        }
        if (this.qrcodeBitmap != null && !this.qrcodeBitmap.isRecycled()) {
            this.qrcodeBitmap.recycle();
        }
        // Nulling both means a rejected array leaves no old bitmap for the full-screen handlers to
        // show.
        this.barcodeBitmap = null;
        this.qrcodeBitmap = null;
        // Both bitmaps are read once the array has two entries: index 0 is the barcode and index 1
        // the QR code. The panel is filled only when both are non-null; otherwise the same error
        // toast is shown as for an empty array.
        if (codes != null && codes.length > 1) {
            // 再赋值
            this.barcodeBitmap = codes[0];
            this.qrcodeBitmap = codes[1];
            // 再设图片
            if (this.barcodeBitmap != null && this.qrcodeBitmap != null) {
                // Hides the placeholder on the active tab and reveals its number text and QR
                // label.
                toggleEmptyLayout(false);
                if (this.yunQuickPayLayout.isSelected()) {
                    // showUnionpayCode blanks the images, so it runs before the new bitmaps are
                    // assigned below.
                    showUnionpayCode();
                    // Clears the selected flag on every other yunQuickPay account, comparing by
                    // identity.
                    for (AccountsInfoVo item : this.unionpayAccounts) {
                        if (this.unionpayAccount == item) {
                            continue;
                        }
                        item.setSelected(false);
                    }
                    this.unionpayBarcodeImage.setImageBitmap(this.barcodeBitmap);
                    this.unionpayQrcodeImage.setImageBitmap(this.qrcodeBitmap);
                } else {
                    // The shouyinbao branch needs selectedAccount to be non-null.
                    this.showPayNumberText.setVisibility(View.VISIBLE);
                    this.qrcodeLabel.setVisibility(View.VISIBLE);
                    this.checkedPayStyleLayout.setVisibility(View.VISIBLE);
                    this.showPayNumberText.setText(mActivity.getResources().getString(R.string.tl_pay_code_show_code_number));
                    this.barcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
                    this.qrcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
                    String selectedLabel = "";
                    // Types 1, 2 and 5 show their label alone; other types add the last four
                    // digits of the account number.
                    if (this.selectedAccount.getaType() == 1 || this.selectedAccount.getaType() == 2 || this.selectedAccount.getaType() == 5) {
                        selectedLabel = this.selectedAccount.getLable();
                    } else {
                        selectedLabel = this.selectedAccount.getLable() + " (" + CardNumberFormat.lastFourDigits(this.selectedAccount.getAccountNo()) + ")";
                    }
                    // Pairs with showAccountSelector, which clears all flags before a new
                    // selection.
                    selectedAccount.setSelected(true);
                    this.shouyinbaoLabel.setText(selectedLabel);
                    this.shouyinbaoPanel.setVisibility(View.VISIBLE);
                    this.fullScreenBarcodePanel.setVisibility(View.GONE);
                    this.fullScreenQrPanel.setVisibility(View.GONE);
                    this.fullScreenPanel.setVisibility(View.VISIBLE);
                    /**
                     * 点击“选择支付方式”，选择后的显示
                     */
                    this.choosePayStyleText.setText(selectedLabel);
                    // Icon: the bank style for type 4 cards, fixed icons for types 1, 2 and 12,
                    // and the default logo for the rest.
                    if (this.selectedAccount.getaType() == 4) {
                        payIconRes = BankCardAdapter.getBankStyle(selectedAccount.getBankCode()).iconRes;
                    } else if (this.selectedAccount.getaType() == 1) {
                        payIconRes = R.drawable.me_zzc_icon_walletbalance;
                    } else if (this.selectedAccount.getaType() == 2) {
                        payIconRes = R.drawable.me_zzc_icon_integral;
                    } else if (this.selectedAccount.getaType() == 12) {
                        payIconRes = R.drawable.me_icon_fljf;
                    } else {
                        payIconRes = R.drawable.tl_logo;
                    }
                    this.bankCardIcon.setImageResource(payIconRes);
                    this.barcodeImage.setImageBitmap(this.barcodeBitmap);
                    this.qrcodeImage.setImageBitmap(this.qrcodeBitmap);
                }
                // 清理
                codes[0] = null;
                // Clearing the caller's array entries leaves the activity as the only holder of
                // bitmaps it will later recycle.
                codes[1] = null;
            } else {
                // Reached when either bitmap in a two-element array is null; the shorter or null
                // array below shows the same toast.
                Toast.makeText(PayCodeActivity.this.mActivity, "付款码生成异常，请后退重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(PayCodeActivity.this.mActivity, "付款码生成异常，请后退重试", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Dismisses the loading dialog unless the guide page is showing, mirroring refreshAccounts.
     */
    @Override
    public void clearView() {
        if (!this.showGuide) {
            this.dismissLoadingDialog();
        }
    }

    /**
     * Stores card-bin data by card_bin_type; an empty result returns without changing anything.
     */
    @Override
    public void handleError(RequestParams resultJo) {
        if (StringUtils2.isEmpty(resultJo)) {
            return;
        }
        // getInt on the response decides the branch; values other than 0, 1 and 2 change nothing.
        int type = resultJo.getInt("card_bin_type");
        switch (type) {
            case 0:
                this.cardBinType = 0;
                break;
            case 1:
                this.bankId = resultJo.getString("BankID");
                this.bankCardType = resultJo.getString("BankCardType");
                this.cardBinType = 1;
                break;
            // A missing CardBinList returns early and keeps the previous list and cardBinType.
            case 2:
                JsonArray array = resultJo.getJsonArray("CardBinList");
                if (array == null) {
                    return;
                }
                // The list is rebuilt from scratch, and cardBinType becomes 2 only once every
                // entry has been added.
                this.cardBinList.clear();
                for (int i = 0; i < array.size(); i++) {
                    this.cardBinList.add(new CardBinRange(array.get(i)));
                }
                this.cardBinType = 2;
                break;
            default:
                break;
        }
    }

    /**
     * Clears the yunQuickPay number text before showing the toast.
     */
    @Override
    public void showToast2(String message) {
        this.showPayNumberUnionpayText.setText("");
        showShortToast("fix 20190904");
    }

    /**
     * Offers the open-account dialog; confirming goes to the pay-code settings screen.
     */
    @Override
    public void dismissView() {
        DialogUtil2.showOpenAccountDialog(mActivity, new DialogUtil2.SureListener() {
            @Override
            public void onSureClick() {
                toActivity(PayCodeSettingActivity.class);
            }
        });
    }

    /**
     * Shows the SMS verification popup for a card awaiting binding, reusing it while it is still
     * on screen.
     */
    @Override
    public void showTitle(String message) {
        // A popup that has closed is dropped, so the next call builds a fresh one.
        if (this.verifyDialog != null && !this.verifyDialog.getPopupWindow().isShowing()) {
            this.verifyDialog = null;
        }
        if (this.verifyDialog == null) {
            this.verifyDialog = new PayPasswordPopup(this);
            // Entered code: loading dialog first, then the presenter checks the code.
            this.verifyDialog.showSmsVerify(false, message, new PayPopup.InputCallback() {
                @Override
                public void onInput(String code) {
                    PayCodeActivity.this.refreshAccounts();
                    PayCodeActivity.this.presenter.onErrorMessage(code);
                }
            }, new PayPopup.ResendListener() {
                @Override
                public void onResend() {
                    // Resend repeats the same presenter call the account picker made for
                    // pendingBindAccount.
                    PayCodeActivity.this.presenter.onAccountRemoved(PayCodeActivity.this.pendingBindAccount);
                }
            });
        }
    }

    /**
     * Requires verifyDialog from showTitle; the verified card becomes recognizedCard with type 4,
     * so a later showAccountList on the yunQuickPay tab can match it by contract number.
     */
    @Override
    public void setCardNo(String cardNo) {
        verifyDialog.dismissPopup();
        recognizedCard = new QrCodeHolder.QrItem(cardNo, 4);
        presenter.onPayCancel();

    }

    @Override
    public void setAccountNo(String accountNo) {
        // An empty account number only shows an error; the tab views are left as they were.
        if (StringUtils2.isEmpty(accountNo)) {
            DialogHelper.showMessage(this.mActivity, "二维码生成失败");
        } else {
            // toggleEmptyLayout(false) reveals the number and label, and the next lines hide them
            // again, so the net effect is no placeholder, no labels and blank images on the active
            // tab.
            toggleEmptyLayout(false);
            if (shouyinbaoLayout.isSelected()) {
                showPayNumberText.setVisibility(View.INVISIBLE);
                qrcodeLabel.setVisibility(View.INVISIBLE);
                barcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
                qrcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
            } else {
                showPayNumberUnionpayText.setVisibility(View.INVISIBLE);
                qrcodeUnionpayText.setVisibility(View.INVISIBLE);
                unionpayBarcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
                unionpayQrcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
                // On the yunQuickPay tab the account chooser stays reachable even without a code.
                checkedPayStyleUnionpayLayout.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Startup order matters: EventBus, presenter, views, guide state, receiver, background task,
     * then the first presenter refresh.
     */
    @Override
    public void init() {
        // Matched by the unregister in onDestroy; needed for onPaycodeEventBus to receive events.
        EventBus.getDefault().register(this);
        // The presenter is created before initViews, which calls it when a promotion id is
        // present.
        this.presenter = new PayCodePresenter(this);
        initViews();
        // 是否需要引导
        if (this.showGuide) {
            guidePageImage.setVisibility(View.VISIBLE);
            payCodeContainerLayout.setVisibility(View.GONE);
        }
        // Resets a static flag that an earlier instance or event may have left set.
        pendingRefresh = false;
        // Listens for the reverse-sweep local broadcast until onDestroy unregisters it.
        reverseSweepReceiver = new PayReverseSweepReceiver(this);
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("SEND_PAY_REVERSE_SWEEP_BORADCASE");
        LocalBroadcastManager.getInstance(this).registerReceiver(reverseSweepReceiver, refreshFilter);
        loadTask = new OrderQueryTask(this, SessionCache.sessionId, mActivity.getApplication());
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
        // AsyncTasks on the default serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Starts the data flow; the results arrive through showPayOrders and the account
        // callbacks.
        presenter.onRefresh();
        // Shows the background matching the saved tab flag before showPayOrders has chosen a tab.
        if (PrefUtil.getFlag("PAYCODE_CHOOSE_UNIONPAY_STYLE")) {
            yunshanfuBgImage.setVisibility(View.VISIBLE);
        } else {
            paycodeBgImage.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Dispatches every tap by view id; the popup menu buttons share this handler.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_code_layout) {
            FunctionNavigator navigator = new FunctionNavigator(this);
            navigator.navigateById(R.id.LIFE0014);
            return;
        } else if (v.getId() == R.id.img_back_close_page) {
            finish();
            return;
        } else if (v.getId() == R.id.img_guide_page) {
            // First tap on the guide swaps its image and stores the flag that skips the guide next
            // time; a second tap hides it and reveals the code container.
            if (this.showGuide) {
                guidePageImage.setImageResource(R.drawable.tl_offline_masklayer_unionpay);
                showGuide = false;
                PrefUtil.putBoolean("PAY_CODE_NEED_GUIDE_PAGE_FIRST_IN", false);
            } else {
                guidePageImage.setVisibility(View.GONE);
                payCodeContainerLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.tv_show_pay_number_code) {
            // Needs a pay number and a non-empty label; a label already showing the number reverts
            // to the prompt, anything else opens the full-screen barcode tip.
            if (StringUtils2.isEmpty(this.payNumberCode)) {
                return;
            }
            if (TextUtils.isEmpty(this.showPayNumberText.getText())) {
                return;
            }
            if (this.payNumberCode.equals(this.showPayNumberText.getText().toString())) {
                this.showPayNumberText.setText(this.mActivity.getResources().getString(R.string.tl_pay_code_show_code_number));
            } else {
                this.showBarcodeTip();
            }
        } else if (v.getId() == R.id.tv_show_pay_number_code_unionpay) {
            if (StringUtils2.isEmpty(this.payNumberCode)) {
                return;
            }
            if (TextUtils.isEmpty(this.showPayNumberUnionpayText.getText())) {
                return;
            }
            if (this.payNumberCode.equals(showPayNumberUnionpayText.getText().toString())) {
                this.showPayNumberUnionpayText.setText(this.mActivity.getResources().getString(R.string.tl_pay_code_show_code_number));
            } else {
                this.showBarcodeTip();
            }
        } else if (v.getId() == R.id.checked_pay_style_layout) {
            // Finds the selected account's position in the reversed list by identity, defaulting
            // to 0; the selector opens only when accounts exist.
            int selectIndex = 0;
            if (this.accounts.size() > 0) {
                if (this.selectedAccount != null) {
                    for (int i = 0; i < this.accounts.size(); i++) {
                        if (this.selectedAccount == this.accounts.get(i)) {
                            selectIndex = i;
                            break;
                        }
                    }
                }
                showAccountSelector(selectIndex);
            }
            return;
        } else if (v.getId() == R.id.checked_pay_style_layout_unionpay) {
            // The account picker is disabled while AppConfig.unionPayStyle is set.
            if (AppConfig.unionPayStyle) {
                return;
            }
            // The popup is built first but shown only for a non-empty list.
            UnionPayStylePopup popup = new UnionPayStylePopup(this, currentChannel, this.unionpayAccounts, new DialogUtil2.OnStyleSelectedListener() {
                @Override
                public void onAccountSelected(AccountsInfoVo item, int index) {
                    // Picker rules: vType 2 opens add-card flagged as coming from yunQuickPay,
                    // bindState 2 goes to onAccountRemoved, and anything else is selected and sent
                    // for a code.
                    if (item.getvType() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("SHBH", AppConfig.unionpayMerchantNo);
                        bundle.putBoolean("fromYunQuickPay", true);
                        toActivity(AddCardActivity.class, bundle, false);
                    } else if (item.getBindState().longValue() == 2L) {
                        pendingBindAccount = item;
                        PayCodeActivity.this.presenter.onAccountRemoved(PayCodeActivity.this.pendingBindAccount);
                    } else {
                        // A pick at index 1 during a pause opens the pause screen, yet the account
                        // is still selected.
                        if (index == 1) {
                            if (SessionCache.timeoutEnd == 3L) {
                                startActivity(new Intent(PayCodeActivity.this, ChangeAccountPauseStateActivity.class));
                            }
                        }
                        PayCodeActivity.this.unionpayAccount = item;
                        PayCodeActivity.this.presenter.onAccountSelected(unionpayAccount);
                    }
                }
            });
            if (this.unionpayAccounts.size() > 0) {
                popup.show();
            }
            return;
        } else if (v.getId() == R.id.yun_quick_pay_layout) {
            switchToYunQuickPay();
        } else if (v.getId() == R.id.shouyinbao_layout) {
            // Tapping the active shouyinbao tab regenerates its code with mode 2; tapping it from
            // the other tab switches over with the sliding animation.
            if (shouyinbaoLayout.isSelected()) {
                if (this.selectedAccount == null) {
                    return;
                }
                presenter.onAccountItemClick(selectedAccount, 2);
            } else {
                // Same switch order as switchToYunQuickPay: menu rows, presenter call, tab flags,
                // blank images, placeholder, animation.
                setMenuItemsVisible(true);
                presenter.onPayStart();
                this.yunQuickPayLayout.setSelected(false);
                this.shouyinbaoLayout.setSelected(true);
                yunQuickDescLayout.setVisibility(View.GONE);
                this.unionpayBarcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
                this.unionpayQrcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
                toggleEmptyLayout(true);
                animateToShouyinbao();
            }
        } else if (v.getId() == R.id.ll_bottom_coup) {
            showShortToast("fix 20190904");
            return;
        } else if (v.getId() == R.id.btn_merchant_info) {
            showShortToast("fix 20190904");
            this.rightMenu.dismiss();
        } else if (v.getId() == R.id.btn_use_book) {
            this.rightMenu.dismiss();
            AgreementH5Activity.start(this.mActivity, 10011);
        } else if (v.getId() == R.id.btn_setting) {
            this.rightMenu.dismiss();
            toActivity(PayCodeSettingActivity.class);
        } else if (v.getId() == R.id.btn_right || v.getId() == R.id.img_pay_code_right_btn) {
            // The offsets shift the menu left by 41 dp and up by 1 dp from the anchor's
            // bottom-left corner.
            this.rightMenu.showAsDropDown(v, DensityUtil2.dip2px(this.mActivity, -41.0F), DensityUtil2.dip2px(this.mActivity, -1.0F));

        } else if (v.getId() == R.id.pay_qrcode_tv_unionpay || v.getId() == R.id.pay_qrcode_tv) {
            // Tapping either QR label calls the same presenter method onResume uses for a pending
            // refresh.
            this.presenter.onDismiss();
        } else if (v.getId() == R.id.pay_code_iv_001 || v.getId() == R.id.pay_code_iv_002 || v.getId() == R.id.tv_show_code_content) {
            // Any tap on the full-screen views returns to the normal container and hides both
            // full-screen panels.
            payCodeContainerLayout.setVisibility(View.VISIBLE);
            fullScreenBarcodePanel.setVisibility(View.GONE);
            fullScreenQrPanel.setVisibility(View.GONE);
        } else if (v.getId() == R.id.pay_qrcode_iv || v.getId() == R.id.pay_qrcode_iv_unionpay) {
            // The full-screen QR reuses the current bitmap without rotation; a null bitmap shows
            // an empty image.
            payCodeContainerLayout.setVisibility(View.GONE);
            this.fullScreenQrcodeImage.setImageBitmap(this.qrcodeBitmap);
            this.fullScreenQrPanel.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.pay_barcode_iv_unionpay || v.getId() == R.id.pay_barcode_iv) {
            showBarcodeTip();

        } else if (v.getId() == R.id.btn_yun_pay_order_setting) {
            rightMenu.dismiss();
            toActivity(UnionpayAccountOrderSettingActivityAip.class);
        } else if (v.getId() == R.id.btn_yun_pay_desc) {
            rightMenu.dismiss();
            AgreementH5Activity.start(PayCodeActivity.this.mActivity, 10037);
        }
    }

    /**
     * Teardown undoes init: receiver, brightness, bitmaps, task connection, presenter timer and
     * EventBus, then the base class.
     */
    @Override
    protected void onDestroy() {
        Logger.d("paycodeactivity", "onDestroy");
        // Removes the receiver registered in init; it must not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.reverseSweepReceiver);
        // 恢复原有亮度
        DensityUtil3.setScreenBrightness(this.originalBrightness, this.mActivity);
        DensityUtil3.setWindowBrightness(this.originalBrightness, this.mActivity);
        // 清理
        if (this.barcodeBitmap != null && !this.barcodeBitmap.isRecycled()) {
            // Same recycle guard as showQrCode; the image views still hold the bitmaps, but the
            // activity is going away.
            this.barcodeBitmap.recycle();
        }
        if (this.qrcodeBitmap != null && !this.qrcodeBitmap.isRecycled()) {
            this.qrcodeBitmap.recycle();
        }
        this.barcodeBitmap = null;
        this.qrcodeBitmap = null;
        // Explicit collection request after dropping the bitmaps.
        System.gc();
        // Drops the task registry connection for this session id.
        TaskRegistry.getInstance(this).disconnect(SessionCache.sessionId);
        // The field is typed as the contract interface, so the cast is needed to reach the
        // presenter's refresh timer.
        if (this.presenter instanceof PayCodePresenter) {
            if (((PayCodePresenter) this.presenter).refreshTimer != null) {
                ((PayCodePresenter) this.presenter).refreshTimer.cancel();
            }
        }
        // Unregistered last before super so events keep arriving during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every pause restores the brightness saved in initViews; onResume raises it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 恢复原有亮度
        DensityUtil3.setScreenBrightness(this.originalBrightness, this.mActivity);
        DensityUtil3.setWindowBrightness(this.originalBrightness, this.mActivity);
    }


    /**
     * Delivered on the main thread, so the handlers touch views and fields directly; status values
     * other than 1 to 5 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaycodeEventBus(QrCodeHolder event) {
        // Statuses 1 and 2 only set flags that the next onResume acts on.
        if (event.status == 1) {
            pendingRefresh = true;
        } else if (event.status == 2) {
            pendingOrderRefresh = true;
        } else if (event.status == 3) {
            // Status 3 enables yunQuickPay for every instance, which also lets onResume finish the
            // open-account flow.
            yunQuickPayEnabled = true;
        } else if (event.status == 4) {
            // Status 4 without an item is ignored; with one, the card becomes the preferred choice
            // and accounts are reloaded.
            if (event.item != null) {
                recognizedCard = event.item;
                // 刷新
                presenter.onRefresh();
            }
        } else if (event.status == 5) {
            finish();
        }

    }

    /**
     * Runs each time the screen returns: raises brightness, then handles flags set by events, the
     * open-account flow and the no-account dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 显示时增加亮度
        DensityUtil3.setScreenBrightness(200, this.mActivity);
        // The fixed value 200 is applied to both the screen and window brightness until onPause.
        DensityUtil3.setWindowBrightness(200, this.mActivity);
        // Cleared before the call, so one event triggers exactly one regeneration.
        if (PayCodeActivity.pendingRefresh) {
            PayCodeActivity.pendingRefresh = false;
            this.presenter.onDismiss();
        }
        if (this.pendingOrderRefresh) {
            // Without the preference the flag is left set and is checked again on the next resume.
            if (PrefUtil.getBoolean("IS_OPEN_WALLET_PAY_STHLE_ORDER", false)) {
                this.pendingOrderRefresh = false;
                this.presenter.onRefresh();
            }
        }
        // Runs only once yunQuickPay has become enabled; it resets the selection flags to
        // shouyinbao without moving the panels.
        if (PayCodeActivity.openedYunQuickAccount) {
            if (PayCodeActivity.yunQuickPayEnabled) {
                PayCodeActivity.openedYunQuickAccount = false;
                this.presenter.onPayCancel();
                this.chooseUnionpayStyle = false;
                this.yunQuickPayLayout.setSelected(false);
                this.shouyinbaoLayout.setSelected(true);
            }
        }
        // Reloads accounts after the user returns from the no-account dialog or the add-card
        // screen it opens.
        if (this.needBindOnResume) {
            this.needBindOnResume = false;
            presenter.onRefresh();
        }
    }
}
