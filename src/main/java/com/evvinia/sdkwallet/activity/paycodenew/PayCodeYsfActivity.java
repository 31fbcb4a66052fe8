package com.evvinia.sdkwallet.activity.paycodenew;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
 * 云闪付数字付款码界面
 */
public class PayCodeYsfActivity extends BaseActivity2 implements View.OnClickListener, PayCodeContract.PayCodeView {
    /**
     * Static, so the flag is shared by every instance and outlives any single one. It is set by
     * EventBus status 1 and cleared in `init`. `onResume` clears it and then calls
     * `presenter.onDismiss()`.
     */
    public static boolean refreshPending;
    /**
     * Set when `switchToYunQuickPay` has to open `OpenYunQuickAccountActivityAip` because
     * `yunQuickEnabled` is false. Once `yunQuickEnabled` becomes true, `onResume` consumes the
     * flag and switches to the yunQuickPay tab.
     */
    private static boolean yunQuickOpenPending;
    /**
     * Written by `showPayOrders`. In `updateAccounts` it chooses between `restoreHistoryAccount`
     * when false and `selectCombinationAccount` when true.
     */
    private static boolean orderMode;
    /**
     * Written from `isShowBalance` in `showPayOrders` and set to true by EventBus status 3. While
     * it is false, the yunQuickPay tab sends the user to the opening screen instead of switching.
     */
    public static boolean yunQuickEnabled;

    /**
     * Code images of the shouyinbao tab; both are blanked to white while no code is shown.
     */
    private ImageView barcodeIv = null, qrcodeIv = null;
    /**
     * Shows the full-screen rotated barcode built in `showBarcodeHint`.
     */
    private ImageView primaryCodeIv = null;
    /**
     * Shows the enlarged QR code when a QR image is tapped.
     */
    private ImageView secondaryCodeIv = null;

    /**
     * The code string last passed to `showQrCode`, and null until then. The number-text taps and
     * `showBarcodeHint` return early while it is empty or null.
     */
    private String codeText = null;

    /**
     * `barcodeLayout` holds the shouyinbao code, `barcodeFullLayout` the rotated full-screen
     * barcode, and `qrcodeLayout` the enlarged QR. The last two are shown only while
     * `containerLayout` is hidden.
     */
    private LinearLayout barcodeLayout = null, barcodeFullLayout = null, qrcodeLayout = null;
    /**
     * The activity owns both bitmaps: `showQrCode` recycles the previous pair before storing a new
     * one, and `onDestroy` recycles the last pair.
     */
    private Bitmap barcodeBitmap = null;
    private Bitmap qrcodeBitmap = null;
    private RelativeLayout containerLayout;
    /**
     * Placeholders shown in place of the code while `setCodeTextVisible(true)` is in effect for
     * that tab.
     */
    private LinearLayout shouyinbaoEmptyLayout, unionpayEmptyLayout;
    private TextView qrcodeText = null, payCodeLabel = null, styleLabel = null;
    /**
     * Created in `init`, so it is null before `init` runs.
     */
    private PayCodeContract.PayCodeListener presenter;
    /**
     * Drop-down menu built in `initPopupMenu`. Its items are shown or hidden per tab by
     * `switchMenuVisibility`.
     */
    private PopupWindow rightMenu;

    /**
     * Made visible by `showQrCode` and `showYunQuickCode` together with `barcodeLayout`.
     */
    private LinearLayout codeShowLayout = null;

    /**
     * 获取可付款的账户
     */
    private List<AccountsInfoVo> accounts = new ArrayList<>();

    /**
     * Stored from `showPayOrders`.
     */
    private DeviceInfo cardBinInfo = null;

    /**
     * Session id from `showAccountList`; it is passed to `UnionPayStylePopup`.
     */
    private String sessionId;

    /**
     * 当前选中的账户
     */
    private AccountsInfoVo selectedAccount = null;

    /**
     * 广播监听
     */
    private PayReverseSweepReceiver reverseSweepReceiver = null;

    /**
     * Runs on the thread pool executor from `init`.
     */
    private OrderQueryTask loadTask;

    private ImageView rightBtnIv, backCloseIv;

    private TextView titleText;

    /**
     * Built in `handleResult` from the promotion query response.
     */
    private CoupPromotionVo coupPromotion;
    private LinearLayout bottomCouponLayout;

    /**
     * The four promotion fields come from intent extras in `initViews`, and only when
     * `promotion_id` is non-empty. A non-empty `promotionId` makes `init` call
     * `presenter.onBankCardSelected`. An `aType` of 0 makes the coupon bar unclickable in
     * `handleResult`.
     */
    private String promotionId = "";
    private String storeName = "";
    private int aType = 0;
    private String accountNo = "";

    private List<AccountsInfoVo> accountList_recharge = new ArrayList<>();
    /**
     * Card bin data filled by `handleError`. When `cardBinType` is 1, only `bankId` and
     * `bankCardType` are set; when it is 2, only `cardBinList` is filled; when it is 0, no bin
     * data applies.
     */
    private List<CardBinRange> cardBinList = new ArrayList<>();
    private String bankId = "";
    private String bankCardType = "";
    private int cardBinType = 0;

    /**
     * Accounts of the yunQuickPay tab, set by `showAccountList` and kept separate from `accounts`.
     * Index 1 of this list is taken as the default `yunAccount`.
     */
    private List<AccountsInfoVo> accountList = new ArrayList<>();

    private LinearLayout shouyinbaoLayout;
    private LinearLayout scanCodeLayout;
    private LinearLayout yunQuickPayLayout;
    private LinearLayout payCodeChooseLayout;
    private LinearLayout yunQuickDescLayout;
    private LinearLayout checkedPayStyleLayout;
    private TextView choosePayStyleText;
    private TextView showNumberCodeText;
    private ImageView bankCardIcon;
    private View shouyinbaoDivider;
    private TextView codeContentText;
    private View yunQuickDivider;
    private LinearLayout unionpayLayout;
    private ImageView unionpayBarcodeIv;
    private TextView unionpayShowNumberText;
    private ImageView unionpayQrcodeIv;
    private TextView unionpayQrcodeText;
    private LinearLayout unionpayPayStyleLayout;
    private ImageView unionpayBankIcon;
    private TextView unionpayPayStyleText;
    private ImageView unionpayArrowIv;
    private ImageView guidePage;

    /**
     * Icon resource last chosen for the selected account by `showQrCode` or `showYunQuickCode`.
     */
    private int logoResId = R.drawable.tl_logo;
    private LinearLayout unionpaySceneLayout;
    private ImageView paycodeBgIv, yunshanfuBgIv;
    /**
     * Holds the SMS-verify popup built in `showTitle`. `setCardNo` dismisses it, so `setCardNo`
     * relies on `showTitle` having run first.
     */
    private PayPasswordPopup loadingDialog;
    /**
     * Card to preselect, as text plus account type. It is set from launch extras, from EventBus
     * status 4, or by `setCardNo` with type 4. `updateAccounts` matches it against account numbers
     * for type 3 and contract numbers for type 4.
     */
    private QrCodeHolder.QrItem recognizedCard;
    /**
     * Account whose code the yunQuickPay tab shows. It is replaced from `showAccountList`,
     * `findYunAccount` or the unionpay chooser.
     */
    private AccountsInfoVo yunAccount;

    /**
     * Brightness read in `initViews` before `onResume` changes it. It is written back in `onPause`
     * and `onDestroy`.
     */
    private int originalBrightness = 0;
    /**
     * Unionpay account with bind state 2 picked in the unionpay chooser.
     * `presenter.onAccountRemoved` receives it both on selection and from the resend button in
     * `showTitle`.
     */
    private AccountsInfoVo pendingAccount;
    /**
     * True only when the activity was launched with a `recognizeCardNo` extra. It then stops
     * `showPayOrders` from restoring the saved yunQuickPay tab preference.
     */
    private boolean hasRecognizedCard;

    private LinearLayout yunStyleOrderLayout, yunStyleDescLayout;
    private LinearLayout supportShopLayout, payStyleItemLayout, useInstructionLayout;

    /**
     * Order list from `showPayOrders`. `selectCombinationAccount` walks it in list order to pick
     * the account.
     */
    private List<PayOrderItem> combinationOrders = new ArrayList<>();

    // 是否选择过银联的某一支付方式卡
    private boolean unionpayStyleChosen = false;
    /**
     * While true, `init` shows the guide image instead of the code area, and the loading dialog is
     * neither shown nor dismissed.
     */
    private boolean needGuide = false;
    /**
     * Set by EventBus status 2. `onResume` reloads only if the `IS_OPEN_WALLET_PAY_STHLE_ORDER`
     * preference is also true, so otherwise the flag stays set for a later resume.
     */
    private boolean orderPending = false;
    private String pageName = "反扫界面";
    /**
     * Set whenever the no-account dialog appears. The next `onResume`, for example after returning
     * from `AddCardActivity`, reloads through `presenter.onPasswordRequired()`.
     */
    private boolean pendingOrderRetry = false;

    @Override
    public void showToast2(String msg) {
        // Empties the unionpay number text before showing the toast.
        unionpayShowNumberText.setText("");
        showShortToast("fix 20190904");
    }

    @Override
    public void dismissView() {
        // The confirm button of the open-account dialog leads to `PayCodeSettingActivity`; nothing
        // else happens on this callback.
        DialogUtil2.showOpenAccountDialog(mActivity, new DialogUtil2.SureListener() {
            @Override
            public void onSureClick() {
                toActivity(PayCodeSettingActivity.class);
            }
        });
    }

    @Override
    public void showTitle(String msg) {
        // A popup that is no longer on screen is dropped here so a fresh one is built below. A
        // popup still showing is kept, so a repeated call while it is open builds nothing and its
        // `msg` is not displayed.
        if (loadingDialog != null) {
            if (!loadingDialog.getPopupWindow().isShowing()) {
                loadingDialog = null;
            }
        }
        if (loadingDialog == null) {
            loadingDialog = new PayPasswordPopup(this);
            // The first argument is false here. Entered input first triggers `refreshAccounts`,
            // which shows the loading dialog unless the guide page is active, and is then passed
            // to the presenter.
            loadingDialog.showSmsVerify(false, msg, new PayPopup.InputCallback() {
                        @Override
                        public void onInput(String psd) {
                            refreshAccounts();
                            presenter.onErrorMessage(psd);
                        }
                    }, new PayPopup.ResendListener() {
                        @Override
                        public void onResend() {
                            // Resend repeats the unbind request for the same `pendingAccount` that
                            // opened this verification.
                            presenter.onAccountRemoved(pendingAccount);
                        }
                    }
            );
        }
    }

    @Override
    public void setCardNo(String cardNo) {
        // Throws if `showTitle` never created `loadingDialog`, so the presenter must call
        // `showTitle` before this method.
        loadingDialog.dismissPopup();
        // Type 4 makes the next `updateAccounts` preselect the type 4 account whose contract
        // number equals `cardNo`.
        recognizedCard = new QrCodeHolder.QrItem(cardNo, 4);
        presenter.onPayCancel();
    }

    @Override
    public void setAccountNo(String qrCode) {
        // On empty input a message dialog is shown and the views are left unchanged. A non-empty
        // value is not displayed itself; only the current tab's code area is blanked.
        if (StringUtils2.isEmpty(qrCode)) {
            DialogHelper.showMessage(mActivity, "二维码生成失败");
        } else {
            // Hides the placeholder for the current tab. The lines below then hide the texts again
            // and paint both code images white, so the net result is an empty white code area.
            setCodeTextVisible(false);
            if (shouyinbaoLayout.isSelected()) {
                showNumberCodeText.setVisibility(View.INVISIBLE);
                qrcodeText.setVisibility(View.INVISIBLE);
                barcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));
                qrcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));
            } else {
                unionpayShowNumberText.setVisibility(View.INVISIBLE);
                unionpayQrcodeText.setVisibility(View.INVISIBLE);
                unionpayBarcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));
                unionpayQrcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));
                // On the unionpay side the chooser row stays visible, so another account can still
                // be picked.
                unionpayPayStyleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the fixed brightness set in `onResume` while another screen is in front.
        DensityUtil3.setScreenBrightness(originalBrightness, mActivity);
        DensityUtil3.setWindowBrightness(originalBrightness, mActivity);
    }

    /**
     * Delivered on the main thread, so the view and presenter calls below run on the UI thread.
     * Status values other than 1 to 5 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaycodeEventBus(QrCodeHolder obj) {
        if (obj.status == 1) {
            // Only marks the request here; the refresh itself happens in the next `onResume`.
            PayCodeYsfActivity.refreshPending = true;
        } else if (obj.status == 2) {
            orderPending = true;
        } else if (obj.status == 3) {
            yunQuickEnabled = true;
        } else if (obj.status == 4) {
            // An event with status 4 but no item is ignored.
            if (obj.item != null) {
                recognizedCard = obj.item;
                presenter.onRefresh();
            }
        } else if (obj.status == 5) {//finsih该页面
            finish();
        }
    }

    /**
     * 启动该页面
     *
     * @param context
     */
    public static void start(Context context) {
        // Plain launch with no extras, so no promotion or recognized card is applied.
        context.startActivity(new Intent(context, PayCodeYsfActivity.class));
    }

    private void showAccountChooser(final int index) {
        // The chooser lists `accounts`, which `updateAccounts` has already reversed. The `index`
        // argument of this method is not passed on.
        new ShouyinbaoPayStylePopup(this, accounts, new DialogUtil2.OnStyleSelectedListener() {
            @Override
            public void onAccountSelected(AccountsInfoVo account, int index) {
                // Tapping the account that is already selected does nothing and keeps the current
                // code.
                if (account.isSelected())
                    return;

                // 添加银行卡
                if (2 == account.getvType()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SHBH", SessionCache.walletShNo);
                    toActivity(AddCardActivity.class, bundle, false);
                    return;
                }
                if (1 == account.getaType()) { //选中钱包余额
                    if (!account.isExits()) {
                        DialogHelper.showMessage(mActivity, "钱包余额 尚未开通");
                        return;
                    }
                    // When `timeoutEnd` is 3, the wallet balance cannot be chosen; the pause-state
                    // screen opens instead and the selection is unchanged.
                    if (SessionCache.timeoutEnd == 3) {
                        startActivity(new Intent(PayCodeYsfActivity.this, ChangeAccountPauseStateActivity.class));
                        return;
                    }
                } else {
                    if (!account.isAvailableState()) {
                        return;
                    }
                    // Type 4 accounts that need SMS verification cannot be selected from this
                    // list.
                    if (4 == account.getaType() && account.isSmsPayVerify()) {
                        return;
                    }
                }
                // Clears the selected mark on every account before the new choice is stored, so
                // that at most one account is marked. `showQrCode` then marks the new one.
                int size = accounts.size();
                for (int i = 0; i < size; i++) {
                    accounts.get(i).setSelected(false);
                }

                selectedAccount = account;
                // Shows the placeholder while the presenter generates the code for the new
                // account. Mode 1 is the same value `updateAccounts` uses.
                setCodeTextVisible(true);
                presenter.onAccountItemClick(selectedAccount, 1);
            }
        }).show();
    }

    @Override
    public void showMessage(String msg) {
        // The dialog has a single button, and pressing it closes the activity.
        new DialogHelper(this).showOnlyButtonDialog("", "", msg, "确认", new DialogHelper.OkListener() {

            @Override
            public void onOkListener() {
                finish();
            }
        });
    }

    @Override
    public void notifyState(final String state, final String payKey, final Object... objects) {
        // `objects` depends on `state`. For "1", `objects[0]` is the prompt and `objects[1]` is
        // passed back with the code. For "2", `objects[0]` is the prompt. For "RS2", `objects[0]`
        // is a `RiskInfo`. A caller that passes other types or fewer items gets a cast or index
        // exception.
        Logger.i("mqtt", "type = " + state);
        if ("1".equals(state)) {
            PayPopup.showVerifyCodePopup(this, (String) objects[0], new PayPopup.InputCallback() {
                @Override
                public void onInput(String smsCode) {
                    // Sends the same `state` and `payKey` back with the SMS code, so the presenter
                    // can match the reply to its request.
                    presenter.onPaymentResult(state, payKey, smsCode, (String) objects[1]);
                }
            }, null);
        } else if ("2".equals(state)) {
            new PayPasswordPopup(this).showPwdDialog((String) objects[0], new PayPopup.InputCallback() {
                @Override
                public void onInput(String password) {
                    presenter.onPaymentResult(state, payKey, password, null);
                }
            });
        } else if ("RS2".equals(state)) {
            new RiskVerifyController(this, new RiskCallback() {
                @Override
                public void onVerifySuccess() {
                    // A passed risk check is reported as the fixed input "S". A rejection does
                    // nothing.
                    presenter.onPaymentResult(state, payKey, "S", null);
                }

                @Override
                public void onRiskRejected() {
                }
            }).handleRiskInfoWithOrder((RiskInfo) objects[0], payKey);
        } else if ("RS3".equals(state)) { // 反扫界面
            // Marks the cached session data as stale before the presenter is told and the result
            // screen opens.
            SessionCache.dirty = true;
            presenter.onDismiss();
            PayReverseSweepStateActivity.start(mActivity);
        } else if ("RS4".equals(state)) {
            showShortToast("fix 20190904");
        }
    }

    @Override
    public void showAccountList(final String sessionId, List<AccountsInfoVo> accounts) {
        // Copies the list so later changes to the caller's list do not affect `accountList`.
        this.sessionId = sessionId;
        accountList.clear();
        this.accountList.addAll(accounts);

        // At least three entries are needed because index 1 is read below. Smaller lists show the
        // no-account dialog with the unionpay merchant number.
        if (accountList.size() < 3) {
            showNoAccountDialog(AppConfig.unionpayMerchantNo);
            return;
        }
        // With yunOnlyMode on and quick pay not yet enabled, `switchToYunQuickPay` opens the
        // opening screen instead of showing a code.
        if (AppConfig.yunOnlyMode && !yunQuickEnabled) {
            switchToYunQuickPay();
            return;
        }

        // Index 1 is taken as the default unionpay account. For example, with three entries the
        // middle one is used.
        yunAccount = accountList.get(1);

        if (!yunAccount.isAvailableState()) {
            showOpenAccountHint();
            return;
        }

        if (yunAccount == null) {
            if (yunQuickPayLayout.isSelected()) {
                dismissLoadingDialog();
                // `findYunAccount` replaces `yunAccount` with the last type 4 account that is
                // bound (bind state 2) and available. If there is none, the no-account dialog is
                // shown.
                if (findYunAccount()) {
                    clearView();
                    showYunQuickCode();
                    yunAccount.setSelected(false);
                    unionpayPayStyleText.setTextColor(getResources().getColor(R.color.text_color_hint));
                    setCodeTextVisible(false);

                    unionpayShowNumberText.setVisibility(View.INVISIBLE);
                    unionpayQrcodeText.setVisibility(View.INVISIBLE);
                    unionpayBarcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));
                    unionpayQrcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));
                } else {
                    showNoAccountDialog(AppConfig.unionpayMerchantNo);
                }
            }
        } else if (yunQuickPayLayout.isSelected()) {
            if (accountList.get(1).getaType() == yunAccount.getaType()) {
                // When `timeoutEnd` is 3, the pause-state screen is opened, and the code request
                // below still goes ahead.
                if (SessionCache.timeoutEnd == 3) { // 云闪付暂停了
                    startActivity(new Intent(PayCodeYsfActivity.this, ChangeAccountPauseStateActivity.class));
                }
            }
            presenter.onAccountSelected(yunAccount);
        }
    }

    /**
     * 设置付款账户的回调
     *
     * @param accounts
     */
    @Override
    public void updateAccounts(List<AccountsInfoVo> accounts) {
        // The list is copied in presenter order first, because both selection helpers below rely
        // on that order.
        this.accounts.clear();
        this.accounts.addAll(accounts);

        // In non-order mode `selectedAccount` is not reset first. `chooseDefaultAccount` therefore
        // keeps an earlier selection, and only a history match replaces it.
        if (!orderMode) {
            restoreHistoryAccount();
        } else {
            selectCombinationAccount();
        }

        // A recognized card overrides the choice above, but only on the shouyinbao tab. A type 4
        // card matches by contract number, must be available and must not need SMS verification. A
        // type 3 card matches by account number and must be available.
        if (!yunQuickPayLayout.isSelected() && recognizedCard != null) {
            for (AccountsInfoVo vo : this.accounts) {
                if (recognizedCard.type == vo.getaType()) {
                    if (vo.getaType() == 4 && vo.getContractNo().equals(recognizedCard.text) && vo.isAvailableState() && !vo.isSmsPayVerify()) {
                        selectedAccount = vo;
                        break;
                    } else if (vo.getaType() == 3 && vo.getAccountNo().equals(recognizedCard.text) && vo.isAvailableState()) {
                        selectedAccount = vo;
                        break;
                    }
                }
            }
        }

        // When no account qualifies and the shouyinbao tab is active, the no-account dialog is
        // shown. On the yunQuickPay tab nothing happens.
        if (selectedAccount == null) {
            if (!yunQuickPayLayout.isSelected()) {
                dismissLoadingDialog();
                showNoAccountDialog(SessionCache.walletShNo);
            }
        } else {
            // Reverses the fresh copy only after selection, so the chooser shows the presenter's
            // order backwards. Because the list is copied again on each call, two calls do not
            // cancel each other out.
            Collections.reverse(this.accounts);
            if (!yunQuickPayLayout.isSelected()) {
                if (selectedAccount.getaType() == 1) {
                    // When `timeoutEnd` is 3, a selected wallet balance still opens the
                    // pause-state screen, and the code is still requested below.
                    if (SessionCache.timeoutEnd == 3) { // 钱包状态变为暂停
                        startActivity(new Intent(PayCodeYsfActivity.this, ChangeAccountPauseStateActivity.class));
                    }
                }
                // Asks for the code only on the shouyinbao tab. The yunQuickPay tab gets its code
                // through `showAccountList`.
                presenter.onAccountItemClick(selectedAccount, 1);
            }
        }
    }

    @Override
    public void showPayOrders(List<PayOrderItem> orders, DeviceInfo cardBinInfo, boolean isShowBalance, boolean orderMode) {
        // Stored in the static fields, so the mode and the enabled flag are also seen by later
        // instances.
        PayCodeYsfActivity.orderMode = orderMode;
        yunQuickEnabled = isShowBalance;
        this.cardBinInfo = cardBinInfo;
        this.combinationOrders.clear();
        this.combinationOrders.addAll(orders);
        if (yunQuickEnabled) {
            // The assignment inside the condition runs only when no recognized card was passed at
            // launch. For example, with quick pay enabled, no recognized card and the
            // `PAYCODE_CHOOSE_UNIONPAY_STYLE` preference true, the yunQuickPay tab is selected. If
            // a recognized card was passed, the preference is not read and the shouyinbao tab is
            // selected.
            if (!hasRecognizedCard && (unionpayStyleChosen = PrefUtil.getFlag("PAYCODE_CHOOSE_UNIONPAY_STYLE"))) {
                qrcodeText.setText(R.string.tl_paycode_label2);
                yunQuickPayLayout.setSelected(true);
                shouyinbaoLayout.setSelected(false);
            } else {
                qrcodeText.setText(R.string.paycode_label);
                yunQuickPayLayout.setSelected(false);
                shouyinbaoLayout.setSelected(true);
                yunQuickDescLayout.setVisibility(View.GONE);
            }
        } else {
            qrcodeText.setText(R.string.paycode_label);
            yunQuickPayLayout.setSelected(false);
            shouyinbaoLayout.setSelected(true);
            // When quick pay is not enabled, yunOnlyMode still forces the yunQuickPay tab.
            if (AppConfig.yunOnlyMode) {
                yunQuickPayLayout.setSelected(true);
                shouyinbaoLayout.setSelected(false);
            }
            yunQuickDescLayout.setVisibility(View.GONE);
        }
        // Shows the code area, menu items, background and scene row for whichever tab the block
        // above selected.
        if (shouyinbaoLayout.isSelected()) {
            barcodeLayout.setVisibility(View.VISIBLE);
            unionpayLayout.setVisibility(View.GONE);
            switchMenuVisibility(true);
            yunshanfuBgIv.setVisibility(View.GONE);
            paycodeBgIv.setVisibility(View.VISIBLE);
            unionpaySceneLayout.setVisibility(View.INVISIBLE);
        } else {
            barcodeLayout.setVisibility(View.GONE);
            unionpayLayout.setVisibility(View.VISIBLE);
            yunQuickDescLayout.setVisibility(View.VISIBLE);
            switchMenuVisibility(false);
            yunshanfuBgIv.setVisibility(View.VISIBLE);
            paycodeBgIv.setVisibility(View.GONE);
            unionpaySceneLayout.setVisibility(View.VISIBLE);
        }
        // Placeholders stay on until `showQrCode` delivers the bitmaps.
        setCodeTextVisible(true);
    }

    @Override
    public void refreshAccounts() {
        // While the guide page is up, no loading dialog is shown over it.
        if (!needGuide) {
            showLoadingDialog();
        }
    }

    @Override
    public void setPresenter(PayCodeContract.PayCodeListener presenter) {

    }

    private void restoreHistoryAccount() {
        // The saved value is the account type followed by the account number. For example, type 3
        // with account number "6222" is stored as "36222".
        String history = PrefUtil.getString("paycodeHistoryAccount", "");
        for (AccountsInfoVo vo : accounts) {
            // With no saved value, each account goes through `chooseDefaultAccount`, so the first
            // eligible account in list order is chosen.
            if (StringUtils2.isEmpty(history)) {
                chooseDefaultAccount(vo);
            } else {
                // Accounts that do not match the history are offered to the default rule, which
                // fills only an empty selection. A matching account that fails its eligibility
                // check is skipped, and the loop goes on.
                if (!history.equals(vo.getaType() + vo.getAccountNo())) {
                    chooseDefaultAccount(vo);
                } else {
                    // Eligibility depends on the type. Type 4 must be available and must not need
                    // SMS verification. Type 1 must be available and exist. Every other type only
                    // needs to be available.
                    if (vo.getaType() == 4) {
                        if (vo.isAvailableState() && !vo.isSmsPayVerify()) {
                            selectedAccount = vo;
                            // A history match replaces any default chosen earlier in the loop and
                            // ends the search.
                            break;
                        }
                    } else if (vo.getaType() == 1) {
                        if (vo.isAvailableState() && vo.isExits()) {
                            selectedAccount = vo;
                            break;
                        }
                    } else if (vo.isAvailableState()) {
                        selectedAccount = vo;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fills `selectedAccount` only while it is null, so in list order the first eligible account
     * wins.
     */
    private void chooseDefaultAccount(AccountsInfoVo vo) {
        if (vo.getaType() == 4) {
            if (selectedAccount == null && vo.isAvailableState() && !vo.isSmsPayVerify()) {
                selectedAccount = vo;
            }
        } else if (vo.getaType() == 1) {
            if (selectedAccount == null && vo.isAvailableState() && vo.isExits()) {
                selectedAccount = vo;
            }
        } else if (vo.getaType() == 2) {
            if (selectedAccount == null && vo.isAvailableState() && vo.isExits()) {
                selectedAccount = vo;
            }
        } else if (vo.getaType() == 12) {
            if (selectedAccount == null && vo.isAvailableState() && vo.isExits()) {
                selectedAccount = vo;
            }
        } else if (selectedAccount == null && vo.isAvailableState()) {
            selectedAccount = vo;
        }
    }

    /**
     * 按组合付款顺序选择付款账户
     */
    private void selectCombinationAccount() {
        // Drops the previous selection and its selected mark, so the order list alone decides.
        if (selectedAccount != null) {
            selectedAccount.setSelected(false);
            selectedAccount = null;
        }
        // Order items are tried in list order, and the first item that matches any account ends
        // the search.
        for (PayOrderItem item : combinationOrders) {
            // With an empty account list every item is skipped and `selectedAccount` stays null.
            if (accounts.size() <= 0) {
                continue;
            }
            for (AccountsInfoVo vo : accounts) {
                if (item.getType() != vo.getaType()) {
                    continue;
                }
                // Types 1, 2, 5, 12 and 13 match on type alone. Types 3, 7 and 8 match when the
                // account number contains the item's number. Type 4 needs equal contract numbers.
                // Any other type never matches.
                switch (item.getType()) {
                    case 1:
                    case 2:
                    case 5:
                    case 12:
                    case 13:
                        break;
                    case 3:
                    case 7:
                    case 8:
                        if (!vo.getAccountNo().contains(item.getAccountNo())) {
                            continue;
                        }
                        break;
                    case 4:
                        if (!vo.getContractNo().equals(item.getContractNo())) {
                            continue;
                        }
                        break;
                    default:
                        continue;
                }
                // Availability is not checked here. Within one item, the search does not stop at a
                // match, so the last matching account in the list wins. For example, orders [type
                // 3 "1234", type 1] with accounts [type 1, type 3 "62221234"] select the type 3
                // card and never look at the type 1 item.
                selectedAccount = vo;
            }
            if (selectedAccount != null) {
                break;
            }
        }
    }

    /**
     * True shows the shouyinbao menu items and false shows the yunQuickPay ones.
     * `supportShopLayout` is hidden in both cases.
     */
    private void switchMenuVisibility(Boolean visible) {
        if (visible) {
            supportShopLayout.setVisibility(View.GONE);
            payStyleItemLayout.setVisibility(View.VISIBLE);
            useInstructionLayout.setVisibility(View.VISIBLE);

            // YUNQUICKPAY
            yunStyleOrderLayout.setVisibility(View.GONE);
            yunStyleDescLayout.setVisibility(View.GONE);
        } else {
            supportShopLayout.setVisibility(View.GONE);
            payStyleItemLayout.setVisibility(View.GONE);
            useInstructionLayout.setVisibility(View.GONE);

            // YUNQUICKPAY
            yunStyleOrderLayout.setVisibility(View.VISIBLE);
            yunStyleDescLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换付款码下方文字与空白占位的显示
     */
    private void setCodeTextVisible(boolean empty) {
        // Acts only on the tab that is currently selected, so callers must set the tab flags
        // before calling. True shows the placeholder and hides the number and QR texts; false does
        // the opposite.
        if (empty) {
            TextView qrText;
            if (shouyinbaoLayout.isSelected()) {
                shouyinbaoEmptyLayout.setVisibility(View.VISIBLE);
                showNumberCodeText.setVisibility(View.INVISIBLE);
                qrText = qrcodeText;
            } else {
                unionpayEmptyLayout.setVisibility(View.VISIBLE);
                unionpayShowNumberText.setVisibility(View.INVISIBLE);
                qrText = unionpayQrcodeText;
            }
            qrText.setVisibility(View.INVISIBLE);
        } else {
            TextView qrText;
            if (shouyinbaoLayout.isSelected()) {
                shouyinbaoEmptyLayout.setVisibility(View.GONE);
                showNumberCodeText.setVisibility(View.VISIBLE);
                qrText = qrcodeText;
            } else {
                unionpayEmptyLayout.setVisibility(View.GONE);
                unionpayShowNumberText.setVisibility(View.VISIBLE);
                qrText = unionpayQrcodeText;
            }
            qrText.setVisibility(View.VISIBLE);
        }
    }

    private void showNoAccountDialog(String shbh) {
        // Sets `pendingOrderRetry`, so the next `onResume` reloads after the user returns from
        // binding a card.
        dismissLoadingDialog();
        pendingOrderRetry = true;
        // "返回" only closes the dialog. "去绑卡" opens `AddCardActivity` with the wallet merchant
        // number.
        new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "", getResources().getString(R.string.tl_no_pay_account_desc),
                "返回", "去绑卡", new DialogHelper.DoubleButtonListener() {
                    @Override
                    public void onRightBtnListener() {
                        Bundle bun = new Bundle();
                        bun.putString("SHBH", SessionCache.walletShNo);
                        toActivity(AddCardActivity.class, bun, false);
                    }

                    @Override
                    public void onLeftBtnListener() {
                    }
                });
    }

    private void showOpenAccountHint() {
        // Dismisses any loading dialog first so the message is not covered.
        dismissLoadingDialog();
        new DialogHelper(mActivity);
        DialogHelper.showMessage(mActivity, "您尚未开通余额账户，请先完成开通");
    }

    private void switchToYunQuickPay() {
        // `clearView` dismisses the loading dialog unless the guide page is active.
        clearView();
        if (yunQuickEnabled) {
            // Tapping the tab while it is already selected asks again for the current account's
            // code, or does nothing if there is no `yunAccount` yet.
            if (yunQuickPayLayout.isSelected()) {
                if (yunAccount == null) return;
                presenter.onAccountSelected(yunAccount);
            } else {
                // The tab flags are set before `setCodeTextVisible`, so the placeholder goes to
                // the unionpay views. The shouyinbao images are blanked before they slide out.
                switchMenuVisibility(false);
                presenter.onPayCancel();
                yunQuickPayLayout.setSelected(true);
                shouyinbaoLayout.setSelected(false);

                barcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));
                qrcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));

                setCodeTextVisible(true);

                animateToYunQuick();
            }
        } else {
            // Quick pay is not enabled yet. `yunQuickOpenPending` lets `onResume` switch to this
            // tab once `yunQuickEnabled` becomes true.
            startActivity(new Intent(PayCodeYsfActivity.this, OpenYunQuickAccountActivityAip.class));
            yunQuickOpenPending = true;
        }
    }

    /**
     * Relies on `yunAccount` being non-null. It fills the unionpay texts, chooser label and icon;
     * the bitmaps are set by the caller.
     */
    private void showYunQuickCode() {
        unionpayShowNumberText.setVisibility(View.VISIBLE);
        unionpayQrcodeText.setVisibility(View.VISIBLE);
        unionpayPayStyleLayout.setVisibility(View.VISIBLE);

        unionpayShowNumberText.setText(mActivity.getResources().getString(R.string.tl_pay_code_show_code_number));
        unionpayBarcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));
        unionpayQrcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));

        // Type 4 accounts show the label followed by `CardNumberFormat.lastFourDigits` of the
        // account number in parentheses. Other types show the label alone.
        String label = yunAccount.getaType() != 4 ? yunAccount.getLable() :
                yunAccount.getLable() + " (" + CardNumberFormat.lastFourDigits(yunAccount.getAccountNo()) + ")";

        yunAccount.setSelected(true);

        barcodeLayout.setVisibility(View.VISIBLE);
        barcodeFullLayout.setVisibility(View.GONE);
        qrcodeLayout.setVisibility(View.GONE);
        codeShowLayout.setVisibility(View.VISIBLE);

        unionpayPayStyleText.setText(label);
        unionpayPayStyleText.setTextColor(getResources().getColor(R.color.ime_text_color));

        // Type 4 accounts use the bank icon looked up from their bank code. Every other type uses
        // one fixed icon.
        logoResId = yunAccount.getaType() == 4 ? BankCardAdapter.getBankStyle(yunAccount.getBankCode()).iconRes : R.drawable.tl_offline_icon_xdlogo;

        unionpayBankIcon.setImageResource(logoResId);
    }

    /**
     * Scans the whole list, so the last bound (state 2) and available type 4 account becomes
     * `yunAccount`. For example, with two such cards the second one is kept. The return value is
     * false and `yunAccount` is unchanged when none qualifies.
     */
    private boolean findYunAccount() {
        boolean hasYunAccount = false;
        for (AccountsInfoVo vo : accountList) {
            if (vo.getaType() == 4 && vo.getBindState().longValue() == 2L && vo.isAvailableState()) {
                hasYunAccount = true;
                yunAccount = vo;
            }
        }
        return hasYunAccount;
    }

    protected void initViews() {

        titleText = (TextView) findViewById(R.id.tv_pay_code_title);
        // The promotion fields are read only when `promotion_id` is non-empty. Otherwise the
        // default title is used.
        if (getIntent().getExtras() != null && !StringUtils2.isEmpty(getIntent().getExtras().getString("promotion_id"))) {
            promotionId = getIntent().getExtras().getString("promotion_id");
            aType = getIntent().getExtras().getInt("aType", 0);
            storeName = getIntent().getExtras().getString("store_name");
            accountNo = getIntent().getExtras().getString("accountNo");
            titleText.setText(storeName);
        } else {
            titleText.setText(R.string.paycode_title);
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // A recognized card from the launch extras sets `hasRecognizedCard`, which keeps
            // `showPayOrders` on the shouyinbao tab.
            if (!StringUtils2.isEmpty(bundle.getString("recognizeCardNo"))) {
                recognizedCard = new QrCodeHolder.QrItem(bundle.getString("recognizeCardNo"), bundle.getInt("cardType"));
                hasRecognizedCard = true;
            }
        }

        // `FLAG_SECURE` keeps the payment code out of screenshots, screen recording and non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        getTitlebarView().setVisibility(View.GONE);

        // Must run before any `switchMenuVisibility` call, because the menu item views are found
        // inside the popup built here.
        initPopupMenu();

        // Read before `onResume` raises the brightness, so the value can be restored later.
        originalBrightness = DensityUtil3.getScreenBrightness(this);
        barcodeIv = (ImageView) findViewById(R.id.pay_barcode_iv);
        qrcodeIv = (ImageView) findViewById(R.id.pay_qrcode_iv);
        primaryCodeIv = (ImageView) findViewById(R.id.pay_code_iv_001);
        secondaryCodeIv = (ImageView) findViewById(R.id.pay_code_iv_002);

        barcodeLayout = (LinearLayout) findViewById(R.id.pay_code_ll_001);
        barcodeFullLayout = (LinearLayout) findViewById(R.id.pay_code_ll_002);
        qrcodeLayout = (LinearLayout) findViewById(R.id.pay_code_ll_003);
        codeShowLayout = (LinearLayout) findViewById(R.id.pay_code_ll_004);

        bottomCouponLayout = (LinearLayout) findViewById(R.id.ll_bottom_coup);
        bottomCouponLayout.setOnClickListener(this);

        barcodeIv.setOnClickListener(this);
        qrcodeIv.setOnClickListener(this);
        primaryCodeIv.setOnClickListener(this);
        secondaryCodeIv.setOnClickListener(this);
        unionpayArrowIv = (ImageView) findViewById(R.id.iv_unionpay_right_arrow);
        qrcodeText = (TextView) findViewById(R.id.pay_qrcode_tv);
        qrcodeText.setOnClickListener(this);
        payCodeLabel = (TextView) findViewById(R.id.pay_code_label_003);
        payCodeLabel.setOnClickListener(this);
        styleLabel = (TextView) findViewById(R.id.pay_code_label_002);

        // 底部的切换付款方式按钮
        shouyinbaoLayout = (LinearLayout) findViewById(R.id.shouyinbao_layout);

        scanCodeLayout = (LinearLayout) findViewById(R.id.scan_code_layout);
        // 底部切换付款方式云闪付按钮
        yunQuickPayLayout = (LinearLayout) findViewById(R.id.yun_quick_pay_layout);
        shouyinbaoLayout.setOnClickListener(this);

        scanCodeLayout.setOnClickListener(this);
        yunQuickPayLayout.setOnClickListener(this);
        payCodeChooseLayout = (LinearLayout) findViewById(R.id.pay_code_choose_layout);
        // 云闪付描述文本
        yunQuickDescLayout = (LinearLayout) findViewById(R.id.yun_quick_desc_layout);

        // 底部已选择的付款方式
        checkedPayStyleLayout = (LinearLayout) findViewById(R.id.checked_pay_style_layout);
        checkedPayStyleLayout.setOnClickListener(this);
        choosePayStyleText = (TextView) findViewById(R.id.tv_choose_pay_style);

        showNumberCodeText = (TextView) findViewById(R.id.tv_show_pay_number_code);
        showNumberCodeText.setOnClickListener(this);
        bankCardIcon = (ImageView) findViewById(R.id.img_bank_card_icon);

        unionpayLayout = (LinearLayout) findViewById(R.id.pay_code_ll_for_unionpay);
        unionpayBarcodeIv = (ImageView) findViewById(R.id.pay_barcode_iv_unionpay);
        unionpayShowNumberText = (TextView) findViewById(R.id.tv_show_pay_number_code_unionpay);
        unionpayQrcodeIv = (ImageView) findViewById(R.id.pay_qrcode_iv_unionpay);
        unionpayQrcodeText = (TextView) findViewById(R.id.pay_qrcode_tv_unionpay);
        unionpayPayStyleLayout = (LinearLayout) findViewById(R.id.checked_pay_style_layout_unionpay);
        unionpayBankIcon = (ImageView) findViewById(R.id.img_bank_card_icon_unionpay);
        unionpayPayStyleText = (TextView) findViewById(R.id.tv_choose_pay_style_unionpay);

        // 中间二维码显示区域
        containerLayout = (RelativeLayout) findViewById(R.id.pay_code_container_layout);

        // 蒙版
        guidePage = (ImageView) findViewById(R.id.img_guide_page);
        // 左上角下拉按钮
        backCloseIv = (ImageView) findViewById(R.id.img_back_close_page);
        // 右上角按钮
        rightBtnIv = (ImageView) findViewById(R.id.img_pay_code_right_btn);

        codeContentText = (TextView) findViewById(R.id.tv_show_code_content);
        shouyinbaoDivider = findViewById(R.id.divide_line_shouyinbao_qr);
        yunQuickDivider = findViewById(R.id.divide_line_yunquickpay_qr);

        shouyinbaoEmptyLayout = (LinearLayout) findViewById(R.id.pay_code_empty_layout_for_shouyinbao);
        unionpayEmptyLayout = (LinearLayout) findViewById(R.id.pay_code_empty_layout_unionpay);

        paycodeBgIv = (ImageView) findViewById(R.id.img_paycode_bg);
        yunshanfuBgIv = (ImageView) findViewById(R.id.img_yunshanfu_bg);

        unionpaySceneLayout = (LinearLayout) findViewById(R.id.unionpay_pay_scenes_layout);

        unionpayBarcodeIv.setOnClickListener(this);
        unionpayShowNumberText.setOnClickListener(this);
        unionpayQrcodeIv.setOnClickListener(this);
        unionpayQrcodeText.setOnClickListener(this);
        unionpayPayStyleLayout.setOnClickListener(this);
        backCloseIv.setOnClickListener(this);
        rightBtnIv.setOnClickListener(this);
        guidePage.setOnClickListener(this);
        // Texts and chooser rows start invisible and appear only when a code or placeholder state
        // is applied.
        showNumberCodeText.setVisibility(View.INVISIBLE);
        qrcodeText.setVisibility(View.INVISIBLE);
        checkedPayStyleLayout.setVisibility(View.INVISIBLE);

        unionpayShowNumberText.setVisibility(View.INVISIBLE);
        unionpayQrcodeText.setVisibility(View.INVISIBLE);
        unionpayPayStyleLayout.setVisibility(View.INVISIBLE);
    }

    private void initPopupMenu() {
        // A fully transparent background plus outside touch lets a tap outside the popup dismiss
        // it. Focusable lets the popup take input while it is open.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_paycode_right_menu_new, null);
        rightMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightMenu.setOutsideTouchable(true);
        rightMenu.setBackgroundDrawable(dw);
        rightMenu.setFocusable(true);
        rightMenu.update();

        // 右上角
        supportShopLayout = (LinearLayout) contentView.findViewById(R.id.ll_support_shop_item_layout);
        payStyleItemLayout = (LinearLayout) contentView.findViewById(R.id.ll_pay_style_item_layout);
        useInstructionLayout = (LinearLayout) contentView.findViewById(R.id.ll_use_instruction_item_layout);
        yunStyleOrderLayout = (LinearLayout) contentView.findViewById(R.id.ll_yun_pay_style_order_layout);
        yunStyleDescLayout = (LinearLayout) contentView.findViewById(R.id.ll_yun_pay_style_desc_layout);
        contentView.findViewById(R.id.btn_setting).setOnClickListener(this);
        contentView.findViewById(R.id.btn_use_book).setOnClickListener(this);
        contentView.findViewById(R.id.btn_merchant_info).setOnClickListener(this);

        contentView.findViewById(R.id.btn_yun_pay_order_setting).setOnClickListener(this);
        contentView.findViewById(R.id.btn_yun_pay_desc).setOnClickListener(this);
    }

    @Override
    public void showQrCode(Bitmap[] codes, String qrCode) {
        // In yunOnlyMode a code that arrives before quick pay is enabled is dropped, and the user
        // is sent to the opening flow instead.
        if (AppConfig.yunOnlyMode && !yunQuickEnabled) {
            switchToYunQuickPay();
            return;
        }
        this.codeText = qrCode;
        // Previous bitmaps are recycled and the fields cleared before the new pair is checked. If
        // the new pair is rejected below, the fields stay null, and taps on the unionpay QR image
        // then return early.
        if (barcodeBitmap != null && !barcodeBitmap.isRecycled()) {
            barcodeBitmap.recycle();
        }
        if (qrcodeBitmap != null && !qrcodeBitmap.isRecycled()) {
            qrcodeBitmap.recycle();
        }
        barcodeBitmap = null;
        qrcodeBitmap = null;
        // `codes` must hold at least two bitmaps: index 0 is the barcode and index 1 is the QR
        // code.
        if (codes != null && codes.length > 1) {
            barcodeBitmap = codes[0];
            qrcodeBitmap = codes[1];
            if (barcodeBitmap == null || qrcodeBitmap == null) {
                Toast.makeText(mActivity, "付款码生成异常，请后退重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // 显示二维码
            setCodeTextVisible(false);
            if (yunQuickPayLayout.isSelected()) {

                showYunQuickCode();
                // Clears the selected mark on every other unionpay account, so the chooser shows
                // only `yunAccount` as chosen.
                for (AccountsInfoVo vo : accountList) {
                    if (yunAccount != vo) {
                        vo.setSelected(false);
                    }
                }

                unionpayBarcodeIv.setImageBitmap(barcodeBitmap);
                unionpayQrcodeIv.setImageBitmap(qrcodeBitmap);
            } else {
                showNumberCodeText.setVisibility(View.VISIBLE);
                qrcodeText.setVisibility(View.VISIBLE);
                checkedPayStyleLayout.setVisibility(View.VISIBLE);

                showNumberCodeText.setText(mActivity.getResources().getString(R.string.tl_pay_code_show_code_number));
                barcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));
                qrcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));

                // Relies on `selectedAccount` being non-null on this tab. Types 1, 2 and 5 show
                // the label alone; other types add the last four digits of the account number in
                // parentheses.
                String label = selectedAccount.getaType() != 1 &&
                        selectedAccount.getaType() != 2 &&
                        selectedAccount.getaType() != 5 ?
                        selectedAccount.getLable() + " (" + CardNumberFormat.lastFourDigits(selectedAccount.getAccountNo()) + ")" :
                        selectedAccount.getLable();

                selectedAccount.setSelected(true);

                styleLabel.setText(label);

                barcodeLayout.setVisibility(View.VISIBLE);
                barcodeFullLayout.setVisibility(View.GONE);
                qrcodeLayout.setVisibility(View.GONE);
                codeShowLayout.setVisibility(View.VISIBLE);

                choosePayStyleText.setText(label);

                // Type 4 uses the bank icon, types 1, 2 and 12 each have a fixed icon, and any
                // other type falls back to the default logo.
                logoResId = selectedAccount.getaType() == 4 ? BankCardAdapter.getBankStyle(selectedAccount.getBankCode()).iconRes :
                        selectedAccount.getaType() == 1 ? R.drawable.me_zzc_icon_walletbalance :
                                selectedAccount.getaType() == 2 ? R.drawable.me_zzc_icon_integral :
                                        selectedAccount.getaType() == 12 ? R.drawable.me_icon_fljf :
                                                R.drawable.tl_logo;

                bankCardIcon.setImageResource(logoResId);

                barcodeIv.setImageBitmap(barcodeBitmap);
                qrcodeIv.setImageBitmap(qrcodeBitmap);
            }
            // Clears the caller's array slots, so the bitmaps are referenced only by the activity
            // fields that recycle them.
            codes[0] = codes[1] = null;

        } else {
            Toast.makeText(mActivity, "付款码生成异常，请后退重试", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void clearView() {
        // While the guide page is active, the loading dialog is left as it is.
        if (!needGuide) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void handleError(RequestParams params) {
        // Reads card bin data from the response; an empty response changes nothing.
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        int cardBinType = params.optInt("card_bin_type");
        switch (cardBinType) {
            case 1:
                bankId = params.optString("BankID");
                bankCardType = params.optString("BankCardType");
                this.cardBinType = 1;
                break;
            case 2:
                // A missing `CardBinList` returns before the list or type changes, so the previous
                // bin data stays in force.
                JsonArray array = params.optJsonArray("CardBinList");
                if (array == null) {
                    return;
                }
                cardBinList.clear();
                for (int i = 0; i < array.length(); i++) {
                    cardBinList.add(new CardBinRange(array.optObject(i)));
                }
                this.cardBinType = 2;
                break;
            case 0:
                this.cardBinType = 0;
                break;
            // Other `card_bin_type` values leave all bin fields unchanged.
            default:
                break;
        }
    }

    @Override
    public void init() {
        // Registered before anything else so that events posted during set-up are received.
        // `onDestroy` unregisters it.
        EventBus.getDefault().register(this);
        // Must run before the presenter call below, because it reads the `promotionId` extra from
        // the intent.
        initViews();
        presenter = new PayCodePresenter(this);
        if (!StringUtils2.isEmpty(promotionId)) {
            presenter.onBankCardSelected(promotionId);
        }
        if (needGuide) {
            guidePage.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.GONE);
        }
        // Clears a flag left by an earlier instance, so the first `onResume` does not trigger a
        // stray refresh.
        refreshPending = false;
        reverseSweepReceiver = new PayReverseSweepReceiver(PayCodeYsfActivity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("SEND_PAY_REVERSE_SWEEP_BORADCASE");
        // A local broadcast receiver for the reverse-sweep action, unregistered in `onDestroy`.
        LocalBroadcastManager.getInstance(this).registerReceiver(reverseSweepReceiver, filter);

        loadTask = new OrderQueryTask(this, SessionCache.sessionId, mActivity.getApplication());
        // The thread pool executor lets this task run in parallel with other AsyncTasks instead of
        // queueing on the default serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        // Starts the first load. `onResume` uses the same call to reload after an order change or
        // a no-account return.
        presenter.onPasswordRequired();
        // Shows the background of the tab last saved in the preference until `showPayOrders` sets
        // up the views.
        boolean isSelectedUnionpayStyle = PrefUtil.getFlag("PAYCODE_CHOOSE_UNIONPAY_STYLE");
        ImageView imageView = isSelectedUnionpayStyle ? yunshanfuBgIv : paycodeBgIv;
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_code_layout) {
            new FunctionNavigator(this).navigateById(R.id.LIFE0014);
        } else if (v.getId() == R.id.img_back_close_page) {
            finish();

        } else if (v.getId() == R.id.img_guide_page) {
            // The guide needs two taps. The first swaps the image and saves the preference so the
            // guide is not shown as a first visit again; the second hides it and shows the code
            // area.
            if (needGuide) {
                guidePage.setImageResource(R.drawable.tl_offline_masklayer_unionpay);
                needGuide = false;
                PrefUtil.putBoolean("PAY_CODE_NEED_GUIDE_PAGE_FIRST_IN", false);
            } else {
                guidePage.setVisibility(View.GONE);
                containerLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.tv_show_pay_number_code) {

            if (StringUtils2.isEmpty(codeText))
                return;

            if (TextUtils.isEmpty(showNumberCodeText.getText())) {
                return;
            }
            // Acts as a toggle: if the text currently equals the code, it goes back to the label.
            // Otherwise the barcode hint dialog opens.
            if (codeText.equals(showNumberCodeText.getText().toString())) {
                showNumberCodeText.setText(mActivity.getResources().getString(R.string.tl_pay_code_show_code_number));
                return;
            }
            showBarcodeHint();
        } else if (v.getId() == R.id.tv_show_pay_number_code_unionpay) {

            if (StringUtils2.isEmpty(codeText))
                return;

            if (TextUtils.isEmpty(unionpayShowNumberText.getText())) {
                return;
            }
            if (codeText.equals(unionpayShowNumberText.getText().toString())) {
                unionpayShowNumberText.setText(mActivity.getResources().getString(R.string.tl_pay_code_show_code_number));
                return;
            }
            showBarcodeHint();
        } else if (v.getId() == R.id.checked_pay_style_layout) {
            // Passes the index of the selected account, found by identity, or 0 when nothing is
            // selected. An empty list opens nothing.
            if (accounts.size() > 0) {
                int position = 0;
                if (selectedAccount != null) {
                    for (int i = 0; i < accounts.size(); i++) {
                        if (selectedAccount == accounts.get(i)) {
                            position = i;
                            break;
                        }
                    }
                }
                showAccountChooser(position);
            }
        } else if (v.getId() == R.id.checked_pay_style_layout_unionpay) {
            // In yunOnlyMode the unionpay chooser is disabled, which matches the arrow hidden in
            // `onResume`.
            if (AppConfig.yunOnlyMode) {
                return;
            }
            UnionPayStylePopup unionPayPanel = new UnionPayStylePopup(this, sessionId, accountList, new DialogUtil2.OnStyleSelectedListener() {
                @Override
                public void onAccountSelected(AccountsInfoVo account, int index) {
                    // Three outcomes. The add-card entry opens `AddCardActivity` marked as coming
                    // from quick pay. An account with bind state 2 goes through the unbind request
                    // and SMS flow. Any other account becomes `yunAccount`, and its code is
                    // requested.
                    if (account.getvType() == 2) {
                        Bundle bun = new Bundle();
                        bun.putString("SHBH", AppConfig.unionpayMerchantNo);
                        bun.putBoolean("fromYunQuickPay", true);
                        toActivity(AddCardActivity.class, bun, false);
                    } else if (account.getBindState().longValue() == 2L) {
                        pendingAccount = account;
                        presenter.onAccountRemoved(pendingAccount);
                    } else {
                        // Only index 1 checks the pause state. The account is still selected after
                        // the pause-state screen opens.
                        if (index == 1) {
                            if (SessionCache.timeoutEnd == 3) { // 云闪付暂停了
                                startActivity(new Intent(PayCodeYsfActivity.this, ChangeAccountPauseStateActivity.class));
                            }
                        }
                        yunAccount = account;
                        presenter.onAccountSelected(yunAccount);
                    }
                }
            });
            if (accountList.size() > 0) {
                unionPayPanel.show();
            }
        } else if (v.getId() == R.id.yun_quick_pay_layout) {
            switchToYunQuickPay();
        } else if (v.getId() == R.id.shouyinbao_layout) {

            // Tapping the already selected tab asks again for the current account's code with mode
            // 2.
            if (shouyinbaoLayout.isSelected()) { // 当前是支付码模式
                if (selectedAccount == null) return;
                presenter.onAccountItemClick(selectedAccount, 2);
            } else {
                // The flags are switched before `setCodeTextVisible`, so the placeholder lands on
                // the shouyinbao views. The unionpay images are blanked before they slide out.
                switchMenuVisibility(true);
                presenter.onPayStart();
                yunQuickPayLayout.setSelected(false);
                shouyinbaoLayout.setSelected(true);
                yunQuickDescLayout.setVisibility(View.GONE);
                unionpayBarcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));
                unionpayQrcodeIv.setImageDrawable(new ColorDrawable(Color.WHITE));
                setCodeTextVisible(true);
                animateToShouyinbao();
            }

        } else if (v.getId() == R.id.ll_bottom_coup) {
            showShortToast("fix 20190904");
        } else if (v.getId() == R.id.btn_merchant_info) {
            showShortToast("fix 20190904");
            rightMenu.dismiss();
        } else if (v.getId() == R.id.btn_use_book) {
            rightMenu.dismiss();
            AgreementH5Activity.start(mActivity, 10011);
        } else if (v.getId() == R.id.btn_setting) {
            rightMenu.dismiss();
            toActivity(PayCodeSettingActivity.class);
        } else if (v.getId() == R.id.btn_right || v.getId() == R.id.img_pay_code_right_btn) {
            // Opens the menu under the tapped button, offset by -41 dp horizontally and -1 dp
            // vertically.
            rightMenu.showAsDropDown(v, DensityUtil2.dip2px(mActivity, -41.0F), DensityUtil2.dip2px(mActivity, -1.0F));
        } else if (v.getId() == R.id.pay_qrcode_tv_unionpay || v.getId() == R.id.pay_qrcode_tv) {
            // Either QR caption calls the same presenter method that `onResume` uses for a pending
            // refresh.
            presenter.onDismiss();
        } else if (v.getId() == R.id.pay_code_iv_001 || v.getId() == R.id.pay_code_iv_002 || v.getId() == R.id.tv_show_code_content) {
            // Tapping an enlarged code or the code text closes both enlarged views and brings back
            // the normal code area.
            containerLayout.setVisibility(View.VISIBLE);
            barcodeFullLayout.setVisibility(View.GONE);
            qrcodeLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.pay_qrcode_iv) {
            // No bitmap check here, unlike the unionpay branch below, which returns when there is
            // no QR bitmap yet.
            containerLayout.setVisibility(View.GONE);
            secondaryCodeIv.setImageBitmap(qrcodeBitmap);
            qrcodeLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.pay_qrcode_iv_unionpay) {

            if (qrcodeBitmap == null)
                return;

            containerLayout.setVisibility(View.GONE);
            secondaryCodeIv.setImageBitmap(qrcodeBitmap);
            qrcodeLayout.setVisibility(View.VISIBLE);

        } else if (v.getId() == R.id.pay_barcode_iv_unionpay || v.getId() == R.id.pay_barcode_iv) {
            showBarcodeHint();
        } else if (v.getId() == R.id.btn_yun_pay_order_setting) {
            rightMenu.dismiss();
            toActivity(UnionpayAccountOrderSettingActivityAip.class);
        } else if (v.getId() == R.id.btn_yun_pay_desc) {
            rightMenu.dismiss();
            AgreementH5Activity.start(mActivity, 10037);
        }
    }

    private void showBarcodeHint() {
        // Does nothing until a code has been received.
        if (codeText == null)
            return;
        new DialogHelper(this).showOnlyButtonDialog("", "", getString(R.string.tl_app_show_pay_bar_code_desc)
                , "我知道了", new DialogHelper.OkListener() {

                    @Override
                    public void onOkListener() {
                        // The full-screen view shows the code text next to the barcode bitmap, and
                        // the normal code area is hidden.
                        codeContentText.setText(codeText);
                        containerLayout.setVisibility(View.GONE);
                        primaryCodeIv.setImageBitmap(barcodeBitmap);
                        barcodeFullLayout.setVisibility(View.VISIBLE);
                        // 横屏显示条形码：宽高对调后旋转90度
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) barcodeFullLayout.getLayoutParams();
                        // Width and height are swapped, then the layout is rotated 90 degrees
                        // around its centre. On a 1080 x 1920 screen the layout becomes 1920 wide
                        // and 1080 high, and after rotation it covers the portrait screen, so the
                        // barcode reads in landscape without rotating the activity.
                        params.height = DensityUtil2.getScreenWidth(mActivity);
                        params.width = DensityUtil2.getScreenHeight(mActivity);
                        params.gravity = Gravity.CENTER;
                        barcodeFullLayout.setLayoutParams(params);
                        barcodeFullLayout.requestLayout();
                        barcodeFullLayout.setRotation(90.0F);
                    }
                });
    }

    /**
     * 从云闪付付款码切换到收银宝付款码的动画
     */
    private void animateToShouyinbao() {
        // The shouyinbao views are made visible first so they can be seen while sliding in.
        barcodeLayout.setVisibility(View.VISIBLE);
        // Offsets are the unionpay width plus 20 pixels. For example, a width of 1000 gives -1020
        // and 1020. If the layout has not been measured yet, the width is 0 and the views move
        // only 20 pixels.
        int measuredWidth = unionpayLayout.getMeasuredWidth();
        float leftOffset = -measuredWidth - 20;
        float rightOffset = measuredWidth + 20;
        ObjectAnimator animator = ObjectAnimator.ofFloat(barcodeLayout, "translationX", new float[]{leftOffset, 0.0F});
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(unionpayLayout, "translationX", new float[]{0.0F, rightOffset});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(unionpayLayout, "alpha", new float[]{1.0F, 0.0F});
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(barcodeLayout, "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(shouyinbaoEmptyLayout, "translationX", new float[]{leftOffset, 0.0F});
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(shouyinbaoEmptyLayout, "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(unionpayEmptyLayout, "translationX", new float[]{0.0F, rightOffset});
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(unionpayEmptyLayout, "alpha", new float[]{1.0F, 0.0F});
        paycodeBgIv.setVisibility(View.VISIBLE);
        // The two backgrounds slide by the full screen width, so the old one leaves the screen
        // completely.
        ObjectAnimator animator8 = ObjectAnimator.ofFloat(paycodeBgIv, "translationX", new float[]{-DensityUtil2.getScreenWidth(this), 0.0F});
        ObjectAnimator animator9 = ObjectAnimator.ofFloat(yunshanfuBgIv, "translationX", new float[]{0.0F, DensityUtil2.getScreenWidth(this)});
        ObjectAnimator.ofFloat(unionpaySceneLayout, "translationX", new float[]{0.0F, rightOffset});
        ObjectAnimator.ofFloat(unionpaySceneLayout, "alpha", new float[]{1.0F, 0.0F});
        AnimatorSet set = new AnimatorSet();
        // All parts run together for 500 ms. The outgoing views keep their final translation and
        // zero alpha until they are hidden at the end.
        set.playTogether(animator, animator1, animator2, animator3, animator4, animator5, animator6, animator7,
                animator8, animator9);
        set.setDuration(500L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding at the end, not at the start, keeps the unionpay side visible while it
                // slides out.
                unionpayLayout.setVisibility(View.GONE);
                yunshanfuBgIv.setVisibility(View.GONE);
                unionpaySceneLayout.setVisibility(View.INVISIBLE);
            }
        });
        set.start();
    }

    /**
     * 从收银宝付款码切换到云闪付付款码的动画
     */
    private void animateToYunQuick() {
        // The unionpay views must be visible before the animation starts, or their slide-in would
        // not be seen.
        unionpayLayout.setVisibility(View.VISIBLE);
        unionpaySceneLayout.setVisibility(View.VISIBLE);
        // Mirrors `animateToShouyinbao`, with offsets taken from the measured width of
        // `barcodeLayout` plus 20 pixels.
        int measuredWidth = barcodeLayout.getMeasuredWidth();
        float leftOffset = -measuredWidth - 20;
        float rightOffset = measuredWidth + 20;
        ObjectAnimator animator = ObjectAnimator.ofFloat(barcodeLayout, "translationX", new float[]{0.0F, leftOffset});
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(unionpayLayout, "translationX", new float[]{rightOffset, 0.0F});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(unionpayLayout, "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(barcodeLayout, "alpha", new float[]{1.0F, 0.0F});
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(shouyinbaoEmptyLayout, "translationX", new float[]{0.0F, leftOffset});
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(shouyinbaoEmptyLayout, "alpha", new float[]{1.0F, 0.0F});
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(unionpayEmptyLayout, "translationX", new float[]{rightOffset, 0.0F});
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(unionpayEmptyLayout, "alpha", new float[]{0.0F, 1.0F});
        yunshanfuBgIv.setVisibility(View.VISIBLE);
        ObjectAnimator animator8 = ObjectAnimator.ofFloat(paycodeBgIv, "translationX", new float[]{0.0F, -DensityUtil2.getScreenWidth(this)});
        ObjectAnimator animator9 = ObjectAnimator.ofFloat(yunshanfuBgIv, "translationX", new float[]{DensityUtil2.getScreenWidth(this), 0.0F});
        ObjectAnimator.ofFloat(unionpaySceneLayout, "translationX", new float[]{rightOffset, 0.0F});
        ObjectAnimator.ofFloat(unionpaySceneLayout, "alpha", new float[]{0.0F, 1.0F});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, animator1, animator2, animator3, animator4, animator5, animator6, animator7,
                animator8, animator9);
        set.setDuration(500L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end the shouyinbao code and background are hidden and the quick-pay
                // description is shown.
                barcodeLayout.setVisibility(View.GONE);
                yunQuickDescLayout.setVisibility(View.VISIBLE);
                paycodeBgIv.setVisibility(View.GONE);
            }
        });
        set.start();
    }

    @Override
    protected void onDestroy() {
        Logger.d("paycodeactivity", "onDestroy");
        // Undoes the registrations and brightness change made in `init` and `onResume`.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reverseSweepReceiver);
        DensityUtil3.setScreenBrightness(originalBrightness, mActivity);
        DensityUtil3.setWindowBrightness(originalBrightness, mActivity);
        // Recycles the last code bitmaps, since the activity owns them after `showQrCode`.
        if (barcodeBitmap != null && !barcodeBitmap.isRecycled()) {
            barcodeBitmap.recycle();
        }
        if (qrcodeBitmap != null && !qrcodeBitmap.isRecycled()) {
            qrcodeBitmap.recycle();
        }
        barcodeBitmap = null;
        qrcodeBitmap = null;
        System.gc();
        // Disconnects the session used by the order query task started in `init`.
        TaskRegistry.getInstance(this).disconnect(SessionCache.sessionId);
        if (presenter instanceof PayCodePresenter) {
            // Cancels the presenter's refresh timer so it stops after the screen is gone.
            if (((PayCodePresenter) presenter).refreshTimer != null) {
                ((PayCodePresenter) presenter).refreshTimer.cancel();
            }
        }
        // Unregistered before `super.onDestroy()`, so no event reaches the activity while it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets a fixed brightness of 200 while the code is on screen; `onPause` restores the saved
        // value.
        DensityUtil3.setScreenBrightness(200, mActivity);
        DensityUtil3.setWindowBrightness(200, mActivity);

        if (PayCodeYsfActivity.refreshPending) {
            // Each pending flag is cleared before its presenter call, so a later resume does not
            // repeat the action.
            PayCodeYsfActivity.refreshPending = false;
            presenter.onDismiss();
        }

        if (orderPending && PrefUtil.getBoolean("IS_OPEN_WALLET_PAY_STHLE_ORDER", false)) {
            orderPending = false;
            presenter.onPasswordRequired();
        }

        // Completes the switch that `switchToYunQuickPay` could not do: once quick pay is enabled,
        // this block selects its tab and records that the unionpay style was chosen.
        if (yunQuickOpenPending && yunQuickEnabled) {
            yunQuickOpenPending = false;
            presenter.onPayCancel();
            unionpayStyleChosen = true;
            yunQuickPayLayout.setSelected(true);
            shouyinbaoLayout.setSelected(false);
        }

        if (pendingOrderRetry) {
            pendingOrderRetry = false;
            presenter.onPasswordRequired();
        }

        shouyinbaoLayout.setVisibility(AppConfig.yunOnlyMode ? View.GONE : View.VISIBLE);
        rightBtnIv.setVisibility(AppConfig.yunOnlyMode ? View.INVISIBLE : View.VISIBLE);

        yunQuickPayLayout.setVisibility(AppConfig.yunOnlyMode ? View.GONE : View.VISIBLE);
        // The tab selection is reset to the mode default on resume unless the quick-pay tab is
        // already selected, so a selection made in showPayOrders or by the yunQuickOpenPending
        // block above is kept.
        if (AppConfig.yunOnlyMode || !yunQuickPayLayout.isSelected()) {
            yunQuickPayLayout.setSelected(AppConfig.yunOnlyMode ? true : false);
            shouyinbaoLayout.setSelected(AppConfig.yunOnlyMode ? false : true);
        }

        // The arrow is hidden in yunOnlyMode, matching the unionpay chooser, which ignores taps in
        // that mode.
        unionpayArrowIv.setVisibility(AppConfig.yunOnlyMode ? View.GONE : View.VISIBLE);

        yunQuickPayLayout.setVisibility(AppConfig.yunQuickVisible ? View.VISIBLE : View.GONE);
        shouyinbaoLayout.setVisibility(AppConfig.yunQuickVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLayout() {
        // Builds the content view with the base activity's title flag. `initViews` hides the title
        // bar afterwards.
        setContentView(R.layout.activity_pay_code_n, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void handleResult(RequestParams params) {
        // An empty response shows a toast and leaves the coupon bar hidden.
        if (StringUtils2.isEmpty(params)) {
            showShortToast("查询活动库存为空");
            return;
        }

        coupPromotion = new CoupPromotionVo(params);
        bottomCouponLayout.setVisibility(View.VISIBLE);
        TextView tv_hui_name = (TextView) findViewById(R.id.tv_hui_name);
        TextView tv_hui_store_name = (TextView) findViewById(R.id.tv_hui_store_name);
        TextView tv_hui_amount = (TextView) findViewById(R.id.tv_hui_amount);
        tv_hui_name.setText(coupPromotion.getPromotion_name());
        // Shows the remaining stock, for example "还剩5份" for an inventory of 5.
        tv_hui_amount.setText("还剩" + coupPromotion.getInventory() + "份");
        tv_hui_store_name.setText(storeName);
        // An `aType` of 0 from the launch extras gives a translucent grey, unclickable bar; any
        // other value gives a white, clickable bar.
        if (aType == 0) {
            bottomCouponLayout.setBackgroundColor(Color.parseColor("#20000000"));
            bottomCouponLayout.setClickable(false);
        } else {
            bottomCouponLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            bottomCouponLayout.setClickable(true);
        }
    }
}
