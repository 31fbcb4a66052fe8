/*
 * Holds five on/off switches, one per payment method, that an integrating app fills in before
 * handing the object on. Each getter only reads its flag. Setters can be called in any order and
 * any number of times, and the last call wins.
 */
package com.evvinia.sdkwallet.facade;

/**
 * 接入方开启的支付方式（默认全部开启）
 */
public class PayTypeParams {
    /**
     * A fresh instance enables everything because every field starts true, so a method is off only
     * after an explicit setter call with false.
     */
    private boolean payTypeBank = true;
    private boolean payTypeACard = true;
    private boolean payTypeAmount = true;
    private boolean payTypeBonus = true;
    private boolean payTypeWeChatPay = true;

    public boolean isPayTypeBank() {
        return payTypeBank;
    }

    public void setPayTypeBank(boolean payTypeBank) {
        this.payTypeBank = payTypeBank;
    }

    public boolean isPayTypeACard() {
        return payTypeACard;
    }

    public void setPayTypeACard(boolean payTypeACard) {
        this.payTypeACard = payTypeACard;
    }

    public boolean isPayTypeAmount() {
        return payTypeAmount;
    }

    public void setPayTypeAmount(boolean payTypeAmount) {
        this.payTypeAmount = payTypeAmount;
    }

    public boolean isPayTypeBonus() {
        return payTypeBonus;
    }

    public void setPayTypeBonus(boolean payTypeBonus) {
        this.payTypeBonus = payTypeBonus;
    }

    public boolean isPayTypeWeChatPay() {
        return payTypeWeChatPay;
    }

    public void setPayTypeWeChatPay(boolean payTypeWeChatPay) {
        this.payTypeWeChatPay = payTypeWeChatPay;
    }
}
