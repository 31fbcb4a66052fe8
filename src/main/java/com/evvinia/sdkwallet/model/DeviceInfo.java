/*
 * Parses device and account status flags from a RequestParams response in its constructor, using
 * defaults for absent keys. After construction the object is only read, through a few getters.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 设备信息 Form
 *
 */
public class DeviceInfo {
    /**
     * 会员等级
     */
    private long memberLevel;

    /**
     * 设备数量
     */
    private long totalDevices;

    /**
     * 设备换货次数
     */
    private long switchCount;

    /**
     * 设备状态
     */
    private long deviceStatus;

    /**
     * 是否认证
     */
    private boolean isCertified;

    /**
     * 是否删除
     */
    private boolean isDeleted;

    /**
     * 审核状态
     */
    private long auditStatus;

    /**
     * 设备原因
     */
    private String statusReason;

    /**
     * 账户费率
     */
    private long feeRate;

    /**
     * 签购单路径
     */
    private long signPath;

    /**
     * 是否是代管账户
     */
    private boolean isSubAccount;

    public DeviceInfo(RequestParams ra){
        // Empty params leave every field at its Java default, so deviceStatus reads 0 in that case
        // but 4 when the params exist without SBZT.
        if (StringUtils2.isEmpty(ra)) {
            return;
        }

        this.memberLevel = ra.optLong("HYDJ", (long)0);
        this.totalDevices = ra.optLong("SBZS", (long)0);
        this.switchCount = ra.optLong("SBCS", (long)0);
        // Absent status keys default to 4 for SBZT and SHZT and to 3 for QDLJ, while the counts
        // and the rate default to 0.
        this.deviceStatus = ra.optLong("SBZT", (long)4);
        // These boolean flags are true only for the exact string 1; any other value, including an
        // absent key, gives false.
        this.isCertified = "1".equals(ra.getString("SFRZ"));
        this.isDeleted = "1".equals(ra.getString("SFSC"));
        this.auditStatus = ra.optLong("SHZT", (long)4);
        this.statusReason = ra.optString("SBYY","");
        this.feeRate = ra.optLong("ZHFL",(long)0);
        this.signPath = ra.optLong("QDLJ",(long)3);
        this.isSubAccount = !StringUtils2.isEmpty(ra.getString("DGZH")) && "1".equals(ra.getString("DGZH"));
    }

    /**
     * Returns the primitive boxed into a Long, so the result is never null.
     */
    public Long getDeviceStatus(){
        return deviceStatus;
    }
    public boolean isCertifiedFlag(){
        return isCertified;
    }
    public Long getSignPath(){
        return signPath;
    }
    public boolean isSubAccountFlag(){
        return isSubAccount;
    }
}
