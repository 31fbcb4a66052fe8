/*
 * Holds one bank account returned by the server and fills itself from a RequestParams through
 * loadFrom, which copies each field from a fixed key. The selected flag is the only state not
 * taken from the params: the loadFrom overload or setSelected sets it, so a list can mark one
 * entry as chosen.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.NetworkUtils;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;

/**
 * 代扣取款类
 */
public class AccountInfo implements Serializable {
    //用户编号
    private String userNo;
    //创建时间
    private String createTime;
    //银行卡号
    private String cardNo;
    //手机号
    private String phone;
    //更新时间
    private String  updateTime;
    //用户姓名
    private String userName;
    //开户银行代码
    private String userCode;
    //账户类型
    private Long accountType;
    //银行名称
    private String bankName;
    //是否选中
    private boolean selected = false;
    //加密账号
    private String accountNoEncrypted;
    //客户端提现地址
    private String transferAddress;

    public String getUserNo() {
        return userNo;
    }

    /**
     * Loads the fields and also clears the selection, so an entry reloaded through this overload
     * is always unselected.
     */
    public void loadFrom(RequestParams ra) {
        this.loadFrom(ra, false);
    }

    public void loadFrom(RequestParams ra, boolean selected) {
        //数据为空返回
        if (StringUtils2.isEmpty(ra)) {
            return;
        }
        this.userNo = ra.getString("YHBH");
        this.createTime = ra.getString("createTime");
        this.cardNo = ra.getString("YHKH");
        this.phone = ra.getString("SJH");
        this.updateTime = ra.getString("updateTime");
        this.userName = ra.getString("YHMC");
        // The bank code is stored as returned by NetworkUtils.pickSupportedCode, not as the raw
        // YHDM text, so getUserCode can differ from what the server sent.
        this.userCode = NetworkUtils.pickSupportedCode(ra.getString("YHDM"));
        this.accountType = ra.getLong("ZHLX");
        this.bankName = ra.getString("HYMC");
        this.accountNoEncrypted = ra.getString("accountNoEncrypt");
        this.transferAddress = ra.getString("TXDZ");
        this.selected = selected;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public Long getAccountType() {
        return accountType;
    }

    public String getBankName() {
        return bankName;
    }
    public boolean isSelected() {
        return selected;
    }
    public String getTransferAddress() {
        return transferAddress;
    }
}
