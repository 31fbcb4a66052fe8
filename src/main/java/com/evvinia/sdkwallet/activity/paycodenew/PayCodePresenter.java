/*
 * Drives the pay-code screen: it chains wallet API requests to load the user's payment accounts,
 * requests a payment QR code for the chosen account, renders it through BitmapLoader and
 * regenerates it on a timer. Every request reports back through onActionCompleted or
 * onActionFailed with an action string, and that string decides the next step. The start-up order
 * is onPasswordRequired, then queryPayOrder, then getYunQuickStatus when needed, then
 * authenticationQuery, which fires getUnionpayTradeRule and getTradeRule. Fields such as
 * selectedAccount, quickPayAccount, fromSelectedAccount, promotionId and bindingSerial are written
 * by one call and read by later ones, so the QR, promotion and card-binding flows rely on the
 * earlier call having run. A few flags are kept in PrefUtil so they survive across launches.
 */
package com.evvinia.sdkwallet.activity.paycodenew;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.conbinationpayorder.PayOrderItem;
import com.evvinia.sdkwallet.adapter.BankCardAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.common.BitmapLoader;
import com.evvinia.sdkwallet.crypto.PinBlockCrypto;
import com.evvinia.sdkwallet.push.ReverseSweepHandler;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the view's listener, as the bitmap loader's callback and as the callback of every wallet
 * request it sends, so all three kinds of result land in this one object.
 */
public class PayCodePresenter implements PayCodeContract.PayCodeListener, BitmapLoader.LoaderCallback, ActionCallback {

    private PayCodeContract.PayCodeView view;
    /**
     * Set only when the view is a BaseActivity2 and null otherwise; it is the context handed to
     * every WalletApi call and to BitmapLoader.
     */
    private BaseActivity2 activity;
    /**
     * Only one timer is kept at a time; startRefresh cancels the old one before replacing it.
     */
    public Timer refreshTimer = null;
    private AccountsInfoVo selectedAccount;      // 选中的交易账户
    private AccountsInfoVo quickPayAccount;      // 快捷支付交易账户
    /**
     * True after onAccountItemClick and false after onAccountSelected; the timer handler and
     * onDismiss read it to choose which of the two stored accounts to regenerate the code for.
     */
    private boolean fromSelectedAccount;                                   // 标记是选中账户还是快捷支付账户
    private String qrCodeText;                                              // 二维码内容
    /**
     * 60 000 ms, used as the period of the refresh timer and also as the first delay after an
     * account-path code.
     */
    private Long refreshInterval = 60 * 1000L;                              // 刷新时间间隔
    /**
     * Copied from refreshInterval when the presenter is built, so it also starts at 60 000 ms; it
     * is the first delay chosen after a quick-pay code.
     */
    private Long fallbackRefreshInterval = refreshInterval;
    private boolean openStatus = false;                                 // 是否快捷支付开通
    /**
     * Written by both QR request methods and read in onSuccess to decide the first-visit
     * dismissal.
     */
    private boolean isQuickPay;                                            // 标记是否是快捷支付
    private DeviceInfo cardInfo;
    private String promotionId;                                             // 选中的优惠活动ID
    /**
     * Filled from the bindcardApply reply and sent as QYLS by onErrorMessage, so that call depends
     * on onAccountRemoved's request having succeeded first.
     */
    private String bindingSerial;                                           // 绑定流水号
    /**
     * Rebuilt on each queryPayOrder reply and handed to the view once the authenticationQuery
     * reply arrives.
     */
    private List<PayOrderItem> accountList = new ArrayList<PayOrderItem>();
    /**
     * Cached in PrefUtil; when it is already true, start-up skips the status query and goes
     * straight to the device query.
     */
    private boolean yunQuickPayEnabled; //是否已开通通联云快捷支付
    private String phoneNumber;
    /**
     * True until a quick-pay code has been shown once; persisted so it stays false on later
     * launches.
     */
    private boolean firstJumpIn;

    public PayCodePresenter(PayCodeContract.PayCodeView view) {
        this.view = view;
        if (view instanceof BaseActivity2) {
            this.activity = (BaseActivity2) view;
        }
        // The first flag defaults to false, and the second defaults to true so that the very first
        // visit counts as first.
        yunQuickPayEnabled = PrefUtil.getBoolean("IS_OPEN_YUN_QUICK_PAY", false);
        firstJumpIn = PrefUtil.getBoolean("PAY_CODE_IS_FIRST_JUMP_IN", true);
    }

    /**
     * Maps the selected account's aType to the ZFFS code of a QR request; for example aType 4
     * gives ZFFS 12 plus ZFKH set to the selected account number. Types 3, 4, 5, 7 and 8 also put
     * the account number, and any type not listed falls back to 17 like type 1. It reads
     * selectedAccount, so it must run after that field is set.
     */
    private RequestParams applyPayType(RequestParams params, int aType) {
        if (aType == 1) {
            params.putInt("ZFFS", 17);
        } else if (aType == 2) {
            params.putInt("ZFFS", 18);
        } else if (aType == 3) {
            params.putInt("ZFFS", 96);
            params.put("ZFKH", selectedAccount.getAccountNo());
        } else if (aType == 4) {
            params.putInt("ZFFS", 12);
            params.put("ZFKH", selectedAccount.getAccountNo());
        } else if (aType == 5) {
            params.putInt("ZFFS", 99);
            params.put("ZFKH", selectedAccount.getAccountNo());
        } else if (aType == 7) {
            params.putInt("ZFFS", 97);
            params.put("ZFKH", selectedAccount.getAccountNo());
        } else if (aType == 8) {
            params.putInt("ZFFS", 98);
            params.put("ZFKH", selectedAccount.getAccountNo());
        } else if (aType == 12) {
            params.putInt("ZFFS", 94);
        } else if (aType == 13) {
            params.putInt("ZFFS", 91);
        } else {
            params.putInt("ZFFS", 17);
        }
        return params;
    }

    /**
     * 启动定时刷新二维码任务
     */
    private void startRefresh(Long delay) {
        // Cancelling first keeps a single repeating task; without it each new QR reply would add
        // another timer and the code would be regenerated several times per period.
        if (refreshTimer != null) {
            refreshTimer.cancel(); //取消之前的任务
        }

        // Daemon timer that fires first after delay and then every refreshInterval ms.
        refreshTimer = new Timer(true);
        refreshTimer.schedule(new TimerTask() {
            public void run() {
                // The timer runs on its own thread, so it only posts a message; the regeneration
                // runs in refreshHandler on the thread whose looper it was created with.
                Message message = new Message();
                message.what = 1; //消息类型
                refreshHandler.sendMessage(message);
            }
        }, delay, refreshInterval); //延迟后按刷新间隔重复执行
    }

    /**
     * Message 1 re-requests a code for whichever path was used last, the same choice onDismiss
     * makes; any other what value is ignored.
     */
    final Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (fromSelectedAccount) {
                        onAccountItemClick(selectedAccount, 2);
                    } else {
                        onAccountSelected(quickPayAccount);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 生成二维码
     *
     * @param qrCode
     */
    private void displayQrCode(String qrCode) {
        // Empty content returns without loading, so the code already on screen stays; otherwise
        // the result arrives in onSuccess or onFailure.
        if (StringUtils2.isEmpty(qrCode)) {
            return;
        }
        BitmapLoader bitmapLoader = new BitmapLoader(activity);
        bitmapLoader.setCallback(this);
        bitmapLoader.load(qrCode, activity);
    }

    @Override
    public void onFailure() {
        view.clearView();
        view.setAccountNo(null);
    }

    @Override
    public void onAccountSelected(AccountsInfoVo accountsInfoVo) {
        view.refreshAccounts();
        fromSelectedAccount = false;
        this.quickPayAccount = accountsInfoVo;
        RequestParams params = new RequestParams();
        isQuickPay = true;
        String zffs = "0"; //支付方式
        if (quickPayAccount.getaType() == 100) {
            zffs = "17";
        } else if (quickPayAccount.getaType() == 200) {
            zffs = "18";
        } else if (quickPayAccount.getaType() == 300) {
            zffs = "0";
        } else if (quickPayAccount.getaType() == 400) {
            zffs = "96";
        } else if (quickPayAccount.getaType() == 4) {
            zffs = "12";
            isQuickPay = false;
        } else if (quickPayAccount.getaType() <= 400) {
            zffs = "";
        }
        params.put("YHBH", SessionCache.accountUserId);
        params.put("ZFFS", zffs);
        params.put("DDLX", "2");
        params.put("YWLX", "05");
        params.put("YWZL", "0528"); //快捷支付
        params.put("ZFKH", quickPayAccount.getAccountNo());
        // promotionId is set by onBankCardSelected; without one, no XYID is sent.
        if (!StringUtils2.isEmpty(promotionId)) {
            params.put("XYID", promotionId);
        }

        WalletApi.invoke1013_0000_02(activity, params, new ActionResponseHandler(this, "getQuickQrCode"));
        // Written true here and false in onAccountItemClick, so the flag follows the path of the
        // last code request.
        PrefUtil.put("PAYCODE_CHOOSE_UNIONPAY_STYLE", true);
        PrefUtil.put("PAYCODE_UNIONPAY_STYLE", accountsInfoVo.getAccountNo());
    }

    @Override
    public void onAccountItemClick(AccountsInfoVo accountsInfoVo, int qrCodeStyle) {
        view.refreshAccounts();
        this.selectedAccount = accountsInfoVo;
        fromSelectedAccount = true;
        isQuickPay = false;
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.putInt("SCFS", qrCodeStyle);
        params.put("DDLX", "2");
        params.put("YWLX", "05");
        params.put("YWZL", "0527");
        params.put("ZFKH", selectedAccount.getAccountNo());
        params.putInt("SMFS", 2);
        if (!StringUtils2.isEmpty(promotionId)) {
            params.put("XYID", promotionId);
        }
        // For some types applyPayType puts ZFKH again, with the same account number put above.
        params = applyPayType(params, selectedAccount.getaType());
        WalletApi.invoke1013_0000_01(activity, params, new ActionResponseHandler(this, "generateQrcode"));

        //是否选择了银联扫码支付最后一个使用的银行卡
        PrefUtil.put("paycodeHistoryAccount", selectedAccount.getaType() + selectedAccount.getAccountNo());
        PrefUtil.put("PAYCODE_CHOOSE_UNIONPAY_STYLE", false);
    }

    @Override
    public void onBankCardSelected(String promotionId) {
        this.promotionId = promotionId;
        RequestParams params = new RequestParams();
        params.put("promotion_id", promotionId);
        WalletApi.getPromotion(activity, params, new ActionResponseHandler(this, "查询优惠活动详情"));
    }

    @Override
    public void onPaymentResult(String czlx, String tlsm, String password, String fsls) {
        RequestParams params = new RequestParams();
        params.put("TLDD", tlsm);
        params.put("CZLX", czlx);
        String encryptKey = null;
        if ("1".equals(czlx)) {
            params.put("DXMA", password);
            params.put("FSLS", fsls);
        } else if ("2".equals(czlx)) {
            String encryptedPin;
            try {
                // PinBlockCrypto returns the key first and the encrypted PIN second; if it throws,
                // the method returns and nothing is sent.
                String[] pwd = PinBlockCrypto.encrypt(password, "0000000000000000");
                encryptKey = pwd[0];
                encryptedPin = pwd[1];
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //上送内容
            StringBuilder sb = new StringBuilder();

            // ZFMM is built as _CKB2_, the encrypted PIN, an underscore and a fixed 16-character
            // suffix.
            sb.append("_CKB2_").append(encryptedPin).append("_");
            sb.append("0000000000000000");

            params.put("ZFMM", sb.toString());

        } else if ("RS2".equals(czlx)) {
            params.put("YZJG", password);
            czlx = "4";
        }
        // Put again after the branches so the request carries the rewritten value for RS2 and the
        // caller's value otherwise.
        params.put("CZLX", czlx);
        // The reply comes back as reverse_sweep_check; only failures of that action get special
        // handling below.
        WalletApi.callSignWithKey(activity, encryptKey, params, new ActionResponseHandler(this, "reverse_sweep_check"));
    }

    @Override
    public void onSuccess(Bitmap[] bitmaps) {
        view.clearView();
        view.showQrCode(bitmaps, qrCodeText);
        if (firstJumpIn && isQuickPay) { //快捷支付是否第一次进入支付码页面
            if (!AppConfig.debugMode) { //非debug才会dismiss
                view.dismissView();
            }
            firstJumpIn = false;
            PrefUtil.put("PAY_CODE_IS_FIRST_JUMP_IN", false);
        }

    }

    @Override
    public void onRefresh() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_10(activity, params, new ActionResponseHandler(this, "authenticationQuery")); //获取设备信息
    }

    @Override
    public void onAccountRemoved(AccountsInfoVo accountsInfoVo) {
        view.refreshAccounts();
        phoneNumber = accountsInfoVo.getPhone();
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("KHMC", accountsInfoVo.getAccountName());
        params.put("CVV2", accountsInfoVo.getCvv2());
        params.put("ZJLX", "01");  // 证件类型
        params.put("SFSM", (SessionCache.authenticated ? "1" : "0"));
        params.put("QYLX", "21");
        WalletApi.invoke1006_0003_03(activity, params, new ActionResponseHandler(this, "bindcardApply")); //绑卡申请
    }

    @Override
    public void onErrorMessage(String phoneNumber) {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("QYLS", bindingSerial);
        params.put("QYDX", phoneNumber);
        params.put("QYLX", "01");
        WalletApi.invoke1006_0003_19(activity, params, new ActionResponseHandler(this, "addbankcard")); //绑卡完成
    }

    @Override
    public void onPayStart() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "05");
        params.put("YWZL", "0527");
        // When the environment does not use the configured merchant, a fixed merchant number is
        // sent instead of the session's one.
        params.put("SHBH", AppConfig.environment.useConfiguredMerchant ? SessionCache.walletShNo : "008310141310007");
        params.put("DDLX", "2");
        String action = "getTradeRule"; //普通支付
        WalletApi.invoke1006_0001_11(activity, params, new ActionResponseHandler(this, action));
    }

    @Override
    public void onPayCancel() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "05");
        params.put("YWZL", "0528");
        params.put("SHBH", SessionCache.walletShNo);
        params.put("DDLX", "2");
        String action = "getUnionpayTradeRule";
        WalletApi.invoke1006_0001_11(activity, params, new ActionResponseHandler(this, action));
    }

    @Override
    public void onPasswordRequired() {
        view.refreshAccounts();
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0001_36(activity, params, new ActionResponseHandler(this, "queryPayOrder")); //获取可用账户以及是否快捷支付开通信息
    }

    @Override
    public void onDismiss() {
        if (fromSelectedAccount) {
            onAccountItemClick(selectedAccount, 2);
        } else {
            onAccountSelected(quickPayAccount);
        }
    }

    /**
     * Uses the promotionId stored by onBankCardSelected and is called from the promotion detail
     * reply.
     */
    public void loadPromotionCardBins() {
        RequestParams params = new RequestParams();
        params.put("promotion_id", promotionId);
        WalletApi.getPromotionCardBinList(activity, params, new ActionResponseHandler(this, "查询优惠活动支持的cardBin列表"));
    }


    /**
     * 通联云闪付开通状态
     */
    public void queryYunQuickStatus() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1013_0000_04(activity, params, new ActionResponseHandler(this, "getYunQuickStatus"));
    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        if ("queryPayOrder".equals(action)) {
            // 是否快速购开通信息
            openStatus = "1".equals(params.getString("SFKQ"));
            // With the cached flag set, the device query is sent directly; otherwise
            // getYunQuickStatus sends it after updating the flag.
            if (yunQuickPayEnabled) {
                onRefresh();
            } else {
                queryYunQuickStatus();//通联云闪付是否开通
            }

            // 选中的账户列表信息
            JsonArray jsonArray = params.getJsonArray("ZHLB");
            // With no ZHLB, the previous accountList is kept unchanged.
            if (StringUtils2.isEmpty(jsonArray)) {
                return;
            }
            // 添加账户列表信息
            accountList.clear();
            // Items are added last to first before sorting; Collections.sort is stable, so this
            // order only decides the position of items that compare equal.
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                RequestParams item = jsonArray.getObject(i);
                PayOrderItem paycord = new PayOrderItem(item);
                accountList.add(paycord);
            }
            // 排序
            Collections.sort(accountList);
        } else if ("authenticationQuery".equals(action)) {
            // 获取设备信息返回结果
            cardInfo = new DeviceInfo(params);
            // 刷新本地存在的银行卡样式
            BankCardAdapter.initStyleMap();
            // 支付码配账
            view.showPayOrders(accountList, cardInfo, yunQuickPayEnabled, openStatus);

            // The quick-pay list is requested when the service is open, or in debug mode even when
            // it is not; the full list is requested in every case.
            if (yunQuickPayEnabled) {
                //当用户已开通通联云闪付快捷支付 请求payCancel(获取SDK可用的支付列表)
                onPayCancel();
            }

            if (AppConfig.debugMode && !yunQuickPayEnabled) {
                onPayCancel();  //支付列表
            }

            onPayStart();

        } else if ("getYunQuickStatus".equals(action)) {
            // Cached in preferences so the next presenter can skip this query.
            this.yunQuickPayEnabled = "1".equals(params.getString("SFKH"));
            SessionCache.loaded = !StringUtils2.isEmpty(params.getString("YLKTXS")) && "1".equals(params.getString("YLKTXS"));
            PrefUtil.put("IS_OPEN_YUN_QUICK_PAY", yunQuickPayEnabled);

            onRefresh();
        } else if ("getUnionpayTradeRule".equals(action)) {
            // 保存支付账户信息
            List<AccountsInfoVo> list = new ArrayList<AccountsInfoVo>();
            // 添加银行卡
            AccountsInfoVo accountRes = new AccountsInfoVo(2, "添加银行卡");
            // The add-card entry goes first, then the combined balance-and-points account.
            list.add(accountRes);

            AccountsInfoVo account;
            if (AppConfig.debugMode) {
                account = new AccountsInfoVo(0, "钱包余额账户");
            } else {
                account = new AccountsInfoVo(0, activity.getResources().getString(R.string.tl_tonghua_xiaodai_name));
            }
            // aType starts at 0 and grows by 100 when the balance is usable and by 200 when the
            // points are usable, giving 0, 100, 200 or 300 for onAccountSelected. Example: both
            // usable gives 300 and ZFFS 0, with an amount equal to the balance limit plus the
            // points amount.
            account.setaType(0);
            account.setAmount(0L);
            account.setSelected(false);
            account.setAccountNo(params.getString("DZZH"));
            // Added before its fields are adjusted below; the list holds the same object, so the
            // later changes show up in it.
            list.add(account);

            // 保存支付相关信息（银行卡，钱包余额，通联积分）
            RequestParams datas = params.getJsonObject("ZHXX");
            // Without ZHXX the branch returns before showAccountList, so the view gets no list.
            if (StringUtils2.isEmpty(datas)) {
                return;
            }
            // 保存银行卡信息
            JsonArray array = datas.getJsonArray("BANKCARD");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    RequestParams childDatas = array.getObject(i);
                    AccountsInfoVo accountsInfoVo = new AccountsInfoVo(0, childDatas.getString("YHMC"));
                    accountsInfoVo.setBankcard(childDatas);
                    list.add(accountsInfoVo);
                }
            }
            // 保存钱包余额
            RequestParams cash = datas.getJsonObject("CASH");
            if (!StringUtils2.isEmpty(cash)) {
                AccountsInfoVo cashAccountsInfoVo = new AccountsInfoVo(0, "钱包余额");
                cashAccountsInfoVo.setCash(cash);
                SessionCache.timeoutEnd = cash.getInt("ZHZT");
                if (cashAccountsInfoVo.isAvailableState()) {
                    account.setAvailableState(true);
                    account.setaType(account.getaType() + 100);
                    account.setAmount(account.getAmount() + cashAccountsInfoVo.getAvailableLimit());
                }
            }
            // 保存通联积分
            RequestParams bonus = datas.getJsonObject("BONUS");
            if (!StringUtils2.isEmpty(bonus)) {
                AccountsInfoVo bonusAccountsInfoVo = new AccountsInfoVo(0, "通联积分");
                bonusAccountsInfoVo.setBonus(bonus);
                if (bonusAccountsInfoVo.isAvailableState()) {
                    account.setAvailableState(true);
                    account.setaType(account.getaType() + 200);
                    account.setAmount(account.getAmount() + bonusAccountsInfoVo.getAmount());
                }
            }
            String accountNo = params.getString("DZZH");
            view.showAccountList(accountNo, list);
        } else if ("getTradeRule".equals(action)) {
            // 保存支付账户相信信息
            List<AccountsInfoVo> list = new ArrayList<AccountsInfoVo>();
            // 保存支付相关信息（银行卡，钱包，福利积分）
            RequestParams datas = params.getJsonObject("ZHXX");
            // Same early return: updateAccounts is not called when ZHXX is missing.
            if (StringUtils2.isEmpty(datas)) {
                return;
            }
            // 保存银行卡信息
            JsonArray array = datas.getJsonArray("BANKCARD");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    RequestParams childDatas = array.getObject(i);
                    AccountsInfoVo accountsInfoVo = new AccountsInfoVo(0, childDatas.getString("YHMC"));
                    accountsInfoVo.setBankcard(childDatas);
                    list.add(accountsInfoVo);
                }
            }
            // 保存平安欢乐值
            RequestParams pinganTicket = datas.getJsonObject("PINGANGAMES");
            if (!StringUtils2.isEmpty(pinganTicket)) {
                AccountsInfoVo pinganTicketlsVo = new AccountsInfoVo(0, "平安欢乐值");
                pinganTicketlsVo.setPinganT(pinganTicket);
                list.add(pinganTicketlsVo);
            }
            // 保存礼金账户
            RequestParams giftMoney = datas.getJsonObject("HK");
            if (!StringUtils2.isEmpty(giftMoney)) {
                AccountsInfoVo giftMoneylsVo = new AccountsInfoVo(0, "礼金账户");
                giftMoneylsVo.setHBAmount(giftMoney);
                list.add(giftMoneylsVo);
            }
            // 保存通联卡
            JsonArray evviniaCard = datas.getJsonArray("ALLINPAYCARD");
            if (evviniaCard != null && evviniaCard.length() > 0) {
                for (int i = 0; i < evviniaCard.length(); i++) {
                    AccountsInfoVo evviniaCardlsVo = new AccountsInfoVo(0, "通联卡");
                    evviniaCardlsVo.setAllinpaycard(evviniaCard.getObject(i));
                    list.add(evviniaCardlsVo);
                }
            }
            // 保存健康卡
            RequestParams healthyCard = datas.getJsonObject("HEALTHYCARD");
            if (!StringUtils2.isEmpty(healthyCard)) {
                AccountsInfoVo healthyCardVo = new AccountsInfoVo(0, "健康卡");
                healthyCardVo.setHealthcard(healthyCard);
                list.add(healthyCardVo);
            }
            // 保存钱包余额
            RequestParams cash = datas.getJsonObject("CASH");
            if (!StringUtils2.isEmpty(cash)) {
                AccountsInfoVo cashAccountsInfoVo = new AccountsInfoVo(0, "钱包余额");
                cashAccountsInfoVo.setCash(cash);
                SessionCache.timeoutEnd = cash.getInt("ZHZT");
                list.add(cashAccountsInfoVo);
            }
            // 保存通联积分
            RequestParams bonus = datas.getJsonObject("BONUS");
            if (!StringUtils2.isEmpty(bonus)) {
                AccountsInfoVo bonusAccountsInfoVo = new AccountsInfoVo(0, "通联积分");
                bonusAccountsInfoVo.setBonus(bonus);
                list.add(bonusAccountsInfoVo);
            }

            // 保存福利积分
            RequestParams flt = datas.getJsonObject("FLT");
            if (!StringUtils2.isEmpty(flt)) {
                AccountsInfoVo fltAccountsInfoVo = new AccountsInfoVo(0, "福利积分");
                fltAccountsInfoVo.setFLTBonus(flt);
                list.add(fltAccountsInfoVo);
            }

            // 添加银行卡样式
            list.add(new AccountsInfoVo(2, "添加银行卡"));

            view.updateAccounts(list);
        } else if ("查询优惠活动详情".equals(action)) {
            view.handleResult(params);
            // 去查询优惠活动所支持的银行卡
            loadPromotionCardBins();
        } else if ("查询优惠活动支持的cardBin列表".equals(action)) {
            view.handleError(params);
        } else if ("generateQrcode".equals(action) ||
                "getQuickQrCode".equals(action)) {
            // Both actions make the same choice: refreshInterval after an account-path request and
            // fallbackRefreshInterval after a quick-pay request, and both start at 60 000 ms.
            Long delay = "generateQrcode".equals(action) ? (fromSelectedAccount ? refreshInterval : fallbackRefreshInterval) :
                    (fromSelectedAccount ? refreshInterval : fallbackRefreshInterval);
            // 启动定时更新二维码任务
            startRefresh(delay);
            // Kept for onSuccess, which shows this text next to the image.
            qrCodeText = params.getString("EWMA");
            displayQrCode(qrCodeText);
        } else if ("bindcardApply".equals(action)) {
            view.clearView();
            // Kept for the bind-completion request in onErrorMessage.
            bindingSerial = params.getString("QYLS");
            view.showTitle(phoneNumber);
        } else if ("addbankcard".equals(action)) {
            view.clearView();
            String qrCode = params.getString("TLXY");
            view.setCardNo(qrCode);
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        // Every failure clears the view first; actions not matched below get a long toast from the
        // activity.
        view.clearView();
        if ("reverse_sweep_check".equals(action)) {
            // Only these two error codes show the message and release the ReverseSweepHandler
            // instance; other failures of this action only clear the view.
            if ("MB1A".equals(params.getString("errorCode")) || "MB13".equals(params.getString("errorCode"))) {
                if (view instanceof BaseActivity2) {
                    ((BaseActivity2) view).showLongToast(params.getString("message"));
                }
                ReverseSweepHandler.getInstance(null).release();
            }
        } else if ("authenticationQuery".equals(action) || "getTradeRule".equals(action)
                || "getUnionpayTradeRule".equals(action)) {
            view.showMessage(params.getString("message"));
        } else if ("getYunQuickStatus".equals(action)) {
            // A failed status query is treated as not open, and the chain goes on to the device
            // query so the screen still loads.
            this.yunQuickPayEnabled = false;
            PrefUtil.put("IS_OPEN_YUN_QUICK_PAY", false);
            onRefresh();
        } else if ("getQuickQrCode".equals(action) | "getQuickQrcode2".equals(action)) {
            //二维码
            if ("5416".equals(params.getString("errorCode"))) {
                // Error 5416 only shows a toast through the view; other errors also pass the
                // message to setAccountNo.
                view.showToast2(params.getString("message"));
            } else {
                String qrCode = params.getString("message");
                view.setAccountNo(qrCode);
                if (view instanceof BaseActivity2) {
                    ((BaseActivity2) view).showLongToast(params.getString("message"));
                }
            }
        } else if ("generateQrcode".equals(action)) {
            String qrCode = params.getString("message");
            view.setAccountNo(qrCode);
            if (view instanceof BaseActivity2) {
                ((BaseActivity2) view).showLongToast(params.getString("message"));
            }
        } else {
            if (view instanceof BaseActivity2) {
                ((BaseActivity2) view).showLongToast(params.getString("message"));
            }
        }
    }

    /**
     * Required by ActionCallback; nothing is done when a request starts or finishes.
     */
    @Override
    public void onStartReq() {
    }

    @Override
    public void onFinishReq() {
    }
}
