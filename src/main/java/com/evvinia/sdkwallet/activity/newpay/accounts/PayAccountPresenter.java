/*
 * Turns the ZHXX block of a server response into the account picker for a wallet checkout, keeps
 * the user's choice of accounts in step with the view's total, and then builds the payment
 * request. buildAccountList lays out group titles, account entries and coupons in one flat list
 * and then sends balance, card and authentication requests. Their replies come back through
 * onActionCompleted or onActionFailed, which write amounts into items found by the stored index
 * maps. selectItem toggles one entry at a time and keeps selectedAmount as the sum of each
 * selected item's share, with a selected bank card taking whatever remains. pay reads the selected
 * items into request parameters and a fee total for the view.
 */
package com.evvinia.sdkwallet.activity.newpay.accounts;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.pay.FeeCalculator;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All selection state lives in these fields between calls, so selectItem and pay only have items
 * to act on after buildAccountList has run. Each rebuild clears the list, the running totals and
 * the index maps.
 */
public class PayAccountPresenter implements PaymentContract.PaymentPresenter, ActionCallback {

    private Context context;
    private PaymentContract.PaymentView view;

    /**
     * Stays null until an authenticationQuery reply arrives. perform queries again while it is
     * null, and selectCash shows the real-name dialog when its getSignPath() is below 3.
     */
    private DeviceInfo tradeAuth = null;
    public static boolean firstLoad = true;// 是否首次加载
    public static Handler handler;

    /**
     * List position of the T-point entry, written when that entry is appended. setTpointData, the
     * fee step in selectTpoint and the failure handler read the item at this position.
     */
    private int tpointIndex = -1;// T点账户的索引
    private List<AccountsInfoVo> accountItems = new ArrayList<>();// 账户
    /**
     * Maps each card's ZH value to the position where its item was appended, so the later balance
     * reply, keyed by TLKH, can find the item to fill.
     */
    private Map<String, Integer> prepaidCardIndexes = new HashMap<String, Integer>();// 卡账户
    /**
     * Keyed by each card item's getAccountNo(). Its keys are also the card numbers sent in one
     * balance query per card.
     */
    private Map<String, Integer> shitongCardIndexes = new HashMap<String, Integer>();// 事通卡
    private int healthCardIndex = -1;// 健康卡索引
    /**
     * selectedAmount is the sum of getSelectAmount() over the selected items and never includes
     * fees. totalFee is recomputed from zero on each pay call.
     */
    private long selectedAmount = 0, totalFee = 0;
    /**
     * Counts selected items of types 5 to 8 only. Only their select methods and the two resets
     * change it, and selectItem refuses a fourth one.
     */
    private int selectedCount = 0;
    private AccountsInfoVo selectedBankCard = null;
    /**
     * Holds available coupons first and unavailable ones after, each group in response order.
     */
    private List<AccountsInfoVo> coupons = new ArrayList<>();
    /**
     * Last coupon applied through selectAccount. Rebuilds leave it in place, so a coupon applied
     * earlier is not auto-selected again.
     */
    private AccountsInfoVo selectedCoupon;

    /**
     * Registers with the view, which then calls perform, selectItem and pay on this presenter.
     */
    public PayAccountPresenter(Context context, PaymentContract.PaymentView view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * 构建账户列表
     *
     * @param jo
     */
    private void buildAccountList(final RequestParams jo) {
        // Clears the earlier list and running totals before anything is parsed, so positions from
        // a previous response cannot point into the new list. selectedCoupon is not touched.
        accountItems.clear();
        selectedAmount = 0;
        selectedCount = 0;
        selectedBankCard = null;
        prepaidCardIndexes.clear();
        shitongCardIndexes.clear();
        healthCardIndex = -1;

        // When ZHXX is missing, the view gets a message and the method returns before any entry is
        // added or any query is sent.
        RequestParams zhxx = jo.getObject("ZHXX");
        if (StringUtils2.isEmpty((zhxx))) {
            view.showMessage("返回账户信息为空");
            return;
        }

        // 优惠券数据
        JsonArray yhq = zhxx.getArray("YHQ");
        // The coupon list is replaced only when YHQ is a non-empty array; otherwise the coupons
        // from the previous build remain.
        if (yhq != null && yhq.length() > 0) {
            coupons.clear();
            List<AccountsInfoVo> yes = new ArrayList<>();
            List<AccountsInfoVo> no = new ArrayList<>();

            for (int i = 0; i < yhq.length(); i++) {
                AccountsInfoVo vo = new AccountsInfoVo(0, "优惠券减免");
                vo.setYHQ(yhq.getParams(i));
                // Only the first available coupon is auto-applied, because selectAccount sets
                // selectedCoupon and later iterations then skip. accountItems is still empty at
                // this point, so the reset loop in selectAccount touches nothing, but it still
                // lowers the view's total by the coupon amount.
                if (selectedCoupon == null && vo.isAvailableState()) {
                    selectAccount(vo);
                }
                if (vo.isAvailableState()) {
                    yes.add(vo);
                } else {
                    no.add(vo);
                }
            }
            // Adding the available coupons before the unavailable ones puts the usable coupons
            // first in the list the view shows.
            if (yes.size() > 0) {
                coupons.addAll(yes);
            }
            if (no.size() > 0) {
                coupons.addAll(no);
            }
        }
        // Confirmation is enabled only when at least one coupon exists, whether or not any account
        // has been chosen.
        view.setConfirmEnabled(coupons != null && !coupons.isEmpty());

        RequestParams cash = zhxx.getObject("CASH");
        RequestParams bonus = zhxx.getObject("BONUS");
        RequestParams flt = zhxx.getObject("FLT");
        JsonArray prepaidCards = zhxx.getArray("ALLINPAYCARD");
        RequestParams weChatPay = zhxx.getObject("WEBCHATPAY");//微信支付
        String prepaidCardNos = "";
        // 账户分组标题
        if (!StringUtils2.isEmpty(cash) || !StringUtils2.isEmpty(bonus)
                || !StringUtils2.isEmpty(prepaidCards) || !StringUtils2.isEmpty(flt)) {
            accountItems.add(new AccountsInfoVo(1, "云途账户"));
        }

        // 钱包余额
        if (AppConfig.payTypeParams.isPayTypeAmount() && !StringUtils2.isEmpty(cash)) {
            AccountsInfoVo i = new AccountsInfoVo(0, "钱包余额");
            i.setaType(1);
            i.setCash(cash);
            accountItems.add(i);
        }
        // 积分
        if (AppConfig.payTypeParams.isPayTypeBonus() && !StringUtils2.isEmpty(bonus)) {
            AccountsInfoVo i = new AccountsInfoVo(0, "云途积分");
            i.setaType(2);
            i.setBonus(bonus);
            accountItems.add(i);
        }
        //福利积分
        if (!StringUtils2.isEmpty(flt)) {
            AccountsInfoVo i = new AccountsInfoVo(0, "福利积分");
            i.setFLTBonus(flt);
            accountItems.add(i);
        }

        // 卡账户
        if (AppConfig.payTypeParams.isPayTypeACard() && !StringUtils2.isEmpty(prepaidCards)) {
            // Each card adds "ZH," to prepaidCardNos. For two cards 111 and 222 the string becomes
            // "111,222,", which is trimmed further down before the single balance query.
            for (int i = 0; i < prepaidCards.length(); i++) {
                RequestParams ac = prepaidCards.getParams(i);
                if (!StringUtils2.isEmpty(ac)) {
                    AccountsInfoVo item = new AccountsInfoVo(0, "云途卡");
                    item.setaType(3);
                    item.setAllinpaycard(ac);
                    prepaidCardNos += ac.getString("ZH") + ",";
                    accountItems.add(item);
                    // The position is read right after the append, so it is the item's index in
                    // the finished list.
                    prepaidCardIndexes.put(ac.getString("ZH"), accountItems.indexOf(item));
                }
            }
        }

        // 快捷支付
        if (AppConfig.payTypeParams.isPayTypeBank()) {
            JsonArray bankCards = zhxx.getArray("BANKCARD");
            AccountsInfoVo fastPayItem = new AccountsInfoVo(1, "快捷支付");
            if (!StringUtils2.isEmpty(bankCards) && bankCards.length() > 0) {
                accountItems.add(fastPayItem);
                for (int i = 0; i < bankCards.length(); i++) {
                    RequestParams bc = bankCards.getParams(i);
                    if (!StringUtils2.isEmpty(bc)) {
                        AccountsInfoVo item = new AccountsInfoVo(0, bc.getString("YHMC"));
                        item.setaType(4);
                        item.setBankcard(bc);
                        accountItems.add(item);
                    }
                }
            }
            AccountsInfoVo i = new AccountsInfoVo(2, "添加银行卡");
            accountItems.add(i);
        }

        RequestParams tpointAccount = zhxx.getObject("PINGANGAMES");
        // 特殊账户列表
        JsonArray specialAccounts = zhxx.getArray("SPECIALACCOUNT");
        JsonArray shitongCards = zhxx.getArray("STCARD");//事通卡
        RequestParams healthyCard = zhxx.getObject("HEALTHYCARD");//健康卡
        // 合作账户
        if (!StringUtils2.isEmpty(tpointAccount) || (!StringUtils2.isEmpty(specialAccounts) && specialAccounts.length() > 0)
                || (!StringUtils2.isEmpty(shitongCards) && shitongCards.length() > 0) || (!StringUtils2.isEmpty(healthyCard))) {
            // A single partner-account title covers the T-point, special account, card and health
            // card entries added below.
            accountItems.add(new AccountsInfoVo(1, "合作账户"));
        }
        // 特殊账户，KYZT为0时不展示
        if (!StringUtils2.isEmpty(specialAccounts) && specialAccounts.length() > 0) {
            for (int i = 0; i < specialAccounts.length(); i++) {
                RequestParams sa = specialAccounts.getParams(i);
                if (!"0".equals(sa.getString("KYZT"))) {
                    AccountsInfoVo item = new AccountsInfoVo(0, sa.getString("ZHLXMC"));
                    item.setSpecialAccount(sa);
                    accountItems.add(item);
                }
            }
        }
        //其它支付方式
        //微信支付
        if (AppConfig.payTypeParams.isPayTypeWeChatPay() && !StringUtils2.isEmpty(weChatPay)) {
            AccountsInfoVo AccountSeparator = new AccountsInfoVo(1, "其它支付方式");
            accountItems.add(AccountSeparator);
            AccountsInfoVo weChatPayItem = new AccountsInfoVo(0, "微信支付");
            weChatPayItem.setWeChatPay(weChatPay);
            accountItems.add(weChatPayItem);
        }

        // T点，KYZT为0时不展示
        if (!StringUtils2.isEmpty(tpointAccount) && !"0".equals(tpointAccount.getString("KYZT"))) {
            AccountsInfoVo i = new AccountsInfoVo(0, "星辰欢乐值");
            i.setPinganT(tpointAccount);
            accountItems.add(i);
            tpointIndex = accountItems.indexOf(i);
            queryTpointBalance();
        }
        // 事通卡
        if (!StringUtils2.isEmpty(shitongCards) && shitongCards.length() > 0) {
            // Each card entry is added without an emptiness check. Its getAccountNo() becomes the
            // map key used both for the later query and for matching the reply.
            for (int i = 0; i < shitongCards.length(); i++) {
                RequestParams sc = shitongCards.getParams(i);
                AccountsInfoVo item = new AccountsInfoVo(0, "事通卡");
                item.setaType(7);
                item.setShitongcard(sc);
                accountItems.add(item);
                shitongCardIndexes.put(item.getAccountNo(), accountItems.indexOf(item));
            }
        }
        //健康卡
        if (!StringUtils2.isEmpty(healthyCard)) {
            AccountsInfoVo item = new AccountsInfoVo(0, "健康卡");
            item.setaType(8);
            item.setHealthcard(healthyCard);
            accountItems.add(item);
            healthCardIndex = accountItems.indexOf(item);
        }


        // The last entry, built with 3 and an empty label, always closes the list.
        accountItems.add(new AccountsInfoVo(3, ""));
        // The view gets the whole account list and is redrawn before any balance reply can arrive.
        // Card amounts then change in place as the replies come back.
        view.refreshCoupons(accountItems);
        view.refreshList();
        // 实时查询
        if (!StringUtils2.isEmpty(prepaidCardNos)) {
            // 去掉最后一个,号
            prepaidCardNos = prepaidCardNos.substring(0, prepaidCardNos.length() - 1);
            queryPrepaidCard(prepaidCardNos);
        }
        // 实时查询事通卡
        if (!shitongCardIndexes.isEmpty()) {
            // One request is sent per card. Each reply is matched to its card by STKH in
            // fillShitongCardAmount.
            for (Map.Entry<String, Integer> entry : shitongCardIndexes.entrySet()) {
                String key = entry.getKey();
                querySTCard(key);
            }
        }
        // 查询健康卡
        if (healthCardIndex != -1) {
            queryHealthCard();
        }
        // 查询实名信息
        queryAuthentication();

        // selectedAmount is zero here, because the reset above and selectAccount both leave it at
        // 0.
        view.animateProgress((int) selectedAmount);
    }

    /**
     * 填入T点额度数据
     *
     * @param jo
     */
    private void setTpointData(RequestParams jo) {

        // A missing KYTD counts as 0 only for the rate-converted trade balance. The raw value,
        // which may be null, is passed on unchanged together with that balance.
        Long ye = jo.getLong("KYTD");
        Long tradeBalance = FeeCalculator.calcAmountByRate(ye == null ? 0L : ye,
                accountItems.get(tpointIndex).getAccountRate());
        accountItems.get(tpointIndex).setPinganTAmount(ye, tradeBalance);
    }

    /**
     * 填入事通卡额度数据，只处理返回的第一张卡
     *
     * @param jo
     */
    private void fillShitongCardAmount(RequestParams jo) {
        JsonArray wbklb = jo.getArray("WBKLB");
        if (!StringUtils2.isEmpty(wbklb) && wbklb.length() > 0) {
            // Only the first WBKLB element is read. One query is sent per card, so each reply is
            // expected to describe one card.
            RequestParams wbkitem = wbklb.getParams(0);
            String ZH = wbkitem.getString("STKH");

            Integer cardsIndex = shitongCardIndexes.get(ZH);
            // A reply for a card number that is not in the map is ignored, and no item changes.
            if (cardsIndex == null) {
                return;
            }
            AccountsInfoVo av = accountItems.get(cardsIndex);
            av.setShitongcardAmount(wbkitem);
        }
    }

    /**
     * 填入健康卡额度数据
     *
     * @param KYYE
     * @param healthCardNo
     */
    private void setHealthCardAmount(Long KYYE, String healthCardNo) {
        // Writes the amount into the entry at healthCardIndex, which buildAccountList set when the
        // health card entry was added.
        AccountsInfoVo av = accountItems.get(healthCardIndex);
        av.setHealthcardAmount(KYYE);
    }

    /**
     * 填入卡账户额度数据
     *
     * @param wbklb
     */
    private void fillPrepaidCardAmounts(final JsonArray wbklb) {

        for (int i = 0; i < wbklb.length(); i++) {
            RequestParams wbkitem = wbklb.getParams(i);

            // Each returned element is matched by its TLKH against the ZH keys stored at build
            // time. Cards that do not match are skipped.
            Integer cardsIndex = prepaidCardIndexes.get(wbkitem.get("TLKH"));
            if (cardsIndex != null) {
                AccountsInfoVo av = accountItems.get(cardsIndex);
                av.setAllinpaycardAmount(wbkitem);
            }
        }
    }

    /**
     * 查询卡账户余额
     *
     * @param cardNo
     */
    private void queryPrepaidCard(String cardNo) {

        // Each query below sends the user id as YHBH. The action string given to
        // ActionResponseHandler has to match a branch in onActionCompleted and onActionFailed, or
        // the reply is dropped.
        RequestParams data = new RequestParams();
        data.put("YHBH", SessionCache.accountUserId);
        data.put("TLKH", cardNo);

        // A single request carries every card number as a comma-separated TLKH, so one reply fills
        // all prepaid cards.
        WalletApi.invoke1006_0006_01(context, data, new ActionResponseHandler(this, "queryEvviniaCard"));
    }

    /**
     * 查询事通卡余额
     *
     * @param cardNo
     */
    private void querySTCard(String cardNo) {

        RequestParams data = new RequestParams();
        data.put("YHBH", SessionCache.accountUserId);
        data.put("STKH", cardNo);

        // Tagged querySTCard. On failure, every card entry is marked, not only the card this
        // request asked about.
        WalletApi.invoke1006_0006_11(context, data, new ActionResponseHandler(this, "querySTCard"));
    }

    /**
     * 查询T点余额
     */
    private void queryTpointBalance() {
        RequestParams data = new RequestParams();
        data.put("YHBH", SessionCache.accountUserId);
        // The reply is routed to setTpointData, which reads KYTD and needs tpointIndex to already
        // point at the T-point entry.
        WalletApi.invoke1006_0005_12(context, data,
                new ActionResponseHandler(this, "getUserTpointBalance"));
    }

    /**
     * 查询健康卡余额
     */
    private void queryHealthCard() {
        RequestParams data = new RequestParams();
        data.put("YHBH", SessionCache.accountUserId);
        // The reply's KYYE is written into the entry at healthCardIndex.
        WalletApi.invoke1006_0006_12(context, data, new ActionResponseHandler(this, "queryHealthCardInfo"));
    }

    /**
     * 查询是否实名
     */
    private void queryAuthentication() {
        RequestParams data = new RequestParams();
        data.put("YHBH", SessionCache.accountUserId);
        // The reply becomes tradeAuth. A failure is ignored without showing any message.
        WalletApi.invoke1006_0004_10(context, data,
                new ActionResponseHandler(this, "authenticationQuery"));
    }

    @Override
    public void perform() {
        // On a first call with tradeAuth unknown, this request and the one inside buildAccountList
        // both go out, so two authentication queries are sent.
        if (tradeAuth == null) {
            queryAuthentication();
        }
        // The list is built from whatever view.showStartButton() returns. When it returns null,
        // nothing is built and selectItem has nothing to act on.
        if (view.showStartButton() != null) {
            buildAccountList(view.showStartButton());
        }
    }

    /**
     * 选择账户
     */
    @Override
    public void selectItem(int position) {
        // Out-of-range positions are ignored, so a stale position from the view cannot throw.
        if (position < 0 || position >= accountItems.size()) {
            return;
        }
        AccountsInfoVo af = accountItems.get(position);
        // The add-bank-card entry only opens card selection and leaves every amount unchanged.
        if (2 == af.getvType()) {
            // 添加银行卡
            view.openCardSelection();
            return;
        }

        // Locked entries are ignored here. Each select method below checks the lock again.
        if (af.isLock()) {
            return;
        }

        // T点、特殊账户、事通卡、健康卡的选择数量不能超过三个
        if (selectedCount >= 3 && !af.isSelected()
                && (af.getaType() == 5 || af.getaType() == 6
                || af.getaType() == 7 || af.getaType() == 8)) {
            // Only adding a fourth partner account is refused; an already selected one passes, so
            // it can still be deselected.
            view.showErrorMessage("单笔交易最多支持3个合作账户参与支付");
            return;
        }

        // The bank card's share is taken out first, so the methods below see only the amounts paid
        // by other accounts. Example: total 10000, bank card 6000, cash 4000. Deselecting cash
        // leaves 4000 minus 4000 = 0, and the block after the switch then gives the card 10000.
        if (selectedBankCard != null) {
            selectedAmount -= selectedBankCard.getSelectAmount();
        }

        // Types not listed here change nothing, but the bank card is still refilled after the
        // switch.
        switch (af.getaType()) {
            // 钱包余额
            case 1:
                selectCash(af);
                break;

            // 积分
            case 2:
                selectBonus(af);
                break;

            // 卡账户
            case 3:
                selectPrepaidCard(af);
                break;

            // 快捷卡
            case 4:
                // This case returns early because selectBankCard sets the card's share itself, so
                // the refill block below must not run again.
                selectBankCard(af);
                view.refreshList();
                view.showRemainingAmount((int) selectedAmount);
                return;

            // T点
            case 5:
                selectTpoint(af);
                break;

            // 特殊账户
            case 6:
                selectSpecialAccount(af);
                break;

            // 事通卡
            case 7:
                selectShitongCard(af);
                break;

            // 健康卡
            case 8:
                selectHealthCard(af);
                break;

            // 优惠券
            case 10:
                selectCoupons(af);
                break;

            // 福利积分
            case 12:
                selectFlt(af);
                break;

            //微信支付
            case 14:
                selectWeChatPay(af);
                break;

        }

        // The bank card takes the remainder, or is cleared when other accounts already cover the
        // total. Example: total 10000 and other accounts 7000 give the card 3000, and
        // selectedAmount becomes 10000.
        if (selectedBankCard != null) {
            if (selectedAmount < view.getTotalAmount()) {
                // 全额
                selectedBankCard.setSelected(true);
                selectedBankCard.setSelectAmount(view.getTotalAmount() - selectedAmount);
                selectedAmount = view.getTotalAmount();
            } else {
                // 清空
                selectedBankCard.setSelected(false);
                selectedBankCard.setSelectAmount(0L);
            }

            // Dropping a card with no share keeps selectedBankCard pointing only at a card that
            // actually pays something.
            if (selectedBankCard.getSelectAmount() <= 0) {
                selectedBankCard = null;
            }
        }

        view.refreshList();
        view.showRemainingAmount((int) selectedAmount);
    }

    /**
     * 钱包余额
     */
    private void selectCash(AccountsInfoVo af) {
        // 钱包金额没有开通提示信息
        if (!af.isExits()) {
            // Selecting a wallet that does not exist only shows a message; amounts stay as they
            // are.
            view.showErrorMessage("钱包余额 尚未开通");
        }
        // 认证等级不足时提示认证
        else if (tradeAuth != null && 3 > tradeAuth.getSignPath()) {
            // When tradeAuth is still null the level check is skipped, and selection goes ahead on
            // balance alone.
            view.showRealNameDialog();
        } else if (af.getAmount() - af.getFreezeAmount() > 0 && !(af.isLock())) {
            // Available balance is the amount minus the frozen amount, and it must be above 0
            // before the entry can be toggled.
            if (!af.isSelected() && (view.getTotalAmount() - selectedAmount <= 0)) {
                // 金额不够
                return;
            }
            if (af.isSelected()) {
                selectedAmount = selectedAmount - af.getSelectAmount();
                af.setSelected(false);
                af.setSelectAmount(0L);

            } else {
                // 金额未选满且有余额未使用
                long temp = view.getTotalAmount() - selectedAmount;

                // 可用金额，受可用额度限制
                long usable;
                // A negative available limit means no cap. Example: amount 5000, frozen 1000,
                // limit 2000, total 10000 and 3000 already chosen: usable = min(4000, 2000) = 2000
                // and the remainder is 7000, so the share is 2000 and selectedAmount becomes 5000.
                if (af.getAvailableLimit() >= 0) {
                    usable = Math.min((af.getAmount() - af.getFreezeAmount()), af.getAvailableLimit());
                } else {
                    usable = af.getAmount() - af.getFreezeAmount();
                }

                if (usable >= temp) {
                    af.setSelectAmount(temp);
                    selectedAmount += temp;
                } else {
                    af.setSelectAmount(usable);
                    selectedAmount += usable;
                }
                af.setSelected(true);

            }
        }
    }

    /**
     * 快捷卡
     */
    private void selectBankCard(AccountsInfoVo bankCard) {

        // When nothing is left to pay, a new card is not selected.
        if (!bankCard.isSelected()
                && (view.getTotalAmount() - selectedAmount <= 0)) {
            // 金额不够
            return;
        }
        // 已经选择清零，
        if (bankCard.isSelected()) {
            // selectItem has already taken this card's share out of selectedAmount, so deselecting
            // only clears the card.
            bankCard.setSelected(false);
            bankCard.setSelectAmount(0L);
            selectedBankCard = null;
        } else {
            // 清零其他已选的快捷卡
            for (AccountsInfoVo a : accountItems) {
                if (a.getaType() != 4
                        || (a.getaType() == 4 && !a
                        .isSelected())) {
                    continue;
                }
                a.setSelectAmount(0L);
                a.setSelected(false);
            }

            selectedBankCard = bankCard;
            long tmp = view.getTotalAmount() - selectedAmount;

            // The card always takes the full remainder. Example: total 10000 with 2500 chosen
            // gives the card 7500, and selectedAmount becomes 10000.
            selectedAmount = view.getTotalAmount();
            bankCard.setSelectAmount(tmp);
            bankCard.setSelected(true);
        }
    }

    /**
     * 积分
     */
    private void selectBonus(AccountsInfoVo af) {
        // Uses the same toggle as the wallet balance but without a limit. Example: balance 3000,
        // frozen 0, remainder 8000 gives a share of 3000. With a remainder of 1000, the share is
        // 1000.
        if (af.getAmount() - af.getFreezeAmount() > 0 && !(af.isLock())) {
            if (!af.isSelected() && (view.getTotalAmount() - selectedAmount <= 0)) {
                // 金额不够
                return;
            }
            if (af.isSelected()) {
                selectedAmount = selectedAmount - af.getSelectAmount();
                af.setSelected(false);
                af.setSelectAmount(0L);

            } else {
                // 金额未选满且有余额未使用
                long selected = view.getTotalAmount() - selectedAmount;

                if ((af.getAmount() - af.getFreezeAmount()) >= selected) {
                    af.setSelectAmount(selected);
                    selectedAmount += selected;

                } else {
                    af.setSelectAmount(af.getAmount() - af.getFreezeAmount());
                    selectedAmount += (af.getAmount() - af.getFreezeAmount());
                }

                af.setSelected(true);
            }
        }
    }


    /**
     * 福利积分
     */
    private void selectFlt(AccountsInfoVo af) {
        // Same rule as the points entry: the share is the smaller of the unfrozen balance and the
        // remaining amount.
        if (af.getAmount() - af.getFreezeAmount() > 0 && !(af.isLock())) {
            if (!af.isSelected() && (view.getTotalAmount() - selectedAmount <= 0)) {
                // 金额不够
                return;
            }
            if (af.isSelected()) {
                selectedAmount = selectedAmount - af.getSelectAmount();
                af.setSelected(false);
                af.setSelectAmount(0L);

            } else {
                // 金额未选满且有余额未使用
                long temp = view.getTotalAmount() - selectedAmount;

                if ((af.getAmount() - af.getFreezeAmount()) >= temp) {
                    af.setSelectAmount(temp);
                    selectedAmount += temp;

                } else {
                    af.setSelectAmount(af.getAmount() - af.getFreezeAmount());
                    selectedAmount += (af.getAmount() - af.getFreezeAmount());
                }

                af.setSelected(true);
            }
        }
    }

    /**
     * T点
     */
    private void selectTpoint(AccountsInfoVo af) {
        // Checks getAmount() alone, with no frozen part. An amount of -2 from a failed query keeps
        // the entry from being selected.
        if (af.getAmount() > 0 && !(af.isLock())) {
            if (!af.isSelected() && (view.getTotalAmount() - selectedAmount <= 0)) {
                // 金额不够
                return;
            }
            if (af.isSelected()) {
                selectedAmount = selectedAmount - af.getSelectAmount();
                af.setSelected(false);
                selectedCount--;
                af.setSelectAmount(0L);
                af.setFee(0L);
            } else {
                // 清除其它已选的T点账户
                for (AccountsInfoVo a : accountItems) {
                    if (a.getaType() != 5
                            || (a.getaType() == 5 && !a
                            .isSelected())) {
                        continue;
                    }

                    selectedAmount = selectedAmount - a.getSelectAmount();
                    a.setSelectAmount(0L);
                    a.setFee(0L);
                    a.setSelected(false);
                }

                // 金额未选满且有余额未使用
                long selectedAmount1 = view.getTotalAmount() - selectedAmount;

                // The largest payable amount comes from the converted balance and both rates
                // through FeeCalculator. The smaller of this amount and the remainder becomes the
                // share.
                long temp = FeeCalculator.calcAmountDividedByRate(af.getPinganTAmount(),
                        af.getAccountRate(), af.getHandlingRate());

                if (temp >= selectedAmount1) {
                    af.setSelectAmount(selectedAmount1);
                    selectedAmount = view.getTotalAmount();
                } else {

                    af.setSelectAmount(temp);
                    selectedAmount += temp;
                }

                // The fee is computed from the chosen share using the handling rate of the entry
                // at tpointIndex. pay adds it to totalFee and never to selectedAmount.
                af.setFee(FeeCalculator.calcRoundedAmount(af.getSelectAmount(),
                        accountItems.get(tpointIndex).getHandlingRate(), true));
                af.setSelected(true);
                selectedCount++;

            }
        }
    }

    /**
     * 特殊账户
     *
     * @param af
     */
    private void selectSpecialAccount(AccountsInfoVo af) {
        // The same unfrozen-balance toggle as points, but it also moves selectedCount, which
        // counts toward the limit of three partner accounts.
        if (af.getAmount() - af.getFreezeAmount() > 0 && !(af.isLock())) {
            if (!af.isSelected() && (view.getTotalAmount() - selectedAmount <= 0)) {
                // 金额不够
                return;
            }
            if (af.isSelected()) {
                selectedAmount = selectedAmount - af.getSelectAmount();
                af.setSelected(false);
                selectedCount--;
                af.setSelectAmount(0L);

            } else {
                // 金额未选满且有余额未使用
                long selected = view.getTotalAmount() - selectedAmount;

                if ((af.getAmount() - af.getFreezeAmount()) >= selected) {
                    af.setSelectAmount(selected);
                    selectedAmount += selected;

                } else {
                    af.setSelectAmount(af.getAmount() - af.getFreezeAmount());
                    selectedAmount += (af.getAmount() - af.getFreezeAmount());
                }

                af.setSelected(true);
                selectedCount++;
            }
        }
    }

    /**
     * 事通卡
     *
     * @param af
     */
    private void selectShitongCard(AccountsInfoVo af) {
        // Uses getAmount() without a frozen part, so a card whose query failed (amount -2) cannot
        // be selected.
        if (af.getAmount() > 0 && !(af.isLock())) {
            if (!af.isSelected() && (view.getTotalAmount() - selectedAmount <= 0)) {
                // 金额不够
                return;
            }
            if (af.isSelected()) {
                selectedAmount = selectedAmount - af.getSelectAmount();
                af.setSelected(false);
                selectedCount--;
                af.setSelectAmount(0L);

            } else {
                // 金额未选满且有余额未使用
                long selected = view.getTotalAmount() - selectedAmount;

                if (af.getAmount() >= selected) {
                    af.setSelectAmount(selected);
                    selectedAmount += selected;

                } else {
                    af.setSelectAmount(af.getAmount());
                    selectedAmount += (af.getAmount());
                }

                af.setSelected(true);
                selectedCount++;
            }
        }
    }

    /**
     * 健康卡
     *
     * @param af
     */
    private void selectHealthCard(AccountsInfoVo af) {
        // Same as the card above. The amount comes from the KYYE reply, or is -2 after a failed
        // query.
        if (af.getAmount() > 0 && !(af.isLock())) {
            if (!af.isSelected() && (view.getTotalAmount() - selectedAmount <= 0)) {
                // 金额不够
                return;
            }
            if (af.isSelected()) {
                selectedAmount = selectedAmount - af.getSelectAmount();
                af.setSelected(false);
                selectedCount--;
                af.setSelectAmount(0L);

            } else {
                // 金额未选满且有余额未使用
                long selected = view.getTotalAmount() - selectedAmount;

                if (af.getAmount() >= selected) {
                    af.setSelectAmount(selected);
                    selectedAmount += selected;

                } else {
                    af.setSelectAmount(af.getAmount());
                    selectedAmount += (af.getAmount());
                }

                af.setSelected(true);
                selectedCount++;
            }
        }
    }

    /**
     * 选择卡账户
     *
     * @param af
     */
    private void selectPrepaidCard(AccountsInfoVo af) {
        // A card whose balance query failed holds -2 and cannot be selected.
        if (af.getAmount() > 0 && !(af.isLock())) {
            if (!af.isSelected() && (view.getTotalAmount() - selectedAmount <= 0)) {
                // 金额不够
                return;
            }
            if (af.isSelected()) {
                selectedAmount = selectedAmount - af.getSelectAmount();
                af.setSelected(false);
                af.setSelectAmount(0L);
            } else {
                // 不能同时使用多张卡付款
                for (AccountsInfoVo a : accountItems) {
                    // A second prepaid card is refused silently while one is already selected; the
                    // user has to deselect the first.
                    if (3 == a.getaType()
                            && a.isSelected()) {
                        // 只能使用一张
                        return;
                    }
                }

                // 金额未选满且有余额未使用
                long selected = view.getTotalAmount() - selectedAmount;

                if (af.getAmount() >= selected) {
                    af.setSelectAmount(selected);
                    selectedAmount += selected;

                } else {
                    af.setSelectAmount(af.getAmount());
                    selectedAmount += (af.getAmount());
                }

                af.setSelected(true);

            }
        }
    }

    /**
     * 获取优惠券列表
     */
    @Override
    public List<AccountsInfoVo> getCoupons() {
        // Returns the field itself, so the caller sees later rebuilds of the list.
        return coupons;
    }

    /**
     * 选中优惠券
     */
    @Override
    public void selectAccount(AccountsInfoVo couponsItem) {
        // Null or unavailable coupons are ignored, and the total stays unchanged.
        if (couponsItem == null || !couponsItem.isAvailableState()) {
            return;
        }
        couponsItem.setSelected(true);
        view.submitOrder();
        // 优惠券按金额减免,重置账户金额
        if (couponsItem.getYHJE() > 0) {
            view.setTotalAmount(view.getTotalAmount() - couponsItem.getYHJE());
            view.setCouponText("优惠券已-" + AmountFormat.centsToYuan(couponsItem.getYHJE() + "") + "元");
        } else {
            view.setCouponText(couponsItem.getYHBT());
            view.submitOrder();
        }
        if (view.getTotalAmount() < 0) {
            view.setTotalAmount(0L);
        }
        selectedCoupon = couponsItem;
        // 清空其他账户
        for (AccountsInfoVo af : accountItems) {
            af.setSelected(false);
            af.setSelectAmount(0L);
        }
        selectedAmount = 0;
        selectedCount = 0;
        selectedBankCard = null;
        view.refreshList();
        view.showRemainingAmount((int) selectedAmount);
        view.updateOrderMoney();

    }

    /**
     * 打开优惠券列表
     *
     * @param af
     */
    private void selectCoupons(AccountsInfoVo af) {
        // Locked entries, an empty coupon list and a YHLX of "90" all leave the coupon list
        // closed.
        if (!af.isLock()) {
            if (coupons != null && !coupons.isEmpty() && !"90".equals(af.getYHLX())) {
                view.showCouponList(coupons);
            }
        }
    }

    /**
     * 微信支付
     *
     * @param af
     */
    private void selectWeChatPay(AccountsInfoVo af) {
        // A locked entry and a missing wxPayParams each show a toast and return. Only when neither
        // applies does the view load accounts.
        if (af.isLock()) {
            Toast.makeText(context, "微信支付暂未配置,请联系商务人员！", Toast.LENGTH_SHORT).show();
            return;
        } else if (AppConfig.wxPayParams == null) {
            Toast.makeText(context, "微信支付暂未注册,请使用前先注册！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            view.loadAccounts();
        }
    }

    /**
     * 获取已选金额
     */
    @Override
    public long getAmount() {
        // Returns the sum of the selected shares without fees; the fees are added only in pay.
        return selectedAmount;
    }

    /**
     * 选择支付账户后进入确认付款界面
     */
    @Override
    public void pay() {
        RequestParams data = new RequestParams();
        // Reset on each call, so repeated pay calls do not add fees twice.
        totalFee = 0;

        // 优惠券信息
        if (selectedCoupon != null) {
            // A YHJE of 0 still sends the coupon number, with JMJE set to 0.
            if (selectedCoupon.getYHJE() >= 0) {
                data.put("YHQBH", selectedCoupon.getXLH());
                data.putLong("JMJE", selectedCoupon.getYHJE());
            }
        }

        int count = 0;
        // 逐一判断已选账户，添加对应的参数
        for (AccountsInfoVo a : accountItems) {
            if (!a.isSelected()) {
                continue;
            }

            count++;
            switch (a.getaType()) {
                // 钱包余额
                case 1:

                    data.put("YEJE", a.getSelectAmount());

                    context.getResources().getString(R.string.aip_cash_hint);

                    break;
                // 积分
                case 2:
                    // 实名认证才能使用积分
                    if (!SessionCache.authenticated) {
                        // Returns from pay entirely, so the view gets no payment data even when
                        // the other selected accounts are valid.
                        view.showErrorMessage("无法使用积分支付，请先至[汇账户]中点击头像进行实名认证");
                        return;
                    }
                    data.put("JFJE", a.getSelectAmount());

                    context.getResources().getString(R.string.aip_bonus_hint);
                    break;

                // 卡账户
                case 3:
                    data.put("TLKH", a.getAccountNo());
                    data.put("TLJE", a.getSelectAmount());
                    context.getResources().getString(R.string.aip_allinpaycard_hint);
                    CardNumberFormat.lastFourDigits(a.getAccountNo());
                    break;
                // 福利积分
                case 12:
                    data.put("FLTJE", a.getSelectAmount());
                    break;
                // 快捷支付
                case 4:
                    data.put("YHKH", a.getAccountNo());
                    data.put("TLXY", a.getContractNo());
                    data.put("YHJE", a.getSelectAmount());

                    a.getBankName();
                    AppConfig.saveCardType(a.getCardType());
                    CardNumberFormat.lastFourDigits(a.getAccountNo());
                    break;
                case 5:

                    // 添加T点
                    data.put("TDJE", a.getSelectAmount());
                    data.put("TDFE", a.getFee());
                    context.getResources().getString(R.string.aip_pinganT_hint);
                    AmountFormat.formatPercent(a.getHandlingRate());
                    break;

                case 6:
                    // The SPECIALACCOUNT array is created the first time it is needed, detected by
                    // searching the serialized params for its key. Later special accounts are
                    // appended to the same array.
                    if (!data.toString().contains("SPECIALACCOUNT")) {
                        data.put("SPECIALACCOUNT", new JsonArray());
                    }

                    RequestParams data1 = new RequestParams();
                    data1.put("specialCodeNo", a.getSpecialCodeNo());
                    data1.put("tradeMoney", a.getSelectAmount());

                    // Each special account adds an object with specialCodeNo and tradeMoney, so
                    // several accounts can go into one request.
                    data.getArray("SPECIALACCOUNT").add(data1);

                    a.getLable();

                    break;
                case 7:
                    data.put("STKH", a.getAccountNo());
                    data.put("STJE", a.getSelectAmount());
                    context.getResources().getString(R.string.aip_shitongcard_hint);
                    CardNumberFormat.lastFourDigits(a.getAccountNo());
                    break;
                case 8:
                    data.put("JKKH", a.getAccountNo());
                    data.put("JKJE", a.getSelectAmount());
                    context.getResources().getString(R.string.aip_healthcard_hint);
                    CardNumberFormat.lastFourDigits(a.getAccountNo());
                    break;
            }

            // Only selectTpoint sets fees here, so in practice totalFee is the T-point fee, or 0.
            totalFee += a.getFee();
        }

        // 特定订单类型且金额不超过限额时，提交后直接展示结果
        if ("05".equals(view.getOrderNo())
                && "0526".equals(view
                .getOrderType()) && SessionCache.loginPasswordSet
                && (view.getTotalAmount() + totalFee) <= SessionCache.passwordStrength) {
            // Both branches pass the same data and fee. This branch shows the result directly,
            // while the other opens the detail screen with total plus fee. Example: total 10000
            // and fee 50 give 10050.
            view.setPaymentMethod(data, totalFee);
            view.showResult("", "");
        } else {
            view.setPaymentMethod(data, totalFee);
            view.openPayDetail(view.getTotalAmount() + totalFee);
        }
    }

    /**
     * 接口请求完成后处理
     */
    @Override
    public void onActionCompleted(RequestParams jo, String action) {

        // A getTradeRule reply rebuilds the whole list, and the rebuild redraws the view itself.
        if ("getTradeRule".equals(action)) {
            buildAccountList(jo);
            return;
        } else if ("queryEvviniaCard".equals(action)) {
            // 卡账户余额查询返回
            JsonArray wbklb = jo.getArray("WBKLB");
            // A reply with no WBKLB leaves every card amount unchanged and skips the redraw.
            if (StringUtils2.isEmpty(wbklb)) {
                return;
            }
            fillPrepaidCardAmounts(wbklb);
        } else if ("querySTCard".equals(action)) {
            // 事通卡余额查询返回
            if (StringUtils2.isEmpty(jo)) {
                return;
            }
            fillShitongCardAmount(jo);
        } else if ("queryHealthCardInfo".equals(action)) {
            Long KYYE = jo.getLong("KYYE");
            String healthyCardNo = jo.getString("healthyCardNo");
            // The health card is updated only when KYYE is present. Otherwise the entry keeps its
            // earlier amount.
            if (!StringUtils2.isEmpty(KYYE)) {
                setHealthCardAmount(KYYE, healthyCardNo);
            }
        } else if ("getUserTpointBalance".equals(action)) {
            // T点
            setTpointData(jo);
        } else if ("authenticationQuery".equals(action)) {
            // 认证信息
            tradeAuth = new DeviceInfo(jo);
            // The result is also stored globally in SessionCache.deviceInfo. No redraw happens
            // because the list itself has not changed.
            SessionCache.deviceInfo = tradeAuth;
            return;
        } else {
            return;
        }

        // The list is redrawn only after the four balance branches.
        view.refreshList();
    }

    /**
     * 接口请求失败后处理
     */
    @Override
    public void onActionFailed(RequestParams jo, String action) {
        // A failed balance query sets -2 on the affected entries. Each select method requires a
        // positive amount, so those entries cannot be selected.
        if ("queryEvviniaCard".equals(action)) {
            // 卡账户余额查询失败
            for (int i : prepaidCardIndexes.values()) {
                accountItems.get(i).setAmount(-2L);
            }
        } else if ("getUserTpointBalance".equals(action)) {
            // T点
            accountItems.get(tpointIndex).setAmount(-2L);
        } else if ("querySTCard".equals(action)) {
            for (int i : shitongCardIndexes.values()) {
                accountItems.get(i).setAmount(-2L);
            }
        } else if ("queryHealthCardInfo".equals(action)) {
            // Uses healthCardIndex as written by the last build.
            accountItems.get(healthCardIndex).setAmount(-2L);
        } else if ("authenticationQuery".equals(action)) {
            // 认证状态查询失败时不提示
        } else {
            // 提示服务端返回的信息
            view.showErrorMessage(jo.getString("message"));
        }
        // The list is redrawn after every failure, including the silent authenticationQuery case.
        view.refreshList();
    }

    /**
     * The start and finish hooks do nothing, so this presenter shows no loading state while
     * requests are running.
     */
    @Override
    public void onStartReq() {
    }

    @Override
    public void onFinishReq() {
    }
}
